/*
 * Call on client h that writes two strings and then the callback into a parcel from the client's i
 * proxy and sends it under code 10; b() passes null to the callback's e instead.
 */
package c.b.b.a.e.d;

import android.os.Parcel;
import android.os.RemoteException;

public final class k extends h.b_2 {

   public k(h client, String first, String second, h.a_2 callback) {
      // h.b_2 is an inner class of h, so client.super(true) makes client its enclosing instance.
      client.super(true);
      this.client = client;
      this.first = first;
      this.second = second;
      this.callback = callback;
   }

   @Override
   public final void a() throws RemoteException {
      H proxy = this.client.i;
      Parcel parcel = proxy.b();
      parcel.writeString(this.first);
      parcel.writeString(this.second);
      J.a(parcel, this.callback);
      proxy.a(10, parcel);
   }

   @Override
   public final void b() {
      this.callback.e(null);
   }

   public final h client;
   public final String first;
   public final String second;
   public final h.a_2 callback;
}
