/*
 * Calls checkDailyReset directly, using the current day number. If the last visit was yesterday,
 * the streak grows by one and scene 8 opens. On the same day nothing changes, and a gap of two
 * days sets the streak back to 0. The test also checks that applyReward(7) picks a prize kind from
 * 0 to 6 whose return scene is 8.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DailyStreakRulesTest {

    @Test
    public void theStreakGrowsOnTheNextDayToSevenAndAGapStartsItAgain() {
        GameView2 view = Stage.still();
        Overlay daily = view.dailyRewardScene;
        int today = (int) (System.currentTimeMillis() / 86400000);

        Overlay.lastDay = today - 1;
        Overlay.streak = 6;
        view.sceneId = 10;
        daily.checkDailyReset();
        // A streak of 6 from yesterday becomes 7 today, and lastDay moves to today.
        assertEquals(7, Overlay.streak);
        assertEquals(today, Overlay.lastDay);
        assertEquals(8, view.sceneId);

        Overlay.lastDay = today - 1;
        daily.checkDailyReset();
        // Another next-day visit leaves the streak at 7, so it stops growing at seven.
        assertEquals(7, Overlay.streak);

        view.sceneId = 10;
        // lastDay is now today, so this check neither grows the streak nor switches away from
        // scene 10.
        daily.checkDailyReset();
        assertEquals(7, Overlay.streak);
        assertEquals(10, view.sceneId);

        Overlay.lastDay = today - 2;
        daily.checkDailyReset();
        // A last visit two days back means a day was missed, so the streak restarts at 0 and the
        // reward scene still opens.
        assertEquals(0, Overlay.streak);
        assertEquals(8, view.sceneId);

        // the seventh day and on: one of the seven daily rewards at random
        daily.applyReward(7);
        assertTrue(view.prizeScene.kind >= 0 && view.prizeScene.kind <= 6);
        assertEquals(8, view.prizeScene.returnSceneId);
    }
}
