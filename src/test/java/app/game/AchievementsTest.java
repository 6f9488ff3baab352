/*
 * Drives the game from its title with the loop running, by taps through GameHost. It opens the
 * list at scene 13, returns to the title, then sets every boss to four stars so the boss screen's
 * row panel wins achievements 27, 28 and 29 at once. The reward scene must queue their banners as
 * ids 37, 38 and 39 and show them in turn at scene 5. The test ends when the view lands on scene
 * 14 with all three unlocked.
 */
package app.game;

import static org.junit.Assert.assertArrayEquals;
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
public class AchievementsTest {

    @Test
    public void theListOpensAndThreeWonTogetherShowTheirBannersInTurnThenReturn() {
        // Both arrays are static and shared with other tests, so they are reset first. The flags
        // must start false or the three achievements would not count as newly won.
        Arrays.fill(Achievements.unlocked, false);
        Arrays.fill(BossStage.levelStars, 4);
        GameHost host = Stage.atTitle();
        try {
            host.tap(40, 740);
            assertTrue(host.waitFor(() -> host.view.sceneId == 13 && host.view.achievementScene.stateId == 1, 5000));
            host.tap(400, 770);
            assertTrue(host.waitFor(() -> host.view.sceneId == 10 && host.view.titleScene.phase == 5, 5000));

            // every boss at four stars: the boss screen's row panel wins 27, 28 and 29 at once
            host.view.bossSelectScene.loadBitmaps(host.view.resources);
            host.view.bossSelectScene.reset();
            assertTrue(host.waitFor(() -> host.view.bossSelectScene.stateId == 1, 3000));
            host.tap(240, 665);
            assertTrue(host.waitForScene(5, 1000));
            // In this case each banner id is its achievement index plus ten: 27, 28 and 29 queue
            // 37, 38 and 39.
            assertArrayEquals(new int[]{37, 38, 39}, Arrays.copyOf(host.view.rewardScene.ids, 3));
            // The queue shifts forward as each banner ends. Banner 38 reaching the front while the
            // scene is still 5 shows the first banner has finished and the next has taken its
            // place.
            assertTrue(host.waitFor(() -> host.view.rewardScene.ids[0] == 38, 4000));
            assertEquals(5, host.view.sceneId);
            assertTrue(host.waitForScene(14, 8000));
            assertTrue(Achievements.unlocked[27] && Achievements.unlocked[28] && Achievements.unlocked[29]);
        } finally {
            host.stop();
        }
    }
}
