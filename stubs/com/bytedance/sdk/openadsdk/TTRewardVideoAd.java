package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for a loaded Toutiao reward video. Showing it plays it through on the main looper: it is
 * shown, the video completes, the reward is verified and the ad closes.
 */
public class TTRewardVideoAd {
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String failure = TTAdSdk.failNext;
                listener.onAdShow();
                if ("videoError".equals(failure)) {
                    TTAdSdk.failNext = null;
                    listener.onVideoError();
                } else if ("skip".equals(failure)) {
                    TTAdSdk.failNext = null;
                    listener.onSkippedVideo();
                } else {
                    listener.onVideoComplete();
                    listener.onRewardVerify(true, 1, "reward");
                    listener.onAdClose();
                }
            }
        });
    }
}
