/*
 * Checks the path from AdMgr.showRewardAd to the script callbacks, read back from what
 * Cocos2dxJavascriptJavaBridge logs. A full play shows, completes and rewards, and a second call
 * made while one is in flight is dropped. Successive loads cycle through the configured code ids,
 * and each failure reports rewardError with its flag. TTAdSdk.failNext chooses which step fails.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.javascript.ad.AdConfig;
import org.cocos2dx.javascript.ad.AdMgr;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardAdTest {

    @Before
    public void launch() {
        // Setting up AppActivity runs AdMgr.init, which showRewardAd relies on for the activity
        // and the ad loader.
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    private static void show(String flag) {
        AdMgr.showRewardAd(flag);
        // showRewardAd posts to the UI thread, and the ad answers through further posted
        // runnables, so idling runs the whole sequence before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> scripts() {
        return Logs.of("Cocos2dxJavascriptJavaBridge");
    }

    @Test
    public void rewardAdPlaysThroughAndDropsACallInFlight() {
        // Both calls are queued before idling, so "second" arrives while the first load is still
        // in flight, and only the first flag's callbacks appear. The quote and backslash come back
        // escaped, so a'b\c appears as a\'b\\c inside the script string.
        AdMgr.showRewardAd("a'b\\c");
        AdMgr.showRewardAd("second");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("cc.ADCallBack('rewardOnShow','a\\'b\\\\c')",
                "cc.ADCallBack('rewardOnComplete', 'a\\'b\\\\c')",
                "cc.ADCallBack('rewardComplete', 'a\\'b\\\\c')"), scripts());
    }

    @Test
    public void successiveLoadsTakeSuccessiveCodeIds() {
        // Each show runs to completion before the next one starts. With two code ids, the third
        // load wraps back to index 0.
        show("1");
        show("2");
        show("3");

        // Only the "code : " lines logged under "rewardvideo" are kept.
        List<String> codes = Logs.of("rewardvideo").stream()
                .filter(m -> m.startsWith("code : ")).collect(Collectors.toList());
        String first = AdConfig.GetCodeID(AdConfig.E_AD_SDK_TYPE.E_AD_SDK_TYPE_TT, AdConfig.E_AD_TYPE.E_AD_TYPE_REWARD, 0);
        String second = AdConfig.GetCodeID(AdConfig.E_AD_SDK_TYPE.E_AD_SDK_TYPE_TT, AdConfig.E_AD_TYPE.E_AD_TYPE_REWARD, 1);
        assertEquals(Arrays.asList("code : " + first, "code : " + second, "code : " + first), codes);
    }

    @Test
    public void failedLoadVideoErrorAndSkipReportRewardErrorWithTheFlag() {
        // failNext is set before each show and cleared by the step it breaks, so only that one ad
        // fails.
        for (String failure : new String[]{"load", "videoError", "skip"}) {
            TTAdSdk.failNext = failure;
            show(failure);
        }

        // A failed load reports the error without showing anything. videoError and skip first
        // report rewardOnShow and then the error.
        assertEquals(Arrays.asList("cc.ADCallBack('rewardError', 'load')",
                "cc.ADCallBack('rewardOnShow','videoError')", "cc.ADCallBack('rewardError', 'videoError')",
                "cc.ADCallBack('rewardOnShow','skip')", "cc.ADCallBack('rewardError', 'skip')"), scripts());
    }
}
