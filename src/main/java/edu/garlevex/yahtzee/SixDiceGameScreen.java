package edu.garlevex.yahtzee;

import android.widget.ImageView;

/**
 * Six Dice: GameScreen's Five Dice game played with six dice. The card, rolls, holding, the
 * extra-roll offer and the bonuses are GameScreen's, and its rules are read over all six dice.
 * The finished game opens SixDiceStats.
 */
public class SixDiceGameScreen extends GameScreen {

    @Override
    int layout() {
        return R.layout.six_dice_view;
    }

    @Override
    int diceCount() {
        return 6;
    }

    @Override
    void findMoreDice() {
        dice_slots[5] = new Dice((ImageView) findViewById(R.id.dice_slot6), 0, false);
        clicked_dice_slots[5] = new Dice((ImageView) findViewById(R.id.clicked_dice_slot6), 0, false);
    }

    @Override
    Class<?> endScreen() {
        return SixDiceStats.class;
    }
}
