/*
 * Tests the MainActivity during a flight started from the title. One test checks that start-up
 * sets the top banner flag and that the game still reacts to taps. The other checks that pausing
 * and resuming the activity stops and restarts the right music. Each test stops its host in
 * finally.
 */
package com.obvitix.criticalraiden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.minicraft.androidplugin.AdmobManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.game.GameView2;
import app.game.Stage;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /** Starts on the title (intro seen, today's reward taken, tips off) and flies plane 1. */
    private static GameHost fly() {
        GameHost host = Stage.title(false);
        Stage.takeOff(host);
        return host;
    }

    @Test
    public void adCallsRunThroughAndTheGameGoesOn() {
        // Cleared first, so the assertion after take-off shows that the start set it again.
        AdmobManager.showTopBannerOnLoad = false;
        GameHost host = fly();
        try {
            assertTrue(AdmobManager.showTopBannerOnLoad);
            host.tap(450, 30);
            assertTrue(host.waitForScene(25, 1000));
        } finally {
            host.stop();
        }
    }

    @Test
    public void leavingPausesTheMusicAndComingBackStartsTheScenesTrack() {
        GameHost host = fly();
        try {
            assertTrue(GameView2.gameMusic.isPlaying());
            host.main.onPause();
            assertFalse(GameView2.gameMusic.isPlaying());
            assertEquals(25, host.view.sceneId);
            // Running stop, start and resume in order imitates a return to the app; after it, the
            // flight's track plays and the menu's does not.
            host.main.onStop();
            host.main.onStart();
            host.main.onResume();
            assertTrue(GameView2.gameMusic.isPlaying());
            assertFalse(GameView2.menuMusic.isPlaying());
        } finally {
            host.stop();
        }
    }
}
