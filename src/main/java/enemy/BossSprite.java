package enemy;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.bullets.BulletPatterns;
import app.game.BitmapHelper;
import app.game.BulletPool;
import app.game.GameScreen;
import app.game.GameView2;

/**
 * Two-phase boss. shoot moves it, fires and advances its timers; update performs the phase
 * changes. takeHit calls update directly, so a phase ends on the killing hit.
 */
public class BossSprite extends GameObject {

  Bitmap[] frames;
  int animStep = 0;
  /**
   * 0 entering, 1 first phase, 2 transforming, 3 second phase, 4 dying. The state only moves
   * forward.
   */
  int state = 0;
  int timer = 0;
  int moveTicks = 0;
  int attackCount = 0;
  int sparkTicks = 0;
  /**
   * Selects which of the two alternating patterns runs for kinds 110, 111, 112 and 207. It is kept
   * across the phase change.
   */
  private byte pattern = 1;

  public BossSprite(Bitmap[] frames, float x, float y, int type) {
    this.frames = frames;
    // speed holds the anchor x. shoot sets posX from it minus GameScreen.shakeY on every call.
    this.speed = x;
    this.posX = x;
    this.posY = y;
    this.kind = type;
    this.state = 0;
    this.animStep = 0;
    this.timer = 0;
    this.moveTicks = 0;
    // kind must be set first, because the health formula depends on it.
    initHealth();
    this.alive = true;
    // Update boss health display
    GameScreen.bossHealth = (int) this.health;
    // initHealth gives the same value again for phase two, so this maximum stays valid for both
    // phases.
    GameScreen.bossMaxHealth = (int) this.health;
    GameScreen.bossPhase = 1;
  }

  @Override
  public void update(GameScreen gameScreen) {
    super.update(gameScreen);

    switch (state) {
      case 1: // First phase defeated: restore health and start transforming
        initHealth();
        timer = 0;
        // The timer and attackCount start fresh so phase-two patterns begin at their first frame.
        // animStep is not reset, because it counts the transformation.
        attackCount = 0;
        state = 2;
        gameScreen.bulletPool.emitAll(gameScreen.itemPool);
        GameScreen.bossPhase = 2;
        break;

      case 3: // Second phase defeated: start dying
        timer = 0;
        state = 4;
        gameScreen.bulletPool.emitAll(gameScreen.itemPool);
        break;

      case 4: // Dying
        // shoot calls update once, at dying timer 20. The player is notified there, while the boss
        // keeps blinking until 60.
        gameScreen.playerShip.beginExit();
        break;
    }
  }

  @Override
  public boolean takeHit(float bulletX, float bulletY, float damage, GameScreen gameScreen) {
    boolean hit = false;

    // States 0 and 1 use a box of ±80 by ±60. Only state 1 takes damage, so bullets during entry
    // collide without harm.
    if (this.state < 2) {
      float dx = Math.abs(posX - bulletX);
      float dy = Math.abs(posY - bulletY);

      if (dx < 80.0f && dy < 60.0f) {
        if (this.state == 1) {
          health -= damage;
          hitState = 2;
          if (health <= 0.0f) {
            update(gameScreen); // Transition to the second phase
          }
        }
        hit = true;
      }
    } else {
      // Second phase - larger hit area
      float dx = Math.abs(posX - bulletX);
      float dy = Math.abs(posY - bulletY);

      // States 2 to 4 use a box of ±120. Bullets are reported as hits during transformation and
      // death too, but only state 3 loses health.
      if (dx < 120.0f && dy < 120.0f) {
        if (state == 3) { // Only damageable once the transformation is over
          health -= damage;
          hitState = 2;
          if (health <= 0.0f) {
            update(gameScreen); // Transition to death
          }
        }
        hit = true;
      }
    }

    return hit;
  }

  @Override
  public void draw(Canvas canvas, Paint paint) {
    // Blink while dying
    if (state == 4 && (timer % 4) < 2) {
      // Hidden on 2 of every 4 ticks, so the sprite flashes while dying.
      return;
    }

    // Body frames, animated by animStep during the transformation
    if (animStep <= 10) {
      // animStep rises once per transformation tick. After the 50 ticks of state 2 it sits at 50,
      // past 42, so phase two always draws the final pose.
      canvas.drawBitmap(frames[4], posX - 58.0f, posY - 82.0f, paint);
      canvas.drawBitmap(frames[5], posX - 85.0f, posY - 22.0f, paint);
      // Right-hand parts reuse the left bitmaps, mirrored.
      BitmapHelper.drawFlippedHorizontal(canvas, frames[5], posX + 2.0f, posY - 22.0f, paint);
      canvas.drawBitmap(frames[1], posX - 111.0f, posY - 48.0f, paint);
      BitmapHelper.drawFlippedHorizontal(canvas, frames[1], posX - 3.0f, posY - 48.0f, paint);
      canvas.drawBitmap(frames[3], posX - 34.0f, posY - 34.0f, paint);
      canvas.drawBitmap(frames[2], posX - 37.0f, posY - 28.0f, paint);
    } else if (animStep <= 20) {
      // jumpUp runs from 1 to 10. At animStep 20, frames[4] is 20 px higher and frames[2] is 40 px
      // lower than in the rest pose.
      int jumpUp = animStep - 10;
      canvas.drawBitmap(frames[4], posX - 58.0f, posY - 82.0f - (jumpUp * 2), paint);
      canvas.drawBitmap(frames[5], posX - 85.0f, posY - 22.0f, paint);
      BitmapHelper.drawFlippedHorizontal(canvas, frames[5], posX + 2.0f, posY - 22.0f, paint);
      canvas.drawBitmap(frames[1], posX - 111.0f, posY - 48.0f + jumpUp, paint);
      BitmapHelper.drawFlippedHorizontal(canvas, frames[1], posX - 3.0f, posY - 48.0f + jumpUp, paint);
      canvas.drawBitmap(frames[3], posX - 34.0f, posY - 34.0f, paint);
      canvas.drawBitmap(frames[2], posX - 37.0f, posY - 28.0f + (jumpUp * 4), paint);
    } else if (animStep <= 25) {
      canvas.drawBitmap(frames[4], posX - 58.0f, posY - 104.0f, paint);
      canvas.drawBitmap(frames[5], posX - 85.0f, posY - 22.0f, paint);
      BitmapHelper.drawFlippedHorizontal(canvas, frames[5], posX + 2.0f, posY - 22.0f, paint);
      canvas.drawBitmap(frames[8], posX - 126.0f, posY - 35.0f, paint);
      BitmapHelper.drawFlippedHorizontal(canvas, frames[8], posX + 5.0f, posY - 35.0f, paint);
      canvas.drawBitmap(frames[3], posX - 34.0f, posY - 34.0f, paint);
      canvas.drawBitmap(frames[2], posX - 37.0f, posY + 25.0f, paint);
    } else if (animStep <= 35) {
      int fall = animStep - 25;
      canvas.drawBitmap(frames[4], posX - 58.0f, posY - 104.0f, paint);
      canvas.drawBitmap(frames[5], posX - 85.0f, posY + (fall * 3), paint);
      BitmapHelper.drawFlippedHorizontal(canvas, frames[5], posX + 2.0f, posY + (fall * 3), paint);
      canvas.drawBitmap(frames[8], posX - 126.0f, posY - 35.0f, paint);
      BitmapHelper.drawFlippedHorizontal(canvas, frames[8], posX + 5.0f, posY - 35.0f, paint);
      canvas.drawBitmap(frames[3], posX - 34.0f, posY - 34.0f + (fall * 3), paint);
      canvas.drawBitmap(frames[2], posX - 37.0f, posY + 25.0f, paint);
    } else if (animStep <= 37) {
      canvas.drawBitmap(frames[4], posX - 58.0f, posY - 104.0f, paint);
      canvas.drawBitmap(frames[9], posX - 107.0f, posY + 10.0f, paint);
      BitmapHelper.drawFlippedHorizontal(canvas, frames[9], posX + 3.0f, posY + 10.0f, paint);
      canvas.drawBitmap(frames[8], posX - 126.0f, posY - 35.0f, paint);
      BitmapHelper.drawFlippedHorizontal(canvas, frames[8], posX + 5.0f, posY - 35.0f, paint);
      canvas.drawBitmap(frames[3], posX - 34.0f, posY + 6.0f, paint);
      canvas.drawBitmap(frames[2], posX - 37.0f, posY + 25.0f, paint);
    } else if (animStep <= 42) {
      int squash = animStep - 37;
      canvas.drawBitmap(frames[4], posX - 58.0f, posY - 104.0f, paint);
      canvas.drawBitmap(frames[9], posX - 107.0f, posY + 10.0f + (squash * 4), paint);
      BitmapHelper.drawFlippedHorizontal(canvas, frames[9], posX + 3.0f, posY + 10.0f + (squash * 4), paint);
      canvas.drawBitmap(frames[8], posX - 126.0f, posY - 35.0f, paint);
      BitmapHelper.drawFlippedHorizontal(canvas, frames[8], posX + 5.0f, posY - 35.0f, paint);
      canvas.drawBitmap(frames[3], posX - 34.0f, posY + 6.0f + (squash * 4), paint);
      canvas.drawBitmap(frames[2], posX - 37.0f, posY + 25.0f, paint);
    } else {
      canvas.drawBitmap(frames[4], posX - 58.0f, posY - 104.0f, paint);
      canvas.drawBitmap(frames[6], posX - 120.0f, posY + 36.0f, paint);
      BitmapHelper.drawFlippedHorizontal(canvas, frames[6], posX + 4.0f, posY + 36.0f, paint);
      canvas.drawBitmap(frames[8], posX - 126.0f, posY - 35.0f, paint);
      BitmapHelper.drawFlippedHorizontal(canvas, frames[8], posX + 5.0f, posY - 35.0f, paint);
      canvas.drawBitmap(frames[7], posX - 51.0f, posY + 45.0f, paint);
      canvas.drawBitmap(frames[2], posX - 37.0f, posY + 25.0f, paint);
    }

    // Drawn after the body, so frames[0] always sits on top.
    canvas.drawBitmap(frames[0], posX - 52.0f, posY - 72.0f, paint);

    // Blinking overlay in the second phase, only for kinds ending in 1 or 7
    if (state == 3 && (timer % 6) < 3) {
      // Shown on 3 of every 6 ticks. Pattern restarts reset timer, which shifts the blink.
      int variant = kind % 100;
      switch (variant) {
        case 1:
          canvas.drawBitmap(frames[10], posX - 119.0f, posY - 23.0f, paint);
          break;
        case 7:
          canvas.drawBitmap(frames[10], posX - 119.0f, posY - 75.0f, paint);
          break;
      }
    }
  }

  @Override
  public void shoot(BulletPool pool) {
    // Recomputed on every call, so any other write to posX lasts only until the next shoot.
    this.posX = this.speed - GameScreen.shakeY;

    switch (state) {
      case 0: // Entering
        // Drops 10 px per call and clamps at 170. For example, starting from y = 0 it arrives
        // after 17 calls.
        posY += 10.0f;
        if (posY >= 170.0f) {
          posY = 170.0f;
          state = 1;
        }
        break;

      case 1: // First phase
        timer++;
        playAttackEffect(pool);
        break;

      case 2: // Transforming
        timer++;
        animStep++;
        if (timer >= 50) {
          state = 3;
          timer = 0;
        }
        break;

      case 3: // Second phase
        timer++;
        moveTicks++;
        playAttackEffect(pool);
        spawnSparks(pool);
        break;

      case 4: // Dying
        timer++;
        // timer only climbs in this state, so there is exactly one update at 20 and one removal at
        // 60.
        if (timer == 20) {
          update(GameScreen.instance);
        } else if (timer == 60) {
          this.alive = false;
          // For example, kind 207 adds scoreSteps[6] + 1035.
          GameScreen.displayScoreA += GameScreen.scoreSteps[6] + this.kind * 5;
        }
        // nextInt() can be negative, so % 2 yields -1, 0 or 1 and roughly half the ticks spawn.
        // The % 120 offsets range from -119 to 119 around the boss.
        if (GameView2.random.nextInt() % 2 == 0) {
          GameScreen.instance.explosionPool.spawn(1, this.posX + (GameView2.random.nextInt() % 120), this.posY + (GameView2.random.nextInt() % 120), 0, 10);
        }
        break;
    }

    // Sync boss health for display
    GameScreen.bossHealth = (int) health;
  }

  /**
   * BulletPatterns.running is a static flag shared with the pattern code. Each branch restarts or
   * switches its pattern when the flag reaches the value that branch treats as done, and that
   * value differs between patterns. timer serves as the running pattern's frame counter.
   */
  public void playAttackEffect(BulletPool pool) {
    switch (this.kind) {
      case 101:
        BulletPatterns.fireFanPattern(pool, this.timer, this.posX, this.posY);
        if (!BulletPatterns.running) {
          this.timer = 0;
          BulletPatterns.running = true;
        }
        break;
      case 102:
        BulletPatterns.fireGridPatternWide(pool, this.timer, this.posX, this.posY, this.attackCount);
        if (!BulletPatterns.running) {
          this.timer = 0;
          this.attackCount = 0;
          BulletPatterns.running = true;
        }
        break;
      case 103:
        BulletPatterns.fireRingPatternAlt(pool, this.timer, this.posX, this.posY, this.attackCount);
        if (BulletPatterns.running) {
          this.timer = 0;
          this.attackCount = 0;
          BulletPatterns.running = false;
        }
        break;
      case 110:
        if (pattern == 1) {
          BulletPatterns.fireFanPatternSide(pool, this.timer, this.posX, this.posY);
          if (BulletPatterns.running) {
            pattern = 2;
            timer = 0;
          }
        } else {
          BulletPatterns.fireFanPattern(pool, this.timer, this.posX, this.posY);
          if (!BulletPatterns.running) {
            pattern = 1;
            timer = 0;
          }
        }
        break;
      case 111:
        if (this.pattern == 1) {
          BulletPatterns.fireAimedPattern(pool, this.timer, this.posX, this.posY);
          if (!BulletPatterns.running) {
            this.pattern = 2;
            this.timer = 0;
          }
        } else {
          BulletPatterns.fireGridPatternAlt(pool, this.timer, this.posX, this.posY, this.attackCount);
          if (BulletPatterns.running) {
            this.pattern = 1;
            this.timer = 0;
            this.attackCount = 0;
          }
        }
        break;
      case 112:
        if (pattern == 1) {
          BulletPatterns.fireGridPatternAlt(pool, this.timer, this.posX, this.posY, this.attackCount);
          if (BulletPatterns.running) {
            pattern = 2;
            timer = 0;
            attackCount = 0;
          }
        } else {
          BulletPatterns.fireRingPattern(pool, this.timer, this.posX, this.posY, this.attackCount);
          if (!BulletPatterns.running) {
            pattern = 1;
            timer = 0;
            attackCount = 0;
          }
        }
        break;
      case 201:
        BulletPatterns.fireFanPattern(pool, this.timer, this.posX, this.posY);
        if (BulletPatterns.running) {
          return;
        }
        this.timer = 0;
        BulletPatterns.running = true;
        break;
      case 207:
        if (this.pattern == 1) {
          BulletPatterns.fireAimedPattern(pool, this.timer, this.posX, this.posY);
          if (BulletPatterns.running) {
            return;
          }
          this.pattern = 2;
          this.timer = 0;
        } else {
          BulletPatterns.fireRingPatternAlt(pool, this.timer, this.posX, this.posY, this.attackCount);
          if (BulletPatterns.running) {
            this.pattern = 1;
            this.timer = 0;
            this.attackCount = 0;
          }
        }
        break;
    }
  }

  public void spawnSparks(BulletPool pool) {
    // Only kinds below 100, plus 103, 112 and 207, get these extra volleys.
    if (this.kind < 100 || this.kind == 103 || this.kind == 112 || this.kind == 207) {
      sparkTicks++;

      // Left side sparks (alternating)
      if (sparkTicks >= 10 && sparkTicks < 20) {
        // sparkTicks is under 40 here, so sparkOffset runs from 0 to 9. For example, at tick 15 the
        // velocity arguments are 13 and 0.
        int sparkOffset = (sparkTicks % 40) - 10;
        pool.addAngled(1, posX - 80.0f, posY + 75.0f, 8 + sparkOffset, 5 - sparkOffset, 1);
      } else if (sparkTicks >= 30 && sparkTicks < 40) {
        int sparkOffset = (sparkTicks % 40) - 30;
        pool.addAngled(1, posX + 80.0f, posY + 75.0f, 8 + sparkOffset, sparkOffset - 5, 1);
      }

      // Burst attacks
      if (sparkTicks % 90 == 85 || sparkTicks % 90 == 87 || sparkTicks % 90 == 89) {
        // With the reset at 120, each of 85, 87 and 89 matches once per cycle, giving three fans
        // of seven shots.
        pool.addAngled(5, posX, posY, 10.0f, 0.0f, 1);
        pool.addAngled(5, posX, posY, 10.0f, -15.0f, 1);
        pool.addAngled(5, posX, posY, 10.0f, 15.0f, 1);
        pool.addAngled(5, posX, posY, 10.0f, -30.0f, 1);
        pool.addAngled(5, posX, posY, 10.0f, 30.0f, 1);
        pool.addAngled(5, posX, posY, 10.0f, -45.0f, 1);
        pool.addAngled(5, posX, posY, 10.0f, 45.0f, 1);
      }

      // Reset after long interval
      if (sparkTicks >= 120) {
        // The next call increments to 1, so one cycle spans 120 calls.
        sparkTicks = 0;
      }
    }
  }

  /**
   * For example, kind 101 gives 450, kind 110 gives 1800, and kind 207 gives 300 + 1050 + 300 =
   * 1650.
   */
  public void initHealth() {
    this.health = 300.0f + ((this.kind % 100) * 150.0f);
    if ((this.kind) == 207) {
      this.health += 300.0f;
    }
  }
}
