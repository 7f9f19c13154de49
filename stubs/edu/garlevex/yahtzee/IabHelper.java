// Stand-in for the Play Billing sample's IabHelper: billing that always answers "unpaid".
// Setup succeeds, the inventory is empty, and every purchase or consumption fails, so nothing
// can be bought. Results are delivered synchronously. Not the real library.
package edu.garlevex.yahtzee;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class IabHelper {

    // Play Billing's BILLING_UNAVAILABLE response code.
    private static final int BILLING_UNAVAILABLE = 3;
    private static final String UNAVAILABLE_MESSAGE = "Purchases are not available in this build";

    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    private boolean mDisposed;

    public IabHelper(Context context, String base64PublicKey) {
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        if (!mDisposed && listener != null) {
            listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
        }
    }

    /** Reports success with an empty inventory. */
    public void queryInventoryAsync(QueryInventoryFinishedListener listener)
            throws IabAsyncInProgressException {
        if (!mDisposed && listener != null) {
            listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."),
                    new Inventory());
        }
    }

    /** Always fails with a null purchase. */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData)
            throws IabAsyncInProgressException {
        if (!mDisposed && listener != null) {
            listener.onIabPurchaseFinished(new IabResult(BILLING_UNAVAILABLE, UNAVAILABLE_MESSAGE),
                    null);
        }
    }

    /** Always fails: there is never anything to consume. */
    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener)
            throws IabAsyncInProgressException {
        if (!mDisposed && listener != null) {
            listener.onConsumeFinished(purchase,
                    new IabResult(BILLING_UNAVAILABLE, UNAVAILABLE_MESSAGE));
        }
    }

    /** No billing screen is ever launched, so no result is ever handled here. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** After this no listener is called again. */
    public void disposeWhenFinished() {
        mDisposed = true;
    }
}
