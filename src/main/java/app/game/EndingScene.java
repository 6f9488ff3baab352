/*
 * Shows one panel over the menu background on the first run, fading it in, waiting for a single
 * tap and fading it out. onTouchDown moves state 1 to 20, and update ends the fade by clearing and
 * saving firstRun, loading the title's bitmaps and starting the menu track. loadBitmaps must run
 * before open, since draw uses panel directly.
 */
package app.game;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.obvitix.criticalraiden.R;

/**
 * Scene 19, shown at start-up while the saved GameScreen.firstRun is still true (the first run).
 * State 0 fades in for 10 frames, 1 waits for a tap, 20 fades out for 10 frames; then the flag is
 * cleared and saved, and the title starts its intro as on any later start-up.
 */
public class EndingScene {
    GameView2 game;
    /**
     * After the fade-out it becomes 21, which no case in update or onTouchDown handles, so the
     * handoff to the title runs only once.
     */
    int state;
    int timer;
    Bitmap panel;

    public EndingScene(GameView2 game) {
        this.game = game;
    }

    public void loadBitmaps(Resources res) {
        panel = BitmapFactory.decodeResource(res, R.drawable.ending_zi);
    }

    /**
     * The title releases these on every return, and in its intro once firstRun is cleared.
     */
    public void releaseBitmaps() {
        panel = null;
    }

    public void open() {
        this.state = 0;
        this.timer = 0;
        GameView2.playSoundEvent(2);
        this.game.sceneId = 19;
    }

    public void draw(Canvas canvas, Paint paint) {
        // timer runs 0..10 in state 0 and 10..0 in state 20; state 1 draws the full layout.
        int t = this.state == 1 ? 10 : this.timer;
        canvas.drawBitmap(MenuScreen.backgroundBitmap, 0, 0, paint);
        GameScreen.drawTopBanner(canvas, paint, t);
        paint.setAlpha(t * 25 + 5);
        // Centred horizontally in the 480 px width, with its top edge at y 330.
        canvas.drawBitmap(panel, 240 - panel.getWidth() / 2, 330, paint);
        paint.setAlpha(255);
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
                if (--this.timer <= 0) {
                    this.state = 21;
                    // firstRun is cleared and saved before the title starts, so later start-ups go
                    // straight to the title.
                    GameScreen.firstRun = false;
                    SaveManager.saveConfig();
                    this.game.titleScene.loadAllBitmaps(this.game.resources);
                    this.game.titleScene.resetToIntro();
                    GameView2.playMusic(GameView2.bossMusic, GameView2.gameMusic, GameView2.menuMusic);
                }
                break;
        }
    }

    public void onTouchDown(float x, float y) {
        if (this.state == 1) {
            GameView2.playSoundEvent(1);
            this.timer = 10;
            this.state = 20;
        }
    }
}
