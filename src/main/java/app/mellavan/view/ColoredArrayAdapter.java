/*
 * String list adapter that shows every row's text in white, leaving layout and text binding to
 * ArrayAdapter.
 */
package app.mellavan.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class ColoredArrayAdapter extends ArrayAdapter<String> {

   public ColoredArrayAdapter(GameView gameView, Context context, int resource, List<String> items) {
      super(context, resource, items);
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      // With this constructor ArrayAdapter requires the resource layout to be a TextView, so the
      // cast holds; the color is set on every call because recycled rows also pass through here.
      TextView textView = (TextView)super.getView(position, convertView, parent);
      textView.setTextColor(Color.WHITE);
      return textView;
   }
}
