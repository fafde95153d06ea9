package c.b.b.a.e.d;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

public final class v extends h.b_2 {

   public v(h client, Bundle bundle, h.a_2 callback) {
      client.super(true);
      this.g = client;
      this.e = bundle;
      this.f = callback;
   }

   @Override
   public final void a() throws RemoteException {
      a_2 service = this.g.i;
      // Field a is inherited from b_2, and it is written last, after the bundle and the callback,
      // for code 32.
      long timestamp = this.a;
      H proxy = (c_2) service;
      Parcel parcel = proxy.b();
      J.a(parcel, this.e);
      J.a(parcel, this.f);
      parcel.writeLong(timestamp);
      proxy.a(32, parcel);
   }

   @Override
   public final void b() {
      this.f.e(null);
   }

   public final h g;
   public final Bundle e;
   public final h.a_2 f;
}
