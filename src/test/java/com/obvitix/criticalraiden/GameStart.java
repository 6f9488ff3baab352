package com.obvitix.criticalraiden;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.game.GameView2;

/**
 * The README's start: runs the app with Robolectric as its host. It launches SplashActivity, lets
 * the splash hand on, creates the MainActivity it started and lets the game's own loop run, then
 * plays the steps given in -Dsteps (game coordinates, 480x800), separated by spaces:
 * tap:X,Y  drag:X1,Y1,X2,Y2  back  wait:MS
 * After each step it saves the game's current scene as target/frames/NN.png and prints the scene.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameStart {

    private SplashActivity splash;
    private GameView2 view;
    private int frame;

    @Test
    public void start() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        save("splash");
        pass(5100);
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        view = main.gameView;
        pass(Long.getLong("firstWait", 4000));
        save("start");
        String steps = System.getProperty("steps", "wait:3000 wait:3000");
        for (String step : steps.trim().split("\\s+")) {
            if (step.isEmpty()) continue;
            String[] p = step.split("[:,]");
            switch (p[0]) {
                case "tap":
                    touch(MotionEvent.ACTION_DOWN, p[1], p[2]);
                    pass(100);
                    touch(MotionEvent.ACTION_UP, p[1], p[2]);
                    break;
                case "drag":
                    touch(MotionEvent.ACTION_DOWN, p[1], p[2]);
                    for (int i = 1; i <= 10; i++) {
                        pass(60);
                        touch(MotionEvent.ACTION_MOVE, between(p[1], p[3], i), between(p[2], p[4], i));
                    }
                    touch(MotionEvent.ACTION_UP, p[3], p[4]);
                    break;
                case "back":
                    main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    break;
                case "wait":
                    pass(Long.parseLong(p[1]));
                    break;
                default:
                    throw new IllegalArgumentException("unknown step " + step);
            }
            pass(Long.getLong("stepWait", 1000));
            save(step);
        }
        GameView2.running = false;
    }

    private static String between(String from, String to, int i) {
        float a = Float.parseFloat(from), b = Float.parseFloat(to);
        return Float.toString(a + (b - a) * i / 10);
    }

    private void touch(int action, String x, String y) {
        float sx = Float.parseFloat(x) * MainActivity.savedWidth / 480f;
        float sy = Float.parseFloat(y) * MainActivity.savedHeight / 800f + MainActivity.scaleFactor;
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, sx, sy, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Lets real time pass for the game's thread while the main looper runs what is posted. */
    private static void pass(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private void save(String step) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        String scene = "splash";
        if (view != null) {
            scene = Integer.toString(view.sceneId);
            view.drawScene(new Canvas(bitmap), view.sceneId);
        } else {
            splash.getWindow().getDecorView().draw(new Canvas(bitmap));
        }
        File dir = new File("target/frames");
        dir.mkdirs();
        File out = new File(dir, String.format("%02d.png", frame++));
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("step " + step + " -> scene " + scene + " (" + out + ")");
    }
}
