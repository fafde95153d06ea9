// Stand-in for the measurement client's request channel; see README.md.
package c.b.b.a.e.d;

import android.os.Parcel;
import android.os.RemoteException;

public interface H {

   /** A request parcel that starts with the interface token. */
   Parcel b();

   /** Sends the request under this code and returns the reply. */
   Parcel a(int code, Parcel data) throws RemoteException;
}
