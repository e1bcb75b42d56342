/*
 * Receives the outcome of an MPSDK permission request: denied permissions, a grant, and
 * completion.
 */
package com.b.a.a.a;

import java.util.List;

/**
 * MPSDK权限申请回调
 */
public interface PermissionCallback {
    void onPermissionDenied(List<String> permissions);

    void onPermissionGranted();

    void onRequestComplete();
}
