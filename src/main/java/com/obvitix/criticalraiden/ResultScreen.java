/*
 * Runs the menu shown over the frozen level while play is paused. reset sets GameScreen.paused and
 * scene 25, and the rows slide in over 10 updates before input opens. A press marks a row, moving
 * out of its band unmarks it, and a release on a still-marked row stores it and starts a 4-frame
 * delay. After that, rows 0 and 1 slide out and then resume the level or go to the title, while
 * row 2 toggles sound at once and saves it. frameTimer serves both the slides and the delay, so
 * touches also require it to be 0.
 */
package com.obvitix.criticalraiden;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaPlayer;

import app.game.GameScreen;
import app.game.MenuScreen;
import app.game.GameView2;
import app.game.SaveManager;

/**
 * Main menu overlay with four buttons. In state 0 the buttons slide in, state 1 takes input and
 * state 20 slides them out. Input is accepted only in state 1 while frameTimer is 0.
 */
public class ResultScreen
{
    GameView2 gameView;
    /**
     * 0 sliding in, 1 showing, 20 sliding out; update and draw ignore other values.
     */
    int state;
    /**
     * Slide position 0 to 10 in states 0 and 20, and the 4-to-0 selection delay in state 1.
     */
    int frameTimer;
    /**
     * Row index 0 to 3 stored on release and read when the delay or slide-out ends.
     */
    int selectedOption;
    /**
     * Five images for four rows, because the sound row swaps between two images.
     */
    Bitmap[] buttonBitmaps = new Bitmap[5];
    Bitmap[] pressedBitmaps = new Bitmap[5];
    /**
     * Maps each button row to a bitmap index. Slot 2 is switched between 2 and 3 to match
     * GameView2.soundOn.
     */
    byte[] bitmapOrder = {0, 1, 2, 4};
    /**
     * Indexed by row, not by bitmap.
     */
    private boolean[] pressed = {false, false, false, false};

    public ResultScreen(GameView2 view) {
        this.gameView = view;
    }

    /**
     * Only drops references; loadBitmaps must run again before the next draw.
     */
    public void clearBitmaps() {
        for (int i = 0; i < this.buttonBitmaps.length; ++i) {
            this.buttonBitmaps[i] = null;
        }
        for (int j = 0; j < this.pressedBitmaps.length; ++j) {
            this.pressedBitmaps[j] = null;
        }
    }

    public void loadBitmaps(Resources res) {
        this.buttonBitmaps[0] = BitmapFactory.decodeResource(this.gameView.resources, R.drawable.gm_an1);
        this.buttonBitmaps[1] = BitmapFactory.decodeResource(this.gameView.resources, R.drawable.gm_an2);
        this.buttonBitmaps[2] = BitmapFactory.decodeResource(this.gameView.resources, R.drawable.gm_an3);
        this.buttonBitmaps[3] = BitmapFactory.decodeResource(this.gameView.resources, R.drawable.gm_an4);
        this.buttonBitmaps[4] = BitmapFactory.decodeResource(this.gameView.resources, R.drawable.gm_an5);

        this.pressedBitmaps[0] = BitmapFactory.decodeResource(this.gameView.resources, R.drawable.gm_l1);
        this.pressedBitmaps[1] = BitmapFactory.decodeResource(this.gameView.resources, R.drawable.gm_l2);
        this.pressedBitmaps[2] = BitmapFactory.decodeResource(this.gameView.resources, R.drawable.gm_l3);
        this.pressedBitmaps[3] = BitmapFactory.decodeResource(this.gameView.resources, R.drawable.gm_l4);
        this.pressedBitmaps[4] = BitmapFactory.decodeResource(this.gameView.resources, R.drawable.gm_l5);
    }

    public void returnToTitle() {
        // Music is switched before the title transition starts, and paused is cleared and settings
        // saved after it.
        GameView2.playMusic(GameView2.gameMusic, GameView2.bossMusic, GameView2.menuMusic);
        MenuScreen.pendingAction = 0;
        this.gameView.titleScene.loadBitmapsWithoutFlyer(this.gameView.resources);
        this.gameView.titleScene.startTransition();
        GameScreen.paused = false;
        SaveManager.saveConfig();
    }

    public void draw(final Canvas canvas, final Paint paint) {
        switch (this.state) {
            case 0:
            case 20: {
                // Buttons slide in from alternating sides while the background darkens
                this.gameView.levelScene.drawLayers(canvas, paint);
                // The alpha grows with frameTimer. At frameTimer 10 it is 150 << 24, a black layer
                // at alpha 150.
                canvas.drawColor(this.frameTimer * 15 << 24);
                // The length of bitmapOrder sets the row count, four rows.
                for (int i = 0; i < this.bitmapOrder.length; ++i) {
                    Bitmap button;
                    int x;
                    if (i % 2 == 0) {
                        button = this.buttonBitmaps[this.bitmapOrder[i]];
                        // Even rows move right and odd rows move left. At frameTimer 10 both give
                        // x = 83 (400 - 317 and 483 - 400), the resting x used in state 1.
                        x = this.frameTimer * 40 - 317;
                    } else {
                        button = this.buttonBitmaps[this.bitmapOrder[i]];
                        x = 483 - this.frameTimer * 40;
                    }
                    // Rows are 120 px apart, starting at y = 200.
                    canvas.drawBitmap(button, x, 200 + i * 120, paint);
                }
                break;
            }
            case 1: {
                this.gameView.levelScene.drawLayers(canvas, paint);
                canvas.drawColor(-1778384896);
                for (int j = 0; j < this.bitmapOrder.length; ++j) {
                    // A marked row swaps to its pressed image at the same bitmap index.
                    final Bitmap button = this.pressed[j] ? this.pressedBitmaps[this.bitmapOrder[j]] : this.buttonBitmaps[this.bitmapOrder[j]];
                    // Rows rest at x 83, where the slide ends.
                    canvas.drawBitmap(button, 83.0f, 200 + j * 120, paint);
                }
                break;
            }
        }
    }

    /**
     * Also sets sceneId 25, which makes onResume use the menu music order.
     */
    public void reset() {
        // Stays true until row 0 resumes play or returnToTitle runs.
        GameScreen.paused = true;
        this.state = 0;
        // Starting at 0 places the rows at their off-screen slide start.
        this.frameTimer = 0;
        if (GameView2.soundOn) {
            // Keeps the sound button image in line with the current setting.
            this.bitmapOrder[2] = 3;
        } else {
            // So the sound row shows image 3 with sound on and 2 with it off, the same mapping
            // update uses when toggling.
            this.bitmapOrder[2] = 2;
        }
        this.gameView.sceneId = 25;
    }

    public void onTouchDown(final float x, final float y) {
        // A non-zero frameTimer in state 1 means a selection is pending, so no new presses
        // register.
        if (this.state == 1 && this.frameTimer == 0) {
            if (y > 175.0f && y < 655.0f) {
                if (x > 80.0f && x < 400.0f) {
                    // The band from 175 to 655 is split into four rows of 120 px. For example, y =
                    // 400 gives (400 - 175) / 120 = 1. The strict bounds keep the index between 0
                    // and 3.
                    final int touchedButtonIndex = (int)((y - 175.0f) / 120.0f);
                    // Only marks the row; the action waits for the release.
                    this.pressed[touchedButtonIndex] = true;
                    GameView2.playSoundEvent(1);
                }
            }
        }
    }

    public void onTouchMove(final float x, final float y) {
        if (this.state == 1 && this.frameTimer == 0) {
            // A button stays pressed only while the release point is inside its own band, from 175
            // + 120i to 295 + 120i, with x between 80 and 400.
            if (y <= 175.0f || y >= 295.0f || x <= 80.0f || x >= 400.0f) {
                if (this.pressed[0]) {
                    this.pressed[0] = false;
                }
            }
            if (y <= 295.0f || y >= 415.0f || x <= 80.0f || x >= 400.0f) {
                if (this.pressed[1]) {
                    this.pressed[1] = false;
                }
            }
            if (y <= 415.0f || y >= 535.0f || x <= 80.0f || x >= 400.0f) {
                if (this.pressed[2]) {
                    this.pressed[2] = false;
                }
            }
            // Moving only clears marks; sliding onto another row does not mark it.
            if (y <= 535.0f || y >= 655.0f || x <= 80.0f || x >= 400.0f) {
                if (this.pressed[3]) {
                    this.pressed[3] = false;
                }
            }
        }
    }

    public void onTouchUp(final float x, final float y) {
        if (this.state == 1 && this.frameTimer == 0) {
            if (y > 175.0f && y < 655.0f) {
                if (x > 80.0f && x < 400.0f) {
                    // y 640 gives (640 - 175) / 120 = 3.875, truncated to row 3.
                    final int buttonIndex = (int)((y - 175.0f) / 120.0f);
                    // A button counts only if it is still flagged from onTouchDown. Setting
                    // frameTimer to 4 delays the action by four updates and blocks further input.
                    if (this.pressed[buttonIndex]) {
                        this.pressed[buttonIndex] = false;
                        this.selectedOption = buttonIndex;
                        this.frameTimer = 4;
                    }
                }
            }
        }
    }

    public void update() {
        switch (this.state) {
            case 0: {
                // After 10 frames the slide-in ends at frameTimer 0, which is what enables input.
                if (++this.frameTimer >= 10) {
                    this.frameTimer = 0;
                    this.state = 1;
                    break;
                }
                break;
            }
            case 1: {
                if (this.frameTimer > 0) {
                    // From 4 the delay reaches 0 on the fourth update after the release, and the
                    // option acts then.
                    --this.frameTimer;
                    if (this.frameTimer <= 0) {
                        final int selectedOption = this.selectedOption;
                        if (selectedOption == 0 || selectedOption == 1) {
                            // Options 0 and 1 first run a 10-frame slide-out in state 20, and act
                            // when it ends.
                            this.state = 20;
                            this.frameTimer = 10;
                            break;
                        }
                        // Option 2 toggles sound
                        if (selectedOption == 2) {
                            if (GameView2.soundOn) {
                                GameView2.soundOn = false;
                                // The row image follows the new setting at once, without waiting
                                // for reset.
                                this.bitmapOrder[2] = 2;
                                // playMusic is also called when turning sound off, with the same
                                // order startGame uses.
                                GameView2.playMusic(GameView2.gameMusic, GameView2.bossMusic, GameView2.menuMusic);
                            } else {
                                GameView2.soundOn = true;
                                this.bitmapOrder[2] = 3;
                                // With bossSlot at 10, bossMusic is passed last instead of
                                // gameMusic.
                                if (GameScreen.bossSlot == 10) {
                                    GameView2.playMusic(GameView2.menuMusic, GameView2.gameMusic, GameView2.bossMusic);
                                } else {
                                    GameView2.playMusic(GameView2.menuMusic, GameView2.bossMusic, GameView2.gameMusic);
                                }
                            }
                            // Sound changes are saved immediately; state stays 1 and frameTimer is
                            // 0, so the menu takes input again.
                            SaveManager.saveConfig();
                            break;
                        }
                        break;
                    }
                    break;
                }
                break;
            }
            case 20: {
                // frameTimer counts down from 10, mirroring the slide-in positions in reverse.
                if (--this.frameTimer <= 0) {
                    final int selectedOption = this.selectedOption;
                    if (selectedOption == 0) {
                        GameScreen.paused = false;
                        // Resuming only unpauses and sets scene 20; this object's images are not
                        // cleared here.
                        this.gameView.sceneId = 20;
                        break;
                    }
                    if (selectedOption == 1) {
                        // Leaves the level through the title transition, which also unpauses and
                        // saves.
                        this.returnToTitle();
                        break;
                    }
                    break;
                }
                break;
            }
        }
    }
}
