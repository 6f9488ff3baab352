/*
 * Receives the final outcome of one GooglePayment purchase, keyed by product id.
 */
package app.game;

public interface PurchaseCallback {
   void onConsumed(String productId);

   void onFailed(String productId, String error);
}
