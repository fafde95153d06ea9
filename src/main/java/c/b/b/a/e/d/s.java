package c.b.b.a.e.d;

import android.os.Parcel;
import android.os.RemoteException;

public final class s extends h.b_2 {

   public s(h client, h.a_2 callback) {
      client.super(true);
      this.f = client;
      this.e = callback;
   }

   @Override
   public final void a() throws RemoteException {
      a_2 service = this.f.i;
      H proxy = (c_2) service;
      Parcel parcel = proxy.b();
      // Only the callback is written, so the receiver for code 17 must read nothing else.
      J.a(parcel, this.e);
      proxy.a(17, parcel);
   }

   @Override
   public final void b() {
      this.e.e(null);
   }

   public final h f;
   public final h.a_2 e;
}
