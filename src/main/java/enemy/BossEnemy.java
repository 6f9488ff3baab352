/*
 * Drives a two-phase boss through five states: it descends to y 190 (state 0), fires its first
 * attack set (1), plays a transformation animation (2), fires its second set (3), then blinks and
 * explodes before removal (4). shoot advances the state each tick and runs the attacks. takeHit
 * applies damage only in states 1 and 3, and update performs each defeat step, calling
 * bulletPool.emitAll with the item pool. draw picks sprites from the same state and stateTick, so
 * the two methods share those counters, and the static boss health, maximum and phase on
 * GameScreen are written here for display.
 */
package enemy;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.bullets.BulletPatterns;
import app.game.BulletPool;
import app.game.GameScreen;
import app.game.GameView2;

public class BossEnemy extends GameObject  {

	/**
	 * Sprites indexed 0 to 10: index 0 is the body, 1 and 2 are drawn left and right of it, 3 to 9
	 * appear only in the transformation, and 10 is an overlay some kinds flash in state 3.
	 */
	Bitmap[] frames;
	/**
	 * 0 descending, 1 first attack phase, 2 transformation, 3 second attack phase, 4 dying; only
	 * update and shoot change it.
	 */
	int state;
	int subCounter;
	/**
	 * Ticks in the current state; reset on each transition and also by playEffect whenever a
	 * pattern cycle restarts.
	 */
	int stateTick;
	/**
	 * Position in spawnSparks' 400-tick cycle; it advances only while spawnSparks runs, which is
	 * only in state 3.
	 */
	int effectTick;
	/**
	 * Count of rotating volleys fired in the current cycle; each one turns the bullets a further
	 * 20 degrees.
	 */
	int effectPhase;
	/**
	 * Separate paint for the translucent side pieces, so alpha set on it never alters the paint
	 * passed to draw.
	 */
	Paint alphaPaint;
	/**
	 * Which of two patterns playEffect runs for kinds that alternate; starts at 1.
	 */
	private byte patternPhase = 1;
	
	/**
	 * speed holds the spawn x so shoot can rebuild posX from it every tick. kind is set before
	 * initHealth because the health formula reads it.
	 */
	public BossEnemy(Bitmap[] frames, float xp, float yp, int kind) {
		this.frames = frames;
		this.speed = xp;
		this.posX = xp;
		this.posY = yp;
		this.kind = kind;
		this.state = 0;
		this.stateTick = 0;
		initHealth();
		this.alive = true;
		alphaPaint = new Paint();
		
		// Current and maximum start equal so the display begins full.
		GameScreen.bossHealth = (int)health;
		GameScreen.bossMaxHealth = GameScreen.bossHealth;
		GameScreen.bossPhase = 1;
	}

	@Override
	public void update(GameScreen parent) {
		super.update(parent);
		
		// Reached from takeHit when health falls to zero and from shoot at tick 20 of dying; each
		// case is one step of the defeat sequence.
		switch(state){
		case 0:			
			break;
		case 1:			
			// Refill health for the second phase; kind 104 gets 4*150+300 = 900 again.
			initHealth();
			stateTick = 0;
			state = 2;
			parent.bulletPool.emitAll(parent.itemPool);
			GameScreen.bossPhase = 2;
			break;
		case 2:			
			break;
		case 3:			
			stateTick = 0;
			state = 4;
			parent.bulletPool.emitAll(parent.itemPool);
			break;
		case 4:		
			// Only reached from shoot at stateTick 20, since takeHit no longer calls update once
			// state is 4.
			parent.playerShip.beginExit();
			break;
		}
	}	

	@Override
	public boolean takeHit(float xp, float yp, float damage, GameScreen parent) {
		// Before the transformation the box reaches 80 each way; afterwards the side pieces widen
		// it to 120 horizontally.
		if(state < 2){			
			if(Math.abs(posX-xp) < 80 && Math.abs(posY-yp) < 80) {				
				// Shots inside the box are always absorbed, but damage lands only in states 1 and
				// 3, so the boss takes none while descending, transforming or dying.
				if(state==1){
					health-=damage;
					hitState = 2;
					if(health <= 0)
						update(parent);
				}
				return true;
			}
		}else{			
			if(Math.abs(posX-xp) < 120 && Math.abs(posY-yp) < 80) {
				if(state==3) {
					health-=damage;
					hitState = 2;
					if(health <= 0)
						update(parent);
				}
				return true;
			}			
		}
		
		return false;
	}
	
	@Override
	public void draw(Canvas pane, Paint paint) {
		// blink while dying
		if(state == 4 && stateTick%4<2)
			return;
		switch(state){
		case 0:			
			pane.drawBitmap(frames[0], posX-98, posY-141, paint);
			break;
		case 1:			
			pane.drawBitmap(frames[0], posX-98, posY-141, paint);
			break;
		case 2:			
			// transformation animation between the two phases
			pane.drawBitmap(frames[0], posX-98, posY-141, paint);
			// Steps through stateTick 0 to 24 as counted by shoot; side pieces 1 and 2 flicker in
			// at alpha 180 and 100 and are drawn opaque from tick 18.
			if(stateTick<3) {
				pane.drawBitmap(frames[4], posX-194, posY-81, paint);
				pane.drawBitmap(frames[5], posX-194, posY-81, paint);
				pane.drawBitmap(frames[6], posX-194, posY-81, paint);
				pane.drawBitmap(frames[7], posX-194, posY-81, paint);
			} else if(stateTick<6) {
				pane.drawBitmap(frames[7], posX-194, posY-81, paint);
				pane.drawBitmap(frames[9], posX-194, posY-81, paint);
			} else if(stateTick<8) {
				alphaPaint.setAlpha(180);			
				pane.drawBitmap(frames[1], posX-102-80, posY-69, alphaPaint);
				pane.drawBitmap(frames[2], posX+80, posY-69, alphaPaint);
				
				pane.drawBitmap(frames[7], posX-194, posY-81, paint);
				pane.drawBitmap(frames[9], posX-194, posY-81, paint);				
				pane.drawBitmap(frames[4], posX-194, posY-81, paint);
				pane.drawBitmap(frames[5], posX-194, posY-81, paint);
			} else if(stateTick<10) {
				pane.drawBitmap(frames[3], posX-194, posY-81, paint);
				pane.drawBitmap(frames[4], posX-194, posY-81, paint);
				pane.drawBitmap(frames[7], posX-194, posY-81, paint);
			} else if(stateTick<12) {
				pane.drawBitmap(frames[3], posX-194, posY-81, paint);
				pane.drawBitmap(frames[4], posX-194, posY-81, paint);
				pane.drawBitmap(frames[7], posX-194, posY-81, paint);
				pane.drawBitmap(frames[5], posX-194, posY-81, paint);
			} else if(stateTick<14) {
				alphaPaint.setAlpha(100);			
				pane.drawBitmap(frames[1], posX-102-80, posY-69, alphaPaint);
				pane.drawBitmap(frames[2], posX+80, posY-69, alphaPaint);
				
				pane.drawBitmap(frames[3], posX-194, posY-81, paint);
				pane.drawBitmap(frames[4], posX-194, posY-81, paint);
				pane.drawBitmap(frames[5], posX-194, posY-81, paint);
			} else if(stateTick<15) {
				pane.drawBitmap(frames[3], posX-194, posY-81, paint);
				pane.drawBitmap(frames[7], posX-194, posY-81, paint);
				pane.drawBitmap(frames[9], posX-194, posY-81, paint);
			} else if(stateTick<17) {
				alphaPaint.setAlpha(100);			
				pane.drawBitmap(frames[1], posX-102-80, posY-69, alphaPaint);
				pane.drawBitmap(frames[2], posX+80, posY-69, alphaPaint);
				
				pane.drawBitmap(frames[3], posX-194, posY-81, paint);
				pane.drawBitmap(frames[7], posX-194, posY-81, paint);
				pane.drawBitmap(frames[9], posX-194, posY-81, paint);
			} else if(stateTick<18) {
				alphaPaint.setAlpha(180);			
				pane.drawBitmap(frames[1], posX-102-80, posY-69, alphaPaint);
				pane.drawBitmap(frames[2], posX+80, posY-69, alphaPaint);
				
				pane.drawBitmap(frames[3], posX-194, posY-81, paint);
				pane.drawBitmap(frames[6], posX-194, posY-81, paint);
				pane.drawBitmap(frames[9], posX-194, posY-81, paint);
				pane.drawBitmap(frames[5], posX-194, posY-81, paint);
			} else if(stateTick<19) {
				pane.drawBitmap(frames[1], posX-102-80, posY-69, paint);
				pane.drawBitmap(frames[2], posX+80, posY-69, paint);
				
				pane.drawBitmap(frames[3], posX-194, posY-81, paint);
				pane.drawBitmap(frames[7], posX-194, posY-81, paint);
				pane.drawBitmap(frames[9], posX-194, posY-81, paint);
			} else if(stateTick<20) {
				pane.drawBitmap(frames[1], posX-102-80, posY-69, paint);
				pane.drawBitmap(frames[2], posX+80, posY-69, paint);
				
				pane.drawBitmap(frames[3], posX-194, posY-81, paint);
				pane.drawBitmap(frames[9], posX-194, posY-81, paint);
			} else if(stateTick<21) {
				pane.drawBitmap(frames[1], posX-102-80, posY-69, paint);
				pane.drawBitmap(frames[2], posX+80, posY-69, paint);
				
				pane.drawBitmap(frames[4], posX-194, posY-81, paint);
				pane.drawBitmap(frames[7], posX-194, posY-81, paint);
			} else if(stateTick<21) {
				pane.drawBitmap(frames[1], posX-102-80, posY-69, paint);
				pane.drawBitmap(frames[2], posX+80, posY-69, paint);
				
				pane.drawBitmap(frames[9], posX-194, posY-81, paint);
			} else if(stateTick<22) {
				pane.drawBitmap(frames[1], posX-102-80, posY-69, paint);
				pane.drawBitmap(frames[2], posX+80, posY-69, paint);
				
				pane.drawBitmap(frames[7], posX-194, posY-81, paint);
			} else if(stateTick<23) {
				pane.drawBitmap(frames[1], posX-102-80, posY-69, paint);
				pane.drawBitmap(frames[2], posX+80, posY-69, paint);
				
				pane.drawBitmap(frames[9], posX-194, posY-81, paint);
			} else if(stateTick == 24) {				
				pane.drawBitmap(frames[1], posX-102-80, posY-69, paint);
				pane.drawBitmap(frames[2], posX+80, posY-69, paint);				
			}
			break;
		case 3:
		case 4:
			pane.drawBitmap(frames[0], posX-98, posY-141, paint);
			pane.drawBitmap(frames[1], posX-102-80, posY-69, paint);
			pane.drawBitmap(frames[2], posX+80, posY-69, paint);
			// Both states draw the assembled boss; the overlay shows only in state 3, for 3 ticks
			// out of every 6.
			if(state != 3 || stateTick%6<3)
				break;
			// kind%100 picks the overlay position: 6 for kinds such as 106 and 206, 12 for 212.
			// The literal 06 is octal but equals 6.
			switch(kind%100){
			case 06:
				pane.drawBitmap(frames[10], posX-200, posY-217, paint);
				break;
			case 12:				
				pane.drawBitmap(frames[10], posX-98, posY-140, paint);
				break;
			}
			break;
		}
	}
	
	@Override
	public void shoot(BulletPool pool) {
		// Rebuilt from the spawn x each tick so shake offsets never accumulate.
		posX = speed - GameScreen.shakeY;
		switch(state) {
		case 0:
			// Moves down 10 per tick, clamped to y 190 before attacks begin.
			posY += 10;
			if(posY > 190){
				posY = 190;
				state = 1;
			}
			break;
		case 1:
			stateTick++;
			playEffect(pool);
			break;			
		case 2:
			// Stays in state 2 for 25 calls (stateTick 0 to 24) to match the draw animation, then
			// starts phase two.
			if(stateTick < 24)
				stateTick++;
			else
				state = 3;
			break;
		case 3:
			stateTick++;
			playEffect(pool); 		
			spawnSparks(pool);	
			break;
		case 4:			
			stateTick++;
			// Tick 20 reruns update, whose state-4 case starts the player ship's exit; at tick 60
			// the boss is removed and scores scoreSteps[6] plus kind*5, e.g. 520 extra for kind
			// 104.
			if(stateTick == 20) {                                                                         
				update(GameScreen.instance);
			}else if(stateTick == 60) {
				alive = false;
				GameScreen.displayScoreA += GameScreen.scoreSteps[6]+kind*5;
			}
			// nextInt() can be negative, so % 2 yields -1, 0 or 1 and about half the ticks spawn
			// an explosion, offset up to 119 units either way.
			if(GameView2.random.nextInt() % 2 == 0)
				GameScreen.instance.explosionPool.spawn(1, posX+GameView2.random.nextInt() % 120, posY+GameView2.random.nextInt() % 120, 0, 10);
			break;
		}
		// Republished every tick, so the refilled phase-two health appears at once.
		GameScreen.bossHealth = (int)health;
	}
	
	// runs the bullet pattern for this boss kind, alternating patterns where there are two
	public void playEffect(BulletPool pool) {
		// Each case restarts its cycle by zeroing stateTick and subCounter when the shared
		// BulletPatterns.running flag signals it; the test on that flag differs between patterns.
		switch(kind) {
		case 104:
			BulletPatterns.fireSpiralPatternAlt(pool, stateTick, this.posX, this.posY, subCounter);
			// Keeps firing while running stays true; once the pattern clears it, the cycle
			// restarts and the flag is set again.
			if(BulletPatterns.running) return;
			stateTick = 0;
			subCounter = 0;
			BulletPatterns.running = true;
			break;
			
		case 106:	
			BulletPatterns.fireSpiralPattern(pool, stateTick, this.posX, this.posY, subCounter);
			// Reverse test: a true flag after the call restarts the cycle and clears it.
			if(BulletPatterns.running) {
				stateTick = 0;
				subCounter = 0;
				BulletPatterns.running = false;
			}				
			break;
		case 206:	
			BulletPatterns.fireSpiralPatternAlt(pool, stateTick, this.posX, this.posY, subCounter);
			if(BulletPatterns.running) return;
			stateTick = 0;
			subCounter = 0;
			BulletPatterns.running = true;
			break;
		case 212:
		case 114:		
			// patternPhase alternates between the two patterns for this kind.
			if(patternPhase == 1) {
				BulletPatterns.fireLatticePattern(pool, stateTick, this.posX, this.posY, subCounter);
				if(BulletPatterns.running) return;
				patternPhase = 2;
				stateTick = 0;
				subCounter = 0;
			} else {
				BulletPatterns.fireSpiralPattern(pool, stateTick, this.posX, this.posY, subCounter);
				if(BulletPatterns.running) {
					patternPhase = 1;
					stateTick = 0;
					subCounter = 0;
				}
			}			
			break;
		case 115:		
			if(patternPhase == 1) {
				BulletPatterns.fireGridPatternWide(pool, stateTick, this.posX, this.posY, subCounter);
				if(BulletPatterns.running) return;
				patternPhase = 2;
				stateTick = 0;
				subCounter = 0;
			} else {
				BulletPatterns.fireGridPatternAlt(pool, stateTick, this.posX, this.posY, subCounter);
				if(BulletPatterns.running) {
					patternPhase = 1;
					stateTick = 0;
					subCounter = 0;
				}
			}			
			break;
		case 105:
		case 113:
			if(patternPhase == 1) {
				// The aimed pattern switches when it leaves running true, the lattice when it
				// leaves it false; the first switch does not reset subCounter.
				BulletPatterns.fireAimedPatternSide(pool, stateTick, this.posX, this.posY);
				if(BulletPatterns.running) {
					patternPhase = 2;
					stateTick = 0;
				}
			} else {
				BulletPatterns.fireLatticePattern(pool, stateTick, this.posX, this.posY, subCounter);
				if(!BulletPatterns.running) {
					patternPhase = 1;
					stateTick = 0;
					subCounter = 0;
				}
			}
			break;
		}
	}
	
	// extra side volleys on a 400-tick cycle for the listed boss kinds
	public void spawnSparks(BulletPool pool) {
        // Kinds below 100 always run; among higher kinds only 108, 212 and 117 do.
        if (kind >= 100 && kind != 108 && kind != 212 && kind != 117) {
            return;
        }
        effectTick++;
        // Ticks 30 to 40: eleven fans of four type-2 bullets at ±10 and ±30 degrees from points
        // 120 units either side.
        if (effectTick >= 30 && effectTick <= 40) {
            float y = posY + 45;
            float x1 = posX - 120;
            float x2 = posX + 120;
            final byte spawnType = 1;
            pool.addAngled(2, x1, y, 14.0f, 30.0f, spawnType);
            pool.addAngled(2, x1, y, 14.0f, 10.0f, spawnType);
            pool.addAngled(2, x1, y, 14.0f, -10.0f, spawnType);
            pool.addAngled(2, x1, y, 14.0f, -30.0f, spawnType);
            pool.addAngled(2, x2, y, 14.0f, 30.0f, spawnType);
            pool.addAngled(2, x2, y, 14.0f, 10.0f, spawnType);
            pool.addAngled(2, x2, y, 14.0f, -10.0f, spawnType);
            pool.addAngled(2, x2, y, 14.0f, -30.0f, spawnType);
        } 
        else if (effectTick >= 80 && effectTick < 160) {
            // Only the first 6 ticks of each 20 fire, giving bursts starting at 80, 100, 120 and
            // 140.
            if (effectTick % 20 >= 6) {
                return;
            }
            float y = posY + 70;
            pool.addAngled(7, posX - 30, y, 12.0f, 0.0f, 1);
            pool.addAngled(7, posX + 40, y, 12.0f, 0.0f, 1);
        } 
        else if (effectTick < 200 || effectTick > 380) {
            // Idle ticks; at 400 the cycle and the rotation counter restart.
            if (effectTick >= 400) {
                effectTick = 0;
                effectPhase = 0;
            }
        } 
        else {
            // Ticks 200 to 380 fire on even ticks only, 91 volleys; the two bullets point 180
            // degrees apart.
            if (effectTick % 2 != 0) {
                return;
            }
            float baseY = posY + 40;
            int ph = effectPhase;
            float angle1 = ph * 20;
            float angle2 = ph * 20 + 180;
            float bulletSpeed = 10.0f;
            
            pool.addAngled(11, posX - 112, baseY, bulletSpeed, angle1, 1);
            pool.addAngled(11, posX + 112, baseY, bulletSpeed, angle2, 1);
            
            effectPhase++;
        }
	}
	
	public void initHealth(){
		// E.g. kind 212: 12*150+300 = 2100, plus 300 gives 2400.
		health = kind%100*150+300;
		if(kind==212) health+=300;
	}

	
}
