package c.b.b.a.e.d;

import android.os.Parcel;
import android.os.RemoteException;

public final class w extends h.b_2 {

   public w(h client, String value, h.a_2 callback) {
      client.super(true);
      this.g = client;
      this.e = value;
      this.f = callback;
   }

   @Override
   public final void a() throws RemoteException {
      a_2 service = this.g.i;
      H proxy = (c_2) service;
      Parcel parcel = proxy.b();
      // The string goes before the callback, and the receiver for code 6 reads them in that order.
      parcel.writeString(this.e);
      J.a(parcel, this.f);
      proxy.a(6, parcel);
   }

   @Override
   public final void b() {
      this.f.e(null);
   }

   public final h g;
   public final String e;
   public final h.a_2 f;
}
