/*
 * Holds the app's whole runtime configuration as one shared object. The annotated public fields
 * map XML element names onto settings, while fields marked as omitted hold values that are derived
 * or gathered at run time and are never serialized. getInstance builds the single instance, and
 * its constructor picks where the menu layout comes from. init must then be called on that
 * instance to merge cached update data, prune incomplete bottom and side menu items, and derive
 * parsed values such as colors, alpha strings, the icon map, cache time and replace rules. After
 * init, callers read the fields directly, and browsing state (current URL, title, history) changes
 * through reset and the setters.
 */
package com.obdara.app.settings;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.obdara.app.MainApplication;
import com.obdara.app.db.entity.IpRecord;
import com.obdara.app.modes.GuideImages;
import com.obdara.app.modes.UpdateMode;
import com.obdara.app.replace.ReplaceConfig;
import com.obdara.app.uiconfig.LayoutConfig;
import com.obdara.app.uiconfig.LayoutConfigLoader;
import com.obdara.app.uiconfig.LayoutItem;
import com.obdara.app.uiconfig.UiTheme;
import com.obdara.app.uiconfig.UiThemeLoader;
import com.obdara.app.utils.AppUtils;
import com.obdara.app.utils.CacheUtils;
import com.obdara.app.utils.JsonUtils;
import com.obdara.app.utils.ResourceUtils;
import com.google.gson.JsonSyntaxException;
import com.hekeai.box.R;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Callers read each XML-mapped setting directly as a public field, and nothing validates a value
 * when it is assigned, so every check and conversion happens inside init.
 */
@XStreamAlias("config")//这里注解起了别名，同时，若不起别名，映射的字段就按原字段命名
public class AppConfig {
    /**
     * Shared singleton, volatile so that the double-checked locking in getInstance hands other
     * threads a fully built object. setInstance can replace it, for example with an instance
     * produced by the XML mapping.
     */
    @XStreamOmitField
    private static volatile AppConfig instance = null;
    /**
     * Stored by the constructor and replaced on every init call. initMatchUrls and
     * loadReplaceConfig read resources through this field rather than a parameter, so init must
     * set it before they run.
     */
    @XStreamOmitField
    private Context context;
    //-------------------------------------
    //网页请求地址
    @XStreamAlias("mainUrl")
    public String mainUrl;
    /**
     * Runtime browsing state, not part of the XML; reset sets it to the first URL of a session.
     */
    @XStreamOmitField
    public String currentUrl;
    /**
     * The empty default applies only to instances built through the constructor, because field
     * initializers run as part of it; reset clears it again.
     */
    @XStreamOmitField
    public String webTitle = "";
    //历史 URL 列表
    @XStreamOmitField
    public ArrayList<String> historyUrls;
    @XStreamAlias("inid")
    public String inId;

    //tx tts
    @XStreamAlias("isTTSvoice")
    public boolean isTTSvoice;
    /**
     * Derived in init and overwritten each time, so any value from the XML is ignored. It is true
     * only when isTTSvoice is set and both speech secret string resources are non-empty.
     */
    @XStreamAlias("isPushToAudio")
    public boolean isPushToAudio;

    @XStreamAlias("appoint_browser")
    public String appointBrowser;
    // 是否开启上下滑动
    @XStreamAlias("is_swipe")
    public String swipe;

    //浏览器打开H5隐私
    @XStreamAlias("browserOpenPrivacy")
    public boolean browserOpenPrivacy;
    //-------------------------------------
    //扫码后的回调类型
    @XStreamAlias("qrCallbackType")
    public String qrCallbackType;
    /**
     * Filled at run time; never read from or written to the XML.
     */
    @XStreamOmitField
    public String qrCallbackValue;
    @XStreamAlias("is_ssid")
    public boolean isSsid;
    @XStreamAlias("is_login")
    public boolean isLogin;
    //返回IMEI码
    @XStreamAlias("is_imei")
    public boolean isImei;
    //扫码
    @XStreamAlias("is_qrcode")
    public boolean isQrCode;
    //定位
    @XStreamAlias("is_location")
    public boolean isLocation;

    @XStreamAlias("is_Refresh")
    public boolean isRefresh;
    @XStreamAlias("is_browser")
    public boolean isBrowser;
    @XStreamAlias("is_share")
    public boolean isShare;
    @XStreamAlias("is_pay")
    public boolean isPay;
    //广告
    @XStreamAlias("is_adve")
    public boolean isAdve;
    //广告类型
    @XStreamAlias("adveType")
    public String adveType;
    //获取广告请求地址
    @XStreamAlias("api_adve")
    public String apiAdve;
    //启动页网络广告名称
    @XStreamAlias("notNetAdName")
    public String notNetAdName;
    //是否获取开启广告
    @XStreamAlias("isNotNetAd")
    public boolean isNotNetAd;
    //是否开启搜索文字
    @XStreamAlias("isBaiduAIText")
    public boolean isBaiduAIText;
    //版本更新
    @XStreamAlias("api_updata")
    public String apiUpdate;
    @XStreamAlias("api_updata2")
    public String apiUpdate2;
    @XStreamAlias("isNetMethod")
    public boolean isNetMethod;
    @XStreamAlias("selectLoginAuth")
    public int selectLoginAuth;
    @XStreamAlias("isFaceLiveness")
    public boolean isFaceLiveness;
    //    是否每日获取开站次数
    @XStreamAlias("isTodayOpenNumber")
    public boolean isTodayOpenNumber;
    @XStreamAlias("todayOpenNumber")
    public int todayOpenNumber;
    //    是否开启关闭APP时提示提示
    @XStreamAlias("is_exit_dialog")
    public boolean isExitDialog;
    @XStreamAlias("exit_mode")
    public String exitMode;
    @XStreamAlias("exit_type")
    public String exitType;

    //是否开启多个广告联盟
    @XStreamAlias("isOpenAdSet")
    public boolean isOpenAdSet;
    //是否开启腾讯广告
    @XStreamAlias("isOpenTxAd")
    public boolean isOpenTxAd;
    @XStreamAlias("isOpenHXad")
    public boolean isOpenHXad;
    @XStreamAlias("isOpenCsjAd")
    public boolean isOpenCsjAd;
    @XStreamAlias("isAliBC")
    public boolean isAliBC;
    @XStreamAlias("isJuLiangSDK")
    public boolean isJuLiangSDK;
    @XStreamAlias("isOpenZJAd")
    public boolean isOpenZJAd;

    @XStreamAlias("isOpenPrivacyStatement")
    public boolean isOpenPrivacyStatement;
    @XStreamAlias("openRememberWindow")
    public boolean openRememberWindow;
    @XStreamAlias("isPermissionDetailed")
    public boolean isPermissionDetailed;
    @XStreamAlias("permissionPattern")
    public int permissionPattern;
    @XStreamAlias("webType")
    public String webType;
    @XStreamAlias("isOpenLinkpage")
    public boolean isOpenLinkpage;

    @XStreamAlias("isH5FaceVerify")
    public boolean isH5FaceVerify;
    @XStreamAlias("isFinger")
    public boolean isFinger;
    @XStreamAlias("isOpenStep")
    public boolean isOpenStep;
    @XStreamAlias("isOpenPullSpring")
    public boolean isOpenPullSpring;
    @XStreamAlias("isIntentExternal")
    public boolean isIntentExternal;
    @XStreamAlias("isOpenAllStorage")
    public boolean isOpenAllStorage;
    @XStreamAlias("isOpenBackLocation")
    public boolean isOpenBackLocation;
    @XStreamAlias("isOpenProjection")
    public boolean isOpenProjection;
    //    是否开启语音识别
    @XStreamAlias("isOpenSeepchRecog")
    public boolean isOpenSpeechRecog;
    //-------------------------------------
    @XStreamAlias("isHideStatusbar")
    public boolean isHideStatusbar;
    @XStreamAlias("isJsScreenshot")
    public boolean isJsScreenshot;
    @XStreamAlias("isOpenZb")
    public boolean isOpenZb;
    @XStreamAlias("jsControlRefresh")
    public boolean jsControlRefresh;
    @XStreamAlias("isOpenWXKF")
    public boolean isOpenWXKF;
    @XStreamAlias("isOpenMeiQiaSdk")
    public boolean isOpenMeiQiaSdk;
    @XStreamAlias("isOpenMic")
    public boolean isOpenMic;
    @XStreamAlias("isOpenSplash")
    public boolean isOpenSplash;
    @XStreamAlias("isShowSkip")
    public boolean isShowSkip;
    @XStreamAlias("isNoNetworkToReplace")
    public boolean isNoNetworkToReplace;

    @XStreamAlias("isKeepScreenOn")
    public boolean isKeepScreenOn;
    @XStreamAlias("mapCoordinatesystem")
    public String mapCoordinatesystem;
    @XStreamAlias("isOpenSSLCheck")
    public boolean isOpenSSLCheck;
    @XStreamAlias("file_upload_type")
    public int fileUploadType;
    @XStreamAlias("upload_image_compress")
    public boolean uploadImageCompress;
    @XStreamAlias("upload_image_compress_quality")
    public int uploadImageCompressQuality;
    //    是否向H5注入JS接口
    @XStreamAlias("isInjectJS")
    public boolean isInjectJS;
    @XStreamAlias("jsOpenXCX")
    public boolean jsOpenXCX;
    @XStreamAlias("jsDownloadFile")
    public boolean jsDownloadFile;
    @XStreamAlias("jsAudioSwitch")
    public boolean jsAudioSwitch;
    @XStreamAlias("jsCallNativeNav")
    public boolean jsCallNativeNav;


    @XStreamAlias("isAudioSwitch")
    public boolean isAudioSwitch;
    @XStreamAlias("isRongYunSwitch")
    public boolean isRongYunSwitch;


    @XStreamAlias("downloadOpenFileDialog")
    public boolean downloadOpenFileDialog;
    @XStreamAlias("userAgentType")
    public String userAgentType;
    @XStreamAlias("CustomUA")
    public String customUa;
    @XStreamAlias("isAutomaticLogin")
    public boolean isAutomaticLogin;
    //    隐藏启动页面图片流程
    @XStreamAlias("hiddeLunchImgProsess")
    public String hideLaunchImgProcess;
    @XStreamAlias("isOpenUPPay")
    public boolean isOpenUPPay;
    @XStreamAlias("isReadPhone")
    public boolean isReadPhone;
    @XStreamAlias("isReadResource")
    public boolean isReadResource;
    //    true:是否可以读取联系人
    @XStreamAlias("isReadContacts")
    public boolean isReadContacts;
    @XStreamAlias("nav_back_icon")
    public String navBackIcon;
    //    x5是否可以全屏播放
    @XStreamAlias("x5_video_full")
    public boolean x5VideoFull;
    //默认选择哪家广告
    @XStreamAlias("selectAdCorp")
    public int selectAdCorp;
    //选择那个融合广告选项
    @XStreamAlias("selectOpenAdlink")
    public String selectOpenAdlink;
    // 融合参数
    @XStreamAlias("openAdSetSplashAd")
    public boolean openAdSetSplashAd;
    @XStreamAlias("txSplashAd")
    public boolean txSplashAd;
    @XStreamAlias("hxSplashAd")
    public boolean hxSplashAd;
    @XStreamAlias("csjSplashAd")
    public boolean csjSplashAd;

    @XStreamAlias("openZjSplashAd")
    public boolean openZjSplashAd;
    @XStreamAlias("hbMark")
    public String hbMark;

    //是否开启引导页
    @XStreamAlias("isGuideEvery")
    public boolean isGuideEvery;

    @XStreamAlias("verisonType")
    public int verisonType;
    @XStreamAlias("title_text_size")
    public String titleTextSize;

    @XStreamAlias("notification_icon")
    public String notificationIcon;

    //    微信支付
    @XStreamAlias("wx_mch_id")
    public String wxMchId;
    @XStreamAlias("wx_mch_key")
    public String wxMchKey;
    @XStreamAlias("wx_pay_notif_url")
    public String wxPayNotifUrl;

    @XStreamAlias("isShareByPlatform")
    public boolean isShareByPlatform;
    @XStreamAlias("apiNewWind")
    public boolean apiNewWind;
    @XStreamAlias("IsAutoClearCache")
    public boolean isAutoClearCache;
    @XStreamAlias("isFloatBt")
    public boolean isFloatBt;
    @XStreamAlias("floatBtLocation")
    public String floatBtLocation;
    @XStreamAlias("isOpenULink")
    public boolean isOpenULink;
    @XStreamAlias("interceptVideo")
    public boolean interceptVideo;
    //--------------------------------------------------------------

    //SplashScreen
    //启动页等待时间
    @XStreamAlias("splashWaitTime")
    public int splashWaitTime;
    @XStreamAlias("loadingTime_70")
    public String loadingTime70;
    @XStreamAlias("loadingTime_100")
    public String loadingTime100;
    @XStreamAlias("clear_load_animation")
    public String clearLoadAnimation;
    //---------------------------------------------------


    //-------------------------------------
    @XStreamAlias("isNativeMainNav")
    public boolean isNativeMainNav;
    //是否开启了列表页
    @XStreamAlias("isNativeListNav")
    public boolean isNativeListNav;
    @XStreamAlias("isNativeMemberNav")
    public boolean isNativeMemberNav;
    @XStreamAlias("isNativeLinkageNav")
    public boolean isNativeLinkageNav;

    //--------------------------------------------------

    @XStreamAlias("back_key_func")
    public int backKeyFunc;
    /**
     * 是否开启侧滑 ，默认不开启
     */
    @XStreamAlias("is_left_menu")
    public boolean isLeftMenu;

    /**
     * 是否使用左侧菜单顶部图片
     */
    @XStreamAlias("is_left_menu_top_image")
    public boolean isLeftMenuTopImage;

    /**
     * 是否向左侧菜单顶部图片添加圆形描边
     */
    @XStreamAlias("is_left_menu_top_image_circle")
    public boolean isLeftMenuTopImageCircle;

    /**
     * 是否开启底部菜单，默认不开启
     */
    @XStreamAlias("is_bottom_menu")
    public boolean isBottomMenu;

    /**
     * 左侧菜单类型
     */
    @XStreamAlias("left_menu_type")
    public String leftMenuType;


    @XStreamAlias("is_js_LeftMenu")
    public boolean isJsLeftMenu;

    @XStreamAlias("is_js_BottomTab")
    public boolean isJsBottomTab;

    @XStreamAlias("is_js_screen")
    public boolean isJsScreen;

    @XStreamAlias("is_js_navigator")
    public boolean isJsNavigator;
    @XStreamAlias("is_nav")
    public boolean isNav;
    /**
     * The true default holds only for instances created through the constructor when the XML
     * leaves the element out.
     */
    @XStreamAlias("isNavTitle")
    public boolean isNavTitle = true;
    @XStreamAlias("nav_color")
    public String navColor;
    /**
     * ARGB int parsed from navColor by parseColors, only while isNav is true; otherwise it keeps
     * its previous value, which is 0 on a fresh instance.
     */
    @XStreamOmitField
    public int navColorValue;
    @XStreamAlias("nav_text_color")
    public String navTextColor;
    @XStreamOmitField
    public int navTextColorValue;
    @XStreamAlias("open_new_window")
    public boolean openNewWindow;

    //--------------------------------------------------------
    @XStreamAlias("navBackgroundType")
    public int navBackgroundType;
    @XStreamAlias("navBackgroundImage")
    public String navBackgroundImage;

    @XStreamAlias("tabBackgroundType")
    public int tabBackgroundType;
    @XStreamAlias("tabBackgroundImage")
    public String tabBackgroundImage;

    @XStreamAlias("controlHidenNavBar")
    public String controlHiddenNavBar;

    @XStreamAlias("controlHidenTabBar")
    public String controlHiddenTabBar;

    @XStreamAlias("SlideHideNavWithTabLayout")
    public boolean slideHideNavWithTabLayout;
    @XStreamAlias("slideHideNavWithTabBar")
    public boolean slideHideNavWithTabBar;

    //    native配置
    @XStreamAlias("nativeMainNavTitleColor")
    public String nativeMainNavTitleColor;
    @XStreamAlias("nativeMainNavLeftImg")
    public String nativeMainNavLeftImg;
    @XStreamAlias("nativeMainNavRightImg")
    public String nativeMainNavRightImg;
    @XStreamAlias("nativeMainNavColor")
    public String nativeMainNavColor;
    @XStreamAlias("nativeMainNavLeftFuntion")
    public String nativeMainNavLeftFuntion;
    @XStreamAlias("nativeMainNavRightFuntion")
    public String nativeMainNavRightFuntion;

    @XStreamAlias("nativeListNavTitleColor")
    public String nativeListNavTitleColor;
    @XStreamAlias("nativeListNavLeftImg")
    public String nativeListNavLeftImg;
    @XStreamAlias("nativeListNavRightImg")
    public String nativeListNavRightImg;
    @XStreamAlias("nativeListNavColor")
    public String nativeListNavColor;
    @XStreamAlias("nativeListNavLeftFuntion")
    public String nativeListNavLeftFuntion;
    @XStreamAlias("nativeListNavRightFuntion")
    public String nativeListNavRightFuntion;

    @XStreamAlias("nativeMemberViewType")
    public String nativeMemberViewType;
    @XStreamAlias("nativeMemberNavTitleColor")
    public String nativeMemberNavTitleColor;
    @XStreamAlias("nativeMemberNavLeftImg")
    public String nativeMemberNavLeftImg;
    @XStreamAlias("nativeMemberNavRightImg")
    public String nativeMemberNavRightImg;
    @XStreamAlias("nativeMemberNavColor")
    public String nativeMemberNavColor;
    @XStreamAlias("nativeMemberNavLeftFuntion")
    public String nativeMemberNavLeftFuntion;
    @XStreamAlias("nativeMemberNavRightFuntion")
    public String nativeMemberNavRightFuntion;

    @XStreamAlias("nativeLinkageNavTitleColor")
    public String nativeLinkageNavTitleColor;
    @XStreamAlias("nativeLinkageNavLeftImg")
    public String nativeLinkageNavLeftImg;
    @XStreamAlias("nativeLinkageNavRightImg")
    public String nativeLinkageNavRightImg;
    @XStreamAlias("nativeLinkageNavColor")
    public String nativeLinkageNavColor;
    @XStreamAlias("nativeLinkageNavLeftFuntion")
    public String nativeLinkageNavLeftFuntion;
    @XStreamAlias("nativeLinkageNavRightFuntion")
    public String nativeLinkageNavRightFuntion;
    //原生页面匹配地址：0 主页，1 列表页，2 会员页
    @XStreamOmitField
    public List<String> nativeMatchUrls;

    @XStreamAlias("load_animation")
    public String loadAnimation;


    @XStreamAlias("StatusBarColor")
    public String statusBarColor;
    /**
     * ARGB int parsed from statusBarColor on every init, whatever the other flags are.
     */
    @XStreamOmitField
    public int statusBarColorValue;
    @XStreamAlias("stateBarTextColor")
    public int stateBarTextColor;
    @XStreamAlias("IsBrightness")
    public boolean isBrightness;
    @XStreamAlias("NavBarLineColor")
    public String navBarLineColor;
    @XStreamAlias("TabBarLineColor")
    public String tabBarLineColor;
    @XStreamAlias("LeftBGImage")
    public String leftBgImage;
    /**
     * Resource ID looked up by name from leftBgImage in parseColors.
     */
    @XStreamOmitField
    public int leftBgImageId;
    @XStreamAlias("NavigationBarColor")
    public String navigationBarColor;
    @XStreamAlias("NavigationBarButtonColor")
    public int navigationBarButtonColor;
    @XStreamAlias("LeftBtn")
    public String leftBtn;
    @XStreamAlias("RightBtn")
    public String rightBtn;
    @XStreamAlias("TabbarAlpha")
    public String tabbarAlpha;
    /**
     * Result of AppUtils.parseAlpha on tabbarAlpha, recomputed on each init; navBarAlphaParsed
     * below works the same way for navBarAlpha.
     */
    @XStreamOmitField
    public String tabbarAlphaParsed;
    @XStreamAlias("NavBarAlpha")
    public String navBarAlpha;
    @XStreamOmitField
    public String navBarAlphaParsed;
    @XStreamAlias("AboutSlideLength")
    public int aboutSlideLength;
    @XStreamAlias("NavBarLeftBtnFunction")
    public String navBarLeftBtnFunction;
    @XStreamAlias("NavBarRightBtnFunction")
    public String navBarRightBtnFunction;
    @XStreamAlias("is_timeout")
    public boolean isTimeout;
    @XStreamAlias("is_loading")
    public boolean isLoading;
    @XStreamAlias("loadType")
    public String loadType;
    @XStreamAlias("is_guid_images")
    public boolean isGuideImages;
    @XStreamAlias("guide_images")
    public GuideImages guideImages;
    @XStreamAlias("start_page_time")
    public String startPageTime;
    @XStreamAlias("jsButtonMethod")
    public String jsButtonMethod;
    @XStreamAlias("is_copyrightBtn")
    public boolean isCopyrightBtn;
    @XStreamAlias("isCheckAppInstall")
    public boolean isCheckAppInstall;
    @XStreamOmitField
    public String pendingPushTag;
    @XStreamAlias("is_push_message")
    public boolean isPushMessage;
    @XStreamAlias("is_tag_push")
    public boolean isTagPush;
    /**
     * Rebuilt by initIconMap on every init. Keys are button type strings and values are drawable
     * resource IDs.
     */
    @XStreamOmitField
    public Map<String, Integer> buttonIconMap;
    @XStreamAlias("isLongClick")
    public boolean isLongClick;
    @XStreamAlias("longClickCopyImageUrl")
    public boolean longClickCopyImageUrl;
    @XStreamAlias("longClickCopyUrl")
    public boolean longClickCopyUrl;
    @XStreamAlias("saveImageNameRule")
    public int saveImageNameRule;
    @XStreamAlias("longClickSaveImage")
    public boolean longClickSaveImage;
    @XStreamAlias("is_portrait")
    public boolean isPortrait;
    /**
     * Set by parseCacheTime from cacheTime. It holds the parsed positive number unchanged, or -1
     * when clearing is off or the text is not a positive integer.
     */
    @XStreamOmitField
    public long cacheTimeMillis;
    @XStreamAlias("CacheTime")
    public String cacheTime;
    @XStreamAlias("is_clear_cache")
    public boolean isClearCache;
    /**
     * The default of 100 applies only when the constructor runs.
     */
    @XStreamAlias("CacheLimitSize")
    public int cacheLimitSize = 100;
    @XStreamAlias("loadNoCache")
    public boolean loadNoCache;
    @XStreamAlias("splashType")
    public int splashType;
    @XStreamAlias("splashAnimator")
    public int splashAnimator;
    @XStreamAlias("keyListen")
    public boolean keyListen;
    /**
     * Lazy cache for getIpList; it stays null until a query succeeds.
     */
    @XStreamOmitField
    public List<IpRecord> ipList;
    @XStreamAlias("enterType")
    public String enterType;
    @XStreamAlias("x5InstallFinishDialog")
    public boolean x5InstallFinishDialog;
    @XStreamAlias("mtjSwitch")
    public boolean mtjSwitch;
    @XStreamAlias("isYMStatistics")
    public boolean isYMStatistics;
    @XStreamAlias("splashImageScaleType")
    public int splashImageScaleType;
    @XStreamAlias("isSelectFolder")
    public boolean isSelectFolder;      //  是否开启选择文件夹功能
    @XStreamAlias("isOpenADfilter")
    public boolean isOpenADfilter;      //  是否开启广告过滤
    /**
     * Menu layout chosen by the constructor, either the external file or the bundled default. It
     * is not serialized, so init fills it when it is null.
     */
    @XStreamOmitField
    public LayoutConfig layoutConfig;
    @XStreamAlias("everyPrivacyStatement")
    public boolean everyPrivacyStatement; // 是否开启每次都显示隐私收集声明
    @XStreamAlias("isSupportzoom")
    public boolean isSupportZoom;
    /**
     * Loaded once in init through UiThemeLoader and kept across later init calls.
     */
    @XStreamOmitField
    public UiTheme uiConfig;

    /**
     * Chooses the layout source from the cached "bottom_json" update record. The external
     * layout_Config.xml in the app's external "xml" files directory is used only when the record's
     * version number is greater than the installed version code and that file exists. Every other
     * case loads the bundled default, including when there is no cached record. Example: installed
     * code 5, cached v_no 6 and the file present gives the external layout; cached v_no 5 gives
     * the default.
     */
    private AppConfig(Context context) {
        // Created here so the history list exists before reset first runs. An instance built by
        // the XML mapping skips this, so its historyUrls stays null until reset is called.
        historyUrls = new ArrayList<>();
        this.context = context;
        UpdateMode json = (UpdateMode) CacheUtils.readObject(context, "bottom_json");
        if (json != null) {
            // Both conditions must hold: a newer cached version without the file on disk still
            // falls back to the default.
            if (AppUtils.getVersionCode(context) < json.getDatas().getV_no() && AppUtils.fileExists(context.getExternalFilesDir("xml").getAbsolutePath() + File.separator + "layout_Config.xml")) {
                layoutConfig = LayoutConfigLoader.loadFromExternal(context);
            } else {
                layoutConfig = LayoutConfigLoader.loadDefault(context);
            }
        } else {
            layoutConfig = LayoutConfigLoader.loadDefault(context);
        }
    }

    /**
     * 移除底部菜单中缺少链接或图标的项
     */
    private void filterBottomItems() {
        // Pruning applies only while the bottom menu is on. applyUpdateMode calls this after it
        // may have changed isBottomMenu from the cached update.
        if (!isBottomMenu) {
            return;
        }
        if (layoutConfig == null || layoutConfig.getBottomMenu().getItems().isEmpty()) {
            return;
        }
        List<LayoutItem> tabs = layoutConfig.getBottomMenu().getItems();
        // Walks from the end so that removing index i never shifts items not yet visited. An item
        // is dropped when it has neither a URL nor a tab action, or when it lacks either its
        // normal or its selected icon. For example, an item with a URL but only a normal icon is
        // removed.
        for (int i = tabs.size() - 1; i >= 0; i--) {
            LayoutItem item = tabs.get(i);
            if ((TextUtils.isEmpty(item.getUrl()) && TextUtils.isEmpty(item.getTabAction())) || TextUtils.isEmpty(item.getNormalIcon()) || TextUtils.isEmpty(item.getSelectedIcon())) {
                // Removes from the list the layout itself holds, so every later reader of
                // layoutConfig sees the pruned items.
                layoutConfig.getBottomMenu().getItems().remove(i);
            }
        }
    }


    /**
     * 移除侧滑菜单中缺少链接或标题的项
     */
    private void filterLeftItems() {
        // Pruning applies only while the side menu is on; disableEmptyLeftMenu then turns the
        // feature off if no items are left.
        if (!isLeftMenu) {
            return;
        }
        if (layoutConfig == null || layoutConfig.getLeftMenu().getItems().isEmpty()) {
            return;
        }
        List<LayoutItem> items = layoutConfig.getLeftMenu().getItems();
        // Walks backwards for the same reason as filterBottomItems. An item goes if it has neither
        // a URL nor a menu action, or if its title is empty, so a titled item that has an action
        // but no URL is kept.
        for (int i = items.size() - 1; i >= 0; i--) {
            LayoutItem item = items.get(i);
            if (TextUtils.isEmpty(item.getUrl()) && TextUtils.isEmpty(item.getMenuAction())) {
                layoutConfig.getLeftMenu().getItems().remove(i);
                continue;
            }
            if (TextUtils.isEmpty(item.getTitle())) {
                layoutConfig.getLeftMenu().getItems().remove(i);
                continue;
            }
        }
    }


    /**
     * Returns the shared instance, building it on first use with the given context; later calls
     * ignore their context argument. The instance is not ready for use until init has been called
     * on it.
     */
    public static AppConfig getInstance(Context context) {
        if (instance == null) {//如果已经实例化，则忽略synchronized带来的开销，立即返回实例
            synchronized (AppConfig.class) { //否则以互斥锁的方式实例化，也可以用synchronized块
                if (instance == null) {//双重锁，判断instance是否为空
                    instance = new AppConfig(context);//再次判断，如果真为空，则实例化
                }
            }
        }
        return instance;
    }

    /**
     * When the cached update record is newer than the installed version, its bottom-menu flag and
     * main URL override the XML values. The method then rebuilds the native match URLs, prunes
     * bottom items, and makes the selected bottom tab load mainUrl.
     */
    private void applyUpdateMode(Context context) {
        UpdateMode json = (UpdateMode) CacheUtils.readObject(context, "bottom_json");
        if (json != null) {
            if (AppUtils.getVersionCode(context) < json.getDatas().getV_no()) {
                // Only a value of exactly 1 turns the bottom menu on; any other number turns it
                // off.
                isBottomMenu = json.getDatas().getIs_bottom_menu() == 1;
                mainUrl = json.getDatas().getMainurl();
            }
        }
        initMatchUrls();
        // Filtering must come before the selected-index check, so that the index is compared
        // against the items that survive.
        filterBottomItems();
        if (isBottomMenu) {
            if (layoutConfig == null) {
                return;
            }
            if (!layoutConfig.getBottomMenu().getItems().isEmpty()) {
                int index = layoutConfig.getBottomMenu().getSelectedIndex();
                LayoutItem selectedItem;
                // An index past the end resets the selection to the first tab. For example, with 3
                // items left after filtering and a stored index of 4, 4 > 2, so index 0 is
                // selected and gets mainUrl.
                if (index <= layoutConfig.getBottomMenu().getItems().size() - 1) {
                    selectedItem = layoutConfig.getBottomMenu().getItems().get(index);
                } else {
                    // 防御：index 越界，强制归 0
                    layoutConfig.getBottomMenu()
                            .setSelectedIndex(0);
                    selectedItem = layoutConfig.getBottomMenu().getItems().get(0);
                }
                // The selected tab's own URL is replaced by mainUrl, so whichever tab starts
                // selected opens the main page.
                selectedItem.setUrl(mainUrl);
                // Returning here keeps the configured tabs and leaves isBottomMenu true.
                return;
            }
        }
        // 底部菜单关闭或没有可用项：只保留主页一项
        // This part runs when the bottom menu is off or has no items left after filtering. It
        // replaces the items with a single selected tab that points at mainUrl and has an
        // empty name, and it forces isBottomMenu to false. As a result, later code always
        // finds at least one item.
        layoutConfig.getBottomMenu().setSelectedIndex(0);
        List<LayoutItem> tabs = new ArrayList<>();
        LayoutItem item = new LayoutItem();
        item.setUrl(mainUrl); // 用主页 URL
        item.setName("");
        tabs.add(item);
        item.setSelected(true);
        layoutConfig.getBottomMenu().setItems(tabs);
        isBottomMenu = false;
    }

    /**
     * Must be called on the instance from getInstance before any field is read. The steps run in a
     * fixed order: theme and layout first, then the update merge and menu pruning, which need
     * layoutConfig, then the derived values. It returns this for chaining. Calling it again redoes
     * the merge and the derived values, while the theme stays as first loaded.
     */
    public AppConfig init(Context context) {
        this.context = context;
        // Checks the static field, not this object, so an instance built by the XML mapping passes
        // only after setInstance has installed something.
        if (instance == null) {
            throw new IllegalStateException("先调用getInstance()方法");
        }
        if (uiConfig == null) {
            uiConfig = UiThemeLoader.load(context);
        }
        if (layoutConfig == null) {
            // An instance deserialized from XML skipped the constructor: take the layout it chooses.
            layoutConfig = new AppConfig(context).layoutConfig;
        }
        // Must follow the layoutConfig null check, because applyUpdateMode and
        // disableEmptyLeftMenu both read the layout without checking it.
        applyUpdateMode(context);
        disableEmptyLeftMenu(context);
        // Example: with isTTSvoice true, isPushToAudio becomes true only if both secret resources
        // hold text; if either is empty, it is forced to false.
        if (isTTSvoice && !TextUtils.isEmpty(context.getString(R.string.tx_tts_secret_id)) && !TextUtils.isEmpty(context.getString(R.string.tx_tts_secret_key))) {
            isPushToAudio = true;
        } else {
            isPushToAudio = false;
        }

        // The alpha strings are parsed once here, so readers use the Parsed fields rather than the
        // raw XML values.
        navBarAlphaParsed = AppUtils.parseAlpha(navBarAlpha);
        tabbarAlphaParsed = AppUtils.parseAlpha(tabbarAlpha);
        // Runs after the update merge; the nav colors are parsed only if isNav is set.
        parseColors(context);
        // 初始化 Icon 映射
        initIconMap();
        // Must run on every init so that cacheTimeMillis follows the current isClearCache and
        // cacheTime values.
        parseCacheTime();
        // The result goes into the static ReplaceConfig.replaceList, which is shared across the
        // app.
        loadReplaceConfig();
        return this;
    }

    /**
     * Starts a new browsing session. The current URL becomes firstUrl, the title is cleared, and
     * history becomes a new list whose only entry is firstUrl. Lists obtained earlier from
     * getHistoryUrls keep their old contents.
     */
    public void reset(String firstUrl) {
        currentUrl = firstUrl;
        webTitle = "";
        historyUrls = new ArrayList<>();
        historyUrls.add(firstUrl);
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public void setWebTitle(String webTitle) {
        this.webTitle = webTitle;
    }

    public String getWebTitle() {
        return webTitle;
    }

    /**
     * Returns the live list itself, so changes made by callers go straight into this object's
     * history.
     */
    public ArrayList<String> getHistoryUrls() {
        return historyUrls;
    }

    /**
     * 读取 IP 记录，首次读取后缓存
     */
    public List<IpRecord> getIpList() {
        // Once a query has succeeded, the stored list is returned without touching the database
        // again.
        if (ipList != null) {
            return ipList;
        }
        try {
            // Assigns and returns in one step, so an empty but successful result is also cached.
            return ipList = MainApplication.ipDao.queryAll();
        } catch (Exception e) {
            // On failure nothing is cached, so the next call queries again; callers must handle
            // null.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Replaces the shared instance without locking and without calling init, so the new object
     * still needs init before use.
     */
    public static void setInstance(AppConfig instance) {
        AppConfig.instance = instance;
    }

    /**
     * 如果没有任何侧滑菜单项，则关闭侧滑菜单功能
     */
    private void disableEmptyLeftMenu(Context context) {
        // Filtering runs first so that emptiness is judged on the surviving items. When the side
        // menu is already off, filterLeftItems changes nothing and the list is checked as it is.
        filterLeftItems();
        if (layoutConfig.getLeftMenu().getItems().isEmpty()) {
            isLeftMenu = false;
        }

    }


    /**
     * Rebuilt from string resources on every call. The positions are fixed, so code that reads by
     * index relies on this insertion order.
     */
    private void initMatchUrls() {
        nativeMatchUrls = new ArrayList<>();
        nativeMatchUrls.add(context.getString(R.string.nativeMainMatchUrl));    //0
        nativeMatchUrls.add(context.getString(R.string.nativeListMatchUrl));    //1
        nativeMatchUrls.add(context.getString(R.string.nativeMemberMatchUrl));  //2
    }

    /**
     * 初始化按钮图标映射表
     */
    private void initIconMap() {
        // A new map on each call, so repeated init calls never mix in stale entries.
        buttonIconMap = new HashMap<>();

        // key 为按钮类型，value 是对应的 Drawable 资源 ID
        buttonIconMap.put("0", R.drawable.js_share);   // share
        buttonIconMap.put("1", R.drawable.js_qr);      // qr
        buttonIconMap.put("2", R.drawable.js_about);   // about
        buttonIconMap.put("3", R.drawable.js_clear);   // clear
        buttonIconMap.put("4", R.drawable.js_link);    // link
        buttonIconMap.put("5", R.drawable.js_go);      // go
        buttonIconMap.put("6", R.drawable.js_back);    // back
        // Types 6, 15 and 16 share the back icon. Any type not listed here has no entry, so a
        // lookup for it returns null.
        buttonIconMap.put("15", R.drawable.js_back);    // back
        buttonIconMap.put("16", R.drawable.js_back);    // back
        buttonIconMap.put("7", R.drawable.js_refresh);   // refresh
        buttonIconMap.put("8", R.drawable.js_close);   // close
        buttonIconMap.put("9", R.drawable.js_slide); // leftmenu
    }

    // 颜色解析统一处理
    private void parseColors(Context context) {
        // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB" and throws
        // IllegalArgumentException for text it cannot read; this method does not catch that
        // exception.
        if (isNav) {
            navColorValue = Color.parseColor(navColor);
            navTextColorValue = Color.parseColor(navTextColor);
        }
        // Unlike the nav colors, the status bar color is parsed unconditionally.
        statusBarColorValue = Color.parseColor(statusBarColor);
        leftBgImageId = ResourceUtils.getResourceId(context, leftBgImage);
    }

    //缓存时间解析，未开启或无效时为 -1
    private void parseCacheTime() {
        // A value of -1 means no timed cache clearing.
        long ms = -1;
        if (isClearCache) {
            try {
                // Example: "3600" parses to 3600 and is stored without unit conversion. "abc"
                // throws; the exception is caught and ms stays -1.
                ms = Long.parseLong(cacheTime);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // Zero and negative values count as disabled, so "0" also yields -1.
            if (ms > 0) {
                cacheTimeMillis = ms;
            } else {
                cacheTimeMillis = -1;
            }
        } else {
            cacheTimeMillis = -1;
        }
    }

    // 加载替换规则
    private void loadReplaceConfig() {
        // Reads the text stored under the key "replace". If the JSON is malformed, the exception
        // is printed and the previous shared list stays in place.
        String replaceJson = AppUtils.readString(context, "replace");
        try {
            ReplaceConfig.replaceList = JsonUtils.parseReplaceList(replaceJson);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }
}
