/*
 * Tests pause scene 25 over a flight. The first test runs the whole app: it opens the pause with
 * the top-right button, checks that enemies hold still and move on after continue, and toggles the
 * pause with the back key. It then opens the pause by leaving the app, turns sound off and returns
 * to title scene 10. The second test drives one view by hand and checks that a bullet hitting the
 * ship after continue takes its shield.
 */
package com.obvitix.criticalraiden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.game.GameView2;
import app.game.GameScreen;
import app.game.PlayerShip;
import app.game.Stage;
import enemy.GameObject;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PauseTest {

    @Test
    public void thePauseHoldsTheFlightThatMovesOnAfterContinueAndLeadsToSoundAndTheTitle() {
        GameHost host = Stage.title(false);
        try {
            Stage.takeOff(host);
            // Enemy slot 0 is empty until the first enemy appears, and firstEnemyY would fail on
            // it.
            assertTrue(host.waitFor(() -> firstEnemy() != null, 8000));

            // the top-right button
            host.tap(450, 30);
            assertTrue(host.waitForScene(25, 2000));
            // After 700 ms to settle, the first enemy's height must be identical 300 ms later
            // while paused.
            GameHost.pass(700);
            float held = firstEnemyY();
            GameHost.pass(300);
            assertEquals(held, firstEnemyY(), 0);
            host.tap(240, 235);
            assertTrue(host.waitForScene(20, 2000));
            // Continue, at (240,235), must bring back scene 20 and move the enemy off its held
            // height.
            assertTrue(host.waitFor(() -> firstEnemyY() != held, 2000));

            // the back key opens and closes it
            host.back();
            assertTrue(host.waitForScene(25, 2000));
            GameHost.pass(700);
            host.back();
            assertTrue(host.waitForScene(20, 2000));

            // leaving the app opens it ready for a tap; sound off, then the title
            host.main.onPause();
            assertEquals(25, host.view.sceneId);
            assertFalse(GameView2.gameMusic.isPlaying());
            // The tap at (240,475) turns sound off, and the one at (240,355) leads to the title
            // with the loop still running.
            host.tap(240, 475);
            assertTrue(host.waitFor(() -> !GameView2.soundOn, 2000));
            host.tap(240, 355);
            assertTrue(host.waitForScene(10, 3000));
            assertTrue(GameView2.running);
        } finally {
            // soundOn is static, so without this it would stay off for later tests.
            GameView2.soundOn = true;
            host.stop();
        }
    }

    @Test
    public void afterContinueAShotOnTheShipSpendsItsShield() {
        GameView2 view = Stage.flight(1, false);
        // past the take-off's 40 ticks of immunity
        Stage.fly(view, 60);
        view.pauseScene.reset();
        for (int i = 0; i < 10; i++) {
            view.updateScene();
        }
        view.pauseScene.onTouchDown(240, 235);
        view.pauseScene.onTouchUp(240, 235);
        // Up to 20 ticks are allowed for the continue to leave scene 25.
        for (int i = 0; i < 20 && view.sceneId == 25; i++) {
            view.updateScene();
        }
        assertEquals(20, view.sceneId);
        GameScreen.shieldCharges = 1;
        GameScreen screen = view.levelScene;
        // A shot placed on the ship's own position and updated once must use up its single shield.
        screen.bulletPool.addAngled(0, PlayerShip.posX, PlayerShip.posY, 0, 0, 1);
        screen.bulletPool.update(screen);
        assertEquals(0, GameScreen.shieldCharges);
    }

    private static GameObject firstEnemy() {
        return GameScreen.instance.enemies.entities[0];
    }

    private static float firstEnemyY() {
        return firstEnemy().posY;
    }
}
