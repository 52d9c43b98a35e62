/*
 * Resolves a color resource id by name in the app's own package, or 0 when none matches.
 */
package com.peltetra.means;

import android.content.Context;

public class ResourceUtil {
    public static int getColorId(Context context, String name) {
        return context.getResources().getIdentifier(name, "color", context.getPackageName());
    }
}
