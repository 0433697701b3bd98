/*
 * Robolectric test that prints settings instead of asserting them. The runner creates the
 * application, whose onCreate fills the AppConfig singleton. The test then reads that same
 * instance and writes the main URL, both menus, colours, alphas, icons, cache time, native match
 * URLs, replace rules and IP list to standard output.
 */
package com.obdara.app;

import com.obdara.app.replace.ReplaceConfig;
import com.obdara.app.settings.AppConfig;
import com.obdara.app.uiconfig.LayoutItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command: the host creates MainApplication, which loads the settings; this prints them.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        // The cast throws ClassCastException unless the test manifest names MainApplication as the
        // application class.
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        AppConfig config = AppConfig.getInstance(app);
        System.out.println("mainUrl: " + config.mainUrl);
        System.out.println("isBottomMenu: " + config.isBottomMenu);
        for (LayoutItem tab : config.layoutConfig.getBottomMenu().getItems()) {
            System.out.println("  tab: " + tab.getName() + " " + tab.getUrl() + (tab.isSelected() ? " (selected)" : ""));
        }
        System.out.println("isLeftMenu: " + config.isLeftMenu);
        for (LayoutItem item : config.layoutConfig.getLeftMenu().getItems()) {
            System.out.println("  left: " + item.getTitle() + " " + item.getUrl());
        }
        // %08X prints each colour int as eight hex digits, alpha first, so Color.WHITE shows as
        // FFFFFFFF.
        System.out.printf("colours: status %08X nav %08X navText %08X%n", config.statusBarColorValue, config.navColorValue, config.navTextColorValue);
        System.out.println("alphas: nav " + config.navBarAlphaParsed + " tabbar " + config.tabbarAlphaParsed);
        System.out.println("leftBgImageId: " + config.leftBgImageId);
        System.out.println("buttonIconMap: " + config.buttonIconMap.size() + " icons");
        System.out.println("cacheTimeMillis: " + config.cacheTimeMillis);
        System.out.println("isPushToAudio: " + config.isPushToAudio);
        System.out.println("nativeMatchUrls: " + config.nativeMatchUrls);
        // replaceList is static on ReplaceConfig rather than a field of AppConfig. AppConfigTest
        // expects the application start to fill it.
        System.out.println("replace rules: " + ReplaceConfig.replaceList);
        // AppConfigTest shows that getIpList returns null when MainApplication.ipDao is null, so
        // this line relies on onCreate having set the DAO.
        System.out.println("ipList: " + config.getIpList());
    }
}
