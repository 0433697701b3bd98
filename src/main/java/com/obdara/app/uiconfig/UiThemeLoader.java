/*
 * Returns a new, empty UiTheme on each call without reading the context.
 */
package com.obdara.app.uiconfig;

import android.content.Context;

public final class UiThemeLoader {
    private UiThemeLoader() {
    }

    public static UiTheme load(Context context) {
        return new UiTheme();
    }
}
