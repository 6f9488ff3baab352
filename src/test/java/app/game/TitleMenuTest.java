/*
 * Checks one title-menu slot both locked and open through a running GameHost. With unlockedFlags 0
 * and 1 cleared, a tap at (240,340) shows scene 5 with reward id 1, then the title, scene 10,
 * returns. With flag 0 set, the same tap reaches scene 14 in state 1, and a tap at (400,770) goes
 * back to scene 10 in phase 5.
 */
package app.game;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.obvitix.criticalraiden.GameHost;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TitleMenuTest {

    @Test
    public void aLockedSlotShowsTheLockedBannerAndAnOpenOneItsScreenWhichReturns() {
        MenuScreen.unlockedFlags[0] = false;
        MenuScreen.unlockedFlags[1] = false;
        GameHost host = Stage.atTitle();
        try {
            host.tap(240, 340);
            assertTrue(host.waitFor(() -> host.view.sceneId == 5 && host.view.rewardScene.ids[0] == 1, 1000));
            assertTrue(host.waitForScene(10, 5000));

            MenuScreen.unlockedFlags[0] = true;
            host.tap(240, 340);
            assertTrue(host.waitFor(() -> host.view.sceneId == 14 && host.view.bossSelectScene.stateId == 1, 5000));
            host.tap(400, 770);
            assertTrue(host.waitFor(() -> host.view.sceneId == 10 && host.view.titleScene.phase == 5, 5000));
        } finally {
            // Runs even when an assertion fails, so the game's loop thread never carries over into
            // the next test.
            host.stop();
        }
    }
}
