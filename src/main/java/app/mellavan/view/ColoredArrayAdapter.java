package app.mellavan.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class ColoredArrayAdapter extends ArrayAdapter<String> {

   public ColoredArrayAdapter(GameView dialog, Context context, int resource, List items) {
      super(context, resource, items);
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      // With no field id, ArrayAdapter needs the row layout itself to be a TextView.
      TextView textView = (TextView)super.getView(position, convertView, parent);
      // The value -1 is 0xFFFFFFFF, which is opaque white as an ARGB int.
      textView.setTextColor(-1);
      return textView;
   }
}
