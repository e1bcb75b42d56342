/*
 * Checks that starting AppActivity requests storage and phone-state permissions with code 999.
 * MPSDK should report ready only after results arrive, once even when one permission is denied,
 * and not again on a second result. The denied permission is logged by name under
 * "MpsdkNativeUtils".
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launchAsksForPermissionsAndCompletesOnceEvenWhenOneIsDenied() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(999, request.requestCode);
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
        assertArrayEquals(permissions, request.requestedPermissions);
        // Nothing is logged under AppActivity yet, because completion waits for the permission
        // results.
        assertEquals(Collections.emptyList(), Logs.of("AppActivity"));

        // Phone state is denied, yet completion should still run once.
        activity.onRequestPermissionsResult(999, permissions, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(Collections.singletonList("MPSDK is ready"), Logs.of("AppActivity"));
        // Exactly one denial line is expected, and it names READ_PHONE_STATE.
        assertEquals(1, Logs.of("MpsdkNativeUtils").stream()
                .filter(m -> m.equals("MPSDK权限申请未通过:" + Manifest.permission.READ_PHONE_STATE)).count());

        // A second result, all granted this time, must not run completion again, so the log still
        // holds one line.
        activity.onRequestPermissionsResult(999, permissions, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(Collections.singletonList("MPSDK is ready"), Logs.of("AppActivity"));
    }
}
