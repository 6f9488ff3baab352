/*
 * Moves a straight shot. The constructor fixes a velocity of 60 px per update from the heading,
 * and update only adds it and kills the shot outside x -10..480 or y -10..810. emitEffect spawns
 * an effect and kills the shot.
 */
package app.bullets;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.game.BitmapHelper;
import app.game.GameScreen;
import app.game.GameView2;

public class ShotSprite extends Sprite {

    int halfHeight;
    int halfWidth;
    int mode;
    Bitmap[] bitmaps;

    public ShotSprite(Bitmap[] bitmaps, float x, float y, float angle, float damage, int mode) {

        this.bitmaps = bitmaps;
        this.x = x;
        this.y = y;
        this.angle = angle;
        this.mode = mode;
        halfWidth = bitmaps[0].getWidth() / 2;
        halfHeight = this.bitmaps[0].getHeight() / 2;

        float radians = this.angle * 3.1415F / 180.0F;
        // Heading 0 moves straight up; 90 gives a velocity of about (60, 0).
        this.velocityX = (float) (Math.sin(radians) * 60.0f);
        this.velocityY = (float) (Math.cos(radians) * (-60.0f));
        this.damage = damage;
        this.alive = true;

    }

    @Override
    public void emitEffect(GameScreen gameScreen) {
        // The third argument is 0, -1 or -2, since nextInt() % 3 lies in -2..2 before its absolute
        // value is negated.
        gameScreen.explosionPool.spawn(10,
                this.x + GameView2.random.nextInt() % 20,
                this.y + GameView2.random.nextInt() % 20,
                -Math.abs(GameView2.random.nextInt() % 3),
                3);
        this.alive = false;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Drawn only while its screen x lies within halfWidth of the 0..480 span.
        if ((this.x - GameScreen.shakeX > (-this.halfWidth))) {
            if ((this.x - GameScreen.shakeX < this.halfWidth + 480)) {
                // Mode 1 always draws frame 0; other modes flicker between the first two frames.
                if (this.mode == 1) {
                    BitmapHelper.drawRotatedCulled(canvas, this.bitmaps[0], this.x - GameScreen.shakeX, this.y,
                            this.angle, this.halfWidth, this.halfHeight, paint);
                } else {
                    BitmapHelper.drawRotatedCulled(canvas, this.bitmaps[Math.abs(GameView2.random.nextInt() % 2)],
                            this.x - GameScreen.shakeX, this.y, this.angle, this.halfWidth, this.halfHeight, paint);
                }
            }
        }
    }

    @Override
    public void update(GameScreen gameScreen) {
        float newX = this.x + this.velocityX;
        this.x = newX;
        float newY = this.y + this.velocityY;
        this.y = newY;
        if (newX < -10.0f || newX > 480.0f || newY < -10.0f || newY > 810.0f) {
            this.alive = false;
        }
    }
}
