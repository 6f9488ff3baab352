/*
 * Owns one object per screen and routes all work to the one whose id is in sceneId; scenes move
 * between each other by setting that field. The game thread in run calls updateScene and then
 * drawScene every frame, while the UI thread delivers touches and the back key through
 * onTouchEvent and onBackKey. Those four methods are synchronized on the view, so a touch can fall
 * between a frame's update and its draw but never inside either. The class also holds the shared
 * audio: loadSounds creates the music players and the sound pool during the start-up countdown,
 * after which playMusic, playSound and playSoundEvent may be used.
 */
package app.game;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.obvitix.criticalraiden.MainActivity;
import com.obvitix.criticalraiden.R;
import com.obvitix.criticalraiden.ResultScreen;

import java.util.Random;

/**
 * Single SurfaceView that holds every screen and picks the current one by sceneId. Its own thread
 * updates and then draws that screen each frame. All screens work in a fixed 480x800 space that is
 * scaled to the real surface.
 */
public class GameView2 extends SurfaceView implements Runnable {

    public static GameView2 instance;
    /**
     * volatile, so a clear made on another thread is seen by the loop in run at its next check.
     */
    public static volatile boolean running = true;
    /**
     * Source of the surface canvas that run locks and posts each frame.
     */
    private SurfaceHolder holder;
    /**
     * Offscreen 480x800 target used whenever the surface is not exactly 480x800 or the screen is
     * shaking; run stretches it onto the surface.
     */
    private Bitmap buffer;
    private Canvas bufferCanvas;

    /**
     * Frames left in the start-up scene 0; it starts at 40 and steps down to 0 in updateScene.
     */
    private int countdown;
    /**
     * Passed to scenes when they load bitmaps, as in updateScene and Achievements.update.
     */
    public Resources resources;
    /**
     * A byte holds every id used here, the largest being 32.
     */
    public byte sceneId;


    /**
     * Shared by playSoundEvent's random pick among the effect slots.
     */
    public static Random random = new Random();
    /**
     * Position 0, 1 or 2 in the three-frame shake cycle; it persists across frames and is not
     * reset when shaking stops, so the next shake resumes where the last one left off.
     */
    private int shakeFrame;
    /**
     * Read by run each frame to choose the shaken, buffered draw path.
     */
    public static boolean shaking = false;
    /**
     * Checked by playSound and playMusic; while false, no effect plays and playMusic pauses the
     * requested track too.
     */
    public static boolean soundOn;

    //以下是各场景
    public MenuScreen titleScene;
    public GameScreen levelScene;
    public Unlocks hangarScene;
    public ShopScene shopScene;
    public HelpScreen helpScene;
    public SlotScene slotScene;
    public SettingsScreen settingsScene;
    public Achievements achievementScene;
    public ResultScreen pauseScene;
    public EndingScene introScene;
    public GameView upgradeScene;
    public GameScreen2 rewardWheelScene;
    public ChargeEffect chargeScene;
    public LoadingScene loadingScene;
    public BossStage bossSelectScene;
    public RewardScene rewardScene;
    public GuideScene gameOverScene;
    public Overlay dailyRewardScene;
    public ItemPanel prizeScene;
    public OverlayPanel tipScene;
    public ExitDialog exitDialog;
    public BuyPlanePopup buyPlanePopup;
    /**
     * Shared color-filtered paints; since every scene uses the same objects, a caller that changes
     * their alpha sets it back to 255 afterwards, as Achievements.drawList does.
     */
    public static Paint brightPaint;
    public static Paint darkPaint;
    /**
     * Created and set to loop in loadSounds; playMusic pauses two of them and starts the third.
     */
    public static MediaPlayer menuMusic;
    public static MediaPlayer gameMusic;
    public static MediaPlayer bossMusic;
    /**
     * Set in loadSounds; playSound reads the music stream's volume from it on every call.
     */
    public static AudioManager audioManager;
    /**
     * Created in loadSounds, so playSound must not run before count 5 of the start-up countdown.
     */
    public static SoundPool soundPool;
    /**
     * Sound pool IDs indexed by the slot number that playSound takes; loadSounds fills them.
     */
    public static int[] soundIds = new int[16];

    /**
     * Static, though assigned from the constructor through this; loadSounds reads it to reach the
     * audio service.
     */
    static Context context;

    /**
     * Creates the buffer, every scene object and the shared paints, and enters scene 0; save data
     * and sounds are loaded later by the countdown, not here.
     */
    public GameView2(Context context) {
        super(context);
        // instance is assigned before any scene is constructed, so it is already set while those
        // constructors run.
        instance = this;

        this.context = context;
        this.holder = this.getHolder();
        // The static random is replaced by a fresh Random whenever a view is built.
        this.random = new Random();
        this.resources = context.getResources();
        // This buffer fixes the logical resolution at 480x800; touch coordinates are mapped into
        // the same space in onTouchEvent.
        this.buffer = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        this.bufferCanvas = new Canvas(this.buffer);
        // Clears no flags and sets anti-aliasing and bitmap filtering on every draw into the
        // buffer, so scaled scenes stay smooth whatever paint they pass.
        this.bufferCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        BitmapHelper.loadAssetBitmap("splash.png", MainActivity.instance);//加载第一个图片
        BitmapFactory.decodeResource(resources, R.drawable.splash_icon);//解码
        // Each trailing id is the sceneId value that drawScene, updateScene and onTouchEvent route
        // to that object.
        titleScene = new MenuScreen(this);							// id 10
        levelScene = new GameScreen(this);						// id 20
        hangarScene = new Unlocks(this);							// id 15
        shopScene = new ShopScene(this);							// id 16
        helpScene = new HelpScreen(this);						// id 11
        slotScene = new SlotScene(this);							// id 32
        settingsScene = new SettingsScreen(this);					// id 12
        achievementScene = new Achievements(this);							// id 13
        pauseScene = new ResultScreen(this);					// id 25
        introScene = new EndingScene(this);						// id 19
        upgradeScene = new GameView(this);						// id 18
        rewardWheelScene = new GameScreen2(this);						// id 22
        chargeScene = new ChargeEffect(this);						// id 29
        bossSelectScene = new BossStage(this);						// id 14
        rewardScene = new RewardScene(this);					// id 5
        loadingScene = new LoadingScene(this);					// id 17
        gameOverScene = new GuideScene(this);						// id 6
        dailyRewardScene = new Overlay(this);						// id 8
        prizeScene = new ItemPanel(this);							// id 7
        tipScene = new OverlayPanel(this);						// id 4
        exitDialog = new ExitDialog(this);						// id 30
        buyPlanePopup = new BuyPlanePopup(this);						// id 31
        brightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);			//抗锯齿
        ColorMatrix brightMatrix = new ColorMatrix();				//色彩矩阵
        // Row-major 4x5 matrix: identity on R, G, B and alpha, plus an offset of 100 on each color
        // channel. A pixel (50, 80, 200) becomes (150, 180, 255) after clamping.
        brightMatrix.set(new float[]{1,0,0,0,100,0,1,0,0,100,0,0,1,0,100,0,0,0,1,0});
        brightPaint.setColorFilter(new ColorMatrixColorFilter(brightMatrix));		//色彩渲染
        darkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ColorMatrix darkMatrix = new ColorMatrix();
        // Scales each color channel to 8% and keeps alpha, so a channel of 200 becomes 16 and the
        // image is drawn nearly black.
        darkMatrix.set(new float[]{0.08f,0,0,0,0,0,0.08f,0,0,0,0,0,0.08f,0,0,0,0,0,1F,0});
        darkPaint.setColorFilter(new ColorMatrixColorFilter(darkMatrix));
        // Scene 0 is the startup countdown run by updateScene; 40 frames at the 55 ms pacing of
        // run() last about 2.2 seconds.
        sceneId=0;
        shaking = false;
        countdown = 40;
        shakeFrame =0;
        GameView2.soundOn = true;
        // The loop is started last, after every scene and paint exists, because it reads them from
        // the first frame.
        new Thread(this).start();

    }

    /**
     * Maps a sound event index to a slot of soundIds. Events 3 and 4, negatives and anything above
     * 9 play nothing.
     */
    public static void playSoundEvent(int soundEvent){
        // Each case either sets selectedSound for the single playSound call at the end or plays
        // and returns by itself. For example, event 2 plays slot 3, event 5 slot 6 and event 9
        // slot 15.
        int selectedSound;

        switch(soundEvent){
            case 0 :
                // Picks one of the seven slots 0, 1 and 10 to 14 at random.
                // Math.abs(Integer.MIN_VALUE) stays negative, the remainder is then negative and
                // the default branch returns without a sound.
                int roll = Math.abs(random.nextInt()) % 7;

                switch(roll){
                    case 0:
                        selectedSound = 0;
                        break;
                    case 1:
                        selectedSound = 1;
                        break;
                    case 2:
                        selectedSound = 10;
                        break;
                    case 3:
                        selectedSound = 11;
                        break;
                    case 4:
                        selectedSound = 12;
                        break;
                    case 5:
                        selectedSound = 13;
                        break;
                    case 6:
                        selectedSound = 14;
                        break;
                    default:
                        return;
                }

                break;

            // Events 1 and 6 play slots 2 and 7 directly and return, which gives the same result
            // as going through selectedSound.
            case 1 :
                playSound(2);
                return;

            case 2 :
                selectedSound = 3;
                break;
            case 5:
                selectedSound = 6;
                break;

            case 6 :
                playSound(7);
                return;

            case 7 :
                selectedSound = 8;
                break;

            case 8 :
                selectedSound = 9;
                break;

            case 9 :
                selectedSound = 15;
                break;
            default:
                return;
        }

        playSound(selectedSound);
    }

    /**
     * Pauses otherMusic1 and otherMusic2, then starts music only when sound is on. Pausing keeps
     * each track's position, so a later start resumes it. All three players must already exist,
     * which loadSounds provides.
     */
    public static void playMusic(MediaPlayer otherMusic1, MediaPlayer otherMusic2, MediaPlayer music) {

        // The other two tracks are paused before music is touched, so switching from one of the
        // three tracks to another never leaves two playing.
        if(otherMusic1.isPlaying()){
            otherMusic1.pause();
        }

        if(otherMusic2.isPlaying()){
            otherMusic2.pause();
        }

        // For example, playMusic(bossMusic, gameMusic, menuMusic) pauses the boss and game tracks
        // and resumes the menu track; with sound off, all three end up paused.
        if (true == GameView2.soundOn) {
            music.start();
        } else if(music.isPlaying()){
            music.pause();
        }
    }

    /**
     * Callers pass a slot number, while playSoundEvent maps event numbers onto slots; the two
     * numberings differ.
     */
    public static void playSound(int waveId) {

        // Indexes outside 0..15 are ignored. Slots 4 and 5 are never assigned in loadSounds and
        // keep the value 0.
        if (GameView2.soundOn && waveId >= 0 && waveId < GameView2.soundIds.length) {
            // Stream 3 is the music stream; its current volume is passed as both the left and
            // right volume.
            int currentAudioVolume = GameView2.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);	// 取得媒体当前音量
            int soundId = GameView2.soundIds[waveId];

            // Priority 1, loop count 0 so the sound plays once, and rate 1f for normal speed.
            GameView2.soundPool.play(soundId, currentAudioVolume, currentAudioVolume, 1, 0, 1f);
        }
    }

    /**
     * Runs from the startup countdown at count 5, before the menu music is first started at count
     * 0.
     */
    public void loadSounds() {
        // "audio" is the string value of Context.AUDIO_SERVICE.
        GameView2.audioManager = ((AudioManager)this.context.getSystemService("audio"));
        // The three tracks are created with MainActivity.instance as context and set to loop, so a
        // track keeps repeating until playMusic pauses it.
        GameView2.menuMusic = MediaPlayer.create(MainActivity.instance, R.raw.menu);
        GameView2.menuMusic.setLooping(true);
        GameView2.gameMusic = MediaPlayer.create(MainActivity.instance, R.raw.game);
        GameView2.gameMusic.setLooping(true);
        GameView2.bossMusic = MediaPlayer.create(MainActivity.instance, R.raw.boss);
        GameView2.bossMusic.setLooping(true);
        // At most six sounds play at once on the music stream; every load uses priority 1, so none
        // is preferred when streams run out.
        GameView2.soundPool = new SoundPool(6, AudioManager.STREAM_MUSIC, 100);
        // SoundPool.load returns an ID at once while decoding goes on in the background, so a
        // sound played just after start-up may be silent until its load completes.
        GameView2.soundIds[0] = GameView2.soundPool.load(MainActivity.instance, R.raw.bao1, 1);
        GameView2.soundIds[1] = GameView2.soundPool.load(MainActivity.instance, R.raw.bao2, 1);
        GameView2.soundIds[2] = GameView2.soundPool.load(MainActivity.instance, R.raw.dianan, 1);
        GameView2.soundIds[3] = GameView2.soundPool.load(MainActivity.instance, R.raw.kaimen, 1);
        GameView2.soundIds[6] = GameView2.soundPool.load(MainActivity.instance, R.raw.chishuijing, 1);
        GameView2.soundIds[7] = GameView2.soundPool.load(MainActivity.instance, R.raw.chidaoju, 1);
        GameView2.soundIds[8] = GameView2.soundPool.load(MainActivity.instance, R.raw.jineng, 1);
        GameView2.soundIds[9] = GameView2.soundPool.load(MainActivity.instance, R.raw.bossbianshen, 1);
        GameView2.soundIds[10] = GameView2.soundPool.load(MainActivity.instance, R.raw.bs, 1);

        GameView2.soundIds[11] = GameView2.soundPool.load(MainActivity.instance, R.raw.npcbao2, 1);
        GameView2.soundIds[12] = GameView2.soundPool.load(MainActivity.instance, R.raw.npcbao3, 1);
        GameView2.soundIds[13] = GameView2.soundPool.load(MainActivity.instance, R.raw.zdbao1, 1);
        GameView2.soundIds[14] = GameView2.soundPool.load(MainActivity.instance, R.raw.zdbao2, 1);
        GameView2.soundIds[15] = GameView2.soundPool.load(MainActivity.instance, R.raw.explode01, 1);
    }

    /**
     * Keycode 4 is the back key. Back is replayed as a tap at a fixed point of the current scene's
     * own layout; scenes without a case get nothing.
     */
    public synchronized boolean onBackKey(int keycode) {
        // handled is never set, so every key other than back returns false.
        boolean handled = false;

        switch(keycode){
            case KeyEvent.KEYCODE_BACK :
                switch(this.sceneId){
                    case 7 :
                        // Scenes 7 and 8 get only a down at their fixed point, matching
                        // onTouchEvent, which gives them no up events either.
                        this.prizeScene.onPress(400f, 240f);
                        break;
                    case 8 :
                        this.dailyRewardScene.onTouch(240f, 700f);
                        break;
                    case 10 :
                        // (-100, -100) lies outside the 480x800 space.
                        this.titleScene.onTouchDown(-100f, -100f);
                        break;
                    case 20 :
                        // Sends both halves of a press at (450, 20), because this scene, like the
                        // scene 25 case below, gets separate down and up events from onTouchEvent.
                        this.levelScene.onTouchDown(450f, 20f);
                        this.levelScene.onTouchUp(450f, 20f);
                        break;
                    case 25 :
                        this.pauseScene.onTouchDown(240f, 200f);
                        this.pauseScene.onTouchUp(240f, 200f);
                        break;
                    default :
                        break;
                }
            // Keycode 4 falls through to here after its dispatch and is always reported as
            // consumed; every other key returns false.
            default :
                switch(keycode){
                    case KeyEvent.KEYCODE_BACK:
                        return true;
                }
        }
        return handled;
    }

    /**
     * sceneToDraw is a scene id as listed in the constructor; ids without a case leave the canvas
     * untouched.
     */
    public synchronized void drawScene(Canvas canvas, int sceneToDraw) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        switch(sceneToDraw){
            case 0:
                canvas.drawColor(Color.BLACK);
                // Scene 0 clears to black; once the countdown has ended nothing else is drawn.
                if (this.countdown <= 0) {
                    return;
                }
                paint.setColor(Color.WHITE);
                break;
            case 4:
                this.tipScene.draw(canvas, paint);
                break;
            case 5:
                this.rewardScene.draw(canvas, paint);
                break;
            case 6:
                this.gameOverScene.draw(canvas, paint);
                break;
            case 7:
                this.prizeScene.draw(canvas, paint);
                break;
            case 8:
                this.dailyRewardScene.draw(canvas, paint);
                break;
            case 10:
                this.titleScene.draw(canvas, paint);
                break;
            case 11:
                this.helpScene.draw(canvas, paint);
                break;
            case 12:
                this.settingsScene.draw(canvas, paint);
                break;
            case 13:
                this.achievementScene.draw(canvas, paint);
                break;
            case 14:
                this.bossSelectScene.draw(canvas, paint);
                break;
            case 15:
                this.hangarScene.draw(canvas, paint);
                break;
            case 16:
                this.shopScene.draw(canvas, paint);
                break;
            case 17:
                this.loadingScene.draw(canvas, paint);
                break;
            case 18:
                this.upgradeScene.drawFrame(canvas, paint);
                break;
            case 19:
                this.introScene.draw(canvas, paint);
                break;
            case 20:
                this.levelScene.drawLayers(canvas, paint);
                break;
            case 22:
                this.rewardWheelScene.draw(canvas, paint);
                break;
            case 25:
                this.pauseScene.draw(canvas, paint);
                break;
            case 29:
                this.chargeScene.draw(canvas, paint);
                break;
            case 30:
                this.exitDialog.draw(canvas, paint);
                break;
            case 31 :
                this.buyPlanePopup.draw(canvas, paint);
                break;
            case 32:
                this.slotScene.draw(canvas, paint);
                break;
        }
    }

    /**
     * Called once per frame from run(), before drawing, on the game thread.
     */
    public synchronized void updateScene() {
        switch(this.sceneId){
            case 0:
                if (this.countdown > 0) {
                    --this.countdown;
                    // The countdown is decremented before this switch, so it runs from 39 down to
                    // 0 and each step fires exactly once: save data at 8, sounds at 5, the music
                    // flag at 2.
                    switch(this.countdown){
                        case 2:
                            MainActivity.musicEnabled = MainActivity.instance.allowBackNavigation();
                            break;
                        case 8:
                            SaveManager.load();
                            break;
                        case 5:
                            this.loadSounds();
                            break;
                        default:
                            break;
                    }
                    // At zero the next screen is chosen once. The title branch starts menuMusic,
                    // which exists only because loadSounds ran at count 5.
                    if (this.countdown <= 0) {
                        // firstRun is read here, after SaveManager.load at count 8, so the saved
                        // value has already been loaded.
                        if(GameScreen.firstRun){
                            // Each branch loads its scene's bitmaps before opening it, because
                            // that scene draws them on the next frame.
                            this.introScene.loadBitmaps(this.resources);
                            this.introScene.open();
                        }else{
                            this.titleScene.loadAllBitmaps(this.resources);
                            // The title path starts menuMusic here; the first-run path starts it
                            // later, when EndingScene finishes its fade-out.
                            this.titleScene.resetToIntro();
                            GameView2.playMusic(GameView2.bossMusic, GameView2.gameMusic, GameView2.menuMusic);
                        }
                    }
                }
                break;
            case 4:
                this.tipScene.tick();
                break;
            case 5:
                this.rewardScene.update();
                break;
            case 6:
                this.gameOverScene.update();
                break;
            case 7:
                this.prizeScene.update();
                break;
            case 8:
                this.dailyRewardScene.update();
                break;
            case 10:
                this.titleScene.update();
                break;
            case 11:
                this.helpScene.update();
                break;
            case 12:
                this.settingsScene.update();
                break;
            case 13:
                this.achievementScene.update();
                break;
            case 14:
                this.bossSelectScene.update();
                break;
            case 15:
                this.hangarScene.update();
                break;
            case 16:
                this.shopScene.update();
                break;
            case 17:
                this.loadingScene.update();
                break;
            case 18:
                this.upgradeScene.update();
                break;
            case 19:
                this.introScene.update();
                break;
            case 20:
                this.levelScene.update();
                break;
            case 22 :
                this.rewardWheelScene.update();
                break;
            case 25:
                this.pauseScene.update();
                break;
            case 29:
                this.chargeScene.update();
                break;
            case 30:
                // The exit dialog gets no update; each frame only lifts it from state 0 to 1, so
                // it becomes visible on the first frame after open().
                this.exitDialog.show();
                break;
            case 31:
                this.buyPlanePopup.update();
                break;
            case 32:
                this.slotScene.update();
        }
    }

    @Override
    public synchronized boolean onTouchEvent(MotionEvent event) {
        float touchX = event.getX();
        float touchY = event.getY();

        // Maps screen pixels into the 480x800 space, with bannerHeight as the vertical offset of
        // the drawn image. With a 720x1200 surface and offset 40, a touch at (360, 640) maps to
        // (240, 400).
        if(480 != MainActivity.savedWidth || 800 != MainActivity.savedHeight || MainActivity.bannerHeight != 0){
            touchX = (touchX * 480.0f) / MainActivity.savedWidth;
            touchY = ((touchY - MainActivity.bannerHeight) * 800.0f) / MainActivity.savedHeight;

        }

        // getAction is compared unmasked, so secondary-pointer events match none of these branches
        // and are only consumed.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            // Scenes 4, 6, 7, 8 and 19 handle only the down; they receive no move or up events.
            switch(this.sceneId){
                case 4:
                    this.tipScene.onTouch(touchX, touchY);
                    break;
                case 6:
                    this.gameOverScene.onTouchDown(touchX, touchY);
                    break;
                case 7:
                    this.prizeScene.onPress(touchX, touchY);
                    break;
                case 8:
                    this.dailyRewardScene.onTouch(touchX, touchY);
                    break;
                case 10:
                    this.titleScene.onTouchDown(touchX, touchY);
                    break;
                case 11:
                    this.helpScene.onTouchDown(touchX, touchY);
                    break;
                case 12:
                    this.settingsScene.onTouchDown(touchX, touchY);
                    break;
                case 13:
                    this.achievementScene.onTouchDown(touchX, touchY);
                    break;
                case 14:
                    this.bossSelectScene.onTouchDown(touchX, touchY);
                    break;
                case 15:
                    this.hangarScene.onTouchDown(touchX, touchY);
                    break;
                case 16:
                    this.shopScene.onTouchDown(touchX, touchY);
                    break;
                case 18:
                    this.upgradeScene.onTouchDown(touchX, touchY);
                    break;
                case 19:
                    this.introScene.onTouchDown(touchX, touchY);
                    break;
                case 20:
                    this.levelScene.onTouchDown(touchX, touchY);
                    break;
                case 22 :
                    this.rewardWheelScene.onTouchDown(touchX, touchY);
                    break;
                case 25:
                    this.pauseScene.onTouchDown(touchX, touchY);
                    break;
                case 30:
                    this.exitDialog.onPress(touchX, touchY);
                    break;
                case 31:
                    this.buyPlanePopup.onTouchDown(touchX, touchY);
                    break;
                case 32:
                    this.slotScene.onTouchDown(touchX, touchY);
                    break;
                default:
                    break;
            }

            // Returning true for the down is what makes the view receive the rest of the gesture's
            // move and up events.
            return true;
        }else if(event.getAction() == MotionEvent.ACTION_UP) {
            // Up events reach the same set of scenes as move events below.
            switch (this.sceneId) {
                case 10:
                    this.titleScene.onTouchUp(touchX, touchY);
                    break;
                case 11:
                    this.helpScene.onTouchUp(touchX, touchY);
                    break;
                case 13:
                    this.achievementScene.onTouchUp(touchX, touchY);
                    break;
                case 14:
                    this.bossSelectScene.onTouchUp(touchX, touchY);
                    break;
                case 15:
                    this.hangarScene.onTouchUp(touchX, touchY);
                    break;
                case 16:
                    this.shopScene.onTouchUp(touchX, touchY);
                    break;
                case 18:
                    this.upgradeScene.onTouchUp(touchX, touchY);
                    break;
                case 20:
                    this.levelScene.onTouchUp(touchX, touchY);
                    break;
                case 22 :
                    this.rewardWheelScene.onTouchUp(touchX, touchY);
                    break;
                case 12:
                    this.settingsScene.onTouchUp(touchX, touchY);
                    break;
                case 25:
                    this.pauseScene.onTouchUp(touchX, touchY);
                    break;
                case 30:
                    this.exitDialog.onRelease(touchX, touchY);
                    break;
                case 31:
                    this.buyPlanePopup.onTouchUp(touchX, touchY);
                    break;
                case 32:
                    this.slotScene.onTouchUp(touchX, touchY);
                    break;
                default:
                    break;
            }

            return true;
        }else if(event.getAction() == MotionEvent.ACTION_MOVE) {
            switch(this.sceneId){
                case 10:
                    this.titleScene.onTouchMove(touchX, touchY);
                    break;
                case 11:
                    this.helpScene.onTouchMove(touchX, touchY);
                    break;
                case 13:
                    this.achievementScene.onTouchMove(touchX, touchY);
                    break;
                case 14:
                    this.bossSelectScene.onTouchMove(touchX, touchY);
                    break;
                case 15:
                    this.hangarScene.onTouchMove(touchX, touchY);
                    break;
                case 16:
                    this.shopScene.onTouchMove(touchX, touchY);
                    break;
                case 18:
                    this.upgradeScene.onTouchMove(touchX, touchY);
                    break;
                case 20:
                    this.levelScene.onTouchMove(touchX, touchY);
                    break;
                case 22 :
                    this.rewardWheelScene.onTouchMove(touchX, touchY);
                    break;
                case 12:
                    this.settingsScene.onTouchMove(touchX, touchY);
                    break;
                case 25:
                    this.pauseScene.onTouchMove(touchX, touchY);
                    break;
                case 30:
                    this.exitDialog.onMove(touchX, touchY);
                    break;
                case 31:
                    this.buyPlanePopup.onTouchMove(touchX, touchY);
                    break;
                case 32:
                    this.slotScene.onTouchMove(touchX, touchY);
                    break;
                default:
                    break;
            }

            return true;
        }
        // Every event is reported as consumed, whether or not a scene took it.
        return true;
    }

    @Override
    public void run() {
        // This paint is used only to stretch the buffer onto the surface.
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        // Runs until GameView2.running is cleared, which the exit dialog does before finishing the
        // activity.
        while(GameView2.running){
            // The try covers the whole frame, so an exception in update, draw or the sleep lands
            // in the catch below.
            try{
                long time = System.currentTimeMillis();
                // Update comes before lockCanvas, so the scene still advances on frames where the
                // surface gives no canvas.
                this.updateScene();
                Canvas canvas = this.holder.lockCanvas();
                // A frame that throws still posts the canvas, so the next lockCanvas works.
                try{
                    // A 480x800 surface without shaking is drawn directly. Otherwise, or while
                    // the surface gives no canvas, the scene goes into the buffer, which is then
                    // stretched onto the surface and shifted down by bannerHeight.
                    if(canvas != null && 480 == MainActivity.savedWidth && 800 == MainActivity.savedHeight && !shaking) {
                        this.drawScene(canvas, this.sceneId);
                    }else{
                        if(!shaking){
                            this.drawScene(this.bufferCanvas, this.sceneId);
                            // lockCanvas returns null while the surface is not ready; the frame is
                            // still updated and drawn into the buffer.
                            if(canvas != null) {
                                // The target rectangle spans the surface size, shifted down by
                                // bannerHeight; with a 720x1200 surface and offset 40 the buffer
                                // fills (0, 40) to (720, 1240).
                                canvas.drawBitmap(this.buffer, null, new Rect(0, MainActivity.bannerHeight, MainActivity.savedWidth, MainActivity.savedHeight + MainActivity.bannerHeight), paint);
                            }
                        }else {
                            // While shaking is set, the horizontal offset cycles through -8, 0
                            // and +8 over three frames.
                            int dx = shakeFrame == 0 ? -8 : (shakeFrame == 2 ? 8 : 0);
                            shakeFrame++;
                            if(shakeFrame >= 3) {
                                shakeFrame = 0;
                            }

                            this.drawScene(this.bufferCanvas, this.sceneId);
                            if(canvas != null){
                                // The same rectangle as the plain path, moved sideways by dx.
                                canvas.drawBitmap(this.buffer, null, new Rect(dx, MainActivity.bannerHeight, MainActivity.savedWidth + dx, MainActivity.savedHeight + MainActivity.bannerHeight), paint);
                            }
                        }
                    }
                }finally{
                    if(canvas != null){
                        this.holder.unlockCanvasAndPost(canvas);
                    }
                }

                // Pads each frame to at least 55 ms, about 18 frames per second; frames that take
                // longer are not shortened.
                time = System.currentTimeMillis() - time;
                // time now holds the frame's own duration; a frame that took 20 ms sleeps 35 ms,
                // one that took 70 ms goes on at once.
                if(time < 55){
                    Thread.sleep(55 - time);
                }

            }catch (Exception e){
                // An exception in a frame is logged, then the loop pauses one second and goes on
                // with the next frame instead of ending the thread.
                e.printStackTrace();
                try {
                    // An interrupt during this pause is swallowed and the loop continues.
                    Thread.sleep(1000);
                }catch (InterruptedException e2){
                }
            }
        }

    }

}
