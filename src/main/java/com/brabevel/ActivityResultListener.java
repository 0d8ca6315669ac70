package com.brabevel;

import android.content.Intent;

// 游戏 Activity 的 onActivityResult 经 SdkController 转到这里
public interface ActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
