// Stand-in for the Play Billing sample's Purchase: one bought item. This build's IabHelper
// never produces one. Not the real library.
package edu.garlevex.yahtzee;

public class Purchase {
    private final String mSku;
    private final String mToken;

    Purchase(String sku, String token) {
        mSku = sku;
        mToken = token;
    }

    public String getSku() {
        return mSku;
    }

    public String getToken() {
        return mToken;
    }

    @Override
    public String toString() {
        return "Purchase{sku=" + mSku + "}";
    }
}
