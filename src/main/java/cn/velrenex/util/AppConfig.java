/*
 * Holds constants for image resizing and sharing, plus static mutable flags that pages set and
 * read in order to signal each other. The flags live only in process memory: they start from their
 * initial values on every process start, and nothing writes them to storage. Any code can change
 * any field without synchronisation, so each page must reset a flag once it has acted on it.
 */
package cn.velrenex.util;

/**
 * 应用运行时的全局状态：页面之间传递的刷新标记、支付结果等，只存在内存中。
 */
public class AppConfig {

    /**
     * 图片服务的缩放后缀
     */
    public static final String IMAGE_SUFFIX = "?x-oss-process=image/resize,w_300";
    /**
     * Appended to an avatar image URL to ask the image service for a 100 by 100 filled square.
     * IMAGE_SUFFIX only sets a width of 300.
     */
    public static final String AVATAR_SUFFIX = "?x-oss-process=image/resize,m_fill,w_100,h_100";

    /**
     * 分享时的默认图标
     */
    public static final String SHARE_LOGO = "https://web.app.example/logo_square_100.png";

    /**
     * 存储目录，与 common.util.StoragePaths 相同
     */
    public static class StoragePaths extends cn.velrenex.common.util.StoragePaths {
    }

    // 刷新标记
    public static boolean needRefresh = false;
    /**
     * Like needRefresh, this is a plain static boolean; it stays true until some page sets it back
     * to false.
     */
    public static boolean needRefreshGroup = false;
    public static boolean needResubmit = false;
    /**
     * The int flags are counters or states, not booleans, so readers compare them against values
     * that other pages set.
     */
    public static int recordChanged = 0;
    public static int refreshFlag = 0;
    public static int refreshTopicFlag = 0;
    public static int homeRefreshFlag = 0;
    public static int homeFirstLoad = 0;
    public static int pageStatus = 0;

    // 支付
    public static boolean paySuccess = false;
    public static boolean typePaySuccess = false;
    public static boolean advisoryPaySuccess = false;

    // 首页
    public static boolean isFromHome = false;
    public static boolean homeActive = false;
    public static boolean homePageShowing = false;
    public static int homeTabIndex = 0;
    public static boolean showAdviseOnReturn = false;
    public static boolean adviseClosed = false;
    public static boolean adviseShowing = false;
    public static boolean lightHeart = false;
    public static boolean needHeartAnimation = false;
    public static boolean pendingHeartAnim = false;
    public static boolean pendingHeartAnimation = false;
    public static boolean loadingDisabled = false;
    public static boolean skipEmptyView = false;
    public static boolean webFlag = false;
    public static int clickCount = 0;

    // 聊天
    public static String activeChatId = "";
    public static String currentChatId = "";
    public static boolean coachChatOpen = false;
    public static int advisoryBadge = 0;
}
