/*
 * Stand-in for Unity's game activity, which the licence gate starts through its MainActivity
 * meta-data. It renders nothing; it only sets UnityPlayer.currentActivity as Unity does.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
    }
}
