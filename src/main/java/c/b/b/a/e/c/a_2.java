/*
 * Thin client wrapper around a remote IBinder with a fixed interface descriptor. cb() obtains a
 * request parcel that already starts with the descriptor token, callers write their arguments
 * after it, and a(int, Parcel) sends it under a transaction code and returns the reply.
 */
package c.b.b.a.e.c;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class a_2 implements IInterface {

   public a_2(IBinder binder, String descriptor) {
      this.remote = binder;
      this.descriptor = descriptor;
   }

   public final Parcel cb() {
      Parcel parcel = Parcel.obtain();
      parcel.writeInterfaceToken(this.descriptor);
      return parcel;
   }

   // Sends the request and returns the reply; the request parcel is always recycled.
   public final Parcel a(int code, Parcel data) throws RemoteException {
      Parcel reply = Parcel.obtain();

      try {
         this.remote.transact(code, data, reply, 0);
         // readException rethrows any exception the remote side wrote into the reply, so remote
         // errors surface here as exceptions.
         reply.readException();
      } catch (RuntimeException e) {
         reply.recycle();
         throw e;
      } finally {
         data.recycle();
      }

      return reply;
   }

   @Override
   public IBinder asBinder() {
      return this.remote;
   }

   public final IBinder remote;
   public final String descriptor;
}
