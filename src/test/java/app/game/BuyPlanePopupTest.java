/*
 * Works the popup at scene 31 through GameHost taps. The first test opens it from the hangar for
 * plane 0. With 4999 coins the confirm tap only leads on to the ad offer, and closing it returns
 * to scene 15. With 5000 the plane is bought, the coins fall to 0 and the unlock survives a config
 * reload. The second test opens the popup from the upgrade scene with no coins. With no reward
 * ready, the confirm shows a toast and returns to scene 18. With AdmobManager.rewardReady set, the
 * same tap adds 100 coins, which are saved.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.minicraft.androidplugin.AdmobManager;
import com.obvitix.criticalraiden.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BuyPlanePopupTest {

    @Test
    public void aPlaneIsBoughtWithExactlyItsPriceOwnedAndSaved() {
        GameHost host = GameHost.launch();
        try {
            assertTrue(host.waitFor(() -> host.view.sceneId != 0, 10000));
            Unlocks.unlocked[0] = false;
            GameScreen.totalScore = 4999;
            host.view.hangarScene.loadBitmaps(host.view.resources);
            host.view.hangarScene.start();
            // Time is let pass so the hangar has finished starting before the taps arrive.
            GameHost.pass(800);
            host.tap(400, 660);
            host.tap(240, 660);
            assertTrue(host.waitForScene(31, 1000));
            GameHost.pass(200);
            // one coin short: the popup offers the ad instead
            host.tap(240, 510);
            // 4999 is one coin short of the price, so the tap unlocks nothing and the popup moves
            // on to the ad offer.
            assertFalse(Unlocks.unlocked[0]);
            host.tap(380, 330);
            assertTrue(host.waitForScene(15, 1000));

            GameScreen.totalScore = 5000;
            host.tap(240, 660);
            assertTrue(host.waitForScene(31, 1000));
            GameHost.pass(200);
            host.tap(240, 510);
            assertTrue(Unlocks.unlocked[0]);
            // Exactly the price is spent, so the balance lands on 0.
            assertEquals(0, (int) GameScreen.totalScore);
            host.tap(240, 510);
            assertTrue(host.waitForScene(15, 1000));
            // Clearing the flag and then reloading proves the purchase was written to the save.
            Unlocks.unlocked[0] = false;
            SaveManager.loadConfig();
            assertTrue(Unlocks.unlocked[0]);
        } finally {
            host.stop();
        }
    }

    @Test
    public void theAdOfferClosesWithAToastOrGivesTheReward() {
        GameHost host = GameHost.launch();
        try {
            assertTrue(host.waitFor(() -> host.view.sceneId != 0, 10000));
            GameScreen.totalScore = 0;
            host.view.upgradeScene.loadBitmaps(host.view.resources);
            host.view.upgradeScene.startGame();
            GameHost.pass(800);
            host.tap(100, 690);
            assertTrue(host.waitForScene(31, 1000));
            GameHost.pass(200);
            host.tap(240, 510);
            assertTrue(host.waitForScene(18, 1000));
            // The toast text is compared in full, so any change to the message breaks this
            // assertion.
            assertEquals("No Video Ads Right now, Please try again later!", ShadowToast.getTextOfLatestToast());
            assertEquals(0, (int) GameScreen.totalScore);

            host.tap(100, 690);
            assertTrue(host.waitForScene(31, 1000));
            GameHost.pass(200);
            // The flag is set only around the one tap, so the reward path runs once. The finally
            // block clears it again so other tests never see it set.
            AdmobManager.rewardReady = true;
            host.tap(240, 510);
            AdmobManager.rewardReady = false;
            assertEquals(100, (int) GameScreen.totalScore);
            GameHost.pass(200);
            // After the reward, the popup stays on scene 31 at its own step, and one more OK is
            // needed to leave.
            assertEquals(31, host.view.sceneId);
            // the reward's own step closes on OK
            host.tap(240, 510);
            assertTrue(host.waitForScene(18, 1000));
            // Clearing the coins and then reloading proves the 100 coins were saved.
            GameScreen.totalScore = 0;
            SaveManager.loadConfig();
            assertEquals(100, (int) GameScreen.totalScore);
        } finally {
            AdmobManager.rewardReady = false;
            host.stop();
        }
    }
}
