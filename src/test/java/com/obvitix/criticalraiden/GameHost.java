/*
 * Builds the running app from the splash onward and gives tests one object for input, waiting and
 * drawing. launch must come first. tap, drag, back and touch then reach the MainActivity and its
 * GameView2, while pass and waitFor let real time run as the main looper is idled. stop must end
 * every host, so that the game's thread is gone before the next test.
 */
package com.obvitix.criticalraiden;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import app.game.GameView2;

/**
 * Hosts the app under Robolectric as a device would, for the start and the tests: the splash, the
 * MainActivity it starts and the game's own loop, with touches and the back key in the game's
 * 480x800 space.
 */
public class GameHost {

    public final SplashActivity splash;
    public final MainActivity main;
    /**
     * The MainActivity's game view, read once at construction; all touches and frames go through
     * it.
     */
    public final GameView2 view;

    private GameHost(SplashActivity splash, MainActivity main) {
        this.splash = splash;
        this.main = main;
        this.view = main.gameView;
    }

    /** Shows the splash until it hands on, then creates the MainActivity it started. */
    public static GameHost launch() {
        // An earlier run in this JVM may have ended the loop flag.
        GameView2.running = true;
        // Every media source is reported as 60000 ms long with no preparation delay, so the game's
        // players prepare and play without real audio.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advancing the main looper 5.1 s runs what the splash posted to hand on; StartupTest
        // relies on the same interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The MainActivity is built from the intent the splash started, so it receives whatever
        // that intent carries.
        return new GameHost(splash, Robolectric.buildActivity(MainActivity.class, next).setup().get());
    }

    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        // The 100 ms between press and release is real time for the game's thread and idled time
        // for the main looper.
        pass(100);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    public void drag(float x1, float y1, float x2, float y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        // Ten moves 60 ms apart step evenly from start to end; from (0,0) to (100,200), the third
        // move lands at (30,60).
        for (int i = 1; i <= 10; i++) {
            pass(60);
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
        }
        touch(MotionEvent.ACTION_UP, x2, y2);
    }

    public void back() {
        // Only the key-down reaches the activity, handed straight to onKeyDown rather than
        // dispatched.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    public void touch(int action, float x, float y) {
        // Game coordinates scale from 480x800 to the saved screen size and move down by the banner
        // height; with savedWidth 960, an x of 240 becomes 480.
        float sx = x * MainActivity.savedWidth / 480f;
        float sy = y * MainActivity.savedHeight / 800f + MainActivity.bannerHeight;
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, sx, sy, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Lets real time pass for the game's thread while the main looper runs what is posted. */
    public static void pass(long millis) {
        // Time advances in 50 ms steps, so pass(120) takes three steps, 150 ms in all, and pass(0)
        // does nothing.
        for (long t = 0; t < millis; t += 50) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Waits at most millis for the condition; true once it holds. */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        for (long t = 0; t < millis; t += 50) {
            // The condition is tested before each wait and once more at the end, so even a zero
            // timeout tests it once.
            if (condition.getAsBoolean()) return true;
            pass(50);
        }
        return condition.getAsBoolean();
    }

    public boolean waitForScene(int sceneId, long millis) {
        return waitFor(() -> view.sceneId == sceneId, millis);
    }

    /** The current scene drawn into a 480x800 bitmap; the splash's window before the game. */
    public Bitmap frame() {
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        view.drawScene(new Canvas(bitmap), view.sceneId);
        return bitmap;
    }

    /**
     * Ends the game's loop, as the exit dialog does, and waits for it to end (it may be in its
     * one-second pause after an error), so that no loop outlives its test.
     */
    public void stop() {
        // The loop counts as ended when no thread's stack shows GameView2.run; after 3000 ms, stop
        // returns whether or not that holds.
        GameView2.running = false;
        waitFor(() -> Thread.getAllStackTraces().values().stream()
                .noneMatch(trace -> Arrays.toString(trace).contains("GameView2.run")), 3000);
    }
}
