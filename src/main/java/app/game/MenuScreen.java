/*
 * Runs the main menu as a tick-driven state machine in `phase` (0 to 6), with `update` advancing
 * it and `draw` painting the same phase. Phases 0 to 4 play an intro that slides banners and the
 * bottom bar into place, flies the sprite off and fades in three slot rows. Phase 5 is
 * interactive: `onTouchDown`, `onTouchMove` and `onTouchUp` set and clear pressed flags, and a
 * release records a static `pendingAction`. Phase 6 slides the layout out toward the chosen scene
 * or back in, and `update` then loads and starts sibling scenes on `host`. One of the load methods
 * must have run before drawing, since `draw` uses the bitmaps directly.
 */
package app.game;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.minicraft.androidplugin.AdmobManager;
import com.obvitix.criticalraiden.MainActivity;
import com.obvitix.criticalraiden.R;

/**
 * Main menu scene that manages menu UI elements, touch interactions, and transitions.
 */
public class MenuScreen {
    /**
     * Owning view that supplies resources, `sceneId` and the sibling scenes this menu opens,
     * loads, starts and releases.
     */
    GameView2 host;

    /**
     * Each of these is decoded by `loadAllBitmaps` or `loadBitmapsWithoutFlyer` and set to null by
     * `releaseBitmaps`.
     */
    Bitmap bottomBar, rightButton, rightButtonPressed, leftButton, leftButtonPressed;
    Bitmap centerButton, centerButtonPressed;
    Bitmap sideBanner, topBanner;
    /**
     * Drawn only in phases 0 to 3; phase 4 drops it on every frame, so a menu resumed at phase 4
     * or later can do without it.
     */
    Bitmap flyingSprite;
    /**
     * Drawn over slot rows 0 and 1 while their `unlockedFlags` entry is false.
     */
    Bitmap lockIcon;
    Bitmap actionButton;

    /**
     * Index i is the slot row drawn at y 300 + i * 100, so rows sit at 300, 400 and 500 and each
     * takes touches 77 pixels high.
     */
    Bitmap[] slotImages = new Bitmap[3];
    Bitmap[] slotPressedImages = new Bitmap[3];

    /**
     * Each flag is set by `onTouchDown`, cleared by `onTouchMove` or `onTouchUp`, and chooses the
     * pressed image in phase 5.
     */
    private boolean centerTouched = false;
    private boolean leftTouched = false;
    private boolean rightTouched = false;
    private boolean slot1Touched = false;
    private boolean slot2Touched = false;
    private boolean slot3Touched = false;
    /**
     * Set only by the (-100, -100) touch, which `onTouchDown` uses for exit.
     */
    private boolean exitTouched = false;

    /**
     * Entries 0 and 1 cover the first two slot rows; the third row has no entry and is never shown
     * locked.
     */
    public static boolean[] unlockedFlags = new boolean[]{false, false};

    /**
     * Written by `onTouchUp` and read on later ticks of `update`. 0 means no action, 1 keeps the
     * exit dialog open, and 2 keeps settings open. 3 to 8 pick the scene that phase 6 loads and
     * starts.
     */
    public static int pendingAction;
    /**
     * `onTouchUp` sets 1 for the centre button and 2 for slot row 0; the other actions leave the
     * previous value.
     */
    public static byte selectedOption = 0;

    /**
     * Static, so each new `MenuScreen` replaces the shared background decoded in the constructor.
     */
    public static Bitmap backgroundBitmap;

    /**
     * 0 waits, 1 to 3 animate the intro, 4 fades the slots in, 5 takes input, and 6 transitions in
     * or out.
     */
    int phase;
    /**
     * Tick count within the current phase. Phase 6 also uses it as the slide distance, and it is
     * -1 for the frame between a release and the next `update`.
     */
    int counter;
    /**
     * Starts at 10 and counts down: phase 2 uses it to bring the bottom bar back up, and phase 6
     * with no action uses it to slide the layout back in.
     */
    int countdown;

    /**
     * Only the background is decoded here; `resetToIntro` and the load methods set the rest.
     */
    public MenuScreen(GameView2 gameView) {
        host = gameView;
        backgroundBitmap = BitmapFactory.decodeResource(host.resources, R.drawable.menu_bg1);
    }

    /**
     * Drops every menu bitmap reference except the static background; a load method must run
     * before the next `draw`.
     */
    public void releaseBitmaps() {
        bottomBar = null;
        rightButton = null;
        rightButtonPressed = null;
        leftButton = null;
        leftButtonPressed = null;
        centerButton = null;
        centerButtonPressed = null;
        sideBanner = null;
        topBanner = null;
        flyingSprite = null;
        actionButton = null;
        lockIcon = null;

        // Both arrays have length 3, so one loop over `slotImages.length` clears both.
        for (int i = 0; i < slotImages.length; i++) {
            slotImages[i] = null;
            slotPressedImages[i] = null;
        }
    }

    /**
     * Called from `draw` on each phase 4 frame, after which phases 0 to 3 would need
     * `loadAllBitmaps` again.
     */
    public void releaseFlyingSprite() {
        flyingSprite = null;
    }

    /**
     * Decodes every menu bitmap, including `flyingSprite`, which phases 0 to 3 need.
     */
    public void loadAllBitmaps(Resources res) {
        bottomBar = BitmapFactory.decodeResource(res, R.drawable.menu_an2);
        rightButton = BitmapFactory.decodeResource(res, R.drawable.menu_an31);
        rightButtonPressed = BitmapFactory.decodeResource(res, R.drawable.menu_an32);
        leftButton = BitmapFactory.decodeResource(res, R.drawable.menu_an241);
        leftButtonPressed = BitmapFactory.decodeResource(res, R.drawable.menu_an242);
        centerButton = BitmapFactory.decodeResource(res, R.drawable.menu_an1_1);
        centerButtonPressed = BitmapFactory.decodeResource(res, R.drawable.menu_an52);
        sideBanner = BitmapFactory.decodeResource(res, R.drawable.menu_gai1);
        topBanner = BitmapFactory.decodeResource(res, R.drawable.menu_gai2);
        flyingSprite = BitmapFactory.decodeResource(res, R.drawable.menu_fei2);
        actionButton = BitmapFactory.decodeResource(res, R.drawable.menu_bt1);
        lockIcon = BitmapFactory.decodeResource(res, R.drawable.menu_suo);
        slotImages[0] = BitmapFactory.decodeResource(res, R.drawable.menu_an61);
        slotImages[1] = BitmapFactory.decodeResource(res, R.drawable.menu_an71);
        slotImages[2] = BitmapFactory.decodeResource(res, R.drawable.menu_an81);
        slotPressedImages[0] = BitmapFactory.decodeResource(res, R.drawable.menu_an62);
        slotPressedImages[1] = BitmapFactory.decodeResource(res, R.drawable.menu_an72);
        slotPressedImages[2] = BitmapFactory.decodeResource(res, R.drawable.menu_an82);
    }

    /**
     * Load menu resources except for the flying sprite.
     */
    public void loadBitmapsWithoutFlyer(Resources res) {
        // Leaves `flyingSprite` as it was, which is enough for phases 4 to 6 since they never draw
        // it.
        bottomBar = BitmapFactory.decodeResource(res, R.drawable.menu_an2);
        rightButton = BitmapFactory.decodeResource(res, R.drawable.menu_an31);
        rightButtonPressed = BitmapFactory.decodeResource(res, R.drawable.menu_an32);
        leftButton = BitmapFactory.decodeResource(res, R.drawable.menu_an241);
        leftButtonPressed = BitmapFactory.decodeResource(res, R.drawable.menu_an242);
        centerButton = BitmapFactory.decodeResource(res, R.drawable.menu_an1_1);
        centerButtonPressed = BitmapFactory.decodeResource(res, R.drawable.menu_an52);
        sideBanner = BitmapFactory.decodeResource(res, R.drawable.menu_gai1);
        topBanner = BitmapFactory.decodeResource(res, R.drawable.menu_gai2);
        actionButton = BitmapFactory.decodeResource(res, R.drawable.menu_bt1);
        lockIcon = BitmapFactory.decodeResource(res, R.drawable.menu_suo);
        slotImages[0] = BitmapFactory.decodeResource(res, R.drawable.menu_an61);
        slotImages[1] = BitmapFactory.decodeResource(res, R.drawable.menu_an71);
        slotImages[2] = BitmapFactory.decodeResource(res, R.drawable.menu_an81);
        slotPressedImages[0] = BitmapFactory.decodeResource(res, R.drawable.menu_an62);
        slotPressedImages[1] = BitmapFactory.decodeResource(res, R.drawable.menu_an72);
        slotPressedImages[2] = BitmapFactory.decodeResource(res, R.drawable.menu_an82);
    }

    /**
     * Paints the frame for the current `phase`. Each left-half element is paired with a
     * `BitmapHelper.drawFlippedHorizontal` call at x 240, and the offsets multiply `counter` or
     * `countdown` by a per-phase step.
     */
    public void draw(Canvas canvas, Paint paint) {
        // Resting top of the bottom bar; the centre button rests 24 below it at 635, and the side
        // buttons 85 below it at 696.
        int bottomBarY = 611;
        int centerButtonY, leftButtonY;
        float bannerOffsetX = 40.0F;

        switch (phase) {
            // Phase 0 draws the opening layout: the side banner is down at -68, the top banner is
            // raised at -119 and the flying sprite sits at (80, 183).
            case 0:
                canvas.drawBitmap(backgroundBitmap, 0.0F, 0.0F, paint);
                canvas.drawBitmap(bottomBar, 0.0F, bottomBarY, paint);
                BitmapHelper.drawFlippedHorizontal(canvas, bottomBar, 240.0F, bottomBarY, paint);
                canvas.drawBitmap(topBanner, bannerOffsetX, -119.0F, paint);
                BitmapHelper.drawFlippedHorizontal(canvas, topBanner, 240.0F, -119.0F, paint);
                canvas.drawBitmap(sideBanner, 0.0F, -68.0F, paint);
                BitmapHelper.drawFlippedHorizontal(canvas, sideBanner, 240.0F, -68.0F, paint);
                canvas.drawBitmap(flyingSprite, 80.0F, 183.0F, paint);
                canvas.drawBitmap(actionButton, 96.0F, 50.0F, paint);
                canvas.drawBitmap(centerButton, 169.0F, 635.0F, paint);
                canvas.drawBitmap(leftButton, 2.0F, 696.0F, paint);
                canvas.drawBitmap(rightButton, 378.0F, 696.0F, paint);
                break;

            // The side banner rises 50 pixels per tick and the bottom bar with its buttons drops
            // 19 per tick.
            case 1:
                canvas.drawBitmap(backgroundBitmap, 0.0F, 0.0F, paint);
                canvas.drawBitmap(topBanner, bannerOffsetX, -119.0F, paint);
                BitmapHelper.drawFlippedHorizontal(canvas, topBanner, 240.0F, -119.0F, paint);
                canvas.drawBitmap(sideBanner, 0.0F, -68 - counter * 50, paint);
                BitmapHelper.drawFlippedHorizontal(canvas, sideBanner, 240.0F, -68 - counter * 50, paint);
                canvas.drawBitmap(flyingSprite, 80.0F, 183.0F, paint);
                canvas.drawBitmap(actionButton, 96.0F, 50.0F, paint);
                // For example, counter 9 gives an offset of 171, putting the bottom bar at 782 and
                // the side buttons at 867.
                int bottomOffset = counter * 19;
                canvas.drawBitmap(bottomBar, 0.0F, bottomBarY + bottomOffset, paint);
                BitmapHelper.drawFlippedHorizontal(canvas, bottomBar, 240.0F, bottomBarY + bottomOffset, paint);
                canvas.drawBitmap(centerButton, 169.0F, 635 + bottomOffset, paint);
                canvas.drawBitmap(leftButton, 2.0F, 696 + bottomOffset, paint);
                canvas.drawBitmap(rightButton, 378.0F, 696 + bottomOffset, paint);
                break;

            // The top banner and action button drop 10 per tick, while the bottom bar climbs back
            // as `countdown` falls.
            case 2:
                canvas.drawBitmap(backgroundBitmap, 0.0F, 0.0F, paint);
                canvas.drawBitmap(flyingSprite, 80.0F, 183.0F, paint);
                // At counter 10 this reaches -119 + 100 = -19, and the action button reaches 50 +
                // 100 = 150, which are the rest positions used from phase 3 on.
                canvas.drawBitmap(topBanner, bannerOffsetX, -119 + counter * 10, paint);
                BitmapHelper.drawFlippedHorizontal(canvas, topBanner, 240.0F, -119 + counter * 10, paint);
                canvas.drawBitmap(actionButton, 96.0F, 50 + counter * 10, paint);
                // -568 equals -68 - 10 * 50, the point where phase 1's rise ends.
                canvas.drawBitmap(sideBanner, 0.0F, -568.0F, paint);
                BitmapHelper.drawFlippedHorizontal(canvas, sideBanner, 240.0F, -568.0F, paint);
                // `countdown` falls from 10 as `counter` rises, so the bar returns from about 190
                // pixels down to its resting y of 611.
                int bottomOffset2 = countdown * 19;
                canvas.drawBitmap(bottomBar, 0.0F, bottomBarY + bottomOffset2, paint);
                BitmapHelper.drawFlippedHorizontal(canvas, bottomBar, 240.0F, bottomBarY + bottomOffset2, paint);
                canvas.drawBitmap(centerButton, 169.0F, 635 + bottomOffset2, paint);
                canvas.drawBitmap(leftButton, 2.0F, 696 + bottomOffset2, paint);
                canvas.drawBitmap(rightButton, 378.0F, 696 + bottomOffset2, paint);
                break;

            // Only the flying sprite moves, by 42 pixels left and 49 up per tick.
            case 3:
                canvas.drawBitmap(backgroundBitmap, 0.0F, 0.0F, paint);
                // At counter 9 the sprite is at (80 - 378, 183 - 441) = (-298, -258), above and
                // left of the screen.
                canvas.drawBitmap(flyingSprite, 80 - counter * 42, 183 - counter * 49, paint);
                canvas.drawBitmap(topBanner, bannerOffsetX, -19.0F, paint);
                BitmapHelper.drawFlippedHorizontal(canvas, topBanner, 240.0F, -19.0F, paint);
                canvas.drawBitmap(actionButton, 96.0F, 150.0F, paint);
                canvas.drawBitmap(sideBanner, 0.0F, -568.0F, paint);
                BitmapHelper.drawFlippedHorizontal(canvas, sideBanner, 240.0F, -568.0F, paint);
                canvas.drawBitmap(bottomBar, 0.0F, bottomBarY, paint);
                BitmapHelper.drawFlippedHorizontal(canvas, bottomBar, 240.0F, bottomBarY, paint);
                canvas.drawBitmap(centerButton, 169.0F, 635.0F, paint);
                canvas.drawBitmap(leftButton, 2.0F, 696.0F, paint);
                canvas.drawBitmap(rightButton, 378.0F, 696.0F, paint);
                break;

            // The layout is at rest and the three slot rows fade in.
            case 4:
                releaseFlyingSprite();
                canvas.drawBitmap(backgroundBitmap, 0.0F, 0.0F, paint);
                canvas.drawBitmap(topBanner, bannerOffsetX, -19.0F, paint);
                BitmapHelper.drawFlippedHorizontal(canvas, topBanner, 240.0F, -19.0F, paint);
                canvas.drawBitmap(actionButton, 96.0F, 150.0F, paint);
                canvas.drawBitmap(sideBanner, 0.0F, -568.0F, paint);
                BitmapHelper.drawFlippedHorizontal(canvas, sideBanner, 240.0F, -568.0F, paint);
                canvas.drawBitmap(bottomBar, 0.0F, bottomBarY, paint);
                BitmapHelper.drawFlippedHorizontal(canvas, bottomBar, 240.0F, bottomBarY, paint);
                // 611 + 24 = 635 and 611 + 85 = 696, the same positions hard-coded in the other
                // phases.
                centerButtonY = bottomBarY + 24;
                leftButtonY = bottomBarY + 85;
                canvas.drawBitmap(centerButton, 169.0F, centerButtonY, paint);
                canvas.drawBitmap(leftButton, 2.0F, leftButtonY, paint);
                canvas.drawBitmap(rightButton, 378.0F, leftButtonY, paint);

                // Alpha grows 25 per tick, so counter 0 to 9 gives alpha 0 to 225 before phase 5
                // draws the rows at full opacity.
                paint.setAlpha(25 * counter);
                for (int i = 0; i < 3; i++) {
                    canvas.drawBitmap(slotImages[i], 45.0F, 300 + i * 100, paint);
                    // Only rows 0 and 1 can be locked; `unlockedFlags` has no entry for row 2.
                    if (i < 2 && !unlockedFlags[i]) {
                        canvas.drawBitmap(lockIcon, 100.0F, 319 + i * 100, paint);
                    }
                }
                // The `Paint` is the caller's, so its alpha is put back to opaque for whatever is
                // drawn after the menu.
                paint.setAlpha(255);
                break;

            // The interactive frame: each button or slot shows its pressed image while its touched
            // flag is set.
            case 5:
                canvas.drawBitmap(backgroundBitmap, 0.0F, 0.0F, paint);
                canvas.drawBitmap(topBanner, bannerOffsetX, -19.0F, paint);
                BitmapHelper.drawFlippedHorizontal(canvas, topBanner, 240.0F, -19.0F, paint);
                canvas.drawBitmap(actionButton, 96.0F, 150.0F, paint);
                canvas.drawBitmap(sideBanner, 0.0F, -568.0F, paint);
                BitmapHelper.drawFlippedHorizontal(canvas, sideBanner, 240.0F, -568.0F, paint);
                canvas.drawBitmap(bottomBar, 0.0F, bottomBarY, paint);
                BitmapHelper.drawFlippedHorizontal(canvas, bottomBar, 240.0F, bottomBarY, paint);

                Bitmap centerButtonToDraw = (centerTouched) ? centerButtonPressed : centerButton;
                canvas.drawBitmap(centerButtonToDraw, 169.0F, 635.0F, paint);

                Bitmap leftButtonToDraw = (leftTouched) ? leftButtonPressed : leftButton;
                canvas.drawBitmap(leftButtonToDraw, 2.0F, 696.0F, paint);

                Bitmap rightButtonToDraw = (rightTouched) ? rightButtonPressed : rightButton;
                canvas.drawBitmap(rightButtonToDraw, 378.0F, 696.0F, paint);

                // A locked slot keeps its normal image even while touched, so a press on it gives
                // no pressed look.
                Bitmap slot1Img = (slot1Touched && unlockedFlags[0]) ? slotPressedImages[0] : slotImages[0];
                canvas.drawBitmap(slot1Img, 45.0F, 300.0F, paint);

                Bitmap slot2Img = (slot2Touched && unlockedFlags[1]) ? slotPressedImages[1] : slotImages[1];
                canvas.drawBitmap(slot2Img, 45.0F, 400.0F, paint);

                // Row 2 has no lock, so only its touched flag matters.
                Bitmap slot3Img = slot3Touched ? slotPressedImages[2] : slotImages[2];
                canvas.drawBitmap(slot3Img, 45.0F, 500.0F, paint);

                for (int i = 0; i < 2; i++) {
                    if (!unlockedFlags[i]) {
                        canvas.drawBitmap(lockIcon, 100.0F, 319 + i * 100, paint);
                    }
                }
                break;

            // The slide-out and slide-in share this drawing, where `counter` is the distance from
            // rest.
            case 6:
                // `counter` is -1 between a release and the next `update`, so nothing is drawn in
                // that frame and the canvas keeps whatever it already holds.
                if (counter >= 0) {
                    canvas.drawBitmap(backgroundBitmap, 0.0F, 0.0F, paint);
                    // For example, counter 10 puts the top banner at -319, the action button at
                    // -100, the side banner at -718 and the bottom bar at 931, off the screen.
                    canvas.drawBitmap(topBanner, bannerOffsetX, -19 - counter * 30, paint);
                    BitmapHelper.drawFlippedHorizontal(canvas, topBanner, 240.0F, -19 - counter * 30, paint);
                    canvas.drawBitmap(actionButton, 96.0F, 150 - counter * 25, paint);
                    canvas.drawBitmap(sideBanner, 0.0F, -568 - counter * 15, paint);
                    BitmapHelper.drawFlippedHorizontal(canvas, sideBanner, 240.0F, -568 - counter * 15, paint);
                    canvas.drawBitmap(bottomBar, 0.0F, bottomBarY + counter * 32, paint);
                    BitmapHelper.drawFlippedHorizontal(canvas, bottomBar, 240.0F, bottomBarY + counter * 32, paint);
                    canvas.drawBitmap(centerButton, 169.0F, 635 + counter * 32, paint);
                    canvas.drawBitmap(leftButton, 2.0F, 696 + counter * 32, paint);
                    canvas.drawBitmap(rightButton, 378.0F, 696 + counter * 32, paint);
                }
                break;
        }
    }

    /**
     * Draws the top banner, action button and side banner at the phase 6 positions for a
     * caller-given `offset`, without background or bottom bar.
     */
    public void drawBanners(Canvas canvas, int offset, Paint paint) {
        canvas.drawBitmap(topBanner, 40.0F, -19 - offset * 30, paint);
        BitmapHelper.drawFlippedHorizontal(canvas, topBanner, 240.0F, -19 - offset * 30, paint);
        canvas.drawBitmap(actionButton, 96.0F, 150 - offset * 25, paint);
        canvas.drawBitmap(sideBanner, 0.0F, -568 - offset * 15, paint);
        BitmapHelper.drawFlippedHorizontal(canvas, sideBanner, 240.0F, -568 - offset * 15, paint);
    }

    /**
     * Restarts the menu at phase 0. `counter` 8 makes phase 0 last 8 ticks, and `countdown` 10
     * sets phase 2's bottom bar to start 190 pixels low.
     */
    public void resetToIntro() {
        phase = 0;
        counter = 8;
        countdown = 10;
        // Calls `applyUpgrades` on the upgrade scene before the menu takes over scene 10.
        host.upgradeScene.applyUpgrades();
        host.sceneId = 10;
    }

    /**
     * Enters phase 6 with `counter` and `countdown` at 10, fully slid out. If `pendingAction` is
     * 0, `update` then slides the layout in over 10 ticks and moves on to phase 4.
     */
    public void startTransition() {
        phase = 6;
        counter = 10;
        countdown = 10;
        GameView2.playSoundEvent(2);
        host.sceneId = 10;
    }

    /**
     * Handle touch press: set the touched flag of the pressed button or slot.
     */
    public void onTouchDown(float x, float y) {
        // Input is ignored while the intro or a transition is running.
        if (phase != 5) return;
        // Hit areas are checked in this order and only the first match is flagged; the left and
        // right buttons take anything below y 696 in their x range.
        if (x < 103.0F && y > 696.0F) {
            leftTouched = true;
        } else if (x > 378.0F && y > 696.0F) {
            rightTouched = true;
        } else if (x == -100.0F && y == -100.0F) {
            exitTouched = true;
            GameView2.playSoundEvent(1);
            // The exit press is released at once, so `pendingAction` becomes 1 within this call
            // and the sound plays only once.
            onTouchUp(-100.0F, -100.0F);
            return;
        } else if (x > 170.0F && x < 310.0F && y > 635.0F && y < 780.0F) {
            centerTouched = true;
            // Pressing the centre button also calls `AdmobManager.checkAllAds` with the activity.
            AdmobManager.checkAllAds(MainActivity.instance);
        } else if (y > 300.0F && y < 377.0F && x > 45.0F && x < 435.0F) {
            slot1Touched = true;
        } else if (y > 400.0F && y < 477.0F && x > 45.0F && x < 435.0F) {
            slot2Touched = true;
        } else if (y > 500.0F && y < 577.0F && x > 45.0F && x < 435.0F) {
            slot3Touched = true;
        } else {
            // A touch outside every area sets nothing and plays no sound.
            return;
        }
        GameView2.playSoundEvent(1);
    }

    /**
     * Clear the first touched flag whose button or slot area no longer contains the position.
     */
    public void onTouchMove(float x, float y) {
        // Because of the else-if chain, at most one flag is cleared per move event, and only the
        // first one in this order that is both set and outside its area.
        if (phase != 5) return;

        if (!(x < 103.0F && y > 696.0F) && leftTouched) {
            leftTouched = false;
        } else if (!(x > 378.0F && y > 696.0F) && rightTouched) {
            rightTouched = false;
        } else if (!(x > 170.0F && x < 310.0F && y > 635.0F && y < 780.0F) && centerTouched) {
            centerTouched = false;
        } else if (!(y > 300.0F && y < 377.0F && x > 45.0F && x < 435.0F) && slot1Touched) {
            slot1Touched = false;
        } else if (!(y > 400.0F && y < 477.0F && x > 45.0F && x < 435.0F) && slot2Touched) {
            slot2Touched = false;
        } else if (!(y > 500.0F && y < 577.0F && x > 45.0F && x < 435.0F) && slot3Touched) {
            slot3Touched = false;
        }
    }

    /**
     * Handle touch release: set pending action based on which button/slot was pressed.
     */
    public void onTouchUp(float x, float y) {
        // A release fires a button only if its flag is still set and the point is inside its area.
        // Every scene-changing action enters phase 6 with `counter` -1.
        if (phase != 5) return;

        if (x < 103.0F && y > 696.0F && leftTouched) {
            leftTouched = false;
            pendingAction = 3;
            phase = 6;
            // -1 lets the next `update` step to 0, where the target scene's bitmaps are loaded
            // exactly once.
            counter = -1;
        } else if (x > 378.0F && y > 696.0F && rightTouched) {
            rightTouched = false;
            // The phase stays 5 here. The phase 5 update reinitialises and reloads settingsScene on
            // every tick while pendingAction is 2.
            pendingAction = 2;
        } else if (x == -100.0F && y == -100.0F) {
            // Only acts after the matching exit press set `exitTouched`.
            if (exitTouched) {
                pendingAction = 1;
                exitTouched = false;
            }
        } else if (x > 170.0F && x < 310.0F && y > 635.0F && y < 780.0F && centerTouched) {
            centerTouched = false;
            // The centre button leads to action 4, which loads and starts the hangar scene.
            selectedOption = 1;
            pendingAction = 4;
            phase = 6;
            counter = -1;
        } else if (y > 300.0F && y < 377.0F && x > 45.0F && x < 435.0F) {
            if (unlockedFlags[0] && slot1Touched) {
                slot1Touched = false;
                selectedOption = 2;
                pendingAction = 6;
                phase = 6;
                counter = -1;
            } else if (!unlockedFlags[0] && slot1Touched) {
                // A press and release on a locked row 0 shows the reward scene at (240, 380) and
                // stays in phase 5.
                host.rewardScene.show(1, 240.0F, 380.0F, 10);
            }
            // Clears the flag for a locked row, and in any other case where the row was not fired.
            slot1Touched = false;
        } else if (y > 400.0F && y < 477.0F && x > 45.0F && x < 435.0F) {
            if (unlockedFlags[1] && slot2Touched) {
                slot2Touched = false;
                pendingAction = 5;
                phase = 6;
                counter = -1;
            } else if (!unlockedFlags[1] && slot2Touched) {
                host.rewardScene.show(1, 240.0F, 380.0F, 10);
            }
            slot2Touched = false;
        } else if (y > 500.0F && y < 577.0F && x > 45.0F && x < 435.0F && slot3Touched) {
            slot3Touched = false;
            pendingAction = 8;
            phase = 6;
            counter = -1;
        }
    }

    /**
     * Advances `phase` by one tick; `draw` for the same phase reads the `counter` and `countdown`
     * left here.
     */
    public void update() {
        switch (phase) {
            case 0:
                // Counts down from the 8 set by `resetToIntro`; only when it reaches 0 does phase
                // 1 start with `counter` at 0.
                if (counter > 0 && --counter <= 0) {
                    counter = 0;
                    phase = 1;
                }
                // While `GameScreen.firstRun` is false, the intro scene's bitmaps are released on
                // every phase 0 tick.
                if (!GameScreen.firstRun) {
                    host.introScene.releaseBitmaps();
                }
                // Opening and loading repeat on each tick while the action stays at 1 or 2.
                if (pendingAction == 1) {
                    host.exitDialog.open();
                    host.exitDialog.loadBitmaps(host.resources);
                }
                if (pendingAction == 2) {
                    host.settingsScene.openMenu();
                    host.settingsScene.loadBitmaps(host.resources);
                }
                break;

            // Ten ticks of the phase 1 slide; `counter` resets so phase 2 starts at 0.
            case 1:
                counter++;
                if (counter >= 10) {
                    counter = 0;
                    phase = 2;
                }
                break;

            // `countdown` falls in step with `counter`, and after 10 ticks it is reset to 10 for
            // later use.
            case 2:
                countdown--;
                if (++counter >= 10) {
                    counter = 0;
                    countdown = 10;
                    phase = 3;
                }
                break;

            case 3:
                if (++counter >= 10) {
                    counter = 0;
                    phase = 4;
                }
                break;

            // When the fade finishes, `checkDailyReset` runs once before input is enabled.
            case 4:
                if (++counter >= 10) {
                    host.dailyRewardScene.checkDailyReset();
                    counter = 0;
                    phase = 5;
                }
                break;

            case 5:
                switch (pendingAction) {
                    // With no pending action, the exit dialog and settings bitmaps are recycled on
                    // each tick. Actions 1 and 2 keep reopening and reloading them.
                    case 0:
                        host.exitDialog.recycleBitmaps();
                        host.settingsScene.recycle();
                        break;
                    case 1:
                        host.exitDialog.open();
                        host.exitDialog.loadBitmaps(host.resources);
                        break;
                    case 2:
                        host.settingsScene.openMenu();
                        host.settingsScene.loadBitmaps(host.resources);
                        break;
                }
                break;

            // Action 0 means sliding back in, for example after `startTransition`; any other
            // action means sliding out to a scene.
            case 6:
                if (pendingAction == 0) {
                    // Post-decrement makes `counter` 10, 9, ... 1 on successive ticks, so the
                    // layout moves in by one step each tick.
                    counter = countdown--;
                    // The slide-in is done, so phase 4 fades the slots in again, starting from
                    // `counter` 1.
                    if (countdown <= 0) {
                        countdown = 10;
                        phase = 4;
                        // The menu is back, so bitmaps of the scenes it leads to are released.
                        host.achievementScene.releaseBitmaps();
                        host.bossSelectScene.release();
                        host.upgradeScene.releaseBitmaps();
                        host.helpScene.recycle();
                        host.hangarScene.releaseBitmaps();
                        host.introScene.releaseBitmaps();
                        host.slotScene.releaseBitmaps();
                    }
                } else {
                    // Starting from -1, the first tick makes this 0, so each target loads its
                    // bitmaps before it starts.
                    counter++;
                    // Action 7 loads the help scene; `onTouchUp` never sets 7, so that case is
                    // reached only if `pendingAction` is set to 7 elsewhere.
                    if (counter == 0) {
                        switch (pendingAction) {
                            case 3:
                                host.achievementScene.loadBitmaps(host.resources);
                                break;
                            case 4:
                                host.hangarScene.loadBitmaps(host.resources);
                                break;
                            case 5:
                                host.upgradeScene.loadBitmaps(host.resources);
                                break;
                            case 6:
                                host.bossSelectScene.loadBitmaps(host.resources);
                                break;
                            case 7:
                                host.helpScene.loadBitmaps(host.resources);
                                break;
                            case 8:
                                host.slotScene.loadBitmaps(host.resources);
                                break;
                        }
                    }
                    // From `counter` 10 onward the target scene is started. The condition also
                    // holds on every later tick that still runs phase 6 with the same action.
                    if (counter >= 10) {
                        switch (pendingAction) {
                            case 3:
                                host.achievementScene.start();
                                break;
                            case 4:
                                host.hangarScene.start();
                                // Saves the current `maxLevel` before forcing it to 3, and takes
                                // the stage from `SaveManager.level`.
                                GameScreen.previousMaxLevel = GameScreen.maxLevel;
                                GameScreen.maxLevel = 3;
                                GameScreen.stage = SaveManager.level;
                                break;
                            case 5:
                                host.upgradeScene.startGame();
                                break;
                            case 6:
                                host.bossSelectScene.reset();
                                GameScreen.previousMaxLevel = GameScreen.maxLevel;
                                GameScreen.maxLevel = 3;
                                break;
                            case 7:
                                host.helpScene.reset();
                                break;
                            case 8:
                                host.slotScene.init();
                                break;
                        }
                    }
                }
                break;
        }
    }
}
