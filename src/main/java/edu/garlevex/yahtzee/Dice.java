/*
 * Holds one die's face value, whether it is selected, and the ImageView that shows it, through
 * plain getters and setters with no checks.
 */
package edu.garlevex.yahtzee;

import android.widget.ImageView;

public class Dice {
    private int d_score;
    private boolean d_clicked;
    private ImageView d_slot;

    // Initialize default constructor instance
    public Dice() {
        // d_clicked keeps its default of false.
        this.d_score = 0;
        this.d_slot = null;
    }

    public boolean isD_clicked() {
        return d_clicked;
    }

    public void setD_clicked(boolean d_clicked) {
        this.d_clicked = d_clicked;
    }

    // The clicked argument is ignored; a new die always starts unclicked
    public Dice(ImageView slot, int score, boolean clicked) {
        super();
        this.d_score = score;
        this.d_slot = slot;
        this.d_clicked = false;
    }

    public int getD_score() {
        return d_score;
    }

    public void setD_score(int d_Score) {
        this.d_score = d_Score;
    }

    public void setD_slot(ImageView d_Slot) {
        this.d_slot = d_Slot;
    }

    public ImageView getD_slot() {
        return d_slot;
    }

}
