package edu.garlevex.yahtzee;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One score-card row per box: its image and its value. The arrays are read on every refresh, so
 * a screen changes them and calls notifyDataSetChanged.
 */
public class CustomListAdapter extends ArrayAdapter<String> {
    private final Activity context;
    private final String[] values;
    private final Integer[] images;

    public CustomListAdapter(Activity context, String[] values, Integer[] images) {
        super(context, R.layout.list_row, values);
        this.context = context;
        this.values = values;
        this.images = images;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = context.getLayoutInflater().inflate(R.layout.list_row, parent, false);
        }
        ((ImageView) view.findViewById(R.id.row_image)).setImageResource(images[position]);
        ((TextView) view.findViewById(R.id.row_value)).setText(values[position]);
        return view;
    }
}
