/*
 * Keeps the global achievement flags and draws them as a faded, scrollable list under a won-count
 * header. GameView2 routes scene 13 frames and touches here: update moves the fade timer, draw
 * turns stateTimer into alpha and scroll into row positions, and the touch handlers act only in
 * state 1. A down inside the list band starts a drag that changes scroll. A press and release both
 * in the bottom-right corner start the fade-out, after which update hands control back to the
 * title. loadBitmaps must run before the first draw, because drawList draws all three bitmaps
 * directly.
 */
package app.game;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.obvitix.criticalraiden.R;

/**
 * Achievement list (scene 13), opened by the title's left button. stateId 0 fades in, 1 shows the
 * list (dragged up and down) and 20 fades out back to the title.
 */
public class Achievements {

	/**
	 * The one achievement array, indices 0-29; SaveManager saves and loads it by its length. The
	 * reward shown for index i is i + 10.
	 */
	public static boolean[] unlocked = new boolean[30];

	/**
	 * One line per index, taken from where each flag is set. 7 and 8 are set nowhere in the game.
	 */
	public static final String[] NAMES = {
		"Defeat a boss",                     // 0  PlayerShip.beginExit
		"Reach stage 2",                     // 1
		"Clear stage 6",                     // 2
		"Clear stage 12",                    // 3
		"Destroy every enemy of a stage",    // 4
		"Fly out of stage 12",               // 5
		"Lose a life",                       // 6
		"Secret",                            // 7
		"Secret",                            // 8
		"Use every plane's special 3 times", // 9  Creature
		"Destroy 500 enemies",               // 10 GameObject
		"Destroy 1000 enemies",              // 11
		"Destroy 2000 enemies",              // 12
		"Collect 10000 crystals",            // 13 GameScreen.addScore
		"Collect 50000 crystals",            // 14
		"Collect 100000 crystals",           // 15
		"Score 100000 points",               // 16 GameScreen.update
		"Score 200000 points",               // 17
		"Score 500000 points",               // 18
		"Buy an upgrade",                    // 19 GameView.checkAchievements
		"Max out upgrade 1",                 // 20
		"Max out upgrade 2",                 // 21
		"Max out upgrade 3",                 // 22
		"Max out upgrade 4",                 // 23
		"Max out upgrade 5",                 // 24
		"Max out upgrade 6",                 // 25
		"Max out every upgrade",             // 26
		"Two stars on every boss",           // 27 BossStage
		"Three stars on every boss",         // 28
		"Four stars on every boss",          // 29
	};

	/** The list scrolls between these two y values; each row is ROW_H high. */
	private static final int LIST_TOP = 170;
	private static final int LIST_BOTTOM = 650;
	/**
	 * The visible band is 650 - 170 = 480 px, room for 7.5 rows of 64 px.
	 */
	private static final int ROW_H = 64;

	GameView2 game;

	/** Row background for a won and for a locked achievement. */
	Bitmap rowWon;
	Bitmap rowLocked;
	Bitmap lockIcon;

	int stateId;
	/**
	 * Frames into the current fade: counts 0 to 10 in state 0 and 10 down to 0 in state 20; draw
	 * ignores it in state 1.
	 */
	int stateTimer;
	/** How far the list is scrolled up, 0 to maxScroll(). */
	float scroll;
	/**
	 * Finger y at the previous event while dragging, so each move scrolls by only the distance
	 * since the last one.
	 */
	float lastY;
	boolean dragging;
	/**
	 * Set by a down in the exit corner and cleared as soon as the finger moves out of it, so the
	 * scene exits only on a press and a release both inside the corner; also passed to
	 * drawBottomBanner every frame.
	 */
	private boolean exitArmed = false;

	/**
	 * A paint of its own for text, so size, alignment and color changes made here never reach the
	 * paint the caller passes in.
	 */
	Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public Achievements(GameView2 game) {
		this.game = game;
	}

	public void loadBitmaps(Resources res) {
		rowWon = BitmapFactory.decodeResource(res, R.drawable.qh_di2);
		rowLocked = BitmapFactory.decodeResource(res, R.drawable.qh_di1);
		lockIcon = BitmapFactory.decodeResource(res, R.drawable.menu_suo);
	}

	/** Drops the references only; the title calls this on every return. */
	public void releaseBitmaps() {
		rowWon = null;
		rowLocked = null;
		lockIcon = null;
	}

	/**
	 * Starts the 10-frame fade-in at the top of the list.
	 */
	public void start() {
		// scroll is reset, so the list always opens at its first row.
		stateId = 0;
		stateTimer = 0;
		scroll = 0;
		dragging = false;
		exitArmed = false;
		GameView2.playSoundEvent(2);
		game.sceneId = 13;
	}

	private float maxScroll() {
		// With 30 flags: 30 * 64 - (650 - 170) = 1920 - 480 = 1440, which puts the bottom of the
		// last row exactly on LIST_BOTTOM.
		return unlocked.length * ROW_H - (LIST_BOTTOM - LIST_TOP);
	}

	public void draw(Canvas canvas, Paint paint) {
		canvas.drawBitmap(MenuScreen.backgroundBitmap, 0, 0, paint);
		switch (stateId) {
		case 0:
		case 20:
			// Same fade as the boss screen: timer 0 gives alpha 5, timer 10 gives 255.
			drawList(canvas, paint, 5 + stateTimer * 25);
			GameScreen.drawTopBanner(canvas, paint, stateTimer);
			GameScreen.drawBottomBanner(canvas, paint, stateTimer, exitArmed);
			break;
		case 1:
			drawList(canvas, paint, 255);
			// State 1 passes 10, the value the fade timer reaches at the end of the fade-in.
			GameScreen.drawTopBanner(canvas, paint, 10);
			GameScreen.drawBottomBanner(canvas, paint, 10, exitArmed);
			break;
		}
	}

	public void drawList(Canvas canvas, Paint paint, int alpha) {
		int won = 0;
		for (int i = 0; i < unlocked.length; i++) {
			if (unlocked[i]) {
				won++;
			}
		}
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(30);
		textPaint.setColor(Color.WHITE);
		textPaint.setAlpha(alpha);
		canvas.drawText("ACHIEVEMENTS  " + won + " / " + unlocked.length, 240, 150, textPaint);

		// save and restore bracket the clip, so only the rows are cut to the list band and the
		// banners drawn afterwards are not.
		canvas.save();
		canvas.clipRect(0, LIST_TOP, 480, LIST_BOTTOM);
		textPaint.setTextSize(22);
		for (int i = 0; i < unlocked.length; i++) {
			// Row i sits i rows below LIST_TOP, moved up by scroll: with scroll 100, row 2 has its
			// top at 170 + 128 - 100 = 198.
			float top = LIST_TOP + i * ROW_H - scroll;
			// Rows wholly outside the band are skipped; a row partly inside is drawn and cut by
			// the clip.
			if (top + ROW_H < LIST_TOP || top > LIST_BOTTOM) {
				continue;
			}
			// Inset 3 px at top and bottom, leaving a 6 px gap between neighbouring rows.
			RectF row = new RectF(30, top + 3, 450, top + ROW_H - 3);
			if (unlocked[i]) {
				paint.setAlpha(alpha);
				canvas.drawBitmap(rowWon, null, row, paint);
				// paint belongs to the caller, so its alpha goes back to 255 once the row is
				// drawn.
				paint.setAlpha(255);
				textPaint.setColor(Color.WHITE);
			} else {
				// A locked row is drawn dark, as the boss screen draws a locked boss.
				GameView2.darkPaint.setAlpha(alpha);
				canvas.drawBitmap(rowLocked, null, row, GameView2.darkPaint);
				GameView2.darkPaint.setAlpha(255);
				paint.setAlpha(alpha);
				canvas.drawBitmap(lockIcon, null, new RectF(400, top + 16, 432, top + 48), paint);
				paint.setAlpha(255);
				textPaint.setColor(Color.GRAY);
			}
			// Alpha is set after the color, because setColor also replaces the alpha with the
			// color's own.
			textPaint.setAlpha(alpha);
			textPaint.setTextAlign(Paint.Align.LEFT);
			canvas.drawText((i + 1) + ". " + NAMES[i], 50, top + 30, textPaint);
			// The status line is drawn smaller, then the size returns to 22 for the next row's
			// title.
			textPaint.setTextSize(16);
			canvas.drawText(unlocked[i] ? "WON" : "LOCKED", 50, top + 52, textPaint);
			textPaint.setTextSize(22);
		}
		canvas.restore();
	}

	public void onTouchDown(float x, float y) {
		if (stateId != 1) {
			return;
		}
		// The exit corner is tested first; it lies below LIST_BOTTOM, so a touch there never
		// starts a drag.
		if (x > 320 && y > 740) {
			exitArmed = true;
			GameView2.playSoundEvent(1);
		} else if (y > LIST_TOP && y < LIST_BOTTOM) {
			dragging = true;
			lastY = y;
		}
	}

	public void onTouchMove(float x, float y) {
		if (stateId != 1) {
			return;
		}
		// Moving out of the corner disarms the exit, so sliding back in and lifting does not exit.
		if (!(x > 320 && y > 740) && exitArmed) {
			exitArmed = false;
		}
		if (dragging) {
			// Dragging up scrolls the list up.
			scroll -= y - lastY;
			lastY = y;
			if (scroll < 0) {
				scroll = 0;
			} else if (scroll > maxScroll()) {
				scroll = maxScroll();
			}
		}
	}

	public void onTouchUp(float x, float y) {
		dragging = false;
		if (stateId != 1) {
			return;
		}
		if (x > 320 && y > 740 && exitArmed) {
			exitArmed = false;
			// The fade-out starts at 10, full alpha, and update counts it down.
			stateId = 20;
			stateTimer = 10;
		}
	}

	public void update() {
		switch (stateId) {
		case 0:
			if (++stateTimer >= 10) {
				stateTimer = 0;
				stateId = 1;
			}
			break;
		case 20:
			// Counts down from 10 with the fade, then hands back to the title.
			if (--stateTimer <= 0) {
				MenuScreen.pendingAction = 0;
				game.titleScene.loadBitmapsWithoutFlyer(game.resources);
				game.titleScene.startTransition();
			}
			break;
		}
	}
}
