/*
 * Collects static helpers around the signed-in user: profile and login reads from preference
 * stores, numeric picker lists, JSON snapshots of the cycle, pregnancy, device and app state,
 * cycle-day arithmetic with a conception lookup, per-day usage tracking, network updates and
 * logout cleanup. registerUserProviders hands the common module lambdas that read the token and
 * user id from UserPrefs2 on each call. The cycle helpers chain: getConceptionRate calls
 * getOvulationDay, which calls getCurrentCycleDay, and all three read stored cycle settings. Usage
 * time flows from recordDayUsage into saveDayUsage rows, and uploadDayUsage sends the rows of past
 * days and deletes each one after its request succeeds. checkOfflineVersion compares a server
 * version with the cached one and calls syncCategoryData when they differ.
 */
package cn.velrenex.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.commonhyb.util.AppConstants;
import cn.velrenex.commonhyb.util.DeviceIdProvider;
import cn.velrenex.commonhyb.util.PrefsUtil;
import cn.velrenex.commonhyb.util.RomUtil;
import cn.velrenex.dao.HospitalBean;
import cn.velrenex.dao.JianChaJieGuoBean;
import cn.velrenex.dao.OrientationBean;
import cn.velrenex.dao.db.DayUseDB;
import cn.velrenex.dao.greendao.HospitalSelectHistory;
import cn.velrenex.feed.JianChaJiaGuoAllFeed;
import cn.velrenex.feed.OffLineVersionFeed;
import cn.velrenex.service.DownloadService;
import cn.velrenex.ui.fragment.home.TestTubeFragment;
import cn.velrenex.util.chat.ChatCacheUtil;
import cn.velrenex.util.chat.UserDataCleaner;
import cn.velrenex.widget.calendar.calutil.MenstrualCycleUtil;

import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.huawei.android.hms.agent.HMSAgent;
import com.igexin.sdk.PushManager;

import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

public class UserUtil {

    /**
     * Passed as the request tag on every RequestManager call in this class, so all requests issued
     * here share one tag.
     */
    public static final String TAG = "UserUtil";

    // 向公共模块注册 token、用户 id 和登录检查
    public static void registerUserProviders(final Context context) {
        // The token and user-id lambdas capture context and read UserPrefs2 each time they are
        // invoked, so the common module sees later logins and logouts without registering again.
        // The captured context stays referenced while CommonUserUtil holds the providers.
        CommonUserUtil.INSTANCE.setTokenProvider(() -> getAccessToken(context));

        CommonUserUtil.INSTANCE.setUserIdProvider(() -> getUserId(context));

        // requireLogin serves as the checker, so whatever CommonUserUtil passes to it must be an
        // Activity whenever the user is logged out, because that branch casts it.
        CommonUserUtil.INSTANCE.setLoginChecker(UserUtil::requireLogin);
    }

    private static String getAccessToken(Context context) {
        // Returns "" when no token is stored; uploadDayUsage, updateTubePhase and updateTubeStage
        // read the same "user_accesstoken" key directly rather than through this method.
        return UserPrefs2.getString(context, "user_accesstoken", "");
    }

    private static String getUserId(Context context) {
        return UserPrefs2.getString(context, "user_id", "");
    }

    /**
     * 获取0-20数组
     */
    public static String[] buildRange0To20() {
        ArrayList<String> listData = new ArrayList<String>();
        // Bounds are inclusive: 21 strings, "0" through "20", in ascending order.
        for (int i = 0; i <= 20; i++) {
            listData.add("" + i);
        }
        if (listData.toArray() != null) {
            return listData.toArray(new String[listData.size()]);
        } else {
            return new String[]{};
        }
    }

    /**
     * 获取120-220数据
     */
    public static String[] buildRange120To220() {
        ArrayList<String> listData = new ArrayList<String>();
        // Inclusive bounds: 101 strings from "120" to "220".
        for (int i = 120; i <= 220; i++) {
            listData.add("" + i);
        }
        if (listData.toArray() != null) {
            return listData.toArray(new String[listData.size()]);
        } else {
            return new String[]{};
        }
    }

    /**
     * 获取70到100数据
     */
    public static ArrayList<String> buildRange70To100() {
        ArrayList<String> listData = new ArrayList<String>();
        // Inclusive bounds: 31 strings from "70" to "100". Unlike the array builders, the caller
        // gets the list itself.
        for (int i = 70; i <= 100; i++) {
            listData.add("" + i);
        }
        return listData;
    }

    /**
     * 获取10-40数据
     */
    public static ArrayList<String> buildRange10To40() {
        ArrayList<String> listTem = new ArrayList<String>();
        // Inclusive bounds: 31 strings, "10" to "40".
        for (int i = 10; i <= 40; i++) {
            listTem.add("" + i);
        }
        return listTem;
    }

    /**
     * 获取70-300数据
     */
    public static String[] buildRange70To300() {
        ArrayList<String> listData = new ArrayList<String>();
        // Inclusive bounds: 231 strings, "70" to "300".
        for (int i = 70; i <= 300; i++) {
            listData.add("" + i);
        }
        if (listData.toArray() != null) {
            return listData.toArray(new String[listData.size()]);
        } else {
            return new String[]{};
        }
    }

    /**
     * 获取30-150数据
     */
    public static ArrayList<String> buildRange30To150() {
        ArrayList<String> listData = new ArrayList<String>();
        // Inclusive bounds: 121 strings, "30" to "150".
        for (int i = 30; i <= 150; i++) {
            listData.add("" + i);
        }
        return listData;
    }

    /**
     * 获取.0到.9数据
     */
    public static ArrayList<String> buildDecimalTenths() {
        ArrayList<String> listData = new ArrayList<String>();
        // The upper bound is exclusive here: ten strings, ".0" to ".9", each with a leading dot
        // and no integer part.
        for (int i = 0; i < 10; i++) {
            listData.add("." + i);
        }
        return listData;
    }

    /**
     * 获取60到200数据
     */
    public static ArrayList<String> buildRange60To200() {
        ArrayList<String> listData = new ArrayList<String>();
        // Inclusive bounds: 141 strings, "60" to "200".
        for (int i = 60; i <= 200; i++) {
            listData.add("" + i);
        }
        return listData;
    }

    /**
     * 获取0到100数据
     */
    public static ArrayList<String> buildRange0To100() {
        ArrayList<String> listData = new ArrayList<String>();
        // Inclusive bounds: 101 strings, "0" to "100".
        for (int i = 0; i <= 100; i++) {
            listData.add("" + i);
        }
        return listData;
    }

    //获取用户头像
    public static String getUserIcon(Context mContext) {
        // Reads the same "user_icon" key as getAvatar and returns "" when it is unset.
        return UserPrefs2.getString(mContext, "user_icon", "");
    }

    /**
     * 获取用户名称
     */
    public static String getUserName(Context mContext) {
        // Falls back to "游客" when no name is stored. getNickName reads the same "user_name" key
        // but falls back to "".
        String userName = UserPrefs2.getString(mContext, "user_name", "游客");
        return userName;
    }

    //判断是否登录
    public static boolean isLoggedIn(Context mcontext) {
        // Asks UserPrefs2. requireLogin instead reads an integer flag from PrefsUtil, so the two
        // checks go through different stores.
        return UserPrefs2.isLogin(mcontext);
    }

    //检查登录，未登录时去登录
    public static boolean checkLogin(Activity activity) {
        // Same result and side effects as requireLogin, including the login event and the
        // transition when the user is logged out.
        return requireLogin(activity);
    }

    //头像
    public static String getAvatar(Context context) {
        // Same key and default as getUserIcon.
        return UserPrefs2.getString(context, "user_icon", "");
    }

    //昵称
    public static String getNickName(Context context) {
        return UserPrefs2.getString(context, "user_name", "");
    }

    public static String getNickname(Context context) {
        // Alias of getNickName; returns "" when no name is stored.
        return getNickName(context);
    }

    //卵泡成熟度 0~1，按最大卵泡直径（mm）
    public static float getFollicleRatio(int size) {
        // Delegates to LoginChecker.getMaturity. parseFloat below makes the identical call, so the
        // two always return the same value for the same size.
        return LoginChecker.getMaturity(size);
    }

    public static float parseFloat(int size) {
        // Parses nothing: it returns the same value as getFollicleRatio for the same size.
        return LoginChecker.getMaturity(size);
    }

    //登录手机号后四位
    public static String getUserPhoneLast(Context context) {
        // Read from PrefsUtil, not UserPrefs2 like the other profile getters; returns "" when
        // absent.
        return PrefsUtil.getString(context, "user_phone_last", "");
    }

    /**
     * @return 登陆啦返回true，没登录返回false，跳到键登录界面
     */
    public static boolean requireLogin(Context context) {
        // An absent flag defaults to 0, which counts as logged out. Any non-zero value counts as
        // logged in.
        int isLogin = PrefsUtil.getInt(context, "isLogin", 0);
        if (isLogin == 0) {
            // Posts "one_login" on the default EventBus for whatever subscriber handles it, then
            // applies a window transition. The cast means a non-Activity context throws
            // ClassCastException on this branch before false is returned.
            EventBus.getDefault().post(new HaoEvent("one_login"));
            ((Activity) context).overridePendingTransition(0, R.anim.push_bottom_in);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 判断用户是否登录
     *
     * @return 已登录返回true，其他情况返回false
     */
    public static boolean isLoggedInStrict(Context context) {
        // Identical to isLoggedIn: both return UserPrefs2.isLogin.
        return UserPrefs2.isLogin(context);
    }

    //获取orientationbean实体类
    public final static OrientationBean getOrientationBean(Context context) {
        // Builds a snapshot of the stored cycle, pregnancy and tube profile. Every field is a
        // String, numbers are turned into text with + "", and nothing is written back to
        // preferences.
        OrientationBean orientationBean = new OrientationBean();
        orientationBean.preg_pre_timespan = UserPrefs2.getString(context, "preg_pre_timespan", "");
        // A missing record date yields "0" rather than "".
        orientationBean.preg_pre_record_date = UserPrefs2.getLong(context, "preg_pre_timespan_date", 0L) + "";
        orientationBean.phase = UserPrefs2.getInt(context, "user_stage", 0) + "";
        orientationBean.menst_day_count = UserPrefs2.getMenstDayCount(context) + "";
        // Min and max default to 5 days each. The regularity flag below compares the two converted
        // strings, so when neither is stored both are "5" and the period length counts as regular
        // ("1").
        orientationBean.menst_day_count_min = UserPrefs2.getMenstDayCountMin(context, 5) + "";
        orientationBean.menst_day_count_max = UserPrefs2.getMenstDayCountMax(context, 5) + "";
        if (orientationBean.menst_day_count_min.equals(orientationBean.menst_day_count_max)) {
            orientationBean.menst_day_count_regular = "1";
        } else {
            orientationBean.menst_day_count_regular = "0";
        }
        orientationBean.menst_cycle_days = UserPrefs2.getMenstCycleDays(context) + "";
        // Same rule for cycle length, with a default of 28: a min of "28" and a max of "30" give
        // "0", and equal values give "1".
        orientationBean.menst_cycle_min = UserPrefs2.getMenstCycleMin(context, 28) + "";
        orientationBean.menst_cycle_max = UserPrefs2.getMenstCycleMax(context, 28) + "";
        if (orientationBean.menst_cycle_min.equals(orientationBean.menst_cycle_max)) {
            orientationBean.menst_cycle_regular = "1";
        } else {
            orientationBean.menst_cycle_regular = "0";
        }
        // Operator precedence makes the division by 1000 happen before the string concatenation.
        // Integer division drops any remainder, so 1500 becomes "1".
        orientationBean.menst_last_date = AppUtil.parseTime(UserPrefs2.getLastMenstDate(context)) / 1000L + "";
        orientationBean.beiyun_date = UserPrefs2.getString(context, "beiyun_date", "");
        orientationBean.phase_second = UserPrefs2.getString(context, "user_phase_second", "");
        orientationBean.yuchan_date = UserPrefs2.getString(context, "yu_chang_count_down", "");
        orientationBean.true_yuchan_date = UserPrefs2.getString(context, "true_yuchan_date", "");
        // The stored hospital choice is JSON for HospitalSelectHistory, and only its id and name
        // are copied, through a HospitalBean, into the snapshot. An empty string, a null parse
        // result or any exception while parsing leaves tube_hospital and tube_hospital_id as
        // OrientationBean initializes them.
        String tubeHospitalInfo = UserPrefs2.getString(context, "tube_hospital_info", "");
        if (!TextUtils.isEmpty(tubeHospitalInfo)) {
            try {
                HospitalSelectHistory hospitalSelectHistory = JsonUtil.fromJson(tubeHospitalInfo, HospitalSelectHistory.class);
                if (hospitalSelectHistory != null) {
                    HospitalBean tubeHospital = new HospitalBean(hospitalSelectHistory.getHospital_id(), hospitalSelectHistory.getHospital_name());
                    orientationBean.tube_hospital = tubeHospital.getHospital_name();
                    orientationBean.tube_hospital_id = tubeHospital.getHospital_id();
                }
            } catch (Exception ignore) {
            }
        }
        return orientationBean;
    }

    public final static String getOrientationJson(Context context) {
        // Serializes the snapshot into 18 properties whose keys match the bean's field names. Key
        // order follows the addProperty calls.
        OrientationBean orientationBean = getOrientationBean(context);
        JsonObject object = new JsonObject();
        object.addProperty("preg_pre_timespan", orientationBean.preg_pre_timespan);
        object.addProperty("preg_pre_record_date", orientationBean.preg_pre_record_date);
        object.addProperty("phase", orientationBean.phase);
        object.addProperty("phase_second", orientationBean.phase_second);
        object.addProperty("beiyun_date", orientationBean.beiyun_date);
        object.addProperty("menst_day_count", orientationBean.menst_day_count);
        object.addProperty("menst_day_count_regular", orientationBean.menst_day_count_regular);
        object.addProperty("menst_day_count_min", orientationBean.menst_day_count_min);
        object.addProperty("menst_day_count_max", orientationBean.menst_day_count_max);
        object.addProperty("menst_cycle_regular", orientationBean.menst_cycle_regular);
        object.addProperty("menst_cycle_days", orientationBean.menst_cycle_days);
        object.addProperty("menst_cycle_min", orientationBean.menst_cycle_min);
        object.addProperty("menst_cycle_max", orientationBean.menst_cycle_max);
        object.addProperty("menst_last_date", orientationBean.menst_last_date);
        object.addProperty("yuchan_date", orientationBean.yuchan_date);
        object.addProperty("true_yuchan_date", orientationBean.true_yuchan_date);
        object.addProperty("tube_hospital", orientationBean.tube_hospital);
        object.addProperty("tube_hospital_id", orientationBean.tube_hospital_id);
        return object.toString();
    }

    public final static String getOrientationJsonPhase4(Context context) {
        // Same 18 properties as getOrientationJson, except that phase is always "4". Only the
        // local bean is overwritten, so the stored "user_stage" value stays unchanged.
        OrientationBean orientationBean = getOrientationBean(context);
        JsonObject object = new JsonObject();
        object.addProperty("preg_pre_timespan", orientationBean.preg_pre_timespan);
        object.addProperty("preg_pre_record_date", orientationBean.preg_pre_record_date);
        orientationBean.phase = "4";
        object.addProperty("phase", orientationBean.phase);
        object.addProperty("phase_second", orientationBean.phase_second);
        object.addProperty("beiyun_date", orientationBean.beiyun_date);
        object.addProperty("menst_day_count", orientationBean.menst_day_count);
        object.addProperty("menst_day_count_regular", orientationBean.menst_day_count_regular);
        object.addProperty("menst_day_count_min", orientationBean.menst_day_count_min);
        object.addProperty("menst_day_count_max", orientationBean.menst_day_count_max);
        object.addProperty("menst_cycle_regular", orientationBean.menst_cycle_regular);
        object.addProperty("menst_cycle_days", orientationBean.menst_cycle_days);
        object.addProperty("menst_cycle_min", orientationBean.menst_cycle_min);
        object.addProperty("menst_cycle_max", orientationBean.menst_cycle_max);
        object.addProperty("menst_last_date", orientationBean.menst_last_date);
        object.addProperty("yuchan_date", orientationBean.yuchan_date);
        object.addProperty("true_yuchan_date", orientationBean.true_yuchan_date);
        object.addProperty("tube_hospital", orientationBean.tube_hospital);
        object.addProperty("tube_hospital_id", orientationBean.tube_hospital_id);
        return object.toString();
    }

    public static String getSystemName(Context context) {
        // A constant "Android"; the context is not consulted.
        String systemName = "Android";
        return systemName;
    }

    public static String getDeviceInfoJson(Activity activity) {
        JsonObject object = new JsonObject();
        // deviceID and imei go through the same permission check and TelephonyManager.getDeviceId
        // call, so both are "" together when READ_PHONE_STATE is not granted. An Activity is
        // required because getScreenResolution reads its window.
        object.addProperty("deviceID", getDeviceId(activity));
        object.addProperty("deviceType", getDeviceModel(activity));
        object.addProperty("systemName", getSystemName(activity));
        object.addProperty("systemVersion", getSystemVersion(activity));
        object.addProperty("resolution", getScreenResolution(activity));
        object.addProperty("imei",getImei(activity));
        return object.toString();
    }


    public static String getAppInfoJson(Context context) {
        // Any exception while building, such as one from DeviceIdProvider, makes the method return
        // "" instead of JSON, so callers must handle an empty string. app_devname carries the
        // device model and app_devtype the fixed system name.
        try {
            JsonObject object = new JsonObject();
            object.addProperty("app_version", AppUtil.getVersionName(context));
            object.addProperty("app_devname", getDeviceModel(context));
            object.addProperty("app_devtype", getSystemName(context));
            object.addProperty("app_devver", getSystemVersion(context));
            object.addProperty("app_devid", DeviceIdProvider.getInstance(context).getDeviceUuid().toString());//安卓id
            object.addProperty("getui_cid",UserPrefs2.getString(context,"getui_push_cid",""));
            object.addProperty("app_location",PrefsUtil.getString(context,"local_province_city",""));
            return object.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceId(Context context) {
        // The permission check comes before getDeviceId because the platform throws
        // SecurityException when READ_PHONE_STATE is missing. In that case "" is returned instead.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        return tm.getDeviceId();
    }

    public static String getDeviceModel(Context context) {
        String model = android.os.Build.MODEL;
        return model;
    }

    public static String getSystemVersion(Context context) {
        return android.os.Build.VERSION.RELEASE;
    }

    public static String getScreenResolution(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // Filled from the Activity's default display. The result is "width*height" in pixels, for
        // example "1080*1920".
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static String getImei(Activity activity) {
        // Same permission guard and the same call as getDeviceId, so both return the same value.
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        return tm.getDeviceId();
    }

    /**
     * 下载文件
     *
     * @param url 下载地址
     */
    public static void startDownloadService(Context mContext, String url, String fileName, String fileDes, int fileType) {
        // An explicit intent for DownloadService; the URL travels in its DOWNLOAD_URL extra.
        Intent intent = new Intent(mContext, DownloadService.class);
        intent.putExtra(DownloadService.DOWNLOAD_URL, url);
        mContext.startService(intent);
    }

    /**
     * 获取当前经期的第几天
     */
    public static int getCurrentCycleDay(Context context) {
        // The day count between today and the last period start is taken as an absolute value, so
        // the sign returned by getDaysFromToday does not matter. A stored cycle length of 0
        // becomes 28.
        Date dateB = MenstrualCycleUtil.getLastMenstDate(context);
        int distance = AppUtil.getDaysFromToday(AppUtil.formatDate(dateB));
        int realDistance = Math.abs(distance);
        int cycle_days = UserPrefs2.getMenstCycleDays(context);
        if (cycle_days == 0) {
            cycle_days = 28;
        }
        // The result counts down: it is the cycle length minus the days elapsed in the current
        // cycle. With the last period 30 days ago and a 28-day cycle, 30 % 28 = 2, so it returns
        // 26. Exactly 28 days ago gives remainder 0 and returns 28, so with a positive length the
        // value lies between 1 and the length.
        int currentCycleDay = realDistance % cycle_days;
        currentCycleDay = cycle_days - currentCycleDay;
        while (currentCycleDay < 0) {
            currentCycleDay += cycle_days;
        }
        return currentCycleDay;
    }

    /**
     * 获取排卵日
     */
    public static int getOvulationDay(Context context) {
        int currentCycleDay = getCurrentCycleDay(context);
        // Uses the average of getCycleMin and getCycleMax, not getMenstCycleDays as
        // getCurrentCycleDay does. The half is rounded up, so 26 and 31 give ceil(28.5) = 29. If
        // both are 0 the average falls back to 28.
        int cycle_min = UserPrefs2.getCycleMin(context);
        int cycle_max = UserPrefs2.getCycleMax(context);
        int cycle_days = (int) Math.ceil((cycle_min + cycle_max) / 2.0);
        if (cycle_days == 0) {
            cycle_days = 28;
        }
        int ovulationDay = -1;
        // Reading getCurrentCycleDay as the days left in the cycle, this counts the days until the
        // point 14 days before the next expected period, wrapping into the next cycle once that
        // point is past. For example, 26 days left gives 12, and 10 days left with a 29-day
        // average gives 10 + 29 - 14 = 25.
        if (currentCycleDay >= 14) {
            ovulationDay = currentCycleDay - 14;
        } else {
            ovulationDay = currentCycleDay + cycle_days - 14;
        }
        while (ovulationDay < 0) {
            ovulationDay += cycle_days;
        }

        return ovulationDay;
    }

    public static long getCycleStartTimestamp(Context context) {
        int currentCycleDay = getCurrentCycleDay(context);
        long todayTimestamp = AppUtil.getTimeMillis(AppUtil.getToday()) / 1000l;
        // Steps back from the start of today by the part of the cycle already used. With today's
        // start at T, current cycle day 26 and a stored 28-day cycle, the result is T + 26 *
        // oneDaySeconds - 28 * oneDaySeconds = T - 2 days. Today's value is divided by 1000 first,
        // so it must share a unit with AppConstants.oneDaySeconds. A stored cycle length of 0
        // falls back to 28 days, as in getCurrentCycleDay.
        int cycleDays = UserPrefs2.getMenstCycleDays(context);
        if (cycleDays == 0) {
            cycleDays = 28;
        }
        long cycleStartTimestamp = currentCycleDay * AppConstants.oneDaySeconds + todayTimestamp - cycleDays * AppConstants.oneDaySeconds;
        return cycleStartTimestamp;
    }

    /**
     * 获取受孕几率
     */
    public static int getConceptionRate(Context context) {
        int conceptionRate = 0;
        boolean isLuteal = false;
        int currentDay = 0;

        int ovulationDay = getOvulationDay(context);
        int currentCycleDay = getCurrentCycleDay(context);
        // cycle is the stored length minus the days left, which is the number of days elapsed in
        // this cycle. While those are at most menstDay the rate is 0; for example, 5 period days
        // with 3 elapsed returns 0. A stored length of 0 makes cycle negative, which also returns
        // 0 for any non-negative period length.
        int cycle = UserPrefs2.getMenstCycleDays(context) - currentCycleDay;
        int menstDay = UserPrefs2.getMenstDayCount(context);

        if (cycle <= menstDay) return 0;

        // Picks the side of the ovulation point. In the first branch currentDay is the number of
        // days until ovulation. Otherwise it is the stored length minus ovulationDay, which counts
        // the days since ovulation when that length equals the average used by getOvulationDay.
        // For example, a 28-day cycle with 10 days left gives ovulationDay 24 and currentDay 4, on
        // the luteal side.
        if (ovulationDay <= currentCycleDay) {
            isLuteal = false;
            currentDay = ovulationDay;
        } else {
            currentDay = UserPrefs2.getMenstCycleDays(context) - ovulationDay;
            isLuteal = true;
        }
        // Equal cycle min and max select the first pair of tables, and unequal ones the second.
        // Each table maps currentDay to a fixed entry that is returned as is, and any day without
        // a case leaves 0. For example, a regular cycle before ovulation with currentDay 2 returns
        // 493.
        if (UserPrefs2.getCycleMin(context) == UserPrefs2.getCycleMax(context)) {
            if (!isLuteal) {
                // Covers days 0 to 11; 12 or more returns 0.
                switch (currentDay) {
                    case 0:
                        conceptionRate = 582;
                        break;
                    case 1:
                        conceptionRate = 564;
                        break;
                    case 2:
                        conceptionRate = 493;
                        break;
                    case 3:
                        conceptionRate = 396;
                        break;
                    case 4:
                        conceptionRate = 293;
                        break;
                    case 5:
                        conceptionRate = 193;
                        break;
                    case 6:
                        conceptionRate = 111;
                        break;
                    case 7:
                        conceptionRate = 60;
                        break;
                    case 8:
                        conceptionRate = 29;
                        break;
                    case 9:
                        conceptionRate = 13;
                        break;
                    case 10:
                        conceptionRate = 6;
                        break;
                    case 11:
                        conceptionRate = 4;
                        break;
                    default:
                        break;
                }
            } else {
                // Covers days 1 to 15; day 0 or day 16 and beyond returns 0.
                switch (currentDay) {
                    case 1:
                        conceptionRate = 557;
                        break;
                    case 2:
                        conceptionRate = 504;
                        break;
                    case 3:
                        conceptionRate = 432;
                        break;
                    case 4:
                        conceptionRate = 350;
                        break;
                    case 5:
                        conceptionRate = 272;
                        break;
                    case 6:
                        conceptionRate = 214;
                        break;
                    case 7:
                        conceptionRate = 164;
                        break;
                    case 8:
                        conceptionRate = 130;
                        break;
                    case 9:
                        conceptionRate = 101;
                        break;
                    case 10:
                        conceptionRate = 79;
                        break;
                    case 11:
                        conceptionRate = 61;
                        break;
                    case 12:
                        conceptionRate = 50;
                        break;
                    case 13:
                        conceptionRate = 43;
                        break;
                    case 14:
                        conceptionRate = 36;
                        break;
                    case 15:
                        conceptionRate = 34;
                        break;
                    default:
                        break;
                }
            }

        } else {
            if (!isLuteal) {
                // Covers days 0 to 15.
                switch (currentDay) {
                    case 0:
                        conceptionRate = 416;
                        break;
                    case 1:
                        conceptionRate = 411;
                        break;
                    case 2:
                        conceptionRate = 386;
                        break;
                    case 3:
                        conceptionRate = 337;
                        break;
                    case 4:
                        conceptionRate = 282;
                        break;
                    case 5:
                        conceptionRate = 221;
                        break;
                    case 6:
                        conceptionRate = 161;
                        break;
                    case 7:
                        conceptionRate = 111;
                        break;
                    case 8:
                        conceptionRate = 75;
                        break;
                    case 9:
                        conceptionRate = 47;
                        break;
                    case 10:
                        conceptionRate = 29;
                        break;
                    case 11:
                        conceptionRate = 17;
                        break;
                    case 12:
                        conceptionRate = 9;
                        break;
                    case 13:
                        conceptionRate = 4;
                        break;
                    case 14:
                        conceptionRate = 4;
                        break;
                    case 15:
                        conceptionRate = 3;
                        break;
                    default:
                        break;
                }
            } else {
                // Covers days 1 to 16; day 0 returns 0.
                switch (currentDay) {
                    case 1:
                        conceptionRate = 404;
                        break;
                    case 2:
                        conceptionRate = 379;
                        break;
                    case 3:
                        conceptionRate = 346;
                        break;
                    case 4:
                        conceptionRate = 311;
                        break;
                    case 5:
                        conceptionRate = 271;
                        break;
                    case 6:
                        conceptionRate = 232;
                        break;
                    case 7:
                        conceptionRate = 196;
                        break;
                    case 8:
                        conceptionRate = 168;
                        break;
                    case 9:
                        conceptionRate = 141;
                        break;
                    case 10:
                        conceptionRate = 121;
                        break;
                    case 11:
                        conceptionRate = 105;
                        break;
                    case 12:
                        conceptionRate = 93;
                        break;
                    case 13:
                        conceptionRate = 84;
                        break;
                    case 14:
                        conceptionRate = 77;
                        break;
                    case 15:
                        conceptionRate = 73;
                        break;
                    case 16:
                        conceptionRate = 71;
                        break;
                    default:
                        break;
                }
            }
        }
        return conceptionRate;
    }

    //记录用户每天使用的时长
    public static void recordDayUsage(long appStartTime) {
        // Credits the session from appStartTime to now per calendar day. If the start falls on an
        // earlier date, the time up to today's start goes to the start date and the rest goes to
        // today. For example, a start at 23:50 and a resume at 00:20 credit 10 minutes to the
        // start date and 20 to today. A gap spanning several midnights credits everything before
        // today's start to the start date.
        String startDay = AppUtil.formatTimestamp(appStartTime);
        String currentDay = AppUtil.getCurrentDate();

        long appOnResumeTime = AppUtil.getCurrentTime();

        if (appOnResumeTime > appStartTime) {
            if (!startDay.equals(currentDay)) {
                long tomorrowBegin = AppUtil.getDayStartTime(currentDay);
                saveDayUsage(startDay, tomorrowBegin - appStartTime);
                saveDayUsage(currentDay, appOnResumeTime - tomorrowBegin);
            } else {
                saveDayUsage(startDay, appOnResumeTime - appStartTime);
            }
        } else {
            // A clock at or before the start records 0, which still creates a row for the start
            // date if none exists.
            saveDayUsage(startDay, 0);
        }
    }

    /**
     * 保存用户每天使用总时长
     */
    public static void saveDayUsage(String date, long duartion) {
        // Rows are matched by the exact date string that recordDayUsage formats. When several rows
        // share a date, only the first is updated, and a null first element makes the call do
        // nothing.
        List<DayUseDB> usedList = DataSupport.where("date =?", date).find(DayUseDB.class);
        if (!AppUtil.isEmpty(usedList)) {
            DayUseDB usedDB = usedList.get(0);
            if (usedDB != null) {
                long currentDuration = usedDB.getDurtion();
                currentDuration += duartion;
                usedDB.setDurtion(currentDuration);
                usedDB.save();

            }

        } else {
            // The first usage of a date inserts a new row holding the given duration.
            DayUseDB dayUsedBean = new DayUseDB();
            dayUsedBean.setDurtion(duartion);
            dayUsedBean.setDate(date);
            dayUsedBean.save();
        }
    }

    //上传用户每天使用的数据
    public static void uploadDayUsage(final Activity context) {
        //查询数据库
        List<DayUseDB> usedList = DataSupport.findAll(DayUseDB.class);
        // Each row not dated today is sent in its own request. Today's row is skipped because it
        // can still grow.
        if (!AppUtil.isEmpty(usedList)) {
            for (final DayUseDB dayUseDB : usedList) {
                if (!AppUtil.getCurrentDate().equals(dayUseDB.getDate())) {
                    HashMap<String, String> params = new HashMap<>();
                    String accessToken = UserPrefs2.getString(context, "user_accesstoken", "");
                    params.put("accesstoken", accessToken);
                    // The date is held in a final local so that the callback deletes by the
                    // uploaded row's date.
                    final String date = dayUseDB.getDate();
                    params.put("run_second", dayUseDB.getDurtion() + "");
                    params.put("devive_id", UserUtil.getDeviceId(context));
                    params.put("devive_type", UserUtil.getDeviceModel(context));
                    String url = UrlBuilder.build("api/new/level/record", new String[0]);
                    // Requests are asynchronous, and rows are deleted only in onSuccess. A failed
                    // or errored upload therefore leaves the row to be sent on a later call.
                    // deleteAll by date removes every row with that date, not just this one.
                    RequestManager.requestWithParams(
                            BaseFeed.class,
                            context.getApplicationContext(),
                            url,
                            params,
                            TAG,
                            new ResponseCallback() {
                                @Override
                                public <T extends BaseFeed> void onSuccess(T responseFeed) {
                                    DataSupport.deleteAll(DayUseDB.class, "date =?", date);
                                }

                                @Override
                                public <T extends BaseFeed> void onFail(T responseFeed) {
                                }

                                @Override
                                public void onError(VolleyError error) {

                                }
                            }
                    );
                }
            }
        }
    }

    /**
     * 修改试管 second_phase
     */
    public static void updateTubePhase(final Context context, final String tempPhase) {
        HashMap<String, String> params = new HashMap<String, String>();
        String accessToken = UserPrefs2.getString(context, "user_accesstoken", "");
        params.put("accesstoken", accessToken);
        params.put("p1", "3");
        // An empty phase shows a toast and returns before any request is made.
        if (!TextUtils.isEmpty(tempPhase)) {
            params.put("phase_second", tempPhase);
        } else {
            ToastUtil.show(context, "请选择所处试管阶段");
            return;
        }
        String url = UrlBuilder.build("api/v1/user/updatePhase", new String[0]);
        // The stored "user_phase_second" changes only on success, but every outcome posts
        // "event_tube_updata". Listeners therefore refresh after a failure too and see the old
        // value.
        RequestManager.requestWithParams(
                BaseFeed.class,
                context.getApplicationContext(),
                url,
                params,
                TAG,
                new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T responseFeed) {
                        ToastUtil.show(context, context.getResources().getString(R.string.update_success));
                        UserPrefs2.putString(context, "user_phase_second", tempPhase);
                        EventBus.getDefault().post(new HaoEvent("event_tube_updata"));
                    }

                    @Override
                    public <T extends BaseFeed> void onFail(T responseFeed) {
                        ToastUtil.show(context, context.getResources().getString(R.string.update_fail));
                        EventBus.getDefault().post(new HaoEvent("event_tube_updata"));
                    }

                    @Override
                    public void onError(VolleyError error) {
                        ToastUtil.show(context, context.getResources().getString(R.string.post_fail));
                        EventBus.getDefault().post(new HaoEvent("event_tube_updata"));
                    }
                }
        );

    }

    public static void updateTubeStage(final Context context, final String tempPhase, final String userId) {
        // userId is sent as period_id, and stage_id is derived from tempPhase through
        // TestTubeFragment.getStageId. Unlike updateTubePhase, there is no empty check and no
        // toast.
        HashMap<String, String> params = new HashMap<String, String>();
        String accessToken = UserPrefs2.getString(context, "user_accesstoken", "");
        params.put("accesstoken", accessToken);
        params.put("period_id", userId);
        params.put("now_stage", tempPhase);
        params.put("stage_id", TestTubeFragment.getStageId(tempPhase));
        String url = UrlBuilder.build("api/new/bingcheng/update_tubebaby_period", new String[0]);
        RequestManager.requestWithParams(
                BaseFeed.class,
                context.getApplicationContext(),
                url,
                params,
                TAG,
                new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T responseFeed) {
                        // Stores the derived stage id, not tempPhase itself, under the same key
                        // that updateTubePhase fills with the raw value. All three callbacks post
                        // the same refresh event.
                        UserPrefs2.putString(context, "user_phase_second", TestTubeFragment.getStageId(tempPhase));
                        EventBus.getDefault().post(new HaoEvent("event_tube_updata"));
                    }

                    @Override
                    public <T extends BaseFeed> void onFail(T responseFeed) {
                        EventBus.getDefault().post(new HaoEvent("event_tube_updata"));
                    }

                    @Override
                    public void onError(VolleyError error) {
                        EventBus.getDefault().post(new HaoEvent("event_tube_updata"));
                    }
                }
        );
    }

    /**
     * 从服务器获取试管检查项目并缓存到本地
     */
    public static void fetchTubeCollocate(final Context context) {
        // Fetches only until one success: being offline or an already non-empty
        // "tube_take_collocate" flag skips the request.
        if (!AppUtil.isNetworkAvailable(context)) {
            return;
        }
        String take = UserPrefs2.getString(context, "tube_take_collocate", "");
        if (!TextUtils.isEmpty(take)) {
            return;
        }

        String url = UrlBuilder.build("api/v1/user/categorys_new?from=android", new String[0]);
        RequestManager.request(
                JianChaJiaGuoAllFeed.class,
                context.getApplicationContext(),
                url,
                TAG,
                new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T responseFeed) {
                        JianChaJiaGuoAllFeed feed = (JianChaJiaGuoAllFeed) responseFeed;
                        if (feed != null && !AppUtil.isEmpty(feed.data)) {
                            for (JianChaJieGuoBean item : feed.data) {
                                // Each item is cached as JSON text under "tube_item_data" plus the
                                // hash of its key. checkOfflineVersion and syncCategoryData use a
                                // separate "check_result" prefix, keyed on the item name.
                                DataCache.saveString(context, "tube_item_data" + item.getKey().hashCode(), JsonUtil.toJson(item));
                            }
                        }
                        // The flag is set on any success, even with empty data, so later calls
                        // stop fetching. onFail and onError leave it empty, and the next call
                        // retries.
                        UserPrefs2.putString(context, "tube_take_collocate", "ok");
                    }

                    @Override
                    public <T extends BaseFeed> void onFail(T responseFeed) {
                    }

                    @Override
                    public void onError(VolleyError error) {
                    }
                }
        );

    }

    public static void logout2(Context context) {
        // An exception while unbinding push or logging out of chat is swallowed, and local data is
        // still cleared. An exception in any other step is swallowed and skips every later step.
        // The caller gets no signal either way.
        try {
            MenstrualCycleUtil.reset();
            // Read before UserPrefs2.clearUserInfo because the push alias is built from it.
            String userId = UserPrefs2.getString(context, "user_id", "");

            try {
                // One push unbinding path runs, chosen by RomUtil's device checks. Chat logout
                // sits in the same try, so an exception from the push call also skips it.
                if (RomUtil.isHuawei()) {
                    HMSAgent.Push.deleteToken(UserPrefs2.getString(context, "huawei_push_token", ""));
                } else if (RomUtil.isXiaomi()) {
                    com.xiaomi.mipush.sdk.MiPushClient.unregisterPush(context);
                } else {
                    PushManager.getInstance().unBindAlias(context, AppUtil.getPushAlias(userId), true);
                }

                RongIMClient.getInstance().logout();
            } catch (Exception ignore) {
            }
            UserPrefs2.clearUserInfo(context);
            ChatCacheUtil.clear(context);
            UserDataCleaner.clear(context);
            AlarmScheduler.cancelAll(context);
        } catch (Exception ignore) {

        }
    }

    /**
     * 离线数据 如果与本地不一致 请求新数据更新本地
     */
    public static void checkOfflineVersion(final Context context) {
        // Sends an empty parameter map; all of the decision logic runs in onSuccess.
        HashMap<String, String> param = new HashMap<String, String>();
        String url = UrlBuilder.build("api/v1/cache/version", new String[0]);
        RequestManager.requestWithParams(
                OffLineVersionFeed.class,
                context.getApplicationContext(),
                url,
                param,
                TAG,
                new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T responseFeed) {
                        OffLineVersionFeed feed = (OffLineVersionFeed) responseFeed;
                        if (feed != null && feed.data != null) {
                            OffLineVersionFeed localData = DataCache.read(context, OffLineVersionFeed.class, "offline_version");
                            if (localData != null && localData.data != null) {
                                // A cached check_result that matches the server's means there is
                                // nothing to do. A different value triggers a full download
                                // through syncCategoryData.
                                if (localData.data.check_result.equals(feed.data.check_result)) {
                                } else {
                                    syncCategoryData(feed, context);
                                }
                            } else {
                                // With no cached version, a server version equal to the bundled
                                // AppConstants.dataVersion seeds the cache from
                                // AppConstants.symptomTreeJson without a network fetch, saving the
                                // version before the items. Otherwise the data is downloaded.
                                if (AppConstants.dataVersion.equals(feed.data.check_result)) {
                                    DataCache.saveObject(context, "offline_version", feed);
                                    JianChaJiaGuoAllFeed localDataTrees = JsonUtil.fromJson(AppConstants.symptomTreeJson, JianChaJiaGuoAllFeed.class);
                                    for (JianChaJieGuoBean item : localDataTrees.data) {
                                        DataCache.saveObject(context, "check_result" + item.getName().hashCode(), item);
                                    }
                                } else {
                                    syncCategoryData(feed, context);
                                }
                            }
                        }
                    }

                    @Override
                    public <T extends BaseFeed> void onFail(T responseFeed) {
                    }

                    @Override
                    public void onError(VolleyError error) {
                    }
                }
        );
    }

    /**
     * 直接从网上获取数据
     */
    public static void syncCategoryData(final OffLineVersionFeed offLineVersion, final Context context) {
        // When offline nothing is saved, so the cached version stays unchanged and the next
        // checkOfflineVersion call tries again.
        if (!AppUtil.isNetworkAvailable(context)) {
            return;
        }
        String url = UrlBuilder.build("api/v1/user/categorys?from=android", new String[0]);
        RequestManager.request(
                JianChaJiaGuoAllFeed.class,
                context,
                url,
                TAG,
                new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T responseFeed) {
                        JianChaJiaGuoAllFeed feed = (JianChaJiaGuoAllFeed) responseFeed;
                        if (feed != null && !AppUtil.isEmpty(feed.data)) {
                            for (JianChaJieGuoBean item : feed.data) {
                                DataCache.saveObject(context, "check_result" + item.getName().hashCode(), item);
                            }
                            // The version is saved only after every item and only when the
                            // response has data. An empty or failed response keeps the old
                            // version, so a later check repeats the download.
                            DataCache.saveObject(context, "offline_version", offLineVersion);
                        }
                    }

                    @Override
                    public <T extends BaseFeed> void onFail(T responseFeed) {
                    }

                    @Override
                    public void onError(VolleyError error) {
                    }
                }
        );
    }

    /***
     * 根据等级返回透明度比例
     */
    public static float getAlphaForLevel(int level) {
        // Levels 0 to 21 map to alpha values rising from 0.00 to 0.98. Any other level, negative
        // or 22 and above, keeps 1.00. For example, level 10 gives 0.47.
        float alpha = 1.00f;
        switch (level) {
            case 0:
                alpha = (float) 0.00;
                break;
            case 1:
                alpha = (float) 0.05;
                break;
            case 2:
                alpha = (float) 0.09;
                break;
            case 3:
                alpha = (float) 0.14;
                break;
            case 4:
                alpha = (float) 0.19;
                break;
            case 5:
                alpha = (float) 0.23;
                break;
            case 6:
                alpha = (float) 0.28;
                break;
            case 7:
                alpha = (float) 0.33;
                break;
            case 8:
                alpha = (float) 0.37;
                break;
            case 9:
                alpha = (float) 0.42;
                break;
            case 10:
                alpha = (float) 0.47;
                break;
            case 11:
                alpha = (float) 0.51;
                break;
            case 12:
                alpha = (float) 0.56;
                break;
            case 13:
                alpha = (float) 0.60;
                break;
            case 14:
                alpha = (float) 0.65;
                break;
            case 15:
                alpha = (float) 0.70;
                break;
            case 16:
                alpha = (float) 0.74;
                break;
            case 17:
                alpha = (float) 0.79;
                break;
            case 18:
                alpha = (float) 0.84;
                break;
            case 19:
                alpha = (float) 0.88;
                break;
            case 20:
                alpha = (float) 0.93;
                break;
            case 21:
                alpha = (float) 0.98;
                break;
        }
        return alpha;
    }

    /***
     * 根据等级返回对应的状态码
     */
    public static int getLevelCode(int level) {
        // Codes fall as the level rises, covering one or two levels each: 0 gives 0, 1 and 2 give
        // 12, 3 gives 11, and so on down to 16 and 17, which give 2. Any other level, negative or
        // 18 and above, keeps 1. For example, level 9 gives 7.
        int code = 1;
        switch (level) {
            case 0:
                code = 0;
                break;
            case 1:
            case 2:
                code = 12;
                break;
            case 3:
                code = 11;
                break;
            case 4:
            case 5:
                code = 10;
                break;
            case 6:
                code = 9;
                break;
            case 7:
            case 8:
                code = 8;
                break;
            case 9:
                code = 7;
                break;
            case 10:
            case 11:
                code = 6;
                break;
            case 12:
                code = 5;
                break;
            case 13:
            case 14:
                code = 4;
                break;
            case 15:
                code = 3;
                break;
            case 16:
            case 17:
                code = 2;
                break;
        }
        return code;
    }
}
