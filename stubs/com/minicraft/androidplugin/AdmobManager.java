// Stand-in for the Admob ad plugin's manager, without ads: init completes at once, banners and
// interstitials show nothing, no rewarded ad is ever loaded.
//
// TEST-ONLY switch: AdmobManager.rewardReady. Only a test may set it to true; isRewardReady() then
// answers true and showReward hands one reward item to its callback (the ad is then used up and
// rewardReady goes back to false, as a shown rewarded ad is).
package com.minicraft.androidplugin;

import android.app.Activity;
import android.content.Context;

import java.util.function.Consumer;

public class AdmobManager {
    /** Set by the game: show the top banner as soon as it has loaded (none ever loads here). */
    public static boolean showTopBannerOnLoad = false;

    /** TEST-ONLY: a rewarded ad is ready. Never set by the game. */
    public static boolean rewardReady = false;

    private AdmobManager() {
    }

    /** Initialises the (absent) ad service and reports completion straight away. */
    public static void init(Activity activity, boolean testMode, Consumer<m1.b_2> onComplete) {
        if (onComplete != null) {
            onComplete.accept(new m1.b_2());
        }
    }

    /** Size of an adaptive banner for the given width; its height is 0 as no banner is shown. */
    public static BannerSize createAdaptiveBannerSize(int widthPx, float density) {
        return new BannerSize();
    }

    /** Would load the top banner; there are no ads, so nothing loads or shows. */
    public static void loadTopBannerWithSize(Activity activity, int widthPx, int heightPx, float density) {
    }

    /** Would (re)load every ad kind; there are no ads. */
    public static void checkAllAds(Activity activity) {
    }

    /** Would show an interstitial; there is none. */
    public static void showInterstitial(Activity activity) {
    }

    public static boolean isRewardReady() {
        return rewardReady;
    }

    /** Hands a reward to the callback only when a rewarded ad is ready; uses the ad up. */
    public static void showReward(Activity activity, Consumer<x1.a_2> onReward) {
        if (!rewardReady) {
            return;
        }
        rewardReady = false;
        if (onReward != null) {
            onReward.accept(new x1.a_2());
        }
    }

    /** A banner size: c(context) is the banner height in px on screen, 0 as none is shown. */
    public static class BannerSize {
        BannerSize() {
        }

        public int c(Context context) {
            return 0;
        }
    }
}
