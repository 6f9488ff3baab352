/*
 * Runs a two-form boss whose phase field counts 0 descending, 1 first form, 2 staged
 * transformation, 3 second form and 4 dying. Each shoot call re-anchors posX, animates or fires by
 * phase and mirrors health into GameScreen.bossHealth. takeHit deals damage only in phases 1 and 3
 * and calls update at zero health to advance the phase. The transformation grows armSway, then
 * spinAngle, then armAngle with bodySway, and draw reads these fields as offsets and rotations.
 * Attack choice reads the static BulletPatterns.running flag shared with the pattern helpers.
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

public class BossStageTwo extends GameObject
{
	/**
	 * draw reads indices 0 to 8 in phases 0 and 1. Later phases use 0 to 7, plus 10 once spinAngle
	 * is 16 and 11 in phase 3 for kinds ending in 3 or 9.
	 */
	Bitmap[] frames;
    /**
     * timer and fanTicks drive spawnBullets. frame counts ticks of the current attack or the death
     * sequence and resets when an attack ends. subCounter only reaches the pattern helpers and is
     * reset to 0 here.
     */
    int timer, fanTicks, phase, frame, subCounter;
    private byte mode = 1; // switches between two attack patterns
    /**
     * All start at 0 and are built up in phase 2, ending with armSway at 56, spinAngle at 16,
     * armAngle at 90 and bodySway at 9.
     */
    float bodySway, armSway, armAngle, spinAngle;

    public BossStageTwo(Bitmap[] frames, float x, float y, int kind)
    {
        this.frames = frames;
        // speed keeps the anchor x, from which shoot rebuilds posX on every call.
        speed = posX = x;
        posY = y;
        this.kind = kind;
        phase = 0; // 0 = entering, 1 = first form, 2 = transforming, 3 = second form, 4 = dying
        frame = 0;
        // spinAngle also rotates the first-form parts in draw, so 0 keeps them upright until the
        // transformation.
        spinAngle = 0;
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
            // First-form defeat refills health from the same formula, so bossMaxHealth still
            // matches, and phase 2 starts the staged transformation in shoot.
            case 1:
                initHealth();
                frame = 0;
                phase = 2;
                screen.bulletPool.emitAll(screen.itemPool);
                GameScreen.bossPhase = 2;
                break;

            // Second-form defeat restarts frame so shoot's phase 4 reaches update at 20 and
            // removal at 60.
            case 3:
                frame = 0;
                phase = 4;
                screen.bulletPool.emitAll(screen.itemPool);
                break;

            // Reached only from shoot at frame 20 of the death sequence, and it starts the
            // player's exit.
            case 4:
                screen.playerShip.beginExit();
                break;
        }
    }

    @Override
    public boolean takeHit(float px, float py, float damage, GameScreen screen)
    {
        // Phases 0 and 1 use a box 80 either side of the centre, and later phases widen it to 120
        // horizontally. A shot inside the box returns true even without damage, so hits in phases
        // 0, 2 and 4 are absorbed.
        if (phase < 2)
        {
            if (Math.abs(posX - px) < 80 && Math.abs(posY - py) < 80)
            {
                if (phase == 1)
                {
                    health -= damage;
                    hitState = 2;
                    // Moving to phase 2 here means later hits land in the wider box but deal no
                    // damage until phase 3.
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
        // In the death phase, skipping draws when frame % 4 is 0 or 1 makes the boss blink two
        // frames on, two off.
        if (phase == 4 && frame % 4 < 2) return;

        // phases 2-4 show the transformed body, phases 0-1 the first form
        if (phase == 2 || phase == 3 || phase == 4)
        {
            // armSway and bodySway shift whole parts vertically. armAngle turns the two arm parts
            // in opposite directions, and spinAngle does the same for the two parts below the
            // centre.
            canvas.drawBitmap(frames[0], posX - 86, posY - 70 + (28 * 1) + (armSway * 1.6f), paint);
            BitmapHelper.drawRotatedCulled(canvas, frames[2], posX - 37, posY - 34, -armAngle, 50, 100, paint);
            BitmapHelper.drawRotatedCulled(canvas, frames[1], posX + 37, posY - 34, armAngle, 00, 100, paint);
            BitmapHelper.drawRotatedCulled(canvas, frames[3], posX - 30, posY + 20 - armSway * 0.8f, -spinAngle, 00, 90, paint);
            BitmapHelper.drawRotatedCulled(canvas, frames[4], posX + 30, posY + 20 - armSway * 0.8f, spinAngle, 24, 90, paint);
            canvas.drawBitmap(frames[5], posX - 59, posY - 37 + (28 * 1) + (bodySway * 3.6f), paint);
            canvas.drawBitmap(frames[6], posX - 70, posY - 55, paint);
            canvas.drawBitmap(frames[7], posX - 27, posY - 30 + 44 + (bodySway * 7f), paint);

            // The exact float comparison holds because spinAngle moves only in steps of 2 from 0
            // and stops at 16. These four pieces therefore appear only after the spin stage. Each
            // is pushed a random 0 to 6 along its own rotation, and the lower pair turns three
            // times as far.
            if (spinAngle == 16)
            {
                float offset = GameView2.random.nextFloat() * 6;
                BitmapHelper.drawRotatedCulled(canvas, frames[10], posX - 34 - (float) Math.sin(Math.toRadians(spinAngle)) * offset, posY - 91 - (float) Math.cos(Math.toRadians(spinAngle)) * offset, -spinAngle, 18, 75, paint);
                offset = GameView2.random.nextFloat() * 6;
                BitmapHelper.drawRotatedCulled(canvas, frames[10], posX + 34 + (float) Math.sin(Math.toRadians(spinAngle)) * offset, posY - 91 - (float) Math.cos(Math.toRadians(spinAngle)) * offset, spinAngle, 18, 75, paint);
                offset = GameView2.random.nextFloat() * 6;
                BitmapHelper.drawRotatedCulled(canvas, frames[10], posX - 53 - (float) Math.sin(Math.toRadians(spinAngle * 3)) * offset, posY - 34 - (float) Math.cos(Math.toRadians(spinAngle * 3)) * offset, -spinAngle * 3, 18, 75, paint);
                offset = GameView2.random.nextFloat() * 6;
                BitmapHelper.drawRotatedCulled(canvas, frames[10], posX + 53 + (float) Math.sin(Math.toRadians(spinAngle * 3)) * offset, posY - 34 - (float) Math.cos(Math.toRadians(spinAngle * 3)) * offset, spinAngle * 3, 18, 75, paint);
            }

            // Flashes frames[11] on 3 of every 6 frames in the second form, only for kinds ending
            // in 3 or 9, at a position that depends on which.
            if (phase == 3 && frame % 6 < 3)
            {
                switch (kind % 100)
                {
                    case 3:
                        canvas.drawBitmap(frames[11], posX - 135, posY - 26, paint);
                        break;
                    case 9:
                        canvas.drawBitmap(frames[11], posX - 150, posY - 196, paint);
                        break;
                }
            }
        }
        else if (phase == 0 || phase == 1)
        {
            canvas.drawBitmap(frames[0], posX - 86, posY - 70 + (28 * 1), paint);
            BitmapHelper.drawRotatedCulled(canvas, frames[2], posX - 45, posY - 30, spinAngle, 50, 100, paint);
            BitmapHelper.drawRotatedCulled(canvas, frames[1], posX + 45, posY - 30, spinAngle, 00, 100, paint);
            BitmapHelper.drawRotatedCulled(canvas, frames[3], posX - 30, posY + 20, spinAngle, 00, 90, paint);
            BitmapHelper.drawRotatedCulled(canvas, frames[4], posX + 30, posY + 20, spinAngle, 24, 90, paint);
            canvas.drawBitmap(frames[5], posX - 59, posY - 37 + (28 * 1), paint);
            canvas.drawBitmap(frames[6], posX - 70, posY - 55, paint);
            canvas.drawBitmap(frames[7], posX - 26, posY - 30 + 44, paint);
            // The two frames[8] pieces jitter up to 6 vertically on each redraw.
            BitmapHelper.drawScaled(canvas, frames[8], posX - 12 - 22, GameView2.random.nextFloat() * 6 + (posY - 24 - 100), 0, 0, 1.5f, 1.5f, paint);
            BitmapHelper.drawScaled(canvas, frames[8], 10 + (posX - 12), GameView2.random.nextFloat() * 6 + (posY - 24 - 100), 0, 0, 1.5f, 1.5f, paint);
        }
    }

    @Override
    public void shoot(BulletPool pool)
    {
        posX = speed - GameScreen.shakeY;
        switch (phase)
        {
            case 0:
                // Descends 10 per call and clamps the first value past 170 back to 170 before the
                // fight starts.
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
                // The stages run one after another. 14 calls raise armSway to 56, 8 raise
                // spinAngle to 16, and 9 raise armAngle to 90 with bodySway reaching 9. The next
                // call starts phase 3, 32 calls in all.
                if (armSway < 56)
                {
                    armSway += 4;
                }
                else
                {
                    if (spinAngle < 16) spinAngle += 2;
                    else
                    {
                        if (armAngle < 90)
                        {
                            armAngle += 10;
                            bodySway += 1;
                        }
                        else phase = 3;
                    }
                }

                break;

            case 3:
                frame++;
                fireAttack(pool);
                spawnBullets(pool);
                break;

            case 4:
                frame++;
                // Frame 20 triggers the player's exit through update. Frame 60 removes the boss
                // and adds scoreSteps[6] plus 5 times kind, e.g. 580 more for kind 116.
                if (frame == 20) update(GameScreen.instance);
                else if (frame == 60)
                {
                    alive = false;
                    GameScreen.displayScoreA += GameScreen.scoreSteps[6] + 5 * kind;
                }
                // nextInt may be negative, so % 2 gives -1, 0 or 1 and about half the calls spawn
                // an explosion within 119 of the centre.
                if (GameView2.random.nextInt() % 2 == 0)
                    GameScreen.instance.explosionPool
                            .spawn(1, posX + GameView2.random.nextInt()
                                    % 120, posY + GameView2.random.nextInt()
                                    % 120, 0, 10);
                break;
        }
        // Mirrored in every phase so the health display tracks damage and the refill at the form
        // change.
        GameScreen.bossHealth = (int) health;
    }

    public void fireAttack(BulletPool pool)
    {
        // Kinds not listed fire nothing. After each helper call, a change of the shared
        // BulletPatterns.running flag marks the pattern's end. frame and subCounter then reset so
        // the next run starts from 0.
        switch (kind)
        {
            case 115:
            case 116:
            case 203:
            case 209:
                // The wide grid runs until running turns false, then the alternate grid runs until
                // it turns true. The flag is left as is on switching, so each pattern ends on the
                // change it waits for.
                if (mode == 1)
                {
                    BulletPatterns.fireGridPatternWide(pool, frame, posX, posY, subCounter);
                    if (!BulletPatterns.running)
                    {
                        mode = 2;
                        subCounter = frame = 0;
                    }
                }
                else
                {
                    BulletPatterns.fireGridPatternAlt(pool, frame, posX, posY, subCounter);
                    if (BulletPatterns.running)
                    {
                        mode = 1;
                        subCounter = frame = 0;
                    }
                }
                break;

            case 106:
                BulletPatterns.fireGridPatternAlt(pool, frame, posX, posY, subCounter);
                // Single-pattern kinds restart on completion and set the flag back themselves, so
                // each run waits for the same change again.
                if (BulletPatterns.running)
                {
                    subCounter = frame = 0;
                    BulletPatterns.running = false;
                }
                break;

            case 107:
                BulletPatterns.fireGridPatternWide(pool, frame, posX, posY, subCounter);
                if (!BulletPatterns.running)
                {
                    subCounter = frame = 0;
                    BulletPatterns.running = true;
                }
                break;

            case 108:
                BulletPatterns.fireGridPatternDense(pool, frame, posX, posY, subCounter);
                if (BulletPatterns.running)
                {
                    subCounter = frame = 0;
                    BulletPatterns.running = false;
                }
                break;

            case 117:
                // The ring pattern runs until running turns true, then the plain grid runs until
                // it turns false.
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
                    BulletPatterns.fireGridPattern(pool, frame, posX, posY, subCounter);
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
                && kind != 105
                && kind != 114
                && kind != 209) return;
        // Only these kinds, and only in phase 3, advance timer through a 180-call cycle: twin
        // rings, two centre rings, then a turning fan.
        timer++;

        if (timer >= 30 && timer <= 40)
        {
            // Fires on ticks 30, 33, 36 and 39. Each tick sends a ring of 18 bullets, 20 apart in
            // the fifth argument, from each side, 36 bullets per tick.
            if (timer % 3 == 0)
                for (int i = 0; i < 18; i++)
                {
                    pool.addAngled(4, posX - 50,
                            posY, 10, i * 20, 1);
                    pool.addAngled(4, posX + 50,
                            posY, 10, i * 20, 1);

                }
        }
        else if (timer == 60 || timer == 64)
        {
            // Two rings of 18 from the centre, four ticks apart.
            for (int i = 0; i < 18; i++)
                pool.addAngled(4, posX, posY,
                        10, i * 20, 1);
        }
        else if (timer >= 90 && timer <= 150)
        {
            // Multiples of 3 from 90 to 150 give 21 fans of 9 bullets. Within a fan they are 40
            // apart in the fifth argument, starting from 20 minus twice fanTicks.
            if (timer % 3 == 0)
                for (int i = 0; i < 9; i++)
                    pool.addAngled(9, posX, posY,
                            12, 20 - i * 40 - (fanTicks * 2), 1);

            // fanTicks advances every tick in this window, not just on firing ticks. Each fan is
            // turned 6 further than the previous one.
            fanTicks++;
        }
        else if (timer >= 180) timer = fanTicks = 0;
    }

    public void initHealth()
    {
        // kind 116 gives 16*150+300 = 2700, and kind 209 gets 300 more for 1950. This is called
        // again at the first-form defeat, so both forms start with equal health.
        health = (kind % 100) * 150 + 300;
        if (kind == 209) health += 300;
    }
}
