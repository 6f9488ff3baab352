/*
 * Does nothing when called: every method body is empty, so drawing, updating, resetting and
 * touches leave all state and the screen untouched, and the only field is the owner reference.
 */
package app.game;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Scene 16. Nothing in the game opens it, so it holds only what its callers use: the draw, update
 * and touch that GameView2 routes to it, and reset, run by PlayerShip during the level exit
 * without changing the scene.
 */
public class ShopScene {
    GameView2 game;

    public ShopScene(GameView2 game) {
        this.game = game;
    }

    public void reset() {
    }

    public void draw(Canvas canvas, Paint paint) {
    }

    public void update() {
    }

    public void onTouchDown(float x, float y) {
    }

    public void onTouchMove(float x, float y) {
    }

    public void onTouchUp(float x, float y) {
    }
}
