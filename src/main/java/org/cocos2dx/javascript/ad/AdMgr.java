package org.cocos2dx.javascript.ad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Holds the main activity, the Toutiao ad loader and the one reward ad; the game's script shows a
 * reward ad through showRewardAd.
 */
public class AdMgr {
    private static final AdMgr instance = new AdMgr();

    private Activity mainActivity;
    private TTAdNative ttAdNative;
    private TTSdkRewardAd rewardAd;

    public static AdMgr getInstance() {
        return instance;
    }

    /**
     * Called on the main thread: the reward ad's handler needs the main looper.
     */
    public void init(Activity activity) {
        mainActivity = activity;
        ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        rewardAd = new TTSdkRewardAd();
    }

    public Activity getMainActivity() {
        return mainActivity;
    }

    public TTAdNative getTTAdnative() {
        return ttAdNative;
    }

    /**
     * Called by the game's script through the engine's Java bridge, off the main thread.
     */
    public static void showRewardAd(final String flag) {
        instance.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                instance.rewardAd.loadAD(flag);
            }
        });
    }
}
