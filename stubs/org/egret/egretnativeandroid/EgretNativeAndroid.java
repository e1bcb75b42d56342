package org.egret.egretnativeandroid;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.egret.runtime.launcherInterface.INativePlayer;

/**
 * Stand-in for the Egret engine's native player. There is no script engine here: it keeps the
 * interfaces registered by name, logs what it would hand to the script, and callFromScript plays
 * the script calling a registered interface.
 */
public class EgretNativeAndroid {
    private final Map<String, INativePlayer.INativeInterface> interfaces =
            new HashMap<String, INativePlayer.INativeInterface>();

    public EgretNativeAndroid(Context context) {
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface nativeInterface) {
        interfaces.put(name, nativeInterface);
    }

    public void callExternalInterface(String name, String message) {
        Log.i("EgretNativeAndroid", name + ":" + message);
    }

    public void callFromScript(String name, String message) {
        interfaces.get(name).callback(message);
    }
}
