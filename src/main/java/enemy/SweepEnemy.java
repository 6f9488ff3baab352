/*
 * Runs a small enemy whose movement is chosen by variant: variants 1 to 3 move to a waypoint,
 * open, fire six homing shots, close and drop away, while 4 to 6 only cross the screen without
 * firing. shoot advances the movement each tick and draw poses the parts from counter. takeHit
 * calls update once health reaches zero, and update spawns an explosion and items, removes the
 * enemy and adds score.
 */
package enemy;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.game.BulletPool;
import app.game.GameScreen;
import app.game.GameView2;

public class SweepEnemy extends GameObject {

	int variant;
	Bitmap[] frames;
	/**
	 * Opening amount from 8 (closed) to 0 (open); draw derives part offsets and poses from it.
	 */
	int counter;
	int state;
	int stateTick;
	/**
	 * Waypoint: a y for variant 1, an x for variants 2 and 3; variants 4 to 6 ignore it.
	 */
	int limit;
	
	
	public SweepEnemy(Bitmap[] frames, float xp, float yp, int wayPoint, int variant, int kind) {
		this.variant = variant;
		this.frames = frames;
		this.posX = xp;
		this.posY = yp;
		this.stateTick = 0;
		this.state = 0;
		this.limit = wayPoint;
		this.counter = 8;
		this.kind = kind;
		// Stage plus a random 0 to 5, e.g. stage 2 gives 6 up to just under 11.
		this.health = 3*GameScreen.stage+GameView2.random.nextFloat()*5;
		alive = true;
		
	}

	@Override
	public void update(GameScreen parent) {
		super.update(parent);		
		parent.explosionPool.spawn(3, posX, posY, 0, 10);
		// Four items per unit of |kind|, so kinds 3 and -3 both drop 12.
		for(int i=0;i<Math.abs(kind)*4;i++)
			parent.itemPool.spawn(1, posX, posY);				
		alive = false;
		GameScreen.displayScoreA += GameScreen.scoreSteps[0] + Math.abs(kind)*2;
	}

	@Override
	public boolean takeHit(float xp, float yp, float damage, GameScreen parent) {
		// The alive test keeps a dead enemy from absorbing shots or dying twice.
		if(alive && Math.abs(posX-xp) < 30 && Math.abs(posY-yp) < 40){
			health-=damage;
			hitState = 2;
			if(health <= 0)
				update(parent);				
			return true;
		}
		return false;
	}
	
	@Override
	public void draw(Canvas pane, Paint paint) {
		// Upper and lower parts sit 2 units further out per counter step, 16 more at 8 than at 0;
		// only x follows the shake offset.
		pane.drawBitmap(frames[1], posX-13-GameScreen.shakeX, posY+2*counter-6, paint);
		pane.drawBitmap(frames[2], posX-16-GameScreen.shakeX, posY-42-2*counter, paint);
		if(counter<3){
			pane.drawBitmap(frames[5], posX-52-GameScreen.shakeX, posY-41, paint);
			pane.drawBitmap(frames[8], posX+11-GameScreen.shakeX, posY-41, paint);
		}else if(counter>=6){
			pane.drawBitmap(frames[3], posX-32-GameScreen.shakeX, posY-36, paint);
			pane.drawBitmap(frames[6], posX+11-GameScreen.shakeX, posY-36, paint);
		}else{				
			pane.drawBitmap(frames[4], posX-35-GameScreen.shakeX, posY-37, paint);
			pane.drawBitmap(frames[7], posX+11-GameScreen.shakeX, posY-37, paint);
		}
		pane.drawBitmap(frames[0], posX-31-GameScreen.shakeX, posY-33, paint);
	}
	
	@Override
	public void shoot(BulletPool pool) {
		
		switch(variant) {
		case 1:
			// Variants 1 to 3 share this sequence apart from approach direction and removal test.
			switch(state) {
			case 0:
				posY += 20;
				if(posY>=limit){
					posY = limit;
					// Checked once on arrival, so a waypoint outside the area removes the enemy at
					// once.
					if(posX<-50||posX>530||posY<-50||posY>850)
						alive = false;
					state = 1;
				}
				break;
			case 1:
				counter--;
				if(counter <= 0){
					state = 2;
					stateTick = 0;
				}
				break;
			case 2:
				stateTick++;
				// Fires on ticks 5, 55 up to 255: six homing shots at speed 10+kind/2 (integer
				// division, kind 5 gives 12) before closing at 300.
				if(stateTick%50 == 5)
					pool.addHoming(0, posX, posY, 10+kind/2, 0f, 1);
				if(stateTick >= 300)
					state = 3;					
				break;
			case 3:
				counter++;
				if(counter >= 8){
					state = 4;
					stateTick = 0;
				}
				break;
			case 4:					
				posY += 20;
				break;
			}
			// Variant 1 leaves only past the bottom edge.
			if(posY > 850) {
				alive = false;					
			}
			break;
		case 2:
			switch(state) {
			case 0:
				posX += 10;
				if(posX>limit){
					posX = limit;
					if(posX<-50||posX>530||posY<-50||posY>850)
						alive = false;
					state = 1;
				}
				break;
			case 1:
				counter--;
				if(counter <= 0){
					state = 2;
					stateTick = 0;
				}
				break;
			case 2:
				stateTick++;
				if(stateTick%50 == 5)
					pool.addHoming(0, posX, posY, 10+kind/2, 0f, 1);
				if(stateTick >= 300)
					state = 3;					
				break;
			case 3:
				counter++;
				if(counter >= 8){
					state = 4;
					stateTick = 0;
				}
				break;
			case 4:					
				posY += 20;
				break;
			}
			if(posY > 850 || posY < -50) {
				alive = false;					
			}
			break;
		case 3:
			switch(state) {
			case 0:
				posX -= 10;
				if(posX<limit){
					posX = limit;
					if(posX<-50||posX>530||posY<-50||posY>850)
						alive = false;
					state = 1;
				}
				break;
			case 1:
				counter--;
				if(counter <= 0){
					state = 2;
					stateTick = 0;
				}
				break;
			case 2:
				stateTick++;
				if(stateTick%50 == 5)
					pool.addHoming(0, posX, posY, 10+kind/2, 0f, 1);
				if(stateTick >= 300)
					state = 3;					
				break;
			case 3:
				counter++;
				if(counter >= 8){
					state = 4;
					stateTick = 0;
				}
				break;
			case 4:					
				posY += 20;
				break;
			}
			if(posY > 850 || posY < -50) {
				alive = false;					
			}
			break;
		case 4:
			switch(state) {
			case 0:
				// Slides in to x 0, then drifts down-right until off screen; counter 0 keeps the
				// open pose.
				posX += 20;
				if(posX>=0){
					posX = 0;
					if(posX<-50||posX>530||posY<-50||posY>850)
						alive = false;
					state = 1;
					counter = 0;
				}
				break;
			case 1:
				posX += 15;
				posY += 8;
				stateTick++;
				if(posX>750||posY>800)
					alive = false;	
				break;				
			}
			break;
		case 5:
			switch(state) {
			case 0:
				posX -= 20;
				// Mirror of variant 4 from the right, stopping at x 480 first.
				if(posX<=480){
					posX = 480;
					if(posX<-50||posX>530||posY<-50||posY>850)
						alive = false;
					state = 1;
					counter = 0;
				}
				break;
			case 1:
				posX -= 15;
				posY += 8;
				stateTick++;
				if(posX<0||posY>800)
					alive = false;					
				break;				
			}
			break;
		case 6:
			switch(state) {
			case 0:
				posY += 20;
				// Falls 20 per tick throughout; state 1 only adds tick counting once below y 0.
				if(posY>0){
					if(posX<-50||posX>530||posY<-50||posY>850)
						alive = false;
					state = 1;
				}
				break;
			case 1:
				posY += 20;
				stateTick++;
				if(posY>800)
					alive = false;					
				break;				
			}
			break;
		}
		
	}

	
	

}
