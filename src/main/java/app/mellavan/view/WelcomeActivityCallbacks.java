/*
 * Moves from PikachuWCActivity to MainActivity on the a_2 callbacks: both a() and a(int) start
 * MainActivity with an explicit intent, whatever the errorCode is, so the app continues on either
 * path.
 */
package app.mellavan.view;

import android.content.Intent;

import com.renmenex.pikachus.poke.pikachus.MainActivity;
import com.renmenex.pikachus.poke.pikachus.PikachuWCActivity;

public class WelcomeActivityCallbacks extends c.b.b.a.a.a_2 {

   public WelcomeActivityCallbacks(PikachuWCActivity activity) {
      this.activity = activity;
   }

   @Override
   public void a() {
      Intent intent = new Intent(this.activity, MainActivity.class);
      this.activity.startActivity(intent);
   }

   @Override
   public void a(int errorCode) {
      Intent intent = new Intent(this.activity, MainActivity.class);
      this.activity.startActivity(intent);
   }

   public final PikachuWCActivity activity;
}
