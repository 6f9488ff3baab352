/*
 * Draws a settings panel over the title scene. It has sound on/off buttons, a back button and a
 * help button. Touching a sound button changes `GameView2.soundOn` at once, and that flag also
 * picks the button pictures. Back and help are pressed on touch down, cleared when the finger
 * slides off, and act on release. Back switches to scene 10, help resets the help scene and loads
 * its bitmaps, and both save the config first.
 */
package app.game;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.obvitix.criticalraiden.R;

public class SettingsScreen
{
    Bitmap background;
    Bitmap ziButton;
    Bitmap backImage;
    Bitmap anButton;
    Bitmap an1Button;
    Bitmap kaButton;
    Bitmap guanButton;
    Bitmap helpNormal;
    Bitmap helpHover;
    private boolean backPressed = false;
    private boolean helpPressed = false;

    GameView2 view;
    public SettingsScreen(GameView2 view) {
        this.view = view;
    }

    public void recycle() {
        background = null;
        ziButton = null;
        backImage = null;
        anButton = null;
        an1Button = null;
        kaButton = null;
        guanButton = null;
        helpNormal = null;
        helpHover = null;
    }

    public void loadBitmaps(Resources resources) {
        background = BitmapFactory.decodeResource(view.resources, R.drawable.sz_im);
        ziButton = BitmapFactory.decodeResource(view.resources, R.drawable.sz_zi);
        backImage = BitmapFactory.decodeResource(view.resources, R.drawable.sz_back1);
        anButton = BitmapFactory.decodeResource(view.resources, R.drawable.sz_an);
        an1Button = BitmapFactory.decodeResource(view.resources, R.drawable.sz_an1);
        kaButton = BitmapFactory.decodeResource(view.resources, R.drawable.sz_ka);
        guanButton = BitmapFactory.decodeResource(view.resources, R.drawable.sz_guan);
        helpNormal = BitmapFactory.decodeResource(view.resources, R.drawable.setting_help_btn_nor);
        helpHover = BitmapFactory.decodeResource(view.resources, R.drawable.setting_help_btn_hov);
    }

    public void draw(Canvas canvas, Paint paint) {
        // The title scene is painted first, so the settings panel appears on top of it.
        view.titleScene.draw(canvas, paint);
        // Dim overlay
        canvas.drawColor(0x99000000);
        canvas.drawBitmap(background, 48, 280, paint);
        BitmapHelper.drawFlippedHorizontal(canvas, background, 240, 280, paint);
        BitmapHelper.drawFlippedVertical(canvas, background, 48, 452, paint);
        BitmapHelper.drawRotatedCulled(canvas, background, 240, 452, 180, 192, 172, paint);
        canvas.drawBitmap(ziButton, 147, 370, paint);

        Bitmap back = backPressed ? backImage : backImage;
        canvas.drawBitmap(back, 360, 310, paint);

        // The active setting's position shows anButton and the other shows an1Button; the two
        // pictures swap when soundOn changes.
        Bitmap soundOffBtn = GameView2.soundOn ? an1Button : anButton;
        Bitmap soundOnBtn  = GameView2.soundOn ? anButton : an1Button;

        canvas.drawBitmap(soundOnBtn, 145, 428, paint);  // sound on
        canvas.drawBitmap(soundOffBtn, 337, 428, paint);  // sound off

        canvas.drawBitmap(kaButton, 95, 433, paint);
        canvas.drawBitmap(guanButton, 287, 433, paint);

        Bitmap helpDraw = helpPressed ? helpHover : helpNormal;

        canvas.drawBitmap(helpDraw, 157, 503, paint);
    }

    public void openMenu() {
        view.sceneId = 12;
    }

    public void onTouchDown(float x, float y) {
        // The left band (x 90 to 210) turns sound on; the tap sound plays after the flag is set,
        // and only when it changes.
        if(y > 430 && (y < 475) && (x > 90) && (x < 210)) {
            if(!GameView2.soundOn) {
                GameView2.soundOn = true;
                // playMusic is called only after soundOn changes, with all three tracks.
                GameView2.playMusic(GameView2.gameMusic,GameView2.bossMusic,GameView2.menuMusic);
                GameView2.playSoundEvent(1);
            }
        }else if(y > 430 && (y < 475) && (x > 280) && (x < 390)) {
            //关音菜
            GameView2.playSoundEvent(1);
            if(GameView2.soundOn) {
                GameView2.soundOn = false;
                GameView2.playMusic(GameView2.gameMusic,GameView2.bossMusic,GameView2.menuMusic);
            }
        }else if(x > 350 && y > 300 && x < 415 && y < 355) {
            GameView2.playSoundEvent(1);//返回按钮
            backPressed = true;
        }else if(x >= 157 && y > 503 && x <= 330 && y <= 585) {
            //帮助按钮
            GameView2.playSoundEvent(1);
            helpPressed = true;
        }
    }

    public void onTouchMove(float x, float y) {
        boolean backHit   = (x > 350 && y > 300 && x < 415 && y < 355);
        boolean helpHit   = (x >= 157 && y > 503 && x <= 330 && y <= 585);
        // Sliding off a pressed button drops the press, so a release elsewhere does nothing; one
        // move clears at most one flag.
        if (!backHit && backPressed) {
            backPressed = false;
        } else if (!helpHit && helpPressed) {
            helpPressed = false;
        }
    }

    public void onTouchUp(float x, float y) {
        boolean backHit   = (x > 350 && y > 300 && x < 415 && y < 355);
        boolean helpHit   = (x >= 157 && y > 503 && x <= 330 && y <= 585);

        // Back works only if the press started on the button and the release is still on it;
        // pendingAction is cleared and the config saved before leaving.
        if (backHit && backPressed) {
            backPressed = false;
            view.sceneId = 10;

            MenuScreen.pendingAction = 0;
            SaveManager.saveConfig();
        } else if(helpHit && helpPressed) {
            helpPressed = false;
            MenuScreen.pendingAction = 0;
            SaveManager.saveConfig();
            view.helpScene.reset();
            view.helpScene.loadBitmaps(view.resources);
        }
    }

    public void update() {

    }
}
