/*
 * Defines an enemy that slides in along one axis at 20 units per shoot call until it reaches a
 * stop coordinate, then fires bullets through addHoming. Within each 50-call cycle it fires on
 * calls 5, 7 and 9, two calls apart. shoot drives movement and firing through mode and phase.
 * takeHit damages within a box around the position and calls update at zero health, which spawns
 * an explosion and items, clears alive and credits the score. draw renders two sprite halves
 * around the position, shifted by the screen shake.
 */
package enemy;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.game.BulletPool;
import app.game.GameScreen;
import app.game.GameView2;

public class ShooterEnemyB extends GameObject {
    /**
     * Shared sprite sheet; entries 31 and 32 are read, so at least 33 bitmaps must be present.
     */
    Bitmap[] sprites;
    /**
     * 0 while moving toward limit and 1 once stopped and firing; it never returns to 0 here.
     */
    int phase;
    /**
     * timer counts phase-1 calls; limit is the stop coordinate on y for mode 1 and on x for modes
     * 2 and 3. mode 1 moves down, 2 moves right, 3 moves left, and any other value does nothing.
     */
    int timer, limit, mode;

    public ShooterEnemyB(Bitmap[] sprites, float x, float y, int limit, int mode, int kind){
        this.mode = mode;
        this.sprites = sprites;
        posX = x;
        posY = y;
        timer = 0;
        phase = 0;
        this.limit = limit;
        this.kind = kind;
        timer = 0;
        phase = 0;
        // Health is the stage times 5 plus a random amount below 5, so stage 2 gives a value in
        // [10, 15).
        health = GameScreen.stage * 5 + GameView2.random.nextFloat() * 5;
        alive = true;
    }

    /**
     * Destruction sequence called by takeHit once health is at or below zero: base update, one
     * explosion, Math.abs(kind) * 5 items, then death and score.
     */
    @Override
    public void update(GameScreen gameScreen) {

        super.update(gameScreen);

        gameScreen.explosionPool.spawn(3, posX, posY, 0, 10);

        // kind -3 and kind 3 both give 15 items, and kind 0 gives none.
        for(int i = 0; i < Math.abs(kind) * 5; i++){
            gameScreen.itemPool.spawn(1, posX, posY);
        }

        // With alive false, takeHit rejects further hits, so the loot and score are not granted
        // twice.
        alive = false;
        // Adds scoreSteps[4] plus 2 per unit of Math.abs(kind); kind 1 adds scoreSteps[4] + 2.
        GameScreen.displayScoreA += GameScreen.scoreSteps[4] + Math.abs(kind) * 2f;
    }

    /**
     * The hit box is 60 wide and 80 tall, centred on the position, with strict bounds. Returns
     * true for every hit on a live enemy, including the killing one, and false otherwise.
     */
    @Override
    public boolean takeHit(float x, float y, float damage, GameScreen gameScreen) {
        if(alive)
        if(Math.abs(posX - x) < 30){
            if(Math.abs(posY - y) < 40){
                health -= damage;
                hitState = 2;
                // Health may go negative; any value at or below zero runs the destruction
                // sequence.
                if(health <= 0){
                    this.update(gameScreen);
                }

                return true;
            }
        }
        return false;
    }

    @Override
    public void draw(Canvas canvas, Paint paint){
        // The left bitmap starts 65 left of posX and the right one at posX; both tops sit 64 above
        // posY and move with shakeX.
        canvas.drawBitmap(sprites[31], posX - 65 - GameScreen.shakeX, posY - 64, paint);
        canvas.drawBitmap(sprites[32], posX - GameScreen.shakeX, posY - 64, paint);
    }

    /**
     * Each call performs one movement or firing step for the current mode, then that mode's bounds
     * check.
     */
    @Override
    public void shoot(BulletPool bulletPool){
        switch (mode){
            case 1:
                switch (phase) {
                    case 0:
                        // Starting at y 0 with limit 150, y reaches 160 on the 8th call and is
                        // clamped to 150.
                        posY += 20;
                        if (posY > limit) {
                            posY = limit;
                            phase = 1;
                            timer = 0;
                            // stopped outside the visible area
                            if (posX < -50 || posX > 530 || posY < -50 || posY > 850) alive = false;
                        }
                        break;
                    case 1:
                        // timer % 50 matches 5, 7 and 9 at timers 5, 7, 9, 55, 57, 59 and so on,
                        // giving three volleys two calls apart and then a 45-call pause.
                        timer++;
                        switch (timer % 50){
                            case 5:
                                // Every volley in this class uses 12 + kind / 2 as the fourth
                                // argument (integer division, so kind -3 gives 11). This volley
                                // sends three bullets at 0 and ±3 with first argument 7, plus four
                                // at ±20 and ±30 with first argument 2.
                                bulletPool.addHoming(7, posX, posY, 12 + kind / 2, 00f, 1);
                                bulletPool.addHoming(7, posX, posY, 12 + kind / 2, 3f, 1);
                                bulletPool.addHoming(7, posX, posY, 12 + kind / 2, -3f, 1);
                                bulletPool.addHoming(2, posX, posY, 12 + kind / 2, 20f, 1);
                                bulletPool.addHoming(2, posX, posY, 12 + kind / 2, 30f, 1);
                                bulletPool.addHoming(2, posX, posY, 12 + kind / 2, -20f, 1);
                                bulletPool.addHoming(2, posX, posY, 12 + kind / 2, -30f, 1);
                                break;
                            case 7:
                                // The middle volley is only a pair at ±25 with first argument 3.
                                bulletPool.addHoming(3, posX, posY, 12 + kind / 2, 25f, 1);
                                bulletPool.addHoming(3, posX, posY, 12 + kind / 2, -25f, 1);
                                break;
                            case 9:
                                // The third volley repeats the first exactly.
                                bulletPool.addHoming(7, posX, posY, 12 + kind / 2, 0f, 1);
                                bulletPool.addHoming(7, posX, posY, 12 + kind / 2, 3f, 1);
                                bulletPool.addHoming(7, posX, posY, 12 + kind / 2, -3f, 1);
                                bulletPool.addHoming(2, posX, posY, 12 + kind / 2, 20f, 1);
                                bulletPool.addHoming(2, posX, posY, 12 + kind / 2, 30f, 1);
                                bulletPool.addHoming(2, posX, posY, 12 + kind / 2, -20f, 1);
                                bulletPool.addHoming(2, posX, posY, 12 + kind / 2, -30f, 1);
                                break;
                        }
                        break;
                }

                // Tests only x, on every mode-1 call; the right edge here is 770.
                if(posX < -50 || posX > 770)alive = false;
                break;
            // Mode 2 moves right until x passes limit and then fires the same three-volley pattern
            // as mode 1.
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
                                bulletPool.addHoming(7, posX, posY, 12 + kind / 2, 0f, 1);
                                bulletPool.addHoming(7, posX, posY, 12 + kind / 2, 3f, 1);
                                bulletPool.addHoming(7, posX, posY, 12 + kind / 2, -3f, 1);
                                bulletPool.addHoming(2, posX, posY, 12 + kind / 2, 20f, 1);
                                bulletPool.addHoming(2, posX, posY, 12 + kind / 2, 30f, 1);
                                bulletPool.addHoming(2, posX, posY, 12 + kind / 2, -20f, 1);
                                bulletPool.addHoming(2, posX, posY, 12 + kind / 2, -30f, 1);
                                break;
                            case 7:
                                bulletPool.addHoming(3, posX, posY, 12 + kind / 2, 25f, 1);
                                bulletPool.addHoming(3, posX, posY, 12 + kind / 2, -25f, 1);
                                break;
                            case 9:
                                bulletPool.addHoming(7, posX, posY, 12 + kind / 2, 0f, 1);
                                bulletPool.addHoming(7, posX, posY, 12 + kind / 2, 3f, 1);
                                bulletPool.addHoming(7, posX, posY, 12 + kind / 2, -3f, 1);
                                bulletPool.addHoming(2, posX, posY, 12 + kind / 2, 20f, 1);
                                bulletPool.addHoming(2, posX, posY, 12 + kind / 2, 30f, 1);
                                bulletPool.addHoming(2, posX, posY, 12 + kind / 2, -20f, 1);
                                bulletPool.addHoming(2, posX, posY, 12 + kind / 2, -30f, 1);
                                break;
                        }
                        break;
                }

                // Horizontal modes check only y, since x is held at limit after arrival.
                if(posY > 850 || posY < -50)alive = false;
                break;
            // Mode 3 moves left until x drops below limit, with the same firing pattern.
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
                                bulletPool.addHoming(7, posX, posY, 12 + kind / 2, 0f, 1);
                                bulletPool.addHoming(7, posX, posY, 12 + kind / 2, 3f, 1);
                                bulletPool.addHoming(7, posX, posY, 12 + kind / 2, -3f, 1);
                                bulletPool.addHoming(2, posX, posY, 12 + kind / 2, 20f, 1);
                                bulletPool.addHoming(2, posX, posY, 12 + kind / 2, 30f, 1);
                                bulletPool.addHoming(2, posX, posY, 12 + kind / 2, -20f, 1);
                                bulletPool.addHoming(2, posX, posY, 12 + kind / 2, -30f, 1);
                                break;
                            case 7:
                                bulletPool.addHoming(3, posX, posY, 12 + kind / 2, 25f, 1);
                                bulletPool.addHoming(3, posX, posY, 12 + kind / 2, -25f, 1);
                                break;
                            case 9:
                                bulletPool.addHoming(7, posX, posY, 12 + kind / 2, 0f, 1);
                                bulletPool.addHoming(7, posX, posY, 12 + kind / 2, 3f, 1);
                                bulletPool.addHoming(7, posX, posY, 12 + kind / 2, -3f, 1);
                                bulletPool.addHoming(2, posX, posY, 12 + kind / 2, 20f, 1);
                                bulletPool.addHoming(2, posX, posY, 12 + kind / 2, 30f, 1);
                                bulletPool.addHoming(2, posX, posY, 12 + kind / 2, -20f, 1);
                                bulletPool.addHoming(2, posX, posY, 12 + kind / 2, -30f, 1);
                                break;
                        }
                        break;
                }

                // Same y-only bounds test as mode 2.
                if(posY > 850 || posY < -50)alive = false;
                break;

            // Other mode values neither move nor fire, and alive is left unchanged.
            default:
                break;
        }
    }
}
