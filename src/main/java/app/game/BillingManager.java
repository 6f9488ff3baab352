/*
 * Wraps a single static Play Billing client for in-app products and forwards every asynchronous
 * outcome to GooglePayment's static handlers. connect must run first, since every other method
 * reads the static client field. Each public entry point checks isReady and either acts at once or
 * starts a connection whose setup callback does the same work when the response code is 0. On any
 * other setup result the request is dropped without notice. A purchase runs through
 * queryProductWhenReady, launchPurchaseFlow, onPurchasesUpdated and consumeAfterConnect, and
 * GooglePayment decides between steps which call comes next.
 */
package app.game;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.Iterator;
import java.util.List;

public class BillingManager implements PurchasesUpdatedListener {
   /**
    * Static, so every BillingManager instance shares the one client built by the latest connect
    * call; it is null until connect runs.
    */
   private static BillingClient client;

   /**
    * Receives the result of the flow started by launchBillingFlow, because connect registers this
    * object as the client's listener. Code 0 with a list hands each purchase to
    * GooglePayment.onPurchaseOk, which filters by state and product. Any other outcome, including
    * code 0 with a null list, is reported once as a failure name.
    */
   @Override
   public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
      int code = result.getResponseCode();
      if(code == 0 && purchases != null) {
         Iterator iterator = purchases.iterator();

         while(iterator.hasNext()) {
            Purchase purchase = (Purchase)iterator.next();
            GooglePayment.onPurchaseOk(purchase);
         }
      } else {
         String error;
         // Cancellation is named directly here; responseCodeName(1) gives the same string.
         if(code == 1) {
            error = "USER_CANCELED";
         } else {
            error = this.responseCodeName(code);
         }

         GooglePayment.onPurchaseFailed(error);
      }

   }

   /**
    * Starts the sweep of purchase history, connecting first when needed; if setup finishes with a
    * non-zero code nothing is queried.
    */
   public void checkRecentPurchases() {
      if(client.isReady()) {
         this.checkRecentPurchasesImpl();
      } else {
         BillingClientStateListener listener = new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
               if(result.getResponseCode() == 0) {
                  BillingManager.this.checkRecentPurchasesImpl();
               }

            }

            @Override
            public void onBillingServiceDisconnected() {
            }
         };
         client.startConnection(listener);
      }
   }

   /**
    * Asks for the in-app purchase history and consumes every returned token, so an item bought
    * earlier but never consumed can be bought again. Results come back through consumeNow's
    * listener, so they reach GooglePayment.onConsumeOk or onConsumeFailed just as a fresh purchase
    * does.
    */
   void checkRecentPurchasesImpl() {
      PurchaseHistoryResponseListener listener = new PurchaseHistoryResponseListener() {
         @Override
         public void onPurchaseHistoryResponse(BillingResult result, List<PurchaseHistoryRecord> records) {
            if(result.getResponseCode() == 0 && records != null) {
               Iterator iterator = records.iterator();

               while(iterator.hasNext()) {
                  PurchaseHistoryRecord record = (PurchaseHistoryRecord)iterator.next();
                  StringBuilder message = new StringBuilder();
                  message.append("checkRecentPurchasesImpl: item[");
                  // Only the first product id of the record is logged.
                  message.append((String)record.getSkus().get(0));
                  message.append("] has been purchased, consume it now");
                  Logger.log("GooglePayment", message.toString());
                  BillingManager.this.consumeNow(record.getPurchaseToken());
               }

            }

         }
      };
      client.queryPurchaseHistoryAsync("inapp", listener);
   }

   /**
    * Same connect-then-act pattern as checkRecentPurchases; token is final so the setup listener
    * can capture it.
    */
   public void consumeAfterConnect(final String token) {
      if(client.isReady()) {
         this.consumeNow(token);
      } else {
         BillingClientStateListener listener = new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
               if(result.getResponseCode() == 0) {
                  BillingManager.this.consumeNow(token);
               }

            }

            @Override
            public void onBillingServiceDisconnected() {
            }
         };
         client.startConnection(listener);
      }
   }

   /**
    * Consumes one purchase token and reports the outcome by the token the service passes back.
    * Code 0 goes to onConsumeOk, code 8 is dropped, and every other code goes to onConsumeFailed
    * with its name from responseCodeName.
    */
   void consumeNow(String token) {
      ConsumeResponseListener listener = new ConsumeResponseListener() {
         @Override
         public void onConsumeResponse(BillingResult result, String purchaseToken) {
            int code = result.getResponseCode();
            if(code == 0) {
               GooglePayment.onConsumeOk(purchaseToken);
            } else if(code != 8) {
               // ITEM_NOT_OWNED (8) is not reported as a failure
               GooglePayment.onConsumeFailed(purchaseToken, BillingManager.this.responseCodeName(code));
            }

         }
      };
      ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(token).build();
      client.consumeAsync(params, listener);
   }

   public void connect(Context context) {
      // Each call builds a new client and replaces the shared one without connecting it; the first
      // request then finds isReady false and starts the connection. setListener(this) routes
      // purchase results to onPurchasesUpdated.
      client = BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build();
   }

   /**
    * Opens the purchase screen over activity for an SkuDetails obtained from queryProducts; the
    * final copies let the setup listener reach both arguments after a delayed connection.
    */
   public void launchPurchaseFlow(SkuDetails details, final Activity activity) {
      if(client.isReady()) {
         this.launchBillingFlow(details, activity);
      } else {
         final SkuDetails skuDetails = details;
         BillingClientStateListener listener = new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
               if(result.getResponseCode() == 0) {
                  BillingManager.this.launchBillingFlow(skuDetails, activity);
               }

            }

            @Override
            public void onBillingServiceDisconnected() {
            }
         };
         client.startConnection(listener);
      }
   }

   /**
    * The purchase outcome arrives later through onPurchasesUpdated, not through the BillingResult
    * returned here.
    */
   void launchBillingFlow(SkuDetails details, Activity activity) {
      BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(details).build();
      client.launchBillingFlow(activity, params).getResponseCode();
   }

   /**
    * Entry point for a product lookup; with a ready client the query runs at once, otherwise after
    * a setup that returns 0.
    */
   public void queryProductWhenReady(List<String> skus) {
      if(client.isReady()) {
         this.queryProducts(skus);
      } else {
         final List productIds = skus;
         BillingClientStateListener listener = new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
               if(result.getResponseCode() == 0) {
                  BillingManager.this.queryProducts(productIds);
               }

            }

            @Override
            public void onBillingServiceDisconnected() {
            }
         };
         client.startConnection(listener);
      }
   }

   /**
    * Queries details for the given ids as in-app products. On code 0 it passes the list, as
    * received, to GooglePayment.onQueryFinished; on any other code it passes the code's name to
    * onQueryFailed.
    */
   void queryProducts(List<String> skus) {
      SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
      builder.setSkusList(skus).setType("inapp");
      BillingClient billingClient = client;
      SkuDetailsParams params = builder.build();
      SkuDetailsResponseListener listener = new SkuDetailsResponseListener() {
         @Override
         public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> detailsList) {
            int code = result.getResponseCode();
            if(code == 0) {
               GooglePayment.onQueryFinished(detailsList);
            } else {
               GooglePayment.onQueryFailed(BillingManager.this.responseCodeName(code));
            }

         }
      };
      billingClient.querySkuDetailsAsync(params, listener);
   }

   /**
    * Maps a BillingClient response code to its constant name for logs and callbacks; any code
    * outside -2 to 8, for example 12, yields UNKNOWN_ERROR.
    */
   String responseCodeName(int code) {
      String name;
      switch(code) {
      case -2:
         name = "FEATURE_NOT_SUPPORTED";
         break;
      case -1:
         name = "SERVICE_DISCONNECTED";
         break;
      case 0:
         name = "OK";
         break;
      case 1:
         name = "USER_CANCELED";
         break;
      case 2:
         name = "SERVICE_UNAVAILABLE";
         break;
      case 3:
         name = "BILLING_UNAVAILABLE";
         break;
      case 4:
         name = "ITEM_UNAVAILABLE";
         break;
      case 5:
         name = "DEVELOPER_ERROR";
         break;
      case 6:
         name = "ERROR";
         break;
      case 7:
         name = "ITEM_ALREADY_OWNED";
         break;
      case 8:
         name = "ITEM_NOT_OWNED";
         break;
      default:
         name = "UNKNOWN_ERROR";
      }

      return name;
   }
}
