/*
 * Places a beam-like drop shot relative to the player on every update: in the player's column and
 * 80 px further above the player each time. It dies once it passes the screen bounds. emitEffect
 * spawns one of three effects, chosen by the width of frame 0, and kills it at once.
 */
package app.bullets;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.game.BitmapHelper;
import app.game.GameScreen;
import app.game.PlayerShip;

public class DropSprite extends Sprite {

    Bitmap[] bitmaps;
    int halfWidth;
    int halfHeight;
    int frameIndex;
    float dropOffset;

    public DropSprite(Bitmap[] bitmaps, float x, float y, float angle, float damage, int frame) {

        this.bitmaps = bitmaps;
        this.x = x;
        this.y = y;
        this.angle = angle;
        this.frameIndex = frame;
        this.halfWidth = bitmaps[0].getWidth() / 2;
        this.halfHeight = this.bitmaps[0].getHeight() / 2;

        float radians = this.angle * 3.1415F / 180.0F;
        this.velocityX = (float) (Math.sin(radians) * 60.0f);
        this.velocityY = (float) (Math.cos(radians) * (-60.0f));
        this.damage = damage;
        this.alive = true;
    }

    @Override
    public void emitEffect(GameScreen gameScreen) {
        // the effect depends on which bitmap set (by width) this sprite uses
        if (this.bitmaps[0].getWidth() == 11) {
            gameScreen.explosionPool.spawn(11, this.x, this.y + 20.0f, 0, 3);
        } else {
            if (this.bitmaps[0].getWidth() != 25) {

                gameScreen.explosionPool.spawn(14, this.x, this.y, 0, 3);
            } else {
                gameScreen.explosionPool.spawn(13, this.x, this.y + 10.0f, 0, 3);
            }
        }
        this.alive = false;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Drawn only while its screen x lies within halfWidth of the 0..480 span.
        if (this.x - GameScreen.shakeX > (-this.halfWidth)) {
            if (this.x - GameScreen.shakeX < this.halfWidth + 480) {
                BitmapHelper.drawRotatedCulled(canvas, this.bitmaps[this.frameIndex], this.x - GameScreen.shakeX,
                        this.y, this.angle, this.halfWidth, this.halfHeight, paint);
            }
        }
    }

    @Override
    public void update(GameScreen gameScreen) {

        // Adding shakeX here cancels the subtraction in draw, so on screen the drop stays in the
        // player's column.
        this.x = PlayerShip.posX + GameScreen.shakeX;
        this.dropOffset -= 80.0f;
        // Example: with the player at y 700, after nine updates y is -12; after ten it is -92,
        // past the -80 limit, so the drop dies.
        this.y = (PlayerShip.posY + 8.0f + this.dropOffset);
        if (x < -10.0f || x > 480.0f || y < -80.0f || y > 810.0f) {
            this.alive = false;
        }
    }
}
