/*
 * Animates and handles a help and about screen in three phases driven by update: phase 0 fades it
 * in, phase 1 takes touches, and phase 2 fades it out and hands control back through
 * titleScene.startTransition. Touches in the button strip pick which of two text panels fades in,
 * and a press and release in the lower-right corner leaves the screen. reset must run before the
 * first update, because it seeds fadeStep and the phase. loadBitmaps must run before draw.
 */
package app.game;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.obvitix.criticalraiden.MainActivity;
import com.obvitix.criticalraiden.R;

public class HelpScreen {
   Bitmap helpImage;
   Bitmap helpButton;
   Bitmap aboutButton;
   Bitmap aboutText;
   Bitmap helpText;
   int phase;
   int side;
   int slide;
   int fadeStep;
   int leftAlpha;
   int rightAlpha;
   /**
    * Set by a press in the lower-right exit area and cleared when the finger moves out of it, so
    * only a press and a release both inside that area exits.
    */
   private boolean exitArmed = false;
   GameView2 game;

   public HelpScreen(GameView2 game) {
      this.game = game;
   }

   public void recycle() {
      this.helpImage = null;
      this.helpButton = null;
      this.aboutButton = null;
      this.aboutText = null;
      this.helpText = null;
   }

   public void loadBitmaps(Resources resources) {
      this.helpImage = BitmapFactory.decodeResource(this.game.resources, R.drawable.help_im);
      this.helpButton = BitmapFactory.decodeResource(this.game.resources, R.drawable.help_help);
      this.aboutButton = BitmapFactory.decodeResource(this.game.resources, R.drawable.help_about);
      this.helpText = BitmapHelper.loadAssetBitmap("help.png", MainActivity.instance);
      this.aboutText = BitmapHelper.loadAssetBitmap("about.png", MainActivity.instance);
   }

   public void draw(Canvas canvas, Paint paint) {
      canvas.drawBitmap(MenuScreen.backgroundBitmap, 0.0F, 0.0F, paint);
      switch(this.phase) {
      case 0:
      case 2:
         // fadeStep counts 10 down to 0 on entry, so alpha runs from 0 to 250; on exit it counts
         // back up, fading out the same way.
         paint.setAlpha(255 - this.fadeStep * 25 - 5);
         canvas.drawBitmap(this.helpImage, 17.0F, 290.0F, paint);
         canvas.drawBitmap(this.helpButton, 34.0F, 647.0F, paint);
         canvas.drawBitmap(this.aboutButton, 244.0F, 647.0F, paint);
         paint.setAlpha(255);
         this.game.titleScene.drawBanners(canvas, this.fadeStep, paint);
         GameScreen.drawBottomBanner(canvas, paint, this.slide, this.exitArmed);
         break;
      case 1:
         canvas.drawBitmap(this.helpImage, 17.0F, 290.0F, paint);
         // leftAlpha and rightAlpha range from 0 to 5, giving button alpha 155 to 255 and, when
         // shown, text alpha 55 to 255.
         paint.setAlpha(155 + this.leftAlpha * 20);
         canvas.drawBitmap(this.helpButton, 34.0F, 647.0F, paint);
         paint.setAlpha(155 + this.rightAlpha * 20);
         canvas.drawBitmap(this.aboutButton, 244.0F, 647.0F, paint);
         if(this.leftAlpha > 0) {
            paint.setAlpha(5 + this.leftAlpha * 50);
            // Centers the text bitmap on x = 240.
            canvas.drawBitmap(this.helpText, 240 - this.helpText.getWidth() / 2, 350.0F, paint);
         }

         if(this.rightAlpha > 0) {
            paint.setAlpha(5 + this.rightAlpha * 50);
            canvas.drawBitmap(this.aboutText, 240 - this.aboutText.getWidth() / 2, 350.0F, paint);
         }

         paint.setAlpha(255);
         this.game.titleScene.drawBanners(canvas, 0, paint);
         GameScreen.drawBottomBanner(canvas, paint, 10, this.exitArmed);
      }

   }

   public void reset() {
      this.phase = 0;
      this.slide = 0;
      this.fadeStep = 10;
      this.leftAlpha = 0;
      this.rightAlpha = 0;
      GameView2.playSoundEvent(2);
      this.game.sceneId = 11;
   }

   public void onTouchDown(float x, float y) {
      if(this.phase == 1) {
         // The strip between y 640 and 720 selects a side by which half of x = 240 was touched.
         // Elsewhere only the lower-right exit area counts, and other touches return without a
         // sound.
         if(y > 640.0F && y < 720.0F) {
            if(x < 240.0F) {
               this.side = 1;
            } else {
               this.side = 2;
            }
         } else {
            if(!(y > 720.0F) || !(x > 320.0F)) {
               return;
            }

            this.exitArmed = true;
         }

         GameView2.playSoundEvent(1);
      }

   }

   public void onTouchMove(float x, float y) {
      if(this.phase == 1 && (!(y > 720.0F) || !(x > 320.0F))) {
         if(this.exitArmed) {
            this.exitArmed = false;
         }
      }

   }

   public void onTouchUp(float x, float y) {
      if(this.phase == 1 && y > 720.0F && x > 320.0F && this.exitArmed) {
         this.exitArmed = false;
         this.phase = 2;
         this.fadeStep = 0;
      }

   }

   /**
    * In phase 1 the chosen side gains one alpha step per frame and the other loses one, so
    * switching sides crossfades over five frames.
    */
   public void update() {
      switch(this.phase) {
      case 0:
         --this.fadeStep;
         ++this.slide;
         // After ten frames slide has reached 10; setting side to 1 makes the help text fade in
         // first.
         if(this.fadeStep <= 0) {
            this.slide = 10;
            this.phase = 1;
            this.side = 1;
         }
         break;
      case 1:
         if(this.side == 1) {
            if(this.leftAlpha < 5) {
               ++this.leftAlpha;
            }

            if(this.rightAlpha > 0) {
               --this.rightAlpha;
            }
         } else if(this.side == 2) {
            if(this.rightAlpha < 5) {
               ++this.rightAlpha;
            }

            if(this.leftAlpha > 0) {
               --this.leftAlpha;
            }
         }
         break;
      case 2:
         ++this.fadeStep;
         --this.slide;
         // Once fadeStep is back at 10 the screen is fully faded, and the menu action 0 is set
         // before the title scene transition starts.
         if(this.fadeStep >= 10) {
            MenuScreen.pendingAction = 0;
            this.game.titleScene.startTransition();
         }
      }

   }
}
