/*
 * Tests the start of the app. A fresh install shows intro scene 19 and then the title with menu
 * music. A save that has seen the intro goes straight to title scene 10. The splash starts the
 * game only once.
 */
package com.obvitix.criticalraiden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import app.game.GameScreen;
import app.game.GameView2;
import app.game.SaveManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartupTest {

    @Test
    public void freshInstallShowsTheIntroThenTheTitleWithMenuMusic() {
        GameHost host = GameHost.launch();
        try {
            // On a fresh install the intro appears within 10 s, and a tap after its fade-in leads
            // to the title.
            assertTrue(host.waitForScene(19, 10000));
            // past the intro's fade-in
            GameHost.pass(1500);
            host.tap(240, 400);
            assertTrue(host.waitForScene(10, 5000));
            assertTrue(GameView2.menuMusic.isPlaying());
        } finally {
            host.stop();
        }
    }

    @Test
    public void aSaveThatSawTheIntroGoesStraightToTheTitle() {
        // The activity's constructor makes it the instance that SaveManager writes through.
        Robolectric.buildActivity(MainActivity.class);
        // The saved value is false while the one in memory is back to true, so only the save can
        // send this launch past the intro.
        GameScreen.firstRun = false;
        SaveManager.saveConfig();
        GameScreen.firstRun = true;

        GameHost host = GameHost.launch();
        try {
            // Waiting only for scene 0 to be left, then requiring 10, fails if the intro comes
            // first.
            assertTrue(host.waitFor(() -> host.view.sceneId != 0, 10000));
            assertEquals(10, host.view.sceneId);
        } finally {
            host.stop();
        }
    }

    @Test
    public void theSplashOpensTheGameOnceThoughFocusComesBackAfterTheAd() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The same 5.1 s as GameHost.launch lets the splash start the game.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        assertNotNull(shadowOf(splash).getNextStartedActivity());
        // Focus returning, as after an ad, must not start a second activity.
        splash.onWindowFocusChanged(true);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
