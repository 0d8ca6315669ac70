/*
 * Resolves an app resource id from its type and name, returning 0 when none matches.
 */
package com.tortemex.License;

import android.content.Context;

public class Util {

    public static int getIdByName(Context context, String className,String name)
    {
        return context.getResources().getIdentifier(name, className, context.getOpPackageName());
    }

}
