/*
 * Runs a heavier enemy with the same tick-driven state machine in shoot, extended to patterns 1 to
 * 8, firing three-way homing volleys and using a 12-step animation counter. Patterns 1 to 3 slide
 * to bound, fold frame from 12 to 0, fire every 50 ticks for 300 ticks, unfold and fall away.
 * Patterns 4 and 5 cross diagonally with one volley at tick 18, 6 charges down, and 7 and 8 swing
 * on a decaying drift while frame cycles. takeHit passes a killing hit to update, which drops five
 * items per unit of kind and scores from scoreSteps[2].
 */
package enemy;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.game.BulletPool;
import app.game.GameScreen;
import app.game.GameView2;

/**
 * frames must hold at least 29 bitmaps, since draw reads indices 19 to 28.
 */
public class VolleyEnemy extends GameObject {
    int pattern;
    Bitmap[] frames;
    int phase;
    int timer;
    int bound;
    int frame;
    /**
     * Horizontal step for patterns 7 and 8: the constructor sets it to 20 and each phase-1 call
     * lowers it by 1; other patterns leave it at 0 and never read it.
     */
    float drift;

    public VolleyEnemy(Bitmap[] images, float x, float y, int bound, int pattern, int kind) {
        this.pattern=pattern;
        frames=images;
        posX=x;  posY=y;
        timer = 0;
        phase = 0;
        this.bound = bound;
        // Starting at 12 puts the unit in the last of draw's four poses, and phase 1 of patterns 1
        // to 3 then takes twelve calls to fold to 0.
        frame = 12;
        this.kind = kind;
        // Same scaling as the lighter enemy, so stage 5 gives health from 10 up to just under 15.
        health = 2.0f*GameScreen.stage + 5*GameView2.random.nextFloat();
        alive = true;
        if (pattern==7 || pattern==8) drift = 20;
    }

    /**
     * Death routine reached from takeHit; clearing alive makes any later hit return false, so
     * items and score are granted once.
     */
    @Override
    public void update(GameScreen gameScreen) {
        super.update(gameScreen);
        gameScreen.explosionPool.spawn(3, posX, posY, 0, 10);
        // Drops five items per unit of |kind|, so kind 3 gives 15 items, and the score below adds
        // 6 on top of scoreSteps[2].
        for (int i=0; i<Math.abs(kind)*5; i++) gameScreen.itemPool.spawn(1, posX, posY);
        alive = false;
        GameScreen.displayScoreA += GameScreen.scoreSteps[2] + Math.abs(kind)*2.0f;
    }

    @Override
    public boolean takeHit(float px, float py, float power, GameScreen gameScreen) {
        if (!alive) return false;
        // A 60 by 80 box around the centre, tested with strict inequalities, so a point exactly 30
        // px or 40 px away misses.
        if (Math.abs(posX-px)>=30 || Math.abs(posY-py)>=40) return false;
        health -= power;
        hitState = 2;
        // At or below zero counts as dead, so an exact killing hit also runs the death routine.
        if (health<=0) update(gameScreen);
        return true;
    }

    /**
     * Each frame range pairs a left piece, shifted left by a per-pose amount plus 6, with a right
     * piece at posX + 6, and higher ranges raise both further above posY.
     */
    @Override
    public void draw(Canvas canvas, Paint paint) {
        // ani
        if (frame<3) {
            // frame 0 to 2: the lowest pose, 10 px above posY, which patterns 4 and 5 also show
            // once they set frame to 0.
            canvas.drawBitmap(frames[23], posX-36-6-GameScreen.shakeX, posY-10, paint);
            canvas.drawBitmap(frames[28], posX+6-GameScreen.shakeX,  posY-10, paint);
        } else
        if (frame<6) {
            canvas.drawBitmap(frames[22], posX-51-6-GameScreen.shakeX, posY-26-10, paint);
            canvas.drawBitmap(frames[27], posX+6-GameScreen.shakeX,  posY-26-10, paint);
        } else
        if (frame<9) {
            canvas.drawBitmap(frames[21], posX-41-6-GameScreen.shakeX, posY-48-10, paint);
            canvas.drawBitmap(frames[26], posX+6-GameScreen.shakeX,  posY-48-10, paint);
        } else {
            // frame 9 and above, which includes the starting 12.
            canvas.drawBitmap(frames[20], posX-34-6-GameScreen.shakeX, posY-36-10, paint);
            canvas.drawBitmap(frames[25], posX+6-GameScreen.shakeX,  posY-36-10, paint);
        }
        // other stuff
        canvas.drawBitmap(frames[19], posX-18-GameScreen.shakeX, posY-27, paint);
        // The body halves are drawn after the side pieces, so they paint over any overlap.
        canvas.drawBitmap(frames[24], posX-GameScreen.shakeX,    posY-27, paint);
    }


    /**
     * Called once per tick; it advances movement in every pattern and fires only in patterns 1 to
     * 5.
     */
    @Override
    public void shoot(BulletPool bp) {
        switch(pattern) {
			   // -------------------------------------------------------------------
		// 1)側邊掃射 : back && fire
        case 1:
                    switch(phase) {
                        case 0:
                            posY += 20;
                            if (posY>=bound) {
                                posY=bound;
                                phase = 1;
                                if (posX < -50 || posX > 480+50 || posY < -50 || posY > 800+50){
                                    alive = false;
                                    break;
                                }
                            }
                            break;
                        case 1:
                            frame--;
                            if (frame<=0) {
                                phase = 2;
                                timer = 0;
                                break;
                            }
                            break;
                        case 2:
                            timer++;
                            if ((timer % 50) == 5) {
                                // Three shots share 10 + kind/2 and differ in the fifth argument,
                                // 0, 20 and -20; timer is 1 on the first call, so volleys fire at
                                // 5, 55 and on up to 255, six in all.
                                bp.addHoming(3, posX, posY, 10+kind/2, 0, 1);  // Dir
                                bp.addHoming(3, posX, posY, 10+kind/2, 20, 1);  // Dir
                                bp.addHoming(3, posX, posY, 10+kind/2, -20, 1);  // Dir
                            }
                            if (timer >= 300) {
                                phase = 3;
                                break;
                            }	else break;

                        case 3:
                            frame++;
                            // Unfolds frame back up to the constructor's 12 over twelve calls.
                            if (frame>=12) {
                                phase = 4;
                                timer = 0;
                                break;	}
                            break;

                        case 4:
                            posY += 20;
                            break;
                    }
                    // Falls away with no stop of its own and is removed once y passes 850.
                    if (posY > +800+50) {
                        alive = false;
                    }
                    break;

		// -------------------------------------------------------------------
		// 2)側邊掃射 : linear && fire

        case 2:
                    switch(phase) {
                        case 0:
                            // Slides right until strictly past bound, then clamps onto it before
                            // folding.
                            posX += 10;
                            if (posX>bound) {
                                posX=bound;
                                phase = 1;
                                if (posX < -50 || posX > 480+50 || posY < -50 || posY > 800+50){
                                    alive = false;
                                    break;
                                }
                            }
                            break;
                        case 1:
                            frame--;
                            if (frame<=0) {
                                phase = 2;
                                timer = 0;
                                break;
                            }
                            break;
                        case 2:
                            timer++;
                            if ((timer % 50) == 5) {
                                bp.addHoming(3, posX, posY, 10+kind/2, 0, 1);  // Dir
                                bp.addHoming(3, posX, posY, 10+kind/2, 20, 1);  // Dir
                                bp.addHoming(3, posX, posY, 10+kind/2, -20, 1);  // Dir
                            }
                            if (timer >= 300) {
                                phase = 3;
                                break;
                            }	else break;

                        case 3:
                            frame++;
                            if (frame>=12) {
                                phase = 4;
                                timer = 0;
                                break;	}
                            break;

                        case 4:
                            posY += 20;
                            break;
                    }
                    // Unlike pattern 1, this also removes a unit above y -50.
                    if (posY > +800+50 || posY < -50) {
                        alive = false;
                    }
                    break;
            // -------------------------------------------------------------------
		// 3)側邊掃射 : linear && fire

        case 3:
                    switch(phase) {
                        case 0:
                            // Mirror of pattern 2: it slides left until strictly below bound.
                            posX -= 10;
                            if (posX<bound) {
                                posX=bound;
                                phase = 1;
                                if (posX < -50 || posX > 480+50 || posY < -50 || posY > 800+50){
                                    alive = false;
                                    break;
                                }
                            }
                            break;
                        case 1:
                            frame--;
                            if (frame<=0) {
                                phase = 2;
                                timer = 0;
                                break;
                            }
                            break;
                        case 2:
                            timer++;
                            if ((timer % 50) == 5) {
                                bp.addHoming(3, posX, posY, 10+kind/2, 0, 1);  // Dir
                                bp.addHoming(3, posX, posY, 10+kind/2, 20, 1);  // Dir
                                bp.addHoming(3, posX, posY, 10+kind/2, -20, 1);  // Dir
                            }
                            if (timer >= 300) {
                                phase = 3;
                                break;
                            }	else break;

                        case 3:
                            frame++;
                            if (frame>=12) {
                                phase = 4;
                                timer = 0;
                                break;	}
                            break;

                        case 4:
                            posY += 20;
                            break;
                    }
                    if (posY > +800+50 || posY < -50) {
                        alive = false;
                    }
                    break;

		// -------------------------------------------------------------------
		// 4)對砲移動

        case 4:
                    switch(phase) {
                        case 0:
                            // Enters from the left at 20 per call and stops at x 0 with frame 0,
                            // which draw shows as its lowest pose.
                            posX += 20;
                            if (posX>=0) {
                                posX = 0;  frame = 0;
                                phase = 1;
                                if (posX < -50 || posX > 480+50 || posY < -50 || posY > 800+50)
                                    alive = false;
                            }
                            break;
                        case 1:
                            posX += 15;
                            posY += 6;
                            timer ++;
                            // Single volley: timer reaches 18 on the 18th diagonal step, when x is
                            // 0 + 15 × 18 = 270 and y has gained 6 × 18 = 108.
                            if (timer==18) {
                                    bp.addHoming(5, posX, posY, 10+kind/2, 0, 1);  // Dir
                                    bp.addHoming(5, posX, posY, 10+kind/2, 20, 1);  // Dir
                                    bp.addHoming(5, posX, posY, 10+kind/2, -20, 1);  // Dir
                            }
                            // Removes the unit past x 750 or below y 800.
                            if (posX>480+270 || posY>800) alive = false;
                            break;
                    }
                    break;

        case 5:
                    switch(phase) {
                        case 0:
                            posX -= 20;
                            // Mirror of pattern 4 from the right, clamped to x 480.
                            if (posX<=480) {
                                posX = 480;  frame = 0;
                                phase = 1;
                                if (posX < -50 || posX > 480+50 || posY < -50 || posY > 800+50)
                                    alive = false;
                            }
                            break;
                        case 1:
                            posX -= 15;
                            posY += 6;
                            timer ++;
                            // Fires on the 18th step, when x is 480 - 270 = 210.
                            if (timer==18) {
                                    bp.addHoming(5, posX, posY, 10+kind/2, 0, 1);  // Dir
                                    bp.addHoming(5, posX, posY, 10+kind/2, 20, 1);  // Dir
                                    bp.addHoming(5, posX, posY, 10+kind/2, -20, 1);  // Dir
                            }
                            if (posX<0 || posY>800) alive = false;
                            break;
                    }
                    break;

		// -------------------------------------------------------------------
		// 6)往前衝
        case 6:
                    switch(phase) {
                        case 0:
                            // Adds before it compares, so the call that crosses y 0 also starts
                            // phase 1.
                            if ((posY+=20)>0) {
                                phase = 1;
                                if (posX < -50 || posX > 480+50 || posY < -50 || posY > 800+50)
                                    alive = false;
                            }
                            break;
                        case 1:
                            posY += 20;
                            timer++;
                            if (posY>800) alive = false;
                            break;
                    }
                    break;

		// -------------------------------------------------------------------
		// 7)衝撞
        case 7:
                    // Counts frame down from 12 to 0 and wraps back to 12, a 13-call loop through
                    // all four poses that runs in both phases.
                    frame--;
                    if (frame<0) { frame = 12; }

                    switch(phase) {
                        case 0:
                            // Clamps to x 0 on the call that crosses it.
                            if ((posX+=20)>0) {
                                posX = 0;
                                phase = 1;
                                if (posX < -50 || posX > 480+50 || posY < -50 || posY > 800+50)
                                    alive = false;
                            }
                            break;
                        case 1:
                            // Trace: drift 20, 19 and on down to 1 carries x from 0 to 210 in 20
                            // calls, and drift 0 holds it there for one call; negative drift then
                            // pulls it back, and the 23rd negative step lands on -66, below -50,
                            // after 44 phase-1 calls and 660 px of descent.
                            posY += 15;
                            posX += drift;
                            drift--;
                            // Only these x bounds remove the unit in this pattern; y is not
                            // checked.
                            if (posX < -50 || posX > 480+290)
                                alive = false;
                            break;
                    }
                    break;

        case 8:
                    frame--;
                    if (frame<0) { frame = 12; }

                    switch(phase) {
                        case 0:
                            // Mirror of pattern 7's entry from the right; it clamps to x 480 on
                            // the call that crosses it.
                            if ((posX-=20)<480) {
                                posX = 480;
                                phase = 1;
                                if (posX < -50 || posX > 480+50 || posY < -50 || posY > 800+50)
                                    alive = false;
                            }
                            break;
                        case 1:
                            posY += 15;
                            // This mirrors pattern 7, starting from 480. It peaks leftward at 270,
                            // then drifts back right until it passes 770.
                            posX -= drift;
                            drift--;
                            // Counting as in pattern 7, passing 770 takes 53 phase-1 calls, ending
                            // at x 798 after 795 px of descent.
                            if (posX < -50 || posX > 480+290)
                                alive = false;
                            break;
                    }
                    break;
        }

    }

}
