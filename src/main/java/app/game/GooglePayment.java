/*
 * Drives one purchase at a time through static state. queryProduct records the product id and
 * callback, and BillingManager's results then arrive here in order: query finished, purchase ok,
 * then consume ok or failed. onPurchaseOk keeps the Purchase so the consume handlers can name its
 * product, and every final path ends in clearPending, which frees the slot for the next
 * queryProduct. init must run before any other call because the handlers use the billing field.
 */
package app.game;

import android.app.Activity;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;

public class GooglePayment {
   private static BillingManager billing;
   private static Purchase pendingPurchase = null;
   private static Activity activity;
   /**
    * An empty string means no purchase is in progress; the handlers compare against it rather than
    * against null.
    */
   private static String pendingProductId = "";
   private static PurchaseCallback callback = null;

   public static void checkRecentPurchases() {
      Logger.log("GooglePayment", "start checkRecentPurchases");
      billing.checkRecentPurchases();
   }

   public static void onConsumeFailed(String token, String error) {
      Logger.log("GooglePayment", "onConsumePuchaseFailed: " + error);
      if(callback != null) {
         PurchaseCallback currentCallback = callback;
         // Reads the product from pendingPurchase, which onPurchaseOk sets before it starts the
         // consume for this callback.
         String productId = (String)pendingPurchase.getSkus().get(0);
         currentCallback.onFailed(productId, error);
      }

      clearPending();
   }

   public static void onConsumeOk(String token) {
      Logger.log("GooglePayment", "onConsumePuchaseOK: " + token);
      if(callback != null) {
         callback.onConsumed((String)pendingPurchase.getSkus().get(0));
      }

      clearPending();
   }

   public static void onPurchaseFailed(String error) {
      Logger.log("GooglePayment", "onPurchaseGoogleProductFailed: " + error);
      // State is cleared only when a purchase is actually waiting, so a failure with no pending
      // product changes nothing.
      if(callback != null && !pendingProductId.isEmpty()) {
         String productId = pendingProductId;
         PurchaseCallback currentCallback = callback;
         currentCallback.onFailed(productId, error);
         clearPending();
      }

   }

   public static void onPurchaseOk(Purchase purchase) {
      Logger.log("GooglePayment", "onPurchaseGoogleProductOK: " + (String)purchase.getSkus().get(0));
      // A purchase is consumed only if it is fully purchased, matches the pending product and a
      // callback is waiting; a pending-state purchase or another product is logged and left alone.
      if(purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && pendingProductId.equals(purchase.getSkus().get(0)) && callback != null) {
         pendingPurchase = purchase;
         billing.consumeAfterConnect(purchase.getPurchaseToken());
      }

   }

   public static void onQueryFailed(String error) {
      Logger.log("GooglePayment", "onQueryGoogleProductsFailed: " + error);
      // With no product or no callback there is no one to notify, so the state is just cleared.
      if(pendingProductId.isEmpty() | callback == null) {
         clearPending();
      } else {
         String productId = pendingProductId;
         PurchaseCallback currentCallback = callback;
         currentCallback.onFailed(productId, error);
         clearPending();
      }

   }

   public static void onQueryFinished(List<SkuDetails> detailsList) {
      Logger.log("GooglePayment", "onQueryGoogleProductsFinished: " + detailsList.size());

      for(int index = 0; index < detailsList.size(); ++index) {
         SkuDetails details = (SkuDetails)detailsList.get(index);
         Logger.log("GooglePayment", "[" + (index + 1) + "]" + details);
         // For example, a list of A then B with B pending launches the flow for B and stops; if no
         // entry matches, nothing is launched and the pending state stays set.
         if(pendingProductId.equals(details.getSku()) && callback != null) {
            billing.launchPurchaseFlow(details, activity);
            break;
         }
      }

   }

   public static void queryProduct(String productId, PurchaseCallback purchaseCallback) {
      Logger.log("GooglePayment", "start queryGoogleProduct " + productId);
      ArrayList productIds = new ArrayList();
      productIds.add(productId);
      // Calling again before the previous purchase ends overwrites its callback and product id.
      callback = purchaseCallback;
      pendingProductId = productId;
      billing.queryProductWhenReady(productIds);
   }

   public static void clearPending() {
      pendingPurchase = null;
      callback = null;
      pendingProductId = "";
   }

   public static void init(Activity hostActivity) {
      // The manager is created once and reused, but connect rebuilds the billing client on every
      // init.
      if(billing == null) {
         billing = new BillingManager();
      }

      activity = hostActivity;
      billing.connect(hostActivity);
   }
}
