// Stand-in for the ads SDK's entry point (no ad server here); see README.md.
package c.b.b.a.e.a;

import android.content.Context;
import android.os.Bundle;

import c.b.b.a.a.g.a_2;

public final class KF {

   private static final KF instance = new KF();

   public static KF a() {
      return instance;
   }

   /** Initialises with the app id; with no ad server there is nothing to set up. */
   public void a(Context context, String appId, Bundle settings) {
   }

   /** The rewarded video ad for this context. */
   public a_2 a(Context context) {
      return new Xi();
   }
}
