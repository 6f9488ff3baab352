/*
 * Drives a snake-like shot made of a head and six trailing segments that replay the head's recent
 * poses. update runs a state machine with three states. State 0 waits two updates and picks a
 * random enemy as target. State 1 calls steerSegments four times per update to turn and advance
 * the head. State 2 begins when emitEffect is called during state 1, and folds the trail into the
 * head until timer runs out. draw chooses frames from bitmaps by the static PlayerShip.plane.
 */
package app.bullets;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import enemy.GameObject;

import app.game.EntityManager;
import app.game.GameScreen;
import app.game.GameView2;
import app.game.PlayerShip;

public class BossSprite extends Sprite {

    /**
     * 0 waits, 1 steers, 2 collapses; any other value makes update do nothing.
     */
    int state;
    /**
     * Counts up to 2 in state 0. In state 2 it counts down from 6 at two ticks per update, so the
     * collapse lasts three updates.
     */
    int timer;
    /**
     * Index 5 follows the head most closely and index 0 is the tail end.
     */
    Segment[] segments;
    GameObject target;
    int halfHeight;
    int halfWidth;
    Bitmap[] bitmaps;

    /**
     * All six segments start at the spawn pose, so the trail grows out of one point as the head
     * moves away.
     */
    public BossSprite(Bitmap[] bitmaps, float x, float y, float angle, float damage) {

        this.bitmaps = bitmaps;
        this.x = x;
        this.y = y;
        this.angle = angle;
        this.state = 0;
        this.timer = 0;
        this.segments = new Segment[6];
        this.halfWidth = bitmaps[0].getWidth() / 2;
        this.halfHeight = this.bitmaps[0].getHeight() / 2;
        this.damage = damage;
        for (int i = 0; i < 6; i++) {
            this.segments[i] = new Segment();
            this.segments[i].x = this.x;
            this.segments[i].y = this.y;
            this.segments[i].angle = this.angle;
        }
        this.alive = true;
    }

    /**
     * Outside state 1 the call marks the sprite dead only once timer is 0; in state 0 after one
     * update timer is 1, so the sprite stays alive.
     */
    @Override
    public void emitEffect(GameScreen gameScreen) {
        // Only a hit during homing spawns the plane's effect and starts a 6-tick collapse. Planes
        // other than 1-4 spawn nothing but still collapse.
        if (this.state == 1) {
            this.state = 2;
            this.timer = 6;
            switch (PlayerShip.plane) {
                case 1:
                    gameScreen.explosionPool.spawn(11, this.x + GameView2.random.nextInt() % 20, this.y + GameView2.random.nextInt() % 20, 0, 6);
                    break;
                case 2:
                    gameScreen.explosionPool.spawn(12, this.x + GameView2.random.nextInt() % 20, this.y + GameView2.random.nextInt() % 20, 0, 6);
                    break;
                case 3:
                    gameScreen.explosionPool.spawn(10, this.x + GameView2.random.nextInt() % 20, this.y + GameView2.random.nextInt() % 20, 0, 6);
                    break;
                case 4:
                    gameScreen.explosionPool.spawn(13, this.x + GameView2.random.nextInt() % 20, this.y + GameView2.random.nextInt() % 20, 0, 6);
                    break;
                default:
                    break;
            }
        } else if (this.timer <= 0)
            this.alive = false;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        int firstFrame, frameCount, i = 0;
        // firstFrame: first frame of the plane's bitmaps, frameCount: number of frames to pick from
        switch (PlayerShip.plane) {
            case 1:
                firstFrame = 0;
                frameCount = 2;
                break;
            case 2:
                firstFrame = 2;
                frameCount = 2;
                break;
            case 3:
                firstFrame = 4;
                frameCount = 2;
                break;
            case 4:
                firstFrame = 0;
                // Plane 4 picks from all six frames, so bitmaps needs at least six entries.
                frameCount = 6;
                break;
            default:
                firstFrame = 0;
                frameCount = 2;
                break;
        }
        while (i < 6) {
            // Segment i uses (i+4)/10 of the head's half size in integer arithmetic: with
            // halfWidth 20, segment 0 gets 8 and segment 5 gets 18. A fresh random frame per
            // segment and per draw makes the body flicker.
            canvas.drawBitmap(this.bitmaps[firstFrame + Math.abs(GameView2.random.nextInt() % frameCount)], null, new RectF((this.segments[i].x - (this.halfWidth * (i + 4) / 10 + GameScreen.shakeX)), this.segments[i].y - (halfHeight * (i + 4) / 10), (this.segments[i].x + halfWidth * (i + 4) / 10 - GameScreen.shakeX), this.segments[i].y + (halfHeight * (i + 4) / 10)), paint);
            i++;
        }
        // Drawn last so the full-size head sits on top of the trail.
        canvas.drawBitmap(this.bitmaps[firstFrame + Math.abs(GameView2.random.nextInt() % frameCount)], this.x - this.halfWidth - GameScreen.shakeX, this.y - this.halfHeight, paint);
    }

    @Override
    public void update(GameScreen gameScreen) {
        EntityManager entityManager = gameScreen.enemies;
        switch (this.state) {
            case 0:
                this.timer += 1;
                if (this.timer >= 2) {
                    this.timer = 0;
                    this.target = entityManager.pickRandom();
                    this.state = 1;
                }
                break;
            case 1:
                // Four substeps give up to 32 degrees of turn and 60 px of travel per update, and
                // the trail spans the head's last six substeps.
                for (int i = 0; i < 4; i++)
                    steerSegments();
                if (this.y < -40.0f)
                    this.alive = false;
                break;
            case 2:
                // Each pass moves every segment one slot toward the head, which no longer moves,
                // and uses one tick; the break stops early once timer reaches 0.
                for (int i = 0; i < 2; i++) {
                    for (int j = 0; j < 5; j++) {
                        this.segments[j].x =
                                this.segments[(j + 1)].x;
                        this.segments[j].y =
                                this.segments[(j + 1)].y;
                        this.segments[j].angle =
                                this.segments[(j + 1)].angle;
                    }
                    this.segments[5].x = this.x;
                    this.segments[5].y = this.y;
                    this.segments[5].y = this.y;
                    if (--this.timer <= 0) {
                        this.alive = false;
                        break;
                    }
                }
                return;
            default:
                break;
        }
    }

    class Segment {
        float angle;
        float x;
        float y;
    }

    /**
     * Shifts the trail first, so segment 5 records the head's pose from before this step's move.
     */
    public void steerSegments() {
        for (int i = 0; i < 5; i++) {
            this.segments[i].x = this.segments[(i + 1)].x;
            this.segments[i].y = this.segments[(i + 1)].y;
            this.segments[i].angle = this.segments[(i + 1)].angle;
        }
        this.segments[5].x = this.x;
        this.segments[5].y = this.y;
        this.segments[5].angle = this.angle;
        float targetAngle = 0.0f;
        // Without a live target, targetAngle stays 0, so the head turns back toward straight up.
        if ((this.target != null) && (this.target.alive)) {
            float deltaX = this.target.posX - this.segments[5].x;
            targetAngle = this.segments[5].y - this.target.posY;
            // Degrees clockwise from straight up: a target straight above gives 0, and one level
            // with the head and to its right gives about 90.
            targetAngle = (float) Math.atan2(deltaX, targetAngle) * 180.0f / 3.1415f;
        }
        // Turns at most 8 degrees per call, the shorter way round: with angle 170 and target -170
        // the difference 340 is not below 180, so angle rises to 178.
        if (Math.abs(this.angle - targetAngle) < 8.0f)
            this.angle = targetAngle;
        else if (this.angle < targetAngle) {
            if (targetAngle - this.angle < 180.0f)
                this.angle += 8.0f;
            else
                this.angle -= 8.0f;
        } else if (this.angle - targetAngle < 180.0f)
            this.angle -= 8.0f;
        else
            this.angle += 8.0f;
        // Keeps the heading in -180..180, e.g. 184 becomes -176.
        if (this.angle < (-180.0f))
            this.angle = (360.0f + this.angle);
        else if (this.angle > 180.0f)
            this.angle -= 360.0f;
        float radians = 3.1415f * this.angle / 180.0f;
        // 15 px per call; angle 0 gives velocity (0, -15), up the screen.
        this.velocityX = (float) (Math.sin(radians) * 15.0f);
        this.velocityY = (float) (Math.cos(radians) * (-15.0f));
        this.x += this.velocityX;
        this.y += this.velocityY;
    }
}
