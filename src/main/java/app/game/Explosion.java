/*
 * Animates one short-lived sprite: update moves it by dy and advances tick, clearing alive once
 * tick reaches life, and draw picks a frame from the kind's four-frame group in the shared frames
 * array.
 */
package app.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * One short explosion or spark animation held by ParticleEmitter. It steps through the four
 * frames of its kind group over life ticks, drifting dy px per tick, and then dies.
 */
public class Explosion {

    int kind;
    Bitmap[] frames;
    float x, y;
    float dy;
    int tick;
    int life;
    boolean alive;

    /**
     * x is in level space (the shake offset is taken off when drawing). life is the length of the
     * animation in ticks.
     */
    public Explosion(int kind, Bitmap[] frames, float x, float y, int dy, int life) {
        this.kind = kind;
        this.frames = frames;
        this.x = x;
        this.y = y;
        this.dy = dy;
        this.life = life;
        this.tick = 0;
        this.alive = true;
    }

    /**
     * Kind 1 uses frames 0-3 (boss burst), 2 uses 4-7 (ship), 3 uses 8-11 (enemy) and every other
     * kind (the shot impacts 10-14) uses 12-15.
     */
    int firstFrame() {
        switch (kind) {
            case 1:
                return 0;
            case 2:
                return 4;
            case 3:
                return 8;
            default:
                return 12;
        }
    }

    public void update() {
        y += dy;
        if (++tick >= life) {
            alive = false;
        }
    }

    public void draw(Canvas canvas, Paint paint) {
        // tick 0..life-1 maps onto frames 0..3 of the group, so the circle grows over its life.
        Bitmap frame = frames[firstFrame() + tick * 4 / life];
        canvas.drawBitmap(frame, x - GameScreen.shakeX - frame.getWidth() / 2, y - frame.getHeight() / 2, paint);
    }
}
