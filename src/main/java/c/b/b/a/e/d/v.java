/*
 * Call on client h that writes a Bundle, the callback and a long into a parcel from the client's i
 * proxy and sends it under code 32; b() passes null to the callback's e.
 */
package c.b.b.a.e.d;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

public final class v extends h.b_2 {

   public v(h client, Bundle bundle, h.a_2 callback) {
      // client.super(true) binds the inner superclass h.b_2 to this client.
      client.super(true);
      this.client = client;
      this.bundle = bundle;
      this.callback = callback;
   }

   @Override
   public final void a() throws RemoteException {
      H proxy = this.client.i;
      Parcel parcel = proxy.b();
      J.a(parcel, this.bundle);
      J.a(parcel, this.callback);
      // a is not declared in v, so this writes the long inherited from h.b_2, last, after the
      // bundle and callback.
      parcel.writeLong(this.a);
      proxy.a(32, parcel);
   }

   @Override
   public final void b() {
      this.callback.e(null);
   }

   public final h client;
   public final Bundle bundle;
   public final h.a_2 callback;
}
