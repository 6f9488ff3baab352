// Stand-in for the Play store's billing client (com.android.billingclient). No store is reached:
// it connects at once, describes any product asked for, and answers every purchase flow unpaid
// (USER_CANCELED, no purchase). Purchase history lists the purchases it made, consumed or not.
// Callbacks are delivered synchronously.
//
// TEST-ONLY switch: BillingClient.answerPaid. Only a test may set it to true; the purchase flow then
// answers OK with one Purchase for the product asked, which can be consumed once.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingClient {
    /** TEST-ONLY: when true, launchBillingFlow answers paid. Never set by the game. */
    public static boolean answerPaid = false;

    static final int SERVICE_DISCONNECTED = -1;
    static final int OK = 0;
    static final int USER_CANCELED = 1;
    static final int ITEM_NOT_OWNED = 8;

    /** Tokens of purchases made (only when answerPaid) and not yet consumed. */
    private static final Set<String> ownedTokens = new HashSet<>();
    /** Every purchase made, consumed or not, oldest first. */
    private static final List<PurchaseHistoryRecord> history = new ArrayList<>();
    private static int purchaseCount = 0;

    private final PurchasesUpdatedListener listener;
    private boolean ready = false;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(new BillingResult(OK));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        if (!ready) {
            responseListener.onSkuDetailsResponse(new BillingResult(SERVICE_DISCONNECTED), null);
            return;
        }
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            details.add(new SkuDetails(sku, params.getType()));
        }
        responseListener.onSkuDetailsResponse(new BillingResult(OK), details);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return new BillingResult(SERVICE_DISCONNECTED);
        }
        if (answerPaid) {
            String token;
            synchronized (ownedTokens) {
                purchaseCount++;
                token = "purchase-" + purchaseCount + "-" + params.getSkuDetails().getSku();
                ownedTokens.add(token);
                history.add(new PurchaseHistoryRecord(params.getSkuDetails().getSku(), token));
            }
            List<Purchase> purchases = new ArrayList<>();
            purchases.add(new Purchase(params.getSkuDetails().getSku(), token));
            listener.onPurchasesUpdated(new BillingResult(OK), purchases);
        } else {
            listener.onPurchasesUpdated(new BillingResult(USER_CANCELED), null);
        }
        // The flow itself was shown; its outcome went to the listener.
        return new BillingResult(OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        String token = params.getPurchaseToken();
        if (!ready) {
            responseListener.onConsumeResponse(new BillingResult(SERVICE_DISCONNECTED), token);
            return;
        }
        boolean owned;
        synchronized (ownedTokens) {
            owned = ownedTokens.remove(token);
        }
        responseListener.onConsumeResponse(new BillingResult(owned ? OK : ITEM_NOT_OWNED), token);
    }

    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener responseListener) {
        if (!ready) {
            responseListener.onPurchaseHistoryResponse(new BillingResult(SERVICE_DISCONNECTED), null);
            return;
        }
        List<PurchaseHistoryRecord> records;
        synchronized (ownedTokens) {
            // Hands back every purchase in the order made, several for one product if it was
            // bought again, whereas the library reports only the most recent purchase for each
            // product.
            records = new ArrayList<>(history);
        }
        responseListener.onPurchaseHistoryResponse(new BillingResult(OK), records);
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        Builder() {
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Builds even with no listener set and pending purchases never enabled, and ignores the
         * context given to newBuilder; the library's build() throws IllegalArgumentException in
         * those cases.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
