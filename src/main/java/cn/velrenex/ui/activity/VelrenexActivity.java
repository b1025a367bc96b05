/*
 * Hosts the app's five-tab main screen: it builds the bottom tab host, replaces each tab's click
 * behaviour with its own handler, and opens other screens from the pinned message and from push
 * payloads. Events from the event bus and from the base class's onEventComming switch tabs, update
 * badges, store cycle settings or finish the screen. Each handler that changes tabs also writes
 * currentTab. The tab fragments are looked up by tag in initFragments rather than created here, so
 * any fragment field can be null until its tab has been shown. Lifecycle callbacks share
 * preference-backed state with the back-press exit path: onResume starts the daily usage clock and
 * the exit path stops it.
 */
package cn.velrenex.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import chatdao.ChatDetail;

import cn.velrenex.VelrenexApplication;
import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.common.ui.view.dialog.ConfirmDialog;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.common.util.LogUtil2;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.commonhyb.util.AnalyticsUtil;
import cn.velrenex.commonhyb.util.AppConstants;
import cn.velrenex.commonhyb.util.DeviceIdProvider;
import cn.velrenex.commonhyb.util.PrefsUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.dao.MenstInfoBean;
import cn.velrenex.dao.MessageBean;
import cn.velrenex.dao.event.HomeTabClickEvent;
import cn.velrenex.dao.event.StageSelectEvent;
import cn.velrenex.feed.LevelUpFeed;
import cn.velrenex.ui.activity.advisory.DiseaseAssessmentActivity;
import cn.velrenex.ui.activity.advisory.MyBindDocActivity;
import cn.velrenex.ui.activity.elves.ElvesHomeActivity;
import cn.velrenex.ui.activity.elves.ElvesStrategyActivity;
import cn.velrenex.ui.activity.elves.GuideDoctorActivity;
import cn.velrenex.ui.activity.elves.PregnantToolsActivity;
import cn.velrenex.ui.activity.home.UserCourseActivity;
import cn.velrenex.ui.activity.my.PropCenterActivity;
import cn.velrenex.ui.activity.my.SignInActivity;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.ui.base.ActivityStack;
import cn.velrenex.ui.fragment.GroupFragment;
import cn.velrenex.ui.fragment.HomeFragment;
import cn.velrenex.ui.fragment.HospitalFeedFragment;
import cn.velrenex.ui.fragment.MyInfoFragment;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.util.PushUtil;
import cn.velrenex.util.SobotChatHelper;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.UserUtil;
import cn.velrenex.util.banner.DeepLinkUtil;
import cn.velrenex.util.banner.EventUtil;
import cn.velrenex.util.banner.TabSwitcher;
import cn.velrenex.util.startup.StartupLoader;
import cn.velrenex.view.fragment.FragmentTabHost;
import cn.velrenex.view.fragment.TabInfo;
import cn.magicwindow.MLinkAPIFactory;
import cn.magicwindow.MWConfiguration;
import cn.magicwindow.MagicWindowSDK;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.sobot.chat.SobotApi;
import com.umeng.analytics.MobclickAgent;

import io.rong.imlib.RongIMClient;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.tablemanager.Connector;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class VelrenexActivity extends BaseAppCompatActivity implements TabHost.OnTabChangeListener {
    /**
     * Also used as the request tag, so onStop can cancel every request this screen started.
     */
    public static final String TAG = "VelrenexActivity";

    /**
     * Request code for the runtime permission request.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 1;

    @Bind(R.id.hyb_help_imageview)
    ImageView hyb_help_imageview;

    @Bind(R.id.iv_hand1)
    ImageView iv_hand1;

    @Bind(R.id.iv_hand2)
    ImageView iv_hand2;

    @Bind(R.id.iv_hand3)
    ImageView iv_hand3;

    @Bind(R.id.fl_baby_yd)
    FrameLayout fl_baby_yd;

    @Bind(R.id.fl_main)
    FrameLayout fl_main;

    @Bind(R.id.fl_main_elves)
    FrameLayout fl_main_elves;

    @Bind(R.id.rl_main_elves)
    RelativeLayout rl_main_elves;

    @Bind(R.id.tv_content)
    TextView tv_content;

    @Bind(R.id.tv_enter)
    TextView tv_enter;

    @Bind(R.id.iv_tangtang)
    ImageView iv_tangtang;


    /**
     * Index of the tab this screen last switched to; the tab click handlers compare against it to
     * tell a repeated tap from a switch.
     */
    private int currentTab = 0;
    private HomeFragment homeFragment;
    private HospitalFeedFragment hospitalFragment;
    private GroupFragment groupFragment;
    private MyInfoFragment myFragment;
    private TabInfo tabInfo;
    private FragmentTabHost tabHost;

    /**
     * Kept in a field so the dialog's own confirm and cancel callbacks can dismiss it.
     */
    ConfirmDialog levelUpDialog = null;

    /**
     * Message from the launch JSON or a "notification_elves" event; showElvesMessage renders it
     * and onViewClick decides from it where a tap goes.
     */
    private MessageBean pendingMessage;

    /**
     * Boolean extra carried by the intent this screen sends to itself when exiting; onNewIntent
     * finishes when it finds it.
     */
    private static final String EXTRA_EXIT = "exit";

    //双击返回键退出应用
    private boolean backPressed = true;

    /**
     * Chooses between two tab orders for click handlers, tab-switching events and view tracking;
     * initTabs resets it to false on every rebuild.
     */
    private static boolean alternateTabOrder = false;

    @Override
    protected int getLayoutId() {
        return R.layout.new_main_layout;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected View getHeaderView() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle savedInstanceState) {
        LogUtil2.debug(TAG, "getBundleExtras: ");
    }

    @Override
    protected void initViewsAndEvents() {
        // Steps run in order: the database, then the tabs, then the launch JSON. parseJson can
        // fill the message banner, which relies on the bound views and the tab host already being
        // set up.
        LogUtil2.debug(TAG, "initViewsAndEvents: ");
        //数据库  创建表
        Connector.getDatabase();
        tabInfo = new TabInfo(this);
        initTabs();

        // The selected date is cleared on every start, while the default id is written only when
        // none is stored yet, so it stays stable across launches.
        UserPrefs2.putStringPref(this, "user_select_date", "");
        if ("".equals(UserPrefs2.getStringPref(context, "user_defaultid", ""))) {
            UserPrefs2.putStringPref(context, "user_defaultid", DeviceIdProvider.from(context).getId().toString());
        }
        // Resets the shared notification counter and list that AppConstants holds for the whole
        // app.
        AppConstants.pendingCount = 0;
        AppConstants.notificationBeans.clear();

        //注册eventBus用于接受eventBus消息
        if (!EventBus.getDefault().isRegistered(this)) {
            // The guard is needed because EventBus throws if the same subscriber registers twice.
            EventBus.getDefault().register(this);
        }

        AnalyticsUtil.init(context);
        TabSwitcher.prepareTabState(context);
        TabSwitcher.resetTabState(context);

        // MagicWindow 初始化
        MWConfiguration config = new MWConfiguration(this);
        // The deep-link SDK has to be initialised before the deferred router below is created.
        MagicWindowSDK.initSDK(config);
        // 开启Deferred Deep Link
        MLinkAPIFactory.createAPI(context).deferredRouter();
        // The startup loader's callback only logs a result; nothing here waits for it.
        StartupLoader.start(context, new StartupLoader.Callback() {
            @Override
            public void onResult(int code) {
                Log.i("", "1");
            }

            @Override
            public void onFinish() {
            }
        });
        //检查升级
        checkLevelUp();

        //处理启动Intent中的json数据
        parseJson(getIntent().getStringExtra("json"));

        //申请权限
        requestPermissions();
    }

    /**
     * 底部tab栏初始化
     */
    private void initTabs() {
        // Runs at first start and again on a StageSelectEvent of type 1, rebuilding the tab host
        // from scratch each time.
        alternateTabOrder = false;

        if (alternateTabOrder) {
            fl_main_elves.setVisibility(View.GONE);
            rl_main_elves.setVisibility(View.GONE);
        } else {
            fl_main_elves.setVisibility(View.VISIBLE);
        }

        // The local shadows the field: it keeps the tab that was showing before the rebuild, or 0
        // on first build, so the same tab is restored after clearAllTabs.
        int currentTab = 0;
        if (this.tabHost != null) {
            currentTab = this.tabHost.getCurrentTab();
        }

        tabHost = (FragmentTabHost) findViewById(R.id.tabhost);
        tabHost.setup(context, getSupportFragmentManager(), R.id.contentLayout);
        tabHost.getTabWidget().setDividerDrawable(null);
        tabHost.setOnTabChangedListener(this);
        // Clearing first stops a rebuild from adding a second copy of every tab.
        tabHost.clearAllTabs();
        String[] tags = tabInfo.getTags();
        for (int i = 0; i < tags.length; i++) {
            TabHost.TabSpec tab = tabHost.newTabSpec(tags[i]).setIndicator(tabInfo.getIndicator(context, i));
            // The tag at index i and the class at index i from TabInfo must line up, because
            // initFragments later casts the fragment found under each tag to a fixed type.
            tabHost.addTab(tab, tabInfo.getTabClasses()[i], null);
            // Each pass overwrites the tab host's tag, so after the loop it holds the last index,
            // 4 for five tabs.
            tabHost.setTag(i);
        }
        tabHost.setCurrentTab(currentTab);

        // Setting a click listener on a tab's view replaces its default switching, so every
        // handler below must call setCurrentTab itself. This also requires the widget to have at
        // least five tab views, indices 0 to 4.
        hyb_help_imageview.setOnClickListener(v -> onHelpImageClick(v));
        tabHost.getTabWidget().getChildTabViewAt(0).setOnClickListener(v -> onHomeTabClick(v));

        if (alternateTabOrder) {
            tabHost.getTabWidget().getChildTabViewAt(1).setOnClickListener(v -> onHospitalTabClick(v));
            tabHost.getTabWidget().getChildTabViewAt(2).setOnClickListener(v -> onForumTabClick(v));
            tabHost.getTabWidget().getChildTabViewAt(3).setOnClickListener(v -> onCoachTabClick(v));
        } else {
            // In the default order, index 1 is the forum, index 2 opens ElvesHomeActivity without
            // switching tab, and index 3 is the hospital.
            tabHost.getTabWidget().getChildTabViewAt(1).setOnClickListener(v -> onForumAltTabClick(v));
            tabHost.getTabWidget().getChildTabViewAt(2).setOnClickListener(v -> onElvesTabClick(v));
            tabHost.getTabWidget().getChildTabViewAt(3).setOnClickListener(v -> onHospitalAltTabClick(v));
        }

        tabHost.getTabWidget().getChildTabViewAt(4).setOnClickListener(v -> onMineTabClick(v));


        //首页引导
        if (tabHost.getCurrentTab() == 0 && UserPrefs2.getUserStage(context) == 5 && UserPrefs2.getIntPref(context, "home_baby_yd", 0) == 0) {
            if (homeFragment != null) {
                homeFragment.scrollToTop();
            }
            fl_baby_yd.setVisibility(View.VISIBLE);
            iv_hand1.setVisibility(View.VISIBLE);
        }

        fl_baby_yd.setOnClickListener(v -> onBabyGuideClick(v));
    }

    private void onHelpImageClick(View v) {
        hyb_help_imageview.setVisibility(View.GONE);
        // The view's tag must be set, because toString is called on it. Only the
        // "tab_hos_myservices" tag persists the dismissal; any other tag just hides the image.
        String currentTag = hyb_help_imageview.getTag().toString();
        switch (currentTag) {
            case "tab_hos_myservices":
                UserPrefs2.putStringPref(context, "show_hospital_help_qrcode21", "1");
                AppConstants.showHospitalHelp = false;
                break;
        }
    }

    private void onHomeTabClick(View v) {
        // The event's first argument is a fixed id for the tab, and the flag is true when the
        // tapped tab is already current, for example a second tap on home posts (1, true).
        HomeTabClickEvent.postEvent(1, this.currentTab == 0);
        StatisticsUtil.trackClick(context, "btm_tab", "首页");
        if (homeFragment != null) {
            homeFragment.resetHeadFragment();
        }
        // switchTab is called with a mode of 3 when leaving for a non-"me" tab, and with 0 from
        // onMineTabClick.
        TabSwitcher.switchTab(context, this.tabHost, myFragment, 3);
        this.tabHost.setCurrentTab(0);
        this.currentTab = 0;
        //首页引导
        if (UserPrefs2.getUserStage(context) == 5 && UserPrefs2.getIntPref(context, "home_baby_yd", 0) == 0) {
            if (homeFragment != null) {
                homeFragment.scrollToTop();
            }
            fl_baby_yd.setVisibility(View.VISIBLE);
            iv_hand1.setVisibility(View.VISIBLE);
        }
    }

    private void onHospitalTabClick(View v) {
        HomeTabClickEvent.postEvent(2, this.currentTab == 1);
        StatisticsUtil.trackClick(context, "btm_tab", "好孕医院");
        hyb_help_imageview.setVisibility(View.GONE);
        AppConstants.showHospitalHelp = false;
        TabSwitcher.switchTab(context, this.tabHost, myFragment, 3);
        this.tabHost.setCurrentTab(1);
        this.currentTab = 1;
    }

    private void onForumTabClick(View v) {
        HomeTabClickEvent.postEvent(3, this.currentTab == 2);
        StatisticsUtil.trackClick(context, "btm_tab", "圈子");
        TabSwitcher.switchTab(context, this.tabHost, myFragment, 3);
        this.tabHost.setCurrentTab(2);
        this.currentTab = 2;
    }

    /**
     * Unlike the other tabs, this one stays on the current tab. It opens the consult chat, deletes
     * all coach red-dot rows and sets the "咨询" tab badge to zero.
     */
    private void onCoachTabClick(View v) {
        HomeTabClickEvent.postEvent(4, this.currentTab == 3);
        StatisticsUtil.trackClick(context, "btm_tab", "Coach");
        SobotChatHelper.startConsult(context);
        VelrenexApplication.getDaoSession(context).getCoachRedDao().deleteAll();
        tabHost.setUnReadNum("咨询", 0);
    }

    private void onForumAltTabClick(View v) {
        // Posts the same forum id 3 as onForumTabClick, but checks index 1, which is where the
        // forum sits in this order.
        HomeTabClickEvent.postEvent(3, this.currentTab == 1);
        StatisticsUtil.trackClick(context, "btm_tab", "圈子");
        TabSwitcher.switchTab(context, this.tabHost, myFragment, 3);
        this.tabHost.setCurrentTab(1);
        this.currentTab = 1;
    }

    private void onElvesTabClick(View v) {
        startActivity(new Intent(context, ElvesHomeActivity.class));
        StatisticsUtil.track(context, "elves_index", "click", "", "", "", "elves");
    }

    private void onHospitalAltTabClick(View v) {
        // The hospital id 2 is posted whichever index the tab sits at, here 3 and in the other
        // order 1.
        HomeTabClickEvent.postEvent(2, this.currentTab == 3);
        StatisticsUtil.trackClick(context, "btm_tab", "好孕医院");
        hyb_help_imageview.setVisibility(View.GONE);
        AppConstants.showHospitalHelp = false;
        TabSwitcher.switchTab(context, this.tabHost, myFragment, 3);
        this.tabHost.setCurrentTab(3);
        this.currentTab = 3;
    }

    private void onMineTabClick(View v) {
        // The tap event is posted before the login check, so it still goes out when requireLogin
        // returns false and the tab is left unchanged.
        HomeTabClickEvent.postEvent(5, this.currentTab == 4);
        if (!UserUtil.requireLogin(context)) {
            return;
        }
        StatisticsUtil.trackClick(context, "btm_tab", "我");
        // The "me" fragment has to be looked up before switchTab receives it; it stays null if the
        // tab was never shown.
        if (myFragment == null) {
            this.initFragments();
        }
        TabSwitcher.switchTab(context, this.tabHost, myFragment, 0);
        this.tabHost.setCurrentTab(4);
        this.currentTab = 4;
    }


    private void onBabyGuideClick(View v) {
        // Each tap on the overlay advances one guide step. Stored 0 becomes 1 and shows the second
        // hand, 1 becomes 2 and shows the third, and 2 hides the whole overlay. The preference
        // stays at 2, so later taps only hide it again.
        switch (UserPrefs2.getIntPref(context, "home_baby_yd", 0)) {
            case 0:
                UserPrefs2.putIntPref(context, "home_baby_yd", 1);
                iv_hand1.setVisibility(View.GONE);
                iv_hand2.setVisibility(View.VISIBLE);
                break;
            case 1:
                UserPrefs2.putIntPref(context, "home_baby_yd", 2);
                iv_hand2.setVisibility(View.GONE);
                iv_hand3.setVisibility(View.VISIBLE);
                break;
            case 2:
                iv_hand3.setVisibility(View.GONE);
                fl_baby_yd.setVisibility(View.GONE);
                break;
        }
    }


    @OnClick({R.id.fl_main_elves, R.id.iv_close, R.id.iv_tangtang, R.id.tv_content})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.fl_main_elves:
                startActivity(new Intent(context, ElvesHomeActivity.class));
                StatisticsUtil.track(context, "elves_index", "click", "", "", "", "elves");
                break;
            case R.id.iv_close:
                rl_main_elves.setVisibility(View.GONE);
                StatisticsUtil.track(context, "elves_index", "click", "", "", "", "close");
                break;
            case R.id.tv_content:
            case R.id.iv_tangtang:
                // Builds up to two intents. i0 is the base screen and i1 is an optional screen on
                // top; with both set, startActivities launches them so that i1 shows first and
                // Back returns to i0.
                if (pendingMessage != null && pendingMessage.isElves) {
                    Intent[] mIntents = new Intent[2];
                    Intent i0 = null;
                    Intent i1 = null;
                    // For "elvesCommon", the dayNum value picks the second screen. For example,
                    // dayNum 4 gives ElvesHomeActivity with GuideDoctorActivity on top, while 7
                    // replaces the base with DiseaseAssessmentActivity and adds nothing.
                    if (TextUtils.equals(pendingMessage.category, "elvesCommon")) {
                        i0 = new Intent(context, ElvesHomeActivity.class);
                        switch (pendingMessage.dayNum) {
                            case 2:
                            case 15:
                            case 28:
                                i1 = new Intent(context, SignInActivity.class);
                                break;
                            case 9:
                                // Day 9 adds a screen only for user stage 4; any other stage opens
                                // just ElvesHomeActivity.
                                if (UserPrefs2.getUserStage(context) == 4) {
                                    i1 = new Intent(context, UserCourseActivity.class);
                                }
                                break;
                            case 4:
                            case 20:
                                i1 = new Intent(context, GuideDoctorActivity.class);
                                break;
                            case 3:
                            case 24:
                                i1 = new Intent(context, PregnantToolsActivity.class);
                                break;
                            case 7:
                                i0 = new Intent(context, DiseaseAssessmentActivity.class);
                                break;
                            case 1:
                                i1 = new Intent(context, ElvesStrategyActivity.class);
                                break;
                            default:
                                // An unlisted dayNum uses the message URL as the only screen; with
                                // an empty URL, i0 stays ElvesHomeActivity.
                                if (!TextUtils.isEmpty(pendingMessage.url)) {
                                    i0 = DeepLinkUtil.buildLinkIntent(context, pendingMessage.url, "", "");
                                }
                                break;
                        }
                    } else if (TextUtils.equals(pendingMessage.category, "followUp")) {
                        i0 = new Intent(context, ElvesHomeActivity.class);
                        i1 = new Intent(context, GuideDoctorActivity.class);
                    } else if (TextUtils.equals(pendingMessage.category, "elvesRedPacket")) {
                        i0 = new Intent(context, ElvesHomeActivity.class);
                    } else {
                        i0 = new Intent(context, ElvesHomeActivity.class);
                    }
                    mIntents[0] = i0;
                    mIntents[1] = i1;
                    // The banner is hidden only when something is launched. Since i1 is never set
                    // without i0 in the branches above, a missing i0 means nothing opens.
                    if (mIntents[0] != null && mIntents[1] != null) {
                        rl_main_elves.setVisibility(View.GONE);
                        startActivities(mIntents);
                    } else if (mIntents[0] != null) {
                        rl_main_elves.setVisibility(View.GONE);
                        startActivity(mIntents[0]);
                    }
                }
                // The text is tracked on every tap of the text or icon, even when no message is
                // pending and nothing opens.
                StatisticsUtil.track(context, "elves_enter", "click", "", "", "", "" + tv_content.getText().toString());
                break;
        }
    }

    @Override
    public void onTabChanged(String tabId) {
        // Fragment references are refreshed on every tab change, because the tab host creates a
        // page's fragment only when that tab is first shown.
        this.initFragments();
        switch (tabId) {
            case "圈子":
                break;
        }
    }

    private void initFragments() {
        // The tab host's pages by their tags; a page not shown yet stays null.
        homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag(tabInfo.getTags()[0]);
        groupFragment = (GroupFragment) getSupportFragmentManager().findFragmentByTag(tabInfo.getTags()[1]);
        hospitalFragment = (HospitalFeedFragment) getSupportFragmentManager().findFragmentByTag(tabInfo.getTags()[3]);
        myFragment = (MyInfoFragment) getSupportFragmentManager().findFragmentByTag(tabInfo.getTags()[4]);
    }

    /**
     * 解析json分支
     */
    private void parseJson(String json) {
        LogUtil2.debug(TAG, "parseJson: " + json);

        // A null or empty extra is ignored. A parsed message first opens the screen that PushUtil
        // builds for it and then fills the banner, and any exception during either step is
        // swallowed.
        if (!TextUtils.isEmpty(json)) {
            try {
                pendingMessage = JsonUtil.fromJson(json, MessageBean.class);
                if (pendingMessage != null) {
                    Intent nintent = PushUtil.buildIntent(this, pendingMessage);
                    startActivity(nintent);
                    showElvesMessage();
                }
            } catch (Exception e) {
            }
        }
    }

    private void showElvesMessage() {
        // Nothing is shown for a null message, a message without isElves, or the alternate tab
        // order.
        if (pendingMessage != null && pendingMessage.isElves && !alternateTabOrder) {
            LogUtil2.debug(TAG, "parseJson: " + new Gson().toJson(pendingMessage));
            StatisticsUtil.track(context, "elves_index", "view", "", "", "", pendingMessage.msg);

            rl_main_elves.setVisibility(View.VISIBLE);
            tv_content.setText(pendingMessage.msg);

            tv_enter.setVisibility(View.VISIBLE);
            // A dayNum in this list hides the enter label, for example 8; a value such as 9 keeps
            // it visible.
            Integer[] noHand = new Integer[]{5, 8, 10, 16, 17, 18, 19, 21, 25, 26, 27, 30};

            // The array is wrapped in a list so contains can test membership by equals.
            if (Arrays.asList(noHand).contains(pendingMessage.dayNum)) {
                tv_enter.setVisibility(View.GONE);
            }

            if (TextUtils.equals(pendingMessage.category, "elvesCommon")) {
                switch (pendingMessage.dayNum) {
                    case 2:
                    case 7:
                    case 15:
                    case 28:
                        iv_tangtang.setImageResource(R.drawable.icon_home_elves_sign_in);
                        break;
                    case 6:
                    case 9:
                    case 14:
                    case 22:
                    case 29:
                        iv_tangtang.setImageResource(R.drawable.icon_home_elves_kepu);
                        break;
                    case 4:
                    case 20:
                        iv_tangtang.setImageResource(R.drawable.icon_home_elves_doctor);
                        break;
                    case 3:
                    case 24:
                        iv_tangtang.setImageResource(R.drawable.icon_home_elves_tools);
                        break;
                    default:
                        iv_tangtang.setImageResource(R.drawable.icon_home_elves_tangtang);
                        break;
                }
            } else if (TextUtils.equals(pendingMessage.category, "followUp")) {
                iv_tangtang.setImageResource(R.drawable.icon_home_elves_doctor);
                // The unread flag key ends in the current user id, so each account on the device
                // keeps its own flag.
                UserPrefs2.putIntPref(this, "elves_follow_up_unread" + UserPrefs2.getStringPref(context, "user_id", ""), 1);
            } else {
                iv_tangtang.setImageResource(R.drawable.icon_home_elves_tangtang);
            }
        }
    }

    /**
     * Delivered on the main thread, as initTabs touches views. Only type 1 triggers a rebuild.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventComin(StageSelectEvent event) {
        if (event.getType() == 1) {
            initTabs();
        }
    }

    @Override
    protected void onEventComming(HaoEvent event) {
        // The fragment lookup runs before the null check, so even a null event refreshes the
        // references once.
        if (homeFragment == null) {
            this.initFragments();
        }
        if (null == event) {
            return;
        }
        String type = event.getEventType();
        switch (type) {
            case "initop":
                this.initFragments();
                if (this.homeFragment != null) {
                    this.homeFragment.resetHeadFragment();
                }
                break;
            case "notification_elves":
                if (event.getData() != null && event.getData() instanceof MessageBean) {
                    if (!alternateTabOrder) {
                        // The new message replaces any earlier one, so later banner taps route by
                        // the newest message.
                        pendingMessage = (MessageBean) event.getData();
                        showElvesMessage();
                    }
                }
                break;
            case "elves_mag_read":
                // The banner is hidden only when the pending message is a follow-up; read events
                // for other categories leave it up.
                if (pendingMessage != null && TextUtils.equals(pendingMessage.category, "followUp")) {
                    rl_main_elves.setVisibility(View.GONE);
                }
                break;
            case "h5_go_topic_recomm":
            case "showRecommGroup":
                if (this.groupFragment != null) {
                    this.groupFragment.scrollToTop();
                }
                break;
            case "h5_go_goods":
            case "moreGoods":
                if (this.tabHost != null) {
                    // The hospital tab is index 1 in the alternate order and 3 in the default one.
                    if (alternateTabOrder) {
                        this.tabHost.setCurrentTab(1);
                        this.currentTab = 1;
                    } else {
                        this.tabHost.setCurrentTab(3);
                        this.currentTab = 3;
                    }
                }
                break;
            case "haoyun_hospital":
                if (this.tabHost != null) {
                    if (alternateTabOrder) {
                        this.tabHost.setCurrentTab(1);
                        this.currentTab = 1;
                    } else {
                        this.tabHost.setCurrentTab(3);
                        this.currentTab = 3;
                    }
                }
                break;
            case "unread":
                TabSwitcher.switchTab(getApplicationContext(), tabHost, myFragment, 0);
                break;
            case "VelrenexActivity_finish":
            case "hyb_login_out":
                this.finish();
                break;
            case "NewLoginActivity_finish":
                LogUtil2.debug(TAG, "onEventComming: NewLoginActivity_finish");
                break;
            case "frist_load_mine":
                if (this.myFragment == null) {
                    this.initFragments();
                    // The "me" tab is shown through switchTab only the first time, while its
                    // fragment is still null; later events of this type do nothing.
                    TabSwitcher.showTabFragment(context, this.tabHost, myFragment, 0);
                }
                break;
            case "message_refresh":
                if (this.myFragment != null) {
                    TabSwitcher.switchTab(context, this.tabHost, myFragment, 3);
                }
                break;
            case "AdviserPayFinish":
                if (tabHost != null) {
                    // Switches to the "me" tab without updating currentTab, then opens
                    // MyBindDocActivity on top.
                    tabHost.setCurrentTab(4);
                }
                startActivity(new Intent(context, MyBindDocActivity.class));
                break;
            case "diary_creat":
                if (tabHost != null) {
                    // The forum tab is index 2 in the alternate order and 1 in the default one.
                    if (alternateTabOrder) {
                        tabHost.setCurrentTab(2);
                        this.currentTab = 2;
                    } else {
                        tabHost.setCurrentTab(1);
                        this.currentTab = 1;
                    }
                }
                break;
            case "tiezi":
                if (tabHost != null) {
                    if (alternateTabOrder) {
                        tabHost.setCurrentTab(2);
                        this.currentTab = 2;
                    } else {
                        tabHost.setCurrentTab(1);
                        this.currentTab = 1;
                    }
                }
                break;
            case "chat_detail":
                onChatDetailEvent(event);
                break;
            case "coach_add_red":
                // The unread count for the stored user id becomes the "咨询" badge, and the home
                // screen is told through a new event.
                int unReadMsgCount3 = SobotApi.getUnreadMsg(context, UserPrefs2.getStringPref(context, "user_id", ""));
                tabHost.setUnReadNum("咨询", unReadMsgCount3);
                EventBus.getDefault().post(new HaoEvent("home_coach_unread"));
                break;
            case "h5_menst_change":
                if (event.getData() == null) {
                    break;
                }
                // The payload must be a String; any other type throws ClassCastException here.
                String jsonStr = (String) event.getData();
                if (TextUtils.isEmpty(jsonStr)) {
                    break;
                }
                MenstInfoBean bean = JsonUtil.fromJson(jsonStr, MenstInfoBean.class);
                if (bean == null) {
                    break;
                }
                if (!TextUtils.isEmpty(bean.menst_pre)) {
                    UserPrefs2.setPreMenstrual(context, bean.menst_pre);
                }
                if (!TextUtils.isEmpty(bean.menst_day)) {
                    // A range is split on the dash and stored as low, high and their integer mean,
                    // for example "4-7" gives 4, 7 and (4+7)/2 = 5. A single number is stored only
                    // as the mean. A non-numeric part makes Integer.parseInt throw
                    // NumberFormatException.
                    if (bean.menst_day.contains("-")) {
                        String[] sda = bean.menst_day.split("-");
                        int small = Integer.parseInt(sda[0]);
                        int big = Integer.parseInt(sda[1]);
                        UserPrefs2.setMenstrualDaysSmall(context, small);
                        UserPrefs2.setMenstrualDaysBig(context, big);
                        UserPrefs2.setMenstrualDays(context, (small + big) / 2);
                    } else {
                        UserPrefs2.setMenstrualDays(context, Integer.parseInt(bean.menst_day));
                    }
                }
                if (!TextUtils.isEmpty(bean.menst_cycle)) {
                    // Cycle values follow the same rule, for example "28-32" gives 28, 32 and 30.
                    if (bean.menst_cycle.contains("-")) {
                        String[] sca = bean.menst_cycle.split("-");
                        int small = Integer.parseInt(sca[0]);
                        int big = Integer.parseInt(sca[1]);
                        UserPrefs2.setMenstrualCycleSmall(context, small);
                        UserPrefs2.setMenstrualCycleBig(context, big);
                        UserPrefs2.setMenstrualCycle(context, (small + big) / 2);
                    } else {
                        UserPrefs2.setMenstrualCycle(context, Integer.parseInt(bean.menst_cycle));
                    }
                }
                break;
        }
    }

    /**
     * 处理聊天详情事件
     */
    private void onChatDetailEvent(HaoEvent event) {
        // The data must be a ChatDetail or null; null does nothing.
        ChatDetail chatDetail = (ChatDetail) event.getData();
        if (null != chatDetail) {
            switch (chatDetail.getChat_type()) {
                case 1:
                case 2:
                case 4:
                case 5:
                    if (this.myFragment != null) {
                        // Chat types 1, 2, 4 and 5 use mode 1 and only when the "me" fragment
                        // exists. Type 3 uses mode 2 without that check, and other types are
                        // ignored.
                        TabSwitcher.showTabFragment(context, this.tabHost, myFragment, 1);
                    }
                    break;
                case 3:
                    TabSwitcher.showTabFragment(context, this.tabHost, myFragment, 2);
                    break;
            }
        }
    }

    /**
     * 检查用户等级提升并弹窗提示
     */
    public void checkLevelUp() {
        final HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", UserPrefs2.getStringPref(context, "user_accesstoken", ""));
        // The request carries TAG so onStop can cancel it. A response with an empty message shows
        // nothing, and errors are ignored.
        RequestManager.request(LevelUpFeed.class, activityContext, ApiEndpoints.buildApiUrl("/user/level_up", new String[0]), params, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                final LevelUpFeed levelUpFeed1 = (LevelUpFeed) response;
                if (null != levelUpFeed1 && !TextUtils.isEmpty(levelUpFeed1.msg)) {
                    levelUpDialog = new ConfirmDialog(context) {
                        @Override
                        public void onConfirm() {
                            levelUpDialog.dismiss();
                            // Levels 3 and 6 open PropCenterActivity; every other level opens a
                            // full-screen web page with its title shown.
                            if (levelUpFeed1.data.getLevel() == 3 || levelUpFeed1.data.getLevel() == 6) {
                                Intent levelUpIntent = new Intent(dialogContext, PropCenterActivity.class);
                                startActivity(levelUpIntent);
                            } else {
                                Intent levelUpIntent = new Intent(dialogContext, BaseH5Activity.class);
                                levelUpIntent.putExtra(BaseH5Activity.EXTRA_URL, "https://h5.example/active/act_new/czmj.html");
                                levelUpIntent.putExtra(BaseH5Activity.EXTRA_FULL_SCREEN, true);
                                levelUpIntent.putExtra(BaseH5Activity.EXTRA_SHOW_TITLE, true);
                                startActivity(levelUpIntent);
                            }
                        }

                        @Override
                        public void onCancel() {
                            levelUpDialog.dismiss();
                        }
                    };
                    levelUpDialog.setTitle("升级啦！");
                    levelUpDialog.setMessage(levelUpFeed1.msg);
                    levelUpDialog.setConfirmText("更多福利特权");
                    levelUpDialog.show();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
            }

            @Override
            public <T extends BaseFeed> void onComplete(T response) {
            }
        });
    }

    private void handleBackPress() {
        // 3秒内再次按返回键退出
        if (backPressed) {
            Toast.makeText(this, R.string.back_to_exit, Toast.LENGTH_SHORT).show();
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    backPressed = true;
                }
            }, 3000L);

            backPressed = false;
        } else {
            // Reopening the clock flag lets the next onResume start a fresh usage period. The
            // start time stored there, or -1 if none, is passed to recordDayUsage.
            UserPrefs.putBoolean2(context, "USER_CREDITS_DURATION_IS_OPEN_CLOCK", true);
            long minute = UserPrefs.getLong3(context, "user_credits_intime", -1L);
            UserUtil.recordDayUsage(minute);

            // All tracked activities are finished and the chat connection dropped. This screen is
            // then started again with the exit extra, which onNewIntent handles by finishing.
            ActivityStack.getInstance().finishAll();
            RongIMClient.getInstance().disconnect();

            Intent intent = new Intent(this, VelrenexActivity.class);
            intent.putExtra(EXTRA_EXIT, true);
            startActivity(intent);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil2.debug(TAG, "onNewIntent: ");
        if (null != intent) {
            // A push payload arriving on an existing instance goes through the same parsing as the
            // launch intent, before the exit flag is checked.
            parseJson(intent.getStringExtra("json"));
            boolean exit = intent.getBooleanExtra(EXTRA_EXIT, false);
            if (exit) {
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read by the topic, video and reply screens before they like, reply or follow.
        NewVelrenexActivity.loginState = PrefsUtil.getInt(context, "isLogin", 0);
        NewVelrenexActivity.loginStatus = NewVelrenexActivity.loginState;


        // The flag is true after the exit path or on first run, so the start time is recorded and
        // the upload made once per opening, not on every resume.
        if (UserPrefs.getBoolean2(context, "USER_CREDITS_DURATION_IS_OPEN_CLOCK", true)) {
            long currentTimeSeconds = AppUtil.getCurrentTimeSeconds();
            UserPrefs.putLong3(context, "user_credits_intime", currentTimeSeconds);
            UserPrefs.putBoolean2(context, "USER_CREDITS_DURATION_IS_OPEN_CLOCK", false);

            UserUtil.uploadDayUsage(this);
        }

        // switchTab can receive a null myFragment here when the "me" tab has never been shown.
        TabSwitcher.switchTab(getApplicationContext(), tabHost, myFragment, 0);
        int unReadMsgCount3 = SobotApi.getUnreadMsg(context, UserPrefs2.getStringPref(context, "user_id", ""));
        if (tabHost != null) {
            tabHost.setUnReadNum("咨询", unReadMsgCount3);
        }
        backPressed = true;
        // A one-shot request from elsewhere in the app: it is cleared after switching, so later
        // resumes stay on the current tab.
        if (AppConstants.backToHomeTab) {
            tabHost.setCurrentTab(0);
            AppConstants.backToHomeTab = false;
        }

        if (AppUtil.isNetworkAvailable(activityContext)) {
            EventUtil.sync(activityContext);
        }

        TabSwitcher.refreshTabBadges(activityContext);

        MobclickAgent.onResume(this);


        // The view key depends on the tab index and order. For example, index 1 in the default
        // order tracks "forum_index", while index 2 in the default order leaves the key empty.
        String key = "";
        switch (tabHost.getCurrentTab()) {
            case 0:
                key = "home_index";
                break;
            case 1:
                if (alternateTabOrder) {
                    key = "hospital_index";
                } else {
                    key = "forum_index";
                }
                break;
            case 2:
                if (alternateTabOrder) {
                    key = "forum_index";
                }
                break;
            case 3:
                if (!alternateTabOrder) {
                    key = "hospital_index";
                }
                break;
            case 4:
                key = "person_index";
                break;
        }
        StatisticsUtil.track(context, key, "view", "", "", "");
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        RequestManager.cancel(activityContext, TAG);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Forwarding the result lets EasyPermissions call the @AfterPermissionGranted method again
        // once every permission is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 动态申请权限，多个权限可以放到一块进行申请
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSIONS)
    private void requestPermissions() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
        // The system dialog is requested only while any of the three permissions is missing; when
        // all are held, the method returns without prompting.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "示例应用使用过程中需要您授权权限",
                    REQUEST_CODE_PERMISSIONS, perms);
        }
    }
}
