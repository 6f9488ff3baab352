/*
 * Plays a full-screen charge animation over the level. draw repaints the level's layers on black
 * and then one scaled frame centred on the player, while update steps scale, alpha and phase once
 * per tick. setMode starts a run by resetting alpha and phase and switching the owner to scene 29;
 * update gives control back by setting scene 20. Mode 1 shrinks through three frames, fires a
 * missile, then grows while fading; mode 2 only grows and fades.
 */
package app.game;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.obvitix.criticalraiden.R;

public class ChargeEffect {
    GameView2 game;
    /**
     * Only 1 and 2 have behaviour; any other value makes draw show just the level and update do
     * nothing.
     */
    int mode;
    int alpha;
    float scale;
    Bitmap[] frames = new Bitmap[4];
    int phase;

    public ChargeEffect(GameView2 game) {
        this.game = game;
        new Paint();
        this.alpha = 255;
        this.scale = 1.0f;
        this.phase = 0;
        loadFrames(game.resources);
    }

    public void loadFrames(Resources resources) {
        this.frames[0] = BitmapFactory.decodeResource(resources, R.drawable.bsxg1_1);
        this.frames[1] = BitmapFactory.decodeResource(resources, R.drawable.bsxg1_2);
        this.frames[2] = BitmapFactory.decodeResource(resources, R.drawable.bsxg1_3);
        this.frames[3] = BitmapFactory.decodeResource(resources, R.drawable.bsxg2_1);
    }

    /**
     * Layer order is bullets, items, shots, enemies, the extra player bitmap, the player and
     * explosions, with the effect frame on top.
     */
    public void draw(Canvas canvas, Paint paint) {
        canvas.drawColor(Color.BLACK);
        this.game.levelScene.bulletPool.draw(canvas, paint);
        this.game.levelScene.itemPool.drawAll(canvas, paint);
        this.game.levelScene.shotPool.drawSprites(canvas, paint);
        this.game.levelScene.enemies.drawAll(canvas, paint);
        if (PlayerShip.plane > 2 && PlayerShip.weapon > 0) {
            canvas.drawBitmap(this.game.levelScene.playerShip.bitmaps[6], PlayerShip.posX - 108.0f, PlayerShip.posY - 115.0f, paint);
        }
        this.game.levelScene.playerShip.draw(canvas, paint);
        this.game.levelScene.explosionPool.draw(canvas, paint);
        // The paint keeps this alpha after draw returns.
        paint.setAlpha(this.alpha);
        int mode = this.mode;
        if (mode == 1) {
            if (this.phase == 0) {
                float scale = this.scale;
                // The frame is chosen by scale while shrinking: above 0.8 frame 0, above 0.6 frame
                // 1, above 0.4 frame 2, and nothing at 0.4 or below.
                if (scale > 0.8f) {
                    BitmapHelper.drawScaled(canvas, this.frames[0], PlayerShip.posX, PlayerShip.posY, 122.0f, 122.0f, this.scale, this.scale, paint);
                    return;
                } else if (scale > 0.6f) {
                    BitmapHelper.drawScaled(canvas, this.frames[1], PlayerShip.posX, PlayerShip.posY, 122.0f, 122.0f, this.scale, this.scale, paint);
                    return;
                } else if (scale > 0.4f) {
                    BitmapHelper.drawScaled(canvas, this.frames[2], PlayerShip.posX, PlayerShip.posY, 122.0f, 122.0f, this.scale, this.scale, paint);
                    return;
                } else {
                    return;
                }
            }
            if (this.phase == 1) {
                BitmapHelper.drawScaled(canvas, this.frames[1], PlayerShip.posX, PlayerShip.posY, 122.0f, 122.0f, this.scale, this.scale, paint);
                return;
            }
            return;
        }
        if (mode == 2) {
            BitmapHelper.drawScaled(canvas, this.frames[3], PlayerShip.posX, PlayerShip.posY, 106.0f, 105.0f, this.scale, this.scale, paint);
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
        this.alpha = 255;
        // Mode 1 starts at 1.2 so the shrink in update passes through all three frames; mode 2
        // resets scale to 1.0, and other modes keep the previous scale.
        if (this.mode == 1) {
            this.scale = 1.2f;
            PlayerShip.state = 12;
        } else if (this.mode == 2) {
            this.scale = 1.0f;
        }
        this.phase = 0;
        this.game.sceneId = 29;
    }

    public void update() {
        if (this.mode == 1) {
            if (this.phase == 0) {
                float scale = this.scale;
                // Shrinks 0.1 per tick from 1.2. Once scale is no longer above 0.4, the missile is
                // added with damage shotDamage times 15; for example, 40 gives 600.
                if (scale > 0.4f) {
                    this.scale = scale - 0.1f;
                    return;
                }
                this.phase = 1;
                this.game.levelScene.missilePool.add(PlayerShip.plane, PlayerShip.posX, PlayerShip.posY, GameScreen.shotDamage * 15.0f);
                return;
            }
            if (this.phase == 1) {
                int alpha = this.alpha;
                // Fades 50 per tick while above 15: 255, 205, 155, 105, 55, 5, which is five
                // ticks, with scale growing 0.8 each tick.
                if (alpha > 15) {
                    this.alpha = alpha - 50;
                    this.scale += 0.8f;
                    return;
                }
                this.phase = 2;
                return;
            }
            if (this.phase == 2) {
                PlayerShip playerShip = this.game.levelScene.playerShip;
                // Any held touch is cleared before the level resumes.
                if (playerShip.touching) {
                    playerShip.touching = false;
                }
                this.game.sceneId = 20;
                return;
            }
            return;
        }
        if (this.mode == 2) {
            if (this.phase == 0) {
                int alpha = this.alpha;
                // Fades 40 per tick, 255 down to 15 in six ticks; 15 is not above 15, so the loop
                // stops, and scale grows 0.8 each tick.
                if (alpha > 15) {
                    this.alpha = alpha - 40;
                    this.scale += 0.8f;
                    return;
                }
                this.phase = 1;
                return;
            }
            if (this.phase == 1) {
                // Phase 1 lasts a single tick before control returns to scene 20.
                this.game.sceneId = 20;
            }
        }
    }
}
