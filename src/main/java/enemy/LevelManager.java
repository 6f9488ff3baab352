/*
 * Loads per-stage wave tables and, when spawnWave is called once per tick, releases each wave at
 * its start tick and then the stage boss after a delay. For stages 1 to 12, loadLevel reads an
 * integer asset into waves and bossDelay and resets the counters, so it must run before spawnWave.
 * From stage 13 on, only a boss chosen from BossStage is spawned, at tick 50. chooseSpawnType
 * randomly turns some spawns into special kinds -1 to -4, with a per-stage cap.
 */
package enemy;

import com.obvitix.criticalraiden.MainActivity;

import java.util.Random;

import app.game.BitmapHelper;
import app.game.BossStage;
import app.game.EntityManager;
import app.game.GameScreen;
import app.game.GameView2;

public class LevelManager {
    /**
     * Each row holds a start tick, then five ints per enemy: spawn id, x, y, limit and a scripted
     * type.
     */
    int[][] waves;
    int waveIndex;
    public int elapsed;
    public int bossDelay;
    boolean bossSpawned;
    /**
     * Sum of the enemy counts over all waves of the loaded stage.
     */
    public static int totalEnemies;
    public static int stageKillCount;
    int specialCount=0;
    int pendingType=0;
    boolean specialAllowed=true;

    public LevelManager(GameView2 v){
    }
    /**
     * The default type is the stage number. With chance 1/12, while specials are allowed, it
     * becomes a special: -1 with chance 20/25, -3 with 3/25, and -2 or -4 with 1/25 each.
     */
    public int chooseSpawnType(){
        pendingType=GameScreen.stage;
        Random rand = new Random();
        if(rand.nextInt(12)==1&&specialAllowed){
            int type;
            if(rand.nextInt(5)<4)
                type=-1;
            else {
                int roll = rand.nextInt(5);
                if (roll == 4)
                    type = -2;
                else if (roll == 3)
                    type = -4;
                else
                    type = -3;
            }
            pendingType=type;
            specialCount++;
        }
        // The cap is checked after the increment, so stages 1-3 allow at most 6 specials. Stages
        // 4-8 fall through, and the stricter check gives at most 7. Stages 9-12 allow 8, and other
        // stages have no cap.
        switch(GameScreen.stage){
            case 1:
            case 2:
            case 3:
                if(specialCount>5)specialAllowed=false;
                break;
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                if(specialCount>6)specialAllowed=false;
                //falls through
            case 9:
            case 10:
            case 11:
            case 12:
                if(specialCount>7)specialAllowed=false;
                break;
        }
        return pendingType;
    }
    public void loadLevel(){
        if(GameScreen.stage<=12){
            totalEnemies=0;
            stageKillCount=0;
            String fileName="zl"+GameScreen.stage+".txt";
            // The asset layout is data[0] = wave count and data[1] = boss delay, then for each
            // wave an enemy count n followed by n*5+1 ints.
            int[] data=BitmapHelper.loadAssetInts(fileName, MainActivity.instance);
            waves=new int[data[0]][];
            int index=1;
            bossDelay=data[index];
            ++index;
            // i counts waves, and the loop ends only when data is used up, so data[0] must match
            // the number of waves actually stored.
            for(int i=0;index<data.length;i++){
                waves[i]=new int[data[index]*5+1];
                totalEnemies+=data[index];
                index++;
                for(int j=0;j<waves[i].length;j++){
                    waves[i][j]=data[index];
                    index++;
                }
            }
        }
        // These resets run for every stage, including boss-only stages above 12, where waves is
        // not reloaded.
        specialCount=0;
        specialAllowed=true;
        bossSpawned=false;
        elapsed=0;
        waveIndex=0;
    }
    public void spawnWave(EntityManager em){
        elapsed++;
        if(GameScreen.stage<=12){
            // At most one wave is released per call, so waves with the same start tick go out on
            // consecutive ticks.
            if(waveIndex<waves.length&&elapsed>=waves[waveIndex][0]){
                for(int i=0;i<(waves[waveIndex].length-1)/5;i++){
                    int yPos=waves[waveIndex][i*5+3];
                    int limit=waves[waveIndex][i*5+4];
                    // A positive y spawn lowers its limit by 120, matching the 120 taken off x on
                    // spawn, for example x 360 becoming 240.
                    if(yPos>0)limit-=120;
                    int type;
                    // The tutorial uses the scripted type from the table; otherwise the type is
                    // drawn at random.
                    if(MainActivity.tutorialOn)
                        type=waves[waveIndex][i*5+5];
                    else type=chooseSpawnType();
                    em.spawn(waves[waveIndex][i*5+1],waves[waveIndex][i*5+2]-120,yPos,limit,type);
                }
                waveIndex++;
            }
            // bossSpawned keeps this to one boss per loadLevel. Stage 3, for example, spawns id
            // 103 at (240, -130) with code 204.
            if(elapsed>=bossDelay&&!bossSpawned){//關卡1~12指定BOSS
                switch(GameScreen.stage){
                    case 1:
                        em.spawn(101,240,-130,0,201);
                        break;
                    case 2:
                        em.spawn(102,240,-130,0,202);
                        break;
                    case 3:
                        em.spawn(103,240,-130,0,204);
                        break;
                    case 4:
                        em.spawn(104,240,-130,0,206);
                        break;
                    case 5:
                        em.spawn(105,240,-130,0,205);
                        break;
                    case 6:
                        em.spawn(106,240,-130,0,203);
                        break;
                    case 7:
                        em.spawn(107,240,-130,0,207);
                        break;
                    case 8:
                        em.spawn(108,240,-130,0,208);
                        break;
                    case 9:
                        em.spawn(109,240,-130,0,210);
                        break;
                    case 10:
                        em.spawn(110,240,-130,0,212);
                        break;
                    case 11:
                        em.spawn(111,240,-130,0,211);
                        break;
                    case 12:
                        em.spawn(112,240,-130,0,209);
                        break;
                }
                bossSpawned=true;
            }
        }else if(elapsed==50){//關卡13起指定BOSS
            if(BossStage.stageProgress<9)
                em.spawn(BossStage.selectedBossId,240,-130,0,BossStage.stageProgress+100);
            else
                em.spawn(BossStage.selectedBossId+6,240,-130,0,BossStage.stageProgress+100);
        }
    }
}
