/*
 * Handles a GameView score-dialog choice for MainActivity. Choice 0 shows the interstitial if its
 * a.b() check passes and then replays the level. Otherwise, if the video ad's a() returns true, it
 * shows the ads_pika toast, calls b() and Application.onEnter; failing that, it sets touch 1 on
 * the game view if one exists.
 */
package app.mellavan.view;

import android.widget.Toast;

import com.renmenex.pikachus.poke.pikachus.Application;
import com.renmenex.pikachus.poke.pikachus.MainActivity;

import game.pika.pikachus.poke.pikachus.R;

public class DialogResultListener implements GameView.OnScoreListener {

   public DialogResultListener(MainActivity activity) {
      this.activity = activity;
   }

   public void onResult(int choice) {
      if(choice == 0) {
         if(MainActivity.getInterstitialAd(this.activity).a.b()) {
            MainActivity.getInterstitialAd(this.activity).a.c();
         }

         MainActivity.getGameView(this.activity).replayLevel();
      } else if(MainActivity.getVideoAd(this.activity).a()) {
         Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.ads_pika), Toast.LENGTH_LONG).show();
         MainActivity.getVideoAd(this.activity).b();
         Application.onEnter();
      } else if(MainActivity.getGameView(this.activity) != null) {
         MainActivity.getGameView(this.activity).setTouch(1);
      }

   }

   public final MainActivity activity;
}
