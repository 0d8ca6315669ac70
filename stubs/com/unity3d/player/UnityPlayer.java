/*
 * Stand-in for Unity's player class: the engine is not part of this project. It only holds the
 * activity that plug-ins such as VideoPlayer reach through currentActivity.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;
}
