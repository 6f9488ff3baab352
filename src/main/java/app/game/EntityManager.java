/*
 * Keeps a fixed-size array of enemy and boss objects together with the bitmap frame sets they draw
 * from, and runs them each frame. loadSheet or loadAllSheets fills the frame sets, and spawn then
 * builds an object from a numeric id and hands it the matching set, so a set must be loaded before
 * the ids that use it are spawned. Each frame, updateAll lets the level tracker add new objects,
 * makes every object shoot, removes dead ones and counts how many sit inside the play box. drawAll
 * then paints them. The count fields are static, so every instance shares them, and clearAll
 * resets them. tracker must hold a LevelManager before updateAll or clearAll runs, because both
 * call it without a null check.
 */
package app.game;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.obvitix.criticalraiden.R;

import enemy.BossLevelOne;
import enemy.BossLevelTwo;
import enemy.BossEnemy;
import enemy.BossSprite;
import enemy.BossStageOne;
import enemy.BossStageTwo;
import enemy.GameObject;
import enemy.LevelManager;
import enemy.ShooterEnemy;
import enemy.ShooterEnemyA;
import enemy.ShooterEnemyB;
import enemy.SweepEnemy;
import enemy.SweepEnemy2;
import enemy.VolleyEnemy;

public class EntityManager {
    /**
     * Being static, these counters are shared by every EntityManager. count is how many leading
     * slots of entities are in use. onScreen is rebuilt by each updateAll pass and stays zero
     * after clearAll until the next pass.
     */
    public static int count, onScreen;
    /**
     * Slot 0 holds the frames for ordinary enemies, and slots 1 to 12 hold boss frame sets, filled
     * by loadSheet in a reordered mapping. A slot stays null until its loadSheet case runs, and
     * returns to null after releaseBitmaps.
     */
    Bitmap[][] sheets = new Bitmap[14][];
    /**
     * Capacity is fixed by the constructor. spawn ignores requests once count reaches this length,
     * and clearAll nulls every slot, not just the first count.
     */
    public GameObject[] entities;
    /**
     * Supplies new waves through spawnWave(this) on every updateAll, and reloads the level layout
     * through loadLevel on clearAll.
     */
    LevelManager tracker;

    /**
     * numObjects is the hard cap on objects alive at once, and no slot is filled until spawn runs.
     */
    public EntityManager(int numObjects) {
        entities = new GameObject[numObjects];
    }

    /**
     * The new object always goes into slot count, so a full array returns silently with nothing
     * created. Ordinary enemies take their frames from slot 0 plus a truncated limit and a variant
     * number. Bosses take no limit.
     */
    public void spawn(int id, float x, float y, float limit, int kind) {
        if (EntityManager.count >= entities.length) return;

        // Ordinary ids come in decades, where the tens digit picks the class and the units digit
        // plus one gives the variant. For example, id 23 gives VolleyEnemy variant 4, and id 41
        // gives ShooterEnemyB variant 2. Only the units values listed below exist for each decade.
        switch (id) {
            case 0:
                // The cast truncates toward zero, so a limit of 2.9 becomes 2 and -2.9 becomes
                // -2.
                entities[count] = new SweepEnemy(sheets[0], x, y, (int) limit, 1, kind);
                break;
            case 1:
                entities[count] = new SweepEnemy(sheets[0], x, y, (int) limit, 2, kind);
                break;
            case 2:
                entities[count] = new SweepEnemy(sheets[0], x, y, (int) limit, 3, kind);
                break;
            case 3:
                entities[count] = new SweepEnemy(sheets[0], x, y, (int) limit, 4, kind);
                break;
            case 4:
                entities[count] = new SweepEnemy(sheets[0], x, y, (int) limit, 5, kind);
                break;
            case 5:
                entities[count] = new SweepEnemy(sheets[0], x, y, (int) limit, 6, kind);
                break;
            case 10:
                entities[count] = new SweepEnemy2(sheets[0], x, y, (int) limit, 1, kind);
                break;
            case 11:
                entities[count] = new SweepEnemy2(sheets[0], x, y, (int) limit, 2, kind);
                break;
            case 12:
                entities[count] = new SweepEnemy2(sheets[0], x, y, (int) limit, 3, kind);
                break;
            case 13:
                entities[count] = new SweepEnemy2(sheets[0], x, y, (int) limit, 4, kind);
                break;
            case 14:
                entities[count] = new SweepEnemy2(sheets[0], x, y, (int) limit, 5, kind);
                break;
            case 15:
                entities[count] = new SweepEnemy2(sheets[0], x, y, (int) limit, 6, kind);
                break;
            case 20:
                entities[count] = new VolleyEnemy(sheets[0], x, y, (int) limit, 1, kind);
                break;
            case 21:
                entities[count] = new VolleyEnemy(sheets[0], x, y, (int) limit, 2, kind);
                break;
            case 22:
                entities[count] = new VolleyEnemy(sheets[0], x, y, (int) limit, 3, kind);
                break;
            case 23:
                entities[count] = new VolleyEnemy(sheets[0], x, y, (int) limit, 4, kind);
                break;
            case 24:
                entities[count] = new VolleyEnemy(sheets[0], x, y, (int) limit, 5, kind);
                break;
            case 25:
                entities[count] = new VolleyEnemy(sheets[0], x, y, (int) limit, 6, kind);
                break;
            case 26:
                entities[count] = new VolleyEnemy(sheets[0], x, y, (int) limit, 7, kind);
                break;
            case 27:
                entities[count] = new VolleyEnemy(sheets[0], x, y, (int) limit, 8, kind);
                break;
            case 30:
                entities[count] = new ShooterEnemyA(sheets[0], x, y, (int) limit, 1, kind);
                break;
            case 31:
                entities[count] = new ShooterEnemyA(sheets[0], x, y, (int) limit, 2, kind);
                break;
            case 32:
                entities[count] = new ShooterEnemyA(sheets[0], x, y, (int) limit, 3, kind);
                break;
            case 40:
                entities[count] = new ShooterEnemyB(sheets[0], x, y, (int) limit, 1, kind);
                break;
            case 41:
                entities[count] = new ShooterEnemyB(sheets[0], x, y, (int) limit, 2, kind);
                break;
            case 42:
                entities[count] = new ShooterEnemyB(sheets[0], x, y, (int) limit, 3, kind);
                break;
            case 50:
                entities[count] = new ShooterEnemy(sheets[0], x, y, (int) limit, 1, kind);
                break;
            case 51:
                entities[count] = new ShooterEnemy(sheets[0], x, y, (int) limit, 2, kind);
                break;
            case 52:
                entities[count] = new ShooterEnemy(sheets[0], x, y, (int) limit, 3, kind);
                break;
            // Boss id 101+k uses the sheet that loadSheet(k+2) fills, for k from 0 to 11. For
            // example, id 104 reads sheets[6], which loadSheet(5) builds. The class order repeats
            // at 107, so 101 and 107 are both BossSprite, but with different frames.
            case 101:
                entities[count] = new BossSprite(sheets[1], x, y, kind);
                break;
            case 102:
                entities[count] = new BossStageOne(sheets[2], x, y, kind);
                break;
            case 103:
                entities[count] = new BossLevelOne(sheets[4], x, y, kind);
                break;
            case 104:
                entities[count] = new BossEnemy(sheets[6], x, y, kind);
                break;
            case 105:
                entities[count] = new BossLevelTwo(sheets[5], x, y, kind);
                break;
            case 106:
                entities[count] = new BossStageTwo(sheets[3], x, y, kind);
                break;
            case 107:
                entities[count] = new BossSprite(sheets[7], x, y, kind);
                break;
            case 108:
                entities[count] = new BossStageOne(sheets[8], x, y, kind);
                break;
            case 109:
                entities[count] = new BossLevelOne(sheets[10], x, y, kind);
                break;
            case 110:
                entities[count] = new BossEnemy(sheets[12], x, y, kind);
                break;
            case 111:
                entities[count] = new BossLevelTwo(sheets[11], x, y, kind);
                break;
            case 112:
                entities[count] = new BossStageTwo(sheets[9], x, y, kind);
                break;
        }
        // Bumping the shared counter is what makes the new object visible to drawAll, updateAll
        // and pickRandom.
        ++EntityManager.count;
    }

    /**
     * Clears each inner array slot by slot before dropping the outer slot. Because every loadSheet
     * case only checks for null, a later loadSheet call rebuilds any sheet released here.
     * Bitmap.recycle is not called, so the pixel memory goes only when nothing else references the
     * bitmaps.
     */
    public void releaseBitmaps() {
        for (int i = 0; i < sheets.length; ++i) {
            if (sheets[i] != null)
                for (int j = 0; j < sheets[i].length; ++j) {
                    sheets[i][j] = null;
                }
            sheets[i] = null;
        }
    }

    /**
     * Each case checks the same slot it fills, so repeat calls leave an already built sheet alone.
     * Any sheetNumber outside 1..13 does nothing.
     */
    public void loadSheet(int sheetNumber, Resources rsrc) {
        // Each case allocates a fresh inner array and fills it in place. Any slot a case does not
        // assign stays null.
        switch (sheetNumber) {
            case 1:
                // Sheet 1 interleaves decoded frames with mirrored copies. Index 11, 12, 16 and 17
                // are never assigned and stay null.
                if (sheets[0] == null) {
                    sheets[sheetNumber - 1] = new Bitmap[35];
                    sheets[sheetNumber - 1][0] = BitmapFactory.decodeResource(rsrc, R.drawable.npc1_1);
                    sheets[sheetNumber - 1][1] = BitmapFactory.decodeResource(rsrc, R.drawable.npc1_2);
                    sheets[sheetNumber - 1][2] = BitmapFactory.decodeResource(rsrc, R.drawable.npc1_3);
                    sheets[sheetNumber - 1][3] = BitmapFactory.decodeResource(rsrc, R.drawable.npc1_4);
                    sheets[sheetNumber - 1][4] = BitmapFactory.decodeResource(rsrc, R.drawable.npc1_5);
                    sheets[sheetNumber - 1][5] = BitmapFactory.decodeResource(rsrc, R.drawable.npc1_6);
                    // The mirrored copies read frames already stored in sheets[0], so each one
                    // must follow the decode of its source. This only works because sheetNumber -
                    // 1 is 0 here, so sheets[0] is the array just created.
                    sheets[sheetNumber - 1][6] = BitmapHelper.flipHorizontal(sheets[0][3]);
                    sheets[sheetNumber - 1][7] = BitmapHelper.flipHorizontal(sheets[0][4]);
                    sheets[sheetNumber - 1][8] = BitmapHelper.flipHorizontal(sheets[0][5]);
                    sheets[sheetNumber - 1][9] = BitmapFactory.decodeResource(rsrc, R.drawable.npc2_1);
                    sheets[sheetNumber - 1][10] = BitmapFactory.decodeResource(rsrc, R.drawable.npc2_2);
                    sheets[sheetNumber - 1][13] = BitmapFactory.decodeResource(rsrc, R.drawable.npc2_5);
                    sheets[sheetNumber - 1][14] = BitmapHelper.flipHorizontal(sheets[0][9]);
                    sheets[sheetNumber - 1][15] = BitmapHelper.flipHorizontal(sheets[0][10]);
                    sheets[sheetNumber - 1][18] = BitmapHelper.flipHorizontal(sheets[0][13]);
                    sheets[sheetNumber - 1][19] = BitmapFactory.decodeResource(rsrc, R.drawable.npc3_1);
                    sheets[sheetNumber - 1][20] = BitmapFactory.decodeResource(rsrc, R.drawable.npc3_2);
                    sheets[sheetNumber - 1][21] = BitmapFactory.decodeResource(rsrc, R.drawable.npc3_3);
                    sheets[sheetNumber - 1][22] = BitmapFactory.decodeResource(rsrc, R.drawable.npc3_4);
                    sheets[sheetNumber - 1][23] = BitmapFactory.decodeResource(rsrc, R.drawable.npc3_5);
                    sheets[sheetNumber - 1][24] = BitmapHelper.flipHorizontal(sheets[0][19]);
                    sheets[sheetNumber - 1][25] = BitmapHelper.flipHorizontal(sheets[0][20]);
                    sheets[sheetNumber - 1][26] = BitmapHelper.flipHorizontal(sheets[0][21]);
                    sheets[sheetNumber - 1][27] = BitmapHelper.flipHorizontal(sheets[0][22]);
                    sheets[sheetNumber - 1][28] = BitmapHelper.flipHorizontal(sheets[0][23]);
                    sheets[sheetNumber - 1][29] = BitmapFactory.decodeResource(rsrc, R.drawable.npc4);
                    sheets[sheetNumber - 1][30] = BitmapHelper.flipHorizontal(sheets[0][29]);
                    sheets[sheetNumber - 1][31] = BitmapFactory.decodeResource(rsrc, R.drawable.npc5);
                    sheets[sheetNumber - 1][32] = BitmapHelper.flipHorizontal(sheets[0][31]);
                    sheets[sheetNumber - 1][33] = BitmapFactory.decodeResource(rsrc, R.drawable.npc6);
                    sheets[sheetNumber - 1][34] = BitmapHelper.flipHorizontal(sheets[0][33]);
                }
                break;
            case 2:
                // Slots 2 and 10 decode the same resource separately, so they hold two distinct
                // Bitmap objects.
                if (sheets[1] == null) {
                    sheets[sheetNumber - 1] = new Bitmap[11];
                    sheets[sheetNumber - 1][0] = BitmapHelper.appendMirror(BitmapFactory.decodeResource(rsrc, R.drawable.boss11));
                    sheets[sheetNumber - 1][1] = BitmapFactory.decodeResource(rsrc, R.drawable.boss12);
                    sheets[sheetNumber - 1][2] = BitmapFactory.decodeResource(rsrc, R.drawable.touming);
                    sheets[sheetNumber - 1][3] = BitmapHelper.appendMirror(BitmapFactory.decodeResource(rsrc, R.drawable.boss14));
                    sheets[sheetNumber - 1][4] = BitmapHelper.appendMirror(BitmapFactory.decodeResource(rsrc, R.drawable.boss15));
                    sheets[sheetNumber - 1][5] = BitmapFactory.decodeResource(rsrc, R.drawable.boss16);
                    sheets[sheetNumber - 1][6] = BitmapFactory.decodeResource(rsrc, R.drawable.boss17);
                    sheets[sheetNumber - 1][7] = BitmapHelper.appendMirror(BitmapFactory.decodeResource(rsrc, R.drawable.boss18));
                    sheets[sheetNumber - 1][8] = BitmapFactory.decodeResource(rsrc, R.drawable.boss19);
                    sheets[sheetNumber - 1][9] = BitmapFactory.decodeResource(rsrc, R.drawable.boss10);
                    sheets[sheetNumber - 1][10] = BitmapFactory.decodeResource(rsrc, R.drawable.touming);
                }
                break;
            case 3:
                if (sheets[2] == null) {
                    sheets[sheetNumber - 1] = new Bitmap[6];
                    sheets[sheetNumber - 1][0] = BitmapHelper.appendMirror(BitmapFactory.decodeResource(rsrc, R.drawable.boss0));
                    sheets[sheetNumber - 1][1] = BitmapFactory.decodeResource(rsrc, R.drawable.boss1);
                    sheets[sheetNumber - 1][2] = BitmapFactory.decodeResource(rsrc, R.drawable.boss2);
                    sheets[sheetNumber - 1][3] = BitmapFactory.decodeResource(rsrc, R.drawable.boss3);
                    sheets[sheetNumber - 1][4] = BitmapFactory.decodeResource(rsrc, R.drawable.boss4);
                    sheets[sheetNumber - 1][5] = BitmapFactory.decodeResource(rsrc, R.drawable.touming);
                }
                break;
            case 4:
                // From case 4 on, the slot is named directly instead of sheetNumber - 1, because
                // the boss sheets are not stored in argument order.
                if (sheets[4] == null) {
                    sheets[4] = new Bitmap[8];
                    sheets[4][0] = BitmapFactory.decodeResource(rsrc, R.drawable.boss30);
                    sheets[4][1] = BitmapFactory.decodeResource(rsrc, R.drawable.boss31);
                    sheets[4][2] = BitmapHelper.appendMirror(BitmapFactory.decodeResource(rsrc, R.drawable.boss32));
                    sheets[4][3] = BitmapHelper.appendMirror(BitmapFactory.decodeResource(rsrc, R.drawable.boss33));
                    sheets[4][4] = BitmapFactory.decodeResource(rsrc, R.drawable.boss34);
                    sheets[4][5] = BitmapFactory.decodeResource(rsrc, R.drawable.boss29);
                    sheets[4][6] = BitmapFactory.decodeResource(rsrc, R.drawable.boss28);
                    sheets[4][7] = BitmapFactory.decodeResource(rsrc, R.drawable.touming);
                }
                break;
            case 5:
                // This layout of 14 frames is shared with case 11, which stores it in sheets[12].
                // Slot 2 mirrors slot 1, so slot 1 must be decoded first.
                if (sheets[6] == null) {
                    sheets[6] = new Bitmap[14];
                    sheets[6][0] = BitmapHelper.appendMirror(BitmapFactory.decodeResource(rsrc, R.drawable.boss50));
                    sheets[6][1] = BitmapFactory.decodeResource(rsrc, R.drawable.boss51);
                    sheets[6][2] = BitmapHelper.flipHorizontal(sheets[6][1]);
                    sheets[6][3] = BitmapFactory.decodeResource(rsrc, R.drawable.boss52);
                    sheets[6][4] = BitmapFactory.decodeResource(rsrc, R.drawable.boss53);
                    sheets[6][5] = BitmapFactory.decodeResource(rsrc, R.drawable.boss54);
                    sheets[6][6] = BitmapFactory.decodeResource(rsrc, R.drawable.boss55);
                    sheets[6][7] = BitmapFactory.decodeResource(rsrc, R.drawable.boss56);
                    sheets[6][8] = BitmapFactory.decodeResource(rsrc, R.drawable.boss57);
                    sheets[6][9] = BitmapFactory.decodeResource(rsrc, R.drawable.boss58);
                    sheets[6][10] = BitmapFactory.decodeResource(rsrc, R.drawable.touming);
                    sheets[6][11] = BitmapFactory.decodeResource(rsrc, R.drawable.boss29);
                    sheets[6][12] = BitmapFactory.decodeResource(rsrc, R.drawable.boss28);
                    sheets[6][13] = BitmapFactory.decodeResource(rsrc, R.drawable.boss4);
                }
                break;
            case 6:
                // Slot 3 is flipped from a second decode of boss42 rather than from slot 2, so the
                // two slots never share a Bitmap.
                if (sheets[5] == null) {
                    sheets[5] = new Bitmap[8];
                    sheets[5][0] = BitmapFactory.decodeResource(rsrc, R.drawable.touming);
                    sheets[5][1] = BitmapHelper.appendMirror(BitmapFactory.decodeResource(rsrc, R.drawable.boss41));
                    sheets[5][2] = BitmapFactory.decodeResource(rsrc, R.drawable.boss42);
                    sheets[5][3] = BitmapHelper.flipHorizontal(BitmapFactory.decodeResource(rsrc, R.drawable.boss42));
                    sheets[5][4] = BitmapFactory.decodeResource(rsrc, R.drawable.touming);
                    sheets[5][5] = BitmapHelper.appendMirror(BitmapFactory.decodeResource(rsrc, R.drawable.boss44));
                    sheets[5][6] = BitmapFactory.decodeResource(rsrc, R.drawable.boss29);
                    sheets[5][7] = BitmapFactory.decodeResource(rsrc, R.drawable.boss28);
                }
                break;
            case 7:
                // Unlike cases 1, 5 and 11, these flipped frames come from separate decodes, so
                // the order of these lines does not matter.
                if (sheets[3] == null) {
                    sheets[3] = new Bitmap[12];
                    sheets[3][0] = BitmapHelper.appendMirror(BitmapFactory.decodeResource(rsrc, R.drawable.boss20));
                    sheets[3][1] = BitmapHelper.flipHorizontal(BitmapFactory.decodeResource(rsrc, R.drawable.boss22));
                    sheets[3][2] = BitmapFactory.decodeResource(rsrc, R.drawable.boss22);
                    sheets[3][3] = BitmapHelper.flipHorizontal(BitmapFactory.decodeResource(rsrc, R.drawable.boss24));
                    sheets[3][4] = BitmapFactory.decodeResource(rsrc, R.drawable.boss24);
                    sheets[3][5] = BitmapHelper.appendMirror(BitmapFactory.decodeResource(rsrc, R.drawable.boss25));
                    sheets[3][6] = BitmapHelper.appendMirror(BitmapFactory.decodeResource(rsrc, R.drawable.boss26));
                    sheets[3][7] = BitmapHelper.appendMirror(BitmapFactory.decodeResource(rsrc, R.drawable.boss27));
                    sheets[3][8] = BitmapFactory.decodeResource(rsrc, R.drawable.boss3);
                    sheets[3][9] = BitmapFactory.decodeResource(rsrc, R.drawable.boss4);
                    sheets[3][10] = BitmapFactory.decodeResource(rsrc, R.drawable.boss28);
                    sheets[3][11] = BitmapFactory.decodeResource(rsrc, R.drawable.touming);
                }
                break;
            case 8:
                if (sheets[7] == null) {
                    sheets[7] = new Bitmap[11];
                    sheets[7][0] = BitmapHelper.appendMirror(BitmapFactory.decodeResource(rsrc, R.drawable.boss61));
                    sheets[7][1] = BitmapFactory.decodeResource(rsrc, R.drawable.boss62);
                    sheets[7][2] = BitmapFactory.decodeResource(rsrc, R.drawable.boss63);
                    sheets[7][3] = BitmapHelper.appendMirror(BitmapFactory.decodeResource(rsrc, R.drawable.boss64));
                    sheets[7][4] = BitmapHelper.appendMirror(BitmapFactory.decodeResource(rsrc, R.drawable.boss65));
                    sheets[7][5] = BitmapFactory.decodeResource(rsrc, R.drawable.boss66);
                    sheets[7][6] = BitmapFactory.decodeResource(rsrc, R.drawable.boss67);
                    sheets[7][7] = BitmapHelper.appendMirror(BitmapFactory.decodeResource(rsrc, R.drawable.boss68));
                    sheets[7][8] = BitmapFactory.decodeResource(rsrc, R.drawable.boss69);
                    sheets[7][9] = BitmapFactory.decodeResource(rsrc, R.drawable.boss60);
                    sheets[7][10] = BitmapFactory.decodeResource(rsrc, R.drawable.touming);
                }
                break;
            case 9:
                if (sheets[8] == null) {
                    sheets[8] = new Bitmap[6];
                    sheets[8][0] = BitmapHelper.appendMirror(BitmapFactory.decodeResource(rsrc, R.drawable.boss70));
                    sheets[8][1] = BitmapFactory.decodeResource(rsrc, R.drawable.boss71);
                    sheets[8][2] = BitmapFactory.decodeResource(rsrc, R.drawable.boss72);
                    sheets[8][3] = BitmapFactory.decodeResource(rsrc, R.drawable.boss3);
                    sheets[8][4] = BitmapFactory.decodeResource(rsrc, R.drawable.boss4);
                    sheets[8][5] = BitmapFactory.decodeResource(rsrc, R.drawable.touming);
                }
                break;
            case 10:
                // Same slot layout as case 4's sheets[4], with different artwork for the first
                // five frames.
                if (sheets[10] == null) {
                    sheets[10] = new Bitmap[8];
                    sheets[10][0] = BitmapFactory.decodeResource(rsrc, R.drawable.boss90);
                    sheets[10][1] = BitmapFactory.decodeResource(rsrc, R.drawable.boss91);
                    sheets[10][2] = BitmapHelper.appendMirror(BitmapFactory.decodeResource(rsrc, R.drawable.boss92));
                    sheets[10][3] = BitmapHelper.appendMirror(BitmapFactory.decodeResource(rsrc, R.drawable.boss93));
                    sheets[10][4] = BitmapFactory.decodeResource(rsrc, R.drawable.boss94);
                    sheets[10][5] = BitmapFactory.decodeResource(rsrc, R.drawable.boss29);
                    sheets[10][6] = BitmapFactory.decodeResource(rsrc, R.drawable.boss28);
                    sheets[10][7] = BitmapFactory.decodeResource(rsrc, R.drawable.touming);
                }
                break;
            case 11:
                if (sheets[12] == null) {
                    sheets[12] = new Bitmap[14];
                    sheets[12][0] = BitmapHelper.appendMirror(BitmapFactory.decodeResource(rsrc, R.drawable.boss110));
                    sheets[12][1] = BitmapFactory.decodeResource(rsrc, R.drawable.boss111);
                    // As in case 5, this flip reads slot 1, so it must come after slot 1 is
                    // decoded.
                    sheets[12][2] = BitmapHelper.flipHorizontal(sheets[12][1]);
                    sheets[12][3] = BitmapFactory.decodeResource(rsrc, R.drawable.boss52);
                    sheets[12][4] = BitmapFactory.decodeResource(rsrc, R.drawable.boss53);
                    sheets[12][5] = BitmapFactory.decodeResource(rsrc, R.drawable.boss54);
                    sheets[12][6] = BitmapFactory.decodeResource(rsrc, R.drawable.boss55);
                    sheets[12][7] = BitmapFactory.decodeResource(rsrc, R.drawable.boss56);
                    sheets[12][8] = BitmapFactory.decodeResource(rsrc, R.drawable.boss57);
                    sheets[12][9] = BitmapFactory.decodeResource(rsrc, R.drawable.boss58);
                    // Slot 10 decodes the same resource as slot 0 but stores it unchanged, while
                    // slot 0 has passed through appendMirror.
                    sheets[12][10] = BitmapFactory.decodeResource(rsrc, R.drawable.boss110);
                    sheets[12][11] = BitmapFactory.decodeResource(rsrc, R.drawable.boss29);
                    sheets[12][12] = BitmapFactory.decodeResource(rsrc, R.drawable.boss28);
                    sheets[12][13] = BitmapFactory.decodeResource(rsrc, R.drawable.boss4);
                }
                break;
            case 12:
                if (sheets[11] == null) {
                    sheets[11] = new Bitmap[8];
                    sheets[11][0] = BitmapFactory.decodeResource(rsrc, R.drawable.touming);
                    sheets[11][1] = BitmapHelper.appendMirror(BitmapFactory.decodeResource(rsrc, R.drawable.boss101));
                    sheets[11][2] = BitmapFactory.decodeResource(rsrc, R.drawable.boss102);
                    sheets[11][3] = BitmapHelper.flipHorizontal(BitmapFactory.decodeResource(rsrc, R.drawable.boss102));
                    sheets[11][4] = BitmapFactory.decodeResource(rsrc, R.drawable.touming);
                    sheets[11][5] = BitmapFactory.decodeResource(rsrc, R.drawable.boss104);
                    sheets[11][6] = BitmapFactory.decodeResource(rsrc, R.drawable.boss29);
                    sheets[11][7] = BitmapFactory.decodeResource(rsrc, R.drawable.boss28);
                }
                break;
            case 13:
                if (sheets[9] == null) {
                    sheets[9] = new Bitmap[12];
                    sheets[9][0] = BitmapHelper.appendMirror(BitmapFactory.decodeResource(rsrc, R.drawable.boss80));
                    sheets[9][1] = BitmapHelper.flipHorizontal(BitmapFactory.decodeResource(rsrc, R.drawable.boss82));
                    sheets[9][2] = BitmapFactory.decodeResource(rsrc, R.drawable.boss82);
                    // Slot 4 is filled before slot 3 because slot 3 is the mirror of slot 4.
                    // Swapping these two lines would pass a null Bitmap to flipHorizontal.
                    sheets[9][4] = BitmapFactory.decodeResource(rsrc, R.drawable.boss84);
                    sheets[9][3] = BitmapHelper.flipHorizontal(sheets[9][4]);
                    sheets[9][5] = BitmapHelper.appendMirror(BitmapFactory.decodeResource(rsrc, R.drawable.boss85));
                    sheets[9][6] = BitmapHelper.appendMirror(BitmapFactory.decodeResource(rsrc, R.drawable.boss86));
                    sheets[9][7] = BitmapHelper.appendMirror(BitmapFactory.decodeResource(rsrc, R.drawable.boss88));
                    sheets[9][8] = BitmapFactory.decodeResource(rsrc, R.drawable.boss3);
                    sheets[9][9] = BitmapFactory.decodeResource(rsrc, R.drawable.boss4);
                    sheets[9][10] = BitmapFactory.decodeResource(rsrc, R.drawable.boss28);
                    sheets[9][11] = BitmapFactory.decodeResource(rsrc, R.drawable.touming);
                }
                break;
        }
    }

    /**
     * Loads the ordinary-enemy sheet plus one boss sheet chosen by the current stage.
     */
    public void loadAllSheets(Resources rsrc) {
        loadSheet(1, rsrc);
        // Stage s loads loadSheet(s + 1), which serves boss id 100 + s. For example, stage 3 loads
        // case 4, whose sheets[4] feeds id 103. Stage 0 repeats case 1, which its null guard turns
        // into a no-op. Stages above 12 give a number with no case, so nothing loads.
        loadSheet(GameScreen.stage + 1, rsrc);
    }

    /**
     * Draws slots 0 to count - 1 and assumes each is non-null. A nonzero hitState means the object
     * was hit recently. It is drawn with the bright paint instead, and hitState drops by one per
     * call, so hitState 3 gives three bright frames before normal drawing resumes.
     */
    public void drawAll(Canvas c, Paint p) {
        for (int i = 0; i < count; ++i) {
            if (entities[i].hitState == 0)
                entities[i].draw(c, p);
            else {
                entities[i].draw(c, GameView2.brightPaint);
                --entities[i].hitState;
            }
        }
    }

    /**
     * Drops every object and resets both shared counters, but keeps the loaded sheets. The level
     * reload comes last, after the array is empty.
     */
    public void clearAll() {
        for (int i = 0; i < entities.length; ++i) entities[i] = null;
        EntityManager.count = 0;
        EntityManager.onScreen = 0;
        tracker.loadLevel();
    }

    /**
     * Returns null when nothing is alive, so callers must handle null.
     */
    public GameObject pickRandom() {
        if (EntityManager.count > 0)
            return entities[Math.abs(GameView2.random.nextInt() % EntityManager.count)];
        else
            return null;
    }

    /**
     * New wave objects are added before the loop, so they shoot and are counted in the same pass.
     * Every object fires before its alive flag is checked, so an object that has just died still
     * shoots once in its final pass.
     */
    public void updateAll(BulletPool bullets) {
        tracker.spawnWave(this);
        // onScreen is recounted from zero each pass, so it reflects only objects still alive after
        // this update.
        EntityManager.onScreen = 0;
        for (int i = 0; i < EntityManager.count; ++i) {
            entities[i].shoot(bullets);
            if (!entities[i].alive) {
                // swap-remove: move the last entity into this slot and recheck it
                entities[i] = entities[EntityManager.count - 1];
                entities[EntityManager.count - 1] = null;
                --EntityManager.count;
                --i;

            } else if ((entities[i].posX < 460) && (entities[i].posX > 20) && (entities[i].posY < 700) && (entities[i].posY > 100))
                EntityManager.onScreen++;
        }
    }

}
