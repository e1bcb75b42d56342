/*
 * Accumulates unreported online seconds in SharedPreferences, so they persist across launches.
 * recordStayTime adds to the stored total, and takePendingStayTime reads the total and removes it.
 * attach must run before either one, because both use the prefs it sets.
 */
package com.b.a.a.a;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * MPSDK在线时长记录: 保存尚未上报的在线时长(秒)
 */
public class StayTimeTracker {
    private static final String DEFAULT_PREFS_NAME = "mpsdk_stay_time";
    private static final String PENDING_KEY = "pending_stay_time";
    private static final StayTimeTracker instance = new StayTimeTracker();
    private SharedPreferences prefs;

    public static StayTimeTracker getInstance() {
        return instance;
    }

    public void attach(Context context, String prefsName) {
        // A null name falls back to "mpsdk_stay_time".
        prefs = context.getSharedPreferences(prefsName == null ? DEFAULT_PREFS_NAME : prefsName, Context.MODE_PRIVATE);
    }

    public void recordStayTime(long seconds) {
        // This is a read-modify-write, so 30 pending plus 5 recorded stores 35. apply updates the
        // in-memory value at once, so an immediate take sees it.
        prefs.edit().putLong(PENDING_KEY, prefs.getLong(PENDING_KEY, 0) + seconds).apply();
    }

    /**
     * 取出尚未上报的在线时长并清零
     */
    public long takePendingStayTime() {
        long seconds = prefs.getLong(PENDING_KEY, 0);
        prefs.edit().remove(PENDING_KEY).apply();
        return seconds;
    }
}
