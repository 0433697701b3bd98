package com.obdara.app;

import android.app.Application;

import com.obdara.app.db.AppDatabase;
import com.obdara.app.db.dao.IpDao;
import com.obdara.app.modes.GuideImages;
import com.obdara.app.settings.AppConfig;
import com.thoughtworks.xstream.XStream;

import java.io.IOException;
import java.io.InputStream;

public class MainApplication extends Application {
    public static IpDao ipDao;

    /**
     * Opens the app database, then fills the existing AppConfig singleton from assets/config.xml
     * (so the layout its constructor chose stays) and derives its runtime state.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // ipDao is set before the config is read, so it exists by the time init runs.
        ipDao = new IpDao(new AppDatabase(this));
        XStream xStream = new XStream();
        xStream.processAnnotations(AppConfig.class);
        xStream.allowTypes(new Class[]{AppConfig.class, GuideImages.class});
        AppConfig config = AppConfig.getInstance(this);
        try (InputStream in = getAssets().open("config.xml")) {
            xStream.fromXML(in, config);
        } catch (IOException e) {
            // Without config.xml the app stops here, rather than running with an unfilled config.
            throw new IllegalStateException("config.xml is missing", e);
        }
        // init runs after the XML is applied, so its derived values come from the file.
        config.init(this);
    }
}
