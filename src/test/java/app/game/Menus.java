package app.game;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.obvitix.criticalraiden.GameHost;
import com.obvitix.criticalraiden.MainActivity;

/** Ways into the title menu's screens for the tests of this package. */
public class Menus {

    /**
     * Saves the current statics as a save that has seen the intro and today's daily reward, then
     * starts the game and waits until the title takes taps.
     */
    public static GameHost atTitle() {
        Robolectric.buildActivity(MainActivity.class);
        GameScreen.running = false;
        MenuScreen.pendingAction = 0;
        Overlay.lastDay = (int) (System.currentTimeMillis() / 86400000);
        SaveManager.saveConfig();
        GameHost host = GameHost.launch();
        if (!GameHost.waitFor(() -> host.view.sceneId == 10 && host.view.titleScene.phase == 5, 15000)) {
            host.stop();
            throw new AssertionError("no title, scene " + host.view.sceneId);
        }
        return host;
    }

    /** The game's view with every scene and sound but no game loop: rules are stepped by hand. */
    public static GameView2 still() {
        GameView2.running = false;
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Robolectric.buildActivity(MainActivity.class).setup();
        GameView2.instance.loadSounds();
        return GameView2.instance;
    }
}
