/*
 * Looks a resource id up by its type and name in the app's package; 0 when there is none.
 */
package com.brabevel.yysdk.utils;

import android.content.Context;

public class ResourceUtil {

    public static int getResource(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
