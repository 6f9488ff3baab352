/*
 * Holds a fixed number of enemy bullets packed in slots 0 to count-1, so every loop walks only the
 * live prefix. add, addAngled and addHoming append new Particle objects, each given the 24-entry
 * bitmap table, which loadBitmaps must fill before bullets are drawn. Each frame, update moves
 * every bullet, tests it against the player's shaken position and removes dead ones by moving the
 * last live bullet into the gap. draw renders the same prefix, emitAll turns every remaining
 * bullet into an effect, and clear drops them with no effects.
 */
package app.game;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.bullets.Particle;
import com.obvitix.criticalraiden.R;

public class BulletPool {
    /**
     * Number of live bullets; slots from count upward are null, because add writes at count,
     * removal nulls the old last slot and clear nulls everything.
     */
    int count;
    GameScreen owner;
    Bitmap[] bitmaps = new Bitmap[24];
    Particle[] bullets;

    public BulletPool(int capacity, GameScreen gameScreen) {
        this.owner = gameScreen;
        this.bullets = new Particle[capacity];
    }

    /**
     * Drains from the front: each pass spawns effect type 1 at bullet 0, moves the last bullet
     * into slot 0 and shrinks count, so the loop ends with count 0 and every slot null.
     */
    public void emitAll(EffectPool effectPool) {
        while (this.count > 0) {
            effectPool.spawn(1, this.bullets[0].x, this.bullets[0].y);
            int liveCount = this.count;
            this.bullets[0] = this.bullets[liveCount - 1];
            this.bullets[liveCount - 1] = null;
            this.count = liveCount - 1;
        }
    }

    public void add(int kind, float x, float y, float vx, float vy, float rotation, int scale) {
        // A bullet added to a full pool is dropped without notice.
        if (this.count < this.bullets.length) {
            this.bullets[this.count] = new Particle(kind, this.bitmaps, x, y, vx, vy, rotation, scale);
            this.count++;
        }
    }

    public void addAngled(int kind, float x, float y, float speed, float angle, int scale) {
        // Converts degrees to radians using 3.1415 for pi. The velocity is (-speed*sin,
        // speed*cos), so angle 0 moves toward increasing y at full speed and angle 90 moves toward
        // negative x.
        double radians = 3.1415f * angle / 180.0f;
        double sin = Math.sin(radians);
        double cos = Math.cos(radians);
        add(kind, x, y, (float) (-speed * sin), (float) (speed * cos), angle, scale);
    }

    public void addHoming(int kind, float x, float y, float speed, float angle, int scale) {
        PlayerShip playerShip = this.owner.playerShip;
        // atan2 of the bullet-minus-player x against the player-minus-bullet y gives the heading,
        // in the same degree convention, that points at the player; angle is then added as an
        // offset. Example: with the player straight below, atan2(0, positive) is 0, so angle 0
        // aims directly at them.
        float aimedAngle = angle + (((float) Math.atan2(x - (PlayerShip.posX + GameScreen.shakeX), PlayerShip.posY - y)) * 180.0f / 3.1415f);
        double radians = 3.1415f * aimedAngle / 180.0f;
        double sin = Math.sin(radians);
        double cos = Math.cos(radians);
        add(kind, x, y, (float) (-speed * sin), (float) (speed * cos), aimedAngle, scale);
    }

    /**
     * After this, loadBitmaps must run again before any bullet is drawn.
     */
    public void releaseBitmaps() {
        int i = 0;
        while (true) {
            if (i < this.bitmaps.length) {
                this.bitmaps[i] = null;
                i++;
            } else {
                return;
            }
        }
    }

    public void loadBitmaps(Resources resources) {
        this.bitmaps[0] = BitmapFactory.decodeResource(resources, R.drawable.nzd1);
        this.bitmaps[1] = BitmapFactory.decodeResource(resources, R.drawable.nzd2);
        this.bitmaps[2] = BitmapFactory.decodeResource(resources, R.drawable.nzd3);
        this.bitmaps[3] = BitmapFactory.decodeResource(resources, R.drawable.nzd4);
        this.bitmaps[4] = BitmapFactory.decodeResource(resources, R.drawable.nzd5);
        this.bitmaps[5] = BitmapFactory.decodeResource(resources, R.drawable.nzd6);
        this.bitmaps[6] = BitmapFactory.decodeResource(resources, R.drawable.nzd7);
        this.bitmaps[7] = BitmapFactory.decodeResource(resources, R.drawable.nzd8);
        this.bitmaps[8] = BitmapFactory.decodeResource(resources, R.drawable.nzd9);
        this.bitmaps[9] = BitmapFactory.decodeResource(resources, R.drawable.nzd16);
        this.bitmaps[10] = BitmapFactory.decodeResource(resources, R.drawable.nzd10);
        this.bitmaps[11] = BitmapFactory.decodeResource(resources, R.drawable.nzd11);
        this.bitmaps[12] = BitmapFactory.decodeResource(resources, R.drawable.nzd12);
        this.bitmaps[13] = BitmapFactory.decodeResource(resources, R.drawable.nzd13);
        this.bitmaps[14] = BitmapFactory.decodeResource(resources, R.drawable.nzd14);
        this.bitmaps[15] = BitmapFactory.decodeResource(resources, R.drawable.nzd15);
        this.bitmaps[16] = BitmapFactory.decodeResource(resources, R.drawable.nzd17);
        this.bitmaps[17] = BitmapFactory.decodeResource(resources, R.drawable.nzd18);
        this.bitmaps[18] = BitmapFactory.decodeResource(resources, R.drawable.nzd19);
        this.bitmaps[19] = BitmapFactory.decodeResource(resources, R.drawable.nzd20);
        this.bitmaps[20] = BitmapFactory.decodeResource(resources, R.drawable.nzd21);
        this.bitmaps[21] = BitmapFactory.decodeResource(resources, R.drawable.nzd22);
        this.bitmaps[22] = BitmapFactory.decodeResource(resources, R.drawable.nzd23);
        this.bitmaps[23] = BitmapFactory.decodeResource(resources, R.drawable.nzd24);
    }

    public void draw(Canvas canvas, Paint paint) {
        // Slot order is draw order, so later slots paint over earlier ones.
        for (int i = 0; i < this.count; i++) {
            this.bullets[i].draw(canvas, paint);
        }
    }

    public void clear() {
        int i = 0;
        while (true) {
            if (i < this.bullets.length) {
                this.bullets[i] = null;
                i++;
            } else {
                this.count = 0;
                return;
            }
        }
    }

    public void update(GameScreen gameScreen) {
        int i = 0;
        while (i < this.count) {
            this.bullets[i].update(gameScreen);
            // The hit box is 40 by 40: the bullet must lie within 20 on each axis of the player's
            // x plus the screen shake and of the player's y.
            if (Math.abs((PlayerShip.posX + GameScreen.shakeX) - this.bullets[i].x) < 20.0f && Math.abs(PlayerShip.posY - this.bullets[i].y) < 20.0f) {
                // The bullet is consumed on contact even when onHit is skipped below.
                this.bullets[i].alive = false;
                // onHit() is skipped while paused. It is also skipped while music is on in level
                // 1 with the level tick under 1500.
                if ((!SaveManager.musicOn || SaveManager.level != 1 || gameScreen.enemies.tracker.elapsed >= 1500) && !GameScreen.paused) {
                    gameScreen.playerShip.onHit();
                }
            }
            // Swap-remove: the last live bullet fills slot i and i steps back, so that bullet, not
            // yet updated this pass, still gets updated. Example: with count 3 and slot 0 dead,
            // slot 2 moves to 0, count becomes 2 and index 0 runs again.
            if (this.bullets[i] != null && !this.bullets[i].alive) {
                int liveCount = this.count;
                this.bullets[i] = this.bullets[liveCount - 1];
                this.bullets[liveCount - 1] = null;
                this.count = liveCount - 1;
                i--;
            }
            i++;
        }
    }
}
