package org.cocos2dx.javascript.ad;

/**
 * The app's ad settings: the code ids of each ad SDK and ad type.
 */
public class AdConfig {

    public enum E_AD_SDK_TYPE { E_AD_SDK_TYPE_TT }

    public enum E_AD_TYPE { E_AD_TYPE_REWARD }

    // Placeholder Toutiao reward-video code ids: put the ones the ad platform gives the app here.
    private static final String[] TT_REWARD_CODE_IDS = {"945000001", "945000002"};

    /**
     * The index-th code id of that SDK and ad type, taken modulo their count so that every load
     * gets one. Toutiao reward video is the one kind the app has.
     */
    public static String GetCodeID(E_AD_SDK_TYPE sdkType, E_AD_TYPE adType, int index) {
        return TT_REWARD_CODE_IDS[index % TT_REWARD_CODE_IDS.length];
    }
}
