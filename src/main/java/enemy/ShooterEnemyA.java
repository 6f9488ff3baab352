/*
 * Defines an enemy that slides in along one axis at 20 units per shoot call until it reaches a
 * stop coordinate, then fires bursts of bullets through addHoming on three consecutive calls out
 * of every 50. shoot drives both the movement and the firing through the mode and phase fields.
 * takeHit applies damage inside a box around the position and, once health falls to zero or below,
 * calls update. update spawns an explosion and items, clears alive and adds to the shared score.
 * draw renders two sprite halves meeting at the position, shifted by the screen shake.
 */
package enemy;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.game.BulletPool;
import app.game.GameScreen;
import app.game.GameView2;

public class ShooterEnemyA extends GameObject {
    /**
     * Shared sprite sheet; only entries 29 and 30 are read, so the array must hold at least 31
     * bitmaps.
     */
    Bitmap[] sprites;
    /**
     * 0 while moving toward limit and 1 once stopped and firing; nothing in this class sets it
     * back to 0.
     */
    int phase;
    /**
     * timer counts shoot calls in phase 1 and restarts at 0 on arrival. limit is the stop
     * coordinate: y for mode 1, x for modes 2 and 3. mode picks the direction: 1 moves down (y
     * increasing), 2 right, 3 left, and any other value makes shoot do nothing.
     */
    int timer, limit, mode;

    /**
     * kind scales loot, score and the bullet argument; loot and score use Math.abs(kind), but the
     * bullet argument keeps its sign.
     */
    public ShooterEnemyA(Bitmap[] sprites, float x, float y, int limit, int mode, int kind){
        this.mode = mode;
        this.sprites = sprites;
        posX = x;
        posY = y;
        timer = 0;
        phase = 0;
        this.limit = limit;
        this.kind = kind;
        // Health is the stage times 4 plus a random amount below 5, so stage 3 gives a value in
        // [12, 17).
        this.health = GameScreen.stage * 4 + GameView2.random.nextFloat() * 5;
        timer = 0;
        alive = true;
    }

    /**
     * Runs the destruction sequence: after the base update it spawns one explosion and
     * Math.abs(kind) * 5 items at the position, then marks the enemy dead and credits the score.
     * takeHit calls it when health drops to zero or below.
     */
    @Override
    public void update(GameScreen gameScreen){
        super.update(gameScreen);

        gameScreen.explosionPool.spawn(3, posX, posY, 0, 10);

        // kind 2 and kind -2 both give 10 items, and kind 0 gives none.
        for(int i = 0; i < Math.abs(kind) * 5; i++){
            gameScreen.itemPool.spawn(1, posX, posY);
        }

        // Once alive is false, later takeHit calls return false, so further hits cannot repeat
        // this sequence.
        alive = false;
        // The score gain is scoreSteps[3] plus 2 per unit of Math.abs(kind); kind 4 adds
        // scoreSteps[3] + 8.
        GameScreen.displayScoreA += GameScreen.scoreSteps[3] + Math.abs(kind) * 2f;
    }

    /**
     * Tests an axis-aligned box 60 wide and 80 tall centred on the position. The comparisons are
     * strict, so a hit exactly 30 away horizontally misses. Returns true for any hit on a live
     * enemy, including a killing one; returns false when dead or outside the box.
     */
    @Override
    public boolean takeHit(float x, float y, float damage, GameScreen gameScreen) {
        if(alive)
        if(Math.abs(posX - x) < 30){
            if(Math.abs(posY - y) < 40){
                health -= damage;
                hitState = 2;
                // A large damage value can push health below zero, and any value at or below zero
                // triggers the destruction sequence.
                if(health <= 0){
                    this.update(gameScreen);
                }

                return true;
            }
        }
        return false;
    }

    /**
     * Draws two bitmaps whose shared edge is at posX, with their tops 64 above posY. Subtracting
     * shakeX moves both horizontally together during screen shake.
     */
    @Override
    public void draw(Canvas canvas, Paint paint){
        canvas.drawBitmap(sprites[29], posX - 64 - GameScreen.shakeX, posY - 64, paint);
        canvas.drawBitmap(sprites[30], posX - GameScreen.shakeX, posY - 64, paint);
    }

    /**
     * Each call advances the current mode by one step of movement or firing and then checks that
     * mode's bounds.
     */
    @Override
    public void shoot(BulletPool bulletPool){
        switch (mode){
            // Mode 1 enters downward and stops at y = limit.
            case 1:
                switch (phase) {
                    case 0:
                        // Starting at y -100 with limit 200, y would reach 220 on the 16th call;
                        // it is clamped back to 200 there.
                        posY += 20;
                        if (posY > limit) {
                            posY = limit;
                            // Moving to phase 1 and zeroing timer starts the firing schedule from
                            // the clamped position.
                            phase = 1;
                            timer = 0;
                            // stopped outside the visible area
                            if (posX < -50 || posX > 530 || posY < -50 || posY > 850) alive = false;
                        }
                        break;
                    case 1:
                        // timer % 50 equals 5, 6 or 7 at timers 5, 6, 7, then 55, 56, 57, and so
                        // on. Each cycle is three volleys on consecutive calls followed by 47
                        // silent calls.
                        timer++;
                        switch (timer % 50){
                            case 5:
                                // The fourth argument is 12 + kind / 2 with integer division
                                // truncating toward zero: kind 3 gives 13, kind -3 gives 11 and
                                // kind 1 gives 12. This volley is an outer pair at ±30 with first
                                // argument 6 plus three bullets at 10, 0 and -10 with first
                                // argument 3.
                                bulletPool.addHoming(6, posX, posY, 12 + kind / 2, 30f, 1);
                                bulletPool.addHoming(6, posX, posY, 12 + kind / 2, -30f, 1);
                                bulletPool.addHoming(3, posX, posY, 12 + kind / 2, 10f, 1);
                                bulletPool.addHoming(3, posX, posY, 12 + kind / 2, 0f, 1);
                                bulletPool.addHoming(3, posX, posY, 12 + kind / 2, -10f, 1);
                                break;
                            case 6:
                                // The second volley adds 1 to the fourth argument and uses the
                                // inner offsets 15, 5, -5 and -15, which fall between those of the
                                // first volley.
                                bulletPool.addHoming(6, posX, posY, 13 + kind / 2, 30f, 1);
                                bulletPool.addHoming(6, posX, posY, 13 + kind / 2, -30f, 1);
                                bulletPool.addHoming(3, posX, posY, 13 + kind / 2, 15f, 1);
                                bulletPool.addHoming(3, posX, posY, 13 + kind / 2, 5f, 1);
                                bulletPool.addHoming(3, posX, posY, 13 + kind / 2, -5f, 1);
                                bulletPool.addHoming(3, posX, posY, 13 + kind / 2, -15f, 1);
                                break;
                            case 7:
                                // The third volley adds 2 to the fourth argument and repeats the
                                // first volley's offsets.
                                bulletPool.addHoming(6, posX, posY, 14 + kind / 2, 30f, 1);
                                bulletPool.addHoming(6, posX, posY, 14 + kind / 2, -30f, 1);
                                bulletPool.addHoming(3, posX, posY, 14 + kind / 2, 10f, 1);
                                bulletPool.addHoming(3, posX, posY, 14 + kind / 2, 0f, 1);
                                bulletPool.addHoming(3, posX, posY, 14 + kind / 2, -10f, 1);
                                break;
                        }
                        break;
                }

                // Runs on every mode-1 call, including while moving, and tests only x; the right
                // edge here is 770, against 530 in the arrival check.
                if(posX < -50 || posX > 770)alive = false;
                break;

            // Mode 2 enters moving right until x passes limit, then clamps there.
            case 2:
                switch (phase) {
                    case 0:
                        posX += 20;
                        if (posX > limit) {
                            posX = limit;
                            phase = 1;
                            timer = 0;
                            // stopped outside the visible area
                            if (posX < -50 || posX > 530 || posY < -50 || posY > 850) alive = false;
                        }
                        break;
                    case 1:
                        timer++;
                        switch (timer % 50){
                            case 5:
                                // In mode 2 the first and third volleys spread five inner bullets
                                // at 14, 7, 0, -7 and -14, and the second volley uses 10, 3, -3
                                // and -10.
                                bulletPool.addHoming(6, posX, posY, 12 + kind / 2, 30f, 1);
                                bulletPool.addHoming(6, posX, posY, 12 + kind / 2, -30f, 1);
                                bulletPool.addHoming(3, posX, posY, 12 + kind / 2, 14f, 1);
                                bulletPool.addHoming(3, posX, posY, 12 + kind / 2, 7f, 1);
                                bulletPool.addHoming(3, posX, posY, 12 + kind / 2, 0f, 1);
                                bulletPool.addHoming(3, posX, posY, 12 + kind / 2, -7f, 1);
                                bulletPool.addHoming(3, posX, posY, 12 + kind / 2, -14f, 1);
                                break;
                            case 6:
                                bulletPool.addHoming(6, posX, posY, 13 + kind / 2, 30f, 1);
                                bulletPool.addHoming(6, posX, posY, 13 + kind / 2, -30f, 1);
                                bulletPool.addHoming(3, posX, posY, 13 + kind / 2, 10f, 1);
                                bulletPool.addHoming(3, posX, posY, 13 + kind / 2, 3f, 1);
                                bulletPool.addHoming(3, posX, posY, 13 + kind / 2, -3f, 1);
                                bulletPool.addHoming(3, posX, posY, 13 + kind / 2, -10f, 1);
                                break;
                            case 7:
                                bulletPool.addHoming(6, posX, posY, 14 + kind / 2, 30f, 1);
                                bulletPool.addHoming(6, posX, posY, 14 + kind / 2, -30f, 1);
                                bulletPool.addHoming(3, posX, posY, 14 + kind / 2, 14f, 1);
                                bulletPool.addHoming(3, posX, posY, 14 + kind / 2, 7f, 1);
                                bulletPool.addHoming(3, posX, posY, 14 + kind / 2, 0f, 1);
                                bulletPool.addHoming(3, posX, posY, 14 + kind / 2, -7f, 1);
                                bulletPool.addHoming(3, posX, posY, 14 + kind / 2, -14f, 1);
                                break;
                        }
                        break;
                }

                // Modes 2 and 3 test only y, because their movement is horizontal and x is held at
                // limit after arrival.
                if(posY > 850 || posY < -50)alive = false;
                break;

            // Mode 3 mirrors mode 2, moving left until x drops below limit; its volleys reuse mode
            // 1's offsets.
            case 3:
                switch (phase) {
                    case 0:
                        posX -= 20;
                        if (posX < limit) {
                            posX = limit;
                            phase = 1;
                            timer = 0;
                            // stopped outside the visible area
                            if (posX < -50 || posX > 530 || posY < -50 || posY > 850) alive = false;
                        }
                        break;
                    case 1:
                        timer++;
                        switch (timer % 50){
                            case 5:
                                bulletPool.addHoming(6, posX, posY, 12 + kind / 2, 30f, 1);
                                bulletPool.addHoming(6, posX, posY, 12 + kind / 2, -30f, 1);
                                bulletPool.addHoming(3, posX, posY, 12 + kind / 2, 10f, 1);
                                bulletPool.addHoming(3, posX, posY, 12 + kind / 2, 0f, 1);
                                bulletPool.addHoming(3, posX, posY, 12 + kind / 2, -10f, 1);
                                break;
                            case 6:
                                bulletPool.addHoming(6, posX, posY, 13 + kind / 2, 30f, 1);
                                bulletPool.addHoming(6, posX, posY, 13 + kind / 2, -30f, 1);
                                bulletPool.addHoming(3, posX, posY, 13 + kind / 2, 15f, 1);
                                bulletPool.addHoming(3, posX, posY, 13 + kind / 2, 5f, 1);
                                bulletPool.addHoming(3, posX, posY, 13 + kind / 2, -5f, 1);
                                bulletPool.addHoming(3, posX, posY, 13 + kind / 2, -15f, 1);
                                break;
                            case 7:
                                bulletPool.addHoming(6, posX, posY, 14 + kind / 2, 30f, 1);
                                bulletPool.addHoming(6, posX, posY, 14 + kind / 2, -30f, 1);
                                bulletPool.addHoming(3, posX, posY, 14 + kind / 2, 10f, 1);
                                bulletPool.addHoming(3, posX, posY, 14 + kind / 2, 0f, 1);
                                bulletPool.addHoming(3, posX, posY, 14 + kind / 2, -10f, 1);
                                break;
                        }
                        break;
                }

                if(posY > 850 || posY < -50)alive = false;
                break;

            // Any other mode leaves the enemy stationary and silent, and alive is not changed.
            default:
                break;
        }
    }
}
