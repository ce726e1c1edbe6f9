package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for Unity's player (the engine is not rebuilt here): only the activity that runs it.
 */
public class UnityPlayer {
    public static Activity currentActivity;
}
