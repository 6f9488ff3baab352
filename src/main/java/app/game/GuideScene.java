/*
 * Shows a popup on top of a frozen copy of another scene, then hands control back. popup stores
 * the return scene, loads the three images and switches GameView2 to scene 6. After that, the game
 * loop calls draw, update and onTouchDown here. A tap only records the choice and starts the
 * fade-out, and update acts on that choice ten updates later.
 */
package app.game;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.obvitix.criticalraiden.R;

/**
 * Game-over popup (scene 6) over the scene it returns to. State 0 fades in for 10 frames, 1 waits
 * for a tap, 20 fades out for 10 frames and then acts: continue revives the ship with one life and
 * goes back to the return scene; back gives up to the title.
 */
public class GuideScene {
    GameView2 owner;
    int state;
    int timer;
    int returnScene;
    /**
     * 0 until a tap, then 1 for continue or 2 for back; update treats anything but 1 as back.
     */
    int choice;
    boolean continuePressed;
    boolean backPressed;
    Bitmap panel;
    Bitmap continueButton1;
    Bitmap continueButton2;

    public GuideScene(GameView2 owner) {
        this.owner = owner;
    }

    /**
     * kind 10 is the game over (PlayerShip, last life gone); returnScene is the scene drawn
     * underneath and restored on continue.
     */
    public void popup(int kind, int returnScene) {
        this.returnScene = returnScene;
        this.state = 0;
        this.timer = 0;
        this.choice = 0;
        this.continuePressed = false;
        this.backPressed = false;
        // Reloaded on every popup because update drops the images when the fade-out ends; they
        // must be present before the first scene 6 draw.
        loadBitmaps(this.owner.resources);
        GameView2.playSoundEvent(2);
        this.owner.sceneId = 6;
    }

    void loadBitmaps(Resources res) {
        panel = BitmapFactory.decodeResource(res, R.drawable.guide_over);
        continueButton1 = BitmapFactory.decodeResource(res, R.drawable.cj_jixu1);
        continueButton2 = BitmapFactory.decodeResource(res, R.drawable.cj_jixu2);
    }

    void releaseBitmaps() {
        panel = null;
        continueButton1 = null;
        continueButton2 = null;
    }

    public void draw(Canvas canvas, Paint paint) {
        this.owner.drawScene(canvas, this.returnScene);
        // timer runs 0..10 in state 0 and 10..0 in state 20; state 1 draws the full layout.
        int t = this.state == 1 ? 10 : this.timer;
        // At t 10 the backdrop alpha is 150 and the images use 255 (10 * 25 + 5); at t 0 they are
        // 0 and 5.
        canvas.drawColor(t * 15 << 24);
        paint.setAlpha(t * 25 + 5);
        canvas.drawBitmap(panel, 240 - panel.getWidth() / 2, 300, paint);
        canvas.drawBitmap(continuePressed ? continueButton2 : continueButton1, 240 - continueButton1.getWidth() / 2, 620, paint);
        paint.setAlpha(255);
        GameScreen.drawBottomBanner(canvas, paint, t, backPressed);
    }

    public void update() {
        switch (this.state) {
            case 0:
                if (++this.timer >= 10) {
                    this.timer = 0;
                    this.state = 1;
                }
                break;
            case 20:
                // onTouchDown sets timer to 10, so the action runs on the tenth update after the
                // tap.
                if (--this.timer <= 0) {
                    // Dropped before the scene changes, since scene 6 is not drawn again until
                    // popup reloads them.
                    releaseBitmaps();
                    if (this.choice == 1) {
                        // The ship is still below the screen in state 11: relaunch it with one
                        // life, so the fall does not call popup again.
                        this.owner.levelScene.resetState();
                        this.owner.levelScene.playerShip.launch();
                        this.owner.sceneId = (byte) this.returnScene;
                    } else {
                        this.owner.pauseScene.returnToTitle();
                    }
                }
                break;
        }
    }

    public void onTouchDown(float x, float y) {
        if (this.state != 1) {
            return;
        }
        // The continue box covers the button drawn at y 620; the back area is the bottom-right
        // corner.
        if (x > 150.0f && x < 330.0f && y > 620.0f && y < 710.0f) {
            continuePressed = true;
            choice = 1;
        } else if (x > 320.0f && y > 740.0f) {
            backPressed = true;
            choice = 2;
        } else {
            // Taps elsewhere play no sound and leave the popup waiting in state 1.
            return;
        }
        GameView2.playSoundEvent(1);
        // Starting from 10 makes the fade-out begin at full opacity, matching what state 1 drew.
        this.timer = 10;
        this.state = 20;
    }
}
