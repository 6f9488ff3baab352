/*
 * Launches the game with GameHost and saves a picture of the splash, then one after firstWait. It
 * then parses and plays each step, waits stepWait, and saves the next picture. All saves share the
 * numbering kept in the frame field, and the host is stopped after the last step.
 */
package com.obvitix.criticalraiden;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start: runs the app with Robolectric as its host (GameHost), then plays the steps
 * given in -Dsteps (game coordinates, 480x800), separated by spaces:
 * tap:X,Y  drag:X1,Y1,X2,Y2  back  wait:MS
 * After each step it saves the game's current scene as target/frames/NN.png and prints the scene.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameStart {

    private int frame;

    @Test
    public void start() throws Exception {
        GameHost host = GameHost.launch();
        Bitmap splash = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // The splash is drawn from its own window, since GameHost.frame draws only the game's
        // scenes.
        host.splash.getWindow().getDecorView().draw(new Canvas(splash));
        save("splash", "splash", splash);
        GameHost.pass(Long.getLong("firstWait", 4000));
        save("start", host);
        String steps = System.getProperty("steps", "wait:3000 wait:3000");
        for (String step : steps.trim().split("\\s+")) {
            // A blank steps value trims and splits to one empty token, which is skipped here.
            if (step.isEmpty()) continue;
            // Splitting on colons and commas turns drag:10,20,30,40 into drag, 10, 20, 30, 40, and
            // leaves back as back alone.
            String[] p = step.split("[:,]");
            switch (p[0]) {
                case "tap":
                    host.tap(f(p[1]), f(p[2]));
                    break;
                case "drag":
                    host.drag(f(p[1]), f(p[2]), f(p[3]), f(p[4]));
                    break;
                case "back":
                    host.back();
                    break;
                case "wait":
                    GameHost.pass(Long.parseLong(p[1]));
                    break;
                default:
                    throw new IllegalArgumentException("unknown step " + step);
            }
            // Each step, a wait included, is followed by stepWait, 1000 ms by default, before its
            // picture is taken.
            GameHost.pass(Long.getLong("stepWait", 1000));
            save(step, host);
        }
        host.stop();
    }

    private static float f(String s) {
        return Float.parseFloat(s);
    }

    private void save(String step, GameHost host) throws Exception {
        save(step, Integer.toString(host.view.sceneId), host.frame());
    }

    private void save(String step, String scene, Bitmap bitmap) throws Exception {
        File dir = new File("target/frames");
        dir.mkdirs();
        // The splash becomes 00.png and the start 01.png, so the first step is 02.png; numbers
        // past 99 take three digits.
        File out = new File(dir, String.format("%02d.png", frame++));
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("step " + step + " -> scene " + scene + " (" + out + ")");
    }
}
