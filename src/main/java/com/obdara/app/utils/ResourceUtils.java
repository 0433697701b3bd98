package com.obdara.app.utils;

import android.content.Context;
import android.text.TextUtils;

public final class ResourceUtils {
    private ResourceUtils() {
    }

    /**
     * The id of the app's drawable of that name, 0 when there is none.
     */
    public static int getResourceId(Context context, String name) {
        // Null and empty names return 0 without a lookup.
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        // Looked up by name at runtime, so the drawable must ship under exactly that name.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
