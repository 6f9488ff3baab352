/*
 * Plays the wheel from the title with the game loop running. A tap opens scene 32, a spin goes on
 * to the prize scene 7, back returns to 32, and a spin with 499 crystals opens popup 31 instead.
 * The cost and the prize are read from the statics GameScreen.totalScore, bombCharges and
 * SaveManager.bestLevel.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.obvitix.criticalraiden.GameHost;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LuckyWheelTest {

    @Test
    public void aSpinCostsFiveHundredAndShowsItsPrizeThenTooFewCrystalsOpenThePopup() {
        GameScreen.totalScore = 500;
        GameHost host = Stage.atTitle();
        try {
            host.tap(240, 540);
            assertTrue(host.waitFor(() -> host.view.sceneId == 32 && host.view.slotScene.state == 2, 5000));
            // The two counts are summed before the spin, so the gain shows whichever of them the
            // prize raised.
            int charges = GameScreen.bombCharges + SaveManager.bestLevel;
            host.tap(240, 665);
            assertTrue(host.waitFor(() -> host.view.sceneId == 7 && host.view.prizeScene.phase == 3, 10000));
            int won = host.view.slotScene.reelIndex;
            assertEquals(won + 10, host.view.prizeScene.kind);
            float coins = GameScreen.totalScore;
            int gain = GameScreen.bombCharges + SaveManager.bestLevel - charges;
            // The 500 stake is spent first, so a coin prize leaves exactly 100, 500 or 1000 and no
            // extra charge, and any other prize leaves 0 coins and at least one charge.
            assertTrue("outcome " + won + " coins " + coins + " charges +" + gain,
                    (coins == 100 || coins == 500 || coins == 1000) ? gain == 0 : coins == 0 && gain > 0);

            host.back();
            assertTrue(host.waitForScene(32, 3000));
            GameScreen.totalScore = 499;
            host.tap(240, 665);
            assertTrue(host.waitFor(() -> host.view.sceneId == 31 && host.view.buyPlanePopup.phase == 1, 1000));
            // At 499 the popup opens and nothing is taken from the balance.
            assertEquals(499f, GameScreen.totalScore, 0);
            host.tap(380, 330);
            assertTrue(host.waitForScene(32, 1000));
            host.tap(400, 770);
            assertTrue(host.waitForScene(10, 3000));
        } finally {
            host.stop();
        }
    }
}
