package app.game;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Scene 16. Nothing in the game opens it; it holds only what its callers use: reset (run by
 * PlayerShip during the level exit, without changing the scene) and the routed draw, update and
 * touch. It shows the menu background with the banners; its back button returns to the title.
 * State 0 fades in for 10 frames, 1 idles, 20 fades out for 10 frames.
 */
public class ShopScene {
    GameView2 game;
    int state;
    int timer;
    boolean backPressed;

    public ShopScene(GameView2 game) {
        this.game = game;
    }

    public void reset() {
        this.state = 0;
        this.timer = 0;
        this.backPressed = false;
    }

    public void draw(Canvas canvas, Paint paint) {
        int t = this.state == 1 ? 10 : this.timer;
        canvas.drawBitmap(MenuScreen.backgroundBitmap, 0, 0, paint);
        GameScreen.drawTopBanner(canvas, paint, t);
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
                if (--this.timer <= 0) {
                    MenuScreen.pendingAction = 0;
                    this.game.titleScene.loadBitmapsWithoutFlyer(this.game.resources);
                    this.game.titleScene.startTransition();
                }
                break;
        }
    }

    public void onTouchDown(float x, float y) {
        if (this.state == 1 && x > 320.0f && y > 740.0f) {
            backPressed = true;
            GameView2.selectScene(1);
        }
    }

    public void onTouchMove(float x, float y) {
        if (backPressed && !(x > 320.0f && y > 740.0f)) {
            backPressed = false;
        }
    }

    public void onTouchUp(float x, float y) {
        if (this.state == 1 && backPressed && x > 320.0f && y > 740.0f) {
            backPressed = false;
            this.timer = 10;
            this.state = 20;
        }
    }
}
