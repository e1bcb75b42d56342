/*
 * Checks that copyToClipboard sets the primary clip. It also checks that getAppLaunchOptions reads
 * options only from clipboard text that starts with "qmkey". The rest of that text is
 * Base64-decoded as UTF-8, and the clip is emptied afterwards. Any other clipboard text is left
 * alone and yields "".
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.b.a.a.a.MpsdkBridge;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClipboardTest {

    private static String text(ClipboardManager clipboard) {
        // Item text can be null, so it is read as "" to make both cases comparable.
        CharSequence text = clipboard.getPrimaryClip().getItemAt(0).getText();
        return text == null ? "" : text.toString();
    }

    @Test
    public void copiesToClipboardAndTakesLaunchOptionsOnlyFromQmkeyText() {
        Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

        MpsdkBridge.copyToClipboard("room=7");
        assertEquals("room=7", text(clipboard));
        // "room=7" lacks the qmkey prefix, so the result is "" and the clip stays unchanged.
        assertEquals("", MpsdkBridge.getAppLaunchOptions());
        assertEquals("room=7", text(clipboard));

        // The non-ASCII value checks that the decoded bytes are read as UTF-8.
        String options = "{\"room\":\"七\"}";
        clipboard.setPrimaryClip(ClipData.newPlainText(null,
                "qmkey" + Base64.getEncoder().encodeToString(options.getBytes(StandardCharsets.UTF_8))));
        assertEquals(options, MpsdkBridge.getAppLaunchOptions());
        // After a successful read the clip text is empty, so the same options are not picked up
        // again.
        assertTrue(text(clipboard).isEmpty());
    }
}
