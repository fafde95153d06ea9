package c.b.b.a.e.d;

import android.os.Parcel;
import android.os.RemoteException;

public final class t extends h.b_2 {

   public t(h client, String first, String second, boolean flag, h.a_2 callback) {
      client.super(true);
      this.i = client;
      this.e = first;
      this.f = second;
      this.g = flag;
      this.h = callback;
   }

   @Override
   public final void a() throws RemoteException {
      // The client is held in field i, so this.i.i reads the client's own i.
      a_2 service = this.i.i;
      H proxy = (c_2) service;
      Parcel parcel = proxy.b();
      parcel.writeString(this.e);
      parcel.writeString(this.f);
      // The order is two strings, the flag, then the callback, and the reader for code 5 must
      // match it.
      J.a(parcel, this.g);
      J.a(parcel, this.h);
      proxy.a(5, parcel);
   }

   @Override
   public final void b() {
      this.h.e(null);
   }

   public final h i;
   public final String e;
   public final String f;
   public final boolean g;
   public final h.a_2 h;
}
