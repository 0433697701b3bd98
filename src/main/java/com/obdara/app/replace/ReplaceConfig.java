package com.obdara.app.replace;

import java.util.List;

/**
 * A replace rule: the text to find and its replacement. replaceList holds the app's rules.
 */
public class ReplaceConfig {
    /**
     * Shared by the whole app; null until something assigns it.
     */
    public static List<ReplaceConfig> replaceList;

    public String find;
    public String replace;

    @Override
    public String toString() {
        return find + " -> " + replace;
    }
}
