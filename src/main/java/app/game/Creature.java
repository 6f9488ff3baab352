/*
 * Drives a special attack anchored to the player that copies PlayerShip.posX and posY on each
 * update. It swells in, damages enemies in a vertical column above it, then shrinks away and marks
 * itself dead. update moves it through three phases: phase 0 grows scale to 1; phase 1 shakes the
 * screen, hits at full width and counts tick up to GameScreen.specialDuration; phase 2 narrows the
 * hit width with scale until scale drops below 0.1. draw picks a layout by type and reads the
 * scale, phase, tick and offset that update leaves, while advancing its own animation counters
 * once per call. When the attack ends it updates the saved per-plane counts and can clear
 * PlayerShip.state 12.
 */
package app.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class Creature {

    /**
     * Selects the draw layout; only values 1 to 4 draw anything, and frames must be long enough
     * for the chosen layout.
     */
    int type;
    Bitmap[] frames;
    float y, x;
    float damage;
    /**
     * Counts phase-1 updates; draw reads it to time the pulse.
     */
    int tick;
    /**
     * 0 grows, 1 is active, 2 fades; only update changes it.
     */
    int phase;
    /**
     * Starts at the default 0, is grown in phase 0 and shrunk in phase 2, and draw uses it as the
     * horizontal scale of most layers.
     */
    float scale;
    int halfWidth;
    boolean alive;
    byte animStep;
    byte overlayStep;
    /**
     * Scroll position for types 2 and 3, advanced in draw.
     */
    int offset;
    float angle;
    float pulseScale;

    public Creature(int type, Bitmap[] frames, float x, float y, float damage) {

        this.type = type;
        this.frames = frames;
        this.x = x;
        this.y = y;
        this.damage = damage;
        // Half the first frame's width is the half-width of the hit column tested in update.
        halfWidth = frames[0].getWidth() / 2;
        int halfHeight = frames[0].getHeight() / 2;
        pulseScale = 1f;
        alive = true;

        animStep = 0;
        overlayStep = 0;
    }

    public void draw(Canvas canvas, Paint paint) {

        switch(type) {
            case 1: {
                // animStep runs 0 to 3, so frames[animStep / 2] gives 0, 0, 1, 1 and each image holds for
                // two draws. The second layer needs frames 2 and 3.
                if (animStep >= 4) {
                    animStep = 0;
                }
                BitmapHelper.drawScaled(canvas, frames[animStep / 2], x, y, 150, 757, scale, 1f, paint);
                BitmapHelper.drawScaled(canvas, frames[animStep / 2 + 2], x, y, 152, 140, scale, 1f, paint);
                animStep++;
                break;
            }

            case 2: {
                if (phase == 1) {
                    // Six degrees per draw, so frames[2] turns a full circle every 60 draws.
                    angle += 6;
                    BitmapHelper.drawRotatedCulled(canvas, frames[2], x, y, angle, 152, 152, paint);
                    // From 0 the offset runs 72, 144, 216, then 288 wraps to 0, a four-step
                    // scroll; drawSubRect then draws only the top offset rows of frames[0],
                    // starting at y - offset - 10.
                    offset += 72;
                    if (offset >= 288) {
                        offset = 0;
                    }
                    BitmapHelper.drawSubRect(canvas, frames[0], x - 127, y - offset - 10, 0, 0, 254, offset, paint);
                }

                // Three copies of frames[0] stacked 287 pixels apart, all shifted up by offset,
                // form the column.
                for(int i = 0; i < 3; ++i) {
                    BitmapHelper.drawScaled(canvas, frames[0], x, y - 287 * i - offset - 10, 127 / 1, 287, scale, 1, paint);
                }

                if (phase == 1) {
                    // tick advances in update, so the pulse holds 1.2 for two updates and 1 for
                    // two, e.g. tick 0 and 1 give 1.2, tick 2 and 3 give 1.
                    if (tick % 4 < 2) {
                        pulseScale = 1.2f;
                    } else {
                        pulseScale = 1f;
                    }
                    BitmapHelper.drawScaled(canvas, frames[1], x, y - 10, 170, 68, pulseScale, pulseScale, paint);
                } else {
                    BitmapHelper.drawScaled(canvas, frames[1], x, y - 10, 170, 68, scale, scale, paint);
                }
                break;
            }

            case 3: {

                int spriteHgt = 40;
                offset += spriteHgt;
                // With a step of 40 the offset alternates 40 and 0, so the layer shifts up 40
                // pixels and back on alternate draws.
                if (offset >= spriteHgt * 2) {
                    offset = 0;
                }

                BitmapHelper.drawScaled(canvas, frames[0], x, y + 30 - offset, 151, 847, scale, 1, paint);

                if (phase == 1) {
                    if (tick % 4 < 2) {
                        pulseScale = 1.2f;
                    } else {
                        pulseScale = 1f;
                    }
                    BitmapHelper.drawScaled(canvas, frames[1], x, y + 20, 248, 155, pulseScale, pulseScale, paint);
                } else {
                    BitmapHelper.drawScaled(canvas, frames[1], x, y + 20, 248, 155, scale, scale, paint);
                }
                break;
            }

            case 4: {
                // animStep / 3 gives groups 0 to 2 and overlayStep / 3 + 3 gives 3 or 4, so this type needs at
                // least five frames.
                if (animStep >= 9) {
                    animStep = 0;
                }
                if (overlayStep >= 6) {
                    overlayStep = 0;
                }
                BitmapHelper.drawScaled(canvas, frames[animStep / 3], x - 10, y + 20, 150, 757, scale, 1f, paint);
                BitmapHelper.drawScaled(canvas, frames[overlayStep / 3 + 3], x, y - 10, 193, 220, scale, 1f, paint);
                animStep++;
                overlayStep++;
                break;
            }
        }
    }

    public void update(GameScreen screen) {

        PlayerShip player = screen.playerShip;

        // The attack follows the ship because its position is recopied from the static player
        // position every update.
        x = PlayerShip.posX;
        y = PlayerShip.posY;

        switch (phase) {
            case 0: {
                // From 0 the scale goes 0.5, then 1.0, and the third update sees 1 and enters
                // phase 1, so no hits land while it grows.
                if (scale < 1f) {
                    scale += 0.5f;
                } else {
                    phase = 1;
                }
                break;
            }

            case 1: {
                // Shake is set on every phase-1 update and cleared in phase 2.
                GameView2.shaking = true;
                for (int i = 0; i < EntityManager.count; ++i) {
                    if (screen.enemies.entities[i].alive) {
                        // An enemy is hit when it is alive, above the attack (smaller posY) and
                        // within halfWidth of x offset by GameScreen.shakeY; the hit repeats every
                        // update it stays inside. With bossSlot nonzero only 30 percent is dealt,
                        // e.g. damage 10 gives 3.
                        if (y > screen.enemies.entities[i].posY) {
                            if (Math.abs((x + GameScreen.shakeY) - screen.enemies.entities[i].posX) < halfWidth) {
                                if (GameScreen.bossSlot == 0) {
                                    screen.enemies.entities[i].takeHit(screen.enemies.entities[i].posX, screen.enemies.entities[i].posY, damage, screen);
                                } else {
                                    screen.enemies.entities[i].takeHit(screen.enemies.entities[i].posX, screen.enemies.entities[i].posY, damage * 0.3f, screen);
                                }
                            }
                        }
                    }
                }

                // Phase 1 lasts GameScreen.specialDuration updates.
                if (++tick >= GameScreen.specialDuration) {
                    phase = 2;
                    // Resetting offset leaves the type-2 column unshifted during the fade, since
                    // only phase 1 advances it for that type.
                    pulseScale = 1f;
                    offset = 0;
                }

                break;
            }

            case 2 : {
                GameView2.shaking = false;
                for (int i = 0; i < EntityManager.count; ++i) {
                    if (screen.enemies.entities[i].alive) {
                        if (y > screen.enemies.entities[i].posY) {
                            // Here the column narrows with scale, e.g. halfWidth 76 at scale 0.5
                            // catches enemies within 38.
                            if (Math.abs((x + GameScreen.shakeY) - screen.enemies.entities[i].posX) < (halfWidth * scale)) {
                                if (GameScreen.bossSlot == 0) {
                                    screen.enemies.entities[i].takeHit(screen.enemies.entities[i].posX, screen.enemies.entities[i].posY, damage, screen);
                                } else {
                                    screen.enemies.entities[i].takeHit(screen.enemies.entities[i].posX, screen.enemies.entities[i].posY, damage * 0.3f, screen);
                                }
                            }
                        }
                    }
                }

                // Scale drops 0.05 per update, so from 1 the attack ends after about 18 or 19
                // updates, depending on float rounding.
                scale -= 0.05f;
                if (scale < 0.1f) {
                    alive = false;
                    // count the finished attack towards the upgrade achievement
                    if (!Achievements.unlocked[9]) {
                        // PlayerShip.plane must be at least 1. Each plane's count stops at 3; once
                        // planes 1 to 4 all reach 3, the flag is set, an effect spawns and
                        // counting stops.
                        if (SaveManager.upgrades[PlayerShip.plane - 1] < 3) {
                            SaveManager.upgrades[PlayerShip.plane - 1]++;
                        }
                        if (SaveManager.upgrades[0] >= 3 && SaveManager.upgrades[1] >= 3 && SaveManager.upgrades[2] >= 3 && SaveManager.upgrades[3] >= 3) {
                            Achievements.unlocked[9] = true;
                            GameView2.instance.rewardScene.show(19, 20f * 12f, 5f * 12f, 20);
                        }
                        SaveManager.saveConfig();
                    }
                    // State 12 is returned to 0 only if it is still set when the attack ends.
                    if (PlayerShip.state == 12) {
                        PlayerShip.state = 0;
                    }
                }
                break;
            }
        }
    }
}
