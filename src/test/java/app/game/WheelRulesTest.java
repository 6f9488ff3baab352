/*
 * Tests the crystal wheel held by SlotScene without a running loop. The first test shows how owned
 * planes shrink the reel, and how applyReward hands out plane, crystal, bomb, prize-scene and
 * shield rewards. The second spins 200 times with a seeded random. It checks the cost, that every
 * spin stops, which reel indices can be won, and the refusal when crystals run short.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WheelRulesTest {

    @Test
    public void theReelShrinksWithOwnedPlanesAndEachPrizeIsApplied() {
        GameView2 view = Stage.still();
        SlotScene wheel = view.slotScene;
        boolean[] planes = Unlocks.unlocked;
        planes[0] = planes[1] = planes[2] = false;
        wheel.init();
        // Traced reel sizes: with none of planes 0 to 2 owned it is 15, with only plane 1 it is
        // 15, with planes 0 and 1 it is 13, and with only plane 0 it is 14.
        assertEquals(15, wheel.reelCount);
        planes[1] = true;
        wheel.init();
        assertEquals(15, wheel.reelCount);
        planes[0] = true;
        wheel.init();
        assertEquals(13, wheel.reelCount);
        planes[1] = false;
        wheel.init();
        assertEquals(14, wheel.reelCount);

        planes[0] = planes[1] = planes[2] = false;
        // Rewards 5, 13 and 14 together unlock planes 0, 1 and 2.
        wheel.applyReward(5);
        wheel.applyReward(13);
        wheel.applyReward(14);
        assertTrue(planes[0] && planes[1] && planes[2]);
        GameScreen.totalScore = 0;
        int left = GameScreen.bombCharges;
        SaveManager.bestLevel = 2;
        GameScreen.shieldCharges = 0;
        // Together these three give 1000 crystals and three more bombs, and switch to prize scene
        // 7 of kind 11, which returns to scene 32.
        wheel.applyReward(10);
        wheel.applyReward(3);
        wheel.applyReward(1);
        assertEquals(1000f, GameScreen.totalScore, 0);
        assertEquals(left + 3, GameScreen.bombCharges);
        assertEquals(7, view.sceneId);
        assertEquals(11, view.prizeScene.kind);
        assertEquals(32, view.prizeScene.returnSceneId);
        // the shield is saved: the next take-off has it, also after a restart
        SaveManager.bestLevel = 0;
        SaveManager.loadConfig();
        view.levelScene.resetState();
        assertEquals(3, GameScreen.shieldCharges);
    }

    @Test
    public void aSpinCostsFiveHundredAndStopsOnlyOnTheWinnableSymbols() {
        GameView2 view = Stage.still();
        SlotScene wheel = view.slotScene;
        Unlocks.unlocked[0] = Unlocks.unlocked[1] = Unlocks.unlocked[2] = false;
        wheel.init();
        // A fixed seed makes the 200 spins, and so the set of won indices, the same on every run.
        GameView2.random = new Random(5);
        Set<Integer> won = new TreeSet<>();
        for (int spin = 0; spin < 200; spin++) {
            GameScreen.totalScore = 500;
            wheel.startSpin();
            // State 3 is a spin under way and state 2 a stopped wheel; the 500 charged leaves
            // exactly 0.
            assertEquals(3, wheel.state);
            assertEquals(0f, GameScreen.totalScore, 0);
            // The 1000-frame cap turns a wheel that never stops into a failed assertion instead of
            // a hung test.
            for (int frame = 0; frame < 1000 && wheel.state == 3; frame++) {
                wheel.update();
            }
            assertEquals(2, wheel.state);
            won.add(wheel.reelIndex);
        }
        // Indices 5, 13 and 14, the plane rewards above, must never win while those planes are
        // locked, and at least ten distinct indices must appear.
        assertFalse(won.toString(), won.contains(5) || won.contains(13) || won.contains(14));
        assertTrue(won.toString(), won.size() >= 10);

        // too few crystals: the popup says so and nothing is spent
        view.sceneId = 32;
        // 499 is one short of the 500 price: the wheel stays stopped, popup scene 31 opens and the
        // total is untouched.
        GameScreen.totalScore = 499;
        wheel.startSpin();
        assertEquals(2, wheel.state);
        assertEquals(31, view.sceneId);
        assertEquals(499f, GameScreen.totalScore, 0);
    }
}
