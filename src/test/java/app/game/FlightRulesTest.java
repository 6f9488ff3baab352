/*
 * Each test builds a flight with Stage.flight and steps it through Stage.fly or direct pool
 * updates, so every count of frames is exact. Scores, charges, lives and the ship's state are
 * static fields shared by all tests, so each test sets the ones it reads before it acts. The
 * checks cover what a hit spends, kills and score, item pickups, enemies entering from the right,
 * each stage's share of special spawn types, the bomb and shield buttons, the boss's arrival and
 * phases, and the banners tied to score, kill and stage thresholds.
 */
package app.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.obvitix.criticalraiden.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import enemy.GameObject;
import enemy.LevelManager;

/** The rules a flight rests on, stepped frame by frame with the game's loop off. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FlightRulesTest {

    /**
     * Fifteen frames bring the ship to state 0 before any rule is tried. Clearing the bullet pool
     * keeps earlier shots from hitting it.
     */
    private static GameView2 readyShip(int stage) {
        GameView2 view = Stage.flight(stage, false);
        Stage.fly(view, 15);
        assertEquals(0, PlayerShip.state);
        view.levelScene.bulletPool.clear();
        return view;
    }

    /**
     * Puts one bullet dx pixels to the side of the ship and runs a single pool update, so any hit
     * is resolved inside this call.
     */
    private static void shootAtShip(GameScreen screen, float dx) {
        screen.bulletPool.addAngled(0, PlayerShip.posX + dx, PlayerShip.posY, 0, 0, 1);
        screen.bulletPool.update(screen);
    }

    @Test
    public void enemyShotsSpendTheShieldThenALifeThenTheLastLifeFallsToTheGameOver() {
        GameView2 view = readyShip(1);
        GameScreen screen = view.levelScene;
        PlayerShip ship = screen.playerShip;
        GameScreen.shieldCharges = 1;
        GameScreen.lifeCount = 2;
        // A zero cooldown leaves the ship open to the hits that follow.
        ship.cooldown = 0;

        // A shot 25 pixels to the side misses, so the shield charge is still there.
        shootAtShip(screen, 25);
        assertEquals(1, GameScreen.shieldCharges);
        shootAtShip(screen, 0);
        assertEquals(0, GameScreen.shieldCharges);
        assertEquals(2, GameScreen.lifeCount);
        // A hit on the shield spends its charge, keeps both lives and switches the view to scene
        // 29.
        assertEquals(29, view.sceneId);

        // The scene is put back to 20 so the effect of the next hit can be seen.
        view.sceneId = 20;
        shootAtShip(screen, 0);
        assertEquals(1, GameScreen.lifeCount);
        // With no shield left, the hit costs a life and sets state -1. Thirty frames later the
        // ship has relaunched.
        assertEquals(-1, PlayerShip.state);
        Stage.fly(view, 30);
        // the relaunch's 40 ticks of immunity, and its one shield charge
        shootAtShip(screen, 0);
        assertEquals(1, GameScreen.lifeCount);
        assertEquals(1, GameScreen.shieldCharges);

        GameScreen.shieldCharges = 0;
        ship.cooldown = 0;
        shootAtShip(screen, 0);
        // With no shield and one life left, the hit sets state 11, and 30 more frames reach scene
        // 6.
        assertEquals(11, PlayerShip.state);
        Stage.fly(view, 30);
        assertEquals(6, view.sceneId);
    }

    @Test
    public void theShipsShotsKillAnEnemyThatCountsAndScores() {
        GameView2 view = readyShip(1);
        GameScreen screen = view.levelScene;
        float kills = GameScreen.killCount;
        float score = GameScreen.displayScoreA;
        // The enemy is spawned straight above the ship so the ship's own fire reaches it. The loop
        // stops when the enemy dies or after 100 frames.
        screen.enemies.spawn(0, PlayerShip.posX, 200, 300, 1);
        // A newly spawned enemy takes the last used slot, at EntityManager.count - 1.
        GameObject enemy = screen.enemies.entities[EntityManager.count - 1];
        for (int i = 0; i < 100 && enemy.alive; i++) {
            Stage.fly(view, 1);
        }
        assertFalse(enemy.alive);
        assertEquals(kills + 1, GameScreen.killCount, 0);
        assertTrue(GameScreen.displayScoreA > score);
    }

    @Test
    public void eachItemTakesEffectAtTheShip() {
        GameView2 view = readyShip(1);
        GameScreen screen = view.levelScene;
        GameScreen.totalScore = 0;
        GameScreen.bombCharges = 0;
        GameScreen.shieldCharges = 0;
        GameScreen.lifeCount = 1;
        PlayerShip.weapon = 2;
        // Item types 1 to 5 are spawned on the ship, and 40 pool updates give each of them time to
        // be collected.
        for (int type = 1; type <= 5; type++) {
            screen.itemPool.spawn(type, PlayerShip.posX, PlayerShip.posY);
        }
        for (int i = 0; i < 40; i++) {
            screen.itemPool.updateAll(screen);
        }
        assertEquals(0, screen.itemPool.count);
        // Each pickup adds exactly one step: Enemy.scoreStep coins, one bomb, one shield and one
        // life, and the weapon goes from 2 to 3.
        assertEquals(Enemy.scoreStep, GameScreen.totalScore, 0);
        assertEquals(1, GameScreen.bombCharges);
        assertEquals(1, GameScreen.shieldCharges);
        assertEquals(2, GameScreen.lifeCount);
        assertEquals(3, PlayerShip.weapon);
        assertTrue(shadowOf(GameView2.soundPool).wasResourcePlayed(R.raw.chidaoju));

        // A weapon item away from the ship fades its glow in and out, not only clear or full.
        screen.itemPool.spawn(5, 240, 100);
        Enemy glow = screen.itemPool.items[screen.itemPool.count - 1];
        boolean shade = false;
        // Alpha is sampled over four updates, and any value strictly between 0 and 255 counts as a
        // fade.
        for (int i = 0; i < 4; i++) {
            screen.itemPool.updateAll(screen);
            shade |= glow.alpha > 0 && glow.alpha < 255;
        }
        assertTrue(shade);

        // Past the top weapon a weapon item turns the ship to its strong fire.
        screen.itemPool.spawn(5, PlayerShip.posX, PlayerShip.posY);
        screen.itemPool.updateAll(screen);
        screen.itemPool.updateAll(screen);
        assertEquals(15, PlayerShip.state);
    }

    @Test
    public void enemiesEnteringFromTheRightFlyTheirRunDownAcrossTheField() {
        GameView2 view = readyShip(1);
        GameScreen screen = view.levelScene;
        // Each kind is spawned at x 600, right of the 480 edge the assertion tests. After 12
        // updates it must still be alive, left of 480 and below its starting y of 200.
        for (int kind : new int[] {4, 14, 24, 27}) {
            screen.enemies.spawn(kind, 600, 200, 300, 1);
            GameObject enemy = screen.enemies.entities[EntityManager.count - 1];
            for (int i = 0; i < 12; i++) {
                screen.enemies.updateAll(screen.bulletPool);
            }
            assertTrue("kind " + kind, enemy.alive && enemy.posX < 480 && enemy.posY > 200);
        }
    }

    @Test
    public void eachStageHasItsOwnShareOfSpecialEnemies() {
        GameView2 view = readyShip(1);
        LevelManager tracker = view.levelScene.enemies.tracker;
        // A negative result from chooseSpawnType marks a special enemy. After 2000 warm-up draws,
        // 500 more on stage 1 must contain none.
        for (int i = 0; i < 2000; i++) {
            tracker.chooseSpawnType();
        }
        boolean special = false;
        for (int i = 0; i < 500; i++) {
            special |= tracker.chooseSpawnType() < 0;
        }
        assertFalse(special);

        // the next stage, as the hangar's take-off loads it
        GameScreen.stage = 2;
        view.levelScene.reset();
        // After the reset on stage 2, the loop stops at the first negative draw, allowing up to
        // 2000 tries.
        for (int i = 0; i < 2000 && !special; i++) {
            special = tracker.chooseSpawnType() < 0;
        }
        assertTrue(special);
    }

    @Test
    public void theBombAndTheShieldButtonsEachSpendACharge() {
        GameView2 view = readyShip(1);
        GameScreen screen = view.levelScene;
        GameScreen.bombCharges = 1;
        GameScreen.shieldCharges = 1;

        // A bullet is put in the pool so that clearing it shows the bomb took effect.
        screen.bulletPool.addAngled(0, 240, 100, 0, 0, 1);
        // The touch at (50, 750) is the bomb button, and later the touch at (450, 750) is the
        // shield button.
        screen.onTouchDown(50, 750);
        assertEquals(0, GameScreen.bombCharges);
        assertEquals(0, screen.bulletPool.count);
        assertEquals(12, PlayerShip.state);
        assertEquals(29, view.sceneId);
        // Both buttons switch to scene 29, with chargeScene.mode 1 for the bomb and 2 for the
        // shield.
        assertEquals(1, view.chargeScene.mode);
        assertTrue(shadowOf(GameView2.soundPool).wasResourcePlayed(R.raw.jineng));

        view.sceneId = 20;
        // The state is put back to 0 from the bomb's 12 before the shield is tried.
        PlayerShip.state = 0;
        screen.bulletPool.addAngled(0, 240, 100, 0, 0, 1);
        int items = screen.itemPool.count;
        screen.onTouchDown(450, 750);
        assertEquals(0, GameScreen.shieldCharges);
        assertEquals(0, screen.bulletPool.count);
        // The shield both clears the bullets and adds items to the item pool.
        assertTrue(screen.itemPool.count > items);
        assertEquals(29, view.sceneId);
        assertEquals(2, view.chargeScene.mode);

        // no charges: nothing is spent
        view.sceneId = 20;
        screen.onTouchDown(50, 750);
        screen.onTouchDown(450, 750);
        assertEquals(0, GameScreen.bombCharges);
        assertEquals(0, GameScreen.shieldCharges);
        assertEquals(20, view.sceneId);
    }

    @Test
    public void theBossComesAtItsTickFiresChangesPhaseAndOnDefeatSendsTheShipOut() {
        GameView2 view = readyShip(1);
        GameScreen screen = view.levelScene;
        // One frame from 1339 reaches the boss's tick. The boss arrives in the last entity slot as
        // kind 201, in phase 1 and at full health.
        screen.enemies.tracker.elapsed = 1339;
        Stage.fly(view, 1);
        GameObject boss = screen.enemies.entities[EntityManager.count - 1];
        assertEquals(201, boss.kind);
        assertEquals(1, GameScreen.bossPhase);
        int full = GameScreen.bossMaxHealth;
        assertEquals(full, (int) boss.health);
        Stage.fly(view, 10);
        assertTrue(GameView2.bossMusic.isPlaying());

        boolean fired = false;
        // Every frame the test records whether the boss fired, clears its bullets and hits it for
        // 10. The loop stops when phase 2 begins or after 200 frames.
        for (int i = 0; i < 200 && GameScreen.bossPhase == 1; i++) {
            Stage.fly(view, 1);
            fired |= screen.bulletPool.count > 0;
            screen.bulletPool.clear();
            boss.takeHit(boss.posX, boss.posY, 10, screen);
        }
        assertTrue(fired);
        assertEquals(2, GameScreen.bossPhase);
        // The boss's health is back to full when phase 2 begins.
        assertEquals(full, (int) boss.health);

        // Hits go on until the ship's state reaches 21, or 300 frames pass. Twelve frames later
        // the stage music must be playing again.
        for (int i = 0; i < 300 && PlayerShip.state != 21; i++) {
            Stage.fly(view, 1);
            screen.bulletPool.clear();
            boss.takeHit(boss.posX, boss.posY, 10, screen);
        }
        assertEquals(21, PlayerShip.state);
        Stage.fly(view, 12);
        assertTrue(GameView2.gameMusic.isPlaying());
    }

    @Test
    public void scoreAndKillThresholdsShowTheirBannersOnceAndStageExitsTheirOwn() {
        GameView2 view = readyShip(12);
        GameScreen screen = view.levelScene;
        RewardScene banners = view.rewardScene;
        Arrays.fill(Achievements.unlocked, false);

        // 9990 plus 10 reaches 10000, which unlocks achievement 13, queues banner 23 and switches
        // the view to scene 5. A second addScore must queue no further banner.
        GameScreen.bonusScore = 9990;
        screen.addScore(10);
        assertTrue(Achievements.unlocked[13]);
        assertEquals(5, view.sceneId);
        assertEquals(23, banners.ids[banners.count - 1]);
        int shown = banners.count;
        screen.addScore(10);
        assertEquals(shown, banners.count);

        // Any displayScoreA above 100000 is checked during a frame, so one frame queues banner 26.
        GameScreen.displayScoreA = 100001;
        Stage.fly(view, 1);
        assertEquals(26, banners.ids[banners.count - 1]);

        // With 499 kills, one more from a hit of 1000 brings the count to 500 and queues banner
        // 20.
        GameScreen.killCount = 499;
        screen.enemies.spawn(0, 240, 200, 300, 1);
        GameObject enemy = screen.enemies.entities[EntityManager.count - 1];
        enemy.takeHit(enemy.posX, enemy.posY, 1000, screen);
        assertEquals(20, banners.ids[banners.count - 1]);

        // stage 12 cleared: the first boss (10) and the last stage (13)
        shown = banners.count;
        screen.playerShip.beginExit();
        assertArrayEquals(new int[] {10, 13}, Arrays.copyOfRange(banners.ids, shown, banners.count));
    }
}
