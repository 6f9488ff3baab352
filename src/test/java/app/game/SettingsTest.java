package app.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.obvitix.criticalraiden.GameHost;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

    @Test
    public void soundOffIsSavedAndHelpsBackButtonReturnsToTheTitle() {
        GameView2.soundOn = true;
        GameHost host = Stage.atTitle();
        try {
            host.tap(440, 740);
            assertTrue(host.waitForScene(12, 1000));
            host.tap(330, 450);
            assertFalse(GameView2.soundOn);
            assertFalse(GameView2.menuMusic.isPlaying());
            host.tap(385, 330);
            assertTrue(host.waitForScene(10, 1000));
            GameView2.soundOn = true;
            SaveManager.loadConfig();
            assertFalse(GameView2.soundOn);

            host.tap(440, 740);
            assertTrue(host.waitForScene(12, 1000));
            host.tap(240, 540);
            assertTrue(host.waitFor(() -> host.view.sceneId == 11 && host.view.helpScene.phase == 1, 3000));
            host.tap(400, 760);
            assertTrue(host.waitFor(() -> host.view.sceneId == 10 && host.view.titleScene.phase == 5, 5000));
        } finally {
            host.stop();
        }
    }
}
