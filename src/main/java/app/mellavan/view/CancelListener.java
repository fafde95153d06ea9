/*
 * Dialog button listener that, for whichever button is pressed, sets the owning GameView's input
 * mode to 1 through GameView.setInputMode.
 */
package app.mellavan.view;

import android.content.DialogInterface;

public class CancelListener implements DialogInterface.OnClickListener {

   public CancelListener(GameView gameView) {
      this.owner = gameView;
   }

   @Override
   public void onClick(DialogInterface dialogInterface, int which) {
      GameView.setInputMode(this.owner, 1);
   }

   public final GameView owner;
}
