package com.plugin.sdk.callback;

/**
 * Stand-in for the YL SDK's callback of a channel plug-in's exit.
 */
public interface ExitCallBack {
}
