/*
 * Stores and reads the signed-in user's profile, cycle settings and app flags in the private
 * preferences file named by PREFS_USER, plus a second file that holds ID alert data serialized
 * with Gson. saveUserInfo is the entry point after a login response. It writes each non-empty
 * field and turns the nested orientation values into numeric cycle settings, with fallbacks. Last,
 * it compares the new user id with the one resetUserPrefs left behind at logout. resetUserPrefs
 * wipes this file and the UserPrefs file, then writes back a few values it read out first. Every
 * write commits synchronously, one editor per call, and many getters at the end are aliases over
 * the same keys.
 */
package cn.velrenex.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.velrenex.dao.IdBean;
import cn.velrenex.dao.IdContens;
import cn.velrenex.dao.OrientationBean;
import cn.velrenex.dao.UserRegistBean;
import cn.velrenex.dao.greendao.HospitalSelectHistory;
import cn.velrenex.feed.TubeConfigFeed;
import cn.velrenex.util.chat.UserDataCleaner;
import cn.velrenex.widget.calendar.CustomDate;
import cn.velrenex.widget.calendar.calutil.MenstrualCycleUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 专门保存用户信息
 */
public class UserPrefs2 {
    /**
     * Name of the main preferences file. Every get/put helper below goes through it, and
     * resetUserPrefs clears it whole.
     */
    private static final String PREFS_USER = "velrenex_user";
    /**
     * A separate file for ID alert JSON. Only putIdContens and getIdList use it, so resetUserPrefs
     * leaves it untouched.
     */
    private static final String PREFS_ID_ALERT = "velrenex_id_alert";

    public static final String USER_MEDICINE_UPDATE = "user_medicine_update";
    public static final String PREG_PRE_TIMESPAN = "preg_pre_timespan";
    public static final String PREG_PRE_TIMESPAN_DATE = "preg_pre_timespan_date";
    public static final String MENSTRUAL_DAYS = "menstrual_days";
    public static final String MENSTRUAL_NOW_DAYS = "menstrual_now_days";
    public static final String MENSTRUAL_DAYS_CACHE = "menstrual_days_cache";
    public static final String MENSTRUAL_DAYS_SMALL = "menstrual_days_small";
    public static final String MENSTRUAL_DAYS_BIG = "menstrual_days_big";
    public static final String MENSTRUAL_CYCLE = "menstrual_cycle";
    public static final String MENSTRUAL_CYCLE_CACHE = "menstrual_cycle_cache";
    public static final String MENSTRUAL_CYCLE_SMALL = "menstrual_cycle_small";
    public static final String MENSTRUAL_CYCLE_BIG = "menstrual_cycle_big";
    public static final String PRE_MENSTRUAL = "pre_menstrual";
    public static final String PRE_MENSTRUAL_CACHE = "pre_menstrual_cache";
    public static final String NEW_PRE_MENSTRUAL = "new_pre_menstrual";
    public static final String USER_STAGE = "user_stage";
    public static final String USER_PHASE_SECOND = "user_phase_second";
    public static final String BEIYUN_DATE = "beiyun_date";
    public static final String USER_CHECK_PUSH = "user_check_push";
    public static final String USER_MEDICINE_PUSH = "user_medicine_push";
    public static final String USER_SURGERY_PUSH = "user_surgery_push";
    public static final String USER_MESSAGE_PUSH = "user_message_push";
    public static final String MENSTRUAL_COME_CLICK = "menstrual_come_click";
    public static final String MENSTRUAL_GO_CLICK = "menstrual_go_click";
    public static final String USER_SELECT_DATE = "user_select_date";
    public static final String USER_HOSPITAL_SELECT = "user_hospital_select";
    public static final String GUIDE_PAGE = "guide_page";
    public static final String MENSES_ANALYSIS = "menses_analysis";
    public static final String UPDATA_MENSES_DATA = "updata_menses_data";
    public static final String SYSTEM_MESSAGE_NUMBER = "system_message_number";
    public static final String MY_MESSAGE_NUMBER = "mymessage_unmber";
    public static final String NOTIFIC_NUMBER_251 = "notific_number_251";
    public static final String KEFU_TANCHU = "kefutanchu";
    public static final String PRIVITE_YINGDAO = "privite_yingdao";
    public static final String KEFU_FIRST_INTO = "kefufarstinto";
    public static final String ALERT_MENSES_DATE = "alert_menses_date";
    public static final String ALERT_MENSES_DATE_AM = "alert_menses_date_am";
    public static final String ALERT_OVUL_DATE = "alert_ovul_date";
    public static final String ALERT_OVUL_DATE_AM = "alert_ovul_date_am";
    public static final String GETUI_PUSH_CID = "getui_push_cid";
    public static final String HOME_BABY_YD = "home_baby_yd";
    public static final String PRE_PREGNANCY_WEIGHT = "pre_pregnancy_weight";
    public static final String PRE_PREGNANCY_HEIGHT = "pre_pregnancy_height";
    public static final String PRE_PREGNANCY_GONGGAO = "pre_pregnancy_gonggao";
    public static final String PRE_PREGNANCY_FUWEI = "pre_pregnancy_fuwei";
    public static final String HUAIYUN_OUTTIME = "huaiyun_outtime";
    public static final String CAL_MENST_SYN = "cal_menst_syn";
    public static final String MEDICAL_RECORD_SYN = "medical_record_syn";
    public static final String DAILY_RECORD_SYN = "daily_record_syn";
    public static final String USER_CONTINUAL_PUNCH_DAY = "user_continual_punch_day";
    public static final String USER_COME = "user_come";
    public static final String USER_MENST_UPDATE = "user_menst_update";
    public static final String USER_QA_UPDATE = "user_qa_update";
    public static final String MY_FENXIANG = "my_fenxiang";
    public static final String ARTICLE_DETAIL_TAP = "article_detail_tap";
    public static final String NEED_UPDATE_CALDB = "need_update_caldb";
    public static final String HOME_ICON_UPDATA_PRE = "home_icon_close.pngupdata_pre";
    public static final String HOME_ADVICE_PRE = "home_advice_pre";
    public static final String SHOW_HOSPITAL_HELP_QRCODE = "show_hospital_help_qrcode21";
    public static final String YU_CHANG_COUNT_DOWN = "yu_chang_count_down";
    public static final String TRUE_YUCHAN_DATE = "true_yuchan_date";
    public static final String AD_PATH = "ad_path";
    public static final String AD_URL = "ad_url";
    public static final String ADV_PHONENUM = "adv_phonenum";
    public static final String USER_PHONE_NUMBER = "user_phone_number";
    public static final String CHAT_TOKEN = "chat_token";
    public static final String RONG_KEFU_ID = "rong_kefu_id";
    public static final String WIFI_BIND_DOCID = "WIFI_BIND_DOCID";
    public static final String WIFI_BIND_CONFIRM = "wifi_bind_confirm";
    public static final String WIFI_BIND_NAME = "WIFI_BIND_NAME";
    public static final String WIFI_BIND_GROUP = "WIFI_BIND_GROUP";
    public static final String IS_LOGIN_WIFI = "is_login_wifi";
    public static final String MENST_COME_DAYS = "menst_come_days";
    public static final String CACHE_LAST_MENSTDAY = "cache_last_menstday";
    public static final String ZHENGZHUANG_INFO = "zhengzhuang_info";
    public static final String IS_UPLOAD_DATA = "is_upload_data";
    public static final String IS_UPLOAD_CALDATA = "is_upload_caldata";
    public static final String IS_UPLOAD_CALDATA_PRE = "is_upload_caldata_pre";
    public static final String IS_UPLOAD_CALDATA_TAG = "is_upload_caldata_TAG";
    public static final String CREAT_LUNCHER = "creat_luncher";
    public static final String GROUP_WEEKDOC_TIME = "group_weekdoc_time";
    public static final String GROUP_ACTIVITY_TIME = "group_activity_time";
    public static final String HOME_KNOWLEDGE_TIME = "home_knowledge_time";
    public static final String HOME_ADVERT_CLOSE = "home_advert_close";
    public static final String HOME_ADVERT_ID = "home_advert_id";
    public static final String ID_ALERT = "id_alert";
    public static final String USER_PHASE_UPDATE = "user_phase_update";
    public static final String USER_BEIYUN_SELECT = "user_beiyun_select";
    public static final String USER_MUC_UPDATE = "user_muc_update";
    public static final String USER_BINGYIN = "user_bingyin";
    public static final String MENSTRUAL_COME_DAY = "menstrual_come_day";
    public static final String MENSTRUAL_GO_DAY = "menstrual_go_day";
    public static final String USER_YAOQINGMA = "user_yaoqingma";
    public static final String USER_HOSPITAL = "user_hospital";
    public static final String USER_ADD_BINGLI_CLICK = "user_add_bingli_click";
    public static final String NURSE_ADD_BINGLI_CLICK = "nurse_add_bingli_click";
    public static final String HAOYUN_YIYUAN = "haoyun_yiyuan";
    public static final String ARTICLE_DOUBLE_TAP = "article_double_tap";
    public static final String IS_BINGCHENGHELP_SHOW = "is_bingchenghelp_show";
    public static final String SHOW_HOME_HELP = "show_home_help21";
    public static final String SHOW_HOME_VJIE = "show_home_vjie";
    public static final String USER_BIND_DOCID = "user_bind_docid";
    public static final String RECOMMEND_TAG = "recommend_tag";
    public static final String TUBE_TAKE_COLLOCATE = "tube_take_collocate";
    public static final String TUBE_TAKE_BEGIN = "tube_take_begin";
    public static final String TUBE_CONFIG_INFO = "tube_config_info";
    public static final String PCOSSPORT_CONFIG_INFO = "pcossport_config_info";
    public static final String TUBE_BEGIN_DIALOG_SHOW = "tube_begin_dialog_show";
    public static final String COACH_LAST_MSG = "coach_last_msg";
    public static final String COACH_LAST_MSG_AVATOR = "coach_last_msg_avator";
    public static final String TUBE_HOSPITAL_INFO = "tube_hospital_info";
    public static final String GROUP_TAG_HIS = "group_tag_his";
    public static final String HUAWEI_PUSH_TOKEN = "huawei_push_token";
    public static final String UMENG_CHANNEL = "umeng_channel";
    public static final String CHANNEL_TYPE = "channel_type";
    public static final String KEY_USER_ID = "user_id";
    /**
     * The two ELVES_ keys are prefixes: resetUserPrefs appends the current user id, so a user id
     * "42" gives "elves_message_day_num_42".
     */
    public static final String ELVES_MESSAGE_LAST_DATE = "elves_message_last_date_";
    public static final String ELVES_MESSAGE_DAY_NUM = "elves_message_day_num_";
    public static final String ELVES_FOLLOW_UP_UNREAD = "elves_follow_up_unread";
    public static final String TOPIC_WEICHAT_GROUP_CLOSE_DATE = "topic_weichat_group_close_date";
    /**
     * Same text as KEY_USER_ID and the "user_id" literal used in saveUserInfo and resetUserPrefs,
     * so all three name one entry.
     */
    public static final String USER_ID = "user_id";
    /**
     * Written by resetUserPrefs at logout and read by saveUserInfo to detect that a different user
     * has signed in.
     */
    public static final String PRE_USER_ID = "pre_user_id";
    public static final String USER_THIRD = "user_third";
    public static final String USER_DEFAULT_ID = "user_defaultid";
    public static final String USER_NAME = "user_name";
    public static final String USER_ICON = "user_icon";
    public static final String USER_PREGNANT_QA1 = "USER_PREGNANT_QA1";
    public static final String USER_BG = "user_bg";
    public static final String USER_PENDANT = "user_pendant";
    public static final String USER_TAGS = "user_tags";
    public static final String USER_TAGS_SHOW = "user_tags_show";
    public static final String USER_FEED_MANAGER = "user_feed_manager";
    public static final String USER_ACCESSTOKEN = "user_accesstoken";
    public static final String USER_CENSOR_UPDATE = "user_censor_update";
    public static final String USER_MENST_DAYUPDATE = "user_menst_dayupdate";
    public static final String USER_SURGERY_UPDATE = "user_surgery_update";

    public static SharedPreferences getUserPrefs(Context context) {
        // Opened on each call. Android returns one cached instance per file name within a process,
        // so a value committed by one helper is visible to the next.
        return context.getSharedPreferences(PREFS_USER, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getIdAlertPrefs(Context context) {
        return context.getSharedPreferences(PREFS_ID_ALERT, Context.MODE_PRIVATE);
    }

    /**
     * 获取用戶令牌
     */
    public static String getAccessToken(Context context) {
        // Empty string when no token has been saved, or after resetUserPrefs has cleared the file.
        return getStringPref(context, USER_ACCESSTOKEN, "");
    }

    public static String getTags(Context context) {
        return getStringPref(context, USER_TAGS, "");
    }

    /**
     * user_third 不等于 9 时返回 true
     */
    public static boolean isNotThirdParty(Context context) {
        // An unset value reads as 0 and so counts as not third party.
        return getIntPref(context, USER_THIRD, 0) != 9;
    }

    /**
     * 是否存在默认id
     */
    public static boolean hasDefaultId(Context context) {
        // An absent key and a stored empty string both give false.
        return !"".equals(getStringPref(context, USER_DEFAULT_ID, ""));
    }

    /**
     * 是否显示过引导页
     */
    public static boolean isGuidePageShown(Context context) {
        // Defaults to false; resetUserPrefs writes this flag back after clearing, so it survives
        // logout.
        return getUserPrefs(context).getBoolean(GUIDE_PAGE, false);
    }

    /**
     * 月经信息是否完整
     */
    public static boolean isMenstrualInfoComplete(Context context) {
        // The stage is turned into text and compared with "0", which amounts to stage != 0. Unlike
        // getUserStage, an absent stage reads as 0 here, so a user with no saved stage is never
        // complete. All four must hold: a non-zero stage, period length and cycle length, and a
        // non-empty last-period date.
        return !"0".equals(getIntPref(context, USER_STAGE, 0) + "") && getMenstrualDays(context) != 0
                && getMenstrualCycle(context) != 0 && !"".equals(getPreMenstrual(context));
    }

    /**
     * 保存用户信息
     *
     * @param context
     * @param user
     */
    public static void saveUserInfo(int type, Context context, UserRegistBean user) {
        // A null user writes nothing, and the user-switch check at the end is skipped too.
        if (user != null) {
            // Each string field is written only when non-empty, so a partial response keeps the
            // earlier stored value rather than blanking it.
            if (!TextUtils.isEmpty(user.uid)) {
                putStringPref(context, USER_ID, user.uid);
                putStringPref(context, "user_id", user.uid);
            }
            if (!TextUtils.isEmpty(user.nickname)) {
                putStringPref(context, USER_NAME, user.nickname);
            }
            if (!TextUtils.isEmpty(user.avatar)) {
                putStringPref(context, USER_ICON, user.avatar);
            }
            if (!TextUtils.isEmpty(user.q_1)) {
                putStringPref(context, USER_PREGNANT_QA1, user.q_1);
            }
            if (!TextUtils.isEmpty(user.accessToken)) {
                putStringPref(context, USER_ACCESSTOKEN, user.accessToken);
            }
            if (!TextUtils.isEmpty(user.tags)) {
                putStringPref(context, USER_TAGS, user.tags);
            }
            // Written even when every string field above was empty.
            putIntPref(context, USER_THIRD, user.third);
            // 分开储存，方便使用。
            if (user.orientation != null) {
                OrientationBean orientation = user.orientation;
                // TextUtils.equals returns false for a null phase, so the second-phase value is
                // saved in that case too.
                if (!TextUtils.equals(orientation.phase, "3")) {//phase 不为 3 时保存
                    putStringPref(context, USER_PHASE_SECOND, orientation.phase_second);
                }
                try {
                    putStringPref(context, PREG_PRE_TIMESPAN, orientation.preg_pre_timespan.toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                try {
                    // The record date must parse as a whole number. Any other text stores
                    // AppUtil.getCurrentTime() in its place.
                    putLongPref(context, PREG_PRE_TIMESPAN_DATE, Long.valueOf(orientation.preg_pre_record_date.toString()));
                } catch (NumberFormatException e) {
                    putLongPref(context, PREG_PRE_TIMESPAN_DATE, AppUtil.getCurrentTime());
                    e.printStackTrace();
                }

                try {
                    // The stage and both due-date strings share one try, so a non-numeric phase
                    // skips the due-date writes as well. Concatenating with "" stores a null date
                    // as the text "null".
                    putIntPref(context, USER_STAGE, Integer.valueOf(orientation.phase.toString()));
                    //预产期倒计时
                    putStringPref(context, YU_CHANG_COUNT_DOWN, orientation.yuchan_date + "");
                    putStringPref(context, TRUE_YUCHAN_DATE, orientation.true_yuchan_date + "");
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                try {
                    // Period length: a parsed 0 and unparseable text both fall back to 5 days; any
                    // other integer is stored as is.
                    Object object = orientation.menst_day_count;
                    if (Integer.valueOf(object.toString()) == 0) {
                        UserPrefs2.setMenstrualDays(context, 5);
                    } else {
                        UserPrefs2.setMenstrualDays(context, Integer.valueOf(object.toString()));
                    }
                } catch (NumberFormatException e) {
                    UserPrefs2.setMenstrualDays(context, 5);
                    e.printStackTrace();
                }
                try {
                    // Cycle length falls back to 28 in the same way, but the min/max average
                    // computed below replaces this value.
                    Object object = orientation.menst_cycle_days;
                    if (Integer.valueOf(object.toString()) == 0) {
                        UserPrefs2.setMenstrualCycle(context, 28);
                    } else {
                        UserPrefs2.setMenstrualCycle(context, Integer.valueOf(object.toString()));
                    }
                } catch (NumberFormatException e) {
                    UserPrefs2.setMenstrualCycle(context, 28);
                    e.printStackTrace();
                }
                //月经周期小
                try {
                    // Shortest and longest cycle both fall back to 28. They must be written before
                    // the average is computed, because the average reads them back from
                    // preferences.
                    Object object = orientation.menst_cycle_min;
                    if (Integer.valueOf(object.toString()) == 0) {
                        UserPrefs2.setMenstrualCycleSmall(context, 28);
                    } else {
                        UserPrefs2.setMenstrualCycleSmall(context, Integer.valueOf(object.toString()));
                    }
                } catch (NumberFormatException e) {
                    UserPrefs2.setMenstrualCycleSmall(context, 28);
                    e.printStackTrace();
                }
                //月经周期大
                try {
                    Object object = orientation.menst_cycle_max;
                    if (Integer.valueOf(object.toString()) == 0) {
                        UserPrefs2.setMenstrualCycleBig(context, 28);
                    } else {
                        UserPrefs2.setMenstrualCycleBig(context, Integer.valueOf(object.toString()));
                    }
                } catch (NumberFormatException e) {
                    UserPrefs2.setMenstrualCycleBig(context, 28);
                    e.printStackTrace();
                }
                //计算并保存平均月经周期
                if (UserPrefs2.getMenstrualCycleBig(context) != 0 && UserPrefs2.getMenstrualCycleSmall
                        (context) != 0) {
                    // Rounds up. Min 26 and max 31 give ceil(57 / 2.0) = ceil(28.5) = 29, which
                    // overwrites the cycle length stored above; with both fallbacks the result is
                    // 28.
                    int computerAverage = (int) Math.ceil((UserPrefs2.getMenstrualCycleBig(context)
                            + UserPrefs2.getMenstrualCycleSmall(context)) / 2.0);
                    if (computerAverage != 0) {
                        UserPrefs2.setMenstrualCycle(context, computerAverage);
                    }
                }
                try {
                    //上次月经时间
                    if (orientation.menst_last_date != null) {
                        // Only a String value is handled; a value of any other type leaves
                        // PRE_MENSTRUAL untouched.
                        if (orientation.menst_last_date instanceof String) {
                            String last = orientation.menst_last_date.toString();
                            if (!TextUtils.isEmpty(last) && !"0".equals(last)) {
                                // A 13-character value is taken as milliseconds and divided by
                                // 1000, anything else as seconds, so "1000000000000" becomes
                                // 1000000000 before formatting. An empty or "0" value stores
                                // today's date instead.
                                setPreMenstrual(context, AppUtil.formatDate(last.length() == 13 ? Long.valueOf
                                        (last) / 1000 : Long.valueOf(last)));
                            } else {
                                setPreMenstrual(context, AppUtil.getCurrentDate());
                            }

                            // With type 1, the last-period date is also recorded as a period
                            // start. This happens only for 10- or 13-character values, and only
                            // when the formatted date splits on "-" into exactly three parts, each
                            // passed through Integer.valueOf into CustomDate.
                            if (type == 1) {
                                if (orientation.menst_last_date.length() == 10 || orientation.menst_last_date.length() == 13) {
                                    // 13 位为毫秒，换算成秒
                                    String calanderStr = AppUtil.formatDate(orientation.menst_last_date.length() == 13?Long.valueOf(orientation.menst_last_date.toString())/1000:Long.valueOf(orientation.menst_last_date.toString()));
                                    String[] formatCalander = calanderStr.split("-");
                                    if (formatCalander.length == 3) {
                                        MenstrualCycleUtil.saveMenstrualStart(context,new CustomDate(Integer
                                                .valueOf(formatCalander[0]), Integer.valueOf(formatCalander[1]), Integer.valueOf
                                                (formatCalander[2])), null);
                                    }

                                }
                            }
                        }
                    }
                } catch (NumberFormatException e) {
                    // A non-numeric date anywhere in this block, including the type 1 branch after
                    // PRE_MENSTRUAL was already set, ends with today's date stored as the last
                    // period.
                    setPreMenstrual(context, AppUtil.getCurrentDate());
                    e.printStackTrace();
                }

                // Pregnancy and pre-pregnancy measurements are kept as raw strings and skipped
                // when empty.
                if (!TextUtils.isEmpty(orientation.birthday)) {
                    putStringPref(context, HUAIYUN_OUTTIME, orientation.birthday);
                }
                if (!TextUtils.isEmpty(orientation.beiyun_date)) {
                    putStringPref(context, BEIYUN_DATE, orientation.beiyun_date);
                }
                if (!TextUtils.isEmpty(orientation.yunqian_weight)) {
                    putStringPref(context, PRE_PREGNANCY_WEIGHT, orientation.yunqian_weight);
                }
                if (!TextUtils.isEmpty(orientation.yunqian_height)) {
                    putStringPref(context, PRE_PREGNANCY_HEIGHT, orientation.yunqian_height);
                }
                if (!TextUtils.isEmpty(orientation.yunqian_gonggao)) {
                    putStringPref(context, PRE_PREGNANCY_GONGGAO, orientation.yunqian_gonggao);
                }
                if (!TextUtils.isEmpty(orientation.yunqian_fuwei)) {
                    putStringPref(context, PRE_PREGNANCY_FUWEI, orientation.yunqian_fuwei);
                }

                // The hospital name decides whether anything is written; a null hospital id is
                // stored as "" inside the JSON.
                if (!TextUtils.isEmpty(orientation.tube_hospital)) {
                    String tube_hospital_name = orientation.tube_hospital;
                    String tube_hospital_id = orientation.tube_hospital_id;
                    HospitalSelectHistory history = new HospitalSelectHistory();
                    history.setHospital_id(tube_hospital_id == null ? "" : tube_hospital_id);
                    history.setHospital_name(tube_hospital_name);
                    putStringPref(context, TUBE_HOSPITAL_INFO, JsonUtil.toJson2(history));
                }

            }
            // Runs after all the writes above. Within this class PRE_USER_ID is written only by
            // resetUserPrefs, so a login with no earlier logout never calls the cleaner. The
            // cleaner also needs a non-null uid that differs from the stored one.
            String preUserId = getStringPref(context, PRE_USER_ID, "");
            if (!TextUtils.isEmpty(preUserId) && user.uid != null
                    && !TextUtils.equals(preUserId, user.uid)) {
                // 与上次退出的用户ID不一致，视为换用户登录，删除上次用户的本地数据
                UserDataCleaner.clearUserData(context);
            }
        }
    }


    /**
     * 退出登录
     *
     * @param context
     */
    public static void resetUserPrefs(Context context) {
        // Must be read before the clear below. An empty id turns the two ELVES_ keys into their
        // bare prefixes.
        String userId = getStringPref(context, "user_id", "");
        // 是否看过引导页
        boolean isGuidePageShown = getUserPrefs(context).getBoolean(GUIDE_PAGE,
                false);

        //保存需要保留的消息计数和日期
        int elves_message_day_num_ = getIntPref(context,
                ELVES_MESSAGE_DAY_NUM + userId, 0);
        String elves_message_last_date_ = getStringPref(context,
                ELVES_MESSAGE_LAST_DATE + userId, "");
        // Both clears use commit, so the wipe is on disk before the kept values are written back.
        // The clear also removes the access token and "isLogin", so isLogin returns false
        // afterwards.
        getUserPrefs(context).edit().clear().commit();
        UserPrefs.getPrefs(context).edit().clear().commit();
        // 保存上次退出用户ID，登录时用于检查是否为同一用户。
        putStringPref(context, "pre_user_id", userId);
        // 重写不清除的变量
        getUserPrefs(context).edit().putBoolean(GUIDE_PAGE,
                isGuidePageShown).commit();

        //恢复消息计数和日期
        putIntPref(context,
                ELVES_MESSAGE_DAY_NUM + userId, elves_message_day_num_);
        putStringPref(context,
                ELVES_MESSAGE_LAST_DATE + userId, elves_message_last_date_);

    }

    /**
     * Each setter commits its own editor, a synchronous disk write on the calling thread, so
     * saveUserInfo performs many separate writes.
     */
    public static void setMenstrualDays(Context context, int days) {
        getUserPrefs(context).edit().putInt(MENSTRUAL_DAYS, days).commit();
    }

    public static void setMenstrualNowDays(Context context, int menstrual_now_days) {
        getUserPrefs(context).edit().putInt(MENSTRUAL_NOW_DAYS, menstrual_now_days).commit();
    }

    public static void setMenstrualDaysSmall(Context context, int smalldays) {
        getUserPrefs(context).edit().putInt(MENSTRUAL_DAYS_SMALL, smalldays).commit();
    }

    public static void setMenstrualDaysBig(Context context, int bigDays) {
        getUserPrefs(context).edit().putInt(MENSTRUAL_DAYS_BIG, bigDays).commit();
    }

    public static void setMenstrualCycle(Context context, int cycleDays) {
        getUserPrefs(context).edit().putInt(MENSTRUAL_CYCLE, cycleDays).commit();
    }

    public static void setMenstrualCycleSmall(Context context, int cycleDaysSmall) {
        getUserPrefs(context).edit().putInt(MENSTRUAL_CYCLE_SMALL, cycleDaysSmall).commit();
    }

    public static void setMenstrualCycleBig(Context context, int cycleDaysBig) {
        getUserPrefs(context).edit().putInt(MENSTRUAL_CYCLE_BIG, cycleDaysBig).commit();
    }

    /**
     * Stores the string as given, with no format check. saveUserInfo fills it from
     * AppUtil.formatDate or AppUtil.getCurrentDate.
     */
    public static void setPreMenstrual(Context context, String date) {
        getUserPrefs(context).edit().putString(PRE_MENSTRUAL, date).commit();
    }

    /**
     * Kept under its own key apart from PRE_MENSTRUAL; saveUserInfo never writes it.
     */
    public static void setNewPreMenstrual(Context context, String date) {
        getUserPrefs(context).edit().putString(NEW_PRE_MENSTRUAL, date).commit();
    }


    /**
     * Generic writers. The key can be any string, not only the constants above.
     */
    public static void putIntPref(Context context, String key, int value) {
        getUserPrefs(context).edit().putInt(key, value).commit();
    }

    public static void putLongPref(Context context, String key, long value) {
        getUserPrefs(context).edit().putLong(key, value).commit();
    }

    public static void putStringPref(Context context, String key, String value) {
        getUserPrefs(context).edit().putString(key, value).commit();
    }

    @SuppressLint("NewApi")
    public static void putStringSetPref(Context context, String key, List<String> value) {
        Set<String> set = new HashSet<String>();
        for (String str : value) {
            set.add(str);
        }
        getUserPrefs(context).edit().putStringSet(key, set).commit();
    }

    /***
     * 保存 IdContens 到sp中
     *
     * @param context
     * @param key
     */
    public static void putIdContens(Context context, String key, IdContens contens) {
        // Writes to the ID alert file, not the user file. The key chooses which entry is replaced.
        SharedPreferences prefs = getIdAlertPrefs(context);
        Gson gson = new Gson();
        String json = gson.toJson(contens);
        prefs.edit().putString(key, json).commit();
    }

    /**
     * 获取 IdBean 列表
     *
     * @param context
     * @param key
     * @return
     */
    public static List<IdBean> getIdList(Context context, String key) {
        // Returns null, not an empty list, when the key is absent or stored as "".
        SharedPreferences prefs = getIdAlertPrefs(context);

        List<IdBean> list = null;
        Gson gson = new Gson();
        String json = prefs.getString(key, "");
        if (!json.equals("")) {
            // The anonymous TypeToken subclass carries IdContens as the target type for Gson.
            Type type = new TypeToken<IdContens>() {

            }.getType();

            IdContens contens = gson.fromJson(json, type);
            list = contens.getList();
        }
        return list;

    }

    public static Set<String> getStringSetPref(Context context, String key, Set<String> defaultValue) {
        return getUserPrefs(context).getStringSet(key, defaultValue);
    }

    /**
     * 更新期别
     */
    public static void setUserStage(Context context, int phase) {
        getUserPrefs(context).edit().putInt(USER_STAGE, phase)
                .commit();
    }

    /**
     * 更新文章详情点击标记
     */
    public static void setArticleDetailTap(Context context, boolean isTap) {
        getUserPrefs(context).edit().putBoolean("article_detail_tap", isTap)
                .commit();
    }

    /**
     * 文章详情点击标记
     */
    public static boolean isArticleDetailTap(Context context) {
        // Same key as ARTICLE_DETAIL_TAP, written here as a literal.
        return getUserPrefs(context).getBoolean("article_detail_tap",
                false);
    }


    /**
     * 月经经期天数
     */
    public static int getMenstrualDays(Context context) {
        // Returns 0 when unset, which isMenstrualInfoComplete treats as missing. The OrDefault
        // variants let callers choose the fallback instead.
        return getUserPrefs(context).getInt(MENSTRUAL_DAYS, 0);
    }

    public static int getMenstrualDaysOrDefault(Context context, int defValue) {
        return getUserPrefs(context).getInt(MENSTRUAL_DAYS, defValue);
    }

    /**
     * 月经经期天数最小
     */
    public static int getMenstrualDaysSmall(Context context) {
        return getUserPrefs(context).getInt(MENSTRUAL_DAYS_SMALL, 0);
    }

    public static int getMenstrualDaysSmallOrDefault(Context context, int defValue) {
        return getUserPrefs(context).getInt(MENSTRUAL_DAYS_SMALL, defValue);
    }

    /**
     * 月经经期天数最大
     */
    public static int getMenstrualDaysBig(Context context) {
        return getUserPrefs(context).getInt(MENSTRUAL_DAYS_BIG, 0);
    }

    public static int getMenstrualDaysBigOrDefault(Context context, int defValue) {
        return getUserPrefs(context).getInt(MENSTRUAL_DAYS_BIG, defValue);
    }

    /**
     * 月经周期天数
     */
    public static int getMenstrualCycle(Context context) {
        return getUserPrefs(context).getInt(MENSTRUAL_CYCLE, 0);
    }

    /**
     * 月经周期天数最小
     */
    public static int getMenstrualCycleSmall(Context context) {
        return getUserPrefs(context).getInt(MENSTRUAL_CYCLE_SMALL, 0);
    }

    public static int getMenstrualCycleSmallOrDefault(Context context, int defValue) {
        return getUserPrefs(context).getInt(MENSTRUAL_CYCLE_SMALL, defValue);
    }

    /**
     * 月经周期天数最大
     */
    public static int getMenstrualCycleBig(Context context) {
        return getUserPrefs(context).getInt(MENSTRUAL_CYCLE_BIG, 0);
    }

    public static int getMenstrualCycleBigOrDefault(Context context, int defValue) {
        return getUserPrefs(context).getInt(MENSTRUAL_CYCLE_BIG, defValue);
    }

    /**
     * 上次月经时间
     */
    public static String getPreMenstrual(Context context) {
        // Empty when no date has been saved. saveUserInfo stores today's date when the server
        // value is empty or "0".
        return getUserPrefs(context).getString(PRE_MENSTRUAL, "");
    }

    /**
     * 上次月经时间
     */
    public static String getNewPreMenstrual(Context context) {
        return getUserPrefs(context).getString(NEW_PRE_MENSTRUAL, "");
    }

    public static int getUserStage(Context context) {
        // Defaults to 1 when unset, so callers see stage 1 after resetUserPrefs.
        return getUserPrefs(context).getInt(USER_STAGE, 1);
    }

    /**
     * 获取二阶段type
     */
    public static String getUserPhaseSecond(Context context) {
        return getUserPrefs(context).getString(USER_PHASE_SECOND, "");
    }

    /**
     * int
     *
     * @param context
     * @param type
     * @param value
     * @return
     */
    public static int getIntPref(Context context, String type,
                                 int value) {
        return getUserPrefs(context).getInt(type,
                value);
    }

    public static float getFloatPref(Context context, String type,
                                     int value) {
        // The int default widens to float. A key that holds a value of another type makes getFloat
        // throw ClassCastException.
        return getUserPrefs(context).getFloat(type, value);
    }

    public static void putFloatPref(Context context, String key, float value) {
        getUserPrefs(context).edit().putFloat(key, value).commit();
    }

    /**
     * long
     *
     * @param context
     * @param type
     * @param value
     * @return
     */
    public static long getLongPref(Context context, String type,
                                   long value) {
        return getUserPrefs(context).getLong(type, value);
    }

    /**
     * String
     *
     * @param context
     * @param type
     * @param value
     * @return
     */
    public static String getStringPref(Context context, String type,
                                       String value) {
        return getUserPrefs(context).getString(type, value);
    }

    /**
     * 月经来的日期列表
     *
     * @param context
     * @return
     */
    public static List<String> getMenstComeDays(Context context) {
        // The list is stored as one comma-joined string under MENST_COME_DAYS; an empty value
        // gives an empty list.
        List<String> list = new ArrayList<>();
        String commaStr = getStringPref(context, MENST_COME_DAYS, "");
        if (TextUtils.isEmpty(commaStr)) {

        } else {
            if (commaStr.contains(",")) {
                // String.split drops trailing empty strings, so "a,b," yields [a, b], while an
                // empty middle entry as in "a,,b" stays as "".
                String[] daylist = commaStr.split(",");
                for (String day : daylist) {
                    list.add(day);
                }
            } else {
                list.add(commaStr);
            }
        }
        //清空缓存的上次月经日
        UserPrefs2.putStringPref(context, CACHE_LAST_MENSTDAY, "");
        return list;
    }

    /**
     * 设置月经来的日期
     *
     * @param context
     * @param days
     */
    public static void setMenstComeDays(Context context, List<String> days) {
        // Joins without a trailing comma, so ["x", "y"] becomes "x,y" and an empty list stores "".
        // The whole stored list is replaced.
        String commaStr = "";
        for (int i = 0; i < days.size(); i++) {
            if (i == 0) {
                commaStr = commaStr + days.get(i);
            } else {
                commaStr = commaStr + "," + days.get(i);
            }
        }
        UserPrefs2.putStringPref(context, MENST_COME_DAYS, commaStr);

        //清空缓存的上次月经日
        UserPrefs2.putStringPref(context, CACHE_LAST_MENSTDAY, "");
    }

    /**
     * 添加
     *
     * @param context
     * @param day
     */
    public static void addMenstComeDay(Context context, String day) {
        String commaStr = getStringPref(context, MENST_COME_DAYS, "");
        // The check runs on the whole string, so a day found anywhere in it is not appended again.
        // Otherwise the day is added after a comma, or alone when the list was empty.
        if (commaStr.contains(day)) {
            //去重
        } else {
            if (TextUtils.isEmpty(commaStr)) {
                commaStr = commaStr + day;
            } else {
                commaStr = commaStr + "," + day;
            }
            UserPrefs2.putStringPref(context, MENST_COME_DAYS, commaStr);
        }

        //清空缓存的上次月经日
        UserPrefs2.putStringPref(context, CACHE_LAST_MENSTDAY, "");
    }

    /**
     * 删除
     *
     * @param context
     * @param day
     */
    public static void removeMenstComeDay(Context context, String day) {
        String commaStr = getStringPref(context, MENST_COME_DAYS, "");
        if (TextUtils.isEmpty(commaStr)) {

        } else {
            // Removal runs in three steps so the comma next to the day goes with it. Removing "b"
            // from "a,b,c" drops ",b" to give "a,c". Removing "a" from "a,b" finds no ",a", then
            // drops "a," to give "b". A lone "a" has no comma and becomes "" in the last step.
            String deleteDay = "," + day;
            String deleteDay2 = day + ",";
            if (commaStr.contains(deleteDay)) {
                commaStr = commaStr.replace(deleteDay, "");
            }
            if (commaStr.contains(deleteDay2)) {
                commaStr = commaStr.replace(deleteDay2, "");
            }

            if (!commaStr.contains(",") && commaStr.contains(day)) {
                commaStr = commaStr.replace(day, "");
            }
        }

        // Written back even when nothing changed or the list was already empty.
        UserPrefs2.putStringPref(context, MENST_COME_DAYS, commaStr);

        //清空缓存的上次月经日
        UserPrefs2.putStringPref(context, CACHE_LAST_MENSTDAY, "");
    }

    /**
     * 获取 tube 配置
     *
     * @param context
     * @return
     */
    public static TubeConfigFeed getTubeConfig(Context context) {
        // An empty entry returns a new default TubeConfigFeed instead of parsing.
        if (!TextUtils.isEmpty(getStringPref(context, TUBE_CONFIG_INFO, ""))) {
            return JsonUtil.fromJson2(getStringPref(context, TUBE_CONFIG_INFO, ""), TubeConfigFeed.class);
        } else {
            return new TubeConfigFeed();
        }
    }

    /**
     * The get/put aliases below each forward to the matching *Pref method with the same key and
     * default.
     */
    public static String getString(Context context, String key, String value) {
        return getStringPref(context, key, value);
    }

    public static void putString(Context context, String key, String value) {
        putStringPref(context, key, value);
    }

    public static int getInt(Context context, String key, int value) {
        return getIntPref(context, key, value);
    }

    public static void putInt(Context context, String key, int value) {
        putIntPref(context, key, value);
    }

    public static long getLong(Context context, String key, long value) {
        return getLongPref(context, key, value);
    }

    public static void putLong(Context context, String key, long value) {
        putLongPref(context, key, value);
    }

    /**
     * 是否登录：登录时写 "isLogin" 为 1，退出时写 0
     */
    public static boolean isLogin(Context context) {
        // The clear in resetUserPrefs removes this entry, so it reads false after logout until
        // something writes 1 again.
        return getIntPref(context, "isLogin", 0) == 1;
    }

    /**
     * 退出登录时清除用户信息
     */
    public static void clearUserInfo(Context context) {
        // Goes through resetUserPrefs, so the guide flag, the previous user id and the departing
        // user's ELVES_ counters survive.
        resetUserPrefs(context);
    }

    public static boolean isBasicInfoComplete(Context context) {
        return isMenstrualInfoComplete(context);
    }

    /**
     * 用户期别，与 getUserStage 同一值
     */
    public static int getUserType(Context context) {
        // getUserType, getUserPhase and getPregnancyStage all read USER_STAGE with default 1.
        return getUserStage(context);
    }

    public static int getUserPhase(Context context) {
        return getUserStage(context);
    }

    public static int getPregnancyStage(Context context) {
        return getUserStage(context);
    }

    /**
     * 试管阶段，即二阶段 type
     */
    public static String getTestTubeStage(Context context) {
        return getUserPhaseSecond(context);
    }

    public static String getLastMenstDate(Context context) {
        return getPreMenstrual(context);
    }

    public static int getMenstDayCount(Context context) {
        return getMenstrualDays(context);
    }

    /**
     * The methods that take defValue return the caller's fallback when unset. getCycleMin,
     * getCycleMax, getShortestCycle and getLongestCycle return 0 instead.
     */
    public static int getMenstDayCountMin(Context context, int defValue) {
        return getMenstrualDaysSmallOrDefault(context, defValue);
    }

    public static int getMenstDayCountMax(Context context, int defValue) {
        return getMenstrualDaysBigOrDefault(context, defValue);
    }

    public static int getMenstCycleDays(Context context) {
        return getMenstrualCycle(context);
    }

    public static int getMenstCycleMin(Context context, int defValue) {
        return getMenstrualCycleSmallOrDefault(context, defValue);
    }

    public static int getMenstCycleMax(Context context, int defValue) {
        return getMenstrualCycleBigOrDefault(context, defValue);
    }

    public static int getCycleMin(Context context) {
        return getMenstrualCycleSmall(context);
    }

    public static int getCycleMax(Context context) {
        return getMenstrualCycleBig(context);
    }

    public static int getShortestCycle(Context context) {
        return getMenstrualCycleSmall(context);
    }

    public static int getLongestCycle(Context context) {
        return getMenstrualCycleBig(context);
    }

}
