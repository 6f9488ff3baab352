/*
 * Lets the player choose a plane before the flight and then starts it. start or init reset the
 * view to the plane flown last. In the idle state, arrow taps step through the four planes with
 * wrap-around, while the fly and back buttons arm on press and act only on a release inside them.
 * Ownership comes from the static unlocked array, read by owned on every draw and release, so any
 * change to that array shows on the next frame. The fade-outs finish in takeOff, which configures
 * PlayerShip and the level, or in a return to the title.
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
 * Hangar before a flight (scene 15): pick one of the four planes and fly the stage set in
 * GameScreen.stage. Plane 1 is always owned; plane k (2-4) only once unlocked[k - 2] is set,
 * otherwise the buy popup opens for it. stateId 0 fades in, 1 idles, 10 fades out into the flight
 * and 20 fades out back to the title.
 */
public class Unlocks {

	/** The one planes array: planes 2, 3 and 4 owned. Saved by SaveManager. */
	public static boolean[] unlocked = new boolean[3];

	GameView2 game;

	/**
	 * Indexed by plane number minus one.
	 */
	Bitmap[] planes = new Bitmap[4];
	Bitmap panel;
	Bitmap lockIcon;
	Bitmap flyButton;
	Bitmap flyButtonPressed;
	Bitmap leftArrow;
	Bitmap rightArrow;

	int stateId;
	int stateTimer;
	/** The plane shown, 1 to 4; it becomes PlayerShip.plane on take-off. */
	int selected = 1;

	/**
	 * Set on press, cleared by moving off or by the release; only a release while armed acts.
	 */
	private boolean exitArmed = false;
	private boolean flyArmed = false;

	Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public Unlocks(GameView2 game) {
		this.game = game;
	}

	public void loadBitmaps(Resources res) {
		planes[0] = BitmapFactory.decodeResource(res, R.drawable.player1_1);
		planes[1] = BitmapFactory.decodeResource(res, R.drawable.player2_1);
		planes[2] = BitmapFactory.decodeResource(res, R.drawable.player3_1);
		planes[3] = BitmapFactory.decodeResource(res, R.drawable.player4_1);
		panel = BitmapFactory.decodeResource(res, R.drawable.qh_im);
		lockIcon = BitmapFactory.decodeResource(res, R.drawable.menu_suo);
		flyButton = BitmapFactory.decodeResource(res, R.drawable.bos_an1);
		flyButtonPressed = BitmapFactory.decodeResource(res, R.drawable.bos_an2);
		leftArrow = BitmapFactory.decodeResource(res, R.drawable.boss_an3);
		// The right arrow is a mirrored copy of the left, made here from the decoded bitmap.
		rightArrow = BitmapHelper.flipHorizontal(leftArrow);
	}

	/** Drops the references only; the title calls this on every return. */
	public void releaseBitmaps() {
		for (int i = 0; i < planes.length; i++) {
			planes[i] = null;
		}
		panel = null;
		lockIcon = null;
		flyButton = null;
		flyButtonPressed = null;
		leftArrow = null;
		rightArrow = null;
	}

	/**
	 * Enters with the 10-frame fade-in, showing the plane flown last.
	 */
	public void start() {
		init();
		stateId = 0;
		GameView2.playSoundEvent(2);
		game.sceneId = 15;
	}

	/**
	 * Readies the idle hangar without changing the scene: the wheel screens draw it under their
	 * closing panels and then set scene 15 themselves.
	 */
	public void init() {
		stateId = 1;
		stateTimer = 0;
		exitArmed = false;
		flyArmed = false;
		// PlayerShip.plane must be 1 to 4 here, since owned and the planes array index on it.
		selected = PlayerShip.plane;
	}

	private boolean owned(int plane) {
		// Plane 1 short-circuits, so unlocked is never read at index -1.
		return plane == 1 || unlocked[plane - 2];
	}

	public void draw(Canvas canvas, Paint paint) {
		canvas.drawBitmap(MenuScreen.backgroundBitmap, 0, 0, paint);
		switch (stateId) {
		case 0:
		case 10:
		case 20:
			// Timer 0 gives alpha 5 and timer 10 gives 255: state 0 counts up, 10 and 20 down.
			drawHangar(canvas, paint, 5 + stateTimer * 25);
			GameScreen.drawTopBanner(canvas, paint, stateTimer);
			GameScreen.drawBottomBanner(canvas, paint, stateTimer, exitArmed);
			break;
		case 1:
			drawHangar(canvas, paint, 255);
			GameScreen.drawTopBanner(canvas, paint, 10);
			GameScreen.drawBottomBanner(canvas, paint, 10, exitArmed);
			break;
		}
	}

	public void drawHangar(Canvas canvas, Paint paint, int alpha) {
		paint.setAlpha(alpha);
		canvas.drawBitmap(panel, null, new RectF(40, 170, 440, 560), paint);
		paint.setAlpha(255);

		RectF planeRect = new RectF(170, 260, 310, 420);
		if (owned(selected)) {
			paint.setAlpha(alpha);
			canvas.drawBitmap(planes[selected - 1], null, planeRect, paint);
			paint.setAlpha(255);
		} else {
			// A plane not owned is drawn dark under a lock, as the boss screen draws a locked boss.
			GameView2.darkPaint.setAlpha(alpha);
			canvas.drawBitmap(planes[selected - 1], null, planeRect, GameView2.darkPaint);
			GameView2.darkPaint.setAlpha(255);
			paint.setAlpha(alpha);
			canvas.drawBitmap(lockIcon, null, new RectF(216, 316, 264, 364), paint);
			paint.setAlpha(255);
		}

		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(28);
		textPaint.setAlpha(alpha);
		// Boss-rush flights use stage 121 and up (BossStage).
		String flight = GameScreen.stage > 120 ? "BOSS " + (GameScreen.stage - 120) : "STAGE " + GameScreen.stage;
		canvas.drawText(flight, 240, 220, textPaint);
		canvas.drawText("PLANE " + selected + " / 4", 240, 470, textPaint);
		if (!owned(selected)) {
			// The button's own art labels it; a plane not owned buys through it.
			textPaint.setTextSize(22);
			textPaint.setAlpha(alpha);
			canvas.drawText("LOCKED - TAP TO BUY", 240, 510, textPaint);
		}

		paint.setAlpha(alpha);
		canvas.drawBitmap(leftArrow, null, new RectF(40, 630, 130, 700), paint);
		canvas.drawBitmap(rightArrow, null, new RectF(350, 630, 440, 700), paint);
		canvas.drawBitmap(flyArmed ? flyButtonPressed : flyButton, null, new RectF(148, 620, 320, 710), paint);
		paint.setAlpha(255);
	}

	/**
	 * The bottom strip (y 620-710) is left arrow (x < 148), right arrow (x > 320) and the fly
	 * button between them; the back button is x > 320, y > 740.
	 */
	public void onTouchDown(float x, float y) {
		if (stateId != 1) {
			return;
		}
		if (x > 320 && y > 740) {
			exitArmed = true;
		} else if (y > 620 && y < 710) {
			if (x < 148) {
				// Wraps round: left from plane 1 gives 4, right from 4 gives 1.
				selected = selected == 1 ? 4 : selected - 1;
			} else if (x > 320) {
				selected = selected == 4 ? 1 : selected + 1;
			} else {
				flyArmed = true;
			}
		} else {
			return;
		}
		// Reached only for a hit on a button or arrow, so stray taps are silent.
		GameView2.playSoundEvent(1);
	}

	public void onTouchMove(float x, float y) {
		if (stateId != 1) {
			return;
		}
		// Leaving an armed button disarms it, so the release does nothing.
		if (!(x > 320 && y > 740) && exitArmed) {
			exitArmed = false;
		} else if (!(y > 620 && y < 710 && x >= 148 && x <= 320) && flyArmed) {
			flyArmed = false;
		}
	}

	public void onTouchUp(float x, float y) {
		if (stateId != 1) {
			return;
		}
		// A release here without a prior armed press does nothing.
		if (x > 320 && y > 740) {
			if (exitArmed) {
				exitArmed = false;
				stateId = 20;
				stateTimer = 10;
			}
		} else if (y > 620 && y < 710 && x >= 148 && x <= 320 && flyArmed) {
			flyArmed = false;
			// Ownership is checked at release, so the plane shown then decides between flying and
			// buying.
			if (owned(selected)) {
				stateId = 10;
				stateTimer = 10;
			} else {
				// Plane k is offered by the buy popup's step k + 2 (4, 5, 6); it closes back here.
				game.buyPlanePopup.reset((byte) (selected + 2));
				game.buyPlanePopup.loadBitmaps(game.resources);
				game.buyPlanePopup.returnSceneId = 15;
			}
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
		case 10:
			if (--stateTimer <= 0) {
				// Called once stateTimer, set to 10 on release, counts down to 0.
				takeOff();
			}
			break;
		case 20:
			if (--stateTimer <= 0) {
				// The same title sequence as ResultScreen.returnToTitle, without its music change,
				// unpause and save.
				MenuScreen.pendingAction = 0;
				game.titleScene.loadBitmapsWithoutFlyer(game.resources);
				game.titleScene.startTransition();
			}
			break;
		}
	}

	/**
	 * Sets up the level for the selected plane and enters it (scene 20).
	 */
	private void takeOff() {
		// The ship's bitmaps follow PlayerShip.plane, so it is set before the level loads.
		PlayerShip.plane = selected;
		// applyUpgrades sets GameScreen.startWeapon, which resetState gives the ship as its weapon.
		game.upgradeScene.applyUpgrades();
		// The level's images are loaded before resetState and reset run.
		game.levelScene.loadBitmaps(game.resources);
		game.levelScene.resetState();
		game.levelScene.reset();
		GameView2.playMusic(GameView2.bossMusic, GameView2.menuMusic, GameView2.gameMusic);
		// Dropped last; start and init load nothing, so loadBitmaps must run again before the
		// hangar is drawn next.
		releaseBitmaps();
	}
}
