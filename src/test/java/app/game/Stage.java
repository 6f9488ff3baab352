package app.game;

import com.obvitix.criticalraiden.GameHost;
import com.obvitix.criticalraiden.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app for the stage tests from a save at stage 1 that has seen the intro and today's
 * reward, with the stage-1 tutorial on or off: at the title with the game's loop running, or with
 * the loop off so that a test steps the flight itself.
 */
public final class Stage {

    private Stage() {
    }

    public static void save(boolean tutorial) {
        // The activity's constructor makes it the instance that SaveManager writes through.
        Robolectric.buildActivity(MainActivity.class);
        GameScreen.running = false;
        Overlay.lastDay = (int) (System.currentTimeMillis() / 86400000);
        SaveManager.musicOn = tutorial;
        MainActivity.showInterstitial = tutorial;
        GameView2.soundOn = true;
        MenuScreen.pendingAction = 0;
        SaveManager.level = 1;
        GameScreen.stage = 1;
        PlayerShip.stage = 1;
        GameScreen.lifeCount = 3;
        GameScreen.leftCharges = 3;
        GameScreen.totalScore = 0;
        java.util.Arrays.fill(Unlocks.unlocked, false);
        // Won already, so that no banner holds the flight up; the banners have their own test.
        java.util.Arrays.fill(Achievements.unlocked, true);
        SaveManager.saveConfig();
    }

    /** The title, ready for a tap. */
    public static GameHost title(boolean tutorial) {
        save(tutorial);
        GameHost host = GameHost.launch();
        host.waitFor(() -> host.view.sceneId == 10 && host.view.titleScene.phase == 5, 10000);
        return host;
    }

    /** The view with its loop ended, past the start-up countdown, in a flight of the stage. */
    public static GameView2 flight(int stage, boolean tutorial) {
        save(tutorial);
        GameView2.running = false;
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Robolectric.buildActivity(MainActivity.class).setup();
        GameView2 view = GameView2.instance;
        for (int i = 0; i < 40; i++) {
            view.updateScene();
        }
        // What the title and the hangar do on take-off.
        GameScreen.stage = stage;
        view.bossScene.applyUpgrades();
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
