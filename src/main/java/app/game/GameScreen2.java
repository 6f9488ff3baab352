/*
 * Runs the screen shown after a level is cleared. Two background panels slide in over the level,
 * progress is saved, the HUD fades in, the player spins a reward wheel, and then picks one of two
 * follow-up scenes while the panels slide open again. The int field state drives every step: 0
 * closes the panels, 1 fades the HUD in, 2 waits for the start button, 3 spins, 5 waits for a
 * choice, 10 fades out, and 21 or 22 opens the panels over the next scene. update, draw and the
 * three touch handlers all branch on state, and only the touch handlers and update change it.
 * reset must run before any drawing or spinning, and loadBitmaps before draw, because drawSlots
 * and advanceSlot take a modulo by slotCount and draw uses the decoded bitmaps.
 */
package app.game;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.obvitix.criticalraiden.MainActivity;
import com.obvitix.criticalraiden.R;

/**
 * Keeps this screen's own UI state in instance fields, but reads and writes shared progress
 * through the static fields of GameScreen, SaveManager, Unlocks, MenuScreen and BossStage.
 */
public class GameScreen2 {
    Bitmap background1;
    Bitmap background2;
    Bitmap startButton;
    Bitmap startButtonPressed;
    Bitmap leftButton;
    Bitmap leftButtonPressed;
    Bitmap rightButton;
    Bitmap rightButtonPressed;
    /**
     * One label per HUD row, indexed by the row number 0 to 2 in drawHud.
     */
    Bitmap[] hudLabels = new Bitmap[3];
    Bitmap icon;
    Bitmap digitFont;
    /**
     * Slots drawn with a number label use entries 1 to 3, slot 5 uses entry 0, slot 14 uses entry
     * 4, and slot 13 uses entry 5.
     */
    Bitmap[] rewardIcons = new Bitmap[6];
    /**
     * The values handled are 0, 1, 2, 3, 4, 5, 10, 21 and 22. No other value draws anything or
     * reacts to touch.
     */
    int state;
    /**
     * Frame counter that counts up in states 0 and 1 and counts down in states 3, 10, 21 and 22.
     */
    int stateTimer;
    GameView2 game;
    private boolean startPressed;
    public boolean leftPressed;
    /**
     * Reward id of the slot centred at x 240, which is the id passed to applyReward when the wheel
     * stops.
     */
    int slotIndex;
    /**
     * Horizontal shift of the wheel in pixels. During a spin it stays above -150 because each full
     * 150 px is traded for one advanceSlot.
     */
    float scrollOffset;
    Bitmap frame;
    /**
     * Pixels taken off scrollOffset per frame in state 3. reset does not touch it, so the first
     * spin starts from 0 and later spins start from the 10 where the last spin ended.
     */
    float scrollSpeed;
    /**
     * Number of reward ids on the wheel (13 to 15, set in reset). Ids wrap modulo this value, so
     * it must be nonzero before advanceSlot or drawSlots runs.
     */
    int slotCount;
    private boolean rightPressed;
    /**
     * Choice made in state 5 (1 or 2), read once the state 10 fade ends.
     */
    int pendingResult;

    /**
     * Only stores the owning view. Every bitmap stays null until loadBitmaps runs.
     */
    public GameScreen2(GameView2 game) {
        super();
        this.startPressed = false;
        this.leftPressed = false;
        this.rightPressed = false;
        this.game = game;
    }

    /**
     * index runs from 0 (panels off screen) to 10 (panels closed). At 10 the upper panel sits at y
     * 0 (-423 + 423), the lower one at y 403 (800 - 397), and the bottom strip at y 663 (800 -
     * 137). Each bitmap is drawn at x 0 and again through drawFlippedHorizontal at x 240.
     */
    public void drawBackground(Canvas c, Paint p, int index) {
        c.drawBitmap(background1, 0, -423.0f + index * 42.3f, p);
        BitmapHelper.drawFlippedHorizontal(c, background1, 240.0f, -423.0f + index * 42.3f, p);
        c.drawBitmap(background2, 0, 800.0f - index * 39.7f, p);
        BitmapHelper.drawFlippedHorizontal(c, background2, 240.0f, 800.0f - index * 39.7f, p);
        GameScreen.drawTopBanner(c, p, index);
        c.drawBitmap(GameScreen.bottomBitmap, 0, 800.0f - index * 13.7f, p);
        BitmapHelper.drawFlippedHorizontal(c, GameScreen.bottomBitmap, 240.0f, 800.0f - index * 13.7f, p);
    }

    /**
     * Decodes every bitmap again on each call, so calling it twice replaces the earlier bitmaps.
     */
    public void loadBitmaps(Resources r) {
        background1 = BitmapFactory.decodeResource(r, R.drawable.sl_bg1);
        background2 = BitmapFactory.decodeResource(r, R.drawable.sl_bg2);
        startButton = BitmapFactory.decodeResource(r, R.drawable.cj_cj1);
        startButtonPressed = BitmapFactory.decodeResource(r, R.drawable.cj_cj2);
        leftButton = BitmapFactory.decodeResource(r, R.drawable.cj_upground1);
        leftButtonPressed = BitmapFactory.decodeResource(r, R.drawable.cj_upground2);
        rightButton = BitmapFactory.decodeResource(r, R.drawable.cj_jixu1);
        rightButtonPressed = BitmapFactory.decodeResource(r, R.drawable.cj_jixu2);
        icon = BitmapFactory.decodeResource(r, R.drawable.cj_im);
        digitFont = BitmapFactory.decodeResource(r, R.drawable.game_shu);
        frame = BitmapFactory.decodeResource(r, R.drawable.cj_kuang);
        hudLabels[0] = BitmapFactory.decodeResource(r, R.drawable.cj_df);
        hudLabels[1] = BitmapFactory.decodeResource(r, R.drawable.cj_sj);
        hudLabels[2] = BitmapFactory.decodeResource(r, R.drawable.cj_sd);
        rewardIcons[0] = BitmapFactory.decodeResource(r, R.drawable.cj_i1);
        rewardIcons[1] = BitmapFactory.decodeResource(r, R.drawable.cj_i2);
        rewardIcons[2] = BitmapFactory.decodeResource(r, R.drawable.cj_i3);
        rewardIcons[3] = BitmapFactory.decodeResource(r, R.drawable.cj_i4);
        rewardIcons[4] = BitmapFactory.decodeResource(r, R.drawable.sp_liang1);
        rewardIcons[5] = BitmapFactory.decodeResource(r, R.drawable.sp_liang2);
    }

    /**
     * Moves the centre one id to the right and adds the 150 px back to the offset so the picture
     * does not jump. For example, with 15 slots, id 14 at offset -152 becomes id 0 at offset -2.
     */
    public void advanceSlot() {
        slotIndex = (slotIndex + 1) % slotCount;
        scrollOffset += 150.0f;
    }

    /**
     * Called once per pass through state 0. For example, clearing stage 12 with level 12 sets
     * levelStars[11] if it was 0, raises level to 13 and stage to 13, and then clamps both back to
     * 12.
     */
    public void completeLevel() {
        // stage is 1-based, so stage - 1 indexes levelStars. An existing nonzero value is kept.
        if (GameScreen.stage <= 12 && BossStage.levelStars[GameScreen.stage - 1] == 0) {
            BossStage.levelStars[GameScreen.stage - 1] = 1;
        }

        // Raises the saved level only when it is not already ahead of the stage just cleared, so
        // replaying an earlier stage does not raise it.
        if (SaveManager.level <= GameScreen.stage) {
            ++SaveManager.level;
        }

        ++GameScreen.stage;
        if (GameScreen.stage > 12) {
            SaveManager.level = 12;
            GameScreen.stage = 12;
        }

        // Both flags are set together, and only the first time.
        if (!MenuScreen.unlockedFlags[0]) {
            MenuScreen.unlockedFlags[0] = true;
            MenuScreen.unlockedFlags[1] = true;
        }

        // A single save covers every change made above.
        SaveManager.saveConfig();
    }

    /**
     * The id is the slot index the wheel stopped on. The score amounts and counts match the labels
     * drawRewardSlot draws for the same slot. Ids with no case still show the popup.
     */
    public void applyReward(int id) {
        switch(id) {
            case 0:
            case 4:
            case 8:
            case 12:
                GameScreen.totalScore += 100.0f;
                break;
            case 1:
            case 7:
                ++SaveManager.bestLevel;
                SaveManager.saveConfig();
                break;
            case 2:
            case 9:
            case 11:
                GameScreen.totalScore += 500.0f;
                break;
            case 3:
                GameScreen.bombCharges += 3;
                break;
            case 5:
                Unlocks.unlocked[2] = true;
                break;
            case 6:
                ++GameScreen.bombCharges;
                break;
            case 10:
                GameScreen.totalScore += 1000.0f;
                break;
            case 13:
                Unlocks.unlocked[1] = true;
                break;
            case 14:
                Unlocks.unlocked[0] = true;
        }

        // The popup receives the id shifted by 10 (slot 3 gives 13) and the value 22.
        game.prizeScene.reset(id + 10, 22);
    }

    /**
     * Draws according to state. The panel index is stateTimer in states 0, 21 and 22, and 10
     * (fully closed) in every other state.
     */
    public void draw(Canvas c, Paint p) {
        switch(state) {
            case 0:
                // The level is drawn first so the closing panels cover it.
                game.levelScene.drawLayers(c, p);
                drawBackground(c, p, stateTimer);
                return;
            case 1:
                drawBackground(c, p, 10);
                // stateTimer runs 0 to 9 here, so the HUD alpha rises from 5 to 230 before state 2
                // draws it at full opacity.
                p.setAlpha(5 + stateTimer * 25);
                drawHud(c, p);
                p.setAlpha(255);
                c.drawBitmap(startButton, 154.0f, 620.0f, p);
                return;
            case 2:
                drawBackground(c, p, 10);
                drawHud(c, p);
                c.drawBitmap(!startPressed ? startButton : startButtonPressed, 154.0f, 620.0f, p);
                return;
            case 3:
            case 4:
                drawBackground(c, p, 10);
                drawHud(c, p);
                // The pressed start image stays shown for the whole spin.
                c.drawBitmap(startButtonPressed, 154.0f, 620.0f, p);
                return;
            case 5:
                drawBackground(c, p, 10);
                drawHud(c, p);
                c.drawBitmap(!leftPressed ? leftButton : leftButtonPressed, 51.0f, 620.0f, p);
                c.drawBitmap(!rightPressed ? rightButton : rightButtonPressed, 261.0f, 620.0f, p);
                return;
            case 10:
                drawBackground(c, p, 10);
                // Here stateTimer counts down from 10, so the alpha falls from 255 to 30.
                p.setAlpha(5 + stateTimer * 25);
                drawHud(c, p);
                c.drawBitmap(leftButton, 51.0f, 620.0f, p);
                c.drawBitmap(rightButton, 261.0f, 620.0f, p);
                p.setAlpha(255);
                return;
            case 21:
                // The next scene is drawn first and the opening panels over it, with the index
                // falling as stateTimer counts down.
                game.upgradeScene.drawFrame(c, p);
                drawBackground(c, p, stateTimer);
                return;
            case 22:
                game.hangarScene.draw(c, p);
                drawBackground(c, p, stateTimer);
                return;
            default:
        }
    }

    // Draws the visible reward slots around the current lane, shifted by the scroll offset
    public void drawSlots(Canvas c, int base, float scrollOff, Paint p) {
        // Only a zero or negative offset is drawn, and a positive offset draws nothing. Adding
        // slotCount before the modulo keeps the left neighbour non-negative, e.g. base 0 with 15
        // slots gives 14.
        if (scrollOff == 0.0f) {
            // At rest, three slots sit 150 px apart, centred at x 90, 240 and 390.
            drawRewardSlot(c, base, 240.0f, 517.0f, p);
            drawRewardSlot(c, (base + 1) % slotCount, 390.0f, 517.0f, p);
            drawRewardSlot(c, (base + slotCount - 1) % slotCount, 90.0f, 517.0f, p);
        } else if (scrollOff < 0.0f) {
            // While scrolling, every slot shifts left and a fourth slot at 540 + offset comes in
            // from the right. At offset -75 the centres are 165, 315, 465 and 15.
            drawRewardSlot(c, base, 240.0f + scrollOff, 517.0f, p);
            drawRewardSlot(c, (base + 1) % slotCount, 390.0f + scrollOff, 517.0f, p);
            drawRewardSlot(c, (base + 2) % slotCount, 540.0f + scrollOff, 517.0f, p);
            drawRewardSlot(c, (base + slotCount - 1) % slotCount, 90.0f + scrollOff, 517.0f, p);
        }

    }

    /**
     * Draws three rows at y 140, 210 and 280, each with an icon pair, a label and a number, then
     * the wheel and the frame over it.
     */
    public void drawHud(Canvas c, Paint p) {
        for(int i = 0; i < 3; ++i) {
            c.drawBitmap(icon, 80.0f, 140 + i * 70, p);
            BitmapHelper.drawFlippedHorizontal(c, icon, 240.0f, 140 + i * 70, p);
            c.drawBitmap(hudLabels[i], 100.0f, 150 + i * 70, p);
        }

        Bitmap indicators = BitmapHelper.renderNumber(digitFont, (int)GameScreen.displayScoreA, -2);
        // Subtracting half the rendered width centres each number on x 330, whatever its digit
        // count.
        c.drawBitmap(indicators, 330 - indicators.getWidth() / 2, 150.0f, p);
        indicators = BitmapHelper.renderNumber(digitFont, (int)GameScreen.totalScore, -2);
        c.drawBitmap(indicators, 330 - indicators.getWidth() / 2, 220.0f, p);
        indicators = BitmapHelper.renderNumber(digitFont, (int)GameScreen.killCount, -2);
        c.drawBitmap(indicators, 330 - indicators.getWidth() / 2, 290.0f, p);
        // The frame is drawn after the slots so it sits on top of them.
        drawSlots(c, slotIndex, scrollOffset, p);
        c.drawBitmap(frame, 166.0f, 460.0f, p);
        BitmapHelper.drawFlippedHorizontal(c, frame, 240.0f, 460.0f, p);
    }

    /**
     * type is a reward id, the same id that applyReward uses, and any other value draws nothing.
     * Score slots show an icon and their amount, counter slots show an icon and a count, and ids
     * 5, 13 and 14 show a single larger image without a number.
     */
    public void drawRewardSlot(Canvas c, int type, float x, float y, Paint p) {
        Bitmap label;
        switch(type) {
            case 0:
                label = BitmapHelper.renderNumber(digitFont, 100, 0);
                c.drawBitmap(rewardIcons[3], x - 25.0f, y - 30.0f, p);
                c.drawBitmap(label, x - 35.0f, y + 15.0f, p);
                return;
            case 1:
                label = BitmapHelper.renderNumber(digitFont, 1, 0);
                c.drawBitmap(rewardIcons[2], x - 32.0f, y - 37.0f, p);
                c.drawBitmap(label, x, y + 15.0f, p);
                return;
            case 2:
                label = BitmapHelper.renderNumber(digitFont, 500, 0);
                c.drawBitmap(rewardIcons[3], x - 25.0f, y - 30.0f, p);
                c.drawBitmap(label, x - 35.0f, y + 15.0f, p);
                return;
            case 3:
                label = BitmapHelper.renderNumber(digitFont, 3, 0);
                c.drawBitmap(rewardIcons[1], x - 32.0f, y - 37.0f, p);
                c.drawBitmap(label, x, y + 15.0f, p);
                return;
            case 4:
                label = BitmapHelper.renderNumber(digitFont, 100, 0);
                c.drawBitmap(rewardIcons[3], x - 25.0f, y - 30.0f, p);
                c.drawBitmap(label, x - 35.0f, y + 15.0f, p);
                return;
            case 5:
                c.drawBitmap(rewardIcons[0], x - 70.0f, y - 47.0f, p);
                return;
            case 6:
                label = BitmapHelper.renderNumber(digitFont, 1, 0);
                c.drawBitmap(rewardIcons[1], x - 32.0f, y - 37.0f, p);
                c.drawBitmap(label, x, y + 15.0f, p);
                return;
            case 7:
                label = BitmapHelper.renderNumber(digitFont, 1, 0);
                c.drawBitmap(rewardIcons[2], x - 32.0f, y - 37.0f, p);
                c.drawBitmap(label, x, y + 15.0f, p);
                return;
            case 8:
                label = BitmapHelper.renderNumber(digitFont, 100, 0);
                c.drawBitmap(rewardIcons[3], x - 25.0f, y - 30.0f, p);
                c.drawBitmap(label, x - 35.0f, y + 15.0f, p);
                return;
            case 9:
                label = BitmapHelper.renderNumber(digitFont, 500, 0);
                c.drawBitmap(rewardIcons[3], x - 25.0f, y - 30.0f, p);
                c.drawBitmap(label, x - 35.0f, y + 15.0f, p);
                return;
            case 10:
                label = BitmapHelper.renderNumber(digitFont, 1000, 0);
                c.drawBitmap(rewardIcons[3], x - 25.0f, y - 30.0f, p);
                // The four-digit 1000 is shifted 9 px further left than the three-digit labels so
                // it stays centred.
                c.drawBitmap(label, x - 44.0f, y + 15.0f, p);
                return;
            case 11:
                label = BitmapHelper.renderNumber(digitFont, 500, 0);
                c.drawBitmap(rewardIcons[3], x - 25.0f, y - 30.0f, p);
                c.drawBitmap(label, x - 35.0f, y + 15.0f, p);
                return;
            case 12:
                label = BitmapHelper.renderNumber(digitFont, 100, 0);
                c.drawBitmap(rewardIcons[3], x - 25.0f, y - 30.0f, p);
                c.drawBitmap(label, x - 35.0f, y + 15.0f, p);
                return;
            case 13:
                c.drawBitmap(rewardIcons[5], x - 70.0f, y - 45.0f, p);
                return;
            case 14:
                c.drawBitmap(rewardIcons[4], x - 70.0f, y - 45.0f, p);
                return;
            default:
        }
    }

    /**
     * Puts the screen back at the start of the closing animation with the wheel on id 5, and picks
     * the wheel size from the unlock flags.
     */
    public void reset() {
        state = 0;
        stateTimer = 0;
        slotIndex = 5;
        scrollOffset = 0.0f;
        GameView2.playMusic(GameView2.gameMusic, GameView2.bossMusic, GameView2.menuMusic);
        // Slots for rewards that were already unlocked are left out of the wheel
        slotCount = !Unlocks.unlocked[0] ? 15 : (!Unlocks.unlocked[1] ? 14 : 13);
        GameView2.playSoundEvent(2);
        // Makes this screen the active scene.
        game.sceneId = 22;
    }

    /**
     * Only marks a button as pressed and plays sound event 1. The action itself waits for the
     * release in onTouchUp.
     */
    public void onTouchDown(float x, float y) {
        switch(state) {
            case 2:
                if (x > 150.0f && x < 330.0f && y > 620.0f && y < 710.0f) {
                    startPressed = true;
                    GameView2.playSoundEvent(1);
                    return;
                }

                return;
            case 5:
                // The left box (x 50 to 225) and the right box (x 216 to 390) overlap. Because
                // left is tested first, a touch at x 216 to 225 presses left.
                if (x > 50.0f && x < 225.0f && y > 620.0f && y < 710.0f) {
                    leftPressed = true;
                    GameView2.playSoundEvent(1);
                    return;
                }

                if (x > 216.0f && x < 390.0f && y > 620.0f && y < 710.0f) {
                    rightPressed = true;
                    GameView2.playSoundEvent(1);
                    return;
                }

                return;
            default:
        }
    }

    /**
     * Dropping the pressed flag when the finger leaves a box means a later release outside that
     * box does nothing.
     */
    public void onTouchMove(float x, float y) {
        switch(state) {
            case 2:
                if ((x <= 150.0f || x >= 330.0f || y <= 620.0f || y >= 710.0f) && startPressed) {
                    startPressed = false;
                    return;
                }

                return;
            case 5:
                if ((x <= 50.0f || x >= 225.0f || y <= 620.0f || y >= 710.0f) && leftPressed) {
                    leftPressed = false;
                    return;
                }

                if ((x <= 216.0f || x >= 390.0f || y <= 620.0f || y >= 710.0f) && rightPressed) {
                    rightPressed = false;
                    return;
                }

                return;
            default:
        }
    }

    /**
     * An action fires only when the release lands inside the same box that was pressed and still
     * holds its pressed flag.
     */
    public void onTouchUp(float x, float y) {
        switch(state) {
            case 2:
                if (x > 150.0f && x < 330.0f && y > 620.0f && y < 710.0f && startPressed) {
                    startPressed = false;
                    state = 3;
                    // nextInt() % 60 lies in -59 to 59, so the abs gives 0 to 59 and the spin
                    // lasts 40 to 99 frames before it starts slowing.
                    stateTimer = Math.abs(GameView2.random.nextInt() % 60) + 40;
                    return;
                }

                return;
            case 5:
                // pendingResult selects the scene loaded once the 10-frame fade in state 10 ends:
                // 1 loads upgradeScene (the upgrade screen), 2 loads hangarScene (the hangar).
                if (x > 50.0f && x < 225.0f && y > 620.0f && y < 710.0f && leftPressed) {
                    leftPressed = false;
                    pendingResult = 1;
                    stateTimer = 10;
                    state = 10;
                    return;
                }

                if (x > 216.0f && x < 390.0f && y > 620.0f && y < 710.0f && rightPressed) {
                    rightPressed = false;
                    pendingResult = 2;
                    stateTimer = 10;
                    state = 10;
                    return;
                }

                return;
            default:
        }
    }

    /**
     * Advances the state machine by one frame.
     */
    public void update() {
        switch(state) {
            case 0:
                ++stateTimer;
                // After 10 frames the panels have covered the level, so the level scene is
                // released and the progress is recorded once before the HUD fades in.
                if (stateTimer >= 10) {
                    stateTimer = 0;
                    game.levelScene.release();
                    if (SaveManager.level == 2) {
                        boolean thirdUnlocked = Unlocks.unlocked[2];
                    }

                    completeLevel();
                    state = 1;
                    return;
                }

                return;
            case 1:
                ++stateTimer;
                if (stateTimer >= 10) {
                    stateTimer = 0;
                    state = 2;
                    return;
                }

                return;
            case 2:
            default:
                return;
            case 3:
                // Wheel speeds up while the timer runs, then slows down and stops on a slot
                --stateTimer;
                if (stateTimer > 0) {
                    // Speed rises by 3 each frame up to 60, which takes 20 frames from 0.
                    scrollOffset -= scrollSpeed;
                    scrollSpeed += 3.0f;
                    if (scrollSpeed > 60.0f) {
                        scrollSpeed = 60.0f;
                    }
                } else {
                    // Speed then falls by 2 each frame to a floor of 10, which takes 25 frames
                    // from 60. At 10 the wheel keeps creeping until a stop test passes.
                    scrollOffset -= scrollSpeed;
                    scrollSpeed -= 2.0f;
                    if (scrollSpeed <= 10.0f) {
                        scrollSpeed = 10.0f;
                        // Stops on the current slot when it is within 15 px of the centre. The
                        // second test advances and stops when the next slot is within 15 px. The
                        // excluded ids make sure neither test lands on id 5, 13 or 14.
                        if (scrollOffset > -15.0f && slotIndex != 5 && slotIndex != 13 && slotIndex != 14) {
                            scrollOffset = 0.0f;
                            state = 5;
                            stateTimer = 0;
                            applyReward(slotIndex);
                            return;
                        }

                        if (scrollOffset < -135.0f && slotIndex != 4 && slotIndex != 12 && slotIndex != 13) {
                            advanceSlot();
                            scrollOffset = 0.0f;
                            state = 5;
                            stateTimer = 0;
                            applyReward(slotIndex);
                            return;
                        }
                    }
                }

                // Each 150 px of travel moves the wheel one slot. advanceSlot adds the 150 back,
                // so the offset stays in (-150, 0].
                if (scrollOffset <= -150.0f) {
                    advanceSlot();
                    return;
                }

                return;
            case 10:
                // Fade-out over 10 frames. Then sound event 2 plays and the chosen scene loads its
                // bitmaps before the panels open.
                --stateTimer;
                if (stateTimer <= 0) {
                    stateTimer = 10;
                    GameView2.playSoundEvent(2);
                    // A value of 1 leads to the upgrade scene and state 21, and 2 leads to the
                    // hangar scene and state 22.
                    switch(pendingResult) {
                        case 1:
                            game.upgradeScene.loadBitmaps(game.resources);
                            game.upgradeScene.enterLevelSelect();
                            state = 21;
                            return;
                        case 2:
                            game.hangarScene.loadBitmaps(game.resources);
                            game.hangarScene.init();
                            state = 22;
                        default:
                            return;
                    }
                }

                return;
            case 21:
                // After 10 frames of the panels opening, control passes to scene 18, and the tip
                // scene starts first when both flags are set.
                --stateTimer;
                if (stateTimer <= 0) {
                    game.sceneId = 18;
                    if (GameView.pendingReset && MainActivity.tutorialOn) {
                        game.tipScene.start(5, 18);
                        return;
                    }

                    return;
                }

                return;
            case 22:
                --stateTimer;
                if (stateTimer <= 0) {
                    // After the panels open over the hangar, control passes to scene 15.
                    game.sceneId = 15;
                    return;
                }

        }
    }
}
