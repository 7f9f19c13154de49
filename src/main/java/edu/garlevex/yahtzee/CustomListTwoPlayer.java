/*
 * Fills two-player score-card rows from four parallel arrays indexed by row position. The left
 * values become the adapter's items, so the other three arrays must be at least as long.
 */
package edu.garlevex.yahtzee;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One score-card row per box with both players' image and value: player 1 on the left, player 2
 * on the right. The arrays are read on every refresh.
 */
public class CustomListTwoPlayer extends ArrayAdapter<String> {
    private final Activity context;
    private final String[] left;
    private final Integer[] leftImages;
    private final Integer[] rightImages;
    private final String[] right;

    public CustomListTwoPlayer(Activity context, String[] left, Integer[] leftImages,
                               Integer[] rightImages, String[] right) {
        // Only left goes to ArrayAdapter, so its length sets the number of rows.
        super(context, R.layout.list_row_two_player, left);
        this.context = context;
        this.left = left;
        this.leftImages = leftImages;
        this.rightImages = rightImages;
        this.right = right;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused as it is. All four of its fields are overwritten below, so
        // nothing from its previous position remains.
        if (view == null) {
            view = context.getLayoutInflater().inflate(R.layout.list_row_two_player, parent, false);
        }
        ((TextView) view.findViewById(R.id.left_value)).setText(left[position]);
        ((ImageView) view.findViewById(R.id.left_image)).setImageResource(leftImages[position]);
        ((ImageView) view.findViewById(R.id.right_image)).setImageResource(rightImages[position]);
        ((TextView) view.findViewById(R.id.right_value)).setText(right[position]);
        return view;
    }
}
