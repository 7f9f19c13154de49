/*
 * Holds the shared state of a turn-based match as public fields: a data string, a turn counter,
 * the turn values for two players, and a score sheet with left and right columns of score strings
 * and int "set" flags. persist writes every field under a fixed JSON key and encodes the text as
 * UTF-8 bytes. The static unpersist decodes such bytes into a fresh instance and copies back only
 * the keys it finds. Since both methods hard-code the same key list, adding, renaming or removing
 * a field means editing both, or the value is silently dropped on the round trip.
 */
package edu.garlevex.yahtzee;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is the data structure for the turn-based multiplayer game state. It is serialized
 * to a UTF-8 encoded JSON string and restored from one.
 */
public class SkeletonTurn {
    /**
     * Log tag used by persist and unpersist, which both log the whole JSON payload at debug level.
     */
    public static final String TAG = "EBTurn";
    //app initialization state:
    public int p1Turn;//p1 turn
    public int p2Turn;//p2 turn
    //turn state::
    public  String data;
    /**
     * Only stored and restored here; nothing in this class changes it.
     */
    public int turnCounter;
    //score related data:
    public  int score_set_num;
    /**
     * Each score entry is a string, while its matching *_set flag is a separate int stored under
     * its own key, so the two travel independently and nothing here keeps them consistent.
     */
    public String recent_score;
    public String left_ones;
    public String left_twos;
    public String left_threes;
    public String left_fours;
    public String left_fives;
    /**
     * In JSON this field and its flag use the keys "left_sixs" and "left_sixs_set" (and
     * "right_sixs", "right_sixs_set" on the right), not the field names; persist and unpersist
     * share that spelling.
     */
    public String left_six;
    public String left_bonus;
    public String left_3x;
    public String left_4x;
    public String left_full_house;
    public String left_sm_straight;
    public String left_lg_straight;
    public String left_chance;
    public String left_yahtzee;
    public String left_total;
    public String right_ones;
    public String right_twos;
    public String right_threes;
    public String right_fours;
    public String right_fives;
    public String right_six;
    public String right_bonus;
    public String right_3x;
    public String right_4x;
    public String right_full_house;
    public String right_sm_straight;
    public String right_lg_straight;
    public String right_chance;
    public String right_yahtzee;
    public String right_total;
    public int left_ones_set;
    public int left_twos_set;
    public int left_threes_set;
    public int left_fours_set;
    public int left_fives_set;
    public int left_six_set;
    public int left_bonus_set;
    public int left_3x_set;
    public int left_4x_set;
    public int left_full_house_set;
    public int left_sm_straight_set;
    public int left_lg_straight_set;
    public int left_chance_set;
    public int left_yahtzee_set;
    public int right_ones_set;
    public int right_twos_set;
    public int right_threes_set;
    public int right_fours_set;
    public int right_fives_set;
    public int right_six_set;
    public int right_bonus_set;
    public int right_3x_set;
    public int right_4x_set;
    public int right_full_house_set;
    public int right_sm_straight_set;
    public int right_lg_straight_set;
    public int right_chance_set;
    public int right_yahtzee_set;




    /**
     * A default turn has an empty data string, zero in every int field and null in every score
     * string; unpersist starts from this state and overwrites only the keys present in the
     * payload.
     */
    public SkeletonTurn(){
        data = "";
    }

    /**
     * Serializes this turn into a utf-8 encoded JSON string.
     * @return the encoded turn data
     */
    public byte[] persist(){

        JSONObject retVal = new JSONObject();

        try {

            // With org.json, put removes the key when the value is null, so an unset score string
            // is simply absent from the output and unpersist leaves that field null.
            retVal.put("data",data);
            // Int fields are always written, so a zero value round-trips as an explicit 0 rather
            // than as a missing key.
            retVal.put("turnCounter",turnCounter);
            retVal.put("score_set_num",score_set_num);
            retVal.put("recent_score",recent_score);
            retVal.put("left_ones",left_ones);
            retVal.put("left_twos",left_twos);
            retVal.put("left_threes",left_threes);
            retVal.put("left_fours",left_fours);
            retVal.put("left_fives",left_fives);
            // Field left_six is written under "left_sixs"; the read in unpersist uses the same
            // key.
            retVal.put("left_sixs",left_six);
            retVal.put("left_bonus",left_bonus);
            retVal.put("left_3x",left_3x);
            retVal.put("left_4x",left_4x);
            retVal.put("left_full_house",left_full_house);
            retVal.put("left_sm_straight",left_sm_straight);
            retVal.put("left_lg_straight",left_lg_straight);
            retVal.put("left_chance",left_chance);
            retVal.put("left_yahtzee",left_yahtzee);
            retVal.put("left_total",left_total);
            retVal.put("right_ones",right_ones);
            retVal.put("right_twos",right_twos);
            retVal.put("right_threes",right_threes);
            retVal.put("right_fours",right_fours);
            retVal.put("right_fives",right_fives);
            retVal.put("right_sixs",right_six);
            retVal.put("right_bonus", right_bonus);
            retVal.put("right_3x",right_3x);
            retVal.put("right_4x",right_4x);
            retVal.put("right_full_house",right_full_house);
            retVal.put("right_sm_straight",right_sm_straight);
            retVal.put("right_lg_straight",right_lg_straight);
            retVal.put("right_chance",right_chance);
            retVal.put("right_yahtzee",right_yahtzee);
            retVal.put("right_total",right_total);
            retVal.put("left_ones_set",left_ones_set);
            retVal.put("left_twos_set",left_twos_set);
            retVal.put("left_threes_set",left_threes_set);
            retVal.put("left_fours_set",left_fours_set);
            retVal.put("left_fives_set",left_fives_set);
            retVal.put("left_sixs_set",left_six_set);
            retVal.put("left_bonus_set",left_bonus_set);
            retVal.put("left_3x_set",left_3x_set);
            retVal.put("left_4x_set",left_4x_set);
            retVal.put("left_full_house_set",left_full_house_set);
            retVal.put("left_sm_straight_set",left_sm_straight_set);
            retVal.put("left_lg_straight_set",left_lg_straight_set);
            retVal.put("left_chance_set",left_chance_set);
            retVal.put("left_yahtzee_set",left_yahtzee_set);
            retVal.put("right_ones_set",right_ones_set);
            retVal.put("right_twos_set",right_twos_set);
            retVal.put("right_threes_set",right_threes_set);
            retVal.put("right_fours_set",right_fours_set);
            retVal.put("right_fives_set",right_fives_set);
            retVal.put("right_sixs_set",right_six_set);
            retVal.put("right_bonus_set",right_bonus_set);
            retVal.put("right_3x_set",right_3x_set);
            retVal.put("right_4x_set",right_4x_set);
            retVal.put("right_full_house_set",right_full_house_set);
            retVal.put("right_sm_straight_set",right_sm_straight_set);
            retVal.put("right_lg_straight_set",right_lg_straight_set);
            retVal.put("right_chance_set",right_chance_set);
            retVal.put("right_yahtzee_set",right_yahtzee_set);
            // Key order does not matter to the reader, since unpersist looks each key up by name.
            retVal.put("p1Turn", p1Turn);
            retVal.put("p2Turn", p2Turn);



        }catch(JSONException e){
            // If a put throws, the keys after it are skipped, but those already added are still
            // serialized and returned below.
            e.printStackTrace();
        }
        // Produces compact JSON text with no whitespace between entries.
        String st = retVal.toString();

        // Logs the full serialized state, every score included, on each call.
        Log.d(TAG,"==== PERSISTING\n"+st);

        // UTF-8 here must match the charset used to decode in unpersist, or any non-ASCII text in
        // the string fields would not survive the round trip.
        return st.getBytes(Charset.forName("UTF-8"));
    }
    /**
     * Rebuilds a turn from bytes produced by persist. Null input yields a default turn, a failed
     * UTF-8 decode yields null, and any other failure still yields a turn holding whatever fields
     * were read before the error.
     */
    public static SkeletonTurn unpersist(byte[] byteArray)   {
        // Null input gives a usable default turn instead of null, so callers can start from it
        // directly.
        if(byteArray == null) {
            Log.d(TAG,"Empty array---possible bug.");
            return new SkeletonTurn();
        }

        String st = null;
        try {
            // Decodes with the same charset that persist encodes with.
            st = new String(byteArray, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // This is the only path that returns null, so a caller that dereferences the result
            // unchecked would fail here.
            return null;
        }
        Log.d(TAG,"====UNPERSIST \n"+ st);

        // Every field starts at the constructor's defaults and is replaced only when its key is
        // found.
        SkeletonTurn retVal = new SkeletonTurn();

        JSONObject obj;
        try {
            // Throws JSONException when the text is not a JSON object, which skips every read
            // below and leaves retVal entirely at its defaults.
            obj = new JSONObject(st);
            // The has() guard keeps a missing key from throwing, because getString and getInt
            // throw on absent keys; a payload that lacks a key therefore just leaves that field at
            // its default.
            if( obj.has("data") ) { retVal.data = obj.getString("data"); }
            // getInt throws if the stored value cannot be read as an int, which stops all later
            // reads in this block.
            if( obj.has("turnCounter") ) { retVal.turnCounter = obj.getInt("turnCounter"); }
            if( obj.has("score_set_num") ) { retVal.score_set_num = obj.getInt("score_set_num"); }
            if( obj.has("recent_score") ) { retVal.recent_score = obj.getString("recent_score"); }
            if( obj.has("left_ones") ) { retVal.left_ones = obj.getString("left_ones"); }
            if( obj.has("left_twos") ) { retVal.left_twos = obj.getString("left_twos"); }
            if( obj.has("left_threes") ) { retVal.left_threes = obj.getString("left_threes"); }
            if( obj.has("left_fours") ) { retVal.left_fours = obj.getString("left_fours"); }
            if( obj.has("left_fives") ) { retVal.left_fives = obj.getString("left_fives"); }
            // Reads "left_sixs", the spelling persist writes, into left_six.
            if( obj.has("left_sixs") ) { retVal.left_six = obj.getString("left_sixs"); }
            if( obj.has("left_bonus") ) { retVal.left_bonus = obj.getString("left_bonus"); }
            if( obj.has("left_3x") ) { retVal.left_3x = obj.getString("left_3x"); }
            if( obj.has("left_4x") ) { retVal.left_4x = obj.getString("left_4x"); }
            if( obj.has("left_full_house") ) { retVal.left_full_house = obj.getString("left_full_house"); }
            if( obj.has("left_sm_straight") ) { retVal.left_sm_straight = obj.getString("left_sm_straight"); }
            if( obj.has("left_lg_straight") ) { retVal.left_lg_straight = obj.getString("left_lg_straight"); }
            if( obj.has("left_chance") ) { retVal.left_chance = obj.getString("left_chance"); }
            if( obj.has("left_yahtzee") ) { retVal.left_yahtzee = obj.getString("left_yahtzee"); }
            if( obj.has("left_total") ) { retVal.left_total = obj.getString("left_total"); }
            if( obj.has("right_ones") ) { retVal.right_ones = obj.getString("right_ones"); }
            if( obj.has("right_twos") ) { retVal.right_twos = obj.getString("right_twos"); }
            if( obj.has("right_threes") ) { retVal.right_threes = obj.getString("right_threes"); }
            if( obj.has("right_fours") ) { retVal.right_fours = obj.getString("right_fours"); }
            if( obj.has("right_fives") ) { retVal.right_fives = obj.getString("right_fives"); }
            // Same key spelling as persist for the right column's six entry.
            if( obj.has("right_sixs") ) { retVal.right_six = obj.getString("right_sixs"); }
            if( obj.has("right_bonus") ) { retVal.right_bonus = obj.getString("right_bonus"); }
            if( obj.has("right_3x") ) { retVal.right_3x = obj.getString("right_3x"); }
            if( obj.has("right_4x") ) { retVal.right_4x = obj.getString("right_4x"); }
            if( obj.has("right_full_house") ) { retVal.right_full_house = obj.getString("right_full_house"); }
            if( obj.has("right_sm_straight") ) { retVal.right_sm_straight = obj.getString("right_sm_straight"); }
            if( obj.has("right_lg_straight") ) { retVal.right_lg_straight = obj.getString("right_lg_straight"); }
            if( obj.has("right_chance") ) { retVal.right_chance = obj.getString("right_chance"); }
            if( obj.has("right_yahtzee") ) { retVal.right_yahtzee = obj.getString("right_yahtzee"); }
            if( obj.has("right_total") ) { retVal.right_total = obj.getString("right_total"); }
            // The set flags come back as ints, matching how persist wrote them.
            if( obj.has("left_ones_set") ) { retVal.left_ones_set = obj.getInt("left_ones_set"); }
            if( obj.has("left_twos_set") ) { retVal.left_twos_set = obj.getInt("left_twos_set"); }
            if( obj.has("left_threes_set") ) { retVal.left_threes_set = obj.getInt("left_threes_set"); }
            if( obj.has("left_fours_set") ) { retVal.left_fours_set = obj.getInt("left_fours_set"); }
            if( obj.has("left_fives_set") ) { retVal.left_fives_set = obj.getInt("left_fives_set"); }
            // "left_sixs_set" fills left_six_set, mirroring the key persist uses.
            if( obj.has("left_sixs_set") ) { retVal.left_six_set = obj.getInt("left_sixs_set"); }
            if( obj.has("left_bonus_set") ) { retVal.left_bonus_set = obj.getInt("left_bonus_set"); }
            if( obj.has("left_3x_set") ) { retVal.left_3x_set = obj.getInt("left_3x_set"); }
            if( obj.has("left_4x_set") ) { retVal.left_4x_set = obj.getInt("left_4x_set"); }
            if( obj.has("left_full_house_set") ) { retVal.left_full_house_set = obj.getInt("left_full_house_set"); }
            if( obj.has("left_sm_straight_set") ) { retVal.left_sm_straight_set = obj.getInt("left_sm_straight_set"); }
            if( obj.has("left_lg_straight_set") ) { retVal.left_lg_straight_set = obj.getInt("left_lg_straight_set"); }
            if( obj.has("left_chance_set") ) { retVal.left_chance_set = obj.getInt("left_chance_set"); }
            if( obj.has("left_yahtzee_set") ) { retVal.left_yahtzee_set = obj.getInt("left_yahtzee_set"); }
            if( obj.has("right_ones_set") ) { retVal.right_ones_set = obj.getInt("right_ones_set"); }
            if( obj.has("right_twos_set") ) { retVal.right_twos_set = obj.getInt("right_twos_set"); }
            if( obj.has("right_threes_set") ) { retVal.right_threes_set = obj.getInt("right_threes_set"); }
            if( obj.has("right_fours_set") ) { retVal.right_fours_set = obj.getInt("right_fours_set"); }
            if( obj.has("right_fives_set") ) { retVal.right_fives_set = obj.getInt("right_fives_set"); }
            if( obj.has("right_sixs_set") ) { retVal.right_six_set = obj.getInt("right_sixs_set"); }
            if( obj.has("right_bonus_set") ) { retVal.right_bonus_set = obj.getInt("right_bonus_set"); }
            if( obj.has("right_3x_set") ) { retVal.right_3x_set = obj.getInt("right_3x_set"); }
            if( obj.has("right_4x_set") ) { retVal.right_4x_set = obj.getInt("right_4x_set"); }
            if( obj.has("right_full_house_set") ) { retVal.right_full_house_set = obj.getInt("right_full_house_set"); }
            if( obj.has("right_sm_straight_set") ) { retVal.right_sm_straight_set = obj.getInt("right_sm_straight_set"); }
            if( obj.has("right_lg_straight_set") ) { retVal.right_lg_straight_set = obj.getInt("right_lg_straight_set"); }
            if( obj.has("right_chance_set") ) { retVal.right_chance_set = obj.getInt("right_chance_set"); }
            if( obj.has("right_yahtzee_set") ) { retVal.right_yahtzee_set = obj.getInt("right_yahtzee_set"); }
            // Read last, so if any earlier read threw, p1Turn and p2Turn stay 0.
            if( obj.has("p1Turn") ) { retVal.p1Turn = obj.getInt("p1Turn"); }
            if( obj.has("p2Turn") ) { retVal.p2Turn = obj.getInt("p2Turn"); }
        } catch (JSONException e) {
            // The error is printed and swallowed; retVal keeps every field assigned before the
            // failure and defaults for the rest.
            e.printStackTrace();

        }
        // On this path the result is never null, even when parsing failed, so a caller cannot tell
        // a damaged payload from a sparse one by the return value alone.
        return retVal;

    }
}
