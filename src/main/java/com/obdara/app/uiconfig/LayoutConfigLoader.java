/*
 * Turns layout_Config.xml into a LayoutConfig, either from the bundled asset or from the xml
 * folder of the external files dir. Both paths share one XStream reader and rethrow any
 * IOException as IllegalStateException.
 */
package com.obdara.app.uiconfig;

import android.content.Context;

import com.thoughtworks.xstream.XStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads layout_Config.xml, bundled in the assets or updated in the external files dir.
 */
public final class LayoutConfigLoader {
    private static final String FILE_NAME = "layout_Config.xml";

    private LayoutConfigLoader() {
    }

    public static LayoutConfig loadDefault(Context context) {
        try (InputStream in = context.getAssets().open(FILE_NAME)) {
            return read(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static LayoutConfig loadFromExternal(Context context) {
        // Reads the same file name that AppConfigTest writes when it overrides the bundled layout.
        try (InputStream in = new FileInputStream(new File(context.getExternalFilesDir("xml"), FILE_NAME))) {
            return read(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static LayoutConfig read(InputStream in) {
        // Builds a new XStream on each read. processAnnotations binds the aliases, attributes and
        // implicit lists. allowTypes limits the classes the XML may name to these three.
        XStream xStream = new XStream();
        xStream.processAnnotations(LayoutConfig.class);
        xStream.allowTypes(new Class[]{LayoutConfig.class, LayoutMenu.class, LayoutItem.class});
        return (LayoutConfig) xStream.fromXML(in);
    }
}
