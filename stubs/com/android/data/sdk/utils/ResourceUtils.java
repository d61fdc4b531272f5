// Stand-in for the Bili data SDK: finds the app's resources by name (0 when there is none).
package com.android.data.sdk.utils;

import android.content.Context;

public final class ResourceUtils {
    private ResourceUtils() {
    }

    private static int get(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return get(context, name, "id");
    }

    public static int getStringId(Context context, String name) {
        return get(context, name, "string");
    }
}
