/*
 * Buys one upgrade level through taps on a running GameHost. It then checks the cost, the effect
 * on startWeapon, the save, and the way back from the ad offer. Flag 1, a total of 3000, and
 * cleared levels and achievements are set before launch, so the outcome does not depend on earlier
 * tests.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.obvitix.criticalraiden.GameHost;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UpgradeScreenTest {

    @Test
    public void buyingALevelSpendsItsCostRaisesTheSlotAndIsSaved() {
        MenuScreen.unlockedFlags[1] = true;
        GameScreen.totalScore = 3000;
        Arrays.fill(GameView.upgradeLevels, 0);
        Arrays.fill(Achievements.unlocked, false);
        GameHost host = Stage.atTitle();
        try {
            host.tap(240, 440);
            assertTrue(host.waitFor(() -> host.view.sceneId == 18 && host.view.upgradeScene.mode == 1, 5000));
            // the buy button of the third slot
            host.tap(400, 420);
            // the first upgrade wins achievement 19, whose banner returns here
            assertTrue(host.waitFor(() -> host.view.sceneId == 5 && host.view.rewardScene.ids[0] == 29, 2000));
            // 3000 less the level-0 price of 1000 leaves 2000.
            assertEquals(2000f, GameScreen.totalScore, 0);
            assertEquals(1, GameView.upgradeLevels[2]);
            assertEquals(1, GameScreen.startWeapon);
            assertTrue(host.waitForScene(18, 5000));

            // Zeroing the level in memory first proves that loadConfig restores the bought level
            // from the save.
            GameView.upgradeLevels[2] = 0;
            SaveManager.loadConfig();
            assertEquals(1, GameView.upgradeLevels[2]);

            // the ad offer opens and closes back here
            host.tap(100, 690);
            assertTrue(host.waitFor(() -> host.view.sceneId == 31 && host.view.buyPlanePopup.phase == 1, 1000));
            host.tap(380, 330);
            assertTrue(host.waitForScene(18, 1000));
        } finally {
            host.stop();
        }
    }
}
