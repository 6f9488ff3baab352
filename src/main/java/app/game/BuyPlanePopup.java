/*
 * Runs a modal popup over another scene, driven by `phase`. `reset` sets phase 0 and a `step`, and
 * `update` moves phase 0 to 1. Touches in phase 1 press the OK or back button. Each frame, `draw`
 * checks `resultCode`, hands control to `view.sceneId = returnSceneId` and starts a three-tick
 * phase 3 countdown, after which `update` drops the bitmaps. The step picks both the popup picture
 * and what OK does in `confirm`: show a rewarded ad, spend `GameScreen.totalScore` to set an
 * `Unlocks` flag and save, or show a not-enough-coins or success page.
 */
package app.game;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.obvitix.criticalraiden.MainActivity;
import com.obvitix.criticalraiden.R;

public class BuyPlanePopup
{
    Bitmap normalButton;
    Bitmap pressedButton;
    Bitmap popupImage;
    Bitmap backgroundImage;
    Bitmap backImage;

    /**
     * Popup state: 0 just reset, 1 taking touches, 2 drawn while a rewarded ad is requested
     * (touches ignored, since every handler checks for 1), 3 closing countdown.
     */
    int phase;
    int timer;
    /**
     * 0 while open, 1 after back is released on its button, 2 when OK ends the popup; draw closes
     * the popup on 1 or 2.
     */
    int resultCode;

    private boolean okPressed = false;
    private boolean backPressed = false;

    /**
     * Scene written to view.sceneId when the popup closes; 10 unless a caller changes it.
     */
    public byte returnSceneId = 10;

    /**
     * Current page: 1 ad offer, 2 ad reward received, 3 not enough coins, 4 to 6 plane offers
     * costing 5000, 20000 and 50000 for Unlocks slots 0 to 2, 7 purchase done; loadBitmaps maps
     * each value to its picture.
     */
    private byte step = 1;

    GameView2 view;
    public BuyPlanePopup(GameView2 view) {
        this.view = view;
    }

    /**
     * Runs only when OK is released after being pressed; steps 2 and 7 end the popup, step 3
     * returns to the step 1 ad offer and keeps it open, and other steps change page or spend
     * coins.
     */
    private void confirm() {
        switch (step) {
            case 1:
                GameView2.playSoundEvent(1);//确定键 点击
                // Phase 2 makes the touch handlers ignore input while the ad is shown; close()
                // puts the popup back in phase 1 with resultCode 2.
                phase = 2;
                MainActivity.instance.showRewardedAd();
                return;

            case 2:
                //popup_ad_reward_ok
                GameView2.playSound(8);
                okPressed = false;
                resultCode = 2;
                return;

            case 3:
                GameView2.playSoundEvent(1);
                step = 1;
                popupImage = BitmapFactory.decodeResource(view.resources, R.drawable.popup_ad_reward);
                okPressed = false;
                timer = 0;
                resultCode = 0;
                break;

            case 4:
            {
                GameView2.playSoundEvent(1);
                int cost = 5000;
                // Example: totalScore 3000 on step 4 fails 3000 < 5000, so the page turns to
                // not-enough-coins and nothing is spent; with 6000, 1000 remains and unlocked[0]
                // becomes true.
                if (GameScreen.totalScore < cost) {
                    //金币不够
                    step = 3;
                    popupImage = BitmapFactory.decodeResource(view.resources, R.drawable.popup_not_enough_coins);
                    okPressed = false;
                    timer = 0;
                    resultCode = 0;
                    break;
                }
                //购买NEW成功
                step = 7;
                popupImage = BitmapFactory.decodeResource(view.resources, R.drawable.popup_buy_plane_ok);
                okPressed = false;
                timer = 0;
                resultCode = 0;
                // The coins are taken and the unlock flag is set before saveConfig, so both are
                // saved together.
                GameScreen.totalScore -= cost;
                Unlocks.unlocked[0] = true;
                SaveManager.saveConfig();
                return;//购买
            }

            case 5:
            {
                GameView2.playSoundEvent(1);
                int cost = 20000;
                if (GameScreen.totalScore < cost) {
                    //金币不够
                    step = 3;
                    popupImage = BitmapFactory.decodeResource(view.resources, R.drawable.popup_not_enough_coins);
                    okPressed = false;
                    timer = 0;
                    resultCode = 0;
                    break;
                }
                //购买NEW成功
                step = 7;
                popupImage = BitmapFactory.decodeResource(view.resources, R.drawable.popup_buy_plane_ok);
                okPressed = false;
                timer = 0;
                resultCode = 0;
                GameScreen.totalScore -= cost;
                Unlocks.unlocked[1] = true;
                SaveManager.saveConfig();
                return;//购买
            }

            case 6:
            {
                GameView2.playSoundEvent(1);
                int cost = 50000;
                if (GameScreen.totalScore < cost) {
                    //金币不够
                    step = 3;
                    popupImage = BitmapFactory.decodeResource(view.resources, R.drawable.popup_not_enough_coins);
                    okPressed = false;
                    timer = 0;
                    resultCode = 0;
                    break;
                }
                //购买NEW成功
                step = 7;
                popupImage = BitmapFactory.decodeResource(view.resources, R.drawable.popup_buy_plane_ok);
                okPressed = false;
                timer = 0;
                resultCode = 0;
                GameScreen.totalScore -= cost;
                Unlocks.unlocked[2] = true;
                SaveManager.saveConfig();
                return;//购买
            }

            case 7:
                okPressed = false;
                resultCode = 2;
                return;

            default:
                break;

        }
    }

    // Ends the popup: resultCode 2 makes the next draw close it (the ad offer was taken).
    public void close() {
        resultCode = 2;
        okPressed = false;
        // Phase 1 keeps the draw block running, so on the next frame it sees resultCode 2 and
        // switches scene.
        phase = 1;
    }

    public void recycle() {
        normalButton = null;
        pressedButton = null;
        popupImage = null;
        backgroundImage = null;
        backImage = null;
    }

    /**
     * The popup picture follows the current step, so calling this after reset shows the matching
     * page; a step outside 1 to 7 keeps the previous popupImage.
     */
    public void loadBitmaps(Resources resources) {
        normalButton = BitmapFactory.decodeResource(resources, R.drawable.exit_yes1);
        pressedButton = BitmapFactory.decodeResource(resources, R.drawable.exit_yes2);
        backgroundImage = BitmapFactory.decodeResource(resources, R.drawable.sz_im);
        backImage = BitmapFactory.decodeResource(resources, R.drawable.sz_back1);
        int popupSrc;
        switch (step) {
            case 1: popupSrc = R.drawable.popup_ad_reward; break;
            case 2: popupSrc = R.drawable.popup_ad_reward_ok; break;
            case 3: popupSrc = R.drawable.popup_not_enough_coins; break;
            case 4: popupSrc = R.drawable.popup_buy_plane_2; break;
            case 5: popupSrc = R.drawable.popup_buy_plane_3; break;
            case 6: popupSrc = R.drawable.popup_buy_plane_4; break;
            case 7: popupSrc = R.drawable.popup_buy_plane_ok; break;
            default: popupSrc = 0; break;
        }
        if (popupSrc != 0) {
            popupImage = BitmapFactory.decodeResource(resources, popupSrc);
        }
    }

    public void draw(Canvas canvas, Paint paint) {
        // The 0x99 alpha black fill dims the scene behind; one corner piece is drawn at four
        // offsets, plain and through BitmapHelper variants, to form the panel frame.
        if (phase == 1 || phase == 2) {
            int dimColor = 0x99000000;
            canvas.drawColor(dimColor);
            canvas.drawBitmap(backgroundImage, 48, 280, paint);
            BitmapHelper.drawFlippedHorizontal(canvas, backgroundImage, 240, 280, paint);
            BitmapHelper.drawFlippedVertical(canvas, backgroundImage, 48, 452, paint);
            BitmapHelper.drawRotatedCulled(canvas, backgroundImage, 240, 452, 180, 192, 172, paint);
            canvas.drawBitmap(popupImage, 87, 370, paint);
            Bitmap back = backPressed ? backImage : backImage;
            canvas.drawBitmap(back, 360, 310, paint);
            Bitmap btn = okPressed ? pressedButton : normalButton;
            canvas.drawBitmap(btn, 153, 475, paint);
            // Setting phase 3 here stops this block from running on later frames, so the scene
            // switch happens once.
            if (resultCode == 1 || resultCode == 2) {
                // Close the popup and switch to the scene stored in returnSceneId
                view.sceneId = returnSceneId;
                phase = 3;
                timer = 3;
            }
        }
    }

    /**
     * The reason becomes the page shown; phase 0 keeps touches off until the next update, and the
     * view moves to scene 31 meanwhile.
     */
    public void reset(byte reason) {
        phase = 0;
        timer = 0;
        resultCode = 0;
        view.sceneId = 31;
        step = reason;
    }

    public void onTouchDown(float x, float y) {
        if (phase == 1) {
            // These hit boxes surround the OK button drawn at 153,475 and the back picture at
            // 360,310; onTouchMove and onTouchUp test the same rectangles.
            boolean okHit = (x > 150 && x < 325 && y > 470 && y < 560);
            boolean backHit = (x > 350 && y > 300 && x < 415 && y < 355);
            // A press is only recorded when it starts on a button, and playSoundEvent(1) runs only
            // then.
            if (okHit && !okPressed) {
                okPressed = true;
            } else if (backHit) {
                backPressed = true;
            } else {
                return;
            }
            GameView2.playSoundEvent(1);
        }
    }

    public void onTouchMove(float x, float y) {
        if (phase == 1) {
            boolean okHit = (x > 150 && x < 325 && y > 470 && y < 560);
            boolean backHit = (x > 350 && y > 300 && x < 415 && y < 355);
            // Dragging off a pressed button clears it, so a later release there does nothing; one
            // move clears at most one flag.
            if (!okHit && okPressed) {
                okPressed = false;
            } else if (!backHit && backPressed) {
                backPressed = false;
            }
        }
    }

    public void onTouchUp(float x, float y) {
            if (phase == 1) {
            boolean okHit = (x > 150 && x < 325 && y > 470 && y < 560);
            boolean cancelHit = (x > 350 && y > 300 && x < 415 && y < 355);
            // OK acts only if the press began on the button and the finger is still on it at
            // release.
            if (okHit && okPressed) {
                confirm();
            } else if (cancelHit && backPressed) {
                backPressed = false;
                resultCode = 1;
            }
        }
    }

    public void update() {
        switch (phase) {
            case 0:
                phase = 1;
                break;
            case 3:
                // draw sets timer to 3, so recycle runs on the third update in phase 3; the
                // pre-decrement then goes below zero, so it does not run again.
                if (--timer == 0) {
                    recycle();
                }
                break;
        }
    }
}
