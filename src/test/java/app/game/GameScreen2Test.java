/*
 * Drives the stage-clear scene of a view that Stage.flight builds with no game loop, so
 * completeLevel and applyReward are called directly and the button's effect is followed by
 * stepping updateScene by hand. The outcomes live in shared statics of GameScreen, SaveManager and
 * BossStage, so each test sets the values it checks right before it acts.
 */
package app.game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The stage clear: which stage it opens and saves, and where its two buttons lead. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameScreen2Test {

    @Test
    public void aClearedStageOpensTheNextOnlyFromTheFurthestAndStopsAtTwelve() {
        GameView2 view = Stage.flight(1, false);
        // Stage 1 is behind the furthest level 3, so clearing it moves the stage to 2, leaves the
        // level at 3, and raises the stage's stars from 0 to 1.
        BossStage.levelStars[0] = 0;
        SaveManager.level = 3;
        view.rewardWheelScene.completeLevel();
        assertEquals(2, GameScreen.stage);
        assertEquals(3, SaveManager.level);
        assertEquals(1, BossStage.levelStars[0]);

        GameScreen.stage = 3;
        view.rewardWheelScene.completeLevel();
        // The level is zeroed before load, so the 4 read back can only come from the save that
        // completeLevel wrote when the furthest stage, 3, was cleared.
        SaveManager.level = 0;
        SaveManager.load();
        assertEquals(4, SaveManager.level);

        // At stage 12 nothing opens further: both the stage and the level stay at 12.
        GameScreen.stage = 12;
        SaveManager.level = 12;
        view.rewardWheelScene.completeLevel();
        assertEquals(12, GameScreen.stage);
        assertEquals(12, SaveManager.level);
    }

    @Test
    public void aShieldWonOnTheWheelIsThereAtTheNextTakeOffAlsoAfterARestart() {
        GameView2 view = Stage.flight(1, false);
        SaveManager.bestLevel = 2;
        GameScreen.shieldCharges = 0;
        view.rewardWheelScene.applyReward(7);
        // bestLevel is cleared and the config reloaded so that the 3 charges must come through
        // what applyReward saved; resetState plays the next take-off.
        SaveManager.bestLevel = 0;
        SaveManager.loadConfig();
        view.levelScene.resetState();
        assertEquals(3, GameScreen.shieldCharges);
    }

    @Test
    public void theUpgradeButtonLeadsToTheUpgradeScreen() {
        GameView2 view = Stage.flight(1, false);
        GameScreen2 clear = view.rewardWheelScene;
        clear.loadBitmaps(view.resources);
        clear.reset();
        // past the wheel, whose run the stage test plays
        clear.state = 5;
        clear.onTouchDown(100, 665);
        clear.onTouchUp(100, 665);
        // Frames run only while the scene is still 22, the stage clear, and at most 25 of them, so
        // a button that leads nowhere fails the test instead of hanging it.
        for (int i = 0; i < 25 && view.sceneId == 22; i++) {
            view.updateScene();
        }
        assertEquals(18, view.sceneId);
    }
}
