/*
 * Forwards callbacks from the a_2 base to MainActivity: a() reloads the interstitial ad and
 * replays the current level, a(int) only sets touch 1 on the game view, e() calls
 * Application.onEnter, and M() does nothing.
 */
package app.mellavan.view;

import com.renmenex.pikachus.poke.pikachus.Application;
import com.renmenex.pikachus.poke.pikachus.MainActivity;

public class ActivityCallbacks extends c.b.b.a.a.a_2 {

   public ActivityCallbacks(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void M() {
   }

   @Override
   public void e() {
      Application.onEnter();
   }

   @Override
   public void a() {
      MainActivity.reloadInterstitialAd(this.activity);
      // When MainActivity has no game view, both replayLevel and setTouch(1) are skipped; only the
      // interstitial reload still happens.
      if(MainActivity.getGameView(this.activity) != null) {
         MainActivity.getGameView(this.activity).replayLevel();
         MainActivity.getGameView(this.activity).setTouch(1);
      }

   }

   @Override
   public void a(int errorCode) {
      if(MainActivity.getGameView(this.activity) != null) {
         MainActivity.getGameView(this.activity).setTouch(1);
      }

   }

   public final MainActivity activity;
}
