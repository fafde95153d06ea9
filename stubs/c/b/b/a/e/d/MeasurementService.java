// Stand-in measurement service (the real service is not to be had here); see README.md.
// It checks the token, reads each request's arguments in the order its task writes them and
// answers through the request's callback with a Bundle of what it read.
package c.b.b.a.e.d;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class MeasurementService extends Binder {

   /**
    * What each code carries, in order: S a string, F a flag, C the callback, B a bundle, T a
    * timestamp.
    */
   static String arguments(int code) {
      switch (code) {
         case 5: return "SSFC";
         case 6: return "SC";
         case 10: return "SSC";
         case 16: case 17: case 19: case 21: case 22: return "C";
         case 32: return "BCT";
         default: return null;
      }
   }

   @Override
   protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      String kinds = arguments(code);
      if (kinds == null) {
         return super.onTransact(code, data, reply, flags);
      }
      data.enforceInterface(a_2.class.getName());
      Bundle answer = new Bundle();
      answer.putInt("code", code);
      h.a_2 callback = null;
      for (int index = 0; index < kinds.length(); index++) {
         String key = String.valueOf(index);
         switch (kinds.charAt(index)) {
            case 'S': answer.putString(key, data.readString()); break;
            case 'F': answer.putBoolean(key, data.readInt() != 0); break;
            case 'B': answer.putBundle(key, data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null); break;
            case 'T': answer.putLong(key, data.readLong()); break;
            default:
               IBinder binder = data.readStrongBinder();
               callback = binder == null ? null : (h.a_2) binder.queryLocalInterface(h.a_2.class.getName());
         }
      }
      reply.writeNoException();
      if (callback != null) {
         callback.e(answer);
      }
      return true;
   }
}
