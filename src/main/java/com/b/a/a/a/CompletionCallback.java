/*
 * Callback invoked once platform setup, including the permission request, has finished.
 */
package com.b.a.a.a;

/**
 * MPSDK Android原生平台初始化完成回调
 */
public interface CompletionCallback {
    void complete();
}
