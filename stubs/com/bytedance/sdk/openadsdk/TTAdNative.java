package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Toutiao ad SDK's ad loader. A load answers on the main looper after the call
 * returns: an error for an empty code id, else the loaded ad and then its cached video.
 */
public class TTAdNative {

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public void loadRewardVideoAd(final AdSlot adSlot, final RewardVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String codeId = adSlot.getCodeId();
                if (codeId == null || codeId.isEmpty()) {
                    listener.onError(40006, "code id is empty");
                } else if ("load".equals(TTAdSdk.failNext)) {
                    TTAdSdk.failNext = null;
                    listener.onError(20001, "no ad for code id " + codeId);
                } else {
                    listener.onRewardVideoAdLoad(new TTRewardVideoAd());
                    listener.onRewardVideoCached();
                }
            }
        });
    }
}
