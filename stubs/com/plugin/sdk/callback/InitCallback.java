package com.plugin.sdk.callback;

/**
 * Stand-in for the YL SDK's callback of a channel plug-in's init.
 */
public interface InitCallback {
    void onSuccess();

    void onFailed();
}
