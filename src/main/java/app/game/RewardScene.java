/*
 * Plays banners one at a time from a first-in, first-out queue kept in three parallel arrays. show
 * appends an entry. Only when scene 5 isn't already running does it record the return scene, load
 * the frame image and switch scene. update advances the front banner and shifts the queue when its
 * LENGTH frames pass, while draw only ever renders entry 0. When the queue empties, the frame is
 * dropped and the stored scene comes back.
 */
package app.game;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.obvitix.criticalraiden.R;

/**
 * Timed banner (scene 5) with no input. It draws the scene it came from, frozen, with a banner on
 * top, then goes back to that scene. Ids 0-2 are messages (0 from the upgrade screen's right
 * button, 1 a locked title slot, 2 an upgrade slot already at full level); 10-39 are achievements
 * (index + 10). Banners asked for while one shows wait in a queue and keep the first return scene.
 */
public class RewardScene {
	/** Frames of each banner: 10 fading in, HOLD shown, 10 fading out. */
	private static final int HOLD = 30;
	/**
	 * 50 frames per banner.
	 */
	private static final int LENGTH = 10 + HOLD + 10;

	GameView2 game;
	Bitmap frame;

	int[] ids = new int[40];
	float[] xs = new float[40];
	float[] ys = new float[40];
	int count;
	int timer;
	int returnScene = 10;

	Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RewardScene(GameView2 game) {
		this.game = game;
	}

	/**
	 * Queues banner id centred on (x, y). When no banner is showing, this enters scene 5 and
	 * returns to returnScene afterwards (the current scene if 5 is passed).
	 */
	public void show(int id, float x, float y, int returnScene) {
		// A queue already holding 40 entries drops the new one, though the scene switch below
		// still happens.
		if (count < ids.length) {
			ids[count] = id;
			xs[count] = x;
			ys[count] = y;
			count++;
		}
		if (game.sceneId != 5) {
			// game.sceneId is read here before it is overwritten with 5 below.
			this.returnScene = returnScene != 5 ? returnScene : game.sceneId;
			timer = 0;
			if (frame == null) {
				frame = BitmapFactory.decodeResource(game.resources, R.drawable.jx_kuang1);
			}
			GameView2.playSoundEvent(2);
			game.sceneId = 5;
		}
	}

	public void draw(Canvas canvas, Paint paint) {
		game.drawScene(canvas, returnScene);
		if (count <= 0) {
			return;
		}
		int alpha;
		if (timer < 10) {
			alpha = 5 + timer * 25;
		} else if (timer < 10 + HOLD) {
			alpha = 255;
		} else {
			// Mirrors the fade-in: timer 45 gives 5 + 5 * 25 = 130, timer 49 gives 30.
			alpha = 5 + (LENGTH - timer) * 25;
		}
		float x = xs[0];
		float y = ys[0];
		paint.setAlpha(alpha);
		canvas.drawBitmap(frame, null, new RectF(x - 210, y - 40, x + 210, y + 40), paint);
		paint.setAlpha(255);

		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setColor(Color.WHITE);
		int id = ids[0];
		if (id >= 10 && id < 10 + Achievements.NAMES.length) {
			textPaint.setTextSize(18);
			textPaint.setAlpha(alpha);
			canvas.drawText("ACHIEVEMENT WON", x, y - 10, textPaint);
			textPaint.setTextSize(24);
			textPaint.setAlpha(alpha);
			canvas.drawText(Achievements.NAMES[id - 10], x, y + 22, textPaint);
		} else {
			String text;
			switch (id) {
			case 0:
				text = "Not available yet";
				break;
			case 1:
				text = "Clear a stage to unlock";
				break;
			case 2:
				text = "This upgrade is at full level";
				break;
			default:
				// An id matching neither range draws the frame with no text.
				text = "";
				break;
			}
			textPaint.setTextSize(24);
			textPaint.setAlpha(alpha);
			canvas.drawText(text, x, y + 9, textPaint);
		}
	}

	public void update() {
		// With an empty queue this falls through at once and restores the return scene.
		if (++timer < LENGTH && count > 0) {
			return;
		}
		// The banner is done: the next one starts, or the scene goes back.
		if (count > 0) {
			count--;
			// Shifting down keeps the remaining banners in arrival order.
			for (int i = 0; i < count; i++) {
				ids[i] = ids[i + 1];
				xs[i] = xs[i + 1];
				ys[i] = ys[i + 1];
			}
		}
		timer = 0;
		if (count <= 0) {
			frame = null;
			game.sceneId = (byte) returnScene;
		}
	}
}
