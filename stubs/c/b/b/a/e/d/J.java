// Stand-in for the measurement client's parcel writer; see README.md.
package c.b.b.a.e.d;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class J {

   /** A presence flag, then the value when there is one. */
   public static void a(Parcel parcel, Parcelable value) {
      if (value == null) {
         parcel.writeInt(0);
      } else {
         parcel.writeInt(1);
         value.writeToParcel(parcel, 0);
      }
   }

   public static void a(Parcel parcel, IInterface value) {
      parcel.writeStrongBinder(value == null ? null : value.asBinder());
   }

   public static void a(Parcel parcel, boolean value) {
      parcel.writeInt(value ? 1 : 0);
   }
}
