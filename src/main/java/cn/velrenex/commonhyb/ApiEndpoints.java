/*
 * Holds the app's server endpoints as static final String constants and turns them into full
 * request addresses. Most fields are relative paths; a few are base URLs or absolute page
 * addresses, and one holds PEM-encoded certificate text. buildApiUrl and buildUrl join any path to
 * apiBaseUrl, expanding six prefix constants with an id first. buildPayUrl fills a payment
 * template with the current user id and an order id and joins it to mallBaseUrl. The class keeps
 * no mutable state and requires no call order; only buildPayUrl depends on CommonUserUtil
 * returning a user id at call time.
 */
package cn.velrenex.commonhyb;

import cn.velrenex.common.util.CommonUserUtil;

/**
 * API 接口地址统一管理
 * <p>
 * 包含各业务接口路径、服务基础 URL 以及 URL 构建方法。
 */
public class ApiEndpoints {

    // ==================== 红包业务路径 ====================
    public static final String redPacketAudit = "/pay/redpacket/audit";
    public static final String redPacketTaskInfo = "/pay/redpacket/task/info";
    /**
     * The {id} segment is literal text; buildApiUrl does not substitute it, so whoever uses this
     * path must replace {id} before or after building the URL.
     */
    public static final String redPacketInfo = "/pay/redpacket/{id}/info";
    public static final String mallCouponUserList = "/pay/mallcoupon/user/list";

    // ==================== 公共用户路径 ====================
    public static final String userLogout = "/user/logout";

    // ==================== Elastic 搜索路径 ====================
    public static final String elasticFeedsAuthor = "/elastic/v2/feeds/author";
    public static final String elasticFeedsList = "/elastic/v2/feeds/list";
    public static final String elasticFeedsV2 = "/elastic/feeds_v2";
    public static final String elasticFeedsRecord = "/elastic/v2/feeds/record";
    public static final String elasticFeeds = "/elastic/v2/feeds";

    // ==================== 用户/商城/红包/微信路径 ====================
    public static final String userMobile = "/user/getMobile";
    public static final String videoUploadToken = "/api/oss/video/upload/token";
    public static final String mallGoodsHelpInfo = "/mall/goodses/help/info";
    public static final String mallOrderConfirm = "/mall/order/confirm";
    public static final String sunReceive = "/api/sun/receive";
    public static final String redPacketOpen = "/pay/redpacket/open";
    public static final String wechatRedPacketOrder = "/pay/wechat/redpacket/order";
    public static final String redPacketSend = "/pay/redpacket/send";
    public static final String cashOut = "/hybPush/pay/cashOut";
    public static final String redPacketAccountBind = "/pay/redpacket/account/bind";
    public static final String redPacketTaskComplete = "/pay/redpacket/task/complete";
    /**
     * This and the next two entries are complete URLs with their own scheme and host. They must be
     * used as they stand: passing them to buildApiUrl would put apiBaseUrl in front of an absolute
     * address.
     */
    public static final String wxSubscribeCheck = "https://wx.appservice.example/subscribe/check";
    public static final String wxSendSubscribeMsg = "http://wx.appservice.example/sendSubscribeMsg";
    public static final String wxCreateQr = "http://wx.appservice.example/createQr";

    // ==================== 消息中心 ====================
    public static final String msgCenterUpdateReadState = "/hybPush/msgCenters/updateReadState";
    public static final String msgCenterDeleteMsg = "/hybPush/msgCenters/deleteMsg";

    // ==================== API 基础 URL ====================
    public static final String apiBaseUrl = "http://api.appservice.example/api/v2";

    // ==================== Topic/Forum 路径 ====================
    public static final String topicDeCollect = "/topic/de_collect";
    public static final String topicCheckCollect = "/topic/ck_collect";
    public static final String topicUserDelete = "/topic/user_delete";
    public static final String topicUserUpdate = "/topic/user_update";
    public static final String topicDiaryList = "/topic/diary/list";
    public static final String topicNewTopics = "/topic/new_topics";
    public static final String topicLikeAdd = "/topic/like/add";
    public static final String topicLikeDelete = "/topic/like/del";
    public static final String topicFlowerAdd = "/topic/flower/add";
    public static final String topicFlowerCancel = "/topic/flower/cancel";
    public static final String circleIsManager = "/topic/quanzi/is_manager";
    public static final String dresserBrief = "/topic/dresser/brief";
    public static final String dresserRanking = "/topic/dresser/paihang";
    public static final String rewardList = "/topic/reward/list";
    public static final String reward = "/topic/reward";
    public static final String dresserDetail = "/topic/dresser/detail";
    public static final String topicHomeHot = "/topic/home_hot";
    public static final String userDiaryHome = "/topic/user_diary_home";
    public static final String weekDocList = "/topic/weekdoc/list";

    // ==================== User 路径 ====================
    public static final String userTagsInterest = "/user/tags/interest";
    public static final String userTagsInterestSet = "/user/tags/interest/set";
    public static final String userTagsSearch = "/user/tags/search";
    public static final String userTagsHot = "/user/tags/hot";
    public static final String userTagsLevel2 = "/user/tags/level2";
    public static final String userReport = "/user/report";

    // ==================== Feed 路径 ====================
    public static final String feedTopicRecommend = "/feed/topic_recommend";

    // ==================== 注册/登录 ====================
    public static final String smsSend = "user/sms/send";
    /**
     * This path and the next three, like smsSend just above, have no leading slash, unlike most
     * paths here. Whatever joins them to a base URL must add the separator, or the two segments
     * run together.
     */
    public static final String userReg = "user/reg";
    public static final String userCompleteRegInfo = "user/completeRegInfo";
    public static final String userLogin = "user/login";
    public static final String userPushAddOrUpdate = "hybPush/userPush/addOrUpdate";
    public static final String userStatusSync = "/user/userstatus/synchrodata";

    // ==================== Topic 路径 ====================
    public static final String topicCreate = "/topic/create";
    public static final String topicReply = "/topic/reply";
    public static final String topicReplyList = "/topic/reply/list";
    public static final String topicIndex = "/topic/index";
    public static final String topicRecommend = "/topic/tuijian";
    public static final String topicHomeRecommendType = "/topic/home_tuijian_type";
    public static final String topicAdoption = "/topic/adoption";
    public static final String circleIndex = "/topic/quanzi/index";
    public static final String circleAll = "/topic/quanzi/all";
    public static final String circleOption = "/topic/quanzi/option";
    public static final String circleTop = "/topic/quanzi/top";
    public static final String circleInfo = "/topic/quanzi/info";
    public static final String circleTags = "/topic/quanzi/tags";
    public static final String circleList = "/topic/quanzi/list";
    public static final String circleTimeNew = "/topic/quanzi/timenew";
    public static final String topicAdoptionDetail = "/topic/adoption/detail";
    public static final String topicCollect = "/topic/collect";
    public static final String newsCollect = "/news/c/collect";
    public static final String newsDeCollect = "/news/c/de_collect";
    public static final String topicCollectList = "/topic/collect/list";

    // ==================== Web 基础 URL ====================
    public static final String webBaseUrl = "https://web.appservice.example";

    // ==================== 权益商品/等级 ====================
    public static final String powerGoods = "/user/power_goods";
    public static final String powerGoodsBuy = "/user/power_goods_buy";
    public static final String powerGoodsUse = "/user/power_goods_use";
    public static final String userExperiences = "/user/experiences";
    public static final String userLevelUp = "/user/level_up";

    // ==================== 小組/課程 ====================
    public static final String userAddedHosGroup = "/topic/user_added_hosgroup";
    public static final String userAddHosGroup = "/topic/user_add_hosgroup";
    public static final String userDeleteHosGroup = "/topic/user_delete_hosgroup";
    public static final String userCourseHome = "/topic/user_course_home";
    public static final String userAddCourse = "/topic/user_add_course";
    public static final String userDeleteCourse = "/topic/user_delete_course";
    public static final String allLearnCourse = "/topic/all_learn_course";
    public static final String userCourseDetail = "/topic/user_course_detail";
    public static final String userClassDetail = "/topic/user_class_detail";
    public static final String classPunchList = "/topic/class_punch_list";
    public static final String userLearnNum = "/topic/user_learn_num";
    public static final String dailyRecordList = "/user/daily_record/list";
    public static final String dailyRecordAdd = "/user/daily_record/add";
    public static final String dailyRecordDelete = "/user/daily_record/delete";
    public static final String myCourses = "/topic/course/my_courses";

    // ==================== 病程 ====================
    public static final String bingchengOptList = "/bingcheng/bl_opt/list";
    public static final String bingchengOptUpdate = "/bingcheng/bl_opt/update";
    public static final String bingchengOptDelete = "/bingcheng/bl_opt/delete";

    // ==================== 用户功能/状态 ====================
    public static final String userHomeExtra = "/user/home_extra";
    public static final String userFunctionStatus = "/user/function_status";
    public static final String userFunctionSwitch = "/user/function_switch";
    public static final String userReportStatus = "/user/report_status";
    public static final String feedTopicIsAdd = "/feed/feed_topic_isadd";

    // ==================== Order Service 路径 ====================
    public static final String userOrderList = "/user/order/list";

    // ==================== Follow Service 路径 ====================
    public static final String userRelationAdd = "/user/relation/add";
    public static final String userRelationCancel = "/user/relation/cancel";
    public static final String userRelationDongtai = "/user/relation/dongtai";
    public static final String userBaseInfo = "/user/base_info";
    public static final String userListTopics = "/user/list_topics";

    // ==================== Other Service 路径 ====================
    public static final String questionnaireList = "/other/questionnaire/list";
    public static final String shanping = "/other/shanping";
    public static final String activeLink = "/other/activelink";
    public static final String activeLinkNew = "/other/activelink_new";
    public static final String otherRecommend = "/other/tuijian";
    public static final String hotTalk = "/other/hottalk";
    public static final String feedAlert = "/feed/alert";
    public static final String userRecommend = "/user/recommand";
    public static final String userFeedsNew = "/feed/user_feeds_new";
    public static final String feedManager = "/feed/feed_manager";
    public static final String otherHomeExtra = "/other/home_extra";
    public static final String tagGoodsRecommend = "/other/tag_goods_tuijian";
    public static final String hosGoodsActiveLink = "/other/hos_goods_activelink";
    public static final String homeHotSale = "/other/home_hotsale";
    public static final String otherHomeRecommendType = "/other/home_tuijian_type";
    public static final String searchFeedsTag = "/feed/search_feeds_tag";
    public static final String menstAlertConfig = "/other/menst/alert_config";
    public static final String giftDescNew = "/goods/gift/desc_new";

    // ==================== Mall/Cloud 服务基础 URL ====================
    public static final String mallBaseUrl = "https://mall.appservice.example";
    /**
     * This is a relative path even though it sits next to mallBaseUrl; nothing in this class ties
     * it to that base, and buildApiUrl joins it to apiBaseUrl like any other path.
     */
    public static final String dailyRecordBcList = "/user/daily_record/bc_list";

    // ==================== 文章配置 ====================
    public static final String scienceArticleConfig = "/article/science/config";

    // ==================== 医院 ====================
    public static final String hospitalIndex = "/hospital/index";

    // ==================== 帖子/文章/商品详情 path builders ====================
    public static final String topicInfoPrefix = "/topic/info/";
    /**
     * This field, topicInfoPrefix and the others up to articlePrefix are compile-time constant
     * strings, which is what lets buildApiUrl use them as case labels. Making any of them
     * non-final or computed would stop that switch from compiling.
     */
    public static final String articleZhuantiPrefix = "/article/zhuanti/";
    public static final String hospitalSpecialPerformPrefix = "/hospital/special_perform/";
    public static final String goodsPrefix = "/goods/";
    public static final String hospitalPrefix = "/hospital/";
    public static final String articlePrefix = "/article/";
    /**
     * Declared among the prefixes but handled by no switch case; it is a base URL, and buildApiUrl
     * would treat it as an ordinary path.
     */
    public static final String cloudBaseUrl = "https://cloud.appservice.example";

    /**
     * Builds an API address by resolving the path and then always prefixing apiBaseUrl. A path
     * equal to one of the six prefix constants takes args[0] as its id, and some of them also get
     * a fixed suffix. Any other path is used unchanged and args is ignored. The switch compares by
     * String equality, so the path must be exactly the prefix, including its trailing slash. For
     * example, "/topic/info" without the slash falls through and gets no id.
     */
    public static String buildApiUrl(String path, String... args) {
        // 已知前缀时拼接 args[0]（及对应后缀），其余路径原样使用
        String resolved = path;
        // Switching on a null path throws NullPointerException before any case is tested. For a
        // prefix path, a call with no args throws ArrayIndexOutOfBoundsException at args[0].
        // Arguments after the first are never read.
        switch (path) {
            // No suffix here: topicInfoPrefix with args "123" resolves to "/topic/info/123".
            case topicInfoPrefix:
                resolved = topicInfoPrefix + args[0];
                break;
            // Like the topic case, this one only appends the id, for example "/article/zhuanti/7".
            case articleZhuantiPrefix:
                resolved = articleZhuantiPrefix + args[0];
                break;
            // Appends the id and then "/info": with args "5" the path becomes
            // "/hospital/special_perform/5/info".
            case hospitalSpecialPerformPrefix:
                resolved = hospitalSpecialPerformPrefix + args[0] + "/info";
                break;
            // With args "42" the path becomes "/goods/42/info", and the method returns apiBaseUrl
            // followed by that path.
            case goodsPrefix:
                resolved = goodsPrefix + args[0] + "/info";
                break;
            case hospitalPrefix:
                resolved = hospitalPrefix + args[0] + "/info";
                break;
            // This is the only case that appends "/list" instead of "/info": args "9" gives
            // "/article/9/list".
            case articlePrefix:
                resolved = articlePrefix + args[0] + "/list";
                break;
        }
        // Because apiBaseUrl has no trailing slash, the join relies on the resolved path starting
        // with "/". All six prefix cases do.
        return apiBaseUrl + resolved;
    }

    /**
     * Delegates unchanged to buildApiUrl, so it has the same prefix rules, the same base URL and
     * the same exceptions on a null path or missing args.
     */
    public static String buildUrl(String path, String... args) {
        return buildApiUrl(path, args);
    }

    /**
     * Returns the mall payment address for one order, with the current user's id in the path.
     * Example: with user id "u7" and orderId "9001", the result is mallBaseUrl followed by
     * "/pay/users/u7/userpayaccount/pay_v3/9001".
     */
    public static String buildPayUrl(String orderId) {
        // Method calls bind tighter than +, so both replace calls run on the template literal
        // alone, and only then is the result appended to mallBaseUrl. String.replace throws
        // NullPointerException if getUserId() or orderId is null.
        return mallBaseUrl
                + "/pay/users/{user_id}/userpayaccount/pay_v3/{order_id}"
                .replace("{user_id}", CommonUserUtil.INSTANCE.getUserId())
                .replace("{order_id}", orderId);
    }

    // ==================== 搜索服务 ====================
    public static final String searchBaseUrl = "http://s.appservice.example/api/v1";
    /**
     * This path and feedSearch end with "?", so a caller appends the query string directly after
     * it, with no separator. They belong with searchBaseUrl; buildApiUrl would join them to
     * apiBaseUrl instead.
     */
    public static final String feedAssociate = "/feed/associate?";
    public static final String feedSearch = "/feed/search?";

    // ==================== HTTPS 证书 ====================
    public static final String certificatePem = "-----BEGIN CERTIFICATE-----\n" +
            "MIIDXTCCAkUCCQDNhr7+xMtU3jANBgkqhkiG9w0BAQUFADBoMQswCQYDVQQGEwJD\n" +
            "TjELMAkGA1UECAwCeDExCzAJBgNVBAcMAngyMQswCQYDVQQKDAJ4MzELMAkGA1UE\n" +
            "CwwCeDUxCzAJBgNVBAMMAmJ3MRgwFgYJKoZIhvcNAQkBFgkxQDE2My5jb20wHhcN\n" +
            "MTgwOTE3MTEyNjI2WhcNMjgwOTE0MTEyNjI2WjB5MQswCQYDVQQGEwJDTjELMAkG\n" +
            "A1UECAwCeDExCzAJBgNVBAcMAngyMQ4wDAYDVQQKDAViYXdlaTEPMA0GA1UECwwG\n" +
            "YmF3ZWkyMQswCQYDVQQDDAJidzEiMCAGCSqGSIb3DQEJARYTMTg2MDAxNTE1NjhA\n" +
            "MTYzLmNvbTCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBAMRn5BnuG5Qm\n" +
            "GBJV+aBdVpCPkXNs7sCZPpKT6K6gi1t2L88DOiZqsIi+06KsN55w/51YeuAHYq9w\n" +
            "QFx9X34eFB/n//SKA/qkWznxZdtsAJUD3hkKkR3jhj+JP1EZWxwgIP5Dp1RyuBxH\n" +
            "gEoe7UmK9o/V2hJ3HTAYF20vQquFltucl5svnmtQvF4aofhFQ3gqXYvXD6pxcIuI\n" +
            "UOePK49hnlxz7v5t5s/0VXHHz+5THsEg14oW+kAPFKVPS59tjQV7LzDMXjunEBzc\n" +
            "A/Jslafx32BF4Fy1aCbWCmIJSKou9MBnrP1MuheIpMO1qEMBXx/9MuLMFdnyj20N\n" +
            "9M+WlaMBiMUCAwEAATANBgkqhkiG9w0BAQUFAAOCAQEAJf/W2zTuf9D36js7766T\n" +
            "xpfWCVy0POqkdXNKvPThd/U6Qwi2QXc0CmNvr02lfVRu11cX4inR9RiJUXWoeG7J\n" +
            "DDWBSBPKTpeF8+k2w+DjDAkE3mj3iCQdeydkhCUYquSxtFNC6mFZ9zrkMs7sGuBc\n" +
            "GoDnueL8B2IiNfLtA3vUzvAkqh9b7rOBk1VXem4JFnIoisFufdzH1RhNWxZTgtlG\n" +
            "+Po5VSrMpKgtPYLHFIprMIUwGfW7j36hhvnEArEVXLWjY3hhNvyJ4jBf0WRp44GA\n" +
            "8OZ1zDEyVxxtOAQXXlfiYusPuy5Wup2P7RYo17xMVoHeQg6yF+iszlBHoJ5250iv\n" +
            "kA==\n" +
            "-----END CERTIFICATE-----\n";

    // ==================== 圈子动态 ====================
    public static final String elasticFeedsCircle = "/elastic/feeds_circle";

    // ==================== 音频/论坛 ====================
    public static final String audioList = "/api/audio/list";
    /**
     * Unlike the /topic paths, this one sits under /forum, the same segment as forumPatientIndex
     * further down.
     */
    public static final String forumTopicHsyclist = "/forum/topic/hsyclist";

    // ==================== 用户标签 ====================
    public static final String userTagsAll = "/user/tags/all";
    /**
     * Sits beside userTagsAll, userTagsInterest and the other /user/tags paths; each one names its
     * own resource on the same tag service.
     */
    public static final String userTagsAllNew = "/user/tags/allnew";

    // ==================== 消息推送 (hybPush) ====================
    public static final String msgCenterDetails = "/hybPush/msgCenters/details";
    /**
     * This path and the other msgCenter entries, including msgCenterUpdateReadState and
     * msgCenterDeleteMsg near the top, all sit under /hybPush/msgCenters.
     */
    public static final String msgCenterNoReadNum = "/hybPush/msgCenters/getNoReadNum";
    public static final String msgCenterMessages = "/hybPush/msgCenters/messages";
    // elves 接口
    public static final String elves = "/hybPush/elves";
    /**
     * This path and the four below each add one sub-path to the elves path just above it.
     */
    public static final String elvesIsGuideDoctorOrFollowUp = "/hybPush/elves/isGuideDoctorOrFollowUp";
    public static final String elvesFollowUp = "/hybPush/elves/followUp";
    public static final String elvesGuideDoctor = "/hybPush/elves/guideDoctor";
    public static final String elvesLoadingNext = "/hybPush/elves/loadingNext";
    public static final String elvesSendCommonMsg = "/hybPush/elves/sendElvesCommonMsg";

    // ==================== 红包 H5 页面 ====================
    public static final String redPacketHistory = "https://zhuyun.appservice.example/red_packet/history";
    /**
     * Like redPacketHistory, this is an absolute page address on its own host rather than a path.
     * It is used as is and not passed through buildApiUrl.
     */
    public static final String redPacketInvitePacket = "https://zhuyun.appservice.example/red_packet/invite_packet";

    // ==================== 论坛患者首页 ====================
    public static final String forumPatientIndex = "/forum/other/patient/index";

    // ==================== 红包列表 ====================
    public static final String redPacketList = "/pay/redpacket/list";
}
