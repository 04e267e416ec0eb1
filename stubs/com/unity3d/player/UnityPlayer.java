package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for the Unity engine's player: only the activity it runs in.
 */
public class UnityPlayer {
    /**
     * Only this field is stubbed; Unity's class also has UnitySendMessage.
     */
    public static Activity currentActivity;
}
