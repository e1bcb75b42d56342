/*
 * Checks that MpsdkBridge.getParam maps "MPSDK_CHANNEL" to the channel value, "MPSDK_IMEI" to the
 * telephony device id and "MPSDK_ANDROID_ID" to the Android ID. An unknown key maps to "".
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.b.a.a.a.MpsdkBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParamsTest {

    @Test
    public void getParamReadsChannelImeiAndAndroidId() {
        Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Phone-state permission is granted and a device id is set, so that the IMEI lookup has a
        // value to return.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("864000000000001");
        Settings.System.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");

        // "mpsdk_channel" is the same value that EgretTest expects from getMetaDataByKey.
        assertEquals("mpsdk_channel", MpsdkBridge.getParam("MPSDK_CHANNEL"));
        assertEquals("864000000000001", MpsdkBridge.getParam("MPSDK_IMEI"));
        assertEquals("9774d56d682e549c", MpsdkBridge.getParam("MPSDK_ANDROID_ID"));
        // An empty key matches none of the three, so the expected result is "".
        assertEquals("", MpsdkBridge.getParam(""));
    }
}
