/*
 * Holds a fixed number of Creature objects packed in slots 0 to count-1, each given one 6-slot
 * bitmap table chosen by the player's plane. add appends while room remains, update advances each
 * item and removes dead ones by moving the last live item into the gap, draw renders the live
 * prefix, and clear empties the pool. loadBitmaps must fill the table for the current plane before
 * items are drawn.
 */
package app.game;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.obvitix.criticalraiden.R;

public class SparkPool {
    /**
     * Number of live items; slots from count upward stay null.
     */
    int count;
    Bitmap[] bitmaps = new Bitmap[6];
    Creature[] items;

    public SparkPool(int capacity) {
        this.items = new Creature[capacity];
    }

    /**
     * Items beyond capacity are dropped without notice, and damage goes straight to the Creature
     * constructor.
     */
    public void add(int type, float x, float y, float damage) {
        if (this.count < this.items.length) {
            this.items[this.count] = new Creature(type, this.bitmaps, x, y, damage);
            this.count++;
        }
    }

    public void releaseBitmaps() {
        int i = 0;
        while (true) {
            Bitmap[] bitmapArr = this.bitmaps;
            if (i < bitmapArr.length) {
                // Slot 5 is never assigned by loadBitmaps for any plane, so it stays null.
                bitmapArr[i] = null;
                i++;
            } else {
                return;
            }
        }
    }

    /**
     * Frame count depends on PlayerShip.plane: 4, 3, 2 and 5 bitmaps for planes 1 to 4. Slots past
     * that count, and every slot for other planes, keep what an earlier load left unless
     * releaseBitmaps ran first.
     */
    public void loadBitmaps(Resources resources) {
        switch (PlayerShip.plane) {
            case 1:
                this.bitmaps[0] = BitmapFactory.decodeResource(resources, R.drawable.bs1_1);
                this.bitmaps[1] = BitmapFactory.decodeResource(resources, R.drawable.bs1_2);
                this.bitmaps[2] = BitmapFactory.decodeResource(resources, R.drawable.bs1_3);
                this.bitmaps[3] = BitmapFactory.decodeResource(resources, R.drawable.bs1_4);
                return;
            case 2:
                this.bitmaps[0] = BitmapFactory.decodeResource(resources, R.drawable.bs2_1);
                this.bitmaps[1] = BitmapFactory.decodeResource(resources, R.drawable.bs2_2);
                this.bitmaps[2] = BitmapFactory.decodeResource(resources, R.drawable.bs2_3);
                return;
            case 3:
                this.bitmaps[0] = BitmapFactory.decodeResource(resources, R.drawable.bs3_1);
                this.bitmaps[1] = BitmapFactory.decodeResource(resources, R.drawable.bs3_2);
                return;
            case 4:
                this.bitmaps[0] = BitmapFactory.decodeResource(resources, R.drawable.bs4_1);
                this.bitmaps[1] = BitmapFactory.decodeResource(resources, R.drawable.bs4_2);
                this.bitmaps[2] = BitmapFactory.decodeResource(resources, R.drawable.bs4_3);
                this.bitmaps[3] = BitmapFactory.decodeResource(resources, R.drawable.bs4_4);
                this.bitmaps[4] = BitmapFactory.decodeResource(resources, R.drawable.bs4_5);
                return;
            default:
                return;
        }
    }

    public void draw(Canvas canvas, Paint paint) {
        // Slot order is draw order.
        for (int i = 0; i < this.count; i++) {
            this.items[i].draw(canvas, paint);
        }
    }

    /**
     * Drops all items at once with no per-item update, unlike removal in update.
     */
    public void clear() {
        int i = 0;
        while (true) {
            Creature[] creatureArr = this.items;
            if (i < creatureArr.length) {
                creatureArr[i] = null;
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
            this.items[i].update(gameScreen);
            // Swap-remove: the last live item takes slot i and i steps back, so that item, not yet
            // updated this pass, still gets its update. Example: with count 4 and item 1 dead,
            // count becomes 3 and the old item 3 sits at slot 1, updated next iteration.
            if (!this.items[i].alive) {
                Creature[] creatureArr = this.items;
                int oldCount = this.count;
                creatureArr[i] = creatureArr[oldCount - 1];
                creatureArr[oldCount - 1] = null;
                this.count = oldCount - 1;
                i--;
            }
            i++;
        }
    }
}
