/*
 * Round-trips the save file through SaveManager. setProgress fills every saved static from one
 * number n, and assertProgress checks each of them against n, so a value taken from the wrong save
 * shows as a mismatch. Each test builds MainActivity first, because file access goes through
 * MainActivity.instance. Each then writes a save, changes the statics or the file, and reads back
 * through a launch, load or loadConfig. read and write use the activity's private files by name.
 */
package app.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.obvitix.criticalraiden.GameHost;
import com.obvitix.criticalraiden.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveManagerTest {

    /**
     * Odd and even n set every flag the opposite way, so restoring 3 over 2 changes each boolean
     * as well as each number.
     */
    private static void setProgress(int n) {
        GameScreen.firstRun = false;
        // Marks the intro and today's reward as seen, the same way Stage.saveSeen does, with today
        // counted in whole days since the epoch.
        Overlay.lastDay = (int) (System.currentTimeMillis() / 86400000);
        GameScreen.totalScore = 1000 * n;
        GameScreen.displayScoreA = 100 * n;
        SaveManager.level = n;
        SaveManager.bestLevel = n + 1;
        GameScreen.bombCharges = n + 2;
        Arrays.fill(GameView.upgradeLevels, n);
        Arrays.fill(BossStage.levelStars, n);
        Arrays.fill(Achievements.unlocked, n % 2 == 1);
        Arrays.fill(Unlocks.unlocked, n % 2 == 1);
        MenuScreen.unlockedFlags[1] = n % 2 == 1;
        GameView2.soundOn = n % 2 == 0;
    }

    private static void assertProgress(int n) {
        assertEquals(1000 * n, (int) GameScreen.totalScore);
        assertEquals(100 * n, (int) GameScreen.displayScoreA);
        assertEquals(n, SaveManager.level);
        assertEquals(n + 1, SaveManager.bestLevel);
        assertEquals(n + 2, GameScreen.bombCharges);
        // Six upgrade levels are checked, the size the defaults test compares against.
        for (int i = 0; i < 6; i++) assertEquals(n, GameView.upgradeLevels[i]);
        for (int stars : BossStage.levelStars) assertEquals(n, stars);
        for (boolean won : Achievements.unlocked) assertEquals(n % 2 == 1, won);
        for (boolean owned : Unlocks.unlocked) assertEquals(n % 2 == 1, owned);
        assertEquals(n % 2 == 1, MenuScreen.unlockedFlags[1]);
        assertEquals(n % 2 == 0, GameView2.soundOn);
    }

    private static byte[] read(String name) throws Exception {
        try (InputStream in = MainActivity.instance.openFileInput(name)) {
            return in.readAllBytes();
        }
    }

    private static void write(String name, byte[] bytes) throws Exception {
        try (OutputStream out = MainActivity.instance.openFileOutput(name, Context.MODE_PRIVATE)) {
            out.write(bytes);
        }
    }

    @Test
    public void theNextStartRestoresWhatWasSaved() {
        Robolectric.buildActivity(MainActivity.class);
        setProgress(3);
        SaveManager.saveConfig();
        // The statics are changed after the save, so only values restored from the file can give
        // back 3.
        setProgress(2);

        GameHost host = GameHost.launch();
        try {
            assertTrue(host.waitForScene(10, 10000));
            assertProgress(3);
        } finally {
            host.stop();
        }
    }

    @Test
    public void aLegacyFileIsImportedOnceAndRemoved() throws Exception {
        Robolectric.buildActivity(MainActivity.class);
        setProgress(1);
        SaveManager.saveConfig();
        byte[] current = read("raidenConfig");
        // the legacy layout is the current one without the version int and GameView2.soundOn
        byte[] legacy = new byte[current.length - 5];
        System.arraycopy(current, 4, legacy, 0, 12);
        System.arraycopy(current, 17, legacy, 12, current.length - 17);
        write("zmplane", legacy);
        // The current file is then saved with n=2, so reading back 1 shows that load takes the
        // legacy file over it.
        setProgress(2);
        SaveManager.saveConfig();

        SaveManager.load();
        // the legacy layout has no sound flag: it is turned on
        assertTrue(GameView2.soundOn);
        GameView2.soundOn = false;
        assertProgress(1);
        // After the import the legacy file is deleted, so a later load does not import it again.
        assertFalse(new File(MainActivity.instance.getFilesDir(), "zmplane").exists());
    }

    @Test
    public void aDamagedFileGivesTheDefaultsAndIsWrittenAfresh() throws Exception {
        Robolectric.buildActivity(MainActivity.class);
        setProgress(1);
        SaveManager.saveConfig();
        int length = read("raidenConfig").length;
        // Cut to 20 bytes, the file no longer holds a full save.
        write("raidenConfig", Arrays.copyOf(read("raidenConfig"), 20));

        SaveManager.loadConfig();
        // The defaults are 0 crystals, 3 bomb charges, firstRun set, no unlocks and every upgrade
        // at 0.
        assertEquals(0, (int) GameScreen.totalScore);
        assertEquals(3, GameScreen.bombCharges);
        assertTrue(GameScreen.firstRun);
        assertFalse(Unlocks.unlocked[0]);
        assertArrayEquals(new int[6], GameView.upgradeLevels);
        // The file is back to the full length of a save, so loadConfig wrote the defaults out.
        assertEquals(length, read("raidenConfig").length);
    }
}
