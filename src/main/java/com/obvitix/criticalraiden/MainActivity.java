/*
 * Runs the game as a full-screen portrait activity whose whole content is one GameView2. onCreate
 * hides the system bars and reads the display metrics into static screen and banner sizes. It then
 * starts AdmobManager with a callback that loads a top banner, builds the game view and starts
 * GooglePayment. The lifecycle callbacks pause every playing music track on pause, and on resume
 * restart the track that fits gameView.sceneId and GameScreen.bossSlot. The static isActive flag
 * records whether onStop found the app out of the foreground, so onResume calls y2.a_2.c only
 * after a return from the background. The constructor sets the static instance so static helpers
 * and ad callbacks can reach the activity.
 */
package com.obvitix.criticalraiden;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowInsets;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.minicraft.androidplugin.AdmobManager;

import java.util.List;

import app.game.GameScreen;
import app.game.GameView2;
import app.game.GooglePayment;
import app.game.SaveManager;

public class MainActivity extends AppCompatActivity
{
    public static boolean musicEnabled = true;
    public static int savedWidth;
    public static int savedHeight;
    public static MainActivity instance;
    GameView2 gameView;

    private static boolean isActive = true;
    public static boolean showBanner = true;
    public static boolean tutorialOn = true;

    public static boolean lastStageTipShown = false;

    public static int screenWidth, screenHeight, bannerHeight;

    /**
     * Searches the running processes for one whose name equals this package and whose importance
     * is foreground. It returns false when the system gives a null list or no process matches. It
     * reads the static instance, so it only works once the constructor has run.
     */
    public static boolean isAppInForeground() {
        ActivityManager activityManager = (ActivityManager) instance.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = instance.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) return true;
        }
        return false;
    }

    public MainActivity() {
        // Set before onCreate runs, which passes instance to AdmobManager.init and to the banner
        // size call.
        instance = this;
    }

    /**
     * Runs as the AdmobManager.init callback, using the metrics captured in onCreate;
     * initializationStatus is not read.
     */
    private static void loadTopBanner(android.util.DisplayMetrics dm, m1.b_2 initializationStatus) {
        AdmobManager.showTopBannerOnLoad = true;
        AdmobManager.loadTopBannerWithSize(instance, dm.widthPixels, dm.heightPixels, dm.density);
    }

    private void onRewardEarned(x1.a_2 rewardItem) {
        grantReward(rewardItem);
    }

    /**
     * On API 30 and above the insets controller hides the status and navigation bars; older
     * versions use the legacy flags, where IMMERSIVE_STICKY hides the bars again after the user
     * swipes them in.
     */
    private void hideSystemUi() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.hide();
        View decor = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            decor.getWindowInsetsController().hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    public boolean allowBackNavigation() {
        return true;
    }

    /**
     * Adds 100 score and switches buyPlanePopup to mode 2. It reloads that scene's assets so the new
     * mode is drawn, then saves the config so the reward survives a restart.
     */
    public void grantReward(x1.a_2 reward) {
        Log.e("Google Ads", "onGetReward");
        gameView.levelScene.addScore(100.0F);
        gameView.buyPlanePopup.reset((byte)2);
        gameView.buyPlanePopup.loadBitmaps(gameView.resources);
        SaveManager.saveConfig();
    }

    /**
     * buyPlanePopup is closed whether or not an ad is ready. When none is ready, checkAllAds runs and
     * a toast asks the player to retry.
     */
    public void showRewardedAd() {
        if (AdmobManager.isRewardReady()) {
            gameView.buyPlanePopup.close();
            // this::onRewardEarned hands the earned item on to grantReward.
            AdmobManager.showReward(instance, this::onRewardEarned);
        } else {
            gameView.buyPlanePopup.close();
            AdmobManager.checkAllAds(this);
            Toast.makeText(getApplicationContext(), "No Video Ads Right now, Please try again later!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        hideSystemUi();

        android.util.DisplayMetrics dm = new android.util.DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The lambda captures dm, so the banner loads only after init completes, with the same
        // metrics.
        AdmobManager.init(instance, false, (initializationStatus -> loadTopBanner(dm, initializationStatus)));
        // bannerHeight comes straight from the adaptive size, so it is known at once, whether or
        // not a banner ever loads.
        bannerHeight = AdmobManager.createAdaptiveBannerSize(dm.widthPixels, dm.density).c(instance);
        // The screen and saved sizes both hold the full display pixel size taken at creation.
        screenWidth = savedWidth = dm.widthPixels;
        screenHeight = savedHeight = dm.heightPixels;

        gameView = new GameView2(this);
        gameView.setKeepScreenOn(true);
        setContentView(gameView);
        GooglePayment.init(this);
        GooglePayment.checkRecentPurchases();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the whole process after destroy, so every static field here starts over at its
        // initial value on the next launch.
        System.exit(0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A true result from onBackKey means the game used the key and the event stops here;
        // otherwise the default handling runs.
        if (this.gameView.onBackKey(keyCode)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing only happens when sound is on; each track is checked for null and for playing
        // before pause is called.
        if (GameView2.soundOn) {
            MediaPlayer mp = GameView2.gameMusic;
            if (mp != null && mp.isPlaying()) {
                GameView2.gameMusic.pause();
            }

            mp = GameView2.bossMusic;
            if (mp != null && mp.isPlaying()) {
                GameView2.bossMusic.pause();
            }

            mp = GameView2.menuMusic;
            if (mp != null && mp.isPlaying()) {
                GameView2.menuMusic.pause();
            }
        }

        // Leaving while in play opens the pause menu
        if (this.gameView.sceneId == 20) {
            this.gameView.pauseScene.reset();
            this.gameView.pauseScene.state = 1;
            this.gameView.pauseScene.frameTimer = 0;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (GameView2.soundOn) {
            MediaPlayer otherMusic1;
            MediaPlayer otherMusic2;
            MediaPlayer music;
            byte sceneId = this.gameView.sceneId;
            // Scenes 20 and 25 play gameMusic, or bossMusic when bossSlot > 0. Scenes 0 and 19 get
            // no music, and every other scene gets menuMusic. playMusic takes two other tracks and
            // then the one to play. For example, scene 25 with bossSlot 2 plays bossMusic with
            // menuMusic and gameMusic as the others.
            if (sceneId == 20 || sceneId == 25) {
                otherMusic1 = GameView2.menuMusic;
                otherMusic2 = GameView2.bossMusic;
                music = GameView2.gameMusic;
                if (GameScreen.bossSlot > 0) {
                    otherMusic1 = GameView2.menuMusic;
                    otherMusic2 = GameView2.gameMusic;
                    music = GameView2.bossMusic;
                }
                GameView2.playMusic(otherMusic1, otherMusic2, music);
            } else if (sceneId != 0 && sceneId != 19) {
                otherMusic1 = GameView2.gameMusic;
                otherMusic2 = GameView2.bossMusic;
                music = GameView2.menuMusic;
                GameView2.playMusic(otherMusic1, otherMusic2, music);
            }
        }
        // Returning from the background
        if(!isActive) {
            y2.a_2.c(this);
            isActive = true;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        y2.a_2.a();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // isActive is cleared only when no foreground process of this package remains, such as
        // after pressing Home; onResume checks it.
        if(!isAppInForeground()) isActive = false;
        y2.a_2.b();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the immersive flags each time focus returns, since dialogs, ads or swipes can
        // bring the bars back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && hasFocus) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }
}
