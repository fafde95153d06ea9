package c.b.b.a.e.d;

import android.os.Parcel;
import android.os.RemoteException;

public final class k extends h.b_2 {

   public k(h client, String first, String second, h.a_2 callback) {
      // Since b_2 is an inner class of h, client becomes the outer instance here.
      client.super(true);
      this.h = client;
      this.e = first;
      this.f = second;
      this.g = callback;
   }

   @Override
   public final void a() throws RemoteException {
      a_2 service = this.h.i;
      H proxy = (c_2) service;
      Parcel parcel = proxy.b();
      // The write order (two strings, then the callback) must match what the receiver reads for
      // code 10.
      parcel.writeString(this.e);
      parcel.writeString(this.f);
      J.a(parcel, this.g);
      proxy.a(10, parcel);
   }

   @Override
   public final void b() {
      this.g.e(null);
   }

   public final h h;
   public final String e;
   public final String f;
   public final h.a_2 g;
}
