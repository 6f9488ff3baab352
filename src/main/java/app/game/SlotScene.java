/*
 * Runs a slot-machine prize screen: a horizontal reel of 13 to 15 symbols that the player spins
 * for 500 points, landing on one symbol whose reward applyReward grants before handing off to
 * host.prizeScene. update drives an integer state machine (1 fade-in, 2 idle, 3 spinning, 5
 * two-button choice, 10 fade-out, 0/21/22 panel scrolling), and draw renders the frame for the
 * same state and timer fields. Touch handling sets a pressed flag on down and acts only on an up
 * inside the same button while that flag is set. loadBitmaps must run before draw, since the
 * bitmap fields are null before it and again after releaseBitmaps.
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
 * Owned by one GameView2 host, which it reaches for the scenes it hands control to and for the
 * shared resources.
 */
public class SlotScene {
    GameView2 host;

    Bitmap portrait;
    Bitmap[] menuIcons = new Bitmap[3];
    Bitmap[] itemIcons = new Bitmap[6];

    /**
     * Pressed-button flags, set by onTouchDown and consumed by onTouchUp; draw also uses them to
     * pick the pressed or released frame of each button.
     */
    private boolean spinPressed = false;
    private boolean rightPressed = false;
    private boolean leftHeld = false;
    private boolean backPressed = false;
    /**
     * Drawn and updated states are 0, 1, 2, 3, 4, 5, 10, 21 and 22; any other value draws nothing
     * and update does nothing.
     */
    int state;
    /**
     * Counts ticks in whatever the current state is: up to 10 in state 1, down through the spin in
     * state 3, and down from 10 in states 10, 21 and 22.
     */
    int timer;
    Bitmap spinFrame1;
    Bitmap spinFrame2;
    Bitmap frameBox;
    Bitmap digitSheet;
    Bitmap upgroundFrame1;
    Bitmap upgroundFrame2;
    Bitmap continueFrame1;
    Bitmap continueFrame2;
    Bitmap background1;
    Bitmap background2;
    Bitmap backBitmap1;
    Bitmap backBitmap2;
    Bitmap notificationBitmap;

    /**
     * reelIndex is the symbol centred at x 240, and reelOffset is kept in (-150, 0]: each full
     * 150-pixel shift leftward hands the centre to the next index.
     */
    int reelIndex;
    int chosenOutcome;
    float reelOffset;
    float reelSpeed;
    /**
     * Set by init from the unlocks, and used as the modulus for every index wrap, so indexes at or
     * above it are never shown or won.
     */
    int reelCount;


    /**
     * Places the top backgrounds, banner and bottom strip for an offset from 0 to 10; at 0 the
     * tops sit at y -423 and the bottoms at y 800, so stepping the offset slides the panels in or
     * out. Each bitmap is paired with a BitmapHelper.drawFlippedHorizontal call at x 240 for the
     * right half.
     */
    public void drawScroll(Canvas c, Paint p, int offset) {
        // At offset = 10 the top backgrounds reach y 0, the bottom ones y 403 and the bottom strip y
        // 663; a lower offset moves them off screen.
        c.drawBitmap(background1, 0, -423 + 42.3f * offset, p);
        BitmapHelper.drawFlippedHorizontal(c, background1, 240, -423 + 42.3f * offset, p);
        c.drawBitmap(background2, 0, 800 - 39.7f * offset, p);
        BitmapHelper.drawFlippedHorizontal(c, background2, 240, 800 - 39.7f * offset, p);
        GameScreen.drawTopBanner(c, p, offset);
        c.drawBitmap(GameScreen.bottomBitmap, 0, 800 - offset * 13.7f, p);
        BitmapHelper.drawFlippedHorizontal(c, GameScreen.bottomBitmap, 240, 800 - offset * 13.7f, p);
    }

    public SlotScene(GameView2 gameView2) {
        this.host=gameView2;
    }

    /**
     * States 0, 21 and 22 draw the scene underneath and then fall through to the panels at the
     * timer offset; every other state returns early after drawing the panels fully in place at
     * offset 10.
     */
    public void draw(Canvas canvas, Paint paint) {
        int currentState = state;

        if (currentState == 0) {
            host.levelScene.drawLayers(canvas, paint);
        } else if (currentState == 21) {
            host.upgradeScene.drawFrame(canvas, paint);
        } else if (currentState == 22) {
            host.hangarScene.draw(canvas, paint);
        } else {
            // State 1 fades the HUD in: the alpha goes from 5 at timer 0 to 230 at timer 9, while
            // the backgrounds and the spin button stay opaque.
            if (state == 1) {
                drawScroll(canvas, paint, 10);
                paint.setAlpha((timer * 25) + 5);
                drawHud(canvas, paint);
                paint.setAlpha(255);
                canvas.drawBitmap(spinFrame1, 154, 620, paint);
            } else if (state == 2) {
                drawScroll(canvas, paint, 10);
                drawHud(canvas, paint);
                Bitmap bitmap = spinFrame1;
                if (spinPressed) {
                    bitmap = spinFrame2;
                }
                canvas.drawBitmap(bitmap, 154, 620, paint);
            } else if (state == 3 || state == 4) {
                drawScroll(canvas, paint, 10);
                drawHud(canvas, paint);
                // While spinning, the spin button stays in its pressed frame so it reads as busy.
                canvas.drawBitmap(spinFrame2, 154, 620, paint);
            } else if (state == 5) {
                drawScroll(canvas, paint, 10);
                drawHud(canvas, paint);
                // The left button is drawn at x 51 and the right at x 261, matching the touch
                // areas from x 50 to 225 and from 216 to 390.
                canvas.drawBitmap(leftHeld ? upgroundFrame2 : upgroundFrame1, 51, 620, paint);
                canvas.drawBitmap(rightPressed ? continueFrame2 : continueFrame1, 261, 620, paint);
            } else if (state == 10) {
                drawScroll(canvas, paint, 10);
                // The fade-out mirrors state 1: timer starts at 10, giving alpha 255, and drops by
                // 25 per tick as update counts down.
                paint.setAlpha((timer * 25) + 5);
                drawHud(canvas, paint);
                canvas.drawBitmap(upgroundFrame1, 51, 620, paint);
                canvas.drawBitmap(continueFrame1, 261, 620, paint);
                paint.setAlpha(255);
            }
            return;
        }

        // Here timer is the scroll offset: it rises from 0 in state 0, and counts down from 10 in
        // states 21 and 22 so the panels slide off.
        drawScroll(canvas, paint, timer);
    }

    /**
     * The mirrored portrait and frame halves meet at x 240, which is also where drawReel centres
     * the current symbol, just inside the frame at y 460.
     */
    public void drawHud(Canvas canvas, Paint paint) {
        canvas.drawBitmap(portrait, 80, 140, paint);
        BitmapHelper.drawFlippedHorizontal(canvas, portrait, 240,140,paint);
        canvas.drawBitmap(menuIcons[1], 100, 150, paint);
        Bitmap score = BitmapHelper.renderNumber(digitSheet, (int) GameScreen.totalScore, -2);

        // The score bitmap is rebuilt every frame and centred on x 330: a 60-pixel-wide number is
        // drawn from x 300.
        canvas.drawBitmap(score, 330 - score.getWidth() / 2, 150, paint);
        canvas.drawBitmap(notificationBitmap, 80, 205, paint);
        drawReel(canvas, reelIndex, reelOffset, paint);
        canvas.drawBitmap(frameBox, 166, 460, paint);
        BitmapHelper.drawFlippedHorizontal(canvas, frameBox, 240,460,paint);
        canvas.drawBitmap(backPressed ? backBitmap2 : backBitmap1, 325, 663, paint);
    }

    /**
     * Only drops the references; draw must not run again until loadBitmaps has refilled them.
     */
    public void releaseBitmaps() {
        background1 = null;
        background2 = null;
        digitSheet = null;
        spinFrame1 = null;
        spinFrame2 = null;
        upgroundFrame1 = null;
        upgroundFrame2 = null;
        continueFrame1 = null;
        continueFrame2 = null;
        portrait = null;
        frameBox = null;
        notificationBitmap = null;
        backBitmap1 = null;
        backBitmap2 = null;
        for (int i = 0; i < menuIcons.length; i++) menuIcons[i] = null;
        for (int i = 0; i < itemIcons.length; i++) itemIcons[i] = null;
    }

    /**
     * Decodes every bitmap draw needs except GameScreen.bottomBitmap, which drawScroll reads from
     * GameScreen.
     */
    public void loadBitmaps(Resources resources) {
        background1 = BitmapFactory.decodeResource(resources, R.drawable.sl_bg1);
        background2 = BitmapFactory.decodeResource(resources, R.drawable.sl_bg2);
        spinFrame1 = BitmapFactory.decodeResource(resources, R.drawable.cj_cj1);
        spinFrame2 = BitmapFactory.decodeResource(resources, R.drawable.cj_cj2);
        upgroundFrame1 = BitmapFactory.decodeResource(resources, R.drawable.cj_upground1);
        upgroundFrame2 = BitmapFactory.decodeResource(resources, R.drawable.cj_upground2);
        continueFrame1 = BitmapFactory.decodeResource(resources, R.drawable.cj_jixu1);
        continueFrame2 = BitmapFactory.decodeResource(resources, R.drawable.cj_jixu2);
        portrait = BitmapFactory.decodeResource(resources, R.drawable.cj_im);
        digitSheet = BitmapFactory.decodeResource(resources, R.drawable.game_shu);
        frameBox = BitmapFactory.decodeResource(resources, R.drawable.cj_kuang);
        menuIcons[0] = BitmapFactory.decodeResource(resources, R.drawable.cj_df);
        menuIcons[1] = BitmapFactory.decodeResource(resources, R.drawable.cj_sj);
        menuIcons[2] = BitmapFactory.decodeResource(resources, R.drawable.cj_sd);
        itemIcons[0] = BitmapFactory.decodeResource(resources, R.drawable.cj_i1);
        itemIcons[1] = BitmapFactory.decodeResource(resources, R.drawable.cj_i2);
        itemIcons[2] = BitmapFactory.decodeResource(resources, R.drawable.cj_i3);
        itemIcons[3] = BitmapFactory.decodeResource(resources, R.drawable.cj_i4);
        itemIcons[4] = BitmapFactory.decodeResource(resources, R.drawable.sp_liang1);
        itemIcons[5] = BitmapFactory.decodeResource(resources, R.drawable.sp_liang2);
        notificationBitmap = BitmapFactory.decodeResource(resources, R.drawable.lottery_notification);
        backBitmap1 = BitmapFactory.decodeResource(resources, R.drawable.game_back1);
        backBitmap2 = BitmapFactory.decodeResource(resources, R.drawable.game_back2);
    }

    /**
     * Keeps the reel position continuous: moving the centre one symbol right while adding back the
     * 150 pixels it took, so at reelCount 15 index 14 with offset -150 becomes index 0 with offset
     * 0.
     */
    public void advanceReel() {
        reelIndex = (reelIndex + 1) % reelCount;
        reelOffset += 150.0f;
    }

    public void startSpin() {
        // A spin costs 500 points; with 499 the buy popup opens instead and the state stays 2,
        // while with exactly 500 the score drops to 0 and the spin starts.
        if (GameScreen.totalScore < 500) {
            SaveManager.saveConfig();
            // returnSceneId 32 matches the sceneId init sets, which returns the popup to this
            // screen.
            host.buyPlanePopup.reset((byte) 3);
            host.buyPlanePopup.loadBitmaps(host.resources);
            host.buyPlanePopup.returnSceneId = 32;
            return;
        }
        GameScreen.totalScore -= 500;
        SaveManager.saveConfig();
        state = 3;
        // Java's % keeps the sign, so abs gives 0 to 59 and the acceleration phase lasts 40 to 99
        // ticks; a nextInt of -73 gives -13, then 13, then 53 ticks.
        timer = Math.abs(GameView2.random.nextInt() % 60) + 40;
    }

    /**
     * Each case matches the symbol drawSymbol shows for that index: 100, 500 or 1000 points for
     * the numbered score icons, 1 or 3 bomb charges, one bestLevel step for indexes 1 and 7, or
     * one unlock flag for 5, 13 and 14. Only the bestLevel cases save at once.
     */
    public void applyReward(int outcome) {
        switch (outcome) {
            case 1:
                SaveManager.bestLevel++;
                SaveManager.saveConfig();
                break;
            case 2:
                GameScreen.totalScore += 500.0f;
                break;
            case 3:
                GameScreen.bombCharges += 3;
                break;
            case 6:
                GameScreen.bombCharges += 1;
                break;
            case 7:
                SaveManager.bestLevel++;
                SaveManager.saveConfig();
                break;
            case 5:
                Unlocks.unlocked[2] = true;
                break;
            case 14:
                Unlocks.unlocked[0] = true;
                break;
            case 13:
                Unlocks.unlocked[1] = true;
                break;
            case 0:
            case 4:
            case 8:
            case 12:
                GameScreen.totalScore += 100.0f;
                break;
            case 10:
                GameScreen.totalScore += 1000.0f;
                break;
            case 9:
            case 11:
                GameScreen.totalScore += 500.0f;
                break;
        }
        // The prize screen gets the outcome shifted by 10, so outcome 10 passes 20, and 32 as the
        // scene to return to.
        host.prizeScene.reset(outcome + 10, 32);
    }

    /**
     * At offset 0 three symbols fill x 90, 240 and 390; while the reel is moving a fourth at x 540
     * is added so the right edge is filled as everything shifts left. A positive offset draws no
     * symbols.
     */
    public void drawReel(Canvas canvas, int index, float offset, Paint paint) {
        if (offset == 0.0f) {
            drawSymbol(canvas, index, 240.0f, 517.0f, paint);
            drawSymbol(canvas, (index + 1) % reelCount, 390.0f, 517.0f, paint);
            drawSymbol(canvas, ((index + reelCount) - 1) % reelCount, 90.0f, 517.0f, paint);
        } else if (offset < 0.0f) {
            drawSymbol(canvas, index, offset + 240.0f, 517.0f, paint);
            drawSymbol(canvas, (index + 1) % reelCount, offset + 390.0f, 517.0f, paint);
            drawSymbol(canvas, (index + 2) % reelCount, offset + 540.0f, 517.0f, paint);
            drawSymbol(canvas, ((index + reelCount) - 1) % reelCount, offset + 90.0f, 517.0f, paint);
        }
    }

    /**
     * x and y are the symbol's centre; each icon is shifted up and left by about half its size,
     * and the number is drawn below, moved further left for 3- and 4-digit values. An index with
     * no case draws nothing.
     */
    public void drawSymbol(Canvas canvas, int symbol, float x, float y, Paint paint) {
        switch (symbol) {
            case 0:
                Bitmap number0 = BitmapHelper.renderNumber(digitSheet, 100, 0);
                canvas.drawBitmap(itemIcons[3], x - 25.0f, y - 30.0f, paint);
                canvas.drawBitmap(number0, x - 35.0f, y + 15.0f, paint);
                break;
            case 1:
                Bitmap number1 = BitmapHelper.renderNumber(digitSheet, 1, 0);
                canvas.drawBitmap(itemIcons[2], x - 32.0f, y - 37.0f, paint);
                canvas.drawBitmap(number1, x, y + 15.0f, paint);
                break;
            case 2:
                Bitmap number2 = BitmapHelper.renderNumber(digitSheet, 500, 0);
                canvas.drawBitmap(itemIcons[3], x - 25.0f, y - 30.0f, paint);
                canvas.drawBitmap(number2, x - 35.0f, y + 15.0f, paint);
                break;
            case 3:
                Bitmap number3 = BitmapHelper.renderNumber(digitSheet, 3, 0);
                canvas.drawBitmap(itemIcons[1], x - 32.0f, y - 37.0f, paint);
                canvas.drawBitmap(number3, x, y + 15.0f, paint);
                break;
            case 4:
                Bitmap number4 = BitmapHelper.renderNumber(digitSheet, 100, 0);
                canvas.drawBitmap(itemIcons[3], x - 25.0f, y - 30.0f, paint);
                canvas.drawBitmap(number4, x - 35.0f, y + 15.0f, paint);
                break;
            case 5:
                canvas.drawBitmap(itemIcons[0], x - 70.0f, y - 47.0f, paint);
                break;
            case 6:
                Bitmap number6 = BitmapHelper.renderNumber(digitSheet, 1, 0);
                canvas.drawBitmap(itemIcons[1], x - 32.0f, y - 37.0f, paint);
                canvas.drawBitmap(number6, x, y + 15.0f, paint);
                break;
            case 7:
                Bitmap number7 = BitmapHelper.renderNumber(digitSheet, 1, 0);
                canvas.drawBitmap(itemIcons[2], x - 32.0f, y - 37.0f, paint);
                canvas.drawBitmap(number7, x, y + 15.0f, paint);
                break;
            case 8:
                Bitmap number8 = BitmapHelper.renderNumber(digitSheet, 100, 0);
                canvas.drawBitmap(itemIcons[3], x - 25.0f, y - 30.0f, paint);
                canvas.drawBitmap(number8, x - 35.0f, y + 15.0f, paint);
                break;
            case 9:
                Bitmap number9 = BitmapHelper.renderNumber(digitSheet, 500, 0);
                canvas.drawBitmap(itemIcons[3], x - 25.0f, y - 30.0f, paint);
                canvas.drawBitmap(number9, x - 35.0f, y + 15.0f, paint);
                break;
            case 10:
                Bitmap number10 = BitmapHelper.renderNumber(digitSheet, 1000, 0);
                canvas.drawBitmap(itemIcons[3], x - 25.0f, y - 30.0f, paint);
                canvas.drawBitmap(number10, x - 44.0f, y + 15.0f, paint);
                break;
            case 11:
                Bitmap number11 = BitmapHelper.renderNumber(digitSheet, 500, 0);
                canvas.drawBitmap(itemIcons[3], x - 25.0f, y - 30.0f, paint);
                canvas.drawBitmap(number11, x - 35.0f, y + 15.0f, paint);
                break;
            case 12:
                Bitmap number12 = BitmapHelper.renderNumber(digitSheet, 100, 0);
                canvas.drawBitmap(itemIcons[3], x - 25.0f, y - 30.0f, paint);
                canvas.drawBitmap(number12, x - 35.0f, y + 15.0f, paint);
                break;
            case 13:
                canvas.drawBitmap(itemIcons[5], x - 70.0f, y - 45.0f, paint);
                break;
            case 14:
                canvas.drawBitmap(itemIcons[4], x - 70.0f, y - 45.0f, paint);
                break;
        }
    }

    /**
     * Enters straight into the idle state, skipping the state 1 fade, with symbol 5 centred and no
     * offset.
     */
    public void init() {
        state = 2;
        timer = 0;
        reelIndex = 5;
        reelOffset = 0.0f;
        GameView2.playMusic(GameView2.gameMusic, GameView2.bossMusic, GameView2.menuMusic);
        // Each unlock granted by the highest symbols shrinks the reel: with unlocked[0] set,
        // symbol 14 drops out (count 14), and with unlocked[1] also set, 13 drops out as well
        // (count 13). With only unlocked[1] set, the count stays 15.
        reelCount = !Unlocks.unlocked[0] ? 15 : (!Unlocks.unlocked[1] ? 14 : 13);
        GameView2.playSoundEvent(2);
        host.sceneId = 32;
    }

    /**
     * Only states 2 and 5 react; a release counts only if it lands inside the button whose flag
     * the matching press set.
     */
    public void onTouchUp(float x, float y) {
        if (state != 2) {
            if (state == 5) {
                // The two areas overlap between x 216 and 225; there, a release first goes to the
                // left button if it was pressed, else to the right.
                if (x > 50.0f && x < 225.0f && y > 620.0f && y < 710.0f && leftHeld) {
                    leftHeld = false;
                    chosenOutcome = 1;
                } else if (!(x > 216.0f) || !(x < 390.0f) || !(y > 620.0f) || !(y < 710.0f) || !rightPressed) {
                    return;
                } else {
                    rightPressed = false;
                    chosenOutcome = 2;
                }
                // Either choice starts the 10-tick fade-out; update reads chosenOutcome when it
                // ends to pick the next scene.
                timer = 10;
                state = 10;
                return;
            }
            return;
        }

        // The back area (x over 320, y over 740) is tested before the spin area, so a release
        // there never starts a spin.
        if (!(x > 320.0f) || !(y > 740.0f) || !backPressed) {
            if (!(x > 150.0f) || !(x < 330.0f) || !(y > 620.0f) || !(y < 710.0f) || !spinPressed) {
                return;
            }
            spinPressed = false;
            startSpin();
            return;
        }
        backPressed = false;
        MenuScreen.pendingAction = 0;
        host.titleScene.loadBitmapsWithoutFlyer(host.resources);
        host.titleScene.startTransition();
    }

    /**
     * The same areas as onTouchUp, tested in the same order. The click sound plays only when a
     * press lands on a button.
     */
    public void onTouchDown(float x, float y) {
        if (state != 2) {
            if (state == 5) {
                if (x > 50.0f && x < 225.0f && y > 620.0f && y < 710.0f) {
                    leftHeld = true;
                } else if (!(x > 216.0f) || !(x < 390.0f) || !(y > 620.0f) || !(y < 710.0f)) {
                    return;
                } else {
                    rightPressed = true;
                }
            } else {
                return;
            }
        } else if (x > 320.0f && y > 740.0f) {
            backPressed = true;
        } else if (!(x > 150.0f) || !(x < 330.0f) || !(y > 620.0f) || !(y < 710.0f)) {
            return;
        } else {
            spinPressed = true;
        }
        GameView2.playSoundEvent(1);
    }

    public void onTouchMove(float x, float y) {
    }

    /**
     * Called once per tick; only states 0, 1, 3, 10, 21 and 22 change anything here.
     */
    public void update() {
        int currentState = state;
        if (currentState == 0) {
            timer++;
        } else if (currentState != 1) {
            if (currentState == 3) {
                // While the spin timer runs, the reel speeds up by 3 per tick up to 60 pixels a
                // tick. It starts from the last speed, which is 10 after a finished spin, so it
                // reaches 60 in 17 ticks.
                int remaining = timer - 1;
                timer = remaining;
                if (remaining > 0) {
                    reelOffset -= reelSpeed;
                    reelSpeed += 3.0f;
                    if (reelSpeed > 60.0f) {
                        reelSpeed = 60.0f;
                    }
                } else {
                    // Once the timer is spent, the reel slows by 2 per tick to a crawl of 10; from
                    // 60 that takes 25 ticks. It then keeps moving at 10 until a stop test passes.
                    float offset = reelOffset - reelSpeed;
                    reelOffset = offset;
                    reelSpeed -= 2.0f;
                    if (reelSpeed <= 10.0f) {
                        reelSpeed = 10.0f;
                        // Stop only when a symbol is close enough to the centre and is allowed to be won
                        if ((offset > -15.0f && reelIndex != 5 && reelIndex != 13 && reelIndex != 14) || (offset < -135.0f && reelIndex != 4 && reelIndex != 12 && reelIndex != 13)) {
                            // Near the end of a step the reel snaps forward to the next symbol.
                            // With reelCount 15, the excluded lists keep the landed symbol from
                            // ever being 5, 13 or 14. For example, at index 5 the crawl runs -10,
                            // -20 and on to -140, which is below -135, so it advances to index 6,
                            // stops there and grants outcome 6.
                            if (offset < -135.0f) {
                                advanceReel();
                            }
                            reelOffset = 0.0f;
                            state = 2;
                            timer = 0;
                            applyReward(reelIndex);
                        }
                    }
                }
                // Wraps a full symbol shift back into (-150, 0]; after a stop the offset is
                // already 0, so this never fires on the same tick.
                if (reelOffset <= -150.0f) {
                    advanceReel();
                }
            } else if (currentState == 22) {
                // Scroll-out to the hangar: 10 ticks of panel movement, then the host switches to
                // scene 15.
                int remaining = timer - 1;
                timer = remaining;
                if (remaining <= 0) {
                    host.sceneId = 15;
                }
            } else if (currentState == 21) {
                int remaining = timer - 1;
                timer = remaining;
                if (remaining <= 0) {
                    host.sceneId = 18;
                    // On the scroll-out to the upgrade screen, the tip scene also starts in scene
                    // 18, but only when both global flags are set.
                    if (GameView.pendingReset && MainActivity.tutorialOn) {
                        host.tipScene.start(5, 18);
                    }
                }
            } else if (currentState == 10) {
                int remaining = timer - 1;
                timer = remaining;
                if (remaining <= 0) {
                    // Resetting to 10 gives the next state (21 or 22) its own 10-tick scroll-out,
                    // which draw uses as the panel offset.
                    timer = 10;
                    GameView2.playSoundEvent(2);
                    int choice = chosenOutcome;
                    if (choice == 1) {
                        host.upgradeScene.loadBitmaps(host.resources);
                        host.upgradeScene.enterLevelSelect();
                        state = 21;
                    } else if (choice == 2) {
                        host.hangarScene.loadBitmaps(host.resources);
                        host.hangarScene.init();
                        state = 22;
                    }
                }
            }
        } else {
            // Fade-in: 10 ticks, matching the 25-per-tick alpha ramp in draw, then idle.
            int elapsed = timer + 1;
            timer = elapsed;
            if (elapsed >= 10) {
                timer = 0;
                state = 2;
            }
        }
    }
}
