// Stand-in for the Play Billing sample's Inventory: the items the user owns. In this build it
// is always empty. Not the real library.
package edu.garlevex.yahtzee;

public class Inventory {

    /** Always null: nothing has been bought. */
    public Purchase getPurchase(String sku) {
        return null;
    }

    public boolean hasPurchase(String sku) {
        return getPurchase(sku) != null;
    }
}
