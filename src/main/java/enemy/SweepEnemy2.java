/*
 * Runs an enemy whose moves and shots are a per-tick state machine in shoot, chosen by pattern 1
 * to 6, while draw picks sprite pieces from a shared bitmap array according to frame. In patterns
 * 1 to 3 the unit slides to bound, counts frame down from 8 to 0, fires paired homing shots for
 * 300 ticks, counts frame back up to 8, then drops off the bottom. Patterns 4 to 6 only cross the
 * field. takeHit subtracts power inside a 60 by 80 box, and once health is at or below zero it
 * calls update, which spawns the explosion and items, clears alive and adds score.
 */
package enemy;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.game.BulletPool;
import app.game.GameScreen;
import app.game.GameView2;

/**
 * frames must hold at least 19 bitmaps, since draw reads indices 9, 10 and 13 to 18.
 */
public class SweepEnemy2 extends GameObject {
    /**
     * Selects the branch of shoot; a value outside 1 to 6 matches no case, so shoot neither moves
     * the unit nor clears alive.
     */
    int pattern;
    Bitmap[] frames;
    /**
     * Step within the chosen pattern; shoot only ever moves it forward, from 0 up to at most 4.
     */
    int phase;
    /**
     * Counts shoot calls in the firing phase; it is reset to 0 on entering phases 2 and 4.
     */
    int timer;
    /**
     * Stop coordinate for the entry slide: a y value in pattern 1 and an x value in patterns 2 and
     * 3; patterns 4 to 6 ignore it.
     */
    int bound;
    /**
     * Animation counter read by draw, where 0 to 2, 3 to 5, and 6 and above select three poses.
     */
    int frame;

    public SweepEnemy2(Bitmap[] images, float x, float y, int bound, int pattern, int kind) {
        this.pattern=pattern;
        frames=images;
        posX=x;  posY=y;
        timer = 0;
        phase = 0;
        this.bound = bound;
        // Starting at 8 puts the unit in the pose draw uses for 6 and above, and phase 1 then
        // needs eight calls to count it down to 0.
        frame = 8;
        this.kind = kind;
        // Example: at stage 3 this gives 6 plus a random share below 5, so health runs from 6 up
        // to just under 11.
        health = 2.0f*GameScreen.stage + 5*GameView2.random.nextFloat();
        alive = true;
    }

    /**
     * Acts as the death sequence, reached from takeHit once health is at or below zero; because it
     * clears alive, a later takeHit returns false and cannot repeat the drop or the score.
     */
    @Override
    public void update(GameScreen gameScreen) {
        super.update(gameScreen);
        // With kind 2 or -2 the loop below spawns 8 items and the score gains scoreSteps[1] plus
        // 4; kind 0 drops nothing and adds only scoreSteps[1].
        gameScreen.explosionPool.spawn(3, posX, posY, 0, 10);
        // drop items
        for (int i=0; i<Math.abs(kind)*4; i++)  gameScreen.itemPool.spawn(1, posX, posY);
        // set death
        alive = false;
        // get score
        GameScreen.displayScoreA += GameScreen.scoreSteps[1] + Math.abs(kind)*2.0f;
    }

    /**
     * Returns true only for a live unit whose centre lies strictly within 30 px horizontally and
     * 40 px vertically of the point, so a shot 29 px to the side counts and one 30 px away does
     * not; a false return leaves health untouched.
     */
    @Override
    public boolean takeHit(float px, float py, float power, GameScreen gameScreen) {
        if (!alive) return false;
        if (Math.abs(posX-px)>=30 || Math.abs(posY-py)>=40) return false;
        health -= power;
        hitState = 2;
        // The test is at or below zero, so a hit that exactly uses up the remaining health also
        // triggers the death sequence.
        if (health<=0) update(gameScreen);
        return true;
    }

    /**
     * Every x subtracts the shared shakeX so all pieces shake together; the branch below is drawn
     * after the two body bitmaps, so its pieces paint over them.
     */
    @Override
    public void draw(Canvas canvas, Paint paint) {
        canvas.drawBitmap(frames[9], posX-14-GameScreen.shakeX, posY-33, paint);
        canvas.drawBitmap(frames[14], posX-GameScreen.shakeX, posY-33, paint);
        // ani
        if (frame<3) {
            // frame 0 to 2, reached at the end of phase 1 and kept throughout patterns 4 and 5:
            // the side pieces sit level with posY, and frames 10 and 15 are added further out.
            canvas.drawBitmap(frames[13], posX-17-2-GameScreen.shakeX, posY, paint);
            canvas.drawBitmap(frames[18], posX+2-GameScreen.shakeX, posY, paint);
            canvas.drawBitmap(frames[10], posX-32-8-GameScreen.shakeX, posY-16, paint);
            canvas.drawBitmap(frames[15], posX+8-GameScreen.shakeX,   posY-16, paint);
        } else
        if (frame<6) {
            // frame 3 to 5: the side pieces move up 17 px and the outer pieces are left out.
            canvas.drawBitmap(frames[13], posX-17-2-GameScreen.shakeX, posY-17, paint);
            canvas.drawBitmap(frames[18], posX+2-GameScreen.shakeX,   posY-17, paint);
        } else {
            // frame 6 and above, which includes the starting 8: the side pieces sit 34 px up.
            canvas.drawBitmap(frames[13], posX-17-2-GameScreen.shakeX, posY-34, paint);
            canvas.drawBitmap(frames[18], posX+2-GameScreen.shakeX,   posY-34, paint);
        }
    }


    /**
     * Called once per tick to advance both movement and firing, so it also moves the unit in
     * patterns that never touch bp.
     */
    @Override
    public void shoot(BulletPool bp) {
        switch(pattern) {
		// -------------------------------------------------------------------
		// 1)側邊掃射 : back && fire

        case 1:
                    switch(phase) {
                        case 0:
                            // Descends 20 per call; from y -100 with bound 200 it takes 15 calls,
                            // and the last one lands exactly on 200.
                            posY += 20;
                            if (posY>=bound) {
                                posY=bound;
                                phase = 1;
                                // After clamping, a unit whose stop point lies more than 50 px
                                // outside the 480 by 800 field is removed at once instead of going
                                // on to fire.
                                if (posX < -50 || posX > 480+50 || posY < -50 || posY > 800+50){
                                    alive = false;
                                    break;
                                }
                            }
                            break;
                        case 1:
                            // Counts 8 down to 0 over eight calls, stepping draw through its three
                            // poses before firing starts.
                            frame--;
                            if (frame<=0) {
                                phase = 2;
                                timer = 0;
                                break;
                            }
                            break;
                        case 2:
                            timer++;
                            // timer is 1 on the first call, so volleys leave at 5, 55, 105, 155,
                            // 205 and 255, which is six pairs before 300 ends the phase.
                            if ((timer % 50) == 5) {
                                // Both shots pass 10 + kind/2 with integer division, so kind 3
                                // gives 11 and kind -3 gives 9; the pair differs only in the fifth
                                // argument, 20 against -20.
                                bp.addHoming(1, posX, posY, 10+kind/2, 20, 1);
                                bp.addHoming(1, posX, posY, 10+kind/2, -20, 1);
                            }
                            if (timer >= 300) {
                                phase = 3;
                                break;
                            }	else break;

                        case 3:
                            // Raises frame back to 8 over eight calls, replaying the phase 1
                            // animation in reverse.
                            frame++;
                            if (frame>=8) {
                                phase = 4;
                                timer = 0;
                                break;	}
                            break;

                        case 4:
                            // Leaves downward with no stop of its own; the check after the inner
                            // switch removes it once y passes 850.
                            posY += 20;
                            break;
                    }
                    // This check runs on every call, so a pattern-1 unit placed below 850 is
                    // removed in any phase.
                    if (posY > 800+50) {
                        alive = false;
                    }
                    break;

         // -------------------------------------------------------------------
		// 2)側邊掃射 : linear && fire

        case 2:
                    switch(phase) {
                        case 0:
                            // Moves right until strictly past bound, then snaps back onto it; with
                            // x -30 and bound 100 the 14th call reaches 110 and is clamped to 100.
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
                                bp.addHoming(1, posX, posY, 10+kind/2, 20, 1);
                                bp.addHoming(1, posX, posY, 10+kind/2, -20, 1);
                            }
                            if (timer >= 300) {
                                phase = 3;
                                break;
                            }	else break;

                        case 3:
                            frame++;
                            if (frame>=8) {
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
                            // Mirror of pattern 2: it moves left until strictly below bound.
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
                                bp.addHoming(1, posX, posY, 10+kind/2, 20, 1);
                                bp.addHoming(1, posX, posY, 10+kind/2, -20, 1);
                            }
                            if (timer >= 300) {
                                phase = 3;
                                break;
                            }	else break;

                        case 3:
                            frame++;
                            if (frame>=8) {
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
                            // Slides right 20 per call until x reaches 0, then sets frame 0 so
                            // draw keeps its first pose for the rest of the run.
                            posX += 20;
                            if (posX>=0) {
                                posX = 0;  frame = 0;
                                phase = 1;
                                // posX was just set to 0, so only the y tests can remove the unit
                                // here.
                                if (posX < -50 || posX > 480+50 || posY < -50 || posY > 800+50)
                                    alive = false;
                            }
                            break;
                        case 1:
                            // Runs diagonally down and to the right; from x 0 it passes 750 on the
                            // 51st call unless y passes 800 first.
                            posX += 15;
                            posY += 8;
                            timer ++;
                            if (posX>480+270 || posY>800) alive = false;
                            break;
                    }
                    break;

        case 5:
                    switch(phase) {
                        case 0:
                            posX -= 20;
                            // Mirror of pattern 4 from the right edge; it exits when x falls below
                            // 0 rather than when it passes 750.
                            if (posX<=480) {
                                posX = 480;  frame = 0;
                                phase = 1;
                                if (posX < -50 || posX > 480+50 || posY < -50 || posY > 800+50)
                                    alive = false;
                            }
                            break;
                        case 1:
                            posX -= 15;
                            posY += 8;
                            timer ++;
                            if (posX<0 || posY>800) alive = false;
                            break;
                    }
                    break;

		// -------------------------------------------------------------------
		// 6)往前衝
        case 6:
                    switch(phase) {
                        case 0:
                            // Adds before it compares, so the step that crosses y 0 also switches
                            // to phase 1; frame keeps its starting 8.
                            if ((posY+=20)>0) {
                                phase = 1;
                                if (posX < -50 || posX > 480+50 || posY < -50 || posY > 800+50)
                                    alive = false;
                            }
                            break;
                        case 1:
                            // Goes on at the same 20 per call until y passes 800.
                            posY += 20;
                            timer++;
                            if (posY>800) alive = false;
                            break;
                    }
                    break;
        }
    }
}
