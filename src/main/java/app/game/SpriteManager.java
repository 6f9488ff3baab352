/*
 * Keeps a fixed-size pool of bullet sprites and the bitmap groups they draw from. loadFrames must
 * run before spawn, because spawn hands each new sprite one of the arrays loadFrames allocates.
 * spawn puts a sprite in the first empty slot. tickSprites advances sprites alone, while
 * updateSprites advances them and tests them against enemies, and each nulls any slot whose sprite
 * is no longer alive. drawSprites and clearSprites walk the same pool, so a freed slot is reused
 * by the next spawn.
 */
package app.game;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.obvitix.criticalraiden.R;

import app.bullets.BossSprite;
import app.bullets.DropSprite;
import app.bullets.HomingSprite;
import app.bullets.ShotSprite;
import app.bullets.Sprite;

public class SpriteManager {

    /**
     * Null marks a free slot; the length set in the constructor caps how many sprites exist at
     * once.
     */
    Sprite[] sprites;
    /**
     * Frame groups indexed by the numbers loadFrames fills; spawn maps its type codes onto these
     * indices.
     */
    Bitmap[][] frames = new Bitmap[13][];

    public SpriteManager(int maxSprites) {
        sprites = new Sprite[maxSprites];
    }

    public void spawn(int type, float x, float y, int angle, float damage) {
        int slot = 0;
        // Linear scan for the first null slot; on a full pool slot ends equal to sprites.length.
        for (slot = 0; slot < sprites.length; ++slot) {
            if (sprites[slot] == null) {
                break;
            }
        }
        // no free slot left
        if (slot >= sprites.length) {
            return;
        }
        x += GameScreen.shakeX;
        // Type codes do not match group indices: types 1, 2, 3 and 7 use groups 0, 1, 2 and 7,
        // types 8 to 10 use groups 8, 11 and 12, and type 11 uses group 10. Any other type matches
        // no case, so the slot stays null and nothing spawns.
        switch (type) {
            case 1: sprites[slot] = new ShotSprite(frames[0], x, y, angle, damage, 0); break;
            case 2: sprites[slot] = new HomingSprite(frames[1], x, y, angle, damage, 0); break;
            case 3: sprites[slot] = new ShotSprite(frames[2], x, y, angle, damage, 1); break;
            case 7: sprites[slot] = new ShotSprite(frames[7], x, y, angle, damage, 1); break;
            // Drop sprites also receive PlayerShip.pulseFrame as it is at spawn time.
            case 8: sprites[slot] = new DropSprite(frames[8], x, y, angle, damage, PlayerShip.pulseFrame); break;
            case 9: sprites[slot] = new DropSprite(frames[11], x, y, angle, damage, PlayerShip.pulseFrame); break;
            case 10: sprites[slot] = new DropSprite(frames[12], x, y, angle, damage, PlayerShip.pulseFrame); break;
            case 11: sprites[slot] = new BossSprite(frames[10], x, y, angle, damage); break;
        }
    }

    public void releaseFrames() {
        // Clears each bitmap reference but keeps the group arrays, so frames[n] stays non-null
        // with null entries until loadFrames replaces the groups with new arrays.
        for (int i = 0; i < frames.length; ++i) {
            if (frames[i] != null) {
                for (int f = 0; f < frames[i].length; ++f) {
                    frames[i][f] = null;
                }
            }
        }
    }

    public void loadFrames(Resources res) {
        // Group sizes fix which frame indices a sprite may use: 2, 2 and 1 for groups 0 to 2, 1
        // for group 7, ten each for 8, 11 and 12, four for 9 and six for 10; groups 3 to 6 stay
        // null.
        frames[0] = new Bitmap[2];
        frames[0][0] = BitmapFactory.decodeResource(res, R.drawable.pzd1_1);
        frames[0][1] = BitmapFactory.decodeResource(res, R.drawable.pzd1_2);
        frames[1] = new Bitmap[2];
        frames[1][0] = BitmapFactory.decodeResource(res, R.drawable.pzd1_3);
        frames[1][1] = BitmapFactory.decodeResource(res, R.drawable.pzd1_4);
        frames[2] = new Bitmap[1];
        frames[2][0] = BitmapFactory.decodeResource(res, R.drawable.pzd2_1);
        frames[7] = new Bitmap[1];
        frames[7][0] = BitmapFactory.decodeResource(res, R.drawable.pzd3_1);
        frames[8] = new Bitmap[10];
        frames[8][0] = BitmapFactory.decodeResource(res, R.drawable.pzd30);
        frames[8][1] = BitmapFactory.decodeResource(res, R.drawable.pzd31);
        frames[8][2] = BitmapFactory.decodeResource(res, R.drawable.pzd32);
        frames[8][3] = BitmapFactory.decodeResource(res, R.drawable.pzd33);
        frames[8][4] = BitmapFactory.decodeResource(res, R.drawable.pzd34);
        frames[8][5] = BitmapFactory.decodeResource(res, R.drawable.pzd35);
        frames[8][6] = BitmapFactory.decodeResource(res, R.drawable.pzd36);
        frames[8][7] = BitmapFactory.decodeResource(res, R.drawable.pzd37);
        frames[8][8] = BitmapFactory.decodeResource(res, R.drawable.pzd38);
        frames[8][9] = BitmapFactory.decodeResource(res, R.drawable.pzd39);
        frames[11] = new Bitmap[10];
        frames[11][0] = BitmapFactory.decodeResource(res, R.drawable.pzd40);
        frames[11][1] = BitmapFactory.decodeResource(res, R.drawable.pzd41);
        frames[11][2] = BitmapFactory.decodeResource(res, R.drawable.pzd42);
        frames[11][3] = BitmapFactory.decodeResource(res, R.drawable.pzd43);
        frames[11][4] = BitmapFactory.decodeResource(res, R.drawable.pzd44);
        frames[11][5] = BitmapFactory.decodeResource(res, R.drawable.pzd45);
        frames[11][6] = BitmapFactory.decodeResource(res, R.drawable.pzd46);
        frames[11][7] = BitmapFactory.decodeResource(res, R.drawable.pzd47);
        frames[11][8] = BitmapFactory.decodeResource(res, R.drawable.pzd48);
        frames[11][9] = BitmapFactory.decodeResource(res, R.drawable.pzd49);
        frames[12] = new Bitmap[10];
        frames[12][0] = BitmapFactory.decodeResource(res, R.drawable.pzd50);
        frames[12][1] = BitmapFactory.decodeResource(res, R.drawable.pzd51);
        frames[12][2] = BitmapFactory.decodeResource(res, R.drawable.pzd52);
        frames[12][3] = BitmapFactory.decodeResource(res, R.drawable.pzd53);
        frames[12][4] = BitmapFactory.decodeResource(res, R.drawable.pzd54);
        frames[12][5] = BitmapFactory.decodeResource(res, R.drawable.pzd55);
        frames[12][6] = BitmapFactory.decodeResource(res, R.drawable.pzd56);
        frames[12][7] = BitmapFactory.decodeResource(res, R.drawable.pzd57);
        frames[12][8] = BitmapFactory.decodeResource(res, R.drawable.pzd58);
        frames[12][9] = BitmapFactory.decodeResource(res, R.drawable.pzd59);
        frames[9] = new Bitmap[4];
        frames[9][0] = BitmapFactory.decodeResource(res, R.drawable.pzd3_3);
        frames[9][1] = BitmapFactory.decodeResource(res, R.drawable.pzd3_4);
        frames[9][2] = BitmapFactory.decodeResource(res, R.drawable.pzd3_5);
        frames[9][3] = BitmapFactory.decodeResource(res, R.drawable.pzd3_6);
        frames[10] = new Bitmap[6];
        frames[10][0] = BitmapFactory.decodeResource(res, R.drawable.pzd21);
        frames[10][1] = BitmapFactory.decodeResource(res, R.drawable.pzd22);
        frames[10][2] = BitmapFactory.decodeResource(res, R.drawable.pzd23);
        frames[10][3] = BitmapFactory.decodeResource(res, R.drawable.pzd24);
        frames[10][4] = BitmapFactory.decodeResource(res, R.drawable.pzd25);
        frames[10][5] = BitmapFactory.decodeResource(res, R.drawable.pzd26);
    }

    public void drawSprites(Canvas canvas, Paint paint) {

        // Slot order is paint order, so sprites in lower slots end up beneath those drawn after
        // them.
        for (int s = 0; s < sprites.length; ++s) {
            if (sprites[s] != null) {
                sprites[s].draw(canvas, paint);
            }
        }
    }

    public void clearSprites() {

        for (int s = 0; s < sprites.length; ++s) {
            sprites[s] = null;
        }
    }

    public void tickSprites() {

        for (int s = 0; s < sprites.length; ++s) {
            if (sprites[s] != null) {
                // Advances each sprite with no screen, so no enemy tests run, and frees the slot
                // as soon as the sprite reports it is dead.
                sprites[s].update(null);
                if (!sprites[s].alive) {
                    sprites[s] = null;
                }
            }
        }
    }

    public void updateSprites(GameScreen screen) {

        for (int s = 0; s < sprites.length; ++s) {
            if (sprites[s] != null) {

                // The sprite moves first, so the hit test below uses its new position.
                sprites[s].update(screen);

                // Every enemy slot below EntityManager.count is offered the hit, with no alive
                // test here. When takeHit returns true, the sprite emits its effect and the loop
                // breaks, so one sprite hits at most one enemy per update.
                for (int i = 0; i < EntityManager.count; ++i) {

                    // Damage is re-read for each enemy, so zeroing it below never changes the
                    // sprite's own value.
                    float damage = sprites[s].damage;
                    // on stage 1 with music on, hits deal no damage in these track ranges
                    if (SaveManager.musicOn && GameScreen.stage == 1) {
                        int pos = screen.enemies.tracker.elapsed;
                        // Both bounds are exclusive, e.g. elapsed 520 or 1260 gives 0 damage while
                        // 500 and 1290 do not; takeHit is still called, so a zero-damage hit can
                        // still emit the effect and end the loop.
                        if ((pos > 500 && pos < 550) || (pos > 1250 && pos < 1290)) {
                            damage = 0;
                        }
                    }

                    if (screen.enemies.entities[i].takeHit(sprites[s].x, sprites[s].y, damage, screen)) {
                        sprites[s].emitEffect(screen);
                        break;
                    }
                }

                // Checked after the enemy loop, so a sprite that dies on this update still gets
                // its hit test before its slot is freed.
                if (!sprites[s].alive) {
                    sprites[s] = null;
                }
            }
        }
    }
}
