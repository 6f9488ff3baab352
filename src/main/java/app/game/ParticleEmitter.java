/*
 * Keeps every live explosion in one array and gives all of them the same sixteen frame bitmaps.
 * spawn appends after the last live entry. update advances each one and removes finished ones by
 * moving the last entry into the freed slot, and draw paints the live entries in array order. Each
 * Explosion receives the bitmaps array itself, so loadBitmaps must fill it before anything is
 * drawn.
 */
package app.game;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.obvitix.criticalraiden.R;

/**
 * Fixed-capacity pool of Explosion animations (kinds 1 boss burst, 2 ship, 3 enemy, 10-14 shot
 * impacts), kept packed in items[0..count-1] with the same swap-removal as the other pools.
 */
public class ParticleEmitter {
    /**
     * Number of live entries; items[0..count-1] are non-null and the slots after them are null.
     */
    int count;
    /**
     * Loaded in groups of four in the order boss, ship, enemy, hit.
     */
    Bitmap[] bitmaps = new Bitmap[16];
    Explosion[] items;

    public ParticleEmitter(int capacity) {
        this.items = new Explosion[capacity];
    }

    /**
     * Starts one animation of kind at (x, y), drifting dy px per tick for life ticks. Dropped
     * silently when the pool is full.
     */
    public void spawn(int kind, float x, float y, int dy, int life) {
        if (this.count < this.items.length) {
            this.items[this.count] = new Explosion(kind, this.bitmaps, x, y, dy, life);
            this.count++;
        }
    }

    public void update() {
        for (int i = 0; i < this.count; i++) {
            this.items[i].update();
            if (!this.items[i].alive) {
                // Swap-remove, then recheck this slot with the entry moved in from the end.
                this.items[i] = this.items[this.count - 1];
                // Nulling the vacated end keeps the slots past count empty; with one entry left it
                // overwrites itself and is then cleared.
                this.items[this.count - 1] = null;
                this.count--;
                // With count 3 and entry 0 dead, entry 2 moves to slot 0 and i returns to 0, so it
                // is still updated exactly once this tick.
                i--;
            }
        }
    }

    public void draw(Canvas canvas, Paint paint) {
        for (int i = 0; i < this.count; i++) {
            // Swap-removal reorders the array, so which explosion is painted on top can change
            // between ticks.
            this.items[i].draw(canvas, paint);
        }
    }

    public void clear() {
        // Walks the full capacity, not just count.
        for (int i = 0; i < this.items.length; i++) {
            this.items[i] = null;
        }
        this.count = 0;
    }

    public void loadBitmaps(Resources resources) {
        bitmaps[0] = BitmapFactory.decodeResource(resources, R.drawable.fx_boss1);
        bitmaps[1] = BitmapFactory.decodeResource(resources, R.drawable.fx_boss2);
        bitmaps[2] = BitmapFactory.decodeResource(resources, R.drawable.fx_boss3);
        bitmaps[3] = BitmapFactory.decodeResource(resources, R.drawable.fx_boss4);
        bitmaps[4] = BitmapFactory.decodeResource(resources, R.drawable.fx_ship1);
        bitmaps[5] = BitmapFactory.decodeResource(resources, R.drawable.fx_ship2);
        bitmaps[6] = BitmapFactory.decodeResource(resources, R.drawable.fx_ship3);
        bitmaps[7] = BitmapFactory.decodeResource(resources, R.drawable.fx_ship4);
        bitmaps[8] = BitmapFactory.decodeResource(resources, R.drawable.fx_enemy1);
        bitmaps[9] = BitmapFactory.decodeResource(resources, R.drawable.fx_enemy2);
        bitmaps[10] = BitmapFactory.decodeResource(resources, R.drawable.fx_enemy3);
        bitmaps[11] = BitmapFactory.decodeResource(resources, R.drawable.fx_enemy4);
        bitmaps[12] = BitmapFactory.decodeResource(resources, R.drawable.fx_hit1);
        bitmaps[13] = BitmapFactory.decodeResource(resources, R.drawable.fx_hit2);
        bitmaps[14] = BitmapFactory.decodeResource(resources, R.drawable.fx_hit3);
        bitmaps[15] = BitmapFactory.decodeResource(resources, R.drawable.fx_hit4);
    }

    /**
     * Drops the frame references; loadBitmaps must run again before the next draw.
     */
    public void release() {
        for (int i = 0; i < this.bitmaps.length; i++) {
            this.bitmaps[i] = null;
        }
    }
}
