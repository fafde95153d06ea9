/*
 * Dialog dismiss listener that sets the owning GameView's input mode to 1 however the dialog was
 * dismissed.
 */
package app.mellavan.view;

import android.content.DialogInterface;

public class DismissListener implements DialogInterface.OnDismissListener {

   public DismissListener(GameView gameView) {
      this.owner = gameView;
   }

   @Override
   public void onDismiss(DialogInterface dialogInterface) {
      GameView.setInputMode(this.owner, 1);
   }

   public final GameView owner;
}
