/*
 * Steps the reward scene's update by hand on a view with no running loop, so frame counts are
 * exact. Banners shown together wait in ids and each holds the front for 50 updates. The scene
 * they return to is the one active when the first arrived, whatever target each later show names.
 */
package app.game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BannerQueueTest {

    /**
     * Each call to update is one frame, so n calls advance the queue by n frames.
     */
    private static void frames(RewardScene banner, int n) {
        for (int i = 0; i < n; i++) {
            banner.update();
        }
    }

    @Test
    public void bannersWonTogetherShowInTurnAndReturnToTheFirstScene() {
        GameView2 view = Stage.still();
        RewardScene banner = view.rewardScene;
        view.sceneId = 20;
        banner.show(20, 240, 60, 20);
        banner.show(23, 240, 60, 5);
        banner.show(26, 240, 60, 14);
        // The first show switches the view to scene 5 and records 20 as returnScene. The later
        // shows, asking for 5 and 14, are only queued and leave the return scene at 20.
        assertEquals(5, view.sceneId);
        assertEquals(3, banner.count);
        assertEquals(20, banner.returnScene);

        // After 49 frames banner 20 is still in front, and the 50th frame moves 23 up, so each
        // banner lasts exactly 50 updates.
        frames(banner, 49);
        assertEquals(20, banner.ids[0]);
        frames(banner, 1);
        assertEquals(23, banner.ids[0]);
        frames(banner, 50);
        assertEquals(26, banner.ids[0]);
        assertEquals(5, view.sceneId);
        frames(banner, 50);
        // At 150 frames all three banners are done, the count is 0 and the view is back on scene
        // 20.
        assertEquals(0, banner.count);
        assertEquals(20, view.sceneId);

        // a banner asked to return to 5 returns to the scene it was won in
        view.sceneId = 18;
        banner.show(29, 240, 60, 5);
        frames(banner, 50);
        assertEquals(18, view.sceneId);
    }
}
