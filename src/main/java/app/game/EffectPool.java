/*
 * Keeps a fixed number of `Enemy` objects that share one 11-slot bitmap array. `spawn` appends to
 * the end, `updateAll` updates each item and removes dead ones by swapping in the last item, and
 * `drawAll` paints the first `count` items. `loadBitmaps` fills the array that `spawn` passes to
 * each new item, and `recycleBitmaps` and `clear` empty the images and the items.
 */
package app.game;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.obvitix.criticalraiden.R;

public class EffectPool
{
    /**
     * Slots 0 to count-1 hold live items and later slots are null, which drawAll and updateAll
     * rely on.
     */
    Enemy[] items;
    int count;
    Bitmap[] bitmaps = new Bitmap[11];

    public EffectPool(int capacity)
    {
        items = new Enemy[capacity];
    }

    public void spawn(int id, float x, float y)
    {
        // When the pool is full, the spawn is dropped without notice.
        if (count < items.length)
        {
            items[count] = new Enemy(bitmaps, id, x, y);
            count++;
        }
    }

    public void recycleBitmaps()
    {
        for (int i = 0; i < bitmaps.length; i++)
        {
            bitmaps[i] = null;
        }
    }

    public void loadBitmaps(Resources resources) {
        bitmaps[0] = BitmapFactory.decodeResource(resources, R.drawable.shuijing1);
        bitmaps[1] = BitmapFactory.decodeResource(resources, R.drawable.shuijing2);
        bitmaps[2] = BitmapFactory.decodeResource(resources, R.drawable.shuijing3);
        bitmaps[3] = BitmapFactory.decodeResource(resources, R.drawable.dj11);
        bitmaps[4] = BitmapFactory.decodeResource(resources, R.drawable.dj12);
        bitmaps[5] = BitmapFactory.decodeResource(resources, R.drawable.dj21);
        bitmaps[6] = BitmapFactory.decodeResource(resources, R.drawable.dj22);
        bitmaps[7] = BitmapFactory.decodeResource(resources, R.drawable.dj31);
        bitmaps[8] = BitmapFactory.decodeResource(resources, R.drawable.dj32);
        bitmaps[9] = BitmapFactory.decodeResource(resources, R.drawable.dj41);
        bitmaps[10] = BitmapFactory.decodeResource(resources, R.drawable.dj42);
    }

    public void drawAll(Canvas canvas, Paint paint)
    {
        for (int i = 0; i < count; i++)
        {
            items[i].draw(canvas, paint);
        }
    }

    public void clear()
    {
        for (int i = 0; i < items.length; i++)
        {
            items[i] = null;
        }
        count = 0;
    }

    public void updateAll(GameScreen gameScreen)
    {
        for (int i = 0; i < count; i++)
        {
            items[i].update(gameScreen);
            // Replace a dead item with the last one and recheck this slot
            if (!items[i].alive)
            {
                // Order is not kept. Example: count 3 and item 0 dies; item 2 moves to slot 0,
                // count becomes 2, and i steps back so the moved item is updated in this same
                // pass. If the last item dies, it is swapped with itself and then nulled.
                items[i] = items[count - 1];
                items[count - 1] = null;
                count--;
                i--;
            }
        }
    }
}
