/*
 * Call on client h that writes only the callback into a parcel from the client's i proxy and sends
 * it under code 21; b() passes null to the callback's e.
 */
package c.b.b.a.e.d;

import android.os.Parcel;
import android.os.RemoteException;

public final class o extends h.b_2 {

   public o(h client, h.a_2 callback) {
      // client.super(true) binds the inner superclass h.b_2 to this client.
      client.super(true);
      this.client = client;
      this.callback = callback;
   }

   @Override
   public final void a() throws RemoteException {
      H proxy = this.client.i;
      Parcel parcel = proxy.b();
      J.a(parcel, this.callback);
      proxy.a(21, parcel);
   }

   @Override
   public final void b() {
      this.callback.e(null);
   }

   public final h client;
   public final h.a_2 callback;
}
