/*
 * Draws a fixed bitmap at its position as a game object that ignores every hit and never fires.
 */
package enemy;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.game.BulletPool;
import app.game.GameScreen;

public class BitmapSprite extends GameObject{
    Bitmap image;
    public BitmapSprite(Bitmap bitmap,float px,float py,int w){
        image=bitmap;
        posX=px;
        posY=py;
    }
    @Override
    public boolean takeHit(float x,float y,float damage,GameScreen gameScreen){
        // Always reports a miss, whatever the coordinates or damage passed in.
        return false;
    }
    @Override
    public void draw(Canvas c,Paint p){
        // Draws at the raw position with no screen-shake offset, unlike ShooterEnemy.
        c.drawBitmap(image,posX,posY,p);
    }
    @Override
    public void shoot(BulletPool bp){
    }
}
