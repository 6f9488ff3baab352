/*
 * Closes the level view, then does the one-off loading work that hands the player to the boss
 * selection. go stores the fade length and switches to scene 17 but loads nothing, so loadBitmaps
 * must already have filled panel. update steps state 0 until timer reaches frames and runs the
 * work once in state 1. It then parks in state 2, which update ignores and draw still shows as the
 * loading panel.
 */
package app.game;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.obvitix.criticalraiden.R;

/**
 * Scene 17, the end of a boss-rush flight (PlayerShip, stage above 12). State 0 closes the banners
 * over the level for the frames given to go; state 1 shows the loading panel for one frame and
 * then awards the boss star, releases the level and opens the boss selection (scene 14). No
 * input.
 */
public class LoadingScene {
    GameView2 game;
    int state;
    int timer;
    /**
     * Must be positive, since draw divides by it.
     */
    int frames;
    Bitmap panel;

    public LoadingScene(GameView2 game) {
        this.game = game;
    }

    public void loadBitmaps(Resources res) {
        panel = BitmapFactory.decodeResource(res, R.drawable.loading_zi);
    }

    /**
     * frames is the length of the closing fade (callers use the 10-frame fade).
     */
    public void go(int frames) {
        this.frames = frames;
        this.state = 0;
        this.timer = 0;
        GameView2.playSoundEvent(2);
        this.game.sceneId = 17;
    }

    /**
     * Called by the boss selection once its fade-in is over: the loading panel is no longer
     * drawn. Only drops references, so it does nothing when open never ran.
     */
    public void releaseBitmaps() {
        panel = null;
    }

    public void draw(Canvas canvas, Paint paint) {
        if (this.state == 0) {
            this.game.levelScene.drawLayers(canvas, paint);
            // Scales timer to 0..10 for any length; with frames 20 and timer 15, t = 150 / 20 = 7.
            int t = this.timer * 10 / this.frames;
            canvas.drawColor(t * 25 << 24);
            GameScreen.drawTopBanner(canvas, paint, t);
            GameScreen.drawBottomBanner(canvas, paint, t, false);
        } else {
            canvas.drawBitmap(MenuScreen.backgroundBitmap, 0, 0, paint);
            GameScreen.drawTopBanner(canvas, paint, 10);
            GameScreen.drawBottomBanner(canvas, paint, 10, false);
            canvas.drawBitmap(panel, 240 - panel.getWidth() / 2, 360, paint);
        }
    }

    public void update() {
        switch (this.state) {
            case 0:
                if (++this.timer >= this.frames) {
                    this.timer = 0;
                    this.state = 1;
                }
                break;
            case 1:
                // The panel has been drawn once by now; do the loading work.
                this.state = 2;
                this.game.bossSelectScene.upgrade();
                this.game.levelScene.release();
                GameView2.playMusic(GameView2.gameMusic, GameView2.bossMusic, GameView2.menuMusic);
                // The boss selection's images are loaded before its reset, ahead of its first
                // frame.
                this.game.bossSelectScene.loadBitmaps(this.game.resources);
                this.game.bossSelectScene.reset();
                break;
        }
    }
}
