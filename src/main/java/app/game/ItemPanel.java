/*
 * Shows a reward panel over another scene as a short per-frame animation: an icon slides in, a
 * frame grows, item bitmaps chosen by kind are displayed, then everything slides and fades away
 * and the earlier scene is restored. reset sets kind and the return scene and switches the game to
 * scene 7. After that, update advances phase and timer each frame, and draw renders the current
 * phase on top of drawScene for the return scene. loadBitmaps and clearBitmaps are called from
 * update on their own frames, so the bitmaps exist only from the first frame of phase 0 to the
 * first frame of phase 5.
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

public class ItemPanel {
   /**
    * Chooses both the bitmaps loaded in loadBitmaps and the layout in drawItems; the two switches
    * must agree on how many entries items holds.
    */
   int kind;
   /**
    * Scene drawn beneath the panel and restored when it closes.
    */
   int returnSceneId;
   int phase;
   int timer;
   Bitmap[] items;
   Bitmap frame;
   Bitmap icon;
   GameView2 game;

   public ItemPanel(GameView2 game) {
      this.game = game;
   }

   /**
    * Expects items to have been allocated by loadBitmaps.
    */
   public void clearBitmaps() {
      this.icon = null;
      this.frame = null;

      for(int index = 0; index < this.items.length; ++index) {
         this.items[index] = null;
      }

      this.items = null;
   }

   public void loadBitmaps(Resources resources) {
      // The icon is mirrored once, at load time.
      this.icon = BitmapHelper.flipHorizontal(BitmapFactory.decodeResource(resources, R.drawable.jx_im));
      this.frame = BitmapFactory.decodeResource(resources, R.drawable.jx_kuang1);
      switch(this.kind) {
      case 0:
         this.items = new Bitmap[2];
         this.items[0] = BitmapFactory.decodeResource(resources, R.drawable.jl_zi1);
         this.items[1] = BitmapFactory.decodeResource(resources, R.drawable.mr_zi_sj500);
         break;
      case 1:
         this.items = new Bitmap[3];
         this.items[0] = BitmapFactory.decodeResource(resources, R.drawable.jl_zi1);
         this.items[1] = BitmapFactory.decodeResource(resources, R.drawable.jl_zi_bs);
         this.items[2] = BitmapFactory.decodeResource(resources, R.drawable.jl_zi_bh);
         break;
      case 2:
         this.items = new Bitmap[2];
         this.items[0] = BitmapFactory.decodeResource(resources, R.drawable.jl_zi1);
         this.items[1] = BitmapFactory.decodeResource(resources, R.drawable.mr_zi_sj1000);
         break;
      case 3:
         this.items = new Bitmap[3];
         this.items[0] = BitmapFactory.decodeResource(resources, R.drawable.jl_zi1);
         this.items[1] = BitmapFactory.decodeResource(resources, R.drawable.jl_zi_sm);
         this.items[2] = BitmapFactory.decodeResource(resources, R.drawable.jl_zi_bs);
         break;
      case 4:
         this.items = new Bitmap[2];
         this.items[0] = BitmapFactory.decodeResource(resources, R.drawable.jl_zi1);
         this.items[1] = BitmapFactory.decodeResource(resources, R.drawable.mr_zi_sj1500);
         break;
      case 5:
         this.items = new Bitmap[2];
         this.items[0] = BitmapFactory.decodeResource(resources, R.drawable.jl_zi1);
         this.items[1] = BitmapFactory.decodeResource(resources, R.drawable.mr_zi_sj2000);
         break;
      case 6:
         this.items = new Bitmap[4];
         this.items[0] = BitmapFactory.decodeResource(resources, R.drawable.jl_zi1);
         this.items[1] = BitmapFactory.decodeResource(resources, R.drawable.jl_zi_sm);
         this.items[2] = BitmapFactory.decodeResource(resources, R.drawable.jl_zi_bs);
         this.items[3] = BitmapFactory.decodeResource(resources, R.drawable.jl_zi_bh);
         break;
      // These kinds pair a label with game_shu in items[1], which drawItems passes to
      // BitmapHelper.renderNumber with a count; kinds 15, 23 and 24 below load a label only.
      case 10:
      case 12:
      case 14:
      case 18:
      case 19:
      case 20:
      case 21:
      case 22:
         this.items = new Bitmap[2];
         this.items[0] = BitmapFactory.decodeResource(resources, R.drawable.jl_zu_sj);
         this.items[1] = BitmapFactory.decodeResource(resources, R.drawable.game_shu);
         break;
      case 11:
      case 17:
         this.items = new Bitmap[2];
         this.items[0] = BitmapFactory.decodeResource(resources, R.drawable.jl_zu_bh);
         this.items[1] = BitmapFactory.decodeResource(resources, R.drawable.game_shu);
         break;
      case 13:
      case 16:
         this.items = new Bitmap[2];
         this.items[0] = BitmapFactory.decodeResource(resources, R.drawable.jl_zu_bs);
         this.items[1] = BitmapFactory.decodeResource(resources, R.drawable.game_shu);
         break;
      case 15:
         this.items = new Bitmap[1];
         this.items[0] = BitmapFactory.decodeResource(resources, R.drawable.jl_zu_fei4);
         break;
      case 23:
         this.items = new Bitmap[1];
         this.items[0] = BitmapFactory.decodeResource(resources, R.drawable.jl_zu_fei3);
         break;
      case 24:
         this.items = new Bitmap[1];
         this.items[0] = BitmapFactory.decodeResource(resources, R.drawable.jl_zu_fei2);
      }

   }

   public void draw(Canvas canvas, Paint paint) {
      // The return scene is drawn first each frame, so the panel appears over it.
      this.game.drawScene(canvas, this.returnSceneId);
      switch(this.phase) {
      case 1:
         // timer counts 5 down to 0 here, so the icon moves from x 481 to 261 in steps of 44
         // pixels.
         canvas.drawBitmap(this.icon, 261 + this.timer * 44, 198.0F, paint);
         break;
      case 2:
         canvas.drawBitmap(this.icon, 261.0F, 198.0F, paint);
         // The frame is stretched into a rectangle whose top rises 19 pixels per frame from y 342.
         // At timer 4 it spans y 266 to 342, and phase 3 then draws it unscaled from y 246.
         canvas.drawBitmap(this.frame, null, new RectF(12.0F, 342 - this.timer * 19, 12 + this.frame.getWidth(), 342.0F), paint);
         break;
      case 3:
         canvas.drawBitmap(this.icon, 261.0F, 198.0F, paint);
         canvas.drawBitmap(this.frame, 12.0F, 246.0F, paint);
         this.drawItems(canvas, this.kind, paint);
         break;
      case 4:
         canvas.drawBitmap(this.icon, 261 + this.timer * 44, 198.0F, paint);
         // timer runs 0 to 4 here, lowering alpha from 255 to 55 in steps of 50 while the icon
         // slides back out to the right.
         paint.setAlpha(255 - this.timer * 50);
         canvas.drawBitmap(this.frame, 12.0F, 246.0F, paint);
         this.drawItems(canvas, this.kind, paint);
         paint.setAlpha(255);
      }

   }

   /**
    * Lays out items for the given kind. Kinds 0 to 6 show a heading at (102, 269) and a row of one
    * to three bitmaps below it. The others show a label at (30, 286), and most also show a number
    * rendered from items[1].
    */
   public void drawItems(Canvas canvas, int kind, Paint paint) {
      switch(kind) {
      case 0:
      case 2:
      case 4:
      case 5:
         canvas.drawBitmap(this.items[0], 102.0F, 269.0F, paint);
         canvas.drawBitmap(this.items[1], 87.0F, 302.0F, paint);
         break;
      case 1:
      case 3:
         canvas.drawBitmap(this.items[0], 102.0F, 269.0F, paint);
         canvas.drawBitmap(this.items[1], 57.0F, 302.0F, paint);
         canvas.drawBitmap(this.items[2], 162.0F, 302.0F, paint);
         break;
      case 6:
         canvas.drawBitmap(this.items[0], 102.0F, 269.0F, paint);
         canvas.drawBitmap(this.items[1], 29.0F, 302.0F, paint);
         canvas.drawBitmap(this.items[2], 118.0F, 302.0F, paint);
         canvas.drawBitmap(this.items[3], 207.0F, 302.0F, paint);
         break;
      case 10:
      case 14:
      case 18:
      case 22:
         canvas.drawBitmap(this.items[0], 30.0F, 286.0F, paint);
         // The counts drawn are 100 for these kinds, 1 for 11, 16 and 17, 500 for 12, 19 and 21, 3
         // for 13 and 1000 for 20.
         canvas.drawBitmap(BitmapHelper.renderNumber(this.items[1], 100, -3), 160.0F, 279.0F, paint);
         break;
      case 11:
      case 16:
      case 17:
         canvas.drawBitmap(this.items[0], 30.0F, 286.0F, paint);
         canvas.drawBitmap(BitmapHelper.renderNumber(this.items[1], 1, -3), 150.0F, 279.0F, paint);
         break;
      case 12:
      case 19:
      case 21:
         canvas.drawBitmap(this.items[0], 30.0F, 286.0F, paint);
         canvas.drawBitmap(BitmapHelper.renderNumber(this.items[1], 500, -3), 160.0F, 279.0F, paint);
         break;
      case 13:
         canvas.drawBitmap(this.items[0], 30.0F, 286.0F, paint);
         canvas.drawBitmap(BitmapHelper.renderNumber(this.items[1], 3, -3), 150.0F, 279.0F, paint);
         break;
      case 15:
      case 23:
      case 24:
         canvas.drawBitmap(this.items[0], 30.0F, 286.0F, paint);
         break;
      case 20:
         canvas.drawBitmap(this.items[0], 30.0F, 286.0F, paint);
         canvas.drawBitmap(BitmapHelper.renderNumber(this.items[1], 1000, -3), 152.0F, 279.0F, paint);
      }

   }

   /**
    * Switches the game to scene 7 and restarts the animation at phase 0; returnSceneId is put back
    * at the end of phase 5.
    */
   public void reset(int kind, int returnSceneId) {
      this.kind = kind;
      this.returnSceneId = returnSceneId;
      this.phase = 0;
      this.timer = 0;
      this.game.sceneId = 7;
   }

   /**
    * A press while the items are shown ends the display early, taking the same step as the
    * 60-frame timeout in update, including the addScore(0.0F) call.
    */
   public void onPress(float x, float y) {
      if(this.phase == 3) {
         this.timer = 0;
         this.phase = 4;
         this.game.levelScene.addScore(0.0F);
      }

   }

   public void update() {
      switch(this.phase) {
      case 0:
         ++this.timer;
         // Phase 0 draws only the return scene, so the bitmaps can be decoded on frame 1 before
         // the icon first appears after frame 3.
         if(this.timer == 1) {
            this.loadBitmaps(this.game.resources);
         } else if(this.timer >= 3) {
            this.timer = 5;
            this.phase = 1;
         }
         break;
      case 1:
         if(--this.timer <= 0) {
            this.timer = 0;
            this.phase = 2;
            // Saved once, as the icon settles.
            SaveManager.saveConfig();
         }
         break;
      case 2:
         if(++this.timer >= 5) {
            this.timer = 0;
            this.phase = 3;
         }
         break;
      case 3:
         // Items stay up for 60 frames unless onPress cuts the display short.
         if(++this.timer >= 60) {
            this.timer = 0;
            this.phase = 4;
            this.game.levelScene.addScore(0.0F);
         }
         break;
      case 4:
         if(++this.timer >= 5) {
            this.timer = 0;
            this.phase = 5;
         }
         break;
      case 5:
         ++this.timer;
         // Bitmaps are dropped on frame 1, System.gc is requested on frame 2 only when
         // MainActivity.showBanner is set, and the scene switches on frame 3.
         if(this.timer == 1) {
            this.clearBitmaps();
         } else if(this.timer == 2) {
            if(MainActivity.showBanner) {
               System.gc();
            }
         } else if(this.timer >= 3) {
            this.game.sceneId = (byte)this.returnSceneId;
            // tipScene.start(4, 22) runs only when returning to scene 22 during stage 2 with the
            // tutorial on.
            if(this.returnSceneId != 8 && this.returnSceneId == 22 && GameScreen.stage == 2 && MainActivity.tutorialOn) {
               this.game.tipScene.start(4, 22);
            }
         }
      }

   }
}
