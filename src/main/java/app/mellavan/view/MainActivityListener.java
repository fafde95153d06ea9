/*
 * Receives video-ad callbacks for MainActivity through the b_2 interface. a(Si) reloads the video
 * ad and then grants a reward on the game view, and K() sets touch 1 before reloading. The error
 * and other events only set touch 1 when a game view exists, and F, L and U do nothing.
 */
package app.mellavan.view;

import c.b.b.a.e.a.Si;

import com.renmenex.pikachus.poke.pikachus.MainActivity;

public class MainActivityListener implements c.b.b.a.a.g.b_2 {

   public MainActivityListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void F() {
   }

   @Override
   public void L() {
   }

   @Override
   public void U() {
   }

   @Override
   public void a(Si reward) {
      // reloadVideoAd runs before the reward is granted, even when there is no game view.
      MainActivity.reloadVideoAd(this.activity);
      // Without a game view, the reward is dropped; this method keeps no record of it to grant
      // later.
      if(MainActivity.getGameView(this.activity) != null) {
         MainActivity.getGameView(this.activity).grantReward();
      }

   }

   /**
    * The errorCode value is not inspected, so every code gets the same handling.
    */
   @Override
   public void b(int errorCode) {
      if(MainActivity.getGameView(this.activity) != null) {
         MainActivity.getGameView(this.activity).setTouch(1);
      }

   }

   @Override
   public void H() {
      if(MainActivity.getGameView(this.activity) != null) {
         MainActivity.getGameView(this.activity).setTouch(1);
      }

   }

   @Override
   public void K() {
      if(MainActivity.getGameView(this.activity) != null) {
         MainActivity.getGameView(this.activity).setTouch(1);
      }

      // Unlike a(Si), the touch reset here comes before reloadVideoAd.
      MainActivity.reloadVideoAd(this.activity);
   }

   @Override
   public void G() {
      if(MainActivity.getGameView(this.activity) != null) {
         MainActivity.getGameView(this.activity).setTouch(1);
      }

   }

   public final MainActivity activity;
}
