package edu.garlevex.yahtzee;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;

import java.util.List;

/**
 * A two-player match through Play Games' turn-based multiplayer, on the card and rules of
 * YahtzeeTwoPlayer (left column player 1, right column player 2). Scoring a row ends the turn:
 * the card is persisted as a SkeletonTurn and handed to the other participant. The extras
 * start_multiplayer and check_games pick what happens once signed in; with 0 and 0 the screen
 * offers both.
 */
public class MultiplayerActivity extends YahtzeeTwoPlayer {
    //the match this device plays a turn in, null between turns
    private TurnBasedMatch mMatch;
    //card and row images of a match no turn was taken in
    private SkeletonTurn newCard;
    private Integer[] newImgId;
    public int turnCounter = 0;
    //value of the row scored last
    public String recentScore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //new match and check games buttons below the card
        getLayoutInflater().inflate(R.layout.multiplayer, (ViewGroup) findViewById(R.id.two_player_layout));
        newCard = saveTurn();
        newImgId = imgid.clone();

        findViewById(R.id.multiplayer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startMatch();
            }
        });
        findViewById(R.id.check_games).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkGames();
            }
        });
        showTurn(false);
    }

    @Override
    public void onSignInSucceeded() {
        // The extras are used on the first sign-in only, so a later one does not start again.
        if (getIntent().getIntExtra("start_multiplayer", 0) == 1) {
            startMatch();
        } else if (getIntent().getIntExtra("check_games", 0) == 1) {
            checkGames();
        }
        getIntent().removeExtra("start_multiplayer");
        getIntent().removeExtra("check_games");
    }

    //creates a match with one automatched opponent and plays its first turn
    public void startMatch() {
        Games.TurnBasedMultiplayer.createMatch(getApiClient(), new TurnBasedMultiplayer.ResultCallback<TurnBasedMatch>() {
            @Override
            public void onResult(TurnBasedMatch match) {
                playTurn(match, newCard);
                Toast.makeText(getApplicationContext(), R.string.mp_match_started, Toast.LENGTH_LONG).show();
            }
        });
    }

    //goes on with a match where it is this player's turn
    public void checkGames() {
        Games.TurnBasedMultiplayer.loadMyTurnMatches(getApiClient(), new TurnBasedMultiplayer.ResultCallback<List<TurnBasedMatch>>() {
            @Override
            public void onResult(List<TurnBasedMatch> matches) {
                if (matches.isEmpty()) {
                    Toast.makeText(getApplicationContext(), R.string.mp_no_match, Toast.LENGTH_LONG).show();
                    return;
                }
                // A match whose creator left before scoring has no turn data yet.
                byte[] data = matches.get(0).getData();
                SkeletonTurn turn = data == null ? newCard : SkeletonTurn.unpersist(data);
                playTurn(matches.get(0), turn);
                String msg = getString(R.string.mp_your_turn, player1Turn ? 1 : 2);
                if (turn.turnCounter > 0) {
                    msg += " " + getString(R.string.mp_opponent_scored, turn.recent_score);
                }
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void playTurn(TurnBasedMatch match, SkeletonTurn turn) {
        mMatch = match;
        restoreTurn(turn);
        showTurn(true);
    }

    //the roll button shows while this device plays a turn, the match buttons otherwise
    private void showTurn(boolean playing) {
        b_roll.setVisibility(playing ? View.VISIBLE : View.GONE);
        findViewById(R.id.match_buttons).setVisibility(playing ? View.GONE : View.VISIBLE);
    }

    @Override
    public void scoreRow(View view, int num) {
        recentScore = player1Turn ? score_left[num] : score_right[num];
        super.scoreRow(view, num);
    }

    //runs after a row is scored: hands the card to the participant of the other column
    @Override
    public void changePlayerTurn() {
        super.changePlayerTurn();
        // After the 26th row endGame has finished the match.
        if (add_score_num < 26) {
            turnCounter++;
            Games.TurnBasedMultiplayer.takeTurn(getApiClient(), mMatch.getMatchId(), saveTurn().persist(),
                    mMatch.getParticipantIds().get(player1Turn ? 0 : 1));
            Toast.makeText(getApplicationContext(), R.string.mp_turn_sent, Toast.LENGTH_SHORT).show();
        }
        mMatch = null;
        showTurn(false);
    }

    //finishes the match; myScore is the side that scored the last row on this device
    @Override
    public void endGame() {
        Games.TurnBasedMultiplayer.finishMatch(getApiClient(), mMatch.getMatchId(), saveTurn().persist());
        int left = Integer.parseInt(score_left[15]);
        int right = Integer.parseInt(score_right[15]);
        Intent myIntent = new Intent(this, MultiplayerStats.class);
        myIntent.putExtra("myScore", player1Turn ? left : right);
        myIntent.putExtra("theirScore", player1Turn ? right : left);
        myIntent.putExtra("endGame", 1);
        startActivity(myIntent);
    }

    //the card as turn data
    SkeletonTurn saveTurn() {
        SkeletonTurn turn = new SkeletonTurn();
        turn.p1Turn = player1Turn ? 1 : 0;
        turn.p2Turn = player2Turn ? 1 : 0;
        turn.turnCounter = turnCounter;
        turn.score_set_num = add_score_num;
        turn.recent_score = recentScore;
        turn.left_ones = score_left[1];               turn.right_ones = score_right[1];
        turn.left_twos = score_left[2];               turn.right_twos = score_right[2];
        turn.left_threes = score_left[3];             turn.right_threes = score_right[3];
        turn.left_fours = score_left[4];              turn.right_fours = score_right[4];
        turn.left_fives = score_left[5];              turn.right_fives = score_right[5];
        turn.left_six = score_left[6];                turn.right_six = score_right[6];
        turn.left_bonus = score_left[7];              turn.right_bonus = score_right[7];
        turn.left_3x = score_left[8];                 turn.right_3x = score_right[8];
        turn.left_4x = score_left[9];                 turn.right_4x = score_right[9];
        turn.left_full_house = score_left[10];        turn.right_full_house = score_right[10];
        turn.left_sm_straight = score_left[11];       turn.right_sm_straight = score_right[11];
        turn.left_lg_straight = score_left[12];       turn.right_lg_straight = score_right[12];
        turn.left_chance = score_left[13];            turn.right_chance = score_right[13];
        turn.left_yahtzee = score_left[14];           turn.right_yahtzee = score_right[14];
        turn.left_total = score_left[15];             turn.right_total = score_right[15];
        turn.left_ones_set = score_left_set[1];       turn.right_ones_set = score_right_set[1];
        turn.left_twos_set = score_left_set[2];       turn.right_twos_set = score_right_set[2];
        turn.left_threes_set = score_left_set[3];     turn.right_threes_set = score_right_set[3];
        turn.left_fours_set = score_left_set[4];      turn.right_fours_set = score_right_set[4];
        turn.left_fives_set = score_left_set[5];      turn.right_fives_set = score_right_set[5];
        turn.left_six_set = score_left_set[6];        turn.right_six_set = score_right_set[6];
        turn.left_bonus_set = score_left_set[7];      turn.right_bonus_set = score_right_set[7];
        turn.left_3x_set = score_left_set[8];         turn.right_3x_set = score_right_set[8];
        turn.left_4x_set = score_left_set[9];         turn.right_4x_set = score_right_set[9];
        turn.left_full_house_set = score_left_set[10];   turn.right_full_house_set = score_right_set[10];
        turn.left_sm_straight_set = score_left_set[11];  turn.right_sm_straight_set = score_right_set[11];
        turn.left_lg_straight_set = score_left_set[12];  turn.right_lg_straight_set = score_right_set[12];
        turn.left_chance_set = score_left_set[13];    turn.right_chance_set = score_right_set[13];
        turn.left_yahtzee_set = score_left_set[14];   turn.right_yahtzee_set = score_right_set[14];
        return turn;
    }

    //puts turn data on the card
    void restoreTurn(SkeletonTurn turn) {
        player1Turn = turn.p1Turn == 1;
        player2Turn = turn.p2Turn == 1;
        turnCounter = turn.turnCounter;
        add_score_num = turn.score_set_num;
        recentScore = turn.recent_score;
        score_left[1] = turn.left_ones;               score_right[1] = turn.right_ones;
        score_left[2] = turn.left_twos;               score_right[2] = turn.right_twos;
        score_left[3] = turn.left_threes;             score_right[3] = turn.right_threes;
        score_left[4] = turn.left_fours;              score_right[4] = turn.right_fours;
        score_left[5] = turn.left_fives;              score_right[5] = turn.right_fives;
        score_left[6] = turn.left_six;                score_right[6] = turn.right_six;
        score_left[7] = turn.left_bonus;              score_right[7] = turn.right_bonus;
        score_left[8] = turn.left_3x;                 score_right[8] = turn.right_3x;
        score_left[9] = turn.left_4x;                 score_right[9] = turn.right_4x;
        score_left[10] = turn.left_full_house;        score_right[10] = turn.right_full_house;
        score_left[11] = turn.left_sm_straight;       score_right[11] = turn.right_sm_straight;
        score_left[12] = turn.left_lg_straight;       score_right[12] = turn.right_lg_straight;
        score_left[13] = turn.left_chance;            score_right[13] = turn.right_chance;
        score_left[14] = turn.left_yahtzee;           score_right[14] = turn.right_yahtzee;
        score_left[15] = turn.left_total;             score_right[15] = turn.right_total;
        score_left_set[1] = turn.left_ones_set;       score_right_set[1] = turn.right_ones_set;
        score_left_set[2] = turn.left_twos_set;       score_right_set[2] = turn.right_twos_set;
        score_left_set[3] = turn.left_threes_set;     score_right_set[3] = turn.right_threes_set;
        score_left_set[4] = turn.left_fours_set;      score_right_set[4] = turn.right_fours_set;
        score_left_set[5] = turn.left_fives_set;      score_right_set[5] = turn.right_fives_set;
        score_left_set[6] = turn.left_six_set;        score_right_set[6] = turn.right_six_set;
        score_left_set[7] = turn.left_bonus_set;      score_right_set[7] = turn.right_bonus_set;
        score_left_set[8] = turn.left_3x_set;         score_right_set[8] = turn.right_3x_set;
        score_left_set[9] = turn.left_4x_set;         score_right_set[9] = turn.right_4x_set;
        score_left_set[10] = turn.left_full_house_set;   score_right_set[10] = turn.right_full_house_set;
        score_left_set[11] = turn.left_sm_straight_set;  score_right_set[11] = turn.right_sm_straight_set;
        score_left_set[12] = turn.left_lg_straight_set;  score_right_set[12] = turn.right_lg_straight_set;
        score_left_set[13] = turn.left_chance_set;    score_right_set[13] = turn.right_chance_set;
        score_left_set[14] = turn.left_yahtzee_set;   score_right_set[14] = turn.right_yahtzee_set;

        // The running sums the rows were made from: totals, upper sums and Yahtzee rows.
        scoreTotal = Integer.parseInt(score_left[15]);
        p2_scoreTotal = Integer.parseInt(score_right[15]);
        bonus = Integer.parseInt(score_left[7]);
        p2_bonus = Integer.parseInt(score_right[7]);
        yahtzee_score = Integer.parseInt(score_left[14]);
        yahtzee_score2 = Integer.parseInt(score_right[14]);
        // Scored rows show their scored image; the bonus row keeps its image, as in pass and play.
        for (int i = 1; i < 15; i++) {
            imgid[i] = (score_left_set[i] > 0 && i != 7) ? setImgId[i] : newImgId[i];
            imgid2[i] = (score_right_set[i] > 0 && i != 7) ? setImgId[i] : newImgId[i];
        }
        // Clears the rows not scored and redraws the card.
        resetScores();
    }
}
