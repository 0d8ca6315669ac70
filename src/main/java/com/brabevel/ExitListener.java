/*
 * What the SDK's pages and exit prompt read of the session: the logged-in user's token, and the
 * flag that a logout sent on exit carries.
 */
package com.brabevel;

public interface ExitListener {
    String EXIT_FLAG = "exit";

    static String getAccessToken() {
        SdkController controller = SdkController.getInstance();
        return controller.userData == null ? "" : controller.userData.getToken();
    }

    static String getExitFlag() {
        return EXIT_FLAG;
    }
}
