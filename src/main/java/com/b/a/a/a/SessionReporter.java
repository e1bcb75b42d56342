/*
 * Takes the pending stay time from StayTimeTracker, which clears it, and logs it with the game
 * uid. StayTimeTracker must be attached first.
 */
package com.b.a.a.a;

import android.util.Log;

/**
 * MPSDK在线时长上报
 */
public class SessionReporter {

    public static void report() {
        long stayTime = StayTimeTracker.getInstance().takePendingStayTime();
        Log.i("MpsdkNativeUtils", "mpsdk--online: report stay time " + stayTime + "s , game uid is " + MpsdkBridge.getGameUid());
    }
}
