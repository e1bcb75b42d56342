/*
 * Checks MpsdkBridge.clickApp under Robolectric. It should launch an installed package's launcher
 * activity, fall back to viewing the landing page URL when the package is missing, and refuse an
 * empty package name. The shadow package manager is filled in by hand so that the installed
 * package can be resolved.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.b.a.a.a.MpsdkBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ClickAppTest {

    @Test
    public void launchesAnInstalledAppElseOpensTheLandingPage() throws Exception {
        // The activity is set up first, and the intents clickApp starts are then observed on this
        // activity's shadow.
        Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        ShadowActivity shadowActivity = shadowOf(activity);
        // Clearing whatever setup started makes the next started activity the one clickApp
        // launches.
        shadowActivity.clearNextStartedActivities();
        PackageManager packageManager = activity.getPackageManager();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        shadowOf(packageManager).installPackage(installed);
        ComponentName main = new ComponentName("com.example.installed", "com.example.installed.Main");
        // The MAIN action with the LAUNCHER category is what lets the shadow package manager
        // resolve a launch intent for the installed package.
        shadowOf(packageManager).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(packageManager).addIntentFilterForActivity(main, launcher);

        assertTrue(MpsdkBridge.clickApp("com.example.installed", "https://example.com/game"));
        assertEquals(main, shadowActivity.getNextStartedActivity().getComponent());

        // The package is not installed, so the call still returns true, but the started intent is
        // ACTION_VIEW on the page URL.
        assertTrue(MpsdkBridge.clickApp("com.example.missing", "https://example.com/game"));
        Intent landing = shadowActivity.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, landing.getAction());
        assertEquals("https://example.com/game", landing.getDataString());

        // An empty package name returns false and starts nothing, so the next started activity is
        // null.
        assertFalse(MpsdkBridge.clickApp("", "https://example.com/game"));
        assertNull(shadowActivity.getNextStartedActivity());
    }
}
