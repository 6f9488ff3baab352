/*
 * Draws a vertically scrolling, looping background whose look is chosen by a level from 1 to 4
 * derived from the stage number. loadTiles decodes the bitmaps and sets tile height and scroll
 * speed, reset then sizes the base tile strip and seeds the moving overlays, and update and draw
 * run each frame after that. On levels 3 and 4 five randomly falling sprites picked from the tile
 * array are drawn over the base; on levels 1 and 2 three chained Segment objects scroll faster
 * than the base and are recycled from bottom to top. Horizontal positions subtract a fraction of
 * GameScreen.shakeX, so screen shake moves the layers by different amounts.
 */
package app.game;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.obvitix.criticalraiden.R;

public class ParallaxBackground {
    /**
     * Index 0 is the repeating base tile and higher indices are overlays; level 4 decodes two
     * bitmaps twice so that sprite indices 1 to 5 all exist.
     */
    Bitmap[] tiles;
    int level;
    /**
     * Y of the topmost base tile; once update has run it stays in [-tileHeight, 0) as long as
     * speed is below tileHeight.
     */
    float offset;
    int tileCount, tileHeight;
    int speed;
    // Each row: tile index, x, y, fall speed
    int[][] sprites = new int[5][4];
    /**
     * Filled only by reset on levels 1 and 2; on levels 3 and 4 its entries stay null and draw and
     * update return before reading them.
     */
    Segment[] segments = new Segment[3];
    /**
     * Only drops the array entries and the array; loadTiles must run again before draw, or before
     * reset on levels 1 and 2, since both read tiles.
     */
    public void recycle() {
        if (tiles != null) {
            for (int i = 0; i < tiles.length; i++) {
                tiles[i] = null;
            }
        }
        tiles = null;
    }
    public void loadTiles(Resources res, int stage) {
        // Cycles stages through levels 1 to 4, e.g. stage 5 gives (4 % 4) + 1 = 1; stage 0 gives
        // 0, which matches no case and leaves tiles and speed as they were.
        this.level = (stage - 1) % 4 + 1;
        switch (level) {
            case 1:
                tiles = new Bitmap[3];
                tiles[0] = BitmapFactory.decodeResource(res, R.drawable.bg11);
                tiles[1] = BitmapFactory.decodeResource(res, R.drawable.bg12);
                tiles[2] = BitmapFactory.decodeResource(res, R.drawable.bg13);
                tileHeight = tiles[0].getHeight();
                speed = 3;
                break;
            case 2:
                tiles = new Bitmap[3];
                tiles[0] = BitmapFactory.decodeResource(res, R.drawable.bg21);
                tiles[1] = BitmapFactory.decodeResource(res, R.drawable.touming);
                tiles[2] = BitmapFactory.decodeResource(res, R.drawable.touming);
                tileHeight = tiles[0].getHeight();
                speed = 5;
                break;
            case 3:
                tiles = new Bitmap[5];
                tiles[0] = BitmapFactory.decodeResource(res, R.drawable.bg31);
                tiles[1] = BitmapFactory.decodeResource(res, R.drawable.bg32);
                tiles[2] = BitmapFactory.decodeResource(res, R.drawable.bg33);
                tiles[3] = BitmapFactory.decodeResource(res, R.drawable.bg34);
                tiles[4] = BitmapFactory.decodeResource(res, R.drawable.bg35);
                tileHeight = tiles[0].getHeight();
                speed = 8;
                break;
            case 4:
                tiles = new Bitmap[6];
                tiles[0] = BitmapFactory.decodeResource(res, R.drawable.bg41);
                tiles[1] = BitmapFactory.decodeResource(res, R.drawable.bg42);
                tiles[2] = BitmapFactory.decodeResource(res, R.drawable.bg43);
                tiles[3] = BitmapFactory.decodeResource(res, R.drawable.bg44);
                tiles[4] = BitmapFactory.decodeResource(res, R.drawable.bg44);
                tiles[5] = BitmapFactory.decodeResource(res, R.drawable.bg43);
                tileHeight = tiles[0].getHeight();
                speed = 1;
                break;
        }
    }
    public void draw(Canvas canvas, Paint paint) {
        // Stacks copies of the base tile downward from offset so the strip covers the area from
        // offset to the 800 limit.
        for (int i = 0; i < tileCount; i++) {
            canvas.drawBitmap(tiles[0],
                    -GameScreen.shakeX / 6f,
                    offset + tileHeight * i, paint);
        }
        // A sprite is drawn only while its y is between -256 and 800; sprites respawn further up
        // than -256 and fall into view.
        if (level == 3) {
            for (int i = 0; i < sprites.length; i++) {
                if ((sprites[i][2] > -256) &&
                        (sprites[i][2] < 800))
                    canvas.drawBitmap(tiles[sprites[i][0]],
                            -GameScreen.shakeX / 3f + sprites[i][1],
                            sprites[i][2], paint);
            }
            return;
        }
        if (level == 4) {
            for (int i = 0; i < sprites.length; i++) {
                if ((sprites[i][2] > -256) &&
                        (sprites[i][2] < 800))
                    canvas.drawBitmap(tiles[sprites[i][0]],
                            -GameScreen.shakeX / 3f + sprites[i][1],
                            sprites[i][2], paint);
            }
            return;
        }
        // Levels 1 and 2 reach here and need reset to have created every segment first.
        for (int i = 0; i < segments.length; i++) {
            segments[i].draw(canvas, paint);
        }
    }
    public void reset() {
        offset = 0;
        // One extra tile covers the gap left when offset is negative, plus one more when 800 is
        // not an exact multiple, e.g. tileHeight 256 gives 3 full tiles, remainder 32, so 5 tiles;
        // a tileHeight of 0 throws ArithmeticException.
        int fullTiles = 800 / tileHeight;
        tileCount = ((800 % tileHeight) == 0) ? fullTiles + 1 : fullTiles + 2;
        if (level == 4) {
            for (int i = 0; i < sprites.length; i++) {
                // Tile index 1 to 5, x 0 to 559, start y roughly -1000 to 799 so some sprites
                // begin on screen, and fall speed 2 to 7.
                sprites[i][0] = (int)(GameView2.random.nextFloat() * 5) + 1;
                sprites[i][1] = (int)(GameView2.random.nextFloat() * 560);
                sprites[i][2] = (int)(GameView2.random.nextFloat() * 1800 - 1000);
                sprites[i][3] = (int)(GameView2.random.nextFloat() * 6 + 2);
            }
            return;
        }
        if (level == 3) {
            for (int i = 0; i < sprites.length; i++) {
                // Same as level 4 but with tile index 1 to 4, matching the five-bitmap array, and
                // a faster fall speed of 10 to 29.
                sprites[i][0] = (int)(GameView2.random.nextFloat() * 4) + 1;
                sprites[i][1] = (int)(GameView2.random.nextFloat() * 560);
                sprites[i][2] = (int)(GameView2.random.nextFloat() * 1800 - 1000);
                sprites[i][3] = (int)(GameView2.random.nextFloat() * 20 + 10);
            }
            return;
        }
        // Each segment is placed above the one before it, starting from the 800 limit, so the
        // three form a column going upward.
        float cy = 800f;
        for (int i = 0; i < segments.length; i++) {
            segments[i] = new Segment();
            segments[i].respawn(cy);
            cy = segments[i].y;
        }
    }
    public void update() {
        // Wraps by one tile height when offset reaches 0, e.g. tileHeight 256 and speed 3: 0
        // becomes 3, then 3 - 256 = -253; identical tiles make the jump invisible.
        offset += speed;
        if (offset >= 0)
            offset -= tileHeight;
        if (level == 3) {
            for (int i = 0; i < sprites.length; i++) {
                sprites[i][2] += sprites[i][3];
                // A sprite below 800 is reused with new values and a y from about -1000 to -280,
                // so it re-enters from above the draw limit of -256.
                if (sprites[i][2] > 800) {
                    sprites[i][0] = (int)(GameView2.random.nextFloat() * 4) + 1;
                    sprites[i][1] = (int)(GameView2.random.nextFloat() * 560);
                    sprites[i][2] = (int)(-GameView2.random.nextFloat() * 720 - 280);
                    sprites[i][3] = (int)(GameView2.random.nextFloat() * 20 + 10);
                }
            }
            return;
        }
        if (level == 4) {
            for (int i = 0; i < sprites.length; i++) {
                sprites[i][2] += sprites[i][3];
                if (sprites[i][2] > 800) {
                    sprites[i][0] = (int)(GameView2.random.nextFloat() * 5) + 1;
                    sprites[i][1] = (int)(GameView2.random.nextFloat() * 560);
                    sprites[i][2] = (int)(-GameView2.random.nextFloat() * 720 - 280);
                    sprites[i][3] = (int)(GameView2.random.nextFloat() * 6 + 2);
                }
            }
            return;
        }
        for (int i = 0; i < segments.length; i++) {
            segments[i].move();
        }
        // When the lowest segment passes 800, each one takes the type and y of the one above it,
        // and the last respawns above the new second-to-last, keeping the column ordered; height
        // need not be copied because only respawn reads it, right after updateHeight sets it.
        if (segments[0].y > 800) {
            for (int i = 0; i < segments.length - 1; i++) {
                segments[i].place(segments[i + 1].type, segments[i + 1].y);
            }
            segments[segments.length - 1].respawn(segments[segments.length - 2].y);
        }
    }
    class Segment {
        int type;
        float y;
        int height;
        /**
         * Types 3 and 4 reuse the bitmaps of types 1 and 2 through
         * BitmapHelper.drawFlippedHorizontal; each case draws only while y lies between its own
         * lower bound and 800.
         */
        void draw(Canvas canvas, Paint paint) {
            if (level == 1) {
                switch (type) {
                    case 1:
                        if (y > -468f && y < 800) {
                            canvas.drawBitmap(tiles[1],
                                    -GameScreen.shakeX / 3f, y, paint);
                        }
                        break;
                    case 2:
                        if (y > -203f && y < 800) {
                            // Type 2 on level 1 is the only level-1 overlay drawn at a fixed x
                            // offset of 376; the others start at the left edge.
                            canvas.drawBitmap(tiles[2],
                                    (376 - GameScreen.shakeX / 3f), y, paint);
                        }
                        break;
                    case 3:
                        if (y > -468f && y < 800)
                            BitmapHelper.drawFlippedHorizontal(canvas, tiles[1],
                                    -GameScreen.shakeX / 3f, y, paint);
                        break;
                    case 4:
                        if (y > -203f && y < 800)
                            BitmapHelper.drawFlippedHorizontal(canvas, tiles[2],
                                    -GameScreen.shakeX / 3f, y, paint);
                        break;
                }
            } else if (level == 2) {
                switch (type) {
                    case 1:
                        if (y > -189f && y < 800) {
                            canvas.drawBitmap(tiles[1],
                                    (360 - GameScreen.shakeX / 3f), y, paint);
                        }
                        break;
                    case 2:
                        if (y > -395f && y < 800) {
                            canvas.drawBitmap(tiles[2],
                                    -GameScreen.shakeX / 3f, y, paint);
                        }
                        break;
                    case 3:
                        if (y > -189f && y < 800)
                            BitmapHelper.drawFlippedHorizontal(canvas, tiles[1],
                                    -GameScreen.shakeX / 3f, y, paint);
                        break;
                    case 4:
                        if (y > -395f && y < 800)
                            BitmapHelper.drawFlippedHorizontal(canvas, tiles[2],
                                    -GameScreen.shakeX / 3f, y, paint);
                        break;
                }
            }
        }
        void respawn(float position) {
            if ((level == 1) || (level == 2)) {
                // nextInt() % 4 ranges from -3 to 3, so abs plus 1 gives a type from 1 to 4;
                // levels 3 and 4 leave the segment untouched.
                int type = Math.abs(GameView2.random.nextInt() % 4) + 1;
                updateHeight(type);
                // Puts the segment's top its own height plus a random 0 to 500 gap above the
                // reference, e.g. reference 800, height 300, random 0.2 gives 800 - (300 + 100) =
                // 400.
                place(type, position - (height + GameView2.random.nextFloat() * 500.0f));
            }
        }
        void place(int type, float position) {
            this.type = type;
            this.y = position;
        }
        /**
         * Types 1 and 3 share tiles[1] and types 2 and 4 share tiles[2], so mirrored types keep
         * the same height.
         */
        void updateHeight(int type) {
            if ((level == 1) || (level == 2)) {
                switch (type) {
                    case 1:
                        height = tiles[1].getHeight();
                        break;
                    case 2:
                        height = tiles[2].getHeight();
                        break;
                    case 3:
                        height = tiles[1].getHeight();
                        break;
                    case 4:
                        height = tiles[2].getHeight();
                        break;
                }
            }
        }
        void move() {
            if ((level == 1) || (level == 2)) {
                // Segments move 1.5 times the base speed, so on level 1 they fall 4.5 pixels per
                // update against the base's 3, giving the parallax effect.
                y += speed * 1.5f;
            }
        }
    }
}
