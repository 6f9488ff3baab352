/*
 * Flies a homing missile through a two-state machine in update. State 0 is a launch phase chosen
 * by mode: mode 0 drifts for eight updates and mode 1 skips the drift. State 1 then steers toward
 * a random enemy through turnTowardTarget. The velocity set in the constructor is overwritten on
 * the first steering step. The missile dies when it leaves x -10..480 or y -10..810, or when
 * emitEffect is called.
 */
package app.bullets;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import enemy.GameObject;

import app.game.BitmapHelper;
import app.game.EntityManager;
import app.game.GameScreen;
import app.game.GameView2;
import app.game.PlayerShip;

/**
 * A missile that in mode 0 first drifts by (driftX, driftY) for 8 updates, then steers toward a
 * target picked from the screen's enemies.
 */
public class HomingSprite extends Sprite {

    /**
     * Drift steps taken so far in mode 0, from 0 to 8.
     */
    int counter;
    GameObject target;
    /**
     * 0 while launching, 1 while steering; the constructor leaves it at 0.
     */
    int state;
    int halfHeight;
    int halfWidth;
    int mode;
    Bitmap[] bitmaps;
    int driftX;
    int driftY;

    public HomingSprite(Bitmap[] bitmaps, float x, float y, float angle, float damage, int mode) {

        this.bitmaps = bitmaps;
        this.x = x;
        this.y = y;
        this.angle = angle;
        this.mode = mode;
        halfWidth = bitmaps[0].getWidth() / 2;
        halfHeight = this.bitmaps[0].getHeight() / 2;

        float radians = this.angle * 3.1415F / 180.0F;
        this.velocityX = (float) (Math.sin(radians) * 60.0f);
        this.velocityY = (float) (Math.cos(radians) * (-60.0f));
        this.damage = damage;
        this.alive = true;

        // drift sideways away from the player before homing in
        final float driftAmount = 7;
        // Example: a missile at screen x 300 with the player at 240 gets driftX 7, while one at
        // 200 gets -7.
        this.driftX = this.x - GameScreen.shakeX > PlayerShip.posX ? (int) (driftAmount) : (int) (-driftAmount);
        this.driftY = 4;
    }

    @Override
    public void emitEffect(GameScreen gameScreen) {
        // Spawns effect 12 at a point jittered by up to 19 px on each axis, since nextInt() % 20
        // ranges from -19 to 19.
        gameScreen.explosionPool.spawn(12,
                this.x + GameView2.random.nextInt() % 20,
                this.y + GameView2.random.nextInt() % 20, 0, 8);
        this.alive = false;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Picks one of the first two frames at random on every draw, so the missile flickers
        // between them.
        BitmapHelper.drawRotatedCulled(canvas, this.bitmaps[Math.abs(GameView2.random.nextInt() % 2)],
                this.x - GameScreen.shakeX, this.y, this.angle, this.halfWidth, this.halfHeight, paint);
    }

    @Override
    public void update(GameScreen gs) {
        // A null screen leaves entityManager null; the gs checks below then skip target picking,
        // and the missile later flies straight along its heading.
        EntityManager entityManager = gs != null ? gs.enemies : null;
        switch (this.state) {
            case 0:
                switch (this.mode) {
                    case 0:
                        // Example: with driftX = 7 and driftY = 4, the drift covers 56 px sideways
                        // and 32 px down before homing starts.
                        if (counter < 8) {
                            int count = counter + 1;
                            counter = count;
                            this.x = this.x + this.driftX;
                            this.y = this.y + this.driftY;
                            if (count == 8) {
                                state = 1;
                                counter = 0;
                                if (gs != null)
                                    target = entityManager.pickRandom();
                            }
                        }
                        break;
                    // Mode 1 switches to steering on its first update without drifting; other
                    // modes keep the missile in state 0 without moving it.
                    case 1:
                        state = 1;
                        if (gs != null)
                            target = entityManager.pickRandom();
                        break;
                    default:
                        break;
                }
                break;
            case 1:
                turnTowardTarget();
                break;
            default:
                break;
        }

        if ((this.x < (-10.0f)) || (this.x > 480.0f) || (this.y < (-10.0f)) || (this.y > 810.0f)) {
            this.alive = false;
        }
    }

    /**
     * Steers only while a target exists and is above the missile; otherwise it keeps its heading.
     * Either way it then moves 30 px along the heading, with 0 degrees meaning straight up.
     */
    public void turnTowardTarget() {
        if (this.target != null) {
            if (this.target.posY < this.y) {
                float targetAngle = (float) Math.atan2(this.target.posX - this.x, this.y - this.target.posY) * 180.0f / 3.1415f;
                // Turns at most 15 degrees per update, the shorter way round. Example: angle 0
                // with a target 100 px right and 100 px above gives targetAngle 45, so angle
                // becomes 15.
                if (Math.abs(angle - targetAngle) < 15f)
                    angle = targetAngle;
                else {
                    if (angle < targetAngle) {
                        float difference = targetAngle - angle;
                        if (difference < 180)
                            angle = angle + 15f;
                        else
                            angle = angle - 15f;
                    } else {
                        float difference = angle - targetAngle;
                        if (difference < 180)
                            angle = angle - 15f;
                        else
                            angle = angle + 15f;
                    }
                }
                // Wraps the heading back into -180..180, e.g. 190 becomes -170.
                if (angle < -180)
                    angle = 360 + angle;
                else if (angle > 180)
                    angle = angle - 360;
            }
        }
        float radians = this.angle * 3.1415F / 180.0F;
        this.velocityX = (float) (Math.sin(radians) * 30.0f);
        this.velocityY = (float) (Math.cos(radians) * (-30.0f));
        this.x += this.velocityX;
        this.y += this.velocityY;
    }
}
