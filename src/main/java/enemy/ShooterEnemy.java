/*
 * An enemy moves along one axis until it reaches a limit coordinate, then stays and fires
 * repeating fans of homing bullets. Each shoot call advances movement or firing according to
 * pattern and phase. takeHit subtracts damage inside a box around the enemy and calls update once
 * health reaches zero. update records the kill, bursts an explosion and items, adds score and
 * marks the enemy dead. Starting health grows with the stage.
 */
package enemy;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.game.BitmapHelper;
import app.game.BulletPool;
import app.game.GameScreen;
import app.game.GameView2;

public class ShooterEnemy extends GameObject{
    /**
     * Only frames 33 and 34 are drawn.
     */
    Bitmap[] frames;
    float rotation;
    int pattern;
    int timer;
    /**
     * 0 while moving to the limit, 1 while firing.
     */
    int phase;
    /**
     * Target y for pattern 1, target x for patterns 2 and 3.
     */
    int limit;
    public ShooterEnemy(Bitmap[] frames,float px,float py,int limit,int pattern,int kind){
        this.pattern=pattern;
        this.frames=frames;
        posX=px;
        posY=py;
        timer=0;
        phase=0;
        this.limit=limit;
        this.kind=kind;
        // Stage 3, for example, gives 18 plus a random amount below 5.
        health=GameScreen.stage*6+GameView2.random.nextFloat()*5;
        alive=true;
    }
    @Override
    public void update(GameScreen gameScreen){
        super.update(gameScreen);
        gameScreen.explosionPool.spawn(3,posX,posY,0,10);
        // Drops 6*|kind| items, for example 12 for kind -2 and 30 for kind 5.
        for(int i=0;i<Math.abs(kind)*6;i++)gameScreen.itemPool.spawn(1,posX,posY);
        // Clearing alive after super.update keeps the kill counted once and makes later takeHit
        // calls miss.
        alive=false;
        // Adds scoreSteps[5] plus 2*|kind|.
        GameScreen.displayScoreA+=GameScreen.scoreSteps[5]+Math.abs(kind)*2;
    }
    @Override
    public boolean takeHit(float x,float y,float damage,GameScreen gameScreen){
        // A hit lands only while alive and strictly within 30 horizontally and 40 vertically of
        // the position.
        if(alive&&Math.abs(posX-x)<30&&Math.abs(posY-y)<40){
            health-=damage;
            hitState=2;
            if(health<=0)update(gameScreen);
            return true;
        }
        return false;
    }
    @Override
    public void draw(Canvas c,Paint p){
        // Both layers share the rotation and the shake-shifted x.
        BitmapHelper.drawRotatedCulled(c,frames[33],posX-GameScreen.shakeX,posY,rotation,65,64,p);
        BitmapHelper.drawRotatedCulled(c,frames[34],posX-GameScreen.shakeX,posY,rotation,0,64,p);
    }
    @Override
    public void shoot(BulletPool bp){
        // Runs one step per call. A pattern other than 1 to 3 neither moves nor fires.
        switch(pattern){
            case 1:{//moves down to limit, then fires
                switch(phase){
                    case 0:{
                        // Moves 20 per call and is clamped to the limit once it passes it.
                        posY+=20;
                        if(posY>limit){
                            posY=limit;
                            phase=1;
                            timer=0;
                            // Checked once, on arrival. A clamped spot outside x -50..530 or y
                            // -50..850 kills the enemy before it fires.
                            if(posX<-50||posX>530||posY<-50||posY>850)alive=false;
                        }
                        break;
                    }case 1:{
                        timer++;
                        // The firing cycle is 50 ticks. Ticks 5 and 9 fire six bullets at offsets
                        // ±5, ±20 and ±30, and ticks 7 and 11 fire three at 0 and ±25, giving 18
                        // per cycle.
                        int cycleTick=timer%50;
                        if(cycleTick==5||cycleTick==9){
                            // kind/2 is integer division rounded toward zero, so kind -3 gives 11
                            // and kind 5 gives 14.
                            bp.addHoming(2,posX,posY,kind/2+12,5,1);
                            bp.addHoming(2,posX,posY,kind/2+12,-5,1);
                            bp.addHoming(2,posX,posY,kind/2+12,20,1);
                            bp.addHoming(2,posX,posY,kind/2+12,30,1);
                            bp.addHoming(2,posX,posY,kind/2+12,-20,1);
                            bp.addHoming(2,posX,posY,kind/2+12,-30,1);
                        }else if(cycleTick==7||cycleTick==11){
                            bp.addHoming(2,posX,posY,kind/2+12,0,1);
                            bp.addHoming(2,posX,posY,kind/2+12,25,1);
                            bp.addHoming(2,posX,posY,kind/2+12,-25,1);
                        }
                        break;
                    }
                }
                // Checked on every call of pattern 1, in either phase.
                if(posX>770||posX<-50)alive=false;
                break;
            }case 2:{//moves right to limit, then fires
                switch(phase){
                    case 0:{
                        // Same move-then-fire sequence as pattern 1, but along x, moving right.
                        posX+=20;
                        if(posX>limit){
                            posX=limit;
                            phase=1;
                            timer=0;
                            if(posX<-50||posX>530||posY<-50||posY>850)alive=false;
                        }
                        break;
                    }case 1:{
                        timer++;
                        int cycleTick=timer%50;
                        if(cycleTick==5||cycleTick==9){
                            bp.addHoming(2,posX,posY,kind/2+12,5,1);
                            bp.addHoming(2,posX,posY,kind/2+12,-5,1);
                            bp.addHoming(2,posX,posY,kind/2+12,20,1);
                            bp.addHoming(2,posX,posY,kind/2+12,30,1);
                            bp.addHoming(2,posX,posY,kind/2+12,-20,1);
                            bp.addHoming(2,posX,posY,kind/2+12,-30,1);
                        }else if(cycleTick==7||cycleTick==11){
                            bp.addHoming(2,posX,posY,kind/2+12,0,1);
                            bp.addHoming(2,posX,posY,kind/2+12,25,1);
                            bp.addHoming(2,posX,posY,kind/2+12,-25,1);
                        }
                        break;
                    }
                }
                break;
            }case 3:{//moves left to limit, then fires
                switch(phase){
                    case 0:{
                        // Moves left and clamps once x drops below the limit.
                        posX-=20;
                        if(posX<limit){
                            posX=limit;
                            phase=1;
                            timer=0;
                            if(posX<-50||posX>530||posY<-50||posY>850)alive=false;
                        }
                        break;
                    }case 1:{
                        timer++;
                        int cycleTick=timer%50;
                        if(cycleTick==5||cycleTick==9){
                            bp.addHoming(2,posX,posY,kind/2+12,5,1);
                            bp.addHoming(2,posX,posY,kind/2+12,-5,1);
                            bp.addHoming(2,posX,posY,kind/2+12,20,1);
                            bp.addHoming(2,posX,posY,kind/2+12,30,1);
                            bp.addHoming(2,posX,posY,kind/2+12,-20,1);
                            bp.addHoming(2,posX,posY,kind/2+12,-30,1);
                        }else if(cycleTick==7||cycleTick==11){
                            bp.addHoming(2,posX,posY,kind/2+12,0,1);
                            bp.addHoming(2,posX,posY,kind/2+12,25,1);
                            bp.addHoming(2,posX,posY,kind/2+12,-25,1);
                        }
                        break;
                    }
                }
                break;
            }
        }
    }
}
