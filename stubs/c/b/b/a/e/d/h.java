// Stand-in for the measurement client (the real client is not served); see README.md.
package c.b.b.a.e.d;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public final class h {

   /** The service, reached through its proxy. */
   public final c.b.b.a.e.d.a_2 i;

   public h(IBinder service) {
      this.i = new c_2(service);
   }

   /** The result callback: e takes the service's answer, or null when the call failed. */
   public interface a_2 extends IInterface {
      void e(Bundle answer);
   }

   /** A request task: running it sends the request, and takes the failure path when that fails. */
   public abstract class b_2 implements Runnable {

      /** When the task was made. */
      public final long a = System.currentTimeMillis();

      public b_2(boolean reportFailure) {
      }

      public abstract void a() throws RemoteException;

      public abstract void b();

      @Override
      public final void run() {
         try {
            a();
         } catch (RemoteException e) {
            b();
         }
      }
   }
}
