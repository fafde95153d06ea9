/*
 * Saves a high-score entry when the save dialog's button is clicked. It reads the stored entries
 * from the default SharedPreferences (number_has plus 1-based data_name and data_score keys),
 * appends the name field and the GameView level, sorts everything by score from highest to lowest,
 * and writes back at most ten. An empty name skips storage, but the dialog is dismissed and input
 * mode set to 1 in every case.
 */
package app.mellavan.view;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

public class SaveScoreListener implements View.OnClickListener {

   public SaveScoreListener(GameView gameView) {
      this.owner = gameView;
   }

   @Override
   public void onClick(View view) {
      if(!this.owner.nameField.getText().toString().equals("")) {
         SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.owner.getContext());
         int count = preferences.getInt("number_has", 0);
         int total = count + 1;
         String[] names = new String[total];
         int[] scores = new int[total];

         // Keys are 1-based, so stored entry index lands in array slot index-1, which leaves slot
         // count free for the new entry.
         for(int index = 1; index <= count; ++index) {
            names[index - 1] = preferences.getString("data_name" + index, "No data");
            scores[index - 1] = preferences.getInt("data_score" + index, 0);
         }

         names[count] = this.owner.nameField.getText().toString();
         scores[count] = this.owner.getLevel();

         // sort the entries by score, highest first
         for(int outer = 0; outer < count; ++outer) {
            for(int inner = outer + 1; inner < total; ++inner) {
               if(scores[outer] < scores[inner]) {
                  int score = scores[outer];
                  String name = names[outer];
                  scores[outer] = scores[inner];
                  names[outer] = names[inner];
                  scores[inner] = score;
                  names[inner] = name;
               }
            }
         }

         SharedPreferences.Editor editor = preferences.edit();
         // With ten stored, there are eleven sorted entries but only the top ten are written, so
         // the lowest is dropped (possibly the new one) and number_has stays 10.
         if(count == 10) {
            for(int index = 1; index <= count; ++index) {
               editor.putInt("data_score" + index, scores[index - 1]);
               editor.putString("data_name" + index, names[index - 1]);
            }
         } else if(count < 10) {
            editor.putInt("number_has", total);

            for(int index = 1; index <= total; ++index) {
               editor.putInt("data_score" + index, scores[index - 1]);
               editor.putString("data_name" + index, names[index - 1]);
            }
         }

         // commit writes synchronously, so the scores are saved before the dialog closes.
         editor.commit();
      }

      GameView.getSaveDialog(this.owner).dismiss();
      GameView.setInputMode(this.owner, 1);
   }

   public final GameView owner;
}
