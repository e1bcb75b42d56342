package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Toutiao ad SDK's entry point. No ad service is reached: every request is
 * answered on this device.
 */
public class TTAdSdk {
    private static final TTAdManager adManager = new TTAdManager();

    /**
     * Set only by a test: "load" makes the next load fail, "videoError" and "skip" make the next
     * video end in onVideoError or onSkippedVideo. Cleared once used.
     */
    public static String failNext;

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
