/*
 * From the title, back opens the dialog at scene 30. The tap at (385, 330) returns to the title at
 * scene 10. After back opens the dialog again, the tap at (240, 515) clears GameView2.running, and
 * the activity must then finish.
 */
package app.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.obvitix.criticalraiden.GameHost;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExitDialogTest {

    @Test
    public void backOnTheTitleAsksNoReturnsYesEndsTheLoopAndTheActivity() {
        GameHost host = Stage.atTitle();
        try {
            host.back();
            // The dialog's state must reach 1 before a tap, so the taps land on a dialog that is
            // fully open.
            assertTrue(host.waitFor(() -> host.view.sceneId == 30 && host.view.exitDialog.state == 1, 1000));
            host.tap(385, 330);
            assertTrue(host.waitForScene(10, 1000));
            host.back();
            assertTrue(host.waitFor(() -> host.view.sceneId == 30 && host.view.exitDialog.state == 1, 1000));
            host.tap(240, 515);
            assertTrue(GameHost.waitFor(() -> !GameView2.running, 1000));
            // The game thread finishes the activity just after it clears running.
            assertTrue(GameHost.waitFor(() -> host.main.isFinishing(), 1000));
        } finally {
            host.stop();
        }
    }
}
