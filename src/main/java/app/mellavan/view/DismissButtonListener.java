/*
 * View click handler that first dismisses the owning GameView's info dialog and then sets its
 * input mode to 1.
 */
package app.mellavan.view;

import android.view.View;

public class DismissButtonListener implements View.OnClickListener {

   public DismissButtonListener(GameView gameView) {
      this.owner = gameView;
   }

   @Override
   public void onClick(View view) {
      GameView.getInfoDialog(this.owner).dismiss();
      GameView.setInputMode(this.owner, 1);
   }

   public final GameView owner;
}
