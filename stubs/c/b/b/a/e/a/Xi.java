// Stand-in for the ads SDK's rewarded video ad (no ad server here); see README.md.
// A load succeeds at once; showing a loaded video unloads it and reports its opening, its reward
// and its close to the listener.
package c.b.b.a.e.a;

import c.b.b.a.a.c_2;
import c.b.b.a.a.g.a_2;
import c.b.b.a.a.g.b_2;

public final class Xi implements a_2 {

   public b_2 listener;
   public boolean loaded;

   @Override
   public void a(b_2 listener) {
      this.listener = listener;
   }

   @Override
   public void a(String adUnitId, c_2 request) {
      loaded = true;
   }

   @Override
   public boolean a() {
      return loaded;
   }

   @Override
   public void b() {
      if (loaded) {
         loaded = false;
         if (listener != null) {
            listener.F();
            listener.a(new Si());
            listener.K();
         }
      }
   }
}
