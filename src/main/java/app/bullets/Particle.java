/*
 * Animates a free-standing visual particle that is not a Sprite. kind picks a pair of bitmaps:
 * bitmaps[kind*2] is the base and bitmaps[kind*2+1] is an overlay whose alpha pulses between 0 and
 * 255. update moves kinds 0-11 by their velocity, spins kinds 8-11 and clears alive once the
 * particle leaves the screen bounds. draw renders kinds 0-11 with a size and culling test per
 * group of four kinds.
 */
package app.bullets;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.game.BitmapHelper;
import app.game.GameScreen;
import app.game.GameView2;

public class Particle {

    /**
     * Overlay alpha, kept within 0..255 by update.
     */
    int alpha;
    /**
     * Signed change to alpha per update; its sign flips whenever alpha hits a limit.
     */
    int alphaStep;
    public int kind;
    Bitmap[] bitmaps;
    public boolean alive;
    public float rotation, velocityY, velocityX, x, y;

    public Particle(int kind, Bitmap[] bitmaps, float x, float y, float velX, float velY, float rotation, int alphaStep) {

        this.bitmaps = bitmaps;
        this.x = x;
        this.y = y;
        this.velocityX = velX;
        this.velocityY = velY;
        this.rotation = rotation;
        this.kind = kind;
        // Kinds 8-11 ignore the given rotation and start at a random rotation.
        switch (kind) {
            default:
                break;
            case 8:
            case 9:
            case 10:
            case 11:
                this.rotation = GameView2.random
                        .nextFloat() * 360.0f;
                break;
        }
        // Starting alpha is 0..254 and the step magnitude 55..254. The sign test makes about half
        // the steps negative, since nextInt() % 2 is 0 only for even values.
        this.alpha = Math.abs(GameView2.random.nextInt() % 255);
        this.alphaStep = Math.abs(GameView2.random.nextInt() % 200) + 55;
        if (GameView2.random
                .nextInt() % 2 == 0) {
            this.alphaStep = (-this.alphaStep);
        }
        this.alive = true;
    }

    /**
     * Kinds index bitmaps in pairs, so kinds up to 11 need 24 bitmaps.
     */
    public void draw(Canvas canvas, Paint paint) {
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
            case 3:
                // Kinds 0-3 are drawn unrotated with the top-left corner 16 px up and left of the
                // centre; the test keeps only screen x between 0 and 512.
                if ((this.x - 16.0f - GameScreen.shakeX > (-16.0f))) {
                    if ((this.x - 16.0f - GameScreen.shakeX < 496.0f)) {
                        canvas.drawBitmap(this.bitmaps[(this.kind * 2)],
                                this.x - 16.0f - GameScreen.shakeX,
                                this.y - 16.0f, paint);
                        paint.setAlpha(this.alpha);
                        canvas.drawBitmap(this.bitmaps[(this.kind * 2 + 1)],
                                this.x - 16.0f - GameScreen.shakeX,
                                this.y - 16.0f, paint);
                        // Leaving through break reaches the paint.setAlpha(255) below, restoring
                        // the shared paint after the overlay; the return paths draw nothing and
                        // leave the alpha unchanged.
                        break;
                    } else
                        return;
                }
                return;
            case 4:
            case 5:
            case 6:
            case 7:
                if ((this.x - GameScreen.shakeX > (-30.0f))) {
                    if ((this.x - GameScreen.shakeX < 510.0f)) {
                        // Kinds 4-7 pass a half size of 17 by 17 and kinds 8-11 pass 10 by 31,
                        // both culled to screen x between -30 and 510.
                        BitmapHelper.drawRotatedCulled(canvas, this.bitmaps[(this.kind * 2)],
                                this.x - GameScreen.shakeX, this.y, this.rotation, 17.0f, 17.0f, paint);
                        paint.setAlpha(this.alpha);
                        BitmapHelper.drawRotatedCulled(canvas, this.bitmaps[(this.kind * 2 + 1)],
                                this.x - GameScreen.shakeX, this.y, this.rotation, 17.0f, 17.0f, paint);
                        break;
                    } else
                        return;
                }
                return;
            case 8:
            case 9:
            case 10:
            case 11:
                if ((this.x - GameScreen.shakeX > (-30.0f))) {
                    if ((this.x - GameScreen.shakeX < 510.0f)) {
                        BitmapHelper.drawRotatedCulled(canvas, this.bitmaps[(this.kind * 2)],
                                this.x - GameScreen.shakeX, this.y, this.rotation, 10.0f, 31.0f, paint);
                        paint.setAlpha(this.alpha);
                        BitmapHelper.drawRotatedCulled(canvas, this.bitmaps[(this.kind * 2 + 1)],
                                this.x - GameScreen.shakeX, this.y, this.rotation, 10.0f, 31.0f, paint);
                        break;
                    } else
                        return;
                }
                return;
            default:
                return;
        }

        paint.setAlpha(255);
    }

    /**
     * Example: alpha 200 with step 100 reaches 300, is clamped to 255 and the step becomes -100,
     * so the next update gives 155.
     */
    public void update(GameScreen gameScreen) {
        int step = this.alphaStep;
        this.alpha += step;
        if (this.alpha > 255) {
            this.alpha = 255;
            this.alphaStep = (-Math.abs(step));
        } else if (this.alpha < 0) {
            this.alpha = 0;
            this.alphaStep = Math.abs(step);
        }
        // Kinds outside 0-11 never move, but are still tested against the bounds below.
        switch (this.kind) {
            default:
                break;
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                this.x += this.velocityX;
                this.y += this.velocityY;
                break;
            case 8:
            case 9:
            case 10:
            case 11:
                this.x += this.velocityX;
                this.y += this.velocityY;
                // Kinds 8-11 spin 15 degrees per update, a full turn every 24 updates.
                this.rotation += 15.0f;
                break;
        }
        if (this.x < -10.0f || this.x > 480.0f || this.y < -10.0f || this.y > 810.0f) {
            this.alive = false;
        }
    }
}
