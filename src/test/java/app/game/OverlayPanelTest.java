/*
 * Steps the stage-1 flight by hand to check when its tutorial popups appear, scene 4 with
 * tipScene.kind naming the tip, and which touch closes each one. answer runs the popup until it
 * waits for input, gives it one touch and runs frames until scene 4 is left, so a wrong touch
 * shows up as the scene staying 4. The upgrade tip is started directly on the upgrade screen,
 * scene 18.
 */
package app.game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/** The tutorial popups: when the stage-1 flight shows them, and the press each one replays. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OverlayPanelTest {

    /** Runs the game's frames until the popup waits for its touch, gives it, and lets it close. */
    private static void answer(GameView2 view, float x, float y) {
        // Up to 20 frames until the popup reaches state 3, its waiting state, so the touch is not
        // given while it is still opening.
        for (int i = 0; i < 20 && view.tipScene.state != 3; i++) {
            view.updateScene();
        }
        view.tipScene.onTouch(x, y);
        for (int i = 0; i < 20 && view.sceneId == 4; i++) {
            view.updateScene();
        }
    }

    @Test
    public void theStageOneTipsComeAtTheirTicksAndTheShieldTipUsesTheShield() {
        GameView2 view = Stage.flight(1, true);
        // Fifteen updates are enough to reach the first tip, kind 1, which any touch closes,
        // returning to the flight, scene 20.
        Stage.fly(view, 15);
        assertEquals(4, view.sceneId);
        assertEquals(1, view.tipScene.kind);
        answer(view, 240, 400);
        assertEquals(20, view.sceneId);

        GameScreen.shieldCharges = 0;
        // Jumping the elapsed ticks to 549 puts the next update at the shield tip's moment, kind
        // 2.
        view.levelScene.enemies.tracker.elapsed = 549;
        Stage.fly(view, 1);
        assertEquals(4, view.sceneId);
        assertEquals(2, view.tipScene.kind);
        // The tip gives a charge to spend, and only a touch on the shield button closes it.
        assertEquals(1, GameScreen.shieldCharges);
        // A touch away from the shield button leaves the tip open in scene 4; the touch at 430,750
        // spends the charge and leads to scene 29.
        answer(view, 240, 400);
        assertEquals(4, view.sceneId);
        answer(view, 430, 750);
        assertEquals(0, GameScreen.shieldCharges);
        assertEquals(29, view.sceneId);
    }

    @Test
    public void theUpgradeTipBuysTheSecondUpgrade() {
        GameView2 view = Stage.flight(1, true);
        // With no upgrades and no crystals, the 385,345 touch buys upgrade 1 for free, since the
        // balance is still 0 afterwards.
        Arrays.fill(GameView.upgradeLevels, 0);
        GameScreen.totalScore = 0;
        view.upgradeScene.loadBitmaps(view.resources);
        view.upgradeScene.enterLevelSelect();
        view.sceneId = 18;
        view.tipScene.start(5, 18);
        answer(view, 385, 345);
        assertEquals(18, view.sceneId);
        // Five frames let the purchase the tip replays take effect on the upgrade screen.
        for (int i = 0; i < 5; i++) {
            view.updateScene();
        }
        assertEquals(1, GameView.upgradeLevels[1]);
        assertEquals(0, (int) GameScreen.totalScore);
    }
}
