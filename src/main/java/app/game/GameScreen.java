/*
 * Runs the in-game play screen. It owns the background, the player ship and pools for shots,
 * enemies, bullets, items, explosions and missiles. update advances them once per frame,
 * drawLayers draws them back to front, and the touch handlers route input to HUD buttons or the
 * ship. Much of the run state (score, lives, bomb and shield charges, boss health, shake, stage)
 * sits in static fields, which other classes reach through the class or the static instance set by
 * the constructor. The constructor decodes only the banner bitmaps, so loadBitmaps must run before
 * drawing; release drops the bitmaps again, and reset clears per-run entities and timers between
 * attempts.
 */
package app.game;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.minicraft.androidplugin.AdmobManager;
import com.obvitix.criticalraiden.MainActivity;
import com.obvitix.criticalraiden.R;
import enemy.LevelManager;

public class GameScreen {
    /**
     * Full length of the combo gauge in PlayerShip.tick units; drawHud scales the remaining ticks
     * against it to a width of up to 132 pixels.
     */
    public static int gaugeMax = 80;
    public static int specialDuration = 30;
    public static int difficulty = 1;
    public static int maxLevel = 3;
    public static int previousMaxLevel;
    public static int bossHealth = 0;
    public static int bossMaxHealth = 0;
    /**
     * A value of 1 draws the red bar whole with the fill cropped to health; 2 crops the red bar
     * itself; any other value draws only the frame.
     */
    public static int bossPhase = 0;
    /**
     * Slide step of the boss bar, from 0 (hidden) to 10 (fully in). Each step also pushes the life
     * icons and combo gauge down by 4.5 pixels.
     */
    public static int bossSlot = 0;
    public static boolean gameOver;
    public static float shakeX;
    public static float shakeY;
    /**
     * Any positive value makes update play sound event 5 once and then clear it, so several
     * requests in one frame give a single sound.
     */
    public static int pendingSound = 0;
    public static boolean firstRun = true;
    public static GameScreen instance;
    public static int stage = 1;
    public static float displayScoreA = 0;
    public static float totalScore = 0;
    public static float killCount = 0;
    public static float bonusScore = 0;
    public static int lifeCount = 3;
    public static int bombCharges = 3;
    public static int shieldCharges = 3;
    public static boolean paused = false;
    public static int podLevel = 0;
    public static int startWeapon = 0;
    public static float shotDamage = 1.0f;
    public static float timerY;
    public static final int[] scoreSteps = {10, 20, 30, 40, 50, 60, 180};
    public static Bitmap topBitmap;
    public static Bitmap bottomBitmap;
    public static Bitmap backBitmap1;
    public static Bitmap backBitmap2;

    /**
     * Each call raises the player's weapon by one, up to 3. Once it is at 3, further calls switch
     * the ship to state 15 (the state that builds combo in update), unless the ship is in state
     * 21, 22 or 11.
     */
    public static void tickBonus() {
        if (PlayerShip.weapon < 3) {
            PlayerShip.weapon++;
        } else if (PlayerShip.state != 21 && PlayerShip.state != 22 && PlayerShip.state != 11) {
            PlayerShip.setState(15);
        }
    }

    /**
     * Banner height follows offset: at offset 0 it sits at y 800, and each step lifts it 13.7
     * pixels, so offset 10 puts it at 663. The right half is the same bitmap mirrored at x 240,
     * and the back button swaps to its pressed image.
     */
    public static void drawBottomBanner(Canvas canvas, Paint paint, int offset, boolean pressed) {
        canvas.drawBitmap(bottomBitmap, 0, (800.0f - offset * 13.7f), paint);
        BitmapHelper.drawFlippedHorizontal(canvas, bottomBitmap, 240, (800.0f - offset * 13.7f), paint);
        canvas.drawBitmap(pressed ? backBitmap2 : backBitmap1, 325, (800.0f - offset * 13.7f), paint);
    }

    /**
     * Top counterpart of drawBottomBanner: y is offset*15.9-159, so offset 0 hides the banner at
     * -159 and offset 10 brings it to 0.
     */
    public static void drawTopBanner(Canvas canvas, Paint paint, int offset) {
        canvas.drawBitmap(topBitmap, 0, (offset * 15.9f) - 159, paint);
        BitmapHelper.drawFlippedHorizontal(canvas, topBitmap, 240, (offset * 15.9f) - 159, paint);
    }

    public GameView2 game;
    public ParallaxBackground background;
    public PlayerShip playerShip;
    public SpriteManager shotPool;
    public EntityManager enemies;
    public BulletPool bulletPool;
    public EffectPool itemPool;
    public ParticleEmitter explosionPool;
    public SparkPool missilePool;
    public int combo;
    Bitmap dfIcon;
    Bitmap sjIcon;
    Bitmap ui11;
    Bitmap ui21;
    Bitmap ui31;
    Bitmap ui32;
    Bitmap numberSheet;
    Bitmap bossBar;
    Bitmap bossBarRed;
    Bitmap bossBarFill;
    Bitmap progressFrame;
    Bitmap progressFill;
    Bitmap bombIcon;
    Bitmap shieldIcon;
    Bitmap[] lifeIcons;
    Bitmap[] hintFrames;
    Bitmap[] lightFrames;
    /**
     * Hold or cool-down counter for the hint. A positive value counts the frames a shown hint
     * lingers; a negative value counts the frames it stays suppressed after a bomb-button touch.
     */
    int flashDelay;
    int bombFrame;
    /**
     * How far the hint has slid in, from 0 to 280 in steps of 28; drawHud places the hint at x 480
     * minus this value.
     */
    int flashTimer;
    /**
     * Bounces between 0 and 255 by fadeStep on each update.
     */
    int fadeAlpha;
    int fadeStep;
    /**
     * Countdown from 10 to 0 that sizes the pulsing icon on an empty bomb panel; rightSpin does
     * the same for the shield panel.
     */
    int leftSpin;
    int rightSpin;
    private boolean buttonPressed;

    /**
     * Publishes itself as the static instance before building the subsystems. Pool capacities are
     * fixed here, and only the banner bitmaps are decoded now; the rest wait for loadBitmaps.
     */
    public GameScreen(GameView2 game) {
        lifeIcons = new Bitmap[4];
        hintFrames = new Bitmap[2];
        lightFrames = new Bitmap[2];
        leftSpin = 0;
        rightSpin = 0;
        buttonPressed = false;
        combo = 0;
        instance = this;
        this.game = game;
        background = new ParallaxBackground();
        playerShip = new PlayerShip(game);
        shotPool = new SpriteManager(100);
        enemies = new EntityManager(50);
        // The tracker supplies the elapsed count that update compares against to start tutorial
        // tips.
        enemies.tracker = new LevelManager(game);
        bulletPool = new BulletPool(500, this);
        itemPool = new EffectPool(500);
        explosionPool = new ParticleEmitter(500);
        missilePool = new SparkPool(1);
        topBitmap = BitmapFactory.decodeResource(game.resources, R.drawable.game_top);
        bottomBitmap = BitmapFactory.decodeResource(game.resources, R.drawable.game_down);
        backBitmap1 = BitmapFactory.decodeResource(game.resources, R.drawable.game_back1);
        backBitmap2 = BitmapFactory.decodeResource(game.resources, R.drawable.game_back2);
        paused = false;
    }

    /**
     * Adds to both running totals, then checks bonusScore against 10000, 50000 and 100000. Each
     * unlocked flag is set before its reward shows, so a threshold fires only once. update calls
     * this with 0 each frame, so thresholds crossed by direct writes to bonusScore are still
     * caught.
     */
    public void addScore(float score) {
        totalScore += score;
        bonusScore += score;
        boolean[] unlocked = Achievements.unlocked;
        if(unlocked[13] == false && bonusScore >= 10000) {
            unlocked[13] = true;
            game.rewardScene.show(23, 240, 60, game.sceneId);
        }
        if(unlocked[14] == false && bonusScore >= 50000) {
            unlocked[14] = true;
            game.rewardScene.show(24, 240, 60, game.sceneId);
        }
        if(unlocked[15] == false && bonusScore >= 100000) {
            unlocked[15] = true;
            game.rewardScene.show(25, 240, 60, game.sceneId);
        }
    }

    /**
     * Frees subsystem bitmaps and drops HUD bitmap references; loadBitmaps must run again before
     * the next draw.
     */
    public void release() {
        background.recycle();
        playerShip.recycleBitmaps();
        enemies.releaseBitmaps();
        bulletPool.releaseBitmaps();
        itemPool.recycleBitmaps();
        explosionPool.release();
        missilePool.releaseBitmaps();
        shotPool.releaseFrames();
        game.pauseScene.clearBitmaps();
        dfIcon = null;
        sjIcon = null;
        ui11 = null;
        ui21 = null;
        ui31 = null;
        numberSheet = null;
        bossBar = null;
        bossBarRed = null;
        bossBarFill = null;
        int iconIndex = 0;
        while(iconIndex < lifeIcons.length) {
            lifeIcons[iconIndex] = null;
            ++iconIndex;
        }

        // One loop clears both animation arrays, which relies on lightFrames having the same
        // length as hintFrames (both 2).
        int frameIndex = 0;
        while(frameIndex < hintFrames.length) {
            hintFrames[frameIndex] = null;
            lightFrames[frameIndex] = null;
            ++frameIndex;
        }

    }

    /**
     * Background tiles depend on the current stage, so stage must be set before this call.
     * Subsystems load from the resources argument, while the HUD bitmaps are decoded from
     * game.resources.
     */
    public void loadBitmaps(Resources resources) {
        background.loadTiles(resources, stage);
        playerShip.loadBitmaps(resources);
        enemies.loadAllSheets(resources);
        bulletPool.loadBitmaps(resources);
        itemPool.loadBitmaps(resources);
        explosionPool.loadBitmaps(resources);
        missilePool.loadBitmaps(resources);
        shotPool.loadFrames(resources);
        dfIcon = BitmapFactory.decodeResource(game.resources, R.drawable.game_df);
        sjIcon = BitmapFactory.decodeResource(game.resources, R.drawable.game_sj);
        ui11 = BitmapFactory.decodeResource(game.resources, R.drawable.game_ui11);
        ui21 = BitmapFactory.decodeResource(game.resources, R.drawable.game_ui21);
        ui31 = BitmapFactory.decodeResource(game.resources, R.drawable.game_ui31);
        ui32 = BitmapFactory.decodeResource(game.resources, R.drawable.game_ui32);
        numberSheet = BitmapFactory.decodeResource(game.resources, R.drawable.game_shu);
        bossBar = BitmapFactory.decodeResource(game.resources, R.drawable.game_uiboss1);
        bossBarRed = BitmapFactory.decodeResource(game.resources, R.drawable.game_uiboss2);
        bossBarFill = BitmapFactory.decodeResource(game.resources, R.drawable.game_uiboss3);
        bombIcon = BitmapFactory.decodeResource(game.resources, R.drawable.bs_huan_im);
        shieldIcon = BitmapFactory.decodeResource(game.resources, R.drawable.bsxg2_1);
        progressFrame = BitmapFactory.decodeResource(game.resources, R.drawable.game_uijn1);
        progressFill = BitmapFactory.decodeResource(game.resources, R.drawable.game_uijn2);
        lifeIcons[0] = BitmapFactory.decodeResource(game.resources, R.drawable.game_uism1);
        lifeIcons[1] = BitmapFactory.decodeResource(game.resources, R.drawable.game_uism2);
        lifeIcons[2] = BitmapFactory.decodeResource(game.resources, R.drawable.game_uism3);
        lifeIcons[3] = BitmapFactory.decodeResource(game.resources, R.drawable.game_uism4);
        hintFrames[0] = BitmapFactory.decodeResource(game.resources, R.drawable.tcbs1);
        hintFrames[1] = BitmapFactory.decodeResource(game.resources, R.drawable.tcbs2);
        lightFrames[0] = BitmapFactory.decodeResource(game.resources, R.drawable.lb1);
        lightFrames[1] = BitmapFactory.decodeResource(game.resources, R.drawable.lb2);
        game.pauseScene.loadBitmaps(resources);
    }

    /**
     * Prepares a new attempt: shield charges come from the saved best level, at least one life is
     * kept, and the weapon returns to startWeapon.
     */
    public void resetState() {
        shieldCharges = SaveManager.bestLevel;
        if(lifeCount <= 0) {
            lifeCount = 1;
        }
        PlayerShip.weapon = startWeapon;
    }

    /**
     * Order is back to front: background, enemies, shots, missiles, ship, items, bullets and
     * explosions, with the HUD last so it stays on top.
     */
    public void drawLayers(Canvas canvas, Paint paint) {
        background.draw(canvas, paint);
        enemies.drawAll(canvas, paint);
        shotPool.drawSprites(canvas, paint);
        missilePool.draw(canvas, paint);
        playerShip.drawBlasts(canvas, paint);
        playerShip.draw(canvas, paint);
        itemPool.drawAll(canvas, paint);
        bulletPool.draw(canvas, paint);
        explosionPool.draw(canvas, paint);
        drawHud(canvas, paint);
    }

    /**
     * Shows the shield count. When highlight is set (drawHud sets it on zero charges), the shield
     * icon fills a square centred at (431, 740) with side 80+20*rightSpin: 280 at spin 10,
     * shrinking to 80 at spin 0. The spin then wraps to 10, so the icon pulses every 11 frames.
     */
    public void drawRightPanel(Canvas canvas, boolean highlight, Paint paint) {
        canvas.drawBitmap(ui21, 360, 700, paint);
        canvas.drawBitmap(BitmapHelper.renderNumber(numberSheet, shieldCharges, -4), 370, 737, paint);
        if(highlight) {
            canvas.drawBitmap(shieldIcon, null, new RectF(431 - (40 + rightSpin * 10), 740 - (40 + rightSpin * 10), 471 + rightSpin * 10, 780 + rightSpin * 10), paint);
            rightSpin--;
            if(rightSpin < 0) {
                rightSpin = 10;
            }
        }
    }

    /**
     * Same pulse as drawRightPanel, but for the bomb count, centred at (49, 740) and driven by
     * leftSpin.
     */
    public void drawLeftPanel(Canvas canvas, boolean highlight, Paint paint) {
        canvas.drawBitmap(ui11, 8, 700, paint);
        canvas.drawBitmap(BitmapHelper.renderNumber(numberSheet, bombCharges, -4), 82, 737, paint);
        if(highlight) {
            canvas.drawBitmap(bombIcon, null, new RectF(49 - (40 + leftSpin * 10), 740 - (40 + leftSpin * 10), 89 + leftSpin * 10, 780 + leftSpin * 10), paint);
            leftSpin--;
            if(leftSpin < 0) {
                leftSpin = 10;
            }
        }
    }

    public void drawHud(Canvas canvas, Paint paint) {
        drawLeftPanel(canvas, bombCharges <= 0, paint);
        drawRightPanel(canvas, shieldCharges <= 0, paint);
        canvas.drawBitmap(buttonPressed ? ui32 : ui31, 430, 6, paint);
        canvas.drawBitmap(dfIcon, 5, 10, paint);
        canvas.drawBitmap(BitmapHelper.renderNumber(numberSheet, ((int)displayScoreA), -3), 110, 6, paint);
        canvas.drawBitmap(sjIcon, 220, 10, paint);
        canvas.drawBitmap(BitmapHelper.renderNumber(numberSheet, ((int)totalScore), -3), 315, 6, paint);
        // Boss health bar slides in from the left while bossSlot grows
        if(bossSlot > 0) {
            // Health is scaled to the 370-pixel bar, so 50 of 200 gives 92 pixels. bossMaxHealth
            // must be non-zero whenever bossSlot is positive.
            int barWidth = (bossHealth * 370) / bossMaxHealth;
            // x is bossSlot*40-400, so slot 1 places the bar at -360 and slot 10 at 0.
            canvas.drawBitmap(bossBar, bossSlot * 40 - 400, 35, paint);
            if(bossPhase == 1) {
                canvas.drawBitmap(bossBarRed, bossSlot * 40 - 377, 51, paint);
                canvas.drawBitmap(bossBarFill, new Rect(0, 0, barWidth, 19), new Rect(bossSlot * 40 - 377, 51, (bossSlot * 40 - 377) + barWidth, 70), paint);
            } else if(bossPhase == 2) {
                canvas.drawBitmap(bossBarRed, new Rect(0, 0, barWidth, 19), new Rect(bossSlot * 40 - 377, 51, (bossSlot * 40 - 377) + barWidth, 70), paint);
            }
        }
        // Draws lifeCount - 1 icons. PlayerShip.plane must be 1 to 4 to index lifeIcons.
        for(int iconIndex = 0; iconIndex < lifeCount - 1; ++iconIndex) {
            canvas.drawBitmap(lifeIcons[PlayerShip.plane - 1], 30 + iconIndex * 50, 40f + bossSlot * 4.5f, paint);
        }
        paint.setAlpha(fadeAlpha);
        paint.setAlpha(0xff);
        if(combo > 0) {
            // The gauge empties as PlayerShip.tick rises: with gaugeMax 80 and tick 20, it is
            // (60*132)/80 = 99 pixels wide.
            int progressWidth = ((gaugeMax - PlayerShip.tick) * 132) / gaugeMax;
            // combo also slides the gauge in: x is combo*50-150, so combo 3 puts it at 0 and combo
            // 1 at -100.
            canvas.drawBitmap(progressFrame, combo * 50 - 150, 85f + bossSlot * 4.5f, paint);
            canvas.drawBitmap(progressFill, new Rect(0, 0, progressWidth, 13), new Rect((combo * 50 - 150) + 16, (((int)(85f + bossSlot * 4.5f))) + 14, ((combo * 50 - 150) + progressWidth) + 16, (((int)(85f + bossSlot * 4.5f))) + 13 + 14), paint);
        }
        if(flashTimer > 0) {
            // bombFrame cycles from 0 to 5, so bombFrame/3 shows each of the two hint frames for
            // three draws. A flashTimer of 280 places the hint at x 200.
            canvas.drawBitmap(hintFrames[bombFrame / 3], 480 - flashTimer, 150, paint);
            bombFrame++;
            if(bombFrame >= 6) {
                bombFrame = 0;
            }
        }
    }

    /**
     * Clears every pool and per-run timer for a fresh attempt, restores an upward fade and sets
     * sceneId to 20. Lives, charges and scores are not touched here.
     */
    public void reset() {
        background.reset();
        playerShip.reset();
        shotPool.clearSprites();
        enemies.clearAll();
        bulletPool.clear();
        itemPool.clear();
        explosionPool.clear();
        missilePool.clear();
        shakeX = 0;
        GameScreen.shakeY = 0;
        bossMaxHealth = 0;
        bossSlot = 0;
        combo = 0;
        PlayerShip.pendingWin = false;
        bombFrame = 0;
        flashDelay = 0;
        flashTimer = 0;
        fadeAlpha = 0;
        fadeStep = 30;
        pendingSound = 0;
        gameOver = false;
        game.sceneId = 20;
    }

    public void onTouchDown(float x, float y) {
        // A touch on the fully slid-in hint acts like a touch on the left button
        if(flashTimer < 280 || x <= 200f || (y <= 150f) || (y >= 257f)) {
            // Touches on the left strip beside the combo gauge (134 pixels tall, moving down with
            // bossSlot) are swallowed and never reach the ship.
            if(x < 156f && y > 100f + bossSlot * 4.5f && y < 100f + bossSlot * 4.5f + 134f) {
                return;
            }
            // Shield button: with a charge available, it spends one, passes the itemPool to
            // bulletPool.emitAll, sets the charge scene to mode 2 and updates the saved best
            // level. The ship receives the touch either way.
            if(x > 370f && y > 720f) {
                if(shieldCharges > 0) {
                    shieldCharges--;
                    bulletPool.emitAll(itemPool);
                    game.chargeScene.setMode(2);
                    GameView2.playSoundEvent(7);
                    SaveManager.updateBestLevel();
                }
                playerShip.onTouchDown(x, y);
                return;
            }
            // Pause button: a press only marks the button pressed, plays a sound and shows an
            // interstitial ad; the pause scene waits for onTouchUp on the same area.
            if(x > 420f && y > 0f && y < 60f) {
                buttonPressed = true;
                GameView2.playSoundEvent(1);
                AdmobManager.showInterstitial(MainActivity.instance);
                playerShip.onTouchDown(x, y);
                return;
            }
            // The bomb button acts only in ship states 0 or 15. With no charges left, it sets
            // gameOver instead of clearing the bullets.
            if(x < 110f && y > 720f) {
                if(PlayerShip.state == 0 || (PlayerShip.state == 15)) {
                    if(bombCharges <= 0) {
                        gameOver = true;
                    } else {
                        GameView2.playSoundEvent(7);
                        bombCharges--;
                        game.chargeScene.setMode(1);
                        bulletPool.clear();
                    }
                }
                // Any bomb-button touch hides the hint and sets a 100-frame cool-down, which
                // update counts up, before the hint can slide in again.
                flashDelay = -100;
                flashTimer = 0;
                playerShip.onTouchDown(x, y);
                return;
            }
            playerShip.onTouchDown(x, y);
            return;
        }
        // Replays the touch at (100, 750), inside the bomb button. That point fails the hint test,
        // so the call recurses only once.
        onTouchDown(100f, 750f);
    }

    /**
     * Dragging off the pause button cancels its pressed state, so lifting the finger elsewhere
     * does not reach pauseScene.reset.
     */
    public void onTouchMove(float x, float y) {
        if(x <= 420f || (y <= 0f) || (y >= 60f)) {
            if(buttonPressed) {
                buttonPressed = false;
            }
            playerShip.onTouchMove(x, y);
            return;
        }
        playerShip.onTouchMove(x, y);
    }

    /**
     * Only a release on the button while it is still marked pressed triggers pauseScene.reset.
     */
    public void onTouchUp(float x, float y) {
        if(x > 420f && y > 0f && y < 60f) {
            if(buttonPressed) {
                buttonPressed = false;
                game.pauseScene.reset();
            }
            playerShip.onTouchUp(x, y);
            return;
        }
        playerShip.onTouchUp(x, y);
    }

    public void update() {
        // fadeAlpha steps by 30 and bounces: 240 goes to 270, is clamped to 255, and the step
        // turns negative; below 0 it clamps to 0 and the step turns positive.
        fadeAlpha += fadeStep;
        if(fadeAlpha > 255) {
            fadeAlpha = 0xff;
            fadeStep = -Math.abs(fadeStep);
        } else if(fadeAlpha < 0) {
            fadeAlpha = 0;
            fadeStep = Math.abs(fadeStep);
        }
        background.update();
        missilePool.update(this);
        playerShip.update(shotPool);
        playerShip.firePods(shotPool);
        // Cleared after the ship update every frame, so horizontal shake survives only if a later
        // step in the same frame sets it again.
        shakeX = 0;
        BitmapHelper.tickSway();
        shotPool.updateSprites(this);
        enemies.updateAll(bulletPool);
        bulletPool.update(this);
        itemPool.updateAll(this);
        explosionPool.update();
        if(pendingSound > 0) {
            GameView2.playSoundEvent(5);
            pendingSound = 0;
        }
        // A zero score changes nothing and only re-checks the bonusScore thresholds.
        addScore(0);
        // Switch music when the boss bar has fully slid in or out
        if(bossMaxHealth > 0 && ((bossPhase != 2 || bossHealth > 0))) {
            // Music switches only on the frame the slot reaches 10, and back only on the frame it
            // returns to 0. Phase 2 with health at 0 counts as a defeated boss and starts the
            // slide out.
            if(bossSlot < 10 && ++bossSlot >= 10) {
                GameView2.playMusic(GameView2.gameMusic, GameView2.menuMusic, GameView2.bossMusic);
            }
        } else if(bossSlot > 0 && --bossSlot <= 0) {
            GameView2.playMusic(GameView2.bossMusic, GameView2.menuMusic, GameView2.gameMusic);
        }

        // Combo climbs by one per frame to 3 while the ship is in state 15, and otherwise falls by
        // one per frame toward 0.
        if(PlayerShip.state == 15) {
            if(combo < 3) {
                combo++;
            }
        } else if(combo > 0) {
            combo--;
        }
        boolean[] unlocked = Achievements.unlocked;
        // displayScoreA thresholds of 100000, 200000 and 500000 unlock achievements 16 to 18, once
        // each.
        if(unlocked[16] == false && displayScoreA > 100000) {
            unlocked[16] = true;
            game.rewardScene.show(26, 240, 60, 20);
        }
        if(unlocked[17] == false && displayScoreA > 200000) {
            unlocked[17] = true;
            game.rewardScene.show(27, 240, 60, 20);
        }
        if(unlocked[18] == false && displayScoreA > 500000) {
            unlocked[18] = true;
            game.rewardScene.show(28, 240, 60, 20);
        }
        if(SaveManager.musicOn) {
            // elapsed is compared for equality, so each tip starts on a single frame only. A zero
            // shield or bomb charge is raised to 1 before the matching tip starts.
            if(stage == 1 && enemies.tracker.elapsed == 550 && MainActivity.tutorialOn) {
                if(shieldCharges <= 0) {
                    shieldCharges = 1;
                }
                game.tipScene.start(2, 20);
            } else if(SaveManager.level == 1 && enemies.tracker.elapsed == 1290 && MainActivity.tutorialOn) {
                if(bombCharges <= 0) {
                    bombCharges = 1;
                }
                game.tipScene.start(3, 20);
            }
        }
        // Slide the hint in when the screen is crowded and a charge is available, otherwise slide it out
        if((EntityManager.onScreen + bulletPool.count < 20 && EntityManager.onScreen < 4) || SaveManager.level <= 1 || bombCharges <= 0) {
            // Sliding out: a shown hint first waits flashDelay frames (50 after a full slide in),
            // then moves out 28 per frame, reaching 0 after 10 frames.
            if(flashTimer > 0) {
                if(flashDelay > 0) {
                    flashDelay--;
                    return;
                }
                flashTimer -= 28;
                return;
            } else if(flashDelay >= 0) {
                return;
            } else {
                flashDelay++;
                return;
            }
        }
        // Slides in by 28 per frame and reaches 280 after 10 frames. Once there, it is pinned and
        // flashDelay is reset to 50 on every frame the screen stays crowded. A negative flashDelay
        // blocks the slide until it counts up to 0. Every branch returns, so this block must stay
        // last in update.
        if(flashDelay >= 0) {
            flashTimer += 28;
            if(flashTimer < 280) {
                return;
            }
            flashTimer = 280;
            flashDelay = 50;
            return;
        } else {
            flashDelay++;
            return;
        }
    }
}
