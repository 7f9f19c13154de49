/*
 * Runs a purchase through IabHelper in stages. onCreate starts setup and the buy button launches
 * the purchase flow. onActivityResult hands the result to the helper, the purchase listener
 * consumes the item, and the consume listener credits the rolls. Rolls are only credited after a
 * successful consume. onDestroy disposes the helper and sets it to null, which both listeners
 * check first.
 */
package edu.garlevex.yahtzee;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The shop. Shows the stored extra rolls and sells the "10_rolls" item. A finished purchase is
 * consumed, and its consumption adds 10 extra rolls to "extra rolls" in myPrefsKey.
 */
public class ShoppingActivity extends AppCompatActivity {
    static final String ITEM_SKU = "10_rolls";
    /**
     * Passed to launchPurchaseFlow and matched by handleActivityResult.
     */
    private static final int RC_PURCHASE = 10001;
    private static final String TAG = "yahtzee";

    public IabHelper mHelper;
    private SharedPreferences prefs;
    private TextView extra_rolls_tv;

    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);
            // A null helper means the activity was destroyed, so a late result is ignored.
            if (mHelper == null)
                return;
            if (result.isFailure()) {
                Toast.makeText(ShoppingActivity.this, "Purchase failed: " + result.getMessage(),
                        Toast.LENGTH_LONG).show();
                return;
            }
            // Only this SKU is consumed; any other purchase is left as it is and credits nothing.
            if (purchase.getSku().equals(ITEM_SKU)) {
                try {
                    mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                } catch (IabHelper.IabAsyncInProgressException e) {
                    Toast.makeText(ShoppingActivity.this, "Please try again.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        @Override
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            if (mHelper == null)
                return;
            if (result.isSuccess()) {
                // Read, add, write on one key: 5 stored rolls become 15. commit writes
                // synchronously.
                prefs.edit().putInt("extra rolls", prefs.getInt("extra rolls", 0) + 10).commit();
                // Restarts the label's rainbow animation with the new count, replacing the running
                // one.
                showExtraRolls();
                Toast.makeText(ShoppingActivity.this, "10 extra rolls added!", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(ShoppingActivity.this, "Purchase failed: " + result.getMessage(),
                        Toast.LENGTH_LONG).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop);

        prefs = getSharedPreferences("myPrefsKey", MODE_PRIVATE);
        extra_rolls_tv = (TextView) findViewById(R.id.extra_rolls_text);
        showExtraRolls();

        mHelper = new IabHelper(this, getResources().getString(R.string.base64EncodedPublicKey));
        // The setup result is only logged, and no state records whether setup succeeded.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                Log.d(TAG, "Setup finished: " + result);
            }
        });

        Button buy = (Button) findViewById(R.id.buy_rolls);
        buy.setTypeface(Typeface.createFromAsset(getAssets(), "Caviar_Dreams_Bold.ttf"));
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mHelper.launchPurchaseFlow(ShoppingActivity.this, ITEM_SKU, RC_PURCHASE,
                            mPurchaseFinishedListener, "");
                } catch (IabHelper.IabAsyncInProgressException e) {
                    Toast.makeText(ShoppingActivity.this, "Please try again.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void showExtraRolls() {
        RainbowText.animatedRainbowString("Extra Rolls: " + prefs.getInt("extra rolls", 0), extra_rolls_tv);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // handleActivityResult returns true when the result belongs to the helper's flow; other
        // results go to the superclass.
        if (mHelper == null || !mHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHelper != null) {
            // Setting the field to null after disposing makes both listeners return early.
            mHelper.disposeWhenFinished();
            mHelper = null;
        }
    }
}
