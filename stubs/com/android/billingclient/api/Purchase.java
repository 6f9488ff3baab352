// Stand-in for the billing library's purchase: one product, its token, and its state.
package com.android.billingclient.api;

import java.util.ArrayList;

public class Purchase {
    /** Purchase state numbers; the stand-in only makes finished purchases. */
    public static final class PurchaseState {
        public static final int PURCHASED = 1;

        private PurchaseState() {
        }
    }

    private final String sku;
    private final String purchaseToken;

    Purchase(String sku, String purchaseToken) {
        this.sku = sku;
        this.purchaseToken = purchaseToken;
    }

    public ArrayList<String> getSkus() {
        ArrayList<String> skus = new ArrayList<>();
        skus.add(sku);
        return skus;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    /** The stand-in only makes finished purchases. */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }
}
