/*
 * Brings the game to a known point for the tests. save writes a stage-1, plane-1 save through
 * saveSeen, atTitle and title launch GameHost on it and wait for the title, and takeOff taps from
 * there into a flight. still and flight build the view with GameView2.running off, so a test calls
 * updateScene or the level scene's update itself. All of this goes through the statics the game
 * shares, so the order matters: set them, save, then start the app or build the view.
 */
package app.game;

import static org.junit.Assert.assertTrue;

import com.obvitix.criticalraiden.GameHost;
import com.obvitix.criticalraiden.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Ways into the game for the tests of this package: from a save that has seen the intro and
 * today's reward, at the title with the game's loop running, or with the loop off so that a test
 * steps the scenes itself.
 */
public final class Stage {

    private Stage() {
    }

    /** Saves the current statics as a save that has seen the intro and today's daily reward. */
    public static void saveSeen() {
        // The activity's constructor makes it the instance that SaveManager writes through.
        Robolectric.buildActivity(MainActivity.class);
        GameScreen.firstRun = false;
        MenuScreen.pendingAction = 0;
        // Today's day count since the epoch, so the daily reward counts as already given today.
        Overlay.lastDay = (int) (System.currentTimeMillis() / 86400000);
        SaveManager.saveConfig();
    }

    /** A save at stage 1 with plane 1, with the stage-1 tutorial on or off. */
    public static void save(boolean tutorial) {
        // The tutorial flag sets both SaveManager.musicOn and MainActivity.tutorialOn.
        SaveManager.musicOn = tutorial;
        MainActivity.tutorialOn = tutorial;
        GameView2.soundOn = true;
        SaveManager.level = 1;
        GameScreen.stage = 1;
        PlayerShip.plane = 1;
        GameScreen.lifeCount = 3;
        GameScreen.bombCharges = 3;
        GameScreen.totalScore = 0;
        java.util.Arrays.fill(Unlocks.unlocked, false);
        // Won already, so that no banner holds the flight up; the banners have their own test.
        java.util.Arrays.fill(Achievements.unlocked, true);
        saveSeen();
    }

    /** Starts the game from the current statics' save and waits until the title takes taps. */
    public static GameHost atTitle() {
        saveSeen();
        GameHost host = GameHost.launch();
        // Up to 15 seconds for the title at phase 5; on failure the host is stopped before the
        // error is thrown, so its loop does not outlive the test.
        if (!GameHost.waitFor(() -> host.view.sceneId == 10 && host.view.titleScene.phase == 5, 15000)) {
            host.stop();
            throw new AssertionError("no title, scene " + host.view.sceneId);
        }
        return host;
    }

    /** The title, ready for a tap, from a save at stage 1. */
    public static GameHost title(boolean tutorial) {
        save(tutorial);
        return atTitle();
    }

    /** From the title through the hangar's fly button into a flight, as a player takes off. */
    public static void takeOff(GameHost host) {
        host.tap(240, 700);
        assertTrue(host.waitForScene(15, 5000));
        // 800 ms in the hangar before the fly tap, as the hangar tests wait too.
        GameHost.pass(800);
        host.tap(234, 665);
        assertTrue(host.waitForScene(20, 3000));
    }

    /** The game's view with every scene and sound but no game loop: rules are stepped by hand. */
    public static GameView2 still() {
        // The loop flag is cleared before the activity is set up, so the view never runs frames on
        // its own.
        GameView2.running = false;
        // Every media source reports a 60-second length with no preparation delay, so
        // Robolectric's MediaPlayer can prepare the sounds that loadSounds opens.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Robolectric.buildActivity(MainActivity.class).setup();
        GameView2.instance.loadSounds();
        return GameView2.instance;
    }

    /** The view with its loop ended, past the start-up countdown, in a flight of the stage. */
    public static GameView2 flight(int stage, boolean tutorial) {
        save(tutorial);
        GameView2 view = still();
        // Forty frames take the view past its start-up countdown.
        for (int i = 0; i < 40; i++) {
            view.updateScene();
        }
        // What the title and the hangar do on take-off.
        GameScreen.stage = stage;
        // Upgrades are applied before the level resets, as on a take-off, so the flight starts
        // with them.
        view.upgradeScene.applyUpgrades();
        view.levelScene.loadBitmaps(view.resources);
        view.levelScene.resetState();
        view.levelScene.reset();
        return view;
    }

    /** Runs the flight's own update n times, as the loop does in scene 20. */
    public static void fly(GameView2 view, int n) {
        for (int i = 0; i < n; i++) {
            view.levelScene.update();
        }
    }
}
