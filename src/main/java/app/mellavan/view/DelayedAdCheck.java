/*
 * Runnable posted by FadeTransition that, on the splash ad of the transition's activity, calls
 * a.c() only when a.b() returns true.
 */
package app.mellavan.view;

import com.renmenex.pikachus.poke.pikachus.PikachuWCActivity;

public class DelayedAdCheck implements Runnable {

   public DelayedAdCheck(FadeTransition transition) {
      this.owner = transition;
   }

   @Override
   public void run() {
      if(PikachuWCActivity.getSplashAd(this.owner.activity).a.b()) {
         PikachuWCActivity.getSplashAd(this.owner.activity).a.c();
      }

   }

   public final FadeTransition owner;
}
