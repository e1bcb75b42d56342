package org.egret.runtime.launcherInterface;

/**
 * Stand-in for the Egret native player's interface: only the nested interface that a script call
 * reaches.
 */
public interface INativePlayer {

    interface INativeInterface {
        void callback(String message);
    }
}
