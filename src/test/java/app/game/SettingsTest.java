/*
 * Walks the settings scene 12 and the help scene 11 from the title with the game running. Turning
 * sound off must stop the menu music at once and survive a loadConfig. The help tabs are told
 * apart by recording which bitmaps HelpScreen.draw hands to a Canvas.
 */
package app.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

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
            // The tap at 330,450 turns sound off, and the tap at 385,330 returns to the title.
            host.tap(330, 450);
            assertFalse(GameView2.soundOn);
            assertFalse(GameView2.menuMusic.isPlaying());
            host.tap(385, 330);
            assertTrue(host.waitForScene(10, 1000));
            // Setting soundOn back and reloading proves the off state was saved.
            GameView2.soundOn = true;
            SaveManager.loadConfig();
            assertFalse(GameView2.soundOn);

            host.tap(440, 740);
            assertTrue(host.waitForScene(12, 1000));
            host.tap(240, 540);
            assertTrue(host.waitFor(() -> host.view.sceneId == 11 && host.view.helpScene.phase == 1, 3000));
            // HELP, the tab shown first, shows help.png; ABOUT shows about.png
            HelpScreen help = host.view.helpScene;
            GameHost.pass(400);
            // The 400 ms pauses let each tab finish showing before its frame is recorded.
            List<Bitmap> shown = drawn(help);
            assertTrue(shown.contains(help.helpText) && !shown.contains(help.aboutText));
            host.tap(360, 680);
            GameHost.pass(400);
            shown = drawn(help);
            assertTrue(shown.contains(help.aboutText) && !shown.contains(help.helpText));
            host.tap(400, 760);
            // The back button returns to the title, and the test waits until it takes taps again,
            // at phase 5.
            assertTrue(host.waitFor(() -> host.view.sceneId == 10 && host.view.titleScene.phase == 5, 5000));
        } finally {
            host.stop();
        }
    }

    /**
     * Draws one frame onto a 480 by 800 canvas whose drawBitmap records the bitmap instead of
     * drawing it; only this drawBitmap overload is recorded.
     */
    private static List<Bitmap> drawn(HelpScreen help) {
        List<Bitmap> bitmaps = new ArrayList<>();
        help.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                bitmaps.add(bitmap);
            }
        }, new Paint());
        return bitmaps;
    }
}
