/*
 * Plays whole stages through GameHost taps with the game loop running, starting from the stage-1
 * save that Stage.title writes. Each step taps screen coordinates, waits for the scene it should
 * reach with a time limit, and checks the statics it changed. Fixed pauses give a screen time to
 * finish entering before the next tap. Every test stops the host in finally so that its loop ends
 * with the test.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.obvitix.criticalraiden.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import enemy.GameObject;

/** A stage played through the app's own taps: hangar, flight, boss, stage clear and game over. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayStageTest {

    @Test
    public void theHangarSellsPlaneTwoAndFliesItUntilAKillScores() {
        GameHost host = Stage.title(false);
        try {
            host.tap(240, 700);
            assertTrue(host.waitForScene(15, 5000));
            // The tap at 400,665 moves the hangar's choice to plane 2; with 5000 crystals the tap
            // at 234,665 then opens the buy popup, scene 31, instead of taking off.
            GameHost.pass(800);
            host.tap(400, 665);
            GameScreen.totalScore = 5000;
            host.tap(234, 665);
            assertTrue(host.waitForScene(31, 3000));
            GameHost.pass(300);
            host.tap(240, 515);
            // The purchase unlocks the first entry of Unlocks and costs exactly the 5000 given.
            assertTrue(Unlocks.unlocked[0]);
            assertEquals(0, (int) GameScreen.totalScore);
            GameHost.pass(300);
            // A second tap at the same spot closes the popup and returns to the hangar, and the
            // fly tap now takes off with plane 2.
            host.tap(240, 515);
            assertTrue(host.waitForScene(15, 3000));
            host.tap(234, 665);
            assertTrue(host.waitForScene(20, 3000));
            assertEquals(2, PlayerShip.plane);
            assertTrue(host.waitFor(() -> GameView2.gameMusic.isPlaying(), 1000));
            // Up to 20 seconds of real flight for the shown score to leave 0.
            assertTrue(host.waitFor(() -> GameScreen.displayScoreA > 0, 20000));
        } finally {
            host.stop();
        }
    }

    @Test
    public void aDefeatedBossLeadsToTheStageClearThatSavesTheNextStage() {
        GameHost host = Stage.title(false);
        try {
            Stage.takeOff(host);
            // Setting the flight's elapsed ticks ahead brings the boss in without flying the whole
            // stage; its slot and the boss music are waited for.
            host.view.levelScene.enemies.tracker.elapsed = 1339;
            assertTrue(host.waitFor(() -> GameScreen.bossSlot == 10 && GameView2.bossMusic.isPlaying(), 5000));
            assertTrue(host.waitFor(() -> {
                for (GameObject o : host.view.levelScene.enemies.entities) {
                    // Each poll lowers any living object of kind 201 to 1 health, so the player's
                    // fire ends it quickly.
                    if (o != null && o.kind == 201 && o.health > 1) o.health = 1;
                }
                // The stage's closing popup goes at a touch.
                if (host.view.sceneId == 4) host.touch(MotionEvent.ACTION_DOWN, 240, 400);
                return host.view.sceneId == 22;
            }, 30000));
            assertTrue(host.waitFor(() -> host.view.rewardWheelScene.state == 2, 3000));
            // Clearing stage 1 from a level-1 save raises both the level and the stage to 2 by the
            // time the wheel reaches state 2, with menu music back on.
            assertEquals(2, SaveManager.level);
            assertEquals(2, GameScreen.stage);
            assertTrue(GameView2.menuMusic.isPlaying());
            // The spin leads to the prize scene 7, touches are repeated until it returns to 22,
            // and the tap at 300,665 goes to the hangar, whose take-off flies stage 2.
            host.tap(240, 665);
            assertTrue(host.waitForScene(7, 10000));
            assertTrue(host.waitFor(() -> {
                host.touch(MotionEvent.ACTION_DOWN, 240, 400);
                return host.view.sceneId == 22;
            }, 5000));
            host.tap(300, 665);
            assertTrue(host.waitForScene(15, 3000));
            host.tap(234, 665);
            assertTrue(host.waitForScene(20, 3000));
            assertEquals(2, GameScreen.stage);
        } finally {
            host.stop();
        }
    }

    @Test
    public void theLastLifeLostLeadsToTheGameOverThenARevivalOrTheTitle() {
        GameHost host = Stage.title(false);
        try {
            Stage.takeOff(host);
            // The hit is given only once the ship reaches state 0, in flight.
            assertTrue(host.waitFor(() -> PlayerShip.state == 0, 5000));
            PlayerShip ship = host.view.levelScene.playerShip;
            // One life, no shield and no cooldown set up a hit that ends the game, scene 6.
            GameScreen.lifeCount = 1;
            GameScreen.shieldCharges = 0;
            ship.cooldown = 0;
            ship.onHit();
            assertTrue(host.waitForScene(6, 5000));
            GameHost.pass(800);
            host.tap(240, 665);
            assertTrue(host.waitFor(() -> host.view.sceneId == 20 && PlayerShip.state == 0, 5000));
            // The tap at 240,665 revives with one life, and a second later the flight is still
            // running in scene 20.
            assertEquals(1, GameScreen.lifeCount);
            GameHost.pass(1000);
            assertEquals(20, host.view.sceneId);

            GameScreen.shieldCharges = 0;
            ship.cooldown = 0;
            ship.onHit();
            assertTrue(host.waitForScene(6, 5000));
            GameHost.pass(800);
            // This time the tap at 400,770 leads to the title, and the extra wait shows the game
            // over does not come back.
            host.tap(400, 770);
            assertTrue(host.waitForScene(10, 3000));
            assertFalse(host.waitForScene(6, 1000));
        } finally {
            host.stop();
        }
    }
}
