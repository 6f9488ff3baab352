/*
 * Moves and draws one on-screen item per instance, with behaviour chosen by type. Type 1 drifts
 * for a while, then rushes at the player ship and adds scoreStep to the score. Types 2 to 4 bounce
 * around the 480 by 800 area until the ship comes near, then home in and raise bombCharges,
 * shieldCharges or lifeCount. Type 5 does the same while blinking and calls GameScreen.tickBonus
 * on contact. The constructor sets the starting motion, update advances one tick and clears alive
 * on pickup, and draw renders from the fields update leaves.
 */
package app.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class Enemy {

	int type;
	float x, y;
	float dx, dy;

	public static float scoreStep = 1;
	int state;
	int timer;
	int alpha;
	int alphaStep;

	int frame;

	/**
	 * Shared sprite table: indices 0 to 2 animate type 1, type t in 2 to 4 uses t*2-1 under t*2
	 * (type 3 uses 5 and 6), and type 5 uses 9 under 10.
	 */
	Bitmap[] frames;

	float angle;
	boolean alive;

	public Enemy(Bitmap[] frames, int type, float x, float y) {
		this.frames = frames;
		this.type = type;
		this.x = x;
		this.y = y;
		if (type == 1) {
			state = 0;
			timer = 0;
			frame = Math.abs(GameView2.random.nextInt() % 12);
			dx = GameView2.random.nextFloat() * 4 - 2;
			dy = GameView2.random.nextFloat() * 4 - 2;
		} else if (type == 2 || type == 3 || type == 4) {
			state = 0;
			timer = 0;
			// Random heading in [0, π) radians at speed 10, so dx starts non-negative while dy can
			// take either sign.
			angle = GameView2.random.nextFloat() * 3.1415F;
			dx = (float) (Math.sin(angle) * 10.0);
			dy = (float) (Math.cos(angle) * 10.0);
			angle = angle * 180 / 3.1415F;
		} else if (type == 5) {
			state = 0;
			timer = 0;
			angle = GameView2.random.nextFloat() * 3.1415F;
			dx = (float) (Math.sin(angle) * 10.0);
			dy = (float) (Math.cos(angle) * 10.0);
			alpha = Math.abs(GameView2.random.nextInt() % 255);
			alphaStep = (Math.abs(GameView2.random.nextInt() % 150) + 105);

		}
		alive = true;
	}

	void draw(Canvas c, Paint p) {
		if (type == 1) {
			// frame runs 0 to 11 and is divided by 4, so each of the three images shows for four
			// ticks.
			c.drawBitmap(frames[frame / 4], x
					- GameScreen.shakeX
					- 32, y-32, p);
		} else if (type == 2 || type == 3 || type == 4) {
			c.drawBitmap(frames[type * 2 - 1], x
					- GameScreen.shakeX
					- 55.5F, y-39F, p);
			BitmapHelper.drawRotatedCulled(c, frames[type * 2], x
					- GameScreen.shakeX, y, angle,
					55.5F, 39.0F, p);
		} else if (type == 5) {
			c.drawBitmap(frames[9], x
					- GameScreen.shakeX
					- 55.5F, y-39F, p);

			p.setAlpha(alpha);
			c.drawBitmap(frames[10], x
					- GameScreen.shakeX
					- 55.5F,  y-39F, p);

			p.setAlpha(255);
		}
	}

	void update(GameScreen engine) {
		if (type == 1) {
			frame++;
			if (frame >= 12)
				frame = 0;
			if (state == 0) {
				timer++;
				x += dx;
				y += dy;
				if (timer >= 20) {
					state = 1;
					timer = 0;
				}

			} else if (state == 1) {
				float deltaX = PlayerShip.posX + engine.shakeX - x;
				float deltaY = PlayerShip.posY - y;
				float length = (float) Math.sqrt(deltaX * deltaX + deltaY
						* deltaY);
				// Caught within 50 pixels, which is also the homing step. Since this returns
				// first, length is at least 50 in the division below and never zero.
				if (length < 50) {
					System.out.println(scoreStep);
					engine.totalScore += scoreStep;
					if (engine.pendingSound == 0)
						engine.pendingSound = 2;

					alive = false;
					return;
				}

				// Unit vector toward the ship times 50: with deltaX 90 and deltaY 120, length is
				// 150 and the step is dx 30, dy 40.
				dx = deltaX * 50 / length;
				dy = deltaY * 50 / length;
				x += dx;
				y += dy;
			}

		} else if (type == 2 || type == 3 || type == 4) {
			if (state == 0) {
				angle += 20;
				x += dx;
				y += dy;
				// Setting the sign rather than negating keeps an item that ends a step outside the
				// area heading back inward instead of flipping every tick.
				if (x < 0)
					dx = Math.abs(dx);
				else if (x > 480)
					dx = -Math.abs(dx);
				if (y < 0)
					dy = Math.abs(dy);
				else if (y > 800)
					dy = -Math.abs(dy);

				// start homing once the player ship is close
				if (Math.abs(PlayerShip.posX + engine.shakeX - x) < 150
						&& Math.abs(PlayerShip.posY - y) < 150)
					state = 1;
			} else if (state == 1) {
				angle += 20;
				float deltaX = PlayerShip.posX + engine.shakeX - x;
				float deltaY = PlayerShip.posY - y;
				float length = (float) Math.sqrt(deltaX * deltaX
						+ deltaY * deltaY);
				// On pickup the counter rises first, then bestLevel is recomputed and the save
				// written so the gain persists.
				if (length < 30) {
					if (type == 2)
						GameScreen.bombCharges++;
					else if (type == 3)
						GameScreen.shieldCharges++;
					else if (type == 4)
						GameScreen.lifeCount++;
					
					GameView2.playSoundEvent(6);
					alive = false;
					SaveManager.updateBestLevel();
					SaveManager.saveConfig();
					return;
				}
				dx = deltaX * 30 / length;
				dy = deltaY * 30 / length;

				x += dx;
				y += dy;
			}
		} else if (type == 5) {
			// Blink example: alpha 200 plus step 150 gives 350, which is clamped to 255 and turns
			// the step to -150; reaching 0 turns it positive again.
			alpha += alphaStep;
			if (alpha > 255) {
				alpha = 255;
				alphaStep = -Math.abs(alphaStep);
			} else if (alpha < 0) {
				alpha = 0;
				alphaStep = Math.abs(alphaStep);
			}
			angle += 20;
			if (state == 0) {
				x += dx;
				y += dy;
				if (x < 0)
					dx = Math.abs(dx);
				else if (x > 480)
					dx = -Math.abs(dx);
				if (y < 0)
					dy = Math.abs(dy);
				else if (y > 800)
					dy = -Math.abs(dy);

				// start homing once the player ship is close
				if (Math.abs(PlayerShip.posX + engine.shakeX - x) < 150
						&& Math.abs(PlayerShip.posY - y) < 150)
					state = 1;
			} else if (state == 1) {

				float deltaX = PlayerShip.posX + engine.shakeX - x;
				float deltaY = PlayerShip.posY - y;
				float length = (float) Math.sqrt(deltaX * deltaX + deltaY
						* deltaY);
				if (length < 30) {

					GameScreen.tickBonus();
					
					GameView2.playSoundEvent(6);
					alive = false;
					SaveManager.updateBestLevel();
					SaveManager.saveConfig();
					return;
				}
				dx = deltaX * 30 / length;
				dy = deltaY * 30 / length;

				x += dx;
				y += dy;
			}
		}
	}

}
