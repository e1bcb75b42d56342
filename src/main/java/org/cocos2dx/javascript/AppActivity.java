/*
 * The game's main activity. On create it sets up the ad manager and initializes MPSDK with the
 * game uid and no Egret player. It forwards permission results to MpsdkBridge, because the MPSDK
 * start-up waits on them.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;
import android.util.Log;

import com.b.a.a.a.CompletionCallback;
import com.b.a.a.a.MpsdkBridge;

import org.cocos2dx.javascript.ad.AdMgr;
import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
    // The game's uid for MPSDK.
    private static final String GAME_UID = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdMgr.getInstance().init(this);
        // A Cocos game has no Egret native player.
        MpsdkBridge.init(this, GAME_UID, new CompletionCallback() {
            @Override
            public void complete() {
                // StartTest expects this line only after permission results arrive, and only once
                // even when results arrive twice.
                Log.i("AppActivity", "MPSDK is ready");
            }
        }, null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, MPSDK never learns the outcome of its permission request (code
        // 999 in StartTest).
        MpsdkBridge.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
