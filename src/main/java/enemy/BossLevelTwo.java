/*
 * A boss enemy with the same five-state flow as the first-level boss: entering, a first attack, a
 * transformation, a second attack and an exploding exit. shoot runs once per frame to move, fire
 * and step timed states; takeHit applies damage and, at zero health, calls update to move from
 * state 1 to 2 or from 3 to 4. draw paints a different sprite set for each state, and a
 * three-stage transformation drives side pieces that fan out with rotated trail copies. Pattern
 * completion is signalled through the shared static BulletPatterns.running flag, and health is
 * mirrored into GameScreen.bossHealth each frame.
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

public class BossLevelTwo extends GameObject {
	
	/**
	 * 0 entering, 1 first attack, 2 transformation, 3 second attack, 4 exit; only shoot and update
	 * change it.
	 */
	int state;
	int frameTimer;
	float wingSway;
	/**
	 * wingSway, bodySway and armSway grow in turn during state 2 and then stay fixed as draw
	 * offsets and trail angles.
	 */
	float bodySway;
	float armSway;
	Bitmap[] sprites;
	
	int effectCount;
	int burstCounter = 0; // Tracks total frames since start of pattern
	int burstIndex = 0;   // Tracks how many bursts have fired
	
	// Which pattern of an alternating pair runs next
	private byte phase = 1;
	
	public BossLevelTwo(Bitmap[] assets, float posX, float posY, int kind)
	{
		sprites = assets;
		// speed stores the anchor X that shoot uses to rebuild posX every frame.
		this.speed = posX;
		this.posX = posX;
		this.posY = posY;
		this.kind = kind;
		
		state = 0;
		frameTimer = 0;
		bodySway = 0.0f;
		
		initHealth();
		
		alive = true;
		
		// The display starts full at the first-phase health.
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
				// Refilled with the same formula, so the second phase needs as much damage as the
				// first.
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
				gameScreen.playerShip.beginExit();				
				break;
		}		
	}
	
	@Override
	public boolean takeHit(float x, float y, float damage, GameScreen gameScreen) {
		// Check if hit by bullet.
		if (state < 2)
		{
			// Before the transformation the hit box is 80 either way; afterwards it widens to 120
			// horizontally but stays 80 vertically.
			int bounds = 80;
			if (Math.abs(posX - x) < bounds && Math.abs(posY - y) < bounds)
			{
				// While entering (state 0) bullets are absorbed without damage.
				if (state == 1) // Only when attack is enabled.
				{
					health -= damage;
					hitState = 2;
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
				// Only state 3 takes damage; hits during the transformation or exit are absorbed.
				if (state == 3) // Only when attack is enabled.
				{					
					health -= damage;
					hitState = 2;
					if (health <= 0) update(gameScreen);
				}				
				return true;
			}
		}
		
		return false;
	}
	
	@Override
	public void draw(Canvas canvas, Paint paint) {
		// States 0 and 1 paint a still boss; later states apply the transformation offsets.
		switch(state)
		{
			case 0:
			case 1: 
				// Body
				canvas.drawBitmap(sprites[0], posX - 24 - 35, posY - 18, paint);
				BitmapHelper.drawFlippedHorizontal(canvas, sprites[0], posX + 35, posY - 18, paint);				
				
				canvas.drawBitmap(sprites[1], posX - 73, posY - 83, paint);

				// Body - Side
				canvas.drawBitmap(sprites[2], posX - 52 - 70, posY - 96 + 60, paint);
				canvas.drawBitmap(sprites[3], posX - 52 + 70, posY - 96 + 60, paint);
				
				canvas.drawBitmap(sprites[4], posX - 18, posY + 24, paint);
				canvas.drawBitmap(sprites[5], posX - 47, posY + 24, paint);	
				
				canvas.drawBitmap(sprites[6], posX - 18 - 21, posY - 75 - 55 + GameView2.random.nextFloat() * 6, paint);
				canvas.drawBitmap(sprites[6], posX - 18 + 21, posY - 75 - 55 + GameView2.random.nextFloat() * 6, paint);
				
				break;
			default: 
				// Blink away at end of attack
				if ((state == 2 || state == 3 || state == 4) && (state != 4 || (frameTimer % 4) >= 2))
				{
					// Body
					canvas.drawBitmap(sprites[0], posX - 24 - 35, posY - 18 + 1.6f * armSway, paint);
					BitmapHelper.drawFlippedHorizontal(canvas, sprites[0], posX + 35, posY - 18 + 1.6f * armSway, paint);
					
					// Each side piece below is drawn three times rotated by 3, 2 and 1 times
					// bodySway before the plain copy; 52 and 96 match the offsets the plain copy
					// subtracts, and the left side uses negated angles to mirror the right.
					canvas.drawBitmap(sprites[1], posX - 73, posY - 83, paint);
					
					// Body - Side, with rotated trails
					BitmapHelper.drawRotatedCulled(canvas, sprites[2], posX - 70, posY + 60 - wingSway, 3 * -bodySway, 52, 96, paint);
					BitmapHelper.drawRotatedCulled(canvas, sprites[2], posX - 70, posY + 60 - wingSway, 2 * -bodySway, 52, 96, paint);
					BitmapHelper.drawRotatedCulled(canvas, sprites[2], posX - 70, posY + 60 - wingSway, -bodySway, 52, 96, paint);			 
					canvas.drawBitmap(sprites[2], posX - 52 - 70, posY - 96 + 60 - wingSway, paint);
					
					BitmapHelper.drawRotatedCulled(canvas, sprites[3], posX + 70, posY + 60 - wingSway, 3 * bodySway, 52, 96, paint);
					BitmapHelper.drawRotatedCulled(canvas, sprites[3], posX + 70, posY + 60 - wingSway, 2 * bodySway, 52, 96, paint);
					BitmapHelper.drawRotatedCulled(canvas, sprites[3], posX + 70, posY + 60 - wingSway, bodySway, 52, 96, paint);			 
					canvas.drawBitmap(sprites[3], posX - 52 + 70, posY - 96 + 60 - wingSway, paint);
					
					canvas.drawBitmap(sprites[4], posX - 18, posY + 24 + 1.7f * armSway, paint);
					canvas.drawBitmap(sprites[5], posX - 47, posY + 24 + armSway, paint);		
					
					// After the transformation sprite 7 takes the place of sprite 6 as the
					// jittering flames.
					canvas.drawBitmap(sprites[7], posX - 18 - 21, posY - 75 - 55 + GameView2.random.nextFloat() * 6, paint);
					canvas.drawBitmap(sprites[7], posX - 18 + 21, posY - 75 - 55 + GameView2.random.nextFloat() * 6, paint);
				}
		}
	}
	
	@Override
	public void shoot(BulletPool bulletPool)
	{
		// posX is rebuilt from the anchor each frame so the shake offset never accumulates.
		posX = speed - GameScreen.shakeY;
		
		switch(state)
		{
			case 0: // Enter mode
				posY += 10;
				// Descends 10 per frame and is clamped at 170, where the first attack begins.
				if (posY > 170)
				{
					posY = 170;
					state = 1;	
				}
				break;
			case 2:
				// Arms take 12 frames (48 / 4), wings 10 (30 / 3), body 8 (40 / 5), then state 3
				// begins.
				if (armSway < 48)
					armSway += 4;
				else if (wingSway < 30)
					wingSway += 3;
				else if (bodySway < 40)
					bodySway += 5;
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
				// Frame 20 triggers the player's exit through update; frame 60 removes the boss
				// and adds scoreSteps[6] plus kind * 5.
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
					// Offsets from nextInt() % 120 range from -119 to 119, scattering explosions
					// both ways around the boss.
					GameScreen.instance.explosionPool.spawn(1, posX + (GameView2.random.nextInt() % 120), posY + (GameView2.random.nextInt() % 120), 0, 10);
				}	
				break;
		}	
		
		GameScreen.bossHealth = (int) health;
	}
	
	public void updateAttack(BulletPool bulletPool)
	{
		// Plain, Outer and Burst patterns end when BulletPatterns.running turns false, the Alt
		// patterns when it turns true; single-pattern kinds set the flag back to restart, and
		// kinds not listed fire no pattern.
		switch (this.kind)
		{
			case 105:
				BulletPatterns.fireRingPatternOuter(bulletPool, frameTimer, posX, posY, effectCount);
				
				if (!BulletPatterns.running)
				{
					frameTimer = 0;
					effectCount = 0;
					BulletPatterns.running = true;
				}
				break;
				
			case 106:
				BulletPatterns.fireGridPatternAlt(bulletPool, frameTimer, posX, posY, effectCount);
				
				if (BulletPatterns.running)
				{
					frameTimer = 0;
					effectCount = 0;
					BulletPatterns.running = false;
				}
				break;	
				
			case 107:
				BulletPatterns.fireBurstPattern(bulletPool, frameTimer, posX, posY, effectCount);
				
				if (!BulletPatterns.running)
				{
					frameTimer = 0;
					effectCount = 0;
					BulletPatterns.running = true;
				}
				break;	
				
			case 205: // Alternate
				// Kinds 205 and 116 start with the burst pattern (phase 1) and switch to the ring
				// pattern when running turns false.
				if (phase != 1) 
				{			
					BulletPatterns.fireRingPatternAlt(bulletPool, frameTimer, posX, posY, effectCount);
					
					if (BulletPatterns.running)
					{
						frameTimer = 0;
						effectCount = 0;
						phase = 1;
					}
				}
				else
				{
					BulletPatterns.fireBurstPattern(bulletPool, frameTimer, posX, posY, effectCount);
					
					if (!BulletPatterns.running)
					{
						phase = 2;
						frameTimer = 0;
						effectCount = 0;													
					}
				}
				break;	
			
			case 211: // Alternate			
			case 114:
				// On a handover the flag is left unchanged, so the following pattern starts from
				// the value the previous one finished with.
				if (phase == 1)
				{					
					BulletPatterns.fireRingPatternOuter(bulletPool, frameTimer, posX, posY, effectCount);
							
					if (!BulletPatterns.running)
					{
						phase = 2;
						frameTimer = 0;
						effectCount = 0;
					}						
				}
				else
				{
					BulletPatterns.fireGridPatternAlt(bulletPool, frameTimer, posX, posY, effectCount);
					
					if (BulletPatterns.running)
					{
						phase = 1;
						frameTimer = 0;
						effectCount = 0;
					}						
				}
				break;	
			
			case 115: // Alternate					
				if (phase == 1)
				{					
					BulletPatterns.fireLatticePatternOuter(bulletPool, frameTimer, posX, posY, effectCount);
							
					if (!BulletPatterns.running)
					{
						phase = 2;
						frameTimer = 0;
						effectCount = 0;
					}						
				}
				else
				{
					BulletPatterns.fireGridPatternAlt(bulletPool, frameTimer, posX, posY, effectCount);
					
					if (BulletPatterns.running)
					{
						phase = 1;
						frameTimer = 0;
						effectCount = 0;
					}						
				}
				break;							
				
			case 116: // Alternate
				if (phase != 1) 
				{			
					BulletPatterns.fireRingPatternAlt(bulletPool, frameTimer, posX, posY, effectCount);
					
					if (BulletPatterns.running)
					{
						frameTimer = 0;
						effectCount = 0;
						phase = 1;
					}
				}
				else
				{
					BulletPatterns.fireBurstPattern(bulletPool, frameTimer, posX, posY, effectCount);

					if (!BulletPatterns.running)
					{
						phase = 2;
						frameTimer = 0;
						effectCount = 0;													
					}
				}
				break;						
		}
	}	

	// Burst with rings
	public void fireVolleys(BulletPool bulletPool)
	{
		// Only these kinds add the volley layer on top of their pattern during state 3.
		if (this.kind < 100 || this.kind == 107 || this.kind == 116 || this.kind == 211)
		{
			// Pause before start.				
			if (++burstCounter >= 20)
			{
				// Burst section		
				if (burstCounter < 100 && burstCounter % 5 == 0 && burstIndex < 10)
				{
					// The burst check passes at frames 20, 25, 30 and so on, but burstIndex caps
					// it at 10 bursts, the last at frame 65.
					float bulletX = posX;
					float bulletY = posY + 150;
					float speed = 12;
					// Emitters 60 left and right fire mirrored bullets that turn 20 units per
					// burst, reaching ±180 on the tenth.
					bulletPool.addAngled(6, bulletX - 60, bulletY, speed, -burstIndex * 20, 1);
					bulletPool.addAngled(6, bulletX + 60, bulletY, speed, burstIndex * 20, 1);
					burstIndex++;
					
					if (burstCounter == 99)
					{
						burstIndex = 0;
					}				
				}	
				// Turbulence ring(s)
				else if (burstCounter >= 170 && burstCounter <= 200)
				{
					// Active from frame 170 to 200, firing whenever frameTimer is a multiple of 5.
					float speed = 10;
					float bulletX = posX;
					float bulletY = posY + 60;
					
					if (frameTimer % 5 == 0)
					{
						// 18 steps of 20 cover a full 360, so each emitter fires a complete ring:
						// 36 bullets per volley.
						for (int i = 0; i < 18; i++)
						{
							bulletPool.addAngled(3, bulletX - 60, bulletY, speed, i * -20, 1);					
							bulletPool.addAngled(3, bulletX + 60, bulletY, speed, i * 20, 1);								
						}				
					}
				}
				else if (burstCounter >= 210)
				{
					// Resetting burstIndex here re-enables the ten bursts for the next 210-frame
					// cycle.
					burstCounter = 0;
					burstIndex = 0;
				}
			}			
		}
	}	

	public void initHealth()
	{
		// kind 105 gets 300 + 750 = 1050; kind 211 gets 300 + 1650 + 300 = 2250.
		health = 300 + 150 * (this.kind % 100);
		
		if (this.kind == 211)
		{
			health += 300;
		}
	}


}
