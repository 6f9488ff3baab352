/*
 * Runs a two-form boss as a state machine in phase, which counts 0 entering, 1 first form, 2
 * transforming, 3 second form and 4 dying. Each call to shoot moves the boss one step. It
 * re-anchors posX, moves or animates by phase, fires through fireAttack and, in phase 3,
 * spawnBullets, then copies health into GameScreen.bossHealth. takeHit deals damage only in phases
 * 1 and 3 and calls update at zero health, which advances the phase. draw picks a sprite layout
 * from the same phase, and attack selection shares the static BulletPatterns.running flag with the
 * pattern helpers.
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

public class BossStageOne extends GameObject
{
    /**
     * draw reads indices 0 to 5, the last only in phase 3 for kinds whose kind % 100 is 2 or 8.
     */
    Bitmap[] frames;
    /**
     * timer and waveIndex drive the spawnBullets cycle. frame counts ticks of the current attack
     * or of the death sequence and is reset when an attack ends. subCounter is only handed to the
     * pattern helpers and reset to 0 here.
     */
    int timer, subCounter, waveIndex, phase, frame;
    /**
     * Horizontal spread of the arm parts in the later form, grown by 5 per call in phase 2 up to
     * 50.
     */
    float armSway;
    private byte mode = 1; // switches between two attack patterns

    public BossStageOne(Bitmap[] frames, float x, float y, int kind)
    {
        this.frames = frames;
        // speed holds the anchor x, and shoot rebuilds posX from it on every call, so moving the
        // boss sideways means changing speed, not posX.
        speed = posX = x;
        posY = y;
        this.kind = kind;
        phase = 0; // 0 = entering, 1 = first form, 2 = transforming, 3 = second form, 4 = dying
        frame = 0;
        // Health must be set before it is copied into bossHealth and bossMaxHealth below.
        initHealth();
        alive = true;
        GameScreen.bossHealth = GameScreen.bossMaxHealth = (int) health;
        GameScreen.bossPhase = 1;
    }

    @Override
    public void update(GameScreen screen)
    {
        super.update(screen);
        switch (phase)
        {
            // Reached from takeHit when first-form health drops to zero. Health refills from the
            // same formula, so bossMaxHealth still matches, and phase 2 starts the transformation
            // in shoot.
            case 1:
                initHealth();
                frame = 0;
                phase = 2;
                subCounter = 0;
                screen.bulletPool.emitAll(screen.itemPool);
                GameScreen.bossPhase = 2;
                break;

            // Second-form defeat starts the death sequence. frame restarts at 0 so shoot's phase 4
            // counts 20 calls to the next update and 60 to removal.
            case 3:
                frame = 0;
                phase = 4;
                screen.bulletPool.emitAll(screen.itemPool);
                break;

            // Reached only from shoot's phase 4 at frame 20, since takeHit never calls update once
            // phase is past 3.
            case 4:
                screen.playerShip.beginExit();
                break;
        }
    }

    @Override
    public boolean takeHit(float px, float py, float damage, GameScreen screen)
    {
        // Phases 0 and 1 use a box 80 either side of the centre, and later phases widen it to 120
        // horizontally. A shot inside the box returns true even when no damage applies, so hits in
        // phases 0, 2 and 4 are absorbed without effect.
        if (phase < 2)
        {
            if (Math.abs(posX - px) < 80 && Math.abs(posY - py) < 80)
            {
                if (phase == 1)
                {
                    health -= damage;
                    hitState = 2;
                    // update moves phase 1 to 2 here, so any further hit falls in the wider box
                    // and deals no damage until phase 3.
                    if (health <= 0) update(screen);
                }
                return true;
            }
        }
        else
        {
            if (Math.abs(posX - px) < 120 && Math.abs(posY - py) < 80)
            {
                if (phase == 3)
                {
                    health -= damage;
                    hitState = 2;
                    if (health <= 0) update(screen);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void draw(Canvas canvas, Paint paint)
    {
        // During death the boss is skipped when frame % 4 is 0 or 1, so it blinks two frames on,
        // two off.
        if (phase == 4 && frame % 4 < 2) return;

        if (phase == 2 || phase == 3 || phase == 4)
        {
            // Random vertical offsets of up to 8, and up to 4 for the four pieces below, jitter
            // these parts on each redraw. armSway pushes left parts further left and right parts
            // further right.
            BitmapHelper.drawScaled(canvas, frames[4], posX - 18, posY - 147 + GameView2.random.nextFloat() * 8, 0, 0, 1.5f, 1.5f, paint);
            canvas.drawBitmap(frames[4], posX - 83 - armSway, posY - 75 + GameView2.random.nextFloat() * 4, paint);
            canvas.drawBitmap(frames[4], posX - 62 - armSway, posY - 75 + GameView2.random.nextFloat() * 4, paint);
            canvas.drawBitmap(frames[4], posX + 59 + armSway, posY - 75 + GameView2.random.nextFloat() * 4, paint);
            canvas.drawBitmap(frames[4], posX + 38 + armSway, posY - 75 + GameView2.random.nextFloat() * 4, paint);
            BitmapHelper.drawFlippedHorizontal(canvas, frames[2], posX - 79 - armSway, posY - 28, paint);
            BitmapHelper.drawFlippedHorizontal(canvas, frames[1], posX - 35 - armSway, posY - 34, paint);
            canvas.drawBitmap(frames[2], posX + 27 + armSway, posY - 28, paint);
            canvas.drawBitmap(frames[1], posX - 36 + armSway, posY - 34, paint);
            canvas.drawBitmap(frames[0], posX - 89, posY - 124, paint);

            // Flashes frames[5] on 3 of every 6 frames in the second form, only for kinds ending
            // in 2 or 8, at a y offset that depends on which.
            if (phase == 3 && frame % 6 < 3)
            {
                switch (kind % 100)
                {
                    case 2:
                        canvas.drawBitmap(frames[5], posX - 55, posY - 7, paint);
                        break;
                    case 8:
                        canvas.drawBitmap(frames[5], posX - 55, posY + 14, paint);
                        break;
                }
            }
        }
        else if (phase == 0 || phase == 1)
        {
            BitmapHelper.drawScaled(canvas, frames[3], posX - 18, posY - 147 + GameView2.random.nextFloat() * 8, 0, 0, 1.5f, 1.5f, paint);
            BitmapHelper.drawFlippedHorizontal(canvas, frames[2], posX - 76, posY - 36, paint);
            BitmapHelper.drawFlippedHorizontal(canvas, frames[1], posX - 34, posY - 42, paint);
            canvas.drawBitmap(frames[2], posX + 25, posY - 36, paint);
            canvas.drawBitmap(frames[1], posX - 34, posY - 42, paint);
            canvas.drawBitmap(frames[0], posX - 89, posY - 124, paint);
        }
    }

    @Override
    public void shoot(BulletPool pool)
    {
        // posX is rebuilt as the anchor minus GameScreen.shakeY on every call, so the boss follows
        // the screen shake.
        posX = speed - GameScreen.shakeY;
        switch (phase)
        {
            case 0:
                // Descends 10 per call, and the first value past 170 is clamped back to 170, so
                // the fight always starts at y 170.
                posY += 10;
                if (posY > 170)
                {
                    posY = 170;
                    phase = 1;
                }
                break;

            case 1:
                frame++;
                fireAttack(pool);
                break;

            case 2:
                // The arms open 5 per call: from 0 it takes 10 calls to reach 50, and phase 3
                // begins on the 11th.
                if (armSway < 50) armSway += 5;
                else phase = 3;
                break;

            case 3:
                frame++;
                fireAttack(pool);
                spawnBullets(pool);
                break;

            case 4:
                frame++;
                // Frame 20 calls update while phase is 4, which starts the player's exit. Frame 60
                // removes the boss and adds scoreSteps[6] plus 10 times kind, e.g. 1130 more for
                // kind 113.
                if (frame == 20) update(GameScreen.instance);
                else if (frame == 60)
                {
                    alive = false;
                    GameScreen.displayScoreA += GameScreen.scoreSteps[6] + 10 * kind;
                }
                // nextInt can be negative, so % 2 yields -1, 0 or 1 and about half the calls spawn
                // an explosion, offset up to 119 either way from the centre.
                if (GameView2.random.nextInt() % 2 == 0)
                    GameScreen.instance.explosionPool
                            .spawn(1, posX + GameView2.random.nextInt()
                                    % 120, posY + GameView2.random.nextInt()
                                    % 120, 0, 10);
                break;
        }
        // Runs in every phase so the health display follows both damage and the refill at the form
        // change.
        GameScreen.bossHealth = (int) health;
    }

    public void fireAttack(BulletPool pool)
    {
        // Kinds not listed fire nothing. After each helper call, the branch reads a change of the
        // shared BulletPatterns.running flag as the end of that pattern. It then resets frame and
        // subCounter so the next run starts from 0.
        switch (kind)
        {
            case 111:
            case 113:
                // The ring pattern runs until running turns true, then the second pattern runs
                // until it turns false. The flag is not reset on switching, so each pattern ends
                // on the change it waits for.
                if (mode == 1)
                {
                    BulletPatterns.fireRingPatternAlt(pool, frame, posX, posY, subCounter);
                    if (BulletPatterns.running)
                    {
                        mode = 2;
                        subCounter = frame = 0;
                    }
                }
                else
                {
                    BulletPatterns.fireAimedPattern(pool, frame, posX, posY);
                    if (!BulletPatterns.running)
                    {
                        mode = 1;
                        subCounter = frame = 0;
                    }
                }
                break;

            case 102:
                BulletPatterns.fireAimedPatternSide(pool, frame, posX, posY);
                // Single-pattern kinds restart on completion and put the flag back themselves, so
                // the next run again waits for the same change.
                if (BulletPatterns.running)
                {
                    subCounter = frame = 0;
                    BulletPatterns.running = false;
                }
                break;

            case 103:
                BulletPatterns.fireRingPatternAlt(pool, frame, posX, posY, subCounter);
                if (BulletPatterns.running)
                {
                    subCounter = frame = 0;
                    BulletPatterns.running = false;
                }
                break;

            case 104:
                BulletPatterns.fireRingPatternOuter(pool, frame, posX, posY, subCounter);
                if (!BulletPatterns.running)
                {
                    subCounter = frame = 0;
                    BulletPatterns.running = true;
                }
                break;

            case 202:
                BulletPatterns.fireRingPatternAlt(pool, frame, posX, posY, subCounter);
                if (BulletPatterns.running)
                {
                    subCounter = frame = 0;
                    BulletPatterns.running = false;
                }
                break;

            case 112:
            case 208:
                if (mode == 1)
                {
                    BulletPatterns.fireRingPatternAlt(pool, frame, posX, posY, subCounter);
                    if (BulletPatterns.running)
                    {
                        mode = 2;
                        subCounter = frame = 0;
                    }
                }
                else
                {
                    BulletPatterns.fireRingPatternOuter(pool, frame, posX, posY, subCounter);
                    if (!BulletPatterns.running)
                    {
                        mode = 1;
                        subCounter = frame = 0;
                    }
                }
                break;

            default:
                break;
        }
    }

    public void spawnBullets(BulletPool pool)
    {
        // only some boss kinds fire these extra bullet waves
        if (kind >= 100
                && kind != 104
                && kind != 113
                && kind != 208) return;
        // Only these kinds, and only in phase 3, advance timer through a 400-call cycle: a fan
        // burst, paired streams, then two turning streams, with quiet gaps between.
        timer++;

        // Ticks 30 to 40 inclusive give 11 ticks of 8 bullets. Four come from each side, with the
        // fifth argument at 30, 10, -10 and -30.
        if (timer >= 30 && timer <= 40)
        {
            pool.addAngled(2, posX - 120,
                    posY + 45, 14, 30, 1);
            pool.addAngled(2, posX - 120,
                    posY + 45, 14, 10, 1);
            pool.addAngled(2, posX - 120,
                    posY + 45, 14, -10, 1);
            pool.addAngled(2, posX - 120,
                    posY + 45, 14, -30, 1);
            pool.addAngled(2, posX + 110,
                    posY + 45, 14, 30, 1);
            pool.addAngled(2, posX + 110,
                    posY + 45, 14, 10, 1);
            pool.addAngled(2, posX + 110,
                    posY + 45, 14, -10, 1);
            pool.addAngled(2, posX + 110,
                    posY + 45, 14, -30, 1);
        }
        else if (timer >= 80 && timer < 160)
        {
            // Between 80 and 159 this fires on the first 6 ticks of every 20: four bursts, at 80,
            // 100, 120 and 140, of six pairs each.
            if (timer % 20 < 6)
            {
                pool.addAngled(3, posX - 50,
                        posY + 70, 12, 0, 1);
                pool.addAngled(3, posX + 50,
                        posY + 70, 12, 0, 1);
            }
        }
        else if (timer >= 200 && timer <= 380)
        {
            // Even ticks from 200 to 380 give 91 pairs. waveIndex raises the fifth argument by 20
            // per pair, and the right side adds 180, so the two streams turn in step.
            if (timer % 2 == 0)
            {
                pool.addAngled(8, posX - 112,
                        posY + 40, 10, waveIndex * 20, 1);
                pool.addAngled(8, posX + 112,
                        posY + 40, 10, waveIndex * 20 + 180, 1);
                waveIndex++;
            }
        }
        else if (timer >= 400) timer = waveIndex = 0;
    }

    public void initHealth()
    {
        // kind 113 gives 13*150+300 = 2250, and kind 208 gets 300 more for 1800 in all. This is
        // called again at the first-form defeat, so both forms start with equal health.
        health = (kind % 100) * 150 + 300;
        if (kind == 208) health += 300;
    }
}
