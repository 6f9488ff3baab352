/*
 * Runs a timed callout as a state machine layered over another scene. start records the kind and
 * the scene to return to, tick advances timers and states once per frame, draw paints the return
 * scene and then the current state's layers, and onTouch can end the waiting state. Bitmaps exist
 * only from timer 2 of state 0 until timer 2 of state 21, and states 1, 2, 3 and 20, the only ones
 * that draw them, fall inside that window. On exit, kinds 2 to 5 replay a touch into the level,
 * reward wheel or upgrade scene.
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

/**
 * Timed overlay that darkens the scene and shows a figure, a frame and a kind-specific icon. It
 * then fades out and returns to scene returnSceneId. States run 0, 1, 2, 3, 20, 21. tick advances them and
 * draw renders the current one.
 */
public class OverlayPanel {
    Bitmap figure;
    Bitmap frame;
    GameView2 owner;
    /**
     * Steps: 0 darkens, 1 fades the figure in, 2 unrolls the frame, 3 waits, 20 fades the icon and
     * highlight, and 21 lightens back.
     */
    int state;
    int kind;
    /**
     * Counts up in states 0 to 3 and down in 20 and 21; draw derives each state's alpha or size
     * from it.
     */
    int timer;
    int returnSceneId;
    Bitmap icon;
    Bitmap handFrame1;
    Bitmap handFrame2;
    /**
     * Advanced only in state 3 and wrapped to 0 once past 100; drawHand reads it.
     */
    int frameIndex;
    float offsetX = 144.0f;
    float offsetY = 73.0f;
    /**
     * Pulse level from 0 to 100 for the highlighted control, moved by alphaStep on every tick.
     */
    int alpha;
    int alphaStep;

    public OverlayPanel(GameView2 gameView2) {
        this.owner = gameView2;
    }

    public void clearBitmaps() {
        this.figure = null;
        this.frame = null;
        this.icon = null;
        this.handFrame1 = null;
        this.handFrame2 = null;
    }

    /**
     * Called at timer 2 of state 0. The frame is stored mirrored. A kind with no icon returns
     * before the icon decode, so icon keeps its prior value.
     */
    public void loadBitmaps(Resources resources) {
        this.figure = BitmapFactory.decodeResource(resources, R.drawable.jx_ren);
        Bitmap decodedFrame = BitmapFactory.decodeResource(resources, R.drawable.jx_kuang1);
        this.frame = decodedFrame;
        this.frame = BitmapHelper.flipHorizontal(decodedFrame);
        this.handFrame1 = BitmapFactory.decodeResource(resources, R.drawable.xiaoshouzhi1);
        this.handFrame2 = BitmapFactory.decodeResource(resources, R.drawable.xiaoshouzhi2);
        int iconResId = 0;
        switch (this.kind) {
            case 1:
                iconResId = R.drawable.jx_zi1;
                break;
            case 2:
                iconResId = R.drawable.jx_zi2;
                break;
            case 3:
                iconResId = R.drawable.jx_zi3;
                break;
            case 4:
                iconResId = R.drawable.jx_zi4;
                break;
            case 5:
                iconResId = R.drawable.jx_zi5;
                break;
            case 10:
                iconResId = R.drawable.jx_guo1;
                break;
            case 11:
                iconResId = R.drawable.jx_guo2;
                break;
            case 12:
                iconResId = R.drawable.jx_guo3;
                break;
            case 13:
                iconResId = R.drawable.jx_guo4;
                break;
            case 14:
                iconResId = R.drawable.jx_guo5;
                break;
            default:
                return;
        }
        this.icon = BitmapFactory.decodeResource(resources, iconResId);
    }

    public void draw(Canvas canvas, Paint paint) {
        // The return scene is painted first on every frame, so the overlay always sits on a live
        // image of it.
        this.owner.drawScene(canvas, this.returnSceneId);
        switch (this.state) {
            case 0:
            case 21:
                // Multiplication binds before the shift, so timer*40 becomes the alpha byte of an
                // otherwise black colour: timer 3 gives alpha 120 and timer 4 gives 160.
                canvas.drawColor(this.timer * 40 << 24);
                return;
            case 1:
                canvas.drawColor(-1610612736);
                // The figure fades in as timer goes 0 to 4: alpha 5, 55, 105, 155, 205. The paint
                // is then reset to opaque.
                paint.setAlpha((this.timer * 50) + 5);
                canvas.drawBitmap(this.figure, 17.0f, 80.0f, paint);
                paint.setAlpha(255);
                return;
            case 2:
                canvas.drawColor(-1610612736);
                canvas.drawBitmap(this.figure, 17.0f, 80.0f, paint);
                // The frame is squeezed into a box anchored at offsetY+96 whose height grows 19
                // per tick, from 0 to 76 over timer 0 to 4. State 3 then draws it at natural size
                // at offsetY.
                canvas.drawBitmap(this.frame, null, new RectF(this.offsetX, (this.offsetY + 96.0f) - (this.timer * 19), this.offsetX + this.frame.getWidth(), this.offsetY + 96.0f), paint);
                return;
            case 3:
                canvas.drawColor(-1610612736);
                canvas.drawBitmap(this.figure, 17.0f, 80.0f, paint);
                canvas.drawBitmap(this.frame, this.offsetX, this.offsetY, paint);
                drawIcon(canvas, 255, paint);
                return;
            case 20:
                canvas.drawColor(-1610612736);
                canvas.drawBitmap(this.figure, 17.0f, 80.0f, paint);
                canvas.drawBitmap(this.frame, this.offsetX, this.offsetY, paint);
                // The ceiling falls as timer counts down: 255 at 10, down to 30 at 1.
                drawIcon(canvas, (this.timer * 25) + 5, paint);
                return;
            default:
                return;
        }
    }

    /**
     * maxAlpha is the alpha ceiling. The highlighted control is drawn at alpha*maxAlpha/100 so it pulses, and
     * the hand at maxAlpha. The paint is left at maxAlpha. Kinds 1 and 10 to 14 ignore maxAlpha.
     */
    public void drawIcon(Canvas canvas, int maxAlpha, Paint paint) {
        switch (this.kind) {
            case 1:
                canvas.drawBitmap(this.icon, this.offsetX + 62.0f, this.offsetY + 14.0f, paint);
                return;
            case 2:
                canvas.drawBitmap(this.icon, this.offsetX + 64.0f, this.offsetY + 28.0f, paint);
                paint.setAlpha((this.alpha * maxAlpha) / 100);
                this.owner.levelScene.drawRightPanel(canvas, true, paint);
                paint.setAlpha(maxAlpha);
                drawHand(canvas, paint, 430.0f, 725.0f);
                return;
            case 3:
                canvas.drawBitmap(this.icon, this.offsetX + 56.0f, this.offsetY + 23.0f, paint);
                paint.setAlpha((this.alpha * maxAlpha) / 100);
                this.owner.levelScene.drawLeftPanel(canvas, true, paint);
                paint.setAlpha(maxAlpha);
                drawHand(canvas, paint, 38.0f, 730.0f);
                return;
            case 4:
                canvas.drawBitmap(this.icon, this.offsetX + 100.0f, this.offsetY + 40.0f, paint);
                paint.setAlpha((this.alpha * maxAlpha) / 100);
                canvas.drawBitmap(this.owner.rewardWheelScene.leftButton, 51.0f, 620.0f, paint);
                paint.setAlpha(maxAlpha);
                drawHand(canvas, paint, 137.0f, 660.0f);
                return;
            case 5:
                canvas.drawBitmap(this.icon, this.offsetX + 65.0f, this.offsetY + 28.0f, paint);
                paint.setAlpha((this.alpha * maxAlpha) / 100);
                canvas.drawBitmap(this.owner.upgradeScene.upgradeButton, 340.0f, 318.0f, paint);
                paint.setAlpha(maxAlpha);
                drawHand(canvas, paint, 385.0f, 345.0f);
                return;
            default:
                switch (this.kind) {
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                        canvas.drawBitmap(this.icon, this.offsetX + 60.0f, this.offsetY + 14.0f, paint);
                        return;
                    case 14:
                        canvas.drawBitmap(this.icon, this.offsetX + 60.0f, this.offsetY + 11.0f, paint);
                        return;
                    default:
                        return;
                }
        }
    }

    /**
     * kind selects icon and behaviour, and returnSceneId is the scene id restored at the end. Switches the
     * owner to scene 4 straight away.
     */
    public void start(int kind, int returnSceneId) {
        // Every run starts identically, with the pulse at full and step 8.
        this.state = 0;
        this.timer = 0;
        this.returnSceneId = returnSceneId;
        this.kind = kind;
        this.frameIndex = 0;
        this.alpha = 100;
        this.alphaStep = 8;
        // Kind 4 sets this flag true when it finishes in state 21.
        if (kind == 5) {
            GameView.pendingReset = false;
        }
        this.owner.sceneId = 4;
    }

    public void drawHand(Canvas canvas, Paint paint, float x, float y) {
        // When frameIndex is a multiple of 5 the first image shows, otherwise the second, so
        // handFrame1 appears one tick in five.
        canvas.drawBitmap(this.frameIndex % 5 == 0 ? this.handFrame1 : this.handFrame2, x, y, paint);
    }

    /**
     * Only acts in state 3. Kinds 2 to 5 dismiss only for a touch inside their own region. Kind 5
     * also clears MainActivity.tutorialOn and saves. Any other kind matches no case and
     * dismisses on any touch.
     */
    public void onTouch(float x, float y) {
        // Touches in other states are ignored, so the overlay cannot be ended before the frame and
        // icon are up.
        if (this.state == 3) {
            switch (this.kind) {
                case 2:
                    // Each region covers where drawIcon puts that kind's hand; for example, kind
                    // 2's hand at 430,725 lies inside x>370, y>700.
                    if (x > 370.0f && y > 700.0f) {
                        break;
                    } else {
                        return;
                    }
                case 3:
                    if (x < 110.0f && y > 720.0f) {
                        break;
                    } else {
                        return;
                    }
                case 4:
                    if (x > 50.0f && x < 225.0f && y > 620.0f && y < 710.0f) {
                        break;
                    } else {
                        return;
                    }
                // Kind 5 ends the wait itself when touched inside its region and returns in every
                // case, so it never reaches the shared code below.
                case 5:
                    if (x > 340.0f && x < 430.0f && y > 315.0f && y < 380.0f) {
                        this.timer = 10;
                        this.state = 20;
                        MainActivity.tutorialOn = false;
                        SaveManager.saveConfig();
                    }
                    return;
            }
            // Shared by kinds 2 to 4 after a matching touch and by every kind without a case;
            // timer 10 starts the fade in state 20.
            this.timer = 10;
            this.state = 20;
        }
    }

    public void tick() {
        switch (this.state) {
            case 0:
                this.timer++;
                // Four ticks of darkening. Loading at timer 2 means the bitmaps exist before state
                // 1 draws the figure.
                if (this.timer >= 4) {
                    this.timer = 0;
                    this.state = 1;
                } else if (this.timer == 2) {
                    loadBitmaps(this.owner.resources);
                }
                break;
            case 1:
                // States 1 and 2 each last five ticks, so draw sees timer 0 to 4.
                this.timer++;
                if (this.timer >= 5) {
                    this.timer = 0;
                    this.state = 2;
                    break;
                }
                break;
            case 2:
                this.timer++;
                if (this.timer >= 5) {
                    this.timer = 0;
                    this.state = 3;
                    break;
                }
                break;
            case 3:
                this.timer++;
                this.frameIndex++;
                if (this.frameIndex > 100) {
                    this.frameIndex = 0;
                }
                // Kinds 2 to 5 wait for their touch with no time limit; any other kind ends the
                // wait after 80 ticks.
                if (this.timer >= 80 && this.kind != 2 && this.kind != 3 && this.kind != 4 && this.kind != 5) {
                    this.timer = 10;
                    this.state = 20;
                    break;
                }
                break;
            case 20:
                // Ten ticks of fade, with draw seeing timer 10 down to 1, then four ticks of
                // lightening in state 21.
                this.timer--;
                if (this.timer <= 0) {
                    this.timer = 4;
                    this.state = 21;
                    break;
                }
                break;
            case 21:
                this.timer--;
                if (this.timer <= 0) {
                    // The byte cast keeps only the low 8 bits, so a return id outside -128 to 127
                    // would change.
                    this.owner.sceneId = (byte) this.returnSceneId;
                    // Each replayed touch lands inside the region of the control that was
                    // highlighted; for kinds 2 and 3 the player's touching flag is cleared
                    // afterward.
                    if (this.kind == 2) {
                        this.owner.levelScene.onTouchDown(400.0f, 750.0f);
                        this.owner.levelScene.playerShip.touching = false;
                    } else if (this.kind == 3) {
                        this.owner.levelScene.onTouchDown(50.0f, 750.0f);
                        this.owner.levelScene.playerShip.touching = false;
                    } else if (this.kind == 4) {
                        GameView.pendingReset = true;
                        this.owner.rewardWheelScene.onTouchDown(100.0f, 700.0f);
                        this.owner.rewardWheelScene.onTouchUp(100.0f, 700.0f);
                    } else if (this.kind == 5) {
                        // The score is raised to at least 1000 before the upgrade tap is replayed;
                        // for example, 300 becomes 1000 and 2500 stays.
                        if (GameScreen.totalScore < 1000.0f) {
                            GameScreen.totalScore = 1000.0f;
                        }
                        this.owner.upgradeScene.onTouchDown(400.0f, 350.0f);
                        this.owner.upgradeScene.onTouchUp(400.0f, 350.0f);
                    }
                } else if (this.timer == 2) {
                    // At timer 2, state 21 draws only a colour fill, so nothing drawn still needs
                    // the bitmaps.
                    clearBitmaps();
                } else if (this.timer == 1 && MainActivity.showBanner) {
                    // Garbage collection is requested only when showBanner is set, one tick after
                    // the clear.
                    System.gc();
                }
                break;
        }
        // pulse the highlight alpha between 0 and 100
        this.alpha += this.alphaStep;
        // From 100 with step 8 the pulse runs 100, 92, and so on down to 4, then -4 clamps to 0
        // and the step turns positive, keeping alpha within 0 to 100 in every state.
        if (this.alpha >= 100) {
            this.alpha = 100;
            this.alphaStep = -Math.abs(this.alphaStep);
        }
        if (this.alpha <= 0) {
            this.alpha = 0;
            this.alphaStep = Math.abs(this.alphaStep);
        }
    }
}
