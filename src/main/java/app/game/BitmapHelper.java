package app.game;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import enemy.LevelManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/** 位图操作工具类：提供翻转、拼接、缩放、数字位图渲染等静态方法。 */
public class BitmapHelper {

    /**
     * Scaling by -1 puts the image at [-w,0]; shifting by x+w places it at [x,x+w]. Example: w
     * 100, x 240 → 240..340.
     */
    public static void drawFlippedHorizontal(Canvas canvas, Bitmap src, float x, float y, Paint paint) {
        Matrix m = new Matrix();
        m.postScale(-1, 1);
        m.postTranslate(x + src.getWidth(), y);
        canvas.drawBitmap(src, m, paint);
    }

    /** 将位图与其水平镜像左右拼接为一张新位图。 */
    public static Bitmap appendMirror(Bitmap src) {
        Bitmap result = Bitmap.createBitmap(src.getWidth() * 2, src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        canvas.drawBitmap(src, 0, 0, paint);
        Bitmap right = flipHorizontal(src);
        canvas.drawBitmap(right, src.getWidth(), 0, paint);
        return result;
    }

    /** 从 assets 目录读取资源为 Bitmap，失败时返回 null。 */
    public static Bitmap loadAssetBitmap(String filename, Context ctx) {
        AssetManager am = ctx.getResources().getAssets();
        Bitmap bitmap = null;
        try {
            InputStream is = am.open(filename);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException ex) { }
        return bitmap;
    }

    /** 从 assets 加载配置文件，按非数字字符分隔解析为 int[] 数组。 */
    public static int[] loadAssetInts(String filename, Context ctx) {
        AssetManager am = ctx.getResources().getAssets();
        int[] result = null;
        try {
            InputStream is = am.open(filename);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            // First pass counts digit runs to size the array. A '-' is not counted; it only marks
            // the following run negative. Example: "3,-12 7" gives [3,-12,7].
            int count = 0;
            boolean inNumber = false;
            for (int i = 0; i < size; i++) {
                if (!inNumber) {
                    if (buffer[i] >= '0' && buffer[i] <= '9') {
                        ++count;
                        inNumber = true;
                    }
                } else {
                    if (buffer[i] < '0' || buffer[i] > '9') {
                        inNumber = false;
                    }
                }
            }
            result = new int[count];
            boolean parsing = false;
            int num = 0, idx = 0;
            boolean isNeg = false;
            for (int i = 0; i < size; i++) {
                if (!parsing) {
                    if (buffer[i] >= '0' && buffer[i] <= '9') {
                        num = buffer[i] - '0';
                        isNeg = false;
                        parsing = true;
                    } else if (buffer[i] == '-') {
                        isNeg = true;
                        num = 0;
                        parsing = true;
                    }
                } else {
                    if (buffer[i] >= '0' && buffer[i] <= '9') {
                        num = num * 10 + (buffer[i] - '0');
                    } else {
                        result[idx] = num;
                        if (isNeg == true) result[idx] *= -1;
                        ++idx;
                        parsing = false;
                    }
                }
            }
            // Stores a number that runs to end of file with no trailing separator.
            if (parsing == true) {
                result[idx] = num;
                if (isNeg == true) result[idx] *= -1;
            }
        } catch (IOException ex) { }
        return result;
    }

    public static Bitmap flipHorizontal(Bitmap src) {
        Matrix m = new Matrix();
        m.postScale(-1, 1);
        // Same size as the source, mirrored, with filtering on.
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true);
    }

    /** 批量垂直压缩（高80%）。 */
    public static Bitmap[] squashAll(Bitmap[] arr) {
        Bitmap[] result = new Bitmap[arr.length];
        Matrix m = new Matrix();
        m.postScale(1, 0.8f);
        for (int i = 0; i < arr.length; ++i) {
            result[i] = Bitmap.createBitmap(arr[i], 0, 0, arr[i].getWidth(), arr[i].getHeight(), m, true);
        }
        return result;
    }

    /**
     * Draws a sub-rectangle of a bitmap at the given position without scaling.
     *
     * @param canvas   target canvas
     * @param src      source bitmap (sprite sheet or icon sheet)
     * @param x        destination X position
     * @param y        destination Y position
     * @param srcX     source rectangle left
     * @param srcY     source rectangle top
     * @param w        destination/source width
     * @param h        destination/source height
     * @param paint    rendering paint
     */
    public static void drawSubRect(Canvas canvas, Bitmap src, float x, float y, int srcX, int srcY, int w, int h, Paint paint) {
        // Source and destination rectangles have the same size, so nothing is scaled.
        Rect srcRect = new Rect(srcX, srcY, srcX + w, srcY + h);
        RectF dstRect = new RectF(x, y, w + x, h + y);
        canvas.drawBitmap(src, srcRect, dstRect, paint);
    }

    public static void drawFlippedVertical(Canvas canvas, Bitmap src, float x, float y, Paint paint) {
        Matrix m = new Matrix();
        m.postScale(1, -1);
        // Shift by y+h so the flipped image covers y..y+h.
        m.postTranslate(x, y + src.getHeight());
        canvas.drawBitmap(src, m, paint);
    }

    /**
     * Renders a number using a tiled digit bitmap sheet.
     * Each digit of the number is clipped from its position on the sheet
     * and drawn with optional horizontal spacing.
     *
     * @param digitSheet    horizontal sprite sheet containing digits 0-9
     * @param number        the integer to render
     * @param spacing       extra pixels between each digit
     * @return assembled bitmap of the rendered number
     */
    public static Bitmap renderNumber(Bitmap digitSheet, int number, int spacing) {
        // The sheet holds ten equal cells in order 0-9, and digit d starts at d*digitW. Example: a
        // 200 px sheet, number 12, spacing -3 → cells 20, step 17, width 34, '1' at 0, '2' at 17.
        // With negative spacing, the last digit's right edge falls outside the result.
        int digitW = digitSheet.getWidth() / 10;
        int digitH = digitSheet.getHeight();
        String numStr = String.valueOf(number);
        int totalChars = numStr.length();
        int stepX = digitW + spacing;
        Bitmap result = Bitmap.createBitmap(stepX * totalChars, digitH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        Paint paint = new Paint();
        // 从最低位开始，由右向左绘制
        int offset = totalChars;
        int n = number;
        // do/while so 0 still draws one digit. Digits come from n%10, so number must be ≥ 0.
        do {
            offset--;
            int digit = n % 10;
            Bitmap charBmp = Bitmap.createBitmap(digitSheet, digit * digitW, 0, digitW, digitH);
            canvas.drawBitmap(charBmp, offset * stepX, 0, paint);
            n /= 10;
        } while (n > 0);

        return result;
    }

    public static void drawRotatedCentered(Canvas canvas, Bitmap src, float x, float y, float angle, Paint paint) {
        Matrix m = new Matrix();
        // Rotates about the bitmap centre, then places the unrotated top-left at (x,y).
        m.postRotate(angle, src.getWidth() >> 1, src.getHeight() >> 1);
        m.postTranslate(x, y);
        canvas.drawBitmap(src, m, paint);
    }

    /**
     * Draws a rotated bitmap with bounds culling.
     * Only renders the bitmap if its X position is within the 480-wide screen,
     * with an extra margin of halfW on each side.
     *
     * @param canvas    target canvas
     * @param src       source bitmap to rotate
     * @param x         centre X position
     * @param y         centre Y position
     * @param angle     rotation in degrees (0 draws the bitmap unrotated, without the matrix)
     * @param halfW     pivot X offset, also used as culling margin
     * @param halfH     pivot Y offset
     * @param paint     rendering paint
     */
    public static void drawRotatedCulled(Canvas canvas, Bitmap src, float x, float y, float angle, float halfW, float halfH, Paint paint) {
        if (x > -halfW && x < 480 + halfW) {
            if (angle == 0) {
                canvas.drawBitmap(src, x - halfW, y - halfH, paint);
                return;
            }
            Matrix m = new Matrix();
            // Moves the pivot (halfW,halfH) to the origin and rotates, so (x,y) is where that
            // pivot lands.
            m.postTranslate(-halfW, -halfH);
            m.postRotate(angle);
            m.postTranslate(x, y);
            canvas.drawBitmap(src, m, paint);
        }
    }

    public static void drawScaled(Canvas canvas, Bitmap src, float dstX, float dstY, float pivotX, float pivotY, float scaleX, float scaleY, Paint paint) {
        Matrix m = new Matrix();
        // Bitmap point (pivotX,pivotY) lands on (dstX,dstY); scaleX and scaleY are the scale factors.
        m.postTranslate(-pivotX, -pivotY);
        m.postScale(scaleX, scaleY);
        m.postTranslate(dstX, dstY);
        canvas.drawBitmap(src, m, paint);
    }

    /** 按随机方向更新 GameScreen.shakeY 的摆动。 */
    public static void tickSway() {
        if(GameScreen.bossHealth<=0)return;

        // Built on every call only to read elapsed, then dropped at the end.
        levelManager = new LevelManager(GameView2.instance);
        Random directionRandom = new Random();
        Random stepRandom = new Random();
        // Every 0-30 calls a new direction 0-2 is picked; reaching a clamp or ending a hold also
        // repicks.
        if(currentStepCounter <= 0) {
            currentStepCounter = stepRandom.nextInt(31);
            currentDirection = directionRandom.nextInt(3);
        }
        --currentStepCounter;
        if(currentDirection == 0) {
            frameCounter = frameCounter + 1;
            if(frameCounter > 50 || levelManager.elapsed>3000) {
                frameCounter = 0;
                currentDirection = directionRandom.nextInt(3);
            }
        } else if(currentDirection == 1) {
            float offsetY = GameScreen.shakeY - 4;
            GameScreen.shakeY = offsetY;
            if(offsetY <= -120) {
                GameScreen.shakeY = -120;
                currentDirection = directionRandom.nextInt(3);
            }
        } else if(currentDirection == 2) {
            float offsetY = GameScreen.shakeY + 4;
            GameScreen.shakeY = offsetY;
            if(offsetY >= 120) {
                GameScreen.shakeY = 120;
                currentDirection = directionRandom.nextInt(3);
            }
        }
	    levelManager=null;
    }	
	private static int currentDirection,frameCounter,currentStepCounter;
	private static LevelManager levelManager;

}
