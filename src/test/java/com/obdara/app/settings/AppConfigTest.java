/*
 * Robolectric tests of AppConfig as MainApplication builds it. Each test restarts the app so the
 * singleton is refilled from config.xml. The tests then check what init derives, how a cached
 * update and an external layout file change the menus, how navigation state resets, how the IP
 * list reads the database, and how setInstance swaps the shared instance. The helpers write the
 * update and layout files to the places the app reads from.
 */
package com.obdara.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;

import com.google.gson.Gson;
import com.hekeai.box.R;
import com.obdara.app.MainApplication;
import com.obdara.app.db.AppDatabase;
import com.obdara.app.modes.UpdateMode;
import com.obdara.app.replace.ReplaceConfig;
import com.obdara.app.uiconfig.LayoutItem;
import com.obdara.app.uiconfig.LayoutMenu;
import com.thoughtworks.xstream.XStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {
    /**
     * External layout template: %d is the bottom menu's selectedIndex, followed by the bottom and
     * left item markup. Single-quoted attributes keep the XML inside a Java string.
     */
    private static final String EXTERNAL_TABS = "<layout><bottom_menu selectedIndex='%d'>%s</bottom_menu><left_menu>%s</left_menu></layout>";
    private static final String TAB = "<item name='%s' url='https://example.com/%1$s' normalIcon='js_go' selectedIcon='js_go'/>";

    private MainApplication app;
    private AppConfig config;

    /** The singleton outlives the host's application between tests: start the app anew. */
    @Before
    public void start() {
        app = (MainApplication) RuntimeEnvironment.getApplication();
        config = restart();
    }

    /**
     * Clears the singleton first, because onCreate loads into whatever instance getInstance
     * returns. Without the reset, a restart would refill the old object and keep fields an earlier
     * step changed.
     */
    private AppConfig restart() {
        AppConfig.setInstance(null);
        app.onCreate();
        return AppConfig.getInstance(app);
    }

    private void cacheUpdate(int vNo, int isBottomMenu, String mainUrl) throws IOException {
        // Gson parses this text leniently, accepting the unquoted keys and the single-quoted URL.
        // This sets fields that have no setters.
        UpdateMode update = new Gson().fromJson("{datas:{v_no:" + vNo + ",is_bottom_menu:" + isBottomMenu + ",mainurl:'" + mainUrl + "'}}", UpdateMode.class);
        // bottom_json in the cache dir is the cached-update file that the restart is expected to
        // read.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(app.getCacheDir(), "bottom_json")))) {
            out.writeObject(update);
        }
    }

    private void writeExternalLayout(int selectedIndex, String tabs, String leftItems) throws IOException {
        // Lives outside the cache dir, so it stays in place across the restarts within one test.
        File file = new File(app.getExternalFilesDir("xml"), "layout_Config.xml");
        Files.write(file.toPath(), String.format(EXTERNAL_TABS, selectedIndex, tabs, leftItems).getBytes(StandardCharsets.UTF_8));
    }

    private static String tab(String name) {
        return String.format(TAB, name);
    }

    /**
     * Uses the name, falling back to the title, because bottom tabs carry names and left items
     * carry titles.
     */
    private List<String> names(LayoutMenu menu) {
        String[] names = new String[menu.getItems().size()];
        for (int i = 0; i < names.length; i++) {
            LayoutItem item = menu.getItems().get(i);
            names[i] = item.getName() != null ? item.getName() : item.getTitle();
        }
        return Arrays.asList(names);
    }

    /**
     * Relies on the bundled config.xml holding this main URL and two bottom tabs, Home and Me.
     */
    @Test
    public void startFillsTheSingletonFromConfigXmlAndRunsInit() {
        assertNotNull(MainApplication.ipDao);
        assertEquals("https://example.com/", config.mainUrl);
        assertTrue(config.isBottomMenu);
        assertEquals(Arrays.asList("Home", "Me"), names(config.layoutConfig.getBottomMenu()));
        assertNotNull(config.nativeMatchUrls);
    }

    @Test
    public void initDerivesColoursAlphasIconsAndUrls() {
        assertEquals(Color.parseColor("#1565C0"), config.statusBarColorValue);
        assertEquals(Color.parseColor("#1E88E5"), config.navColorValue);
        assertEquals(Color.WHITE, config.navTextColorValue);
        assertEquals("FF", config.navBarAlphaParsed);
        // For example, an alpha of 0.5 gives round(127.5) = 128, hex 80. FF comes from 1 or from
        // an absent or unparsable value.
        assertEquals("80", config.tabbarAlphaParsed);
        assertEquals(R.drawable.left_bg, config.leftBgImageId);
        // Twelve button icons keyed by number strings, each resolved to a drawable id.
        assertEquals(12, config.buttonIconMap.size());
        assertEquals(R.drawable.js_slide, (int) config.buttonIconMap.get("9"));
        assertEquals(R.drawable.js_back, (int) config.buttonIconMap.get("16"));
        // 86400000 ms is one day.
        assertEquals(86400000L, config.cacheTimeMillis);
        assertEquals(Arrays.asList(app.getString(R.string.nativeMainMatchUrl), app.getString(R.string.nativeListMatchUrl),
                app.getString(R.string.nativeMemberMatchUrl)), config.nativeMatchUrls);
    }

    /**
     * With isNav false, init must not throw on the unparsable navColor. isPushToAudio is expected
     * to fall back to false even with isTTSvoice on.
     */
    @Test
    public void pushToAudioNeedsTtsSecretsAndNavColoursOnlyWhenNav() {
        config.isTTSvoice = true;
        config.isPushToAudio = true;
        config.isNav = false;
        config.navColor = "not a colour";
        config.init(app);
        assertFalse(config.isPushToAudio);
    }

    @Test
    public void cacheTimeIsMinusOneWhenOffOrNotPositive() {
        config.isClearCache = false;
        // init returns the config, so the call chains. Turning caching off gives -1 whatever
        // cacheTime holds.
        assertEquals(-1, config.init(app).cacheTimeMillis);
        config.isClearCache = true;
        for (String cacheTime : new String[]{"0", "-5", "soon"}) {
            config.cacheTime = cacheTime;
            // Zero, negative and non-numeric cache times all give -1. The loop value is the
            // assertion message, so a failure names its case.
            assertEquals(cacheTime, -1, config.init(app).cacheTimeMillis);
        }
    }

    /**
     * The external layout needs both a newer cached update and the file. v_no 2 without the file
     * keeps the bundled tabs, v_no 1 with the file keeps them too, and v_no 2 with the file
     * switches to it. This relies on 2 being newer than the app's version and 1 not.
     */
    @Test
    public void externalLayoutOnlyWhenUpdateIsNewerAndFileExists() throws IOException {
        cacheUpdate(2, 1, "https://example.com/");
        assertEquals(Arrays.asList("Home", "Me"), names(restart().layoutConfig.getBottomMenu()));
        writeExternalLayout(0, tab("Ext"), "");
        cacheUpdate(1, 1, "https://example.com/");
        assertEquals(Arrays.asList("Home", "Me"), names(restart().layoutConfig.getBottomMenu()));
        cacheUpdate(2, 1, "https://example.com/");
        assertEquals(Collections.singletonList("Ext"), names(restart().layoutConfig.getBottomMenu()));
    }

    @Test
    public void newerCachedUpdateOverridesMainUrlAndBottomMenu() throws IOException {
        // An update with v_no 1 is ignored, so mainUrl stays at the bundled value.
        cacheUpdate(1, 0, "https://example.com/old");
        assertEquals("https://example.com/", restart().mainUrl);
        cacheUpdate(2, 1, "https://example.com/new");
        config = restart();
        assertEquals("https://example.com/new", config.mainUrl);
        assertTrue(config.isBottomMenu);
        // A newer update's mainurl also becomes the first bottom tab's url.
        assertEquals("https://example.com/new", config.layoutConfig.getBottomMenu().getItems().get(0).getUrl());
    }

    @Test
    public void bottomMenuDropsBadTabsAndOutOfRangeSelectionFallsBackToFirst() throws IOException {
        cacheUpdate(2, 1, "https://example.com/main");
        // Four tabs with selectedIndex 3, valid before filtering. noLink has neither url nor
        // tabAction, and noIcon has no normalIcon, so both drop. That leaves A and action, and
        // index 3 is now out of range, so it falls back to 0.
        writeExternalLayout(3, tab("A") + "<item name='noLink' normalIcon='js_go' selectedIcon='js_go'/>"
                + "<item name='noIcon' url='https://example.com/x' selectedIcon='js_go'/>"
                + "<item name='action' tabAction='scan' normalIcon='js_qr' selectedIcon='js_qr'/>", "");
        config = restart();
        assertEquals(Arrays.asList("A", "action"), names(config.layoutConfig.getBottomMenu()));
        assertEquals(0, config.layoutConfig.getBottomMenu().getSelectedIndex());
        assertEquals("https://example.com/main", config.layoutConfig.getBottomMenu().getItems().get(0).getUrl());
    }

    /**
     * Both cases are expected to end with isBottomMenu false and one tab with an empty name that
     * holds the main URL and is selected.
     */
    @Test
    public void bottomMenuOffOrEmptyLeavesOneUnnamedMainTab() throws IOException {
        // Menu off with a valid tab, then menu on with every tab dropped.
        for (int isBottomMenu : new int[]{0, 1}) {
            cacheUpdate(2, isBottomMenu, "https://example.com/main");
            writeExternalLayout(0, isBottomMenu == 0 ? tab("A") : "<item name='noIcon' url='https://example.com/x'/>", "");
            config = restart();
            assertFalse(config.isBottomMenu);
            assertEquals(Collections.singletonList(""), names(config.layoutConfig.getBottomMenu()));
            LayoutItem only = config.layoutConfig.getBottomMenu().getItems().get(0);
            assertEquals("https://example.com/main", only.getUrl());
            assertTrue(only.isSelected());
        }
    }

    @Test
    public void leftMenuDropsBadItemsAndTurnsOffWhenNoneLeft() throws IOException {
        cacheUpdate(2, 1, "https://example.com/");
        // A left item is kept when it has a title plus a url or a menuAction. Here ok and act
        // stay, while noLink and the untitled share item drop.
        writeExternalLayout(0, tab("A"), "<item title='ok' url='https://example.com/ok'/><item title='noLink'/>"
                + "<item menuAction='share'/><item title='act' menuAction='share'/>");
        config = restart();
        assertTrue(config.isLeftMenu);
        assertEquals(Arrays.asList("ok", "act"), names(config.layoutConfig.getLeftMenu()));
        writeExternalLayout(0, tab("A"), "<item title='noLink'/>");
        // With no valid left item left, isLeftMenu turns off.
        assertFalse(restart().isLeftMenu);
    }

    @Test
    public void resetRestartsNavigationState() {
        assertEquals(Collections.emptyList(), config.getHistoryUrls());
        config.setCurrentUrl("https://example.com/page");
        config.setWebTitle("Page");
        config.getHistoryUrls().add("https://example.com/page");
        // reset sets the current URL, empties the title and leaves the history holding only the
        // new URL.
        config.reset("https://example.com/");
        assertEquals("https://example.com/", config.getCurrentUrl());
        assertEquals("", config.getWebTitle());
        assertEquals(Collections.singletonList("https://example.com/"), config.getHistoryUrls());
    }

    @Test
    public void ipListReadsEveryRecordOnceInIdOrder() {
        // A second helper on the same file inserts rows. The table is expected to be empty
        // beforehand, so the AUTOINCREMENT ids are 1 and 2.
        try (AppDatabase database = new AppDatabase(app)) {
            SQLiteDatabase db = database.getWritableDatabase();
            for (String ip : new String[]{"10.0.0.2", "10.0.0.1"}) {
                ContentValues row = new ContentValues();
                row.put("ip", ip);
                db.insert(AppDatabase.TABLE_IP, null, row);
            }
            assertEquals("[1:10.0.0.2, 2:10.0.0.1]", config.getIpList().toString());
            db.delete(AppDatabase.TABLE_IP, null, null);
        }
        // The size is still 2 after the delete, so getIpList is expected to keep the list it first
        // read until a restart builds a new config.
        assertEquals(2, config.getIpList().size());
        config = restart();
        // Cleared after the restart so that the fresh config's first read finds no DAO and returns
        // null.
        MainApplication.ipDao = null;
        assertNull(config.getIpList());
    }

    @Test
    public void replaceRulesAreParsedFromTheReplaceAsset() {
        // Cleared first, so the assertion shows this restart parsed the replace asset again. The
        // bundled asset is expected to hold an empty JSON list.
        ReplaceConfig.replaceList = null;
        restart();
        assertEquals(Collections.emptyList(), ReplaceConfig.replaceList);
    }

    /**
     * Reads a separate AppConfig straight from config.xml, installs it with setInstance and checks
     * that init works on it. Passing null then makes getInstance build and keep a new instance.
     * The test ends by restoring the instance the other tests use.
     */
    @Test
    public void setInstanceSwapsTheSharedInstance() throws IOException {
        XStream xStream = new XStream();
        xStream.processAnnotations(AppConfig.class);
        xStream.allowTypes(new Class[]{AppConfig.class});
        AppConfig read;
        try (InputStream in = app.getAssets().open("config.xml")) {
            read = (AppConfig) xStream.fromXML(in);
        }
        AppConfig.setInstance(read);
        assertEquals(Arrays.asList("Home", "Me"), names(read.init(app).layoutConfig.getBottomMenu()));
        AppConfig.setInstance(null);
        AppConfig fresh = AppConfig.getInstance(app);
        assertSame(fresh, AppConfig.getInstance(app));
        AppConfig.setInstance(config);
        assertSame(config, AppConfig.getInstance(app));
    }
}
