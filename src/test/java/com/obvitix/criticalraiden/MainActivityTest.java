package com.obvitix.criticalraiden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.minicraft.androidplugin.AdmobManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.game.GameScreen;
import app.game.GameView2;
import app.game.Overlay;
import app.game.SaveManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /** Starts on the title (intro seen, today's reward taken, tips off) and flies plane 1. */
    private static GameHost fly() {
        Robolectric.buildActivity(MainActivity.class);
        GameScreen.running = false;
        GameView2.soundOn = true;
        // no tutorial tips in flight
        SaveManager.musicOn = false;
        Overlay.lastDay = (int) (System.currentTimeMillis() / 86400000);
        SaveManager.saveConfig();
        GameHost host = GameHost.launch();
        assertTrue(host.waitForScene(10, 10000));
        // past the title's slide-in
        GameHost.pass(3500);
        host.tap(240, 700);
        assertTrue(host.waitForScene(15, 3000));
        GameHost.pass(800);
        host.tap(240, 660);
        assertTrue(host.waitForScene(20, 3000));
        return host;
    }

    @Test
    public void adCallsRunThroughAndTheGameGoesOn() {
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
