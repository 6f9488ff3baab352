/*
 * A boss enemy that runs through five states: entering (0), a first attack (1), a transformation
 * animation (2), a second attack (3) and an exit explosion (4). The game calls shoot once per
 * frame to move it, fire bullets and advance timed states, and draw to paint the pieces for the
 * current state. takeHit lowers health and, when it reaches zero, calls update, which moves from
 * state 1 to 2 or 3 to 4. The boss shares the static BulletPatterns.running flag with the pattern
 * calls and mirrors its health into GameScreen.bossHealth for display.
 */
package enemy;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.bullets.BulletPatterns;
import app.game.BitmapHelper;
import app.game.BulletPool;
import app.game.GameScreen;
import app.game.GameView2;

public class BossLevelOne extends GameObject {
	
	/**
	 * Only shoot and update change this value; takeHit and draw read it to decide hit boxes,
	 * damage and which sprites to paint.
	 */
	int state;
	/**
	 * Frames spent in the current state or pattern; the BulletPatterns calls use it as their
	 * clock, so it is zeroed on every state change and pattern restart.
	 */
	int frameTimer;
	/**
	 * armSway and wingSway start at 0, grow only in state 2 and then stay fixed as draw offsets
	 * for states 2 to 4.
	 */
	float armSway;
	float wingSway;
	Bitmap[] sprites;
	
	/**
	 * Handed to each pattern call and zeroed together with frameTimer whenever a pattern restarts.
	 */
	int effectCount;
	int burstCounter = 0; // Tracks total frames since start of pattern
	int burstIndex = 0;   // Tracks how many bursts have fired
	
	// Which pattern of an alternating pair runs next
	private byte phase = 1;
	
	public BossLevelOne(Bitmap[] assets, float posX, float posY, int kind)
	{
		sprites = assets;
		// speed holds the anchor X, because shoot recomputes posX from it every frame.
		this.speed = posX;
		this.posX = posX;
		this.posY = posY;
		this.kind = kind;
		
		state = 0;
		frameTimer = 0;
		
		initHealth();
		
		alive = true;
		
		// Both values are set from the first-phase health so the display starts full.
		GameScreen.bossHealth = GameScreen.bossMaxHealth = (int) health;
		GameScreen.bossPhase = 1;
	}
	
	@Override
	public void update(GameScreen gameScreen) {
		super.update(gameScreen);
		
		switch(state)
		{
			// Advance to the next state
			case 1: 
				// The second phase gets a fresh bar from the same formula, so both phases take the
				// same damage to clear.
				initHealth();
				
				// Go to next attack mode
				frameTimer = 0;
				state = 2;	
				
				gameScreen.bulletPool.emitAll(gameScreen.itemPool);
				
				GameScreen.bossPhase = 2;
				
				break;
			case 3:
				// Start the exit animation
				frameTimer = 0;
				state = 4;
				
				gameScreen.bulletPool.emitAll(gameScreen.itemPool);
				
				break;
			case 4:		
				// Reached when shoot calls update at frame 20 of the exit state.
				gameScreen.playerShip.beginExit();				
				break;
		}		
	}

	@Override
	public boolean takeHit(float x, float y, float damage, GameScreen gameScreen) {
		// Check if hit by bullet.
		if (state < 2)
		{
			// Half-extents of a square box: a bullet at posX + 100 misses here but would hit in
			// states 2 to 4, where the half-width is 120.
			int bounds = 80;
			if (Math.abs(posX - x) < bounds && Math.abs(posY - y) < bounds)
			{
				// In state 0 a bullet in the box is still absorbed (true is returned) but does no
				// damage while the boss is entering.
				if (state == 1) // Only when attack is enabled.
				{
					health -= damage;
					hitState = 2;
					// Once health reaches zero, update moves the boss from state 1 to 2.
					if (health <= 0) update(gameScreen);
				}
				
				return true;
			}
		}
		else
		{						
			int bounds = 120;
			if (Math.abs(posX - x) < bounds && Math.abs(posY - y) < 80)
			{
				if (state == 3) // Only when attack is enabled.
				{					
					health -= damage;
					hitState = 2;
					// Calling update here moves from state 3 to 4; hits in state 2 or 4 return
					// true without lowering health.
					if (health <= 0) update(gameScreen);
				}				
				return true;
			}
		}
		
		return false;
	}
	
	@Override
	public void draw(Canvas canvas, Paint paint) {
		switch(state)
		{
			case 0:
			case 1: 
				// Red Aura
				canvas.drawBitmap(sprites[5], posX - 18 - 42, posY - 75 - 80 + GameView2.random.nextFloat() * 6, paint);
				canvas.drawBitmap(sprites[5], posX - 18 + 42, posY - 75 - 80 + GameView2.random.nextFloat() * 6, paint);
				
				canvas.drawBitmap(sprites[0], posX - 106 - 31, posY - 159 + 52, paint);
				BitmapHelper.drawFlippedHorizontal(canvas, sprites[0], posX + 31, posY - 159 + 52, paint);

				canvas.drawBitmap(sprites[1], posX - 35 - 15, posY, paint);
				BitmapHelper.drawFlippedHorizontal(canvas, sprites[1], posX + 15, posY, paint);				
				
				canvas.drawBitmap(sprites[2], posX - 34, posY - 50, paint);
				
				canvas.drawBitmap(sprites[3], posX - 48, posY - 87, paint);				
				
				canvas.drawBitmap(sprites[4], posX - 27 - 30, posY - 89, paint);
				BitmapHelper.drawFlippedHorizontal(canvas, sprites[4], posX + 30, posY - 89, paint);
				break;
			default: 
				// Blink away at end of attack
				if ((state == 2 || state == 3 || state == 4) && (state != 4 || (frameTimer % 4) >= 2))
				{
					// The float comparison holds because wingSway rises in exact steps of 3,
					// reaching 42 after 14 frames.
					if (wingSway == 42) // Only once the opening animation is done
					{
						canvas.drawBitmap(sprites[6], posX - 18, posY - 181 + GameView2.random.nextFloat() * 6, paint);
						canvas.drawBitmap(sprites[6], posX - 18 - 82, posY - 130 + GameView2.random.nextFloat() * 6, paint);
						canvas.drawBitmap(sprites[6], posX - 18 + 82, posY - 130 + GameView2.random.nextFloat() * 6, paint);
					}					
					
					// Red Aura
					canvas.drawBitmap(sprites[5], posX - 18 - 42, posY - 75 - 80 + GameView2.random.nextFloat() * 6, paint);
					canvas.drawBitmap(sprites[5], posX - 18 + 42, posY - 75 - 80 + GameView2.random.nextFloat() * 6, paint);
			
					canvas.drawBitmap(sprites[0], posX - 108 - 31, posY - 159 + 52 + wingSway, paint);
					BitmapHelper.drawFlippedHorizontal(canvas, sprites[0], posX + 33, posY - 159 + 52 + wingSway, paint);
					
					canvas.drawBitmap(sprites[1], posX - 35 - 15, posY + wingSway, paint);
					BitmapHelper.drawFlippedHorizontal(canvas, sprites[1], posX + 15, posY + wingSway, paint);
					
					canvas.drawBitmap(sprites[2], posX - 34, posY - 50 + 2.3f * wingSway, paint);
					
					canvas.drawBitmap(sprites[3], posX - 48, posY - 87 - armSway, paint);		
					
					canvas.drawBitmap(sprites[4], posX - 27 - 30, posY - 89 - armSway * 1.5f, paint);
					BitmapHelper.drawFlippedHorizontal(canvas, sprites[4], posX + 30, posY - 89 - armSway * 1.5f, paint);
					
					// Draw Aura
					if (state == 3)
					{
						if (frameTimer % 6 < 3)
						{
							// Only kinds whose last two digits are 04, such as 104 or 204, have
							// this aura; it shows three frames out of six.
							switch(this.kind % 100)
							{
								case 4: 
									canvas.drawBitmap(sprites[7], posX - 93, posY - 12, paint);
									break;
							}
						}											
					}
				}
		}
	}
	
	@Override
	public void shoot(BulletPool bulletPool)
	{
		// posX is rebuilt from the anchor each frame, so shake moves the boss without drifting it.
		posX = speed - GameScreen.shakeY;
		
		switch(state)
		{
			case 0: // Enter mode
				// Moves down 10 per frame and is clamped at 220, where the first attack begins.
				posY += 10;
				if (posY > 220)
				{
					posY = 220;
					state = 1;	
				}
				break;
			case 2:
				// The arms take 12 frames (36 / 3), then the wings 14 frames (42 / 3), before
				// state 3 starts firing.
				if (armSway < 36)
					armSway += 3;
				else if (wingSway < 42)
					wingSway += 3;
				else state = 3;
				break;
			case 1: // Main attack mode
				frameTimer++;
				updateAttack(bulletPool);
				break;
			case 3:	
				frameTimer++;	
				updateAttack(bulletPool);
				fireVolleys(bulletPool);
				break;
			case 4: // Exit
				frameTimer++;					
				// At frame 20 update triggers the player's exit; at frame 60 the boss is removed
				// and scores, e.g. kind 104 adds 520 plus scoreSteps[6].
				if (frameTimer == 20)
				{
					update(GameScreen.instance);
				}	
				else if (frameTimer == 60) // Remove
				{	
					alive = false;	
					
					GameScreen.displayScoreA += GameScreen.scoreSteps[6] + kind * 5;
				}
				
				// Display Explode particles
				if (GameView2.random.nextInt() % 2 == 0)
				{
					// nextInt can be negative, so % 2 gives -1, 0 or 1 and about half the frames
					// spawn; the offsets fall between -119 and 119 around the boss.
					GameScreen.instance.explosionPool.spawn(1, posX + (GameView2.random.nextInt() % 120), posY + (GameView2.random.nextInt() % 120), 0, 10);
				}	
				break;
		}	
		
		// Copied every frame so the display follows damage taken in takeHit.
		GameScreen.bossHealth = (int) health;
	}
	
	public void updateAttack(BulletPool bulletPool)
	{
		// Each pattern call reports its end through BulletPatterns.running; the plain and Outer
		// patterns are restarted when it turns false, the Alt pattern when it turns true, and each
		// branch sets the flag back before the next cycle. Kinds not listed fire no pattern here.
		switch (this.kind)
		{
			case 104:
				BulletPatterns.fireLatticePatternOuter(bulletPool, frameTimer, posX, posY, effectCount);
				
				if (!BulletPatterns.running)
				{
					frameTimer = 0;
					effectCount = 0;
					BulletPatterns.running = true;
				}
				break;
				
			case 105:
				BulletPatterns.fireLatticePattern(bulletPool, frameTimer, posX, posY, effectCount);
				
				if (!BulletPatterns.running)
				{
					frameTimer = 0;
					effectCount = 0;
					BulletPatterns.running = true;
				}
				break;	
				
			case 103:
				BulletPatterns.fireLatticePatternAlt(bulletPool, frameTimer, posX, posY, effectCount);
				
				if (BulletPatterns.running)
				{
					frameTimer = 0;
					effectCount = 0;
					BulletPatterns.running = false;
				}
				break;	
				
			case 204:
				BulletPatterns.fireLatticePattern(bulletPool, frameTimer, posX, posY, effectCount);					
				
				if (!BulletPatterns.running)
				{
					frameTimer = 0;
					effectCount = 0;
					BulletPatterns.running = true;
				}
				
				break;	
				
			case 113: // Alternate
				// When the pattern hands over, the flag is left as it is, so the next pattern
				// starts from the value the previous one ended on.
				if (this.phase == 1)
				{					
					BulletPatterns.fireLatticePattern(bulletPool, frameTimer, posX, posY, effectCount);
							
					if (!BulletPatterns.running)
					{
						this.phase = 2;
						frameTimer = 0;
						effectCount = 0;
					}						
				}
				else
				{
					BulletPatterns.fireLatticePatternAlt(bulletPool, frameTimer, posX, posY, effectCount);
					
					if (BulletPatterns.running)
					{
						this.phase = 1;
						frameTimer = 0;
						effectCount = 0;
					}						
				}
				break;
			case 112:
			case 114:
				if (this.phase == 1)
				{					
					BulletPatterns.fireLatticePatternAlt(bulletPool, frameTimer, posX, posY, effectCount);
							
					if (BulletPatterns.running)
					{
						this.phase = 2;
						frameTimer = 0;
						effectCount = 0;
					}						
				}
				else
				{
					BulletPatterns.fireLatticePatternOuter(bulletPool, frameTimer, posX, posY, effectCount);
					
					if (!BulletPatterns.running)
					{
						this.phase = 1;
						frameTimer = 0;
						effectCount = 0;
					}						
				}
				break;
			case 210:
				BulletPatterns.fireLatticePattern(bulletPool, frameTimer, posX, posY, effectCount);					
				
				if (!BulletPatterns.running)
				{
					frameTimer = 0;
					effectCount = 0;
					BulletPatterns.running = true;
				}
				
				break;	
		}
	}
	
	// Burst with rings
	public void fireVolleys(BulletPool bulletPool)
	{
		// This runs a 270-frame cycle: 20 quiet frames, then bursts on 8 of every 20 frames up to
		// frame 147, then rings from 170 to 250, then a reset at 270.
		if (this.kind < 100 || this.kind == 106 || this.kind == 115 || this.kind == 210)
		{
			// Pause before start.				
			if (++burstCounter >= 20)
			{
				// Burst section		
				if (burstCounter < 160 && burstCounter % 20 < 8)
				{
					// Active in frames 20 to 27, 40 to 47 and so on up to 147: seven groups of 8,
					// i.e. 56 bursts of two bullets.
					float bulletX = posX;
					float bulletY = posY + 150;
					float speed = 12;
					// The two bullets fan out symmetrically, 2 angle units further each burst,
					// reaching ±110 on the 56th.
					bulletPool.addAngled(10, bulletX, bulletY, speed, -burstIndex * 2, 1);
					bulletPool.addAngled(10, bulletX, bulletY, speed, burstIndex * 2, 1);
					burstIndex++;
					
					// 147 is the last burst frame, so the spread restarts at zero for the rings
					// that follow.
					if (burstCounter == 147)
					{
						burstIndex = 0;
					}				
				}	
				// Turbulence ring(s)
				else if (burstCounter >= 170 && burstCounter <= 250)
				{
					float speed = 8;
					float bulletX = posX;
					float bulletY = posY + 100;
					
					// This uses frameTimer, not burstCounter, so the ring frames follow the
					// pattern clock, which updateAttack may zero.
					if (frameTimer % 2 == 0)
					{
						// Two emitters 80 left and right of center each fire a pair of opposite
						// bullets that turn 30 units per ring.
						bulletPool.addAngled(5, bulletX - 80, bulletY, speed, burstIndex * 30, 1);
						bulletPool.addAngled(5, bulletX - 80, bulletY, speed, burstIndex * 30 + 180, 1);
						
						bulletPool.addAngled(5, bulletX + 80, bulletY, speed, burstIndex * 30, 1);
						bulletPool.addAngled(5, bulletX + 80, bulletY, speed, burstIndex * 30 + 180, 1);							
						burstIndex++;
					}
				}
				else if (burstCounter >= 270)
				{
					// Frames 251 to 269 stay quiet; from here the next call counts from 1, giving
					// the 19 frames of pause again.
					burstCounter = 0;
					burstIndex = 0;
				}
			}			
		}
	}	

	public void initHealth()
	{
		// Health grows with the last two digits of kind: kind 104 gets 300 + 600 = 900, kind 210
		// gets 300 + 1500 + 300 = 2100.
		health = 300 + 150 * (this.kind % 100);
		
		if (this.kind == 210)
		{
			health += 300;
		}
	}
}
