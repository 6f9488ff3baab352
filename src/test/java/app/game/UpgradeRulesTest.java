/*
 * Drives the upgrade scene by hand, with no running loop, to pin down prices and purchase rules.
 * The first test reads the price table, then buys slot 0 three times from level 4: one crystal
 * short, with exactly the price, and once the slot is full. The second starts the upgrade tip and
 * checks that its tap makes the purchase. Static totals, levels and achievement flags are reset
 * first because they persist across tests in one JVM.
 */
package app.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UpgradeRulesTest {

    /**
     * Presses and releases the slot-0 buy button, then gives the scene four update ticks; the
     * assertions after each call rely on the purchase being settled within them.
     */
    private static void buySlotZero(GameView2 view) {
        view.upgradeScene.onTouchDown(400, 280);
        view.upgradeScene.onTouchUp(400, 280);
        for (int i = 0; i < 4; i++) {
            view.upgradeScene.update();
        }
    }

    @Test
    public void eachLevelCostsItsPriceUpToLevelFiveAndAFullSlotShowsRewardTwo() {
        GameView2 view = Stage.still();
        GameView upgrades = view.upgradeScene;
        int[] costs = new int[6];
        for (int level = 0; level < 6; level++) {
            costs[level] = upgrades.getUpgradeCost(level);
        }
        // Prices grow 1000, 2000, 4000, 8000, 15000, and level 5, the top, costs 0.
        assertArrayEquals(new int[]{1000, 2000, 4000, 8000, 15000, 0}, costs);

        Arrays.fill(GameView.upgradeLevels, 0);
        Arrays.fill(Achievements.unlocked, false);
        GameView.upgradeLevels[0] = 4;
        upgrades.enterLevelSelect();
        view.sceneId = 18;

        // Level 4 needs 15000, so 14999 is one crystal short: the level, the total and the scene
        // all stay unchanged.
        GameScreen.totalScore = 14999;
        buySlotZero(view);
        assertEquals(4, GameView.upgradeLevels[0]);
        assertEquals(14999f, GameScreen.totalScore, 0);
        assertEquals(18, view.sceneId);

        // With exactly 15000 the slot reaches level 5 and the total drops to 0; achievements 19
        // and 20 are won, but not 26.
        GameScreen.totalScore = 15000;
        buySlotZero(view);
        assertEquals(5, GameView.upgradeLevels[0]);
        assertEquals(0f, GameScreen.totalScore, 0);
        assertTrue(Achievements.unlocked[19] && Achievements.unlocked[20]);
        assertFalse(Achievements.unlocked[26]);
        // The expected step depends on MainActivity.tutorialOn: 2.0 with it on, 1.6 with it off.
        assertEquals(com.obvitix.criticalraiden.MainActivity.tutorialOn ? 2.0f : 1.6f, Enemy.scoreStep, 0.001f);

        // A full slot spends nothing even with 100000 crystals; the scene switches to 5 with
        // reward id 2 in its first place.
        view.sceneId = 18;
        view.rewardScene.count = 0;
        GameScreen.totalScore = 100000;
        buySlotZero(view);
        assertEquals(5, GameView.upgradeLevels[0]);
        assertEquals(100000f, GameScreen.totalScore, 0);
        assertEquals(5, view.sceneId);
        assertEquals(2, view.rewardScene.ids[0]);
    }

    @Test
    public void theUpgradeTutorialsTapBuysTheSecondSlot() {
        GameView2 view = Stage.still();
        Arrays.fill(GameView.upgradeLevels, 0);
        GameScreen.totalScore = 0;
        view.upgradeScene.loadBitmaps(view.resources);
        view.upgradeScene.enterLevelSelect();
        // Fourteen ticks before the tap, and up to fourteen after it that stop once scene 4 is
        // left, bring the game back to scene 18.
        view.tipScene.start(5, 18);
        for (int i = 0; i < 14; i++) {
            view.tipScene.tick();
        }
        view.tipScene.onTouch(380, 350);
        for (int i = 0; i < 14 && view.sceneId == 4; i++) {
            view.tipScene.tick();
        }
        assertEquals(18, view.sceneId);
        for (int i = 0; i < 4; i++) {
            view.upgradeScene.update();
        }
        // The slot-1 purchase went through with a total of 0, though level 0 costs 1000, and the
        // total stays 0.
        assertEquals(1, GameView.upgradeLevels[1]);
        assertEquals(0f, GameScreen.totalScore, 0);
    }
}
