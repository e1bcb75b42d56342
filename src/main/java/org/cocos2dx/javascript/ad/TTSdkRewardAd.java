/*
 * Loads and shows rewarded video ads through the TT ad SDK and reports their stages to the
 * JavaScript layer as cc.ADCallBack events. loadAD refuses to start while isRun is set, builds an
 * AdSlot for the next code index, and on a successful load attaches an interaction listener and
 * shows the ad at once. The show, close, completion, error and skip callbacks pack a numeric event
 * id and the shared flag into a Message. They hand it directly to RewardEventHandler, which maps
 * the id to an event name and evaluates the script on the GL thread. The flag is set per load and
 * cleared after close, error or skip.
 */
package org.cocos2dx.javascript.ad;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class TTSdkRewardAd {


    /**
     * Caller-supplied tag echoed back in every JavaScript callback, so the script can tell which
     * request an event belongs to.
     */
    private String flag = "";
    private HashMap<String, Object> adMap;
    private RewardEventHandler handler = null;


    public TTSdkRewardAd() {
        this.adMap = new HashMap<String, Object>();
        // The handler holds the main activity only weakly, because the GL thread is reached
        // through it.
        handler = new RewardEventHandler((AppActivity) AdMgr.getInstance().getMainActivity());
    }

    private static class RewardEventHandler extends Handler {
        private final WeakReference<AppActivity> activityRef;


        public RewardEventHandler(AppActivity activity) {
            this.activityRef = new WeakReference<AppActivity>(activity);
        }


        @Override
        public void handleMessage(Message msg) {
            // Event ids are 1 rewardComplete (sent on close), 2 rewardError, 3 rewardOnShow and 4
            // rewardOnComplete; any other id is ignored.
            int eventId = msg.what;
            Log.e("rewardvideo", "openID = ddddddddddddddddddddddddddddddd   " + eventId);

            Bundle b = msg.getData();
            // For example, the flag a'b becomes a\'b, giving cc.ADCallBack('rewardComplete',
            // 'a\'b'); a null flag is concatenated as the text null.
            String rawFlag = b.getString("flag");
            // escape the flag so it stays a plain string literal inside the evaluated script
            String flag = rawFlag == null ? null
                    : rawFlag.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");

            switch (eventId) {
                case 1:
                    // evalString is run on the GL thread through the activity, since handleMessage
                    // is called directly on whatever thread the SDK callback used.
                    this.activityRef.get().runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("cc.ADCallBack('rewardComplete', '" + flag + "')");
                        }
                    });

                    break;
                case 2:
                    this.activityRef.get().runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("cc.ADCallBack('rewardError', '" + flag + "')");
                        }
                    });
                    break;
                case 3:

                    this.activityRef.get().runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("cc.ADCallBack('rewardOnShow','" + flag + "')");
                        }
                    });

                    break;
                case 4:
                    this.activityRef.get().runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("cc.ADCallBack('rewardOnComplete', '" + flag + "')");
                        }
                    });
                    break;
            }
        }
    }


    /**
     * Builds the slot from the code ID for the given index and advances nextAdIndex past it, so
     * successive loads step through codes: called with 0, it requests code index 0 and leaves
     * nextAdIndex at 1.
     */
    private AdSlot buildAdSlot(int _adIndex) {
        //组装广告请求参数AdSlot,具体参数含义参考文档

        nextAdIndex = _adIndex;
        String code = AdConfig.GetCodeID(AdConfig.E_AD_SDK_TYPE.E_AD_SDK_TYPE_TT, AdConfig.E_AD_TYPE.E_AD_TYPE_REWARD, _adIndex);
        currentCode = code;
        Log.i("rewardvideo", "code : " + code);
        nextAdIndex++;

        // The full screen size is used as both the accepted express view size and the image size.
        Display display = AdMgr.getInstance().getMainActivity().getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(code)
                .setExpressViewAcceptedSize(outSize.x, outSize.y)
                .setUserID("")
                .setImageAcceptedSize(outSize.x, outSize.y)
                .setOrientation(1)
                .setSupportDeepLink(true)
                .build();
        return adSlot;
    }

    /**
     * Code ID of the most recent request; only buildAdSlot writes it.
     */
    private String currentCode = "";
    private int nextAdIndex = 0;

    /**
     * Set by loadAD and cleared by show, close, completion, error or skip, so only one load
     * request is in flight at a time.
     */
    boolean isRun = false;


    public void loadAD(String _flag) {

        // A call made while a request is running is dropped silently, and its flag is not stored.
        if (isRun == true) {
            return;
        }
        isRun = true;

        this.flag = _flag;
        Log.i("rewardvideo", "loadAD");
        TTAdNative adNative = AdMgr.getInstance().getTTAdnative();
        // Passing nextAdIndex makes each new load use the code after the previous one.
        adNative.loadRewardVideoAd(buildAdSlot(nextAdIndex), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i("rewardvideo", "error msg " + message + "  error id " + code);
                // The flag is copied into the bundle before it is cleared, so the error event
                // still carries it.
                isRun = false;
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle bundle = new Bundle();
                bundle.putString("flag", flag);
                msg.setData(bundle);
                handler.handleMessage(msg);

                flag = "";

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                Log.i("rewardvideo", "success");

                listenAd(ttRewardVideoAd);
            }

            @Override
            public void onRewardVideoCached() {
                Log.i("rewardvideo", "rewardVideoAd video cached");
            }
        });
    }


    /**
     * listen the state of rewardAd ,show the ad
     *
     * @param ad
     */
    private void listenAd(TTRewardVideoAd ad) {
        // The listener is attached before showAd so that the show callback cannot be missed.
        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.i("rewardvideo", "onAdShow");
                // The flag is kept here because the close and completion events that follow must
                // still report it.
                isRun = false;
                Message msg = Message.obtain();
                msg.what = 3;
                Bundle bundle = new Bundle();
                bundle.putString("flag", flag);
                msg.setData(bundle);
                handler.handleMessage(msg);
            }

            @Override
            public void onAdVideoBarClick() {
                Log.i("rewardvideo", "onAdVideoBarClick");
            }

            @Override
            public void onAdClose() {
                Log.i("rewardvideo", "onAdClose");
                // Closing is the event reported to the script as rewardComplete, and it ends the
                // request by clearing the flag.
                isRun = false;
                Message msg = Message.obtain();
                msg.what = 1;
                Bundle bundle = new Bundle();
                bundle.putString("flag", flag);
                msg.setData(bundle);
                handler.handleMessage(msg);
                flag = "";
            }

            //视频播放完成回调
            @Override
            public void onVideoComplete() {
                Log.i("rewardvideo", "onVideoComplete");
                // The flag is left in place because a close event normally follows completion.
                isRun = false;
                Message msg = Message.obtain();
                msg.what = 4;
                Bundle bundle = new Bundle();
                bundle.putString("flag", flag);
                msg.setData(bundle);
                handler.handleMessage(msg);
            }

            @Override
            public void onVideoError() {
                Log.i("rewardvideo", "onVideoError");
                // Playback errors share id 2 with load errors, so the script sees both as
                // rewardError.
                isRun = false;
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle bundle = new Bundle();
                bundle.putString("flag", flag);
                msg.setData(bundle);
                handler.handleMessage(msg);

                flag = "";
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                if (rewardVerify) {
                    Log.i("rewardvideo", "onRewardVerify  true " + rewardAmount);
                } else {
                    Log.i("rewardvideo", "onRewardVerify  false ");
                }
            }

            @Override
            public void onSkippedVideo() {
                Log.i("rewardvideo", "onSkippedVideo");
                // A skipped video is reported as rewardError (id 2), not as a completion.
                isRun = false;
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle bundle = new Bundle();
                bundle.putString("flag", flag);
                msg.setData(bundle);
                handler.handleMessage(msg);

                flag = "";
            }
        });
        Log.i("rewardvideo", "show");
        ad.showRewardVideoAd(AdMgr.getInstance().getMainActivity());
    }


}
