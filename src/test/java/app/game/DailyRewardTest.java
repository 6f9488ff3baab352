/*
 * Seeds a save as if the last visit was yesterday with a streak of 1, then launches the game. The
 * title must pass to scene 8 with the streak raised to 2. Its tap gives 1000 coins through scene
 * 7, and back returns to the title at scene 10. Both the streak and today's day number must be
 * saved. A second title transition on the same day then reaches phase 5 and stays on scene 10 with
 * no reward.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.obvitix.criticalraiden.GameHost;
import com.obvitix.criticalraiden.MainActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DailyRewardTest {

    @Test
    public void aNewDaysFirstTitleGivesTheStreaksRewardOnceAndSavesIt() {
        // The day number is milliseconds since the epoch divided by 86,400,000, the milliseconds
        // in one day, which counts whole UTC days.
        int today = (int) (System.currentTimeMillis() / 86400000);
        Robolectric.buildActivity(MainActivity.class);
        GameScreen.firstRun = false;
        GameScreen.totalScore = 0;
        MenuScreen.pendingAction = 0;
        Overlay.lastDay = today - 1;
        Overlay.streak = 1;
        // These values are written before launch so the game loads yesterday's day and a streak of
        // 1 at startup.
        SaveManager.saveConfig();
        GameHost host = GameHost.launch();
        try {
            assertTrue(host.waitFor(() -> host.view.sceneId == 8 && host.view.dailyRewardScene.phase == 2, 15000));
            assertEquals(2, Overlay.streak);
            host.tap(240, 680);
            assertTrue(host.waitFor(() -> host.view.sceneId == 7 && host.view.prizeScene.phase == 3, 3000));
            assertEquals(1000f, GameScreen.totalScore, 0);
            host.back();
            assertTrue(host.waitForScene(10, 5000));

            // Clearing both fields and then loading the config proves the new streak and day were
            // written.
            Overlay.streak = 0;
            Overlay.lastDay = 0;
            SaveManager.loadConfig();
            assertEquals(2, Overlay.streak);
            assertEquals(today, Overlay.lastDay);

            // a second visit the same day: the title takes taps with no reward
            host.view.titleScene.startTransition();
            assertTrue(host.waitFor(() -> host.view.titleScene.phase == 5, 5000));
            assertEquals(10, host.view.sceneId);
        } finally {
            host.stop();
        }
    }
}
