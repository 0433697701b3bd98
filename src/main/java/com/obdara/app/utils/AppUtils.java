package com.obdara.app.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class AppUtils {
    private AppUtils() {
    }

    /**
     * The installed version code, 0 when the package can't be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // 0 when the app's own package can't be found.
            return 0;
        }
    }

    public static boolean fileExists(String path) {
        // True for directories as well as files.
        return new File(path).exists();
    }

    /**
     * A config alpha from "0" to "1" as a two-digit hex alpha; "FF" when absent or unparsable.
     */
    public static String parseAlpha(String alpha) {
        try {
            // Scales 0..1 to 0..255 and rounds: "0.5" gives 127.5, rounded to 128, "80"; "1" gives
            // "FF". Values are not clamped: "2" gives "1FE".
            return String.format("%02X", Math.round(Float.parseFloat(alpha) * 255));
        } catch (NullPointerException | NumberFormatException e) {
            return "FF";
        }
    }

    /**
     * The text of the named asset, null when there is none.
     */
    public static String readString(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            // Bytes are decoded as UTF-8 whatever the file's encoding.
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            // Any read failure, not only a missing asset, gives null.
            return null;
        }
    }
}
