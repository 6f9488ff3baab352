/*
 * Defines the shared state and abstract draw, shoot and hit contract for game objects, plus a base
 * update that books one kill. It raises the stage and global kill counters, unlocks kill-count
 * achievements with a reward display, and drops an item for special kinds. It acts only while
 * alive is true, so a caller that leaves alive set would count the same kill again.
 */
package enemy;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.game.Achievements;
import app.game.BulletPool;
import app.game.GameScreen;

public abstract class GameObject {
    public float posX,posY;
    public float health,speed;
    public int kind;
    public int hitState;
    public boolean alive;

    public abstract void draw(Canvas c, Paint p);
    public abstract void shoot(BulletPool bp);
    public abstract boolean takeHit(float x, float y, float damage, GameScreen gameScreen);
    public void update(GameScreen gameScreen){
        if(alive){
            LevelManager.stageKillCount++;
            GameScreen.killCount+=1;
            // killCount rises by one per kill, so each threshold is crossed exactly once; the
            // unlocked flag also keeps the reward from showing again.
            if(!Achievements.unlocked[10]&&GameScreen.killCount>=500){
                Achievements.unlocked[10]=true;
                gameScreen.game.rewardScene.show(20,240,60,20);
            }
            if(!Achievements.unlocked[11]&&GameScreen.killCount>=1000){
                Achievements.unlocked[11]=true;
                gameScreen.game.rewardScene.show(21,240,60,20);
            }
            if(!Achievements.unlocked[12]&&GameScreen.killCount>=2000){
                Achievements.unlocked[12]=true;
                gameScreen.game.rewardScene.show(22,240,60,20);
            }
            // Special kinds map to item types through kind+6, so -4 drops type 2 and -1 drops type
            // 5.
            if(kind==-4||kind==-3||kind==-2||kind==-1)
                gameScreen.itemPool.spawn(kind+6,posX,posY);
        }
    }
}
