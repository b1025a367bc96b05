/*
 * Sets up process-wide services once at startup, then stays registered on the default EventBus for
 * the life of the process. onCreate runs in a fixed order: local storage and image loaders, then
 * user and deep-link registries, third-party SDKs, push and chat, and finally alarms.
 * getDaoSession lazily opens one shared greenDAO session tied to the application context. The
 * event handler opens one-click login whenever a one_login event is posted from anywhere in the
 * app.
 */
package cn.velrenex;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import chatdao.DaoMaster;
import chatdao.DaoSession;

import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.ui.activity.login.OneClickLoginActivity;
import cn.velrenex.util.AlarmScheduler;
import cn.velrenex.util.AppUtil2;
import cn.velrenex.util.MLinkRegistry;
import cn.velrenex.util.PeriodAlarmScheduler;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.UserUtil;
import cn.velrenex.util.chat.ChatCenterCallback;
import cn.velrenex.widget.calendar.calutil.MenstrualCycleUtil;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/**
 * 应用入口: 初始化数据库、图片加载、第三方SDK, 并处理需要登录的事件
 */
public class VelrenexApplication extends Application {

    /**
     * The greenDAO database file name. Changing it opens a new, empty database instead of the
     * existing one.
     */
    private static final String DB_NAME = "velrenex_db";

    private static DaoSession daoSession;
    private static Context daoContext;   // 打开数据库时的Application

    @Override
    public void onCreate() {
        super.onCreate();
        // 本地数据库(LitePal)和图片加载
        LitePal.initialize(this);
        try {
            // Only NullPointerException is caught. Any other failure from Fresco.initialize still
            // aborts onCreate.
            Fresco.initialize(this);
        } catch (NullPointerException e) {
            // 没有本地库目录(在JVM上运行)时不加载so库
            SoLoader.setInTestMode();
            Fresco.initialize(this);
        }
        // Universal Image Loader uses its default configuration and runs alongside Fresco.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // 向公共模块注册 token、用户 id 和登录检查
        UserUtil.registerUserProviders(this);
        // 深度链接
        MLinkRegistry.registerMLinkHandlers(this);
        // 统计、分享、推送、聊天消息
        AppUtil2.initThirdPartySdks(this);
        PushManager.getInstance().initialize(this);
        ChatCenterCallback.getInstance().init(this);
        // 重启后重新设置保存的提醒闹钟
        AlarmScheduler.rescheduleAll(this);
        // 经期、排卵日前一天的提醒: 月经信息完整时按下次月经(最近一次来潮加一个周期)和下次排卵日设定
        if (UserPrefs2.isMenstrualInfoComplete(this)) {
            // Adds one full cycle to the returned second. For example, with a 28-day cycle this
            // adds 28 × ONE_DAY_SECONDS seconds to getNextMenstSecond.
            long nextMenst = MenstrualCycleUtil.getNextMenstSecond(this)
                    + UserPrefs2.getMenstrualCycle(this) * MenstrualCycleUtil.ONE_DAY_SECONDS;
            // The stored alert dates are in milliseconds, hence the ×1000 on both second-based
            // values. Both are written before PeriodAlarmScheduler is created.
            UserPrefs2.putLongPref(this, UserPrefs2.ALERT_MENSES_DATE, nextMenst * 1000);
            UserPrefs2.putLongPref(this, UserPrefs2.ALERT_OVUL_DATE, MenstrualCycleUtil.getNextOvulationSecond(this) * 1000);
            new PeriodAlarmScheduler(this).rescheduleAlarms();
        }
        // 接收"one_login"事件, 打开一键登录
        EventBus.getDefault().register(this);
    }

    /**
     * 聊天等数据的greenDAO会话, 第一次调用时打开数据库
     */
    public static synchronized DaoSession getDaoSession(Context context) {
        // Reopens the database when the caller's application context differs from the one used
        // last time, replacing the cached session. Because the method is synchronized, two threads
        // never open the database at the same time.
        if (daoSession == null || daoContext != context.getApplicationContext()) {
            daoContext = context.getApplicationContext();
            // A null cursor factory means the default SQLiteOpenHelper cursors are used.
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(daoContext, DB_NAME, null);
            daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
        }
        return daoSession;
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, where startActivity is called.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HaoEvent event) {
        if ("one_login".equals(event.getEventType())) {
            Intent intent = new Intent(this, OneClickLoginActivity.class);
            // NEW_TASK is required because the activity is started from the Application context
            // rather than from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }
}
