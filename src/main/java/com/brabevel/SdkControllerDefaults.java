/*
 * No-op hooks that take a controller; calling them has no effect.
 */
package com.brabevel;

public final class SdkControllerDefaults {
    public static void onInitDone(SdkController controller) {
    }

    public static void onExitCancel(SdkController controller) {
    }
}
