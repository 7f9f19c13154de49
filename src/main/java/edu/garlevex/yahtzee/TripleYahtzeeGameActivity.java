package edu.garlevex.yahtzee;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.games.Games;

/**
 * Triple Yahtzee: GameScreen's Five Dice game on a card with three columns worth x1, x2 and x3.
 * A tap on a box fills its first open column with the box's value for the current dice, counted
 * times that column's multiplier, so every box is scored three times and the game ends after 39
 * turns. Each column earns its own upper bonus. Rolls, holding, the extra-roll offer and the
 * Yahtzee bonus are GameScreen's.
 */
public class TripleYahtzeeGameActivity extends GameScreen {

    /**
     * Values recorded in each card row's three columns. Rows run down list (0 to 5 are ones
     * through sixes, 6 is the bonus) and then list2 (7 to 13 are three of a kind through Yahtzee,
     * 14 is the total); only box rows are ever filled.
     */
    int[][] columns = new int[15][3];
    /**
     * Columns filled in each row, 0 to 3. The next tap on a box fills the column at this index.
     */
    int[] filled = new int[15];
    /**
     * Images a box takes once all three of its columns are filled, in the order of imgid and
     * imgid2.
     */
    Integer[] full_imgid = {
            R.drawable.red_1,
            R.drawable.red_2,
            R.drawable.red_3,
            R.drawable.red_4,
            R.drawable.red_5,
            R.drawable.red_6
    };
    Integer[] full_imgid2 = {
            R.drawable.threex,
            R.drawable.fourx,
            R.drawable.full_house,
            R.drawable.small_straight,
            R.drawable.large_straight,
            R.drawable.chance,
            R.drawable.yahtzee
    };

    /**
     * Shows the card with a row of three column values per box, and scores a tapped box into its
     * first open column. The bonus and total rows score nothing.
     */
    @Override
    public void setupLists(){
        adapter = new TripleListAdapter(score_left, imgid, 0);
        adapter2 = new TripleListAdapter(score_right, imgid2, 7);
        ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(adapter);
        ListView list2 = (ListView) findViewById(R.id.list2);
        list2.setAdapter(adapter2);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(position < 6) {
                    score_box(position);
                }
                view.startAnimation(in);
            }
        });
        list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(position < 7) {
                    score_box(position + 7);
                }
                view.startAnimation(in);
            }
        });
    }

    /**
     * Scoring needs at least one roll this turn and an open column. The box's value for the
     * current dice goes into its first open column, the total gains it times that column's
     * multiplier, and the turn ends.
     */
    public void score_box(int row)
    {
        int column = filled[row];
        if(roll_count >= 1 && column < 3)
        {
            int value = Integer.parseInt(preview(row));
            columns[row][column] = value;
            filled[row]++;
            scoreTotal += value * (column + 1);
            // Only this column's upper sum changed, so it alone can have just reached 63.
            int sum = upper_sum(column);
            if(row < 6 && sum >= 63 && sum - value < 63) {
                Toast.makeText(getApplicationContext(), "Bonus Achieved +" + 35 * (column + 1) + " points!", Toast.LENGTH_LONG).show();
                if (getApiClient().isConnected()) {
                    Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_bonus));
                    Games.Achievements.increment(getApiClient(), getString(R.string.achievement_bonus_x100), 1);
                }
                scoreTotal += 35 * (column + 1);
            }
            // As in GameScreen, a Yahtzee counts toward the tally only when it scores above 1.
            if(row == 13 && value > 1) {
                yahtzee++;
            }
            if(filled[row] == 3) {
                if(row < 6) {
                    imgid[row] = full_imgid[row];
                } else {
                    imgid2[row - 7] = full_imgid2[row - 7];
                }
                // GameScreen's Yahtzee bonus starts once the Yahtzee row is full.
                if(row == 13) {
                    yahtzee_set++;
                }
            }
            resetRoll();
        }
    }

    /**
     * The box's value for the current dice, as GameScreen previews it.
     */
    String preview(int row) {
        return row < 7 ? score_left[row] : score_right[row - 7];
    }

    /**
     * Sum of the six upper boxes in one column, which earns that column's bonus at 63.
     */
    int upper_sum(int column) {
        int sum = 0;
        for(int row = 0; row < 6; row++) {
            sum += columns[row][column];
        }
        return sum;
    }

    /**
     * 39 turns fill the three columns of all 13 boxes.
     */
    @Override
    int turns() {
        return 39;
    }

    @Override
    Class<?> endScreen() {
        return TripleYahtzeeStats.class;
    }

    /**
     * One card row: its image and three column values. A filled column shows its value, the first
     * open one the preview and later ones "-". The bonus row shows each column's upper sum and the
     * total row the total.
     */
    private class TripleListAdapter extends CustomListAdapter {
        private final Integer[] images;
        private final int first_row;

        TripleListAdapter(String[] values, Integer[] images, int first_row) {
            super(TripleYahtzeeGameActivity.this, values, images);
            this.images = images;
            this.first_row = first_row;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.triple_list_row, parent, false);
            }
            ((ImageView) view.findViewById(R.id.row_image)).setImageResource(images[position]);
            int row = first_row + position;
            int[] ids = {R.id.row_column1, R.id.row_column2, R.id.row_column3};
            for(int column = 0; column < 3; column++) {
                String text;
                if(row == 6) {
                    text = Integer.toString(upper_sum(column));
                } else if(row == 14) {
                    text = column == 0 ? score_right[7] : "";
                } else if(column < filled[row]) {
                    text = Integer.toString(columns[row][column]);
                } else {
                    text = column == filled[row] ? preview(row) : "-";
                }
                ((TextView) view.findViewById(ids[column])).setText(text);
            }
            return view;
        }
    }
}
