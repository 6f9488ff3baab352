package app.game;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.obvitix.criticalraiden.MainActivity;
import com.obvitix.criticalraiden.R;

public class ExitDialog {
    Bitmap bmpBack;
    Bitmap bmpIm;
    Bitmap bmpYes1;
    Bitmap bmpYes2;
    Bitmap bmpZi;
    GameView2 game;
    /**
     * Only state 1 draws the overlay and accepts touches; show() sets it and open() clears it.
     */
    int state;		// 状态0 非激活， 状态1 激活
    /**
     * 0 means nothing chosen, 1 is the back button (returns to scene 10) and 2 is the yes button
     * (stops the game and finishes the activity); draw() carries out the choice, not onRelease().
     */
    int choice;
    /**
     * Set when a press starts inside a button, so a release counts only if the same button was
     * pressed first.
     */
    private boolean yesPressed = false;
    private boolean backPressed = false;

    public ExitDialog(GameView2 game) {
        this.game = game;
    }

    /**
     * Only drops the references; loadBitmaps() must run again before draw() reaches state 1.
     */
    public void recycleBitmaps(){
        this.bmpYes1 = null;
        this.bmpYes2 = null;
        this.bmpZi = null;
        this.bmpIm = null;
        this.bmpBack = null;
    }

    public void loadBitmaps(Resources resources){

        this.bmpYes1 = BitmapFactory.decodeResource(resources, R.drawable.exit_yes1);
        this.bmpYes2 = BitmapFactory.decodeResource(resources, R.drawable.exit_yes2);
        this.bmpZi = BitmapFactory.decodeResource(resources, R.drawable.exit_zi);
        this.bmpIm = BitmapFactory.decodeResource(resources, R.drawable.sz_im);
        this.bmpBack = BitmapFactory.decodeResource(resources, R.drawable.sz_back1);
    }

    public void draw(Canvas canvas, Paint paint){//对话框

        switch(this.state){
            case 0:
                this.game.titleScene.draw(canvas, paint);
                break;

            case 1:
                this.game.titleScene.draw(canvas, paint);
                // Dims the title scene with black at alpha 0x99, about 60% opacity.
                canvas.drawColor(0x99000000);//绘制颜色
                canvas.drawBitmap(this.bmpIm, 48.0f, 280.0f, paint);//贴图，指定图片的位置
                // The frame is built from one corner bitmap drawn four times: plain, mirrored,
                // flipped and rotated.
                BitmapHelper.drawFlippedHorizontal(canvas, this.bmpIm, 240.0f, 280.0f, paint);
                BitmapHelper.drawFlippedVertical(canvas, this.bmpIm, 48.0f, 452.0f, paint);
                BitmapHelper.drawRotatedCulled(canvas, this.bmpIm, 240.0f, 452.0f, 180.0f, 192.0f, 172.0f, paint);
                canvas.drawBitmap(this.bmpZi, 87.0f, 370.0f, paint);
                canvas.drawBitmap(this.bmpBack, 360.0f, 310.0f, paint);
                Bitmap yesButton = true == this.yesPressed ? this.bmpYes2 : this.bmpYes1;
                canvas.drawBitmap(yesButton, 153.0f, 475.0f, paint);				// 绘制按钮
                // choice is not reset here, so this branch repeats every frame until open() clears
                // it.
                if(this.choice == 1){
                    MenuScreen.pendingAction = 0;
                    this.game.sceneId = 10;
                }else if(this.choice == 2){
                    GameView2.running = false;
                    MainActivity.instance.finish();
                }

                return;

        }

    }

    /**
     * Hides the overlay and clears any earlier choice, so show() must be called again to
     * reactivate it.
     */
    public void open(){
        this.state = 0;
        this.choice = 0;
        this.game.sceneId = 30;
    }

    public void onPress(float x, float y){
        if(this.state == 1){
            // The yes box is 150<x<325, 470<y<560 and the back box is 350<x<415, 300<y<355; the
            // sound plays only on a hit.
            if(x > 150f && x < 325f && y > 470f && y < 560f){
                this.yesPressed = true;
            }
            else{
                if(!(x > 350f && y > 300f && x < 415f && y < 355f)){
                    return;
                }
                this.backPressed = true;
            }
            GameView2.playSoundEvent(1);
        }

    }

    public void onMove(float x, float y){
        if(this.state == 1){
            // Dragging out of a pressed button cancels it; for example, press at (200,500) then
            // move to (100,500) clears yesPressed, so the release picks nothing.
            if((x > 150f && x < 325f && y > 470f && y < 560f) || false == this.yesPressed){
                if(!(x > 350f && y > 300f && x < 415f && y < 355f) && true == this.backPressed){
                    this.backPressed = false;
                }
            }
            else{
                this.yesPressed = false;
            }
        }

    }

    public void onRelease(float x, float y){
        if(this.state == 1){
            if(x > 150f && x < 325f && y > 470f && y < 560f && true == this.yesPressed){
                this.yesPressed = false;
                this.choice = 2;
            }
            else if(x > 350f && y > 300f && x < 415f && y < 355f && true == this.backPressed){
                this.backPressed = false;
                this.choice = 1;
            }

        }
    }

    public void show(){		// 触发显示对话框
        // Only moves state from 0 to 1, so repeated calls do nothing.
        if(this.state == 0){
            this.state = 1;
        }
    }
}
