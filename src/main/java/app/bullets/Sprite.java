/*
 * Base for the projectile sprites: position, velocity, heading in degrees, damage and alive, plus
 * update, draw and effect hooks.
 */
package app.bullets;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.game.GameScreen;

public abstract class Sprite {
    public float x, y, velocityX, velocityY, angle, damage;
    public boolean alive;

    public abstract void emitEffect(GameScreen screen);
    public abstract void draw(Canvas canvas, Paint paint);
    public abstract void update(GameScreen screen);
}
