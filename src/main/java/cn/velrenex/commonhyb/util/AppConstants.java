package cn.velrenex.commonhyb.util;

import java.util.HashMap;

import cn.velrenex.commonhyb.dao.NotificationBean;

/**
 * 常量与页面之间共享的标记
 */
public class AppConstants {

    public static final long oneDaySeconds = 24 * 3600L;

    /**
     * 分享的默认图标
     */
    public static final String squareLogoUrl = "https://web.app.example/logo_square_100.png";
    public static final String DEFAULT_SHARE_ICON = squareLogoUrl;

    /**
     * 我的资料、病历的 H5 页
     */
    public static final String infoPageUrl = "https://web.appservice.example/app/user_info.html";
    public static final String MEDICAL_RECORD_URL = "https://web.appservice.example/app/medical_record.html";

    /**
     * 试管机构分类：国内、国外
     */
    public static final String CATEGORY_DOMESTIC = "1";
    public static final String CATEGORY_OVERSEAS = "2";

    /**
     * 举报理由，最后一项打开输入框
     */
    public static final String[] reportReasons = {"垃圾广告", "色情低俗", "人身攻击", "虚假信息", "其他原因"};

    /**
     * 随包的检查项目数据的版本和内容；没有随包数据，版本为空，总是从服务端下载
     */
    public static final String dataVersion = "";
    public static final String symptomTreeJson = "{\"data\":[]}";

    /**
     * 存储目录，与 common.util.StoragePaths 相同
     */
    public static class StoragePaths extends cn.velrenex.common.util.StoragePaths {
    }

    // 聊天通知：按聊天 id 合并的通知、未读条数、待打开的聊天
    public static HashMap<String, NotificationBean> notificationBeans = new HashMap<>();
    public static int pendingCount = 0;
    public static String pendingTag = "";
    public static boolean coachChatShowing = false;
    public static boolean uploadFlag = false;

    // 刷新标记
    public static int counterF = 0;
    public static int counterG = 0;
    public static int counterH = 0;
    public static int counterL = 0;
    public static int pageLoadFlag = 0;
    public static int pageLoadCount = 0;
    public static int topicRefreshFlag = 0;
    public static int groupRefreshFlag = 0;
    public static int myTopicRefreshFlag = 0;
    public static int menstrualChangedFlag = 0;
    public static int needRefreshGroups = 0;
    public static int needRefreshTopics = 0;
    public static boolean needRefreshFriendList = false;
    public static boolean refreshUserInfo = false;
    public static boolean showHospitalHelp = false;
    public static boolean backToHomeTab = false;
    public static boolean rechargeSuccess = false;
    public static boolean advisoryPaySuccess = false;
}
