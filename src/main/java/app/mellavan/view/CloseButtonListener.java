/*
 * View click handler that first dismisses the owning GameView's save dialog and then sets its
 * input mode to 1.
 */
package app.mellavan.view;

import android.view.View;

public class CloseButtonListener implements View.OnClickListener {

   public CloseButtonListener(GameView gameView) {
      this.owner = gameView;
   }

   @Override
   public void onClick(View view) {
      GameView.getSaveDialog(this.owner).dismiss();
      GameView.setInputMode(this.owner, 1);
   }

   public final GameView owner;
}
