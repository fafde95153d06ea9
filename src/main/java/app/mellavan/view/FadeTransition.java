/*
 * Runnable for PikachuWCActivity that starts a fade on the given TransitionDrawable and schedules
 * a DelayedAdCheck on the same handler.
 */
package app.mellavan.view;

import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;

import com.renmenex.pikachus.poke.pikachus.PikachuWCActivity;

public class FadeTransition implements Runnable {

   public FadeTransition(PikachuWCActivity activity, Handler handler, TransitionDrawable drawable) {
      this.activity = activity;
      this.handler = handler;
      this.drawable = drawable;
   }

   @Override
   public void run() {
      // The check is posted first but delayed 2800 ms, so it runs about 300 ms after the 2500 ms
      // transition has finished.
      this.handler.postDelayed(new DelayedAdCheck(this), 2800L);
      this.drawable.startTransition(2500);
   }

   public final Handler handler;
   public final TransitionDrawable drawable;
   public final PikachuWCActivity activity;
}
