// Stand-in for the ads SDK's interstitial ad (no ad server here); see README.md.
// A load succeeds at once; showing a loaded ad unloads it and reports its close to the listener.
package c.b.b.a.a;

import android.content.Context;
import android.os.Bundle;

public final class h_2 {

   public final Loader a = new Loader();
   public a_2 listener;

   public h_2(Context context) {
   }

   /** Sets the ad unit id; with no ad server it names nothing here. */
   public void a(String adUnitId) {
   }

   public void a(a_2 listener) {
      this.listener = listener;
   }

   public final class Loader {
      public boolean loaded;

      public void a(Bundle request) {
         loaded = true;
      }

      public boolean b() {
         return loaded;
      }

      public void c() {
         if (loaded) {
            loaded = false;
            if (listener != null) {
               listener.a();
            }
         }
      }
   }
}
