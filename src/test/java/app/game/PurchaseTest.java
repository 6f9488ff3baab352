/*
 * Exercises coin purchases, with BillingClient.answerPaid deciding whether a launched purchase
 * flow reports a paid purchase. A paid purchase is consumed by GooglePayment, which logs the
 * consume under its own tag, and credited by the upgrade scene's onConsumed to
 * GameScreen.totalScore; a start of the app checks for purchases left unconsumed. answerPaid is
 * cleared in every finally, so a failing test cannot leave later tests paid.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsParams;
import com.obvitix.criticalraiden.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PurchaseTest {

    /**
     * Launches the app, waits until it leaves scene 0, and enters the upgrade scene directly with
     * its bitmaps loaded; the 800 ms pause lets it settle before the first tap.
     */
    private static GameHost upgradeScreen() {
        GameHost host = GameHost.launch();
        assertTrue(host.waitFor(() -> host.view.sceneId != 0, 10000));
        host.view.upgradeScene.loadBitmaps(host.view.resources);
        host.view.upgradeScene.startGame();
        GameHost.pass(800);
        return host;
    }

    @Test
    public void theCoinPanelBuysAPackOnlyWhenPaid() {
        GameHost host = upgradeScreen();
        try {
            GameScreen.totalScore = 0;
            GameScreen.bonusScore = 0;
            // The tap at 300,90 opens the coin panel, mode 10.
            host.tap(300, 90);
            assertEquals(10, host.view.upgradeScene.mode);
            // unpaid: nothing is added and the panel stays open
            host.tap(350, 275);
            assertEquals(0, (int) GameScreen.totalScore);
            assertEquals(10, host.view.upgradeScene.mode);

            // Paid, the same tap adds 5000, and clearing the balance and reloading the config
            // brings the 5000 back, so the credit was saved.
            BillingClient.answerPaid = true;
            host.tap(350, 275);
            BillingClient.answerPaid = false;
            assertEquals(5000, (int) GameScreen.totalScore);
            GameScreen.totalScore = 0;
            SaveManager.loadConfig();
            assertEquals(5000, (int) GameScreen.totalScore);
        } finally {
            BillingClient.answerPaid = false;
            host.stop();
        }
    }

    @Test
    public void aPaidPurchaseLeftUnconsumedIsConsumedByTheNextStartsCheckOnlyOnce() {
        // paid for in a run that ended before its consume
        List<String> tokens = new ArrayList<>();
        // A separate client plays the earlier run: its listener records the token of the paid
        // purchase, and nothing consumes it.
        BillingClient store = BillingClient.newBuilder(RuntimeEnvironment.getApplication())
                .setListener((result, purchases) -> tokens.add(purchases.get(0).getPurchaseToken())).build();
        store.startConnection(new BillingClientStateListener() {
            public void onBillingSetupFinished(BillingResult result) {
            }

            public void onBillingServiceDisconnected() {
            }
        });
        BillingClient.answerPaid = true;
        try {
            // The product query's callback launches the flow with the first product details;
            // answerPaid is true only around this call.
            store.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(List.of("coin.100")).setType("inapp").build(),
                    (result, details) -> store.launchBillingFlow(null, BillingFlowParams.newBuilder().setSkuDetails(details.get(0)).build()));
        } finally {
            BillingClient.answerPaid = false;
        }

        GameHost host = GameHost.launch();
        try {
            // The next launch must consume that token, seen as exactly one onConsume line in the
            // log.
            assertEquals(List.of("onConsumePuchaseOK: " + tokens.get(0)), consumeReports());
            // a consumed token answers ITEM_NOT_OWNED, which is no failure
            GooglePayment.checkRecentPurchases();
            assertEquals(List.of("onConsumePuchaseOK: " + tokens.get(0)), consumeReports());
        } finally {
            host.stop();
        }
    }

    /**
     * Collects the GooglePayment log messages that start with onConsume, in log order.
     */
    private static List<String> consumeReports() {
        return ShadowLog.getLogsForTag("GooglePayment").stream().map(item -> item.msg)
                .filter(msg -> msg.startsWith("onConsume")).collect(Collectors.toList());
    }

    @Test
    public void responseCodesProductAmountsAndTheCallbacks() {
        GameHost host = upgradeScreen();
        try {
            BillingManager billing = new BillingManager();
            // Known response codes map to their names, and 12 is reported as UNKNOWN_ERROR.
            assertEquals("OK", billing.responseCodeName(0));
            assertEquals("USER_CANCELED", billing.responseCodeName(1));
            assertEquals("ITEM_UNAVAILABLE", billing.responseCodeName(4));
            assertEquals("ITEM_NOT_OWNED", billing.responseCodeName(8));
            assertEquals("SERVICE_DISCONNECTED", billing.responseCodeName(-1));
            assertEquals("UNKNOWN_ERROR", billing.responseCodeName(12));

            // The credited amount follows the pack named after the common prefix, so coin.5000
            // adds 5000, and coin.7 adds nothing.
            String[] ids = {"coin.100", "coin.5000", "coin.11000", "coin.25000", "coin.7"};
            int[] amounts = {100, 5000, 11000, 25000, 0};
            for (int i = 0; i < ids.length; i++) {
                GameScreen.totalScore = 0;
                host.view.upgradeScene.onConsumed("com.obvitix.criticalraiden." + ids[i]);
                assertEquals(ids[i], amounts[i], (int) GameScreen.totalScore);
            }

            List<String> calls = new ArrayList<>();
            PurchaseCallback callback = new PurchaseCallback() {
                public void onConsumed(String productId) {
                    calls.add("consumed " + productId);
                }

                public void onFailed(String productId, String error) {
                    calls.add("failed " + productId + " " + error);
                }
            };
            // Unpaid, p's flow reports USER_CANCELED; paid, q's flow is consumed, and each reaches
            // the callback exactly once.
            GooglePayment.queryProduct("p", callback);
            BillingClient.answerPaid = true;
            GooglePayment.queryProduct("q", callback);
            BillingClient.answerPaid = false;
            // the flow's end clears the callback: a late report reaches no one
            GooglePayment.onPurchaseFailed("ERROR");
            assertEquals(List.of("failed p USER_CANCELED", "consumed q"), calls);
        } finally {
            BillingClient.answerPaid = false;
            host.stop();
        }
    }
}
