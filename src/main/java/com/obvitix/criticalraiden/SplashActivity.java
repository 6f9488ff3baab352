/*
 * Shows a splash layout in portrait full screen for five seconds, then offers an ad through the
 * AdmobApplication and opens MainActivity. The adFinished flag is set when the timer ends and
 * cleared by openMainActivity. Both the ad callback and the regained-focus path go through that
 * flag, so MainActivity opens only once per timer run.
 */
package com.obvitix.criticalraiden;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.WindowInsets;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.minicraft.androidplugin.AdmobApplication;

public class SplashActivity extends AppCompatActivity {

    private boolean adFinished = false;
    private CountDownTimer splashTimer;

    private void startSplashTimer() {
        adFinished = false;
        // Runs 5000 ms in all; the ticks every 100 ms do nothing, and only onFinish acts.
        splashTimer = new CountDownTimer(5000, 100) {
            public void onTick(long millisUntilFinished) {}

            public void onFinish() {
                // Set before the ad is shown so that both the ad callback and onWindowFocusChanged
                // can pass the openMainActivity guard.
                adFinished = true;

                Application app = getApplication();
                // If the application is not an AdmobApplication, no ad is shown: the cast fails, a
                // log line is written and MainActivity opens at once.
                if(app instanceof AdmobApplication) {
                    ((AdmobApplication) app).showAdIfAvailable(SplashActivity.this, this::openMain);
                } else {
                    Log.e("Unity : Google Ads", "Failed to cast application to MyApplication.");
                    openMain();
                }
            }

            // this::openMain above refers to this method of the timer, which forwards to the
            // activity's openMainActivity.
            private void openMain() {
                openMainActivity();
            }
        }.start();
    }

    private void hideSystemUi() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.hide();
        View decor = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            decor.getWindowInsetsController().hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    public void openMainActivity() {
        // The ad's callback and the focus that comes back after the ad both lead here: only the
        // first opens MainActivity.
        if (!adFinished) return;
        adFinished = false;
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_splash);

        hideSystemUi();

        startSplashTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from firing after the activity is gone; splashTimer is always
        // set by onCreate before this runs.
        splashTimer.cancel();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && hasFocus) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // Regaining focus after the timer finished (e.g. an ad was closed)
        if(hasFocus && adFinished) {
            openMainActivity();
        }
    }
}
