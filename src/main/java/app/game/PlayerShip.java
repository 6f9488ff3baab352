/*
 * Drives the player's ship: each tick, update runs a state machine of fly-in, normal fire,
 * move-only, powered fire, a fall after the last life and a two-step exit. In the states the
 * player controls, it chases the finger position recorded by the touch handlers and spawns shots
 * through a SpriteManager. steer turns that motion into a lane number, and draw maps the lane to a
 * banking hull frame, then adds flames, glow, exhaust and shield overlays from the bitmap array
 * filled by loadBitmaps. Position, state and the fire counters are public statics shared with
 * other classes. setState changes state and clears those counters, while launch, onHit, beginExit
 * and update assign state directly and keep them. onHit and beginExit lead into the loss and exit
 * paths and unlock achievements through the game's scenes. In state 15 on planes 3 and 4, draw
 * also damages enemies above the ship through drawFlyers, so loadBitmaps must run for the current
 * plane before any drawing.
 */
package app.game;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.obvitix.criticalraiden.MainActivity;
import com.obvitix.criticalraiden.R;
import enemy.LevelManager;

public class PlayerShip {
   /**
    * Position, state and animation counters are static, so every instance shares them; drawBlasts
    * and firePods read them as PlayerShip.posX and posY. While the player controls the ship,
    * posX stays within 0 to 480 and posY within 0 to 800.
    */
   public static int plane = 1;
   /**
    * update acts only on -1, 0, 11, 12, 15, 21 and 22; with any other value update does nothing,
    * though draw still renders the hull.
    */
   public static int state;
   public static float posX;
   public static float posY;
   /**
    * Weapon level, 0 to 3 in the fire patterns, also read by draw's flame test and passed as
    * damage by drawFlyers; launch resets it to GameScreen.startWeapon.
    */
   public static int weapon;
   /**
    * fireNormal's cycle counter, 0 to 11 between calls; draw's flame blink reads it, and it stays
    * frozen in every state except 0, since only state 0 calls fireNormal.
    */
   public static int frame;
   /**
    * Scale of the state-15 glow, grown by draw from 0 toward 1.
    */
   public static float glow;
   /**
    * Read when a fly-in reaches its stop, unlocking achievement 7 if set, and cleared on every
    * arrival.
    */
   public static boolean pendingWin;
   /**
    * firePods' 35-call volley counter, zeroed by setState.
    */
   public static int spinFrame = 0;
   public static int pulseFrame = 0;
   /**
    * firePowered's call counter; reaching GameScreen.gaugeMax ends powered mode.
    */
   public static int tick;
   /**
    * Swing value for firePowered's angled side shots; each sweep starts from 10.
    */
   public static int wobble = 10;
   /**
    * True between onTouchDown and onTouchUp; while false, update lets the lane drift back to
    * level.
    */
   public boolean touching;
   /**
    * Thirty-two slots indexed by role, as loadBitmaps lays out; each plane leaves many of them
    * null.
    */
   Bitmap[] bitmaps;
   GameView2 game = null;
   /**
    * Banking lane read by draw as lane / 3. Once reset sets it to 6, steer keeps it between 2 and
    * 12; before that it is 0 from construction.
    */
   int lane;
   /**
    * Invulnerability ticks: onHit ignores hits while it is positive, and draw shows the shield
    * bubble. Only states 0, 12 and 15 count it down, so the 40 set by launch or reset holds
    * through the whole fly-in.
    */
   int cooldown;
   /**
    * Draw counter for the expanding shield icon; 0 means no flash.
    */
   int flashFrame;
   /**
    * Written as the chase step while following the finger, then reused in state 21 as the wait
    * counter after beginExit zeroes it.
    */
   float speedX;
   /**
    * Written as the chase step while following the finger, then reused in state 22 as the climb
    * speed that grows by 5 each tick.
    */
   float speedY;
   /**
    * Largest move per tick toward the finger, and also the fly-in climb per tick.
    */
   float maxSpeed;
   /**
    * Latest finger position, from onTouchDown and onTouchMove.
    */
   float touchX;
   float touchY;
   /**
    * Point on the finger's path that the ship has already caught up to. update moves the ship by
    * the gap from here to touchX and touchY and then advances this point, so the ship follows the
    * finger's travel, not its absolute position.
    */
   float dragStartX;
   float dragStartY;

   /**
    * Only the array, speed cap and counters are set here; reset provides the starting lane,
    * position and state.
    */
   public PlayerShip(GameView2 game) {
      this.bitmaps = new Bitmap[32];
      this.maxSpeed = 30.0F;
      this.cooldown = 0;
      this.game = game;
      this.flashFrame = 0;
   }

   /**
    * Changes state and restarts the per-state counters. glow is tested before the assignment: a
    * call made from state 15 keeps it and any other call zeroes it. So entering state 15 from
    * another state through here always restarts its grow-in. wobble returns to 10, the value
    * firePowered swings from.
    */
   public static void setState(int newState) {
      if(state != 15) { glow = 0; }
      state = newState;
      frame = 0;
      tick = 0;
      spinFrame = 0;
      wobble = 10;
   }

   /**
    * Drops the references without recycling them. loadBitmaps must run again before draw,
    * drawBlasts or drawFlyers, which index these slots without null checks.
    */
   public void recycleBitmaps() {
      for(int i = 0; i < this.bitmaps.length; ++i) {
         this.bitmaps[i] = null;
      }

   }

   /**
    * Fills a sparse set of the 32 slots based on the static plane; only planes 1 to 4 are served.
    * Slot layout: 0 to 2 are hull frames, with 2 mirror-appended. 3 and 4 are the flame for planes
    * 1 and 2; 6 and 7 are the flame for planes 3 and 4. 8 and 9 (10 and 11 in plane 4) are the
    * jittered pair. 16 is the state-15 glow, absent in plane 4. 24 to 27 are the drawFlyers frames
    * for planes 3 and 4. 28 and 29 are the drawBlasts pods and flames. 12 to 15 and 30 are shared
    * by all planes. plane must not change before draw without reloading, since each plane reads
    * slots the others leave null.
    */
   public void loadBitmaps(Resources resources) {
      // plane is read once per call. Slots that a plane doesn't set keep whatever an earlier call
      // left there, so switching from plane 1 to plane 3 leaves plane 1's flames in slots 3 and 4.
      if(plane == 1) {
         this.bitmaps[0] = BitmapFactory.decodeResource(resources, R.drawable.player1_1);
         this.bitmaps[1] = BitmapFactory.decodeResource(resources, R.drawable.player1_2);
         this.bitmaps[2] = BitmapHelper.appendMirror(BitmapFactory.decodeResource(resources, R.drawable.player1_3));
         this.bitmaps[3] = BitmapFactory.decodeResource(resources, R.drawable.fire1_1);
         this.bitmaps[4] = BitmapFactory.decodeResource(resources, R.drawable.fire1_2);
         this.bitmaps[8] = BitmapFactory.decodeResource(resources, R.drawable.pen1_1);
         this.bitmaps[9] = BitmapFactory.decodeResource(resources, R.drawable.pen1_2);
         this.bitmaps[16] = BitmapHelper.appendMirror(BitmapFactory.decodeResource(resources, R.drawable.chi1));
         this.bitmaps[28] = BitmapFactory.decodeResource(resources, R.drawable.lj1);
         this.bitmaps[29] = BitmapFactory.decodeResource(resources, R.drawable.ljfire);
      } else if(plane == 2) {
         this.bitmaps[0] = BitmapFactory.decodeResource(resources, R.drawable.player2_1);
         this.bitmaps[1] = BitmapFactory.decodeResource(resources, R.drawable.player2_2);
         this.bitmaps[2] = BitmapHelper.appendMirror(BitmapFactory.decodeResource(resources, R.drawable.player2_3));
         this.bitmaps[3] = BitmapFactory.decodeResource(resources, R.drawable.fire1_1);
         this.bitmaps[4] = BitmapFactory.decodeResource(resources, R.drawable.fire1_2);
         this.bitmaps[8] = BitmapFactory.decodeResource(resources, R.drawable.pen1_1);
         this.bitmaps[9] = BitmapFactory.decodeResource(resources, R.drawable.pen1_2);
         this.bitmaps[16] = BitmapHelper.appendMirror(BitmapFactory.decodeResource(resources, R.drawable.chi2));
         this.bitmaps[28] = BitmapFactory.decodeResource(resources, R.drawable.lj2);
         this.bitmaps[29] = BitmapFactory.decodeResource(resources, R.drawable.ljfire);
      } else if(plane == 3) {
         this.bitmaps[0] = BitmapFactory.decodeResource(resources, R.drawable.player3_1);
         this.bitmaps[1] = BitmapFactory.decodeResource(resources, R.drawable.player3_2);
         this.bitmaps[2] = BitmapHelper.appendMirror(BitmapFactory.decodeResource(resources, R.drawable.player3_3));
         this.bitmaps[6] = BitmapFactory.decodeResource(resources, R.drawable.fire2_1);
         this.bitmaps[7] = BitmapFactory.decodeResource(resources, R.drawable.fire2_2);
         this.bitmaps[8] = BitmapFactory.decodeResource(resources, R.drawable.pen1_1);
         this.bitmaps[9] = BitmapFactory.decodeResource(resources, R.drawable.pen1_2);
         this.bitmaps[16] = BitmapHelper.appendMirror(BitmapFactory.decodeResource(resources, R.drawable.chi3));
         this.bitmaps[24] = BitmapFactory.decodeResource(resources, R.drawable.pzd3_3);
         this.bitmaps[25] = BitmapFactory.decodeResource(resources, R.drawable.pzd3_4);
         this.bitmaps[26] = BitmapFactory.decodeResource(resources, R.drawable.pzd3_5);
         this.bitmaps[27] = BitmapFactory.decodeResource(resources, R.drawable.pzd3_6);
         this.bitmaps[28] = BitmapFactory.decodeResource(resources, R.drawable.lj3);
         this.bitmaps[29] = BitmapFactory.decodeResource(resources, R.drawable.ljfire);
      } else if(plane == 4) {
         this.bitmaps[0] = BitmapFactory.decodeResource(resources, R.drawable.player4_1);
         this.bitmaps[1] = BitmapFactory.decodeResource(resources, R.drawable.player4_2);
         this.bitmaps[2] = BitmapHelper.appendMirror(BitmapFactory.decodeResource(resources, R.drawable.player4_3));
         this.bitmaps[6] = BitmapFactory.decodeResource(resources, R.drawable.fire2_1);
         this.bitmaps[7] = BitmapFactory.decodeResource(resources, R.drawable.fire2_2);
         this.bitmaps[10] = BitmapFactory.decodeResource(resources, R.drawable.pen2_1);
         this.bitmaps[11] = BitmapFactory.decodeResource(resources, R.drawable.pen2_2);
         this.bitmaps[24] = BitmapFactory.decodeResource(resources, R.drawable.pzd3_3);
         this.bitmaps[25] = BitmapFactory.decodeResource(resources, R.drawable.pzd3_4);
         this.bitmaps[26] = BitmapFactory.decodeResource(resources, R.drawable.pzd3_5);
         this.bitmaps[27] = BitmapFactory.decodeResource(resources, R.drawable.pzd3_6);
         this.bitmaps[28] = BitmapFactory.decodeResource(resources, R.drawable.lj1);
         this.bitmaps[29] = BitmapFactory.decodeResource(resources, R.drawable.ljfire);
      }

      // Loaded for every plane value, including values outside 1 to 4: slot 12 is the shield base,
      // 13 to 15 its random overlay, and 30 the level-flight spark.
      this.bitmaps[12] = BitmapFactory.decodeResource(resources, R.drawable.bh1);
      this.bitmaps[13] = BitmapFactory.decodeResource(resources, R.drawable.bh2);
      this.bitmaps[14] = BitmapFactory.decodeResource(resources, R.drawable.bh3);
      this.bitmaps[15] = BitmapFactory.decodeResource(resources, R.drawable.bh4);
      this.bitmaps[30] = BitmapFactory.decodeResource(resources, R.drawable.shan1);
   }

   /**
    * Called by onHit when lives remain; restarts the fly-in from posY 1240 and keeps posX where
    * the ship was hit. At 30 per tick update needs 24 ticks to reach the 540 stop (1240 − 23 × 30
    * = 550, then 520 snaps to 540). Unlike reset, it leaves lane, frame and flashFrame as they
    * were.
    */
   public void launch() {
      state = -1;
      posY = 1240.0F;
      // The weapon falls back to the starting level, and one shield charge is granted for the new
      // life.
      weapon = GameScreen.startWeapon;
      GameScreen.shieldCharges = 1;
      cooldown = 40;
   }

   /**
    * Handles one hit on the ship. Nothing happens while cooldown is positive, during the exit (21,
    * 22), during the fall (11) or in state 12. Otherwise a shield charge is spent first, and a
    * life is taken only when none is left.
    */
   public void onHit() {
      if (cooldown <= 0) {
         if (state != 21 && state != 22 && state != 11 && state != 12) {
            if (GameScreen.shieldCharges > 0) {
               // A shield charge absorbs the hit
               GameView2.playSoundEvent(7);
               GameScreen.shieldCharges--;
               GameScreen screen = game.levelScene;
               screen.bulletPool.emitAll(screen.itemPool);
               game.chargeScene.setMode(2);
            } else {
               // lifeCount is decremented before the test. With 2 lives, the first unshielded hit
               // leaves 1 and relaunches, and the next leaves 0 and starts the fall.
               if (--GameScreen.lifeCount > 0) {
                  // Both branches place the explosion at the shaken x, posX + shakeX, the same x
                  // that drawFlyers uses for its hit test.
                  game.levelScene.explosionPool.spawn(2, posX + GameScreen.shakeX, posY, 0, 10);
                  game.levelScene.itemPool.spawn(5, posX + GameScreen.shakeX, posY);
                  launch();
               } else {
                  game.levelScene.explosionPool.spawn(2, GameScreen.shakeX + posX, posY, 0, 10);
                  // The fall restarts at 940 and state 11 is set directly, so frame and tick are
                  // not reset. update adds 10 per tick and reaches 1200 after 26 ticks.
                  posY = 940.0F;
                  state = 11;
               }

               // Unlocked on the first life lost in either branch; a hit absorbed by a shield
               // charge doesn't count.
               if (!Achievements.unlocked[6]) {
                  Achievements.unlocked[6] = true;
                  game.rewardScene.show(16, 240.0F, 60.0F, 20);
               }

               // Progress is saved on every life lost but not on shield hits.
               SaveManager.updateBestLevel();
               SaveManager.saveConfig();
            }
         }
      }
   }

   /**
    * Puts the ship at a fresh start: posX 240, level lane 6, posY 940 below the clamp, and 40
    * cooldown ticks. From 940 the fly-in takes 14 ticks to the 540 stop (940 − 13 × 30 = 550, then
    * 520 snaps to 540). weapon, tick, spinFrame, wobble and glow are left alone.
    */
   public void reset() {
      state = -1;
      lane = 6;
      frame = 0;
      cooldown = 40;
      posX = 240.0F;
      posY = 940.0F;
      flashFrame = 0;
      touching = false;
   }

   /**
    * Moves lane one step per call: -1 banks left down to 2, 1 banks right up to 12, 0 steps back
    * toward 6, and any other value does nothing. Example: from 6, three calls with -1 give 3, and
    * draw shows bitmaps[1] (3 / 3 = 1); a fourth call reaches 2 and switches to bitmaps[0].
    */
   public void steer(int direction) {
      if(direction != -1) {
         if(direction == 0) {
            if(this.lane >= 6) {
               if(this.lane > 6) {
                  --this.lane;
               }
            } else {
               ++this.lane;
            }
         } else if(direction == 1 && this.lane < 12) {
            ++this.lane;
         }
      } else if(this.lane > 2) {
         --this.lane;
      }

   }

   /**
    * Setting the drag origin to the touch point means the first update after a new touch sees zero
    * offset, so the ship doesn't jump toward the finger.
    */
   public void onTouchDown(float x, float y) {
      touching = true;
      dragStartX = touchX = x;
      dragStartY = touchY = y;
   }

   /**
    * Only the target moves. dragStartX and dragStartY stay where the ship last caught up, which
    * keeps the distance not yet covered for update.
    */
   public void onTouchMove(float x, float y) {
      if(touching) {
         touchX = x;
         touchY = y;
      }
   }

   /**
    * Only ends the drag; on its next tick update stops following, and the lane drifts back toward
    * 6.
    */
   public void onTouchUp(float x, float y) {
      this.touching = false;
   }

   /**
    * Runs one game tick. State -1 flies the ship in; 0 fires the normal pattern; 12 moves without
    * firing; 15 fires the firePowered pattern; 11 falls away after the last life; 21 and 22
    * are the exit. cooldown counts down only in states 0, 12 and 15.
    */
   public void update(SpriteManager spawner) {
      this.onTick();
      if(state != -1) {
         // Firing comes before the move, so this tick's shots spawn from the position the ship
         // held at the end of the previous tick.
         if(state == 0) {
            if(this.cooldown > 0) {
               --this.cooldown;
            }

            this.fireNormal(spawner);
            // Follow the finger, moving at most maxSpeed per tick
            if(touching) {
               // Offset from the caught-up drag point to the finger, not from the ship.
               float dx = touchX - this.dragStartX;
               float dy = touchY - this.dragStartY;
               float dist = (float)Math.sqrt(dx * dx + dy * dy);
               // Within one step, the whole offset is applied and the drag point catches up.
               // Example: a finger 90 px right of dragStartX gives three 30 px steps in the else
               // branch (dist 90, 60, then 30, which is not below 30), after which dx is 0. dist
               // is 0 only in this branch, so the divisions below never divide by zero.
               if(dist < this.maxSpeed) {
                  // A horizontal offset under 2 px counts as level flight and recenters the lane.
                  if(Math.abs(dx) < 2.0F) { steer(0); }
                  else if(dx < 0.0F) { steer(-1); }
                  else { steer(1); }

                  posX += dx;
                  posY += dy;
                  this.dragStartX = touchX;
                  dragStartY = touchY;
               } else {
                  // Scales the offset to length maxSpeed. Example: dx 60 and dy 80 give dist 100
                  // and steps of 18 and 24.
                  float stepX = dx * this.maxSpeed / dist;
                  speedX = stepX;
                  float stepY = this.maxSpeed * dy / dist;
                  speedY = stepY;
                  posX += stepX;
                  posY += stepY;
                  this.dragStartX += stepX;
                  this.dragStartY += stepY;
                  // Here only the sign of stepX picks the bank, and a purely vertical step (stepX
                  // 0) goes to steer(1).
                  if(stepX < 0.0F) { steer(-1); }
                  else { steer(1); }
               }
            } else {
               // Without a touch, the lane drifts one step toward 6 per tick.
               steer(0);
            }

            // Clamping after the move discards any overshoot, because the drag point has already
            // advanced by the full offset. A finger pulled 50 px past the edge and then back 20
            // moves the ship 20 px inward at once.
            if(posX < 0.0F) { posX = 0.0F; }
            else if(posX > 480.0F) { posX = 480.0F; }

            if(posY < 0.0F) { posY = 0.0F; }
            else if(posY > 800.0F) { posY = 800.0F; }
         } else if(state == 11) {
            // Falls 10 px per tick with no clamp. From the 940 set in onHit it reaches 1200 in 26
            // ticks, and the popup call repeats on each later tick while state stays 11.
            posY += 10.0F;
            if(posY >= 1200.0F) {
               this.game.gameOverScene.popup(10, 20);
            }
         } else if(state == 12) {
            if(this.cooldown > 0) {
               --this.cooldown;
            }

            if(touching) {
               float dx = touchX - this.dragStartX;
               float dy = touchY - this.dragStartY;
               float dist = (float)Math.sqrt(dx * dx + dy * dy);
               if(dist < this.maxSpeed) {
                  if(Math.abs(dx) < 2.0F) { steer(0); }
                  else if(dx < 0.0F) { steer(-1); }
                  else { steer(1); }

                  posX += dx;
                  posY += dy;
                  this.dragStartX = touchX;
                  dragStartY = touchY;
               } else {
                  float stepX = dx * this.maxSpeed / dist;
                  speedX = stepX;
                  float stepY = this.maxSpeed * dy / dist;
                  speedY = stepY;
                  posX += stepX;
                  posY += stepY;
                  this.dragStartX += stepX;
                  this.dragStartY += stepY;
                  if(stepX < 0.0F) { steer(-1); }
                  else { steer(1); }
               }
            } else {
               steer(0);
            }

            if(posX < 0.0F) { posX = 0.0F; }
            else if(posX > 480.0F) { posX = 480.0F; }

            if(posY < 0.0F) { posY = 0.0F; }
            else if(posY > 800.0F) { posY = 800.0F; }
         } else if(state == 15) {
            if(this.cooldown > 0) {
               --this.cooldown;
            }

            this.firePowered(spawner);
            if(touching) {
               float dx = touchX - this.dragStartX;
               float dy = touchY - this.dragStartY;
               float dist = (float)Math.sqrt(dx * dx + dy * dy);
               if(dist < this.maxSpeed) {
                  if(Math.abs(dx) < 2.0F) { steer(0); }
                  else if(dx < 0.0F) { steer(-1); }
                  else { steer(1); }

                  posX += dx;
                  posY += dy;
                  this.dragStartX = touchX;
                  dragStartY = touchY;
               } else {
                  float stepX = dx * this.maxSpeed / dist;
                  speedX = stepX;
                  float stepY = this.maxSpeed * dy / dist;
                  speedY = stepY;
                  posX += stepX;
                  posY += stepY;
                  this.dragStartX += stepX;
                  this.dragStartY += stepY;
                  if(stepX < 0.0F) { steer(-1); }
                  else { steer(1); }
               }
            } else {
               steer(0);
            }

            if(posX < 0.0F) { posX = 0.0F; }
            else if(posX > 480.0F) { posX = 480.0F; }

            if(posY < 0.0F) { posY = 0.0F; }
            else if(posY > 800.0F) { posY = 800.0F; }
         } else if(state == 21) {
            // speedX starts at 0 from beginExit, so state 21 lasts 50 ticks: the 50th increment
            // makes it 50 and switches to 22.
            speedX += 1.0F;
            if(speedX >= 50.0F) {
               this.game.shopScene.reset();
               // State 22 is entered directly, keeping frame and tick, and its climb starts at 5
               // px on the first tick.
               speedY = 5.0F;
               state = 22;
               if(GameScreen.stage <= 12) {
                  // At stage 12 the first pass shows popup 14 and sets lastStageTipShown, so later
                  // passes take the random branch.
                  if(GameScreen.stage == 12 && !MainActivity.lastStageTipShown) {
                     this.game.tipScene.start(14, 20);
                     MainActivity.lastStageTipShown = true;
                     return;
                  }

                  // nextInt() % 4 lies in -3 to 3, so the absolute value plus 10 picks tip 10 to
                  // 13.
                  this.game.tipScene.start(Math.abs(GameView2.random.nextInt() % 4) + 10, 20);
               }

               return;
            }

            // True on ticks 20 to 49 of the wait at stage 12; the unlock flag makes it fire once.
            if(speedX >= 20.0F && GameScreen.stage == 12 && !Achievements.unlocked[5]) {
               Achievements.unlocked[5] = true;
               this.game.rewardScene.show(15, 240.0F, 60.0F, 20);
            }
         } else if(state == 22) {
            // Accelerating climb: the step grows 5, 10, 15 and so on, so after n ticks the ship
            // has risen 5n(n+1)/2. From 540 it passes -200 on the 17th tick, having risen 765 px,
            // to -225.
            posY -= speedY;
            speedY += 5.0F;
            if(posY < -200.0F) {
               // Stages up to 12 hand over to the reward wheel and later stages to the loading
               // scene; state is not changed here.
               if(GameScreen.stage <= 12) {
                  this.game.rewardWheelScene.loadBitmaps(this.game.resources);
                  this.game.rewardWheelScene.reset();
                  return;
               }

               this.game.loadingScene.loadBitmaps(this.game.resources);
               this.game.loadingScene.go(10);
               return;
            }

            // Checked on every climbing tick once the ship is above the top edge (posY below 0),
            // until the handoff. It needs stageKillCount of at least totalEnemies + 1.
            if(posY < 0.0F && GameScreen.stage <= 12 && !Achievements.unlocked[4] && LevelManager.stageKillCount >= LevelManager.totalEnemies + 1) {
               Achievements.unlocked[4] = true;
               this.game.rewardScene.show(14, 240.0F, 60.0F, 20);
            }
         }
      } else {
         // Fly-in: the ship rises maxSpeed per tick with no touch control or firing, then snaps to
         // 540.
         posY -= this.maxSpeed;
         if(posY <= 540.0F) {
            posY = 540.0F;
            // Assigned directly, so frame, tick and spinFrame keep their old values. cooldown is
            // still 40 here and starts counting down from the next tick.
            state = 0;
            // The first tutorial tip needs musicOn, level 1, tutorialOn and an enemy tracker below
            // 100 elapsed.
            if(SaveManager.musicOn && SaveManager.level == 1) {
               if(this.game.levelScene.enemies.tracker.elapsed < 100 && MainActivity.tutorialOn) {
                  this.game.tipScene.start(1, 20);
               }
            }

            if(!Achievements.unlocked[1] && GameScreen.stage == 2) {
               Achievements.unlocked[1] = true;
               this.game.rewardScene.show(11, 240.0F, 60.0F, 20);
            }

            if(!Achievements.unlocked[7] && pendingWin) {
               Achievements.unlocked[7] = true;
               this.game.rewardScene.show(17, 240.0F, 60.0F, 20);
            }

            // Cleared on every arrival, so this fly-in uses up a pendingWin set earlier, whether
            // or not achievement 7 was already unlocked.
            pendingWin = false;
         }
      }

   }

   /**
    * Starts the exit: it zeroes speedX as the 50-tick wait counter for state 21, clears the pause,
    * and unlocks the first-exit, stage 6 and stage 12 achievements once each. One call can show
    * several rewards, in the order 10, 12, 13.
    */
   public void beginExit() {
      // Leaving from state 12 also resets three fields of the first missile pool entry.
      if(state == 12) {
         Creature entity = game.levelScene.missilePool.items[0];
         entity.phase = 2;
         entity.pulseScale = 1.0F;
         entity.offset = 0;
      }

      speedX = 0.0F;
      state = 21;
      GameScreen.paused = false;
      if(!Achievements.unlocked[0]) {
         Achievements.unlocked[0] = true;
         game.rewardScene.show(10, 240.0F, 60.0F, 20);
      }

      if(!Achievements.unlocked[2] && GameScreen.stage == 6) {
         Achievements.unlocked[2] = true;
         game.rewardScene.show(12, 240.0F, 60.0F, 20);
      }

      if(!Achievements.unlocked[3] && GameScreen.stage == 12) {
         Achievements.unlocked[3] = true;
         game.rewardScene.show(13, 240.0F, 60.0F, 20);
      }
   }

   public void onTick() {
   }

   /**
    * Draws two flyer sprites in random frames from slots 24 to 27, 800 px above the ship. It then
    * hits every live enemy above the ship that lies within 54 px horizontally of the shaken ship
    * x. It runs from draw, so damage is applied each time draw runs in state 15.
    */
   public void drawFlyers(Canvas canvas, Paint paint) {
      // nextInt(4) already lies in 0 to 3, so the index stays in the 24 to 27 band. The two left
      // edges are posX − 80 and posX − 28.
      canvas.drawBitmap(this.bitmaps[24 + Math.abs(GameView2.random.nextInt(4))], posX - 54.0F - 26.0F, posY - 800.0F, paint);
      canvas.drawBitmap(this.bitmaps[24 + Math.abs(GameView2.random.nextInt(4))], posX - 54.0F + 26.0F, posY - 800.0F, paint);

      for(int i = 0; i < EntityManager.count; ++i) {
         // Example: a ship at 240 with shakeX 0 hits an enemy at x 280 (gap 40) but not one at 300
         // (gap 60). An enemy level with or below the ship is never hit.
         if(this.game.levelScene.enemies.entities[i].alive
               && posY > this.game.levelScene.enemies.entities[i].posY
               && Math.abs(posX + GameScreen.shakeX - this.game.levelScene.enemies.entities[i].posX) < 54.0F) {
            GameScreen gs = this.game.levelScene;
            // The hit is placed at the enemy's own position, and weapon is passed as the damage
            // level.
            gs.enemies.entities[i].takeHit(gs.enemies.entities[i].posX, gs.enemies.entities[i].posY, weapon, gs);
         }
      }
   }

   public void draw(Canvas canvas, Paint paint) {
      // Only planes 3 and 4 load slots 24 to 27, hence the plane > 2 test.
      if(state == 15 && plane>2){
         drawFlyers(canvas, paint);
      }
      // The flame is skipped during the exit, the fall and the fly-in.
      if (state != 21 && state != 22 && state != 11 && state != -1) {
         if (plane == 1 || plane == 2) {
            // frame is 0 to 11 here, so in state 0 the flame shows on frames 0 to 6 and blinks off
            // on 7 to 11. On planes 1 and 2, state 12 never shows it.
            if (state == 0 && frame % 12 <= 6) {
               canvas.drawBitmap(
                  bitmaps[3 + Math.abs(GameView2.random.nextInt() % 2)],
                  posX - 58.0F,
                  posY - 152.0F,
                  paint
               );
            } else if (state == 15) {
               canvas.drawBitmap(
                  bitmaps[3 + Math.abs(GameView2.random.nextInt() % 2)],
                  posX - 58.0F,
                  posY - 152.0F,
                  paint
               );
            }
         } else if (plane == 3) {
            // On planes 3 and 4, weapon 0 blinks with frame as on planes 1 and 2. Any higher
            // weapon keeps the flame on in every state except 12, and state 15 always shows it.
            if (state == 0 && frame % 12 <= 6 && weapon == 0) {
               canvas.drawBitmap(
                  bitmaps[6 + Math.abs(GameView2.random.nextInt() % 2)],
                  posX - 108.0F,
                  posY - 115.0F,
                  paint
               );
            } else if (weapon > 0 && state != 12 || state == 15) {
               // Reached when (weapon > 0 && state != 12) || state == 15, given Java's precedence
               // of && over ||.
               canvas.drawBitmap(
                  bitmaps[6 + Math.abs(GameView2.random.nextInt() % 2)],
                  posX - 108.0F,
                  posY - 115.0F,
                  paint
               );
            }
         } else if (plane == 4) {
            if (state == 0 && frame % 12 <= 6 && weapon == 0) {
               canvas.drawBitmap(
                  bitmaps[6 + Math.abs(GameView2.random.nextInt() % 2)],
                  posX - 108.0F,
                  posY - 153.0F,
                  paint
               );
            } else if (weapon > 0 && state != 12 || state == 15) {
               canvas.drawBitmap(
                  bitmaps[6 + Math.abs(GameView2.random.nextInt() % 2)],
                  posX - 108.0F,
                  posY - 153.0F,
                  paint
               );
            }
         }
      }

      // Planes 1 to 3 take the else branch, with hull offsets of 40 by 45; plane 4 uses 85 by 85.
      // Any other plane draws no hull.
      if (plane != 1 && plane != 2 && plane != 3) {
         if (plane == 4) {
            // lane / 3 picks the hull frame: lane 2 gives frame 0, 3 to 5 frame 1, 6 to 8 frame 2
            // (level, with the spark), 9 to 11 flipped frame 1, and 12 flipped frame 0.
            if (lane / 3 < 1) {
               canvas.drawBitmap(this.bitmaps[0], posX - 85.0F, posY - 85.0F, paint);
            } else if (lane / 3 >= 2) {
               if (lane / 3 < 3) {
                  canvas.drawBitmap(this.bitmaps[2], posX - 85.0F, posY - 85.0F, paint);
                  // nextInt() % 3 is 0 for about one draw in three, so the spark flickers.
                  if (Math.abs(GameView2.random.nextInt() % 3) == 0) {
                     canvas.drawBitmap(this.bitmaps[30], posX - 5.0F, posY - 5.0F - 20.0F, paint);
                  }
               } else {
                  BitmapHelper.drawFlippedHorizontal(canvas, lane / 3 < 4 ? this.bitmaps[1] : this.bitmaps[0], posX - 85.0F, posY - 85.0F, paint);
               }
            } else {
               canvas.drawBitmap(this.bitmaps[1], posX - 85.0F, posY - 85.0F, paint);
            }
         }
      } else {
         // Same lane mapping as plane 4, with the smaller 40 by 45 offsets and the spark placed
         // lower.
         if (lane / 3 < 1) {
            canvas.drawBitmap(this.bitmaps[0], posX - 40.0F, posY - 45.0F, paint);
         } else if (lane / 3 >= 2) {
            if (lane / 3 < 3) {
               canvas.drawBitmap(this.bitmaps[2], posX - 40.0F, posY - 45.0F, paint);
               if (Math.abs(GameView2.random.nextInt() % 3) == 0) {
                  canvas.drawBitmap(this.bitmaps[30], posX - 5.0F, posY + 4.0F, paint);
               }
            } else {
               BitmapHelper.drawFlippedHorizontal(canvas, lane / 3 < 4 ? this.bitmaps[1] : this.bitmaps[0], posX - 40.0F, posY - 45.0F, paint);
            }
         } else {
            canvas.drawBitmap(this.bitmaps[1], posX - 40.0F, posY - 45.0F, paint);
         }
      }

      if (state == 15) {
         // Plane 4 loads nothing into slot 16, so it gets no glow.
         if (plane != 4) {
            // glow grows by 0.05 per draw. The test comes before the add, so it stops after about
            // 20 draws and can end slightly above 1.
            if (glow < 1.0F) {
               glow += 0.05F;
            }
            if (plane == 2) {
               BitmapHelper.drawScaled(canvas, bitmaps[16], posX - 4.0F, posY - 30.0F, 144.0F, 50.0F, glow, glow, paint);
            } else {
               BitmapHelper.drawScaled(canvas, bitmaps[16], posX, posY - 10.0F, 144.0F, 50.0F, glow, glow, paint);
            }
         }
      }

      float jitter;
      // Planes below 4 use slots 8 and 9 and plane 4 uses 10 and 11, as loadBitmaps fills them.
      // Both copies share one random frame and one jitter of 0 to 6 px, so the pair flickers
      // together.
      if (plane < 4) {
         int index = Math.abs(GameView2.random.nextInt() % 2) + 8;
         jitter = GameView2.random.nextFloat() * 6.0F;
         BitmapHelper.drawScaled(
            canvas,
            bitmaps[index],
            posX - 10.0F,
            posY + 20.0F + jitter,
            16.0F, 0.0F, 0.7F, 0.8F, paint
         );
         BitmapHelper.drawScaled(
            canvas,
            bitmaps[index],
            posX + 10.0F,
            posY + 20.0F + jitter,
            16.0F, 0.0F, 0.7F, 0.8F, paint
         );
      } else {
         int index = Math.abs(GameView2.random.nextInt() % 2) + 10;
         jitter = GameView2.random.nextFloat() * 6.0F;
         BitmapHelper.drawScaled(
            canvas,
            bitmaps[index],
            posX - 14.0F,
            posY + 40.0F + jitter,
            16.0F, 0.0F, 0.7F, 0.8F, paint
         );
         BitmapHelper.drawScaled(
            canvas,
            bitmaps[index],
            posX + 14.0F,
            posY + 40.0F + jitter,
            16.0F, 0.0F, 0.7F, 0.8F, paint
         );
      }

      // The shield icon's square grows by 20 px per side on each draw: at 1 it spans posX ± 50, at
      // 5 it spans ± 130, and the step to 6 ends it, so one flash lasts five draws.
      if (flashFrame > 0) {
         canvas.drawBitmap(
            game.levelScene.shieldIcon,
            null,
            new RectF(
               posX - 30.0F - flashFrame * 20.0F,
               posY - 30.0F - flashFrame * 20.0F,
               posX + 30.0F + flashFrame * 20.0F,
               posY + 30.0F + flashFrame * 20.0F
            ),
            paint
         );
         ++flashFrame;
         if (flashFrame > 5) {
            flashFrame = 0;
         }
      }

      // The bubble shows while a charge is held or cooldown runs, which covers the whole fly-in
      // and the 40 ticks after it.
      if (GameScreen.shieldCharges > 0 || cooldown > 0) {
         canvas.drawBitmap(bitmaps[12], posX - 70.0F, posY - 70.0F, paint);
         canvas.drawBitmap(bitmaps[13 + Math.abs(GameView2.random.nextInt() % 3)], posX - 70.0F, posY - 70.0F, paint);
      }
   }

    /**
     * GameScreen.podLevel picks the pod layout. 2 draws one pair at ±80; 4 draws pairs at ±70 and
     * ±110; 6 draws pairs at ±75, ±65 and ±110. Any other value draws none. firePods fires from
     * near the same pods for the same three values. Each flame (slot 29) is drawn before its pod
     * (slot 28), so the pod sits on top, and the flames get up to 5 px of random vertical jitter.
     */
    public void drawBlasts(Canvas canvas, Paint paint) {
        switch(GameScreen.podLevel) {
            case 0:
            case 1:
            case 3:
            case 5:
            case 7:
            default:
                break;

            case 2:
                canvas.drawBitmap(
                    this.bitmaps[29],
                    PlayerShip.posX - 12.0F - 80.0F,
                    PlayerShip.posY - 5.0F + GameView2.random.nextFloat() * 5.0F + 20.0F,
                    paint
                );
                canvas.drawBitmap(
                    this.bitmaps[29],
                    PlayerShip.posX - 12.0F + 80.0F,
                    PlayerShip.posY - 5.0F + GameView2.random.nextFloat() * 5.0F + 20.0F,
                    paint
                );
                canvas.drawBitmap(this.bitmaps[28], PlayerShip.posX - 25.0F - 80.0F, PlayerShip.posY - 25.0F + 20.0F, paint);
                canvas.drawBitmap(this.bitmaps[28], PlayerShip.posX - 25.0F + 80.0F, PlayerShip.posY - 25.0F + 20.0F, paint);
                break;

            // The outer pair at ±110 sits 30 px lower than the inner pair at ±70.
            case 4:
                canvas.drawBitmap(
                    this.bitmaps[29],
                    PlayerShip.posX - 12.0F - 70.0F,
                    PlayerShip.posY - 5.0F + GameView2.random.nextFloat() * 5.0F + 10.0F,
                    paint
                );
                canvas.drawBitmap(
                    this.bitmaps[29],
                    PlayerShip.posX - 12.0F + 70.0F,
                    PlayerShip.posY - 5.0F + GameView2.random.nextFloat() * 5.0F + 10.0F,
                    paint
                );
                canvas.drawBitmap(this.bitmaps[28], PlayerShip.posX - 25.0F - 70.0F, PlayerShip.posY - 25.0F + 10.0F, paint);
                canvas.drawBitmap(this.bitmaps[28], PlayerShip.posX - 25.0F + 70.0F, PlayerShip.posY - 25.0F + 10.0F, paint);
                canvas.drawBitmap(
                    this.bitmaps[29],
                    PlayerShip.posX - 12.0F - 110.0F,
                    PlayerShip.posY - 5.0F + GameView2.random.nextFloat() * 5.0F + 40.0F,
                    paint
                );
                canvas.drawBitmap(
                    this.bitmaps[29],
                    PlayerShip.posX - 12.0F + 110.0F,
                    PlayerShip.posY - 5.0F + GameView2.random.nextFloat() * 5.0F + 40.0F,
                    paint
                );
                canvas.drawBitmap(this.bitmaps[28], PlayerShip.posX - 25.0F - 110.0F, PlayerShip.posY - 25.0F + 40.0F, paint);
                canvas.drawBitmap(this.bitmaps[28], PlayerShip.posX - 25.0F + 110.0F, PlayerShip.posY - 25.0F + 40.0F, paint);
                break;

            // Three pairs: ±75 level with the ship, ±65 60 px lower and ±110 40 px lower.
            case 6:
                canvas.drawBitmap(
                    this.bitmaps[29],
                    PlayerShip.posX - 12.0F - 75.0F,
                    PlayerShip.posY - 5.0F + GameView2.random.nextFloat() * 5.0F,
                    paint
                );
                canvas.drawBitmap(
                    this.bitmaps[29],
                    PlayerShip.posX - 12.0F + 75.0F,
                    PlayerShip.posY - 5.0F + GameView2.random.nextFloat() * 5.0F,
                    paint
                );
                canvas.drawBitmap(this.bitmaps[28], PlayerShip.posX - 25.0F - 75.0F, PlayerShip.posY - 25.0F, paint);
                canvas.drawBitmap(this.bitmaps[28], PlayerShip.posX - 25.0F + 75.0F, PlayerShip.posY - 25.0F, paint);
                canvas.drawBitmap(
                    this.bitmaps[29],
                    PlayerShip.posX - 12.0F - 65.0F,
                    PlayerShip.posY - 5.0F + GameView2.random.nextFloat() * 5.0F + 60.0F,
                    paint
                );
                canvas.drawBitmap(
                    this.bitmaps[29],
                    PlayerShip.posX - 12.0F + 65.0F,
                    PlayerShip.posY - 5.0F + GameView2.random.nextFloat() * 5.0F + 60.0F,
                    paint
                );
                canvas.drawBitmap(this.bitmaps[28], PlayerShip.posX - 25.0F - 65.0F, PlayerShip.posY - 25.0F + 60.0F, paint);
                canvas.drawBitmap(this.bitmaps[28], PlayerShip.posX - 25.0F + 65.0F, PlayerShip.posY - 25.0F + 60.0F, paint);
                canvas.drawBitmap(
                    this.bitmaps[29],
                    PlayerShip.posX - 12.0F - 110.0F,
                    PlayerShip.posY - 5.0F + GameView2.random.nextFloat() * 5.0F + 40.0F,
                    paint
                );
                canvas.drawBitmap(
                    this.bitmaps[29],
                    PlayerShip.posX - 12.0F + 110.0F,
                    PlayerShip.posY - 5.0F + GameView2.random.nextFloat() * 5.0F + 40.0F,
                    paint
                );
                canvas.drawBitmap(this.bitmaps[28], PlayerShip.posX - 25.0F - 110.0F, PlayerShip.posY - 25.0F + 40.0F, paint);
                canvas.drawBitmap(this.bitmaps[28], PlayerShip.posX - 25.0F + 110.0F, PlayerShip.posY - 25.0F + 40.0F, paint);
        }
    }

   /**
    * Normal fire, called once per tick in state 0. frame is raised first, so the switch sees
    * values 1 to 12, and the reset at the end brings it back to 0. Weapon values outside 0 to 3,
    * or planes outside 1 to 4, fire nothing but still advance frame. The fourth spawn argument
    * flips sign between left and right shots, so each volley is mirrored.
    */
   public void fireNormal(SpriteManager spawner) {
      ++frame;
      // Plane 1 fires only in frames 2 to 6, with fourth argument 0 throughout. Per 12-tick cycle,
      // weapon 0 spawns 9 shots, weapon 1 15, weapon 2 17 and weapon 3 19.
      if (plane == 1){
         switch(weapon){
            case 0:
               if(frame == 1){
                  GameView2.playSoundEvent(20);
               } else if(frame == 2) {
                  spawner.spawn(1, posX, posY - 10.0F, 0, GameScreen.shotDamage);
               } else if (frame == 3 || frame == 4 || frame == 5 || frame == 6){
                  spawner.spawn(1, posX + 20.0F, posY, 0, GameScreen.shotDamage);
                  spawner.spawn(1, posX - 20.0F, posY, 0, GameScreen.shotDamage);
               }
               break;

            case 1:
               if(frame == 1){
                  GameView2.playSoundEvent(20);
               } else if(frame == 2) {
                  spawner.spawn(1, posX, posY - 10.0F, 0, GameScreen.shotDamage);
               }
               // This is a separate if rather than an else-if. Frames 2 and 3 don't overlap, so
               // the result is the same as continuing the chain.
               if(frame == 3){
                  spawner.spawn(1, posX + 20.0F, posY, 0, GameScreen.shotDamage);
                  spawner.spawn(1, posX - 20.0F, posY, 0, GameScreen.shotDamage);
               } else if(frame == 4 || frame == 5 || frame == 6){
                  spawner.spawn(1, posX - 40.0F, posY + 30.0F, 0, GameScreen.shotDamage);
                  spawner.spawn(1, posX + 40.0F, posY + 30.0F, 0, GameScreen.shotDamage);
                  spawner.spawn(1, posX + 20.0F, posY, 0, GameScreen.shotDamage);
                  spawner.spawn(1, posX - 20.0F, posY, 0, GameScreen.shotDamage);
               }
               break;

            case 2:
               if(frame == 1){
                  GameView2.playSoundEvent(20);
               } else if(frame == 2) {
                  spawner.spawn(1, posX, posY - 10.0F, 0, GameScreen.shotDamage);
                  spawner.spawn(2, posX + 5.0F, posY - 20.0F, 0, GameScreen.shotDamage);
                  spawner.spawn(2, posX - 5.0F, posY - 20.0F, 0, GameScreen.shotDamage);
               } else if(frame == 3){
                  spawner.spawn(1, posX + 20.0F, posY, 0, GameScreen.shotDamage);
                  spawner.spawn(1, posX - 20.0F, posY, 0, GameScreen.shotDamage);
               } else if(frame == 4 || frame == 5 || frame == 6){
                  spawner.spawn(1, posX - 40.0F, posY + 30.0F, 0, GameScreen.shotDamage);
                  spawner.spawn(1, posX + 40.0F, posY + 30.0F, 0, GameScreen.shotDamage);
                  spawner.spawn(1, posX + 20.0F, posY, 0, GameScreen.shotDamage);
                  spawner.spawn(1, posX - 20.0F, posY, 0, GameScreen.shotDamage);
               }
               break;

            case 3:
               if(frame == 1){
                  GameView2.playSoundEvent(20);
               } else if(frame == 2) {
                  spawner.spawn(1, posX, posY - 10.0F, 0, GameScreen.shotDamage);
                  spawner.spawn(2, posX + 5.0F, posY - 20.0F, 0, GameScreen.shotDamage);
                  spawner.spawn(2, posX - 5.0F, posY - 20.0F, 0, GameScreen.shotDamage);
               }
               if(frame == 3){
                  spawner.spawn(1, posX + 20.0F, posY, 0, GameScreen.shotDamage);
                  spawner.spawn(1, posX - 20.0F, posY, 0, GameScreen.shotDamage);
               } else if (frame == 4 || frame == 5){
                  spawner.spawn(1, posX - 40.0F, posY + 30.0F, 0, GameScreen.shotDamage);
                  spawner.spawn(1, posX + 40.0F, posY + 30.0F, 0, GameScreen.shotDamage);
                  spawner.spawn(1, posX + 20.0F, posY, 0, GameScreen.shotDamage);
                  spawner.spawn(1, posX - 20.0F, posY, 0, GameScreen.shotDamage);
               } else if (frame == 6){
                  spawner.spawn(1, posX - 40.0F, posY + 30.0F, 0, GameScreen.shotDamage);
                  spawner.spawn(1, posX + 40.0F, posY + 30.0F, 0, GameScreen.shotDamage);
                  spawner.spawn(1, posX + 20.0F, posY, 0, GameScreen.shotDamage);
                  spawner.spawn(1, posX - 20.0F, posY, 0, GameScreen.shotDamage);
                  spawner.spawn(2, posX + 60.0F, posY + 20.0F, 0, GameScreen.shotDamage);
                  spawner.spawn(2, posX - 60.0F, posY + 20.0F, 0, GameScreen.shotDamage);
               }
               break;
         }
      } else if (plane == 2){
         // Plane 2 fires type 3 shots over frames 1 to 7, and frames 8 to 12 fire nothing for any
         // weapon. Weapon 0 gives 11 shots a cycle: 1 on frame 1, an angled ±10 pair on frames 2,
         // 4 and 6, and a pair at 0 on frames 3 and 5.
         switch(weapon){
            case 0:
               if(frame == 1){
                  GameView2.playSoundEvent(20);
                  spawner.spawn(3, posX, posY - 10.0F, 0, GameScreen.shotDamage);
               } else if(frame == 2 || frame == 4 || frame == 6) {
                  spawner.spawn(3, posX + 20.0F, posY, 10, GameScreen.shotDamage);
                  spawner.spawn(3, posX - 20.0F, posY, -10, GameScreen.shotDamage);
               } else if (frame == 3 || frame == 5){
                  spawner.spawn(3, posX + 20.0F, posY - 10.0F, 0, GameScreen.shotDamage);
                  spawner.spawn(3, posX - 20.0F, posY - 10.0F, 0, GameScreen.shotDamage);
               }
               break;

            // Weapon 1 spawns 21 shots per cycle: single centre shots on frames 1, 3 and 5 and
            // six-shot fans on frames 2, 4 and 6.
            case 1:
               if(frame == 1){
                  GameView2.playSoundEvent(20);
                  spawner.spawn(3, posX, posY - 10.0F, 0, GameScreen.shotDamage);
               } else if(frame == 3 || frame == 5) {
                  spawner.spawn(3, posX, posY - 10.0F, 0, GameScreen.shotDamage);
               } else if (frame == 2 || frame == 4 || frame == 6){
                  spawner.spawn(3, posX + 20.0F, posY, 10, GameScreen.shotDamage);
                  spawner.spawn(3, posX - 20.0F, posY, -10, GameScreen.shotDamage);
                  spawner.spawn(3, posX + 20.0F, posY, 0, GameScreen.shotDamage);
                  spawner.spawn(3, posX - 20.0F, posY, 0, GameScreen.shotDamage);
                  spawner.spawn(3, posX + 20.0F, posY, 140, GameScreen.shotDamage);
                  spawner.spawn(3, posX - 20.0F, posY, -140, GameScreen.shotDamage);
               }
               break;

            // Weapon 2 spawns 35 shots per cycle, and weapon 3 below spawns 37; both use frame 7,
            // which weapons 0 and 1 leave empty.
            case 2:
               if(frame == 1){
                  GameView2.playSoundEvent(20);
                  spawner.spawn(3, posX, posY - 10.0F, 0, GameScreen.shotDamage);
                  spawner.spawn(3, posX + 10.0F, posY, 140, GameScreen.shotDamage);
                  spawner.spawn(3, posX - 10.0F, posY, -140, GameScreen.shotDamage);
               } else if (frame == 3 || frame == 5){
                  spawner.spawn(3, posX, posY - 10.0F, 0, GameScreen.shotDamage);
                  spawner.spawn(3, posX + 10.0F, posY, 160, GameScreen.shotDamage);
                  spawner.spawn(3, posX - 10.0F, posY, -160, GameScreen.shotDamage);
               } else if (frame == 4){
                  spawner.spawn(3, posX + 20.0F, posY, 10, GameScreen.shotDamage);
                  spawner.spawn(3, posX - 20.0F, posY, -10, GameScreen.shotDamage);
                  spawner.spawn(3, posX + 30.0F, posY + 40.0F, 20, GameScreen.shotDamage);
                  spawner.spawn(3, posX - 30.0F, posY + 40.0F, -20, GameScreen.shotDamage);
                  spawner.spawn(3, posX + 20.0F, posY, 0, GameScreen.shotDamage);
                  spawner.spawn(3, posX - 20.0F, posY, 0, GameScreen.shotDamage);
                  spawner.spawn(3, posX + 10.0F, posY, 170, GameScreen.shotDamage);
                  spawner.spawn(3, posX - 10.0F, posY, -170, GameScreen.shotDamage);
               } else if (frame == 2 || frame == 6){
                  spawner.spawn(3, posX + 20.0F, posY, 10, GameScreen.shotDamage);
                  spawner.spawn(3, posX - 20.0F, posY, -10, GameScreen.shotDamage);
                  spawner.spawn(3, posX + 30.0F, posY + 40.0F, 20, GameScreen.shotDamage);
                  spawner.spawn(3, posX - 30.0F, posY + 40.0F, -20, GameScreen.shotDamage);
                  spawner.spawn(3, posX + 20.0F, posY, 0, GameScreen.shotDamage);
                  spawner.spawn(3, posX - 20.0F, posY, 0, GameScreen.shotDamage);
                  spawner.spawn(3, posX + 10.0F, posY, 150, GameScreen.shotDamage);
                  spawner.spawn(3, posX - 10.0F, posY, -150, GameScreen.shotDamage);
               } else if (frame == 7){
                  spawner.spawn(3, posX + 10.0F, posY, 140, GameScreen.shotDamage);
                  spawner.spawn(3, posX - 10.0F, posY, -140, GameScreen.shotDamage);
               }
               break;

            case 3:
               if(frame == 1){
                  GameView2.playSoundEvent(20);
                  spawner.spawn(3, posX, posY - 10.0F, 0, GameScreen.shotDamage);
                  spawner.spawn(3, posX, posY, 150, GameScreen.shotDamage);
                  spawner.spawn(3, posX, posY, -150, GameScreen.shotDamage);
               } else if (frame == 2 || frame == 6){
                  spawner.spawn(3, posX + 20.0F, posY, 10, GameScreen.shotDamage);
                  spawner.spawn(3, posX - 20.0F, posY, -10, GameScreen.shotDamage);
                  spawner.spawn(3, posX + 30.0F, posY + 40.0F, 20, GameScreen.shotDamage);
                  spawner.spawn(3, posX - 30.0F, posY + 40.0F, -20, GameScreen.shotDamage);
                  spawner.spawn(3, posX + 20.0F, posY, 0, GameScreen.shotDamage);
                  spawner.spawn(3, posX - 20.0F, posY, 0, GameScreen.shotDamage);
                  spawner.spawn(3, posX, posY, 160, GameScreen.shotDamage);
                  spawner.spawn(3, posX, posY, -160, GameScreen.shotDamage);
               } else if (frame == 3 || frame == 5){
                  spawner.spawn(3, posX, posY - 10.0F, 0, GameScreen.shotDamage);
                  spawner.spawn(3, posX, posY, 170, GameScreen.shotDamage);
                  spawner.spawn(3, posX, posY, -170, GameScreen.shotDamage);
               } else if (frame == 4){
                  spawner.spawn(3, posX + 20.0F, posY, 10, GameScreen.shotDamage);
                  spawner.spawn(3, posX - 20.0F, posY, -10, GameScreen.shotDamage);
                  spawner.spawn(3, posX + 30.0F, posY + 40.0F, 20, GameScreen.shotDamage);
                  spawner.spawn(3, posX - 30.0F, posY + 40.0F, -20, GameScreen.shotDamage);
                  spawner.spawn(3, posX + 20.0F, posY, 0, GameScreen.shotDamage);
                  spawner.spawn(3, posX - 20.0F, posY, 0, GameScreen.shotDamage);
                  spawner.spawn(3, posX + 20.0F, posY, 154, GameScreen.shotDamage);
                  spawner.spawn(3, posX, posY, 180, GameScreen.shotDamage);
                  spawner.spawn(3, posX - 20.0F, posY, -154, GameScreen.shotDamage);
                  spawner.spawn(3, posX, posY, -180, GameScreen.shotDamage);
               } else if (frame == 7){
                  spawner.spawn(3, posX, posY, 150, GameScreen.shotDamage);
                  spawner.spawn(3, posX, posY, -150, GameScreen.shotDamage);
               }
               break;
         }
      } else if (plane == 3){
         // Plane 3 mixes type 7 and type 2 shots. From weapon 1 up, a type 8, 9 or 10 shot also
         // spawns on every tick, before the frame tests.
         switch(weapon){
            case 0:
               if(frame == 1){
                  GameView2.playSoundEvent(20);
               } else if(frame == 2) {
                  spawner.spawn(7, posX - 20.0F, posY - 10.0F, 0, GameScreen.shotDamage);
                  spawner.spawn(7, posX + 20.0F, posY - 10.0F, 0, GameScreen.shotDamage);
                  spawner.spawn(2, posX + 5.0F, posY - 20.0F, 0, GameScreen.shotDamage);
                  spawner.spawn(2, posX - 5.0F, posY - 20.0F, 0, GameScreen.shotDamage);
               } else if (frame == 3 || frame == 4 || frame == 5 || frame == 6){
                  spawner.spawn(7, posX - 25.0F, posY - 10.0F, 0, GameScreen.shotDamage);
                  spawner.spawn(7, posX + 25.0F, posY - 10.0F, 0, GameScreen.shotDamage);
               }
               break;

            case 1:
               // These shots spawn on every tick regardless of frame, with a larger scale at each
               // weapon level (1.5, 2 and 2.5 times in plane 3).
               spawner.spawn(8, posX, posY + 40.0F, 0, GameScreen.shotDamage * 1.5F);
               if(frame == 1){
                  GameView2.playSoundEvent(20);
                  spawner.spawn(2, posX + 5.0F, posY - 20.0F, 0, GameScreen.shotDamage);
                  spawner.spawn(2, posX - 5.0F, posY - 20.0F, 0, GameScreen.shotDamage);
               }
               // frame is 1 to 12 here, so frame % 12 < 6 holds for frames 12, 1, 2, 3, 4 and 5:
               // six ticks of each cycle.
               if(frame % 12 < 6){
                  spawner.spawn(7, posX + 15.0F, posY - 10.0F, 8, GameScreen.shotDamage);
                  spawner.spawn(7, posX - 15.0F, posY - 10.0F, -8, GameScreen.shotDamage);
               }
               break;

            case 2:
               spawner.spawn(9, posX, posY + 40.0F, 0, GameScreen.shotDamage * 2.0F);
               if(frame == 1){
                  GameView2.playSoundEvent(20);
                  spawner.spawn(2, posX + 5.0F, posY - 20.0F, 0, GameScreen.shotDamage);
                  spawner.spawn(2, posX - 5.0F, posY - 20.0F, 0, GameScreen.shotDamage);
               } else if (frame == 6){
                  spawner.spawn(2, posX + 60.0F, posY + 20.0F, 0, GameScreen.shotDamage);
                  spawner.spawn(2, posX - 60.0F, posY + 20.0F, 0, GameScreen.shotDamage);
               }
               // The same six ticks split into bands: frames 12, 1 and 2 fire at ±8, and frames 3
               // to 5 at ±14.
               if(frame % 12 < 3){
                  spawner.spawn(7, posX + 15.0F, posY - 10.0F, 8, GameScreen.shotDamage);
                  spawner.spawn(7, posX - 15.0F, posY - 10.0F, -8, GameScreen.shotDamage);
               } else if(frame % 12 < 6){
                  spawner.spawn(7, posX + 25.0F, posY - 10.0F, 14, GameScreen.shotDamage);
                  spawner.spawn(7, posX - 25.0F, posY - 10.0F, -14, GameScreen.shotDamage);
               }
               break;

            case 3:
               spawner.spawn(10, posX, posY + 40.0F, 0, GameScreen.shotDamage * 2.5F);
               if(frame == 1){
                  GameView2.playSoundEvent(20);
                  spawner.spawn(2, posX + 30.0F, posY - 20.0F, 0, GameScreen.shotDamage);
                  spawner.spawn(2, posX - 30.0F, posY - 20.0F, 0, GameScreen.shotDamage);
               } else if (frame == 4){
                  spawner.spawn(2, posX + 2.0F, posY + 40.0F, 0, GameScreen.shotDamage);
                  spawner.spawn(2, posX - 2.0F, posY + 40.0F, 0, GameScreen.shotDamage);
               } else if (frame == 8){
                  spawner.spawn(2, posX + 60.0F, posY + 20.0F, 0, GameScreen.shotDamage);
                  spawner.spawn(2, posX - 60.0F, posY + 20.0F, 0, GameScreen.shotDamage);
               }
               // Three bands: frames 12 and 1 at ±8, frames 2 and 3 at ±14, and frames 4 and 5 at
               // ±20.
               if(frame % 12 < 2){
                  spawner.spawn(7, posX + 15.0F, posY - 10.0F, 8, GameScreen.shotDamage);
                  spawner.spawn(7, posX - 15.0F, posY - 10.0F, -8, GameScreen.shotDamage);
               } else if(frame % 12 < 4){
                  spawner.spawn(7, posX + 25.0F, posY - 10.0F, 14, GameScreen.shotDamage);
                  spawner.spawn(7, posX - 25.0F, posY - 10.0F, -14, GameScreen.shotDamage);
               } else if(frame % 12 < 6){
                  spawner.spawn(7, posX + 30.0F, posY - 10.0F, 20, GameScreen.shotDamage);
                  spawner.spawn(7, posX - 30.0F, posY - 10.0F, -20, GameScreen.shotDamage);
               }
               break;
         }
      } else if (plane == 4){
         // Plane 4 combines type 1, 2 and 3 shots. Its per-tick shot from weapon 1 up uses
         // multipliers 1, 1.2 and 1.5, against plane 3's 1.5, 2 and 2.5.
         switch(weapon){
            case 0:
               if(frame == 1){
                  GameView2.playSoundEvent(20);
                  spawner.spawn(1, posX, posY - 10.0F, 0, GameScreen.shotDamage);
                  spawner.spawn(2, posX + 60.0F, posY + 20.0F, 0, GameScreen.shotDamage);
                  spawner.spawn(2, posX - 60.0F, posY + 20.0F, 0, GameScreen.shotDamage);
               } else if(frame == 2 || frame == 4 || frame == 6) {
                  spawner.spawn(1, posX + 20.0F, posY, 0, GameScreen.shotDamage);
                  spawner.spawn(1, posX - 20.0F, posY, 0, GameScreen.shotDamage);
                  spawner.spawn(3, posX + 20.0F, posY, 10, GameScreen.shotDamage);
                  spawner.spawn(3, posX - 20.0F, posY, -10, GameScreen.shotDamage);
               } else if (frame == 3 || frame == 5){
                  spawner.spawn(1, posX, posY - 10.0F, 0, GameScreen.shotDamage);
                  spawner.spawn(3, posX + 20.0F, posY, 10, GameScreen.shotDamage);
                  spawner.spawn(3, posX - 20.0F, posY, -10, GameScreen.shotDamage);
               }
               break;

            case 1:
               spawner.spawn(8, posX, posY + 20.0F, 0, GameScreen.shotDamage);
               if(frame == 1){
                  GameView2.playSoundEvent(20);
                  spawner.spawn(2, posX + 60.0F, posY + 20.0F, 0, GameScreen.shotDamage);
                  spawner.spawn(2, posX - 60.0F, posY + 20.0F, 0, GameScreen.shotDamage);
               } else if (frame == 2){
                  spawner.spawn(3, posX + 10.0F, posY, 10, GameScreen.shotDamage);
                  spawner.spawn(3, posX - 10.0F, posY, -10, GameScreen.shotDamage);
               } else if (frame == 3 || frame == 4 || frame == 5 || frame == 6){
                  spawner.spawn(3, posX + 10.0F, posY, 10, GameScreen.shotDamage);
                  spawner.spawn(3, posX - 10.0F, posY, -10, GameScreen.shotDamage);
                  spawner.spawn(3, posX + 20.0F, posY, 20, GameScreen.shotDamage);
                  spawner.spawn(3, posX - 20.0F, posY, -20, GameScreen.shotDamage);
               }
               break;

            case 2:
               spawner.spawn(9, posX, posY + 20.0F, 0, GameScreen.shotDamage * 1.2F);
               if(frame == 1){
                  GameView2.playSoundEvent(20);
                  spawner.spawn(1, posX + 40.0F, posY, 0, GameScreen.shotDamage);
                  spawner.spawn(1, posX - 40.0F, posY, 0, GameScreen.shotDamage);
                  spawner.spawn(2, posX + 5.0F, posY - 20.0F, 0, GameScreen.shotDamage);
                  spawner.spawn(2, posX - 5.0F, posY - 20.0F, 0, GameScreen.shotDamage);
               } else if (frame == 2){
                  spawner.spawn(3, posX + 30.0F, posY, 10, GameScreen.shotDamage);
                  spawner.spawn(3, posX - 30.0F, posY, -10, GameScreen.shotDamage);
                  spawner.spawn(1, posX + 40.0F, posY, 0, GameScreen.shotDamage);
                  spawner.spawn(1, posX - 40.0F, posY, 0, GameScreen.shotDamage);
               } else if (frame == 3 || frame == 4 || frame == 5){
                  spawner.spawn(3, posX + 30.0F, posY, 10, GameScreen.shotDamage);
                  spawner.spawn(3, posX - 30.0F, posY, -10, GameScreen.shotDamage);
                  spawner.spawn(3, posX + 40.0F, posY, 20, GameScreen.shotDamage);
                  spawner.spawn(3, posX - 40.0F, posY, -20, GameScreen.shotDamage);
                  spawner.spawn(1, posX + 40.0F, posY, 0, GameScreen.shotDamage);
                  spawner.spawn(1, posX - 40.0F, posY, 0, GameScreen.shotDamage);
               } else if (frame == 6){
                  spawner.spawn(3, posX + 30.0F, posY, 10, GameScreen.shotDamage);
                  spawner.spawn(3, posX - 30.0F, posY, -10, GameScreen.shotDamage);
                  spawner.spawn(3, posX + 40.0F, posY, 20, GameScreen.shotDamage);
                  spawner.spawn(3, posX - 40.0F, posY, -20, GameScreen.shotDamage);
                  spawner.spawn(1, posX + 40.0F, posY, 0, GameScreen.shotDamage);
                  spawner.spawn(1, posX - 40.0F, posY, 0, GameScreen.shotDamage);
                  spawner.spawn(2, posX + 60.0F, posY + 20.0F, 0, GameScreen.shotDamage);
                  spawner.spawn(2, posX - 60.0F, posY + 20.0F, 0, GameScreen.shotDamage);
               }
               break;

            case 3:
               spawner.spawn(10, posX, posY + 20.0F, 0, GameScreen.shotDamage * 1.5F);
               if(frame == 1){
                  GameView2.playSoundEvent(20);
                  spawner.spawn(1, posX + 40.0F, posY, 0, GameScreen.shotDamage);
                  spawner.spawn(1, posX - 40.0F, posY, 0, GameScreen.shotDamage);
                  spawner.spawn(1, posX, posY - 50.0F, 0, GameScreen.shotDamage);
                  spawner.spawn(2, posX + 30.0F, posY - 20.0F, 0, GameScreen.shotDamage);
                  spawner.spawn(2, posX - 30.0F, posY - 20.0F, 0, GameScreen.shotDamage);
               } else if (frame == 2){
                  spawner.spawn(3, posX + 40.0F, posY, 10, GameScreen.shotDamage);
                  spawner.spawn(3, posX - 40.0F, posY, -10, GameScreen.shotDamage);
                  spawner.spawn(1, posX + 40.0F, posY, 0, GameScreen.shotDamage);
                  spawner.spawn(1, posX - 40.0F, posY, 0, GameScreen.shotDamage);
                  spawner.spawn(1, posX, posY - 50.0F, 0, GameScreen.shotDamage);
               } else if (frame == 3 || frame == 4 || frame == 5 || frame == 6){
                  spawner.spawn(3, posX + 40.0F, posY, 10, GameScreen.shotDamage);
                  spawner.spawn(3, posX - 40.0F, posY, -10, GameScreen.shotDamage);
                  spawner.spawn(3, posX + 40.0F, posY, 20, GameScreen.shotDamage);
                  spawner.spawn(3, posX - 40.0F, posY, -20, GameScreen.shotDamage);
                  spawner.spawn(1, posX + 40.0F, posY, 0, GameScreen.shotDamage);
                  spawner.spawn(1, posX - 40.0F, posY, 0, GameScreen.shotDamage);
                  spawner.spawn(1, posX, posY - 50.0F, 0, GameScreen.shotDamage);
               }
               // A separate if, so frame 4 fires both the volley above and this extra pair.
               if (frame == 4){
                  spawner.spawn(2, posX + 2.0F, posY + 40.0F, 0, GameScreen.shotDamage);
                  spawner.spawn(2, posX - 2.0F, posY + 40.0F, 0, GameScreen.shotDamage);
               } else if (frame == 8){
                  spawner.spawn(2, posX + 70.0F, posY + 20.0F, 0, GameScreen.shotDamage);
                  spawner.spawn(2, posX - 70.0F, posY + 20.0F, 0, GameScreen.shotDamage);
               }
               break;
         }
      }

      // Frame 12 wraps to 0, so the switch sees 1 to 12 and draw sees 0 to 11.
      if (frame >= 12) {
         frame = 0;
      }
      // pulseFrame cycles 0 to 9, and only advances while a plane 3 or 4 weapon above level 0 is
      // firing.
      if ((plane == 3 || plane == 4) && weapon > 0) {
         pulseFrame++;
         if (pulseFrame >= 10) pulseFrame = 0;
      }
   }

   /**
    * Powered fire, called each tick in state 15. tick was zeroed by setState on entry and is
    * raised first, so patterns start at tick 1. Planes 1, 2 and 4 raise wobble during the first 12
    * of each 24 ticks and lower it during the rest, while plane 3 leaves it unchanged. Planes
    * outside 1 to 4 fire nothing but still count toward gaugeMax.
    */
   public void firePowered(SpriteManager spawner) {
      ++tick;
      if (plane == 1){
         if(tick % 8 == 0) {
            GameView2.playSoundEvent(20);
         }
         int flowPhase = tick % 24; 
         // Plane 1 swings by 5. Starting from 10, tick 1 gives 15 and tick 11 gives 65, ticks 12
         // to 23 step down to 5, and tick 24 starts the next rise at 10, so the side arguments
         // range from 5 to 65.
         if (flowPhase < 12) { 
            wobble = wobble + 5;
            if(tick % 2 == 0) {
               spawner.spawn(1, posX - 40.0F, posY + 20.0F, -wobble, GameScreen.shotDamage);
               spawner.spawn(1, posX + 40.0F, posY + 20.0F, wobble, GameScreen.shotDamage);
            }
         } else if (flowPhase >= 12) {
            wobble = wobble - 5;
            if(tick % 2 == 0) {
               spawner.spawn(1, posX - 40.0F, posY + 20.0F, -wobble, GameScreen.shotDamage);
               spawner.spawn(1, posX + 40.0F, posY + 20.0F, wobble, GameScreen.shotDamage);
            }
         }
         // Even ticks fire one centre shot, and odd ticks fire four at ±20 and ±50.
         if(tick % 2 == 0) {
            spawner.spawn(1, posX, posY - 10.0F, 0, GameScreen.shotDamage);
         } else if(tick % 2 == 1) {
            spawner.spawn(1, posX + 20.0F, posY, 0, GameScreen.shotDamage);
            spawner.spawn(1, posX + 50.0F, posY + 30.0F, 0, GameScreen.shotDamage);
            spawner.spawn(1, posX - 20.0F, posY, 0, GameScreen.shotDamage);
            spawner.spawn(1, posX - 50.0F, posY + 30.0F, 0, GameScreen.shotDamage);
         }
         // A wing pair at ±60 comes every fifth tick, independent of the other cycles.
         if(tick % 5 == 0) {
            spawner.spawn(2, posX + 60.0F, posY + 20.0F, 0, GameScreen.shotDamage);
            spawner.spawn(2, posX - 60.0F, posY + 20.0F, 0, GameScreen.shotDamage);
         }
      } else if (plane == 2){
         // Over ticks 1 to 7 the two argument pairs widen and then close: 130/150, 140/160,
         // 150/170, 160/180, then back through 150/170 and 140/160 to 130/150. tick % 8 == 0 fires
         // nothing.
         switch (tick % 8) {
            case 1:
               GameView2.playSoundEvent(20);
               // falls through to the same volley as case 7
            case 7:
               spawner.spawn(3, posX + 20.0F, posY, 130, GameScreen.shotDamage);
               spawner.spawn(3, posX, posY, 150, GameScreen.shotDamage);
               spawner.spawn(3, posX - 20.0F, posY, -130, GameScreen.shotDamage);
               spawner.spawn(3, posX, posY, -150, GameScreen.shotDamage);
               break;

            case 3:
            case 5:
               spawner.spawn(3, posX + 20.0F, posY, 150, GameScreen.shotDamage);
               spawner.spawn(3, posX, posY, 170, GameScreen.shotDamage);
               spawner.spawn(3, posX - 20.0F, posY, -150, GameScreen.shotDamage);
               spawner.spawn(3, posX, posY, -170, GameScreen.shotDamage);
               break;

            case 2:
            case 6:
               spawner.spawn(3, posX + 20.0F, posY, 140, GameScreen.shotDamage);
               spawner.spawn(3, posX, posY, 160, GameScreen.shotDamage);
               spawner.spawn(3, posX - 20.0F, posY, -140, GameScreen.shotDamage);
               spawner.spawn(3, posX, posY, -160, GameScreen.shotDamage);
               break;

            case 4:
               spawner.spawn(3, posX + 20.0F, posY, 160, GameScreen.shotDamage);
               spawner.spawn(3, posX, posY, 180, GameScreen.shotDamage);
               spawner.spawn(3, posX - 20.0F, posY, -160, GameScreen.shotDamage);
               spawner.spawn(3, posX, posY, -180, GameScreen.shotDamage);
               break;
         }
         int flowPhase = tick % 24; 
         // A swing of 3 keeps wobble between 7 and 43. The inner pair's argument (wobble − 45)
         // then runs from −38 to −2 and the outer one (wobble × 3 − 120) from −99 to 9, mirrored
         // on the right.
         if (flowPhase < 12) { 
            wobble = wobble + 3;
            if(tick % 2 == 0) {
               spawner.spawn(3, posX - 40.0F, posY + 20.0F, wobble - 45, GameScreen.shotDamage);
               spawner.spawn(3, posX + 40.0F, posY + 20.0F, 45 - wobble, GameScreen.shotDamage);
               spawner.spawn(3, posX - 40.0F, posY + 20.0F, wobble * 3 - 120, GameScreen.shotDamage);
               spawner.spawn(3, posX + 40.0F, posY + 20.0F, 120 - wobble * 3, GameScreen.shotDamage);
            }
         } else if (flowPhase >= 12) {
            wobble = wobble - 3;
            if(tick % 2 == 0) {
               spawner.spawn(3, posX - 40.0F, posY + 20.0F, wobble - 45, GameScreen.shotDamage);
               spawner.spawn(3, posX + 40.0F, posY + 20.0F, 45 - wobble, GameScreen.shotDamage);
               spawner.spawn(3, posX - 40.0F, posY + 20.0F, wobble * 3 - 120, GameScreen.shotDamage);
               spawner.spawn(3, posX + 40.0F, posY + 20.0F, 120 - wobble * 3, GameScreen.shotDamage);
            }
         }
         if (tick % 2 == 0) {
            spawner.spawn(3, posX, posY - 10.0F, 0, GameScreen.shotDamage);
         } else if (tick % 2 == 1) {
            spawner.spawn(3, posX + 20.0F, posY, 0, GameScreen.shotDamage);
            spawner.spawn(3, posX - 20.0F, posY, 0, GameScreen.shotDamage);
         }
      } else if (plane == 3){
         // Plane 3 has no wobble swing. It fires six type 2 shots every 4 ticks, and type 7 pairs
         // in three bands of tick % 12 with growing offset and argument (0–2 at ±8, 3–5 at ±14,
         // 6–8 at ±20); ticks 9–11 fire no type 7 shots.
         if(tick % 8 == 0) {
            GameView2.playSoundEvent(20);
         }
         if(tick % 4 == 0) {
            spawner.spawn(2, posX + 30.0F, posY - 10.0F, 0, GameScreen.shotDamage);
            spawner.spawn(2, posX - 30.0F, posY - 10.0F, 0, GameScreen.shotDamage);
            spawner.spawn(2, posX + 2.0F, posY + 40.0F, 0, GameScreen.shotDamage);
            spawner.spawn(2, posX - 2.0F, posY + 40.0F, 0, GameScreen.shotDamage);
            spawner.spawn(2, posX + 70.0F, posY + 20.0F, 0, GameScreen.shotDamage);
            spawner.spawn(2, posX - 70.0F, posY + 20.0F, 0, GameScreen.shotDamage);
         }
         if(tick % 12 < 3) {
            spawner.spawn(7, posX + 15.0F, posY - 10.0F, 8, GameScreen.shotDamage);
            spawner.spawn(7, posX - 15.0F, posY - 10.0F, -8, GameScreen.shotDamage);
         } else if(tick % 12 < 6) {
            spawner.spawn(7, posX + 25.0F, posY - 10.0F, 14, GameScreen.shotDamage);
            spawner.spawn(7, posX - 25.0F, posY - 10.0F, -14, GameScreen.shotDamage);
         } else if(tick % 12 < 9) {
            spawner.spawn(7, posX + 30.0F, posY - 10.0F, 20, GameScreen.shotDamage);
            spawner.spawn(7, posX - 30.0F, posY - 10.0F, -20, GameScreen.shotDamage);
         }
      } else if (plane == 4){
         // This is the same wobble sweep as plane 2, between 7 and 43.
         int flowPhase = tick % 24; 
         if (flowPhase < 12) { 
            wobble = wobble + 3;
            if(tick % 2 == 0) {
               spawner.spawn(3, posX - 40.0F, posY + 20.0F, wobble - 45, GameScreen.shotDamage);
               spawner.spawn(3, posX + 40.0F, posY + 20.0F, 45 - wobble, GameScreen.shotDamage);
               spawner.spawn(3, posX - 40.0F, posY + 20.0F, wobble * 3 - 120, GameScreen.shotDamage);
               spawner.spawn(3, posX + 40.0F, posY + 20.0F, 120 - wobble * 3, GameScreen.shotDamage);
            }
         } else if (flowPhase >= 12) {
            wobble = wobble - 3;
            if(tick % 2 == 0) {
               spawner.spawn(3, posX - 40.0F, posY + 20.0F, wobble - 45, GameScreen.shotDamage);
               spawner.spawn(3, posX + 40.0F, posY + 20.0F, 45 - wobble, GameScreen.shotDamage);
               spawner.spawn(3, posX - 40.0F, posY + 20.0F, wobble * 3 - 120, GameScreen.shotDamage);
               spawner.spawn(3, posX + 40.0F, posY + 20.0F, 120 - wobble * 3, GameScreen.shotDamage);
            }
         }
         // Pairs at ±40 fire on even ticks, and a three-step type 2 cycle runs on tick % 6: 0 with
         // sound at ±2, 2 at ±30, 4 at ±60.
         if(tick % 2 == 0) {
            spawner.spawn(1, posX + 40.0F, posY, 0, GameScreen.shotDamage);
            spawner.spawn(1, posX - 40.0F, posY, 0, GameScreen.shotDamage);
         }
         if(tick % 6 == 0) {
            GameView2.playSoundEvent(20);
            spawner.spawn(2, posX + 2.0F, posY + 40.0F, 0, GameScreen.shotDamage);
            spawner.spawn(2, posX - 2.0F, posY + 40.0F, 0, GameScreen.shotDamage);
         }else if(tick % 6 == 2) {
            spawner.spawn(2, posX + 30.0F, posY - 10.0F, 0, GameScreen.shotDamage);
            spawner.spawn(2, posX - 30.0F, posY - 10.0F, 0, GameScreen.shotDamage);
         } else if(tick % 6 == 4) {
            spawner.spawn(2, posX + 60.0F, posY + 20.0F, 0, GameScreen.shotDamage);
            spawner.spawn(2, posX - 60.0F, posY + 20.0F, 0, GameScreen.shotDamage);
         }
      }

      // Checked after spawning, so the final tick still fires. With gaugeMax 300, the ship returns
      // to state 0 on the 300th call; a gaugeMax of 1 or less ends it after the first call.
      // setState keeps glow here, because state is still 15.
      if (tick >= GameScreen.gaugeMax) {
         setState(0);
      }
   }

   /**
    * Side-pod volley in states 0 and 15. spinFrame 4 fires and 35 resets, giving one volley every
    * 35 calls; the first comes 4 calls after setState. Only podLevel values 2, 4 and 6 spawn
    * anything.
    */
   public void firePods(SpriteManager spawner) {
      // In every other state nothing fires and spinFrame keeps its value.
      if (state == 0 || state == 15) {
         ++spinFrame;
         if (spinFrame == 4) {
            switch (GameScreen.podLevel) {
            case 2:
               spawner.spawn(11, PlayerShip.posX - 80.0F, PlayerShip.posY + 20.0F, 0, GameScreen.shotDamage);
               spawner.spawn(11, PlayerShip.posX + 80.0F, PlayerShip.posY + 20.0F, 0, GameScreen.shotDamage);
               break;
            case 4:
               spawner.spawn(11, PlayerShip.posX - 70.0F, PlayerShip.posY + 10.0F, 0, GameScreen.shotDamage);
               spawner.spawn(11, PlayerShip.posX + 70.0F, PlayerShip.posY + 10.0F, 0, GameScreen.shotDamage);
               // The outer pods get ±60 as the fourth argument and the inner pair 0.
               spawner.spawn(11, PlayerShip.posX - 120.0F, PlayerShip.posY + 40.0F, -60, GameScreen.shotDamage);
               spawner.spawn(11, PlayerShip.posX + 120.0F, PlayerShip.posY + 40.0F, 60, GameScreen.shotDamage);
               break;
            case 6:
               spawner.spawn(11, PlayerShip.posX - 75.0F, PlayerShip.posY, 0, GameScreen.shotDamage);
               spawner.spawn(11, PlayerShip.posX + 75.0F, PlayerShip.posY, 0, GameScreen.shotDamage);
               // Case 6 fires three pairs, with arguments 0, ±120 and ±60.
               spawner.spawn(11, PlayerShip.posX - 88.0F, PlayerShip.posY + 70.0F, -120, GameScreen.shotDamage);
               spawner.spawn(11, PlayerShip.posX + 88.0F, PlayerShip.posY + 70.0F, 120, GameScreen.shotDamage);
               spawner.spawn(11, PlayerShip.posX - 120.0F, PlayerShip.posY + 40.0F, -60, GameScreen.shotDamage);
               spawner.spawn(11, PlayerShip.posX + 120.0F, PlayerShip.posY + 40.0F, 60, GameScreen.shotDamage);
               break;
            }
         }

         // Resetting at 35 makes calls 1 to 35 one cycle, so the next volley comes on the fourth
         // call of the following cycle, 35 calls after the last.
         if (spinFrame >= 35) {
            spinFrame = 0;
         }
      }
   }
}
