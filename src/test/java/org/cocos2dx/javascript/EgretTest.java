/*
 * Calls each interface that MpsdkBridge registers on an Egret player, the way a script would
 * through callFromScript. It checks the replies logged under "EgretNativeAndroid" as
 * "name:message". setSkipParams sends no reply, so its effect is checked on the clipboard instead.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.b.a.a.a.MpsdkBridge;

import java.util.Arrays;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EgretTest {

    @Test
    public void eachInterfaceAnswersTheScript() {
        Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        EgretNativeAndroid egret = new EgretNativeAndroid(activity);
        MpsdkBridge.init(activity, "7", () -> Log.i("EgretTest", "ready"), egret);

        egret.callFromScript("getNativeAppOpenId", "player-7");
        // A null open id gets no reply: the expected list holds only one getNativeAppOpenId entry.
        egret.callFromScript("getNativeAppOpenId", null);
        egret.callFromScript("getPhoneModel", null);
        egret.callFromScript("getAppLaunchOptions", null);
        egret.callFromScript("getMetaDataByKey", "MPSDK_CHANNEL");
        // These keys reply under other names, getDeviceId and getAndroidId, and both replies are
        // empty in this setup.
        egret.callFromScript("getMetaDataByKey", "MPSDK_IMEI");
        egret.callFromScript("getMetaDataByKey", "MPSDK_ANDROID_ID");
        // The package is missing, so the landing page path is taken, and the reply is still "1".
        egret.callFromScript("clickApp",
                "{\"appid\":\"com.example.missing\",\"page\":\"https://example.com/game\"}");
        // No reply is expected here; the value should land on the clipboard, as the last assertion
        // shows.
        egret.callFromScript("setSkipParams", "room=7");

        assertEquals(Arrays.asList("getNativeAppOpenId:player-7", "getPhoneModel:" + Build.MODEL,
                "getAppLaunchOptions:", "getMetaDataByKey:mpsdk_channel", "getDeviceId:",
                "getAndroidId:", "clickApp:1"), Logs.of("EgretNativeAndroid"));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("room=7", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
