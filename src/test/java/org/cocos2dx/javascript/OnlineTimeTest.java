/*
 * Checks the online-time flow. Each pause is expected to log a "stay time is Ns" line and then a
 * report line. The first report carries the 30 seconds left pending plus the first stay, and the
 * second report carries only the second stay. Time is advanced by idling the main looper for one
 * second between lifecycle steps.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.b.a.a.a.StayTimeTracker;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class OnlineTimeTest {

    @Test
    public void eachTripToTheBackgroundReportsThePendingStayTimeOnce() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());
        mainLooper.idleFor(Duration.ofSeconds(1));
        // Stay time left unreported by an earlier session.
        StayTimeTracker.getInstance().recordStayTime(30);

        // The first pause should report the pending 30 seconds plus the stay just measured, then
        // clear the pending total.
        controller.pause();
        mainLooper.idleFor(Duration.ofSeconds(1));
        controller.resume();
        mainLooper.idleFor(Duration.ofSeconds(1));
        // The second pause reports only its own stay, which shows that the first report emptied
        // the store.
        controller.pause();
        mainLooper.idleFor(Duration.ofSeconds(1));

        List<Long> stays = new ArrayList<Long>();
        List<String> reports = new ArrayList<String>();
        // A message that matches the stay pattern is not also counted as a report, because of the
        // else branch below.
        Pattern stay = Pattern.compile("mpsdk--online: stay time is (\\d+)s .*");
        for (String message : Logs.of("MpsdkNativeUtils")) {
            Matcher matcher = stay.matcher(message);
            if (matcher.matches()) {
                stays.add(Long.parseLong(matcher.group(1)));
            } else if (message.contains("report")) {
                reports.add(message);
            }
        }
        // One stay line per pause.
        assertEquals(2, stays.size());
        // The expected totals are built from the logged stays. For example, a first stay of 2
        // gives "report stay time 32s", and uid 1 is AppActivity's GAME_UID.
        assertEquals(Arrays.asList(
                "mpsdk--online: report stay time " + (30 + stays.get(0)) + "s , game uid is 1",
                "mpsdk--online: report stay time " + stays.get(1) + "s , game uid is 1"), reports);
    }
}
