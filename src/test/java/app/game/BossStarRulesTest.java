/*
 * Calls BossStage directly on a still view instead of driving it by taps. A touch on a row the
 * boss's stars allow sets selectedBossId, stageProgress and GameScreen.stage, then opens scene 15,
 * while a row above the stars starts nothing. Upgrade raises stars only up to the row just flown
 * and saves the result through SaveManager. Update unlocks achievement 27 and queues banner 37
 * once every boss holds at least two stars, without also unlocking 28.
 */
package app.game;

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
public class BossStarRulesTest {

    @Test
    public void aRowSetsTheBossAndProgressAndAStarComesOnlyUpToThatRow() {
        GameView2 view = Stage.still();
        BossStage bosses = view.bossSelectScene;
        Arrays.fill(BossStage.levelStars, 0);
        BossStage.levelStars[7] = 2;

        // elite boss 8, second row
        bosses.currentIndex = 7;
        // The test sets stateId 10 with a zero timer instead of running the screen's entrance. It
        // then touches at y 400, which is the second row.
        bosses.stateId = 10;
        bosses.stateTimer = 0;
        bosses.onTouchDown(240, 400);
        bosses.onTouchUp(240, 400);
        // Four updates let the selection play out before its effects are read.
        for (int i = 0; i < 4; i++) {
            bosses.update();
        }
        assertEquals(102, BossStage.selectedBossId);
        assertEquals(12, BossStage.stageProgress);
        assertEquals(128, GameScreen.stage);
        assertEquals(15, view.sceneId);

        // a row above the stars is locked
        BossStage.levelStars[7] = 1;
        bosses.stateId = 10;
        bosses.onTouchDown(240, 400);
        bosses.onTouchUp(240, 400);
        // The timer stays at 0, which shows the touch on a locked row started no selection.
        assertEquals(0, bosses.stateTimer);

        // a cleared row gives a star only up to that row: row 2 (progress 12) takes 2 stars to 3
        BossStage.levelStars[7] = 2;
        // The boss starts at 2 stars on row 2, and two upgrades add only one star. The first
        // raises it to 3, and the second stops at the row's limit. Row 1 likewise takes 1 star to
        // 2 and no further.
        bosses.upgrade();
        bosses.upgrade();
        assertEquals(3, BossStage.levelStars[7]);
        bosses.currentIndex = 0;
        BossStage.levelStars[0] = 1;
        BossStage.stageProgress = 1;
        bosses.upgrade();
        bosses.upgrade();
        assertEquals(2, BossStage.levelStars[0]);
        // Clearing the value and then loading the config proves that upgrade wrote the new count
        // to storage.
        BossStage.levelStars[0] = 0;
        SaveManager.loadConfig();
        assertEquals(2, BossStage.levelStars[0]);
    }

    @Test
    public void everyBossAtTwoStarsWinsAchievement27Only() {
        GameView2 view = Stage.still();
        BossStage bosses = view.bossSelectScene;
        Arrays.fill(Achievements.unlocked, false);
        Arrays.fill(BossStage.levelStars, 2);
        // A single boss at one star is enough to keep 27 locked. Raising it to 3 meets the
        // two-star minimum for all bosses on the next update.
        BossStage.levelStars[11] = 1;
        bosses.stateId = 10;
        bosses.stateTimer = 0;
        bosses.update();
        assertFalse(Achievements.unlocked[27]);
        BossStage.levelStars[11] = 3;
        bosses.update();
        assertTrue(Achievements.unlocked[27]);
        assertFalse(Achievements.unlocked[28]);
        assertEquals(37, view.rewardScene.ids[0]);
    }
}
