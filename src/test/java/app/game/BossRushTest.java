/*
 * Flies a boss-rush round end to end through GameHost taps. On the boss screen the test swipes
 * from index 0 to 1, picks a row and opens the hangar, which must hold stage 122. It takes off to
 * scene 20, then ends the flight by calling the loading scene's go(10), the same call PlayerShip
 * makes. It must arrive back at scene 14 with boss 1's stars raised from 1 to 2.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.obvitix.criticalraiden.GameHost;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BossRushTest {

    @Test
    public void aBossFlightsEndAddsItsStarAndComesBackToTheBosses() {
        Arrays.fill(BossStage.levelStars, 0);
        // Only boss 1 starts with a star, so the later value of 2 shows that exactly one star was
        // added by this flight.
        BossStage.levelStars[1] = 1;
        GameHost host = Stage.atTitle();
        try {
            // the title's slot is covered by TitleMenuTest
            host.view.bossSelectScene.loadBitmaps(host.view.resources);
            host.view.bossSelectScene.reset();
            assertTrue(host.waitFor(() -> host.view.bossSelectScene.stateId == 1, 3000));
            // A drag of 200 pixels from right to left must move the selection forward by exactly
            // one boss, from index 0 to 1.
            host.drag(400, 300, 200, 300);
            assertTrue(host.waitFor(() -> host.view.bossSelectScene.stateId == 1 && host.view.bossSelectScene.currentIndex == 1, 3000));
            host.tap(240, 665);
            host.tap(240, 280);
            assertTrue(host.waitFor(() -> host.view.sceneId == 15 && host.view.hangarScene.stateId == 1, 5000));
            assertEquals(122, GameScreen.stage);
            host.tap(240, 665);
            assertTrue(host.waitForScene(20, 3000));

            // the end of a boss-rush flight, as PlayerShip hands it on
            host.view.loadingScene.loadBitmaps(host.view.resources);
            host.view.loadingScene.go(10);
            // The test waits for both scene 14 and the boss screen's state 1, so the star count is
            // read after the screen has settled.
            assertTrue(host.waitFor(() -> host.view.sceneId == 14 && host.view.bossSelectScene.stateId == 1, 5000));
            assertEquals(2, BossStage.levelStars[1]);
        } finally {
            host.stop();
        }
    }
}
