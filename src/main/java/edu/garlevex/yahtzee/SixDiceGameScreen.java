package edu.garlevex.yahtzee;

import android.support.v7.app.AppCompatActivity;

/**
 * Placeholder until its own issue lands.
 */
public class SixDiceGameScreen extends AppCompatActivity {
}
