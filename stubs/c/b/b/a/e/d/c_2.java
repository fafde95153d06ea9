// Stand-in for the measurement client's service proxy; see README.md. The token and the
// transaction are c.b.b.a.e.c.a_2's.
package c.b.b.a.e.d;

import android.os.IBinder;
import android.os.Parcel;

public final class c_2 extends c.b.b.a.e.c.a_2 implements a_2 {

   public c_2(IBinder binder) {
      super(binder, a_2.class.getName());
   }

   @Override
   public Parcel b() {
      return cb();
   }
}
