/*
 * Runs the daily-streak reward screen over the title scene. checkDailyReset compares today's day
 * number with lastDay and, on a new day, calls reset, which sets game.sceneId to 8. update steps a
 * phase counter through fade-in, waiting, fade-out and exit, and draw renders whatever phase is
 * current. onTouch on the button grants the reward for the current streak and saves. lastDay and
 * streak are static and are read and written by SaveManager.
 */
package app.game;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.format.DateUtils;

import com.obvitix.criticalraiden.R;

public class Overlay {
	public static int lastDay;
	public static int streak;

	int phase;
	int counter;
	int alpha;
	int alphaStep;
	Bitmap background;
	Bitmap logo;
	Bitmap pulse;
	Bitmap filledDot;
	Bitmap emptyDot;
	Bitmap button;
	GameView2 game;

	public Overlay(GameView2 game) {
		this.game = game;
	}

	public void checkDailyReset() {
		// Whole days since the epoch. The next day raises streak, capped at 7; a gap of two or
		// more days sets it to 0; both call reset. The same or an earlier day only records
		// lastDay.
		int day = (int) (System.currentTimeMillis() / DateUtils.DAY_IN_MILLIS);
		if (day == lastDay + 1) {
			if (streak < 7) {
				streak++;
			}
			reset();
		} else if (day > lastDay + 1) {
			streak = 0;
			reset();
		}
		lastDay = day;
	}

	public void recycleBitmaps() {
		background = null;
		logo = null;
		pulse = null;
		filledDot = null;
		emptyDot = null;
		button = null;
	}

	public void applyReward(int rewardType) {
		switch (rewardType) {
			case 0:
				GameScreen.totalScore += 500;
				game.prizeScene.reset(0, 8);
				break;
			case 1:
				GameScreen.bombCharges++;
				SaveManager.bestLevel++;
				game.prizeScene.reset(1, 8);
				break;
			case 2:
				GameScreen.totalScore += 1000;
				game.prizeScene.reset(2, 8);
				break;
			case 3:
				GameScreen.bombCharges++;
				GameScreen.maxLevel = 4;
				game.prizeScene.reset(3, 8);
				break;
			case 4:
				GameScreen.totalScore += 1500;
				game.prizeScene.reset(4, 8);
				break;
			case 5:
				GameScreen.totalScore += 2000;
				game.prizeScene.reset(5, 8);
				break;
			case 6:
				GameScreen.bombCharges++;
				GameScreen.maxLevel = 4;
				SaveManager.bestLevel++;
				game.prizeScene.reset(6, 8);
				break;
			case 7:
				// Streak 7 grants one of rewards 0 to 6 at random; Math.abs keeps the remainder
				// non-negative.
				applyReward(Math.abs(GameView2.random.nextInt() % 7));
				break;
		}
	}

	public void loadBitmaps(Resources resources) {
		background = BitmapFactory.decodeResource(resources, R.drawable.mr_im);
		logo = BitmapFactory.decodeResource(resources, R.drawable.mr_zi1);
		pulse = BitmapFactory.decodeResource(resources, R.drawable.mr_di1);
		filledDot = BitmapFactory.decodeResource(resources, R.drawable.mr_di2);
		emptyDot = BitmapFactory.decodeResource(resources, R.drawable.mr_di3);
		button = BitmapFactory.decodeResource(resources, R.drawable.mr_an1);
	}

	public void draw(Canvas canvas, Paint paint) {
		game.titleScene.draw(canvas, paint);

		if (phase == 1) {
			canvas.drawColor(0x64FFFFFF);
			// Phase 1 fades the menu in from 5 to 230 over ten ticks; phase 20 fades it out from
			// 255 as counter falls from 10.
			drawMenu(canvas, counter * 25 + 5, paint);
		}
		else if (phase == 2) {
			canvas.drawColor(0x64FFFFFF);
			drawMenu(canvas, 255, paint);
		}
		else if (phase == 20) {
			canvas.drawColor(0x64FFFFFF);
			drawMenu(canvas, 5 + (counter * 25), paint);
		}
		else if (phase == 0 || phase == 21) {
			// White fill at alpha counter*30: 0, 30, 60 in phase 0, then 90, 60, 30 in phase 21,
			// so no menu bitmap is needed in either phase.
			canvas.drawColor(counter * 30 << 24 | 0xFFFFFF);
		}
	}

	public void drawMenu(Canvas canvas, int menuAlpha, Paint paint) {
		paint.setAlpha(menuAlpha);
		canvas.drawBitmap(background, 8, 48, paint);
		BitmapHelper.drawFlippedHorizontal(canvas, background, 240.0F, 48.0F, paint);
		BitmapHelper.drawFlippedVertical(canvas, background, 8.0F, 400.0F,
				paint);
		BitmapHelper.drawRotatedCulled(canvas, background, 240.0F, 400.0F,
				180.0F, 232.0F, 352.0F, paint);

		// Eight slots 51 pixels apart from y 220. The slot at streak gets the pulse on top at
		// menuAlpha*alpha/100, so 255 with pulse alpha 30 gives 76.
		for (int i = 0; i < 8; i++)
			if (i < Overlay.streak)
				canvas.drawBitmap(filledDot, 55, i * 51 + 220, paint);
			else if (i == Overlay.streak) {
				canvas.drawBitmap(emptyDot, 55, i * 51 + 220, paint);

				paint.setAlpha(menuAlpha * this.alpha / 100);
				canvas.drawBitmap(pulse, 55, i * 51 + 220, paint);
				paint.setAlpha(menuAlpha);
			} else {
				canvas.drawBitmap(emptyDot, 55, i * 51 + 220, paint);
			}
		canvas.drawBitmap(logo, 70, 70, paint);

		canvas.drawBitmap(button, 161, 640, paint);
		paint.setAlpha(255);
	}

	public void reset() {
		phase = 0;
		counter = 0;

		alpha = 100;
		alphaStep = 15;

		game.sceneId = 8;
	}

	public void onTouch(float x, float y) {
		// Accepted only in phase 2 and inside the 200 by 120 box around the button. Counter 10
		// starts the fade-out at full opacity.
		if ((this.phase == 2) && (x > 140) && (x < 340) && (y > 620)
				&& (y < 740)) {
			GameView2.playSoundEvent(1);
			this.phase = 20;
			this.counter = 10;

			applyReward(streak);

			SaveManager.saveConfig();
		}
	}

	public void update() {

		alpha += alphaStep;
		if (alpha >= 100) {
			alpha = 100;
			alphaStep = -Math.abs(alphaStep);
		} else if (alpha <= 30) {
			alpha = 30;
			alphaStep = Math.abs(alphaStep);
		}

		if (phase == 0) {
			counter++;
			if (counter >= 3) {
				counter = 0;
				phase = 1;
			} else if (counter == 2) {
				// Bitmaps load on the second tick of phase 0, one tick before phase 1 first draws
				// the menu.
				loadBitmaps(game.resources);
			}
		}
		else if (phase == 1) {
			counter++;
			if (counter >= 10) {
				counter = 0;
				phase = 2;
			}
		}
		else if (phase == 20) {
			counter--;
			if (counter <= 0) {
				counter = 3;
				phase = 21;
			}
		}
		else if (phase == 21) {
			counter--;
			if (counter <= 0) {
				counter = 0;

				// Leaves for scene 10 and reloads the save. The bitmaps were dropped one tick
				// earlier, when only the white fill was still drawn.
				game.sceneId = 10;
				SaveManager.load();
			} else if (counter == 1) {
				recycleBitmaps();
			}
		}
	}
}
