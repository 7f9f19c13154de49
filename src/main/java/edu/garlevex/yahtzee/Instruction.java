/*
 * Fills three instruction text views: a general overview in white and the six-dice and
 * triple-Yahtzee rules in red and blue, each at size 22 in one shared asset font.
 */
package edu.garlevex.yahtzee;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class Instruction extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.instruction);

        // Instantiate textviews
        TextView textView = (TextView) findViewById(R.id.instruction_textView);
        TextView six_dice_instructions = (TextView) findViewById(R.id.six_dice_instructions);
        TextView triple_yahtzee_instructions = (TextView) findViewById(R.id.triple_yahtzee_instructions);

        // Adding text to instruction textview box
        textView.setText(R.string.Overview);
        // With one argument setTextSize uses scaled pixels, so the user's font scale applies.
        textView.setTextSize(22);
        textView.setTextColor(getResources().getColor(R.color.White));
        // The font is loaded once here and reused for all three views.
        Typeface font = Typeface.createFromAsset(getAssets(), "Caviar_Dreams_Bold.ttf");
        textView.setTypeface(font);

        // Adding text to instruction textview box
        six_dice_instructions.setText(R.string.six_dice_instructions);
        six_dice_instructions.setTextSize(22);
        six_dice_instructions.setTextColor(getResources().getColor(R.color.Red));
        six_dice_instructions.setTypeface(font);

        // Adding text to instruction textview box
        triple_yahtzee_instructions.setText(R.string.triple_yahtzee_instructions);
        triple_yahtzee_instructions.setTextSize(22);
        triple_yahtzee_instructions.setTextColor(getResources().getColor(R.color.Blue));
        triple_yahtzee_instructions.setTypeface(font);
    }
}
