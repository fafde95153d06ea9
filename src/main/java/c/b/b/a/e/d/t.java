/*
 * Call on client h that writes two strings, a boolean and the callback into a parcel from the
 * client's i proxy and sends it under code 5; b() passes null to the callback's e.
 */
package c.b.b.a.e.d;

import android.os.Parcel;
import android.os.RemoteException;

public final class t extends h.b_2 {

   public t(h client, String first, String second, boolean flag, h.a_2 callback) {
      // client.super(true) binds the inner superclass h.b_2 to this client.
      client.super(true);
      this.client = client;
      this.first = first;
      this.second = second;
      this.flag = flag;
      this.callback = callback;
   }

   @Override
   public final void a() throws RemoteException {
      H proxy = this.client.i;
      Parcel parcel = proxy.b();
      // A Parcel is read back in the order it was written, so these writes must stay in the order
      // first, second, flag, callback.
      parcel.writeString(this.first);
      parcel.writeString(this.second);
      J.a(parcel, this.flag);
      J.a(parcel, this.callback);
      proxy.a(5, parcel);
   }

   @Override
   public final void b() {
      this.callback.e(null);
   }

   public final h client;
   public final String first;
   public final String second;
   public final boolean flag;
   public final h.a_2 callback;
}
