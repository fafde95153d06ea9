/*
 * Call on client h that writes one string and then the callback into a parcel from the client's i
 * proxy and sends it under code 6; b() passes null to the callback's e.
 */
package c.b.b.a.e.d;

import android.os.Parcel;
import android.os.RemoteException;

public final class w extends h.b_2 {

   public w(h client, String value, h.a_2 callback) {
      // client.super(true) binds the inner superclass h.b_2 to this client.
      client.super(true);
      this.client = client;
      this.value = value;
      this.callback = callback;
   }

   @Override
   public final void a() throws RemoteException {
      H proxy = this.client.i;
      Parcel parcel = proxy.b();
      parcel.writeString(this.value);
      J.a(parcel, this.callback);
      proxy.a(6, parcel);
   }

   @Override
   public final void b() {
      this.callback.e(null);
   }

   public final h client;
   public final String value;
   public final h.a_2 callback;
}
