/*
 * Runs the home tab for the pregnancy-preparation stage. It shows a pregnancy-rate dial that can
 * swap with an animated image, a cycle-phase label, a hint line picked from server configuration,
 * and a horizontal strip of ten task tabs whose completion comes from today's local records.
 * initData builds the tab list, sets the label and image, and requests the hint configuration.
 * onResume recomputes the dial, label and completion flags; the first time refreshCompleteState
 * runs, it hands the tabs to the adapter and plays a one-off scroll preview. A delayed Handler
 * message and the click handler together swap between the rate view and the image, gated by the
 * isNormalStatus and pregnancyEnabled flags that updateMenstStatus sets, while event-bus messages
 * trigger reloads of the check-in count and the cycle label.
 */
package cn.velrenex.ui.fragment.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.net.request.FeedCallback;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseListener;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.commonhyb.dao.GroupTagBean;
import cn.velrenex.commonhyb.util.AnalyticsUtil;
import cn.velrenex.commonhyb.util.DimenUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.dao.HomeHeadTabBean;
import cn.velrenex.dao.MenstAlertBean;
import cn.velrenex.dao.greendao.DailyRecord;
import cn.velrenex.dao.greendao.DailyRecordDao;
import cn.velrenex.dao.greendao.MedicalRecord;
import cn.velrenex.feed.BTestPostFeed;
import cn.velrenex.feed.HomeExtraFeed;
import cn.velrenex.feed.MenstAlertFeed;
import cn.velrenex.ui.activity.group.SelectTagRecomActivity;
import cn.velrenex.ui.activity.home.chart.HaoyunOddsNewActivity;
import cn.velrenex.ui.adapter.HomeHeadTabAdapter;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.db.DaoHelper;
import cn.velrenex.util.db.MedicalRecordHelper;
import cn.velrenex.util.db.OvulationRecordUtil;
import cn.velrenex.view.SmoothScrollTurnLayoutManager;
import cn.velrenex.widget.calendar.HyCalendarActivity;
import cn.velrenex.widget.calendar.model.CycleTip;
import cn.velrenex.widget.calendar.calutil.MenstrualCycleUtil;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.animation.BaseAnimation;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 备孕/孕前TAB碎片
 */
public class PrepareTabFragment extends BaseHaoFragment {

    public static final String TAG = "PrepareTabFragment";

    /**
     * Serves both as a preference key read in initData and as the tag passed with both network
     * requests.
     */
    private static final String CLASS_TAG = "PrepareTabFragment";
    /**
     * Created in initHeadTabs, but it only receives headTabs through setNewData on the first
     * refreshCompleteState call.
     */
    private HomeHeadTabAdapter adapter;
    @Bind(R.id.gif_pregnancy)
    GifImageView gif_pregnancy;
    @Bind(R.id.fl_pregnancy_rate)
    FrameLayout fl_pregnancy_rate;
    /**
     * The image currently decoded for gif_pregnancy; it is replaced each time updateMenstStatus
     * shows an image and recycled in onDestroy.
     */
    GifDrawable gifDrawable = null;

    @Bind(R.id.dp_progress)
    ArcProgress dp_progress;
    @Bind(R.id.ll_top)
    LinearLayout ll_top;
    @Bind(R.id.tv_percent)
    TextView tv_percent;
    @Bind(R.id.tv_menst_alert)
    TextView tv_menst_alert;
    @Bind(R.id.tv_hint)
    TextView tv_hint;
    @Bind(R.id.rv_head_tabs)
    RecyclerView rv_head_tabs;

    /**
     * Later methods find entries in this list by their title text, so a title changed in
     * initHeadTabs must also be changed in refreshCompleteState and loadHomeExtra.
     */
    private List<HomeHeadTabBean> headTabs;
    /**
     * Set by scrollToTabPosition when the target tab lies beyond the last visible child; the
     * scroll listener consumes it once and retries with pendingScrollPosition.
     */
    private boolean pendingScroll;
    private int pendingScrollPosition;
    /**
     * Starts empty so that onResume skips the hint until alert data arrives from the cache or the
     * network.
     */
    private List<MenstAlertBean> menstAlerts = new ArrayList<>();
    public List<GroupTagBean> groupTags = new ArrayList<>();

    /**
     * tabsScrolled keeps the scroll preview to at most one run; firstLoad separates the first
     * refreshCompleteState call, which sets the adapter data, from later calls that only notify.
     */
    boolean tabsScrolled = false;
    private boolean firstLoad = true;

    /**
     * Handles only what == 123, which animates from the rate view to the image. updateMenstStatus
     * posts it 5000 ms ahead, a click on the rate view removes it, and onDestroy clears every
     * pending message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 123) {
                showPregnancyRate();
            }
        }
    };

    public void setGroupTags(List<GroupTagBean> groupTags) {
        this.groupTags = groupTags;
    }

    public static PrepareTabFragment newInstance() {
        PrepareTabFragment fragment = new PrepareTabFragment();
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home_become_pregnant_tab;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initData() {
        // When no string is stored under CLASS_TAG, a pre-draw listener goes on the dial; it
        // removes itself on the first pass and returns true so that frame still draws.
        if (TextUtils.isEmpty(UserPrefs2.getStringPref(activity, CLASS_TAG, ""))) {
            ViewTreeObserver vto = dp_progress.getViewTreeObserver();
            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    dp_progress.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });
        } else {
            // The tag recommendation screen opens only when the first question has an answer, no
            // tags are saved and user_tags_show is still empty.
            if (!TextUtils.isEmpty(UserPrefs2.getStringPref(activity, "USER_PREGNANT_QA1", "")) // 判断是否有选择
                    && TextUtils.isEmpty(UserPrefs2.getTags(activity)) // 当前没有标签
                    && TextUtils.isEmpty(UserPrefs2.getStringPref(activity, "user_tags_show", ""))) {
                // The flag is written before the screen is started, so the screen opens at most
                // once while the preference keeps its value.
                UserPrefs2.putStringPref(activity, "user_tags_show", "1");
                List<String> groups = new ArrayList<String>();
                Intent intent = new Intent(activity, SelectTagRecomActivity.class);
                intent.putExtra(SelectTagRecomActivity.isRecommKey, true);
                // The selection passed is the JSON of an empty list.
                intent.putExtra(SelectTagRecomActivity.selectTagKey, JsonUtil.toJson2(groups));// 暂时不传标签
                startActivity(intent);
            }
        }

        // initHeadTabs fills headTabs before it calls loadHomeExtra, whose callback walks that
        // list. updateMenstStatus then sets the flags that onViewClick reads.
        initHeadTabs();
        updateMenstStatus(); // 控制经期状态控件
        loadMenstAlertConfig();
    }

    /**
     * 经期红色标语
     */
    private void loadMenstAlertConfig() {
        // The access token goes into the parameter map from preferences, whereas loadHomeExtra
        // takes it from CommonUserUtil.
        HashMap<String, String> paraMap = new HashMap<>();
        paraMap.put("accesstoken", UserPrefs2.getStringPref(activity, "user_accesstoken", ""));
        Class<MenstAlertFeed> clazz = MenstAlertFeed.class;
        String apiUrl = ApiEndpoints.buildApiUrl("/other/menst/alert_config", new String[0]);
        RequestManager.requestWithCache(clazz, appContext, apiUrl, paraMap,
                "", true, CLASS_TAG, new FeedCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T obj) {
                        // menstAlerts is replaced only when the feed has entries, so an empty
                        // response keeps the earlier list; the refresh time is still saved for any
                        // non-null feed.
                        MenstAlertFeed feed = (MenstAlertFeed) obj;
                        if (feed != null) {
                            if (!AppUtil.isEmpty(feed.data)) {
                                menstAlerts = feed.data;
                                showMenstAlertHint();
                            }
                            AnalyticsUtil.saveRefreshTime(appContext, AnalyticsUtil.MENST_ALERT_CONFIG);
                        }
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T obj) {
                    }

                    @Override
                    public <T extends BaseFeed> boolean onCache(T obj) {
                        // Cached alerts are shown at once when non-empty. The method returns false
                        // for a null cache, and otherwise true only when AnalyticsUtil reports
                        // that MENST_ALERT_CONFIG needs no refresh.
                        MenstAlertFeed feed = (MenstAlertFeed) obj;
                        if (feed == null) {
                            return false;
                        }
                        if (!AppUtil.isEmpty(feed.data)) {
                            menstAlerts = feed.data;
                            showMenstAlertHint();
                        }
                        return !AnalyticsUtil.needsRefresh(appContext, AnalyticsUtil.MENST_ALERT_CONFIG);
                    }

                    @Override
                    public void onError(VolleyError volleyError) {

                    }
                });
    }

    private void showMenstAlertHint() {
        if (tv_hint == null) {
            return;
        }
        // When the cycle tip type is "menst", the hint becomes a fixed prompt that opens the
        // calendar on click, and the server alerts are skipped.
        CycleTip cycleTip = MenstrualCycleUtil.getCycleTip(activity);
        if ("menst".equals(cycleTip.getType())) {
            tv_hint.setText("怀孕几率根据经期信息计算，点击进入日历完善经期信息吧");
            tv_hint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, HyCalendarActivity.class);
                    activity.startActivity(intent);
                }
            });
            return;
        }

        String status = cycleTip.getPhase();
        if (AppUtil.isEmpty(menstAlerts)) {
            return;
        }
        // Maps the phase to an alert period: safe1 and safe2 both become "safe". Any other phase
        // leaves the key empty, so only entries whose period is the empty string match.
        String key = "";
        if ("menst".equals(status)) {
            key = "menst";
        } else if ("ovulate".equals(status)) {
            key = "ovulate";
        } else if ("safe1".equals(status) || "safe2".equals(status)) {
            key = "safe";
        }
        List<MenstAlertBean> alertBeans = new ArrayList<>();
        // Regular means the longest and shortest stored cycle lengths are equal. For example, 28
        // and 28 admits "regular" entries, 26 and 32 admits "unregular" entries, and "normal"
        // entries qualify either way.
        boolean isRegular = UserPrefs2.getMenstrualCycleBig(activity) == UserPrefs2
                .getMenstrualCycleSmall(activity);
        for (MenstAlertBean bean : menstAlerts) {
            if (!key.equals(bean.getPeriod())) {
                continue;
            }
            if ("normal".equals(bean.getType())) {
                alertBeans.add(bean);
            } else if (!isRegular && "unregular".equals(bean.getType())) {
                alertBeans.add(bean);
            } else if (isRegular && "regular".equals(bean.getType())) {
                alertBeans.add(bean);
            }
        }
        int size = alertBeans.size();
        if (size > 0) {
            // Picks one matching entry at random, so repeated calls can show different lines; with
            // 3 matches the index is 0, 1 or 2. If the chosen entry has null content, the text is
            // left unchanged.
            int number = new Random().nextInt(size);
            MenstAlertBean bean = alertBeans.get(number);
            if (tv_hint != null && bean.getContent() != null) {
                tv_hint.setText(bean.getContent());
            }
        }
    }

    /**
     * 初始化头部tabs
     */
    protected void initHeadTabs() {
        adapter = new HomeHeadTabAdapter();
        adapter.setItemClickListener(); // 监听
        // On load, each tab item scales 1 → 1.2 → 1 on both axes while fading in from 0. The end
        // listener forces alpha back to 1 so a cancelled fade does not leave the item transparent.
        adapter.setLoadAnimation(new BaseAnimation() {
            @Override
            public Animator[] getAnimators(final View view) {
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.2f, 1f);
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.2f, 1f);
                ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
                alphaAnim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (view != null) {
                            view.setAlpha(1f);
                        }
                    }
                });
                // 进行弹跳动画
                return new Animator[]{scaleY, scaleX, alphaAnim};
            }
        });
        // Both sizes are converted from dp values in DimenUtil to exact pixels before being passed
        // in.
        rv_head_tabs.setLayoutManager(new SmoothScrollTurnLayoutManager(activity, Gravity.END,
                LinearLayoutManager.HORIZONTAL, AppUtil.dpToPxExact(activity, DimenUtil.x1125.getValue()),
                AppUtil.dpToPxExact(activity, DimenUtil.x58.getValue()), false));
        rv_head_tabs.setHasFixedSize(true);
        rv_head_tabs.setAdapter(adapter);
        // Completes a deferred scroll: on the next scroll-state change after a far scroll,
        // scrollToTabPosition runs once more, when the target may now be laid out.
        rv_head_tabs.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (pendingScroll) {
                    pendingScroll = false;
                    scrollToTabPosition(rv_head_tabs, pendingScrollPosition);
                }
            }
        });

        // tabs的数据都在这里添加
        headTabs = new ArrayList<HomeHeadTabBean>();
        // The tabs are added in display order, ten in all; that count also sets the return delay
        // of the scroll preview.
        HomeHeadTabBean friTab = new HomeHeadTabBean();
        friTab.title = "送子观音";
        headTabs.add(friTab);

        HomeHeadTabBean medicalTab = new HomeHeadTabBean();
        medicalTab.title = "化验单";
        headTabs.add(medicalTab);// 新增化验单

        HomeHeadTabBean tempTab = new HomeHeadTabBean();
        tempTab.title = "基础体温";
        // The temperature tab counts as done when today has any record of type "1". Ordering by
        // Sj_date descending makes index 0 the latest; val is filled later by
        // refreshCompleteState.
        List<DailyRecord> dayRecords = DaoHelper.getDailyRecordDao(activity).queryBuilder()
                .where(DailyRecordDao.Properties.Record_date.eq(AppUtil.getCurrentDate()),
                        DailyRecordDao.Properties.Type.eq("1"))
                .orderDesc(DailyRecordDao.Properties.Sj_date).list();
        DailyRecord dailyRecord = AppUtil.isNotEmpty(dayRecords) ? dayRecords.get(0) : null;
        if (dailyRecord != null) {
            tempTab.isComplete = true; // 完成
        }
        headTabs.add(tempTab); // 新增基础体温

        HomeHeadTabBean paperTodays = new HomeHeadTabBean();
        paperTodays.title = "排卵试纸";
        // The test-strip tab needs today's record and a non-null paper value on it.
        DailyRecord paperRecord = OvulationRecordUtil.getTodayPaperRecord(activity);
        if (paperRecord != null && paperRecord.getPaper_value() != null) {
            paperTodays.isComplete = true; // 完成
        }
        headTabs.add(paperTodays);

        // 1.B超排卵时间tab
        HomeHeadTabBean bFormTab = new HomeHeadTabBean();
        bFormTab.title = "B超测排";
        MedicalRecord medicalRecord = MedicalRecordHelper.getLatestBTestRecord(activity);
        if (medicalRecord != null) {
            // The stored opt_other JSON is wrapped as {"data": …} so BTestPostFeed can parse it as
            // a feed. Any max follicle of 0 or more counts as done.
            BTestPostFeed bTestPostFeed = BTestPostFeed.newInstanceFromJson("{\"data\":"
                    + medicalRecord.getOpt_other() + "}");
            if (bTestPostFeed.getMaxFollicle() >= 0) {
                bFormTab.isComplete = true; // 完成
            }
        }
        headTabs.add(bFormTab);

        // 2.爱爱时间tab
        HomeHeadTabBean loveTab = new HomeHeadTabBean();
        loveTab.title = "爱爱时光";
        headTabs.add(loveTab);

        // 3.测一测tab
        HomeHeadTabBean quizTab = new HomeHeadTabBean();
        quizTab.title = "测一测";
        headTabs.add(quizTab);

        // 4.好孕宝典tab
        HomeHeadTabBean bodkTab = new HomeHeadTabBean();
        bodkTab.title = "好孕宝典";
        headTabs.add(bodkTab);

        // 5.诊疗记录
        HomeHeadTabBean treatTab = new HomeHeadTabBean();
        treatTab.title = "诊疗记录";
        headTabs.add(treatTab);

        // 6.好孕打卡
        HomeHeadTabBean heartTab = new HomeHeadTabBean();
        heartTab.title = "好孕打卡";
        headTabs.add(heartTab);

        // The callback updates the check-in tab inside headTabs, which is complete by this point.
        loadHomeExtra();

    }

    /**
     * tabs模拟滚动提醒
     */
    private void playHeadTabsScrollHint() {
        // Preview: after 2000 ms the strip scrolls to the last tab, then after 125 ms per tab (10
        // tabs → 1250 ms) back to the first. It then closes the load animation so items stop
        // bouncing. The null checks cover a view unbound during the delays.
        rv_head_tabs.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rv_head_tabs != null && adapter != null
                        && AppUtil.isNotEmpty(adapter.getData())) {
                    scrollToTabPosition(rv_head_tabs, adapter.getData().size() - 1);
                    rv_head_tabs.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollToTabPosition(rv_head_tabs, 0);
                            if (adapter != null) {
                                adapter.closeLoadAnimation();
                            }
                        }
                    }, headTabs.size() * 125);
                }
            }
        }, 2000);
    }

    /**
     * 滚动到tab指定位置
     */
    private void scrollToTabPosition(RecyclerView list, int position) {
        // With no attached child there is nothing to measure, so the call does nothing and sets no
        // pending scroll.
        if (list == null || list.getChildAt(0) == null) {
            return;
        }
        // Compares the target with the layout positions of the first and last attached children.
        // With children 3 to 6 visible: target 1 calls smoothScrollToPosition; target 5 takes
        // child index 2 and scrolls by its top offset; target 9 calls smoothScrollToPosition and
        // stores 9 for the scroll listener to retry.
        int firstPosition = list.getChildLayoutPosition(list.getChildAt(0));
        int lastPosition = list.getChildLayoutPosition(list.getChildAt(list.getChildCount() - 1));
        if (position < firstPosition) {
            list.smoothScrollToPosition(position);
        } else if (position <= lastPosition) {
            int targetIndex = position - firstPosition;
            if (targetIndex < 0 || targetIndex >= list.getChildCount()) {
                return;
            }
            int top = list.getChildAt(targetIndex).getTop();
            list.smoothScrollBy(0, top);
        } else {
            // 目标不在可见范围内，滚动结束后再次定位
            list.smoothScrollToPosition(position);
            pendingScrollPosition = position;
            pendingScroll = true;
        }
    }

    /**
     * 离开主页后，再进入刷新状态
     */
    private void refreshCompleteState() {
        // Re-runs the same queries as initHeadTabs and also copies each record's value into the
        // tab's val. Each loop stops at the first title match, and this method only ever sets
        // isComplete to true, never clears it.
        List<DailyRecord> dayRecords = DaoHelper.getDailyRecordDao(activity).queryBuilder()
                .where(DailyRecordDao.Properties.Record_date.eq(AppUtil.getCurrentDate()),
                        DailyRecordDao.Properties.Type.eq("1"))
                .orderDesc(DailyRecordDao.Properties.Sj_date).list();
        DailyRecord dailyRecord = AppUtil.isNotEmpty(dayRecords) ? dayRecords.get(0) : null;// 基础体温
        if (dailyRecord != null && AppUtil.isNotEmpty(headTabs)) {
            for (HomeHeadTabBean homeHeadTabBean : headTabs) {
                if (TextUtils.equals(homeHeadTabBean.title, "基础体温")) {
                    homeHeadTabBean.isComplete = true;
                    homeHeadTabBean.val = dailyRecord.getVal();
                    break;
                }
            }
        }

        DailyRecord paperRecord = OvulationRecordUtil.getTodayPaperRecord(activity);// 排卵试纸
        if (paperRecord != null && paperRecord.getPaper_value() != null
                && AppUtil.isNotEmpty(headTabs)) {
            for (HomeHeadTabBean homeHeadTabBean : headTabs) {
                if (TextUtils.equals(homeHeadTabBean.title,
                        "排卵试纸")) {
                    homeHeadTabBean.isComplete = true;
                    homeHeadTabBean.val = paperRecord.getVal();
                    break;
                }
            }
        }

        // The B-scan tab shows the intima value. This block reads headTabs without the emptiness
        // check the two blocks above use.
        MedicalRecord medicalRecord = MedicalRecordHelper.getLatestBTestRecord(activity);
        if (medicalRecord != null) {
            BTestPostFeed bTestPostFeed = BTestPostFeed.newInstanceFromJson("{\"data\":"
                    + medicalRecord.getOpt_other() + "}");
            if (bTestPostFeed.getMaxFollicle() >= 0) {
                for (HomeHeadTabBean homeHeadTabBean : headTabs) {
                    if (TextUtils.equals(homeHeadTabBean.title, "B超测排")) {
                        homeHeadTabBean.isComplete = true; // 完成
                        homeHeadTabBean.val = bTestPostFeed.getIntima();
                        break;
                    }
                }
            }
        }

        // The first call sets the adapter data and, if it has not played yet, starts the scroll
        // preview. Later calls close the load animation before a full notify so changed flags show
        // without the bounce replaying.
        if (adapter != null) {
            if (firstLoad) {
                adapter.setNewData(headTabs);
                firstLoad = false;
                if (tabsScrolled) {
                    return;
                }
                tabsScrolled = true;
                playHeadTabsScrollHint();
            } else {
                adapter.closeLoadAnimation();
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 获取备孕首页标签下数据
     */
    public void loadHomeExtra() {
        // The access token travels in a header map taken from CommonUserUtil.
        String apiUrl = ApiEndpoints.buildApiUrl("/user/home_extra", new String[0]);

        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());

        RequestManager.request(HomeExtraFeed.class, apiUrl,
                headerMap, CLASS_TAG, new ResponseListener(appContext) {

                    @Override
                    public <T extends BaseFeed> void onSuccess(T obj) {
                        HomeExtraFeed feed = (HomeExtraFeed) obj;
                        if (feed != null) {
                            // The check-in tab is done when heart_num is non-zero and shows it as
                            // text; for example, 0 gives false and "0", and 4 gives true and "4".
                            // Only that item is redrawn, at its index in headTabs.
                            for (HomeHeadTabBean homeHeadTabBean : headTabs) { // 改变状态
                                if (TextUtils.equals(homeHeadTabBean.title, "好孕打卡")) {
                                    homeHeadTabBean.isComplete = feed.heart_num != 0 ? true : false; // 完成
                                    homeHeadTabBean.val = "" + feed.heart_num;
                                    if (adapter != null) {
                                        adapter.notifyItemChanged(headTabs.indexOf(homeHeadTabBean));
                                    }
                                    break;
                                }
                            }
                        }
                    }

                    @Override
                    public <T extends BaseFeed> boolean handleError(T baseFeed, boolean onlySuccess) {
                        return true;
                    }
                });
    }

    /**
     * 由怀孕动画切换到怀孕几率
     */
    private void showGifPregnancy() {
        // Swaps from the image to the rate view. The image squeezes to 0.67 and back, and when the
        // scaleY part ends it is hidden and made unclickable.
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(gif_pregnancy, "scaleX", 1f, 0.67f, 1f);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(gif_pregnancy, "scaleY", 1f, 0.67f, 1f);
        objectAnimator2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (gif_pregnancy != null) {
                    gif_pregnancy.setAlpha(0f);
                    gif_pregnancy.setClickable(false);
                }
            }
        });
        // The rate view turns from 180° to 0° on the Y axis while fading in from 0.
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(fl_pregnancy_rate, "alpha", 0f, 1f);
        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(fl_pregnancy_rate, "rotationY", 180f, 0f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimator1).with(objectAnimator2);
        // Both builder calls anchor on rotationAnim, so the fade starts with the rotation, after
        // the squeeze. The 300 ms duration applies to each child animator, so the whole swap takes
        // about 600 ms.
        animatorSet.play(rotationAnim).after(objectAnimator2);//实现复合动画
        animatorSet.play(rotationAnim).with(alphaAnim);
        animatorSet.setDuration(300);
        animatorSet.start();
        // The rate view only becomes clickable once the whole set has ended, which blocks a tap
        // during the swap.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (fl_pregnancy_rate != null) {
                    fl_pregnancy_rate.setClickable(true);
                }
            }
        });
    }

    /**
     * 由怀孕几率切换到怀孕动画
     */
    private void showPregnancyRate() {
        // Mirror of showGifPregnancy: the rate view squeezes and hides, then the image turns and
        // fades in, and the image becomes clickable at the end.
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(fl_pregnancy_rate, "scaleX", 1f, 0.67f, 1f);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(fl_pregnancy_rate, "scaleY", 1f, 0.67f, 1f);
        objectAnimator2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (fl_pregnancy_rate != null) {
                    fl_pregnancy_rate.setAlpha(0f);
                    fl_pregnancy_rate.setClickable(false);
                }
            }
        });
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(gif_pregnancy, "alpha", 0f, 1f);
        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(gif_pregnancy, "rotationY", 180f, 0f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimator1).with(objectAnimator2);
        animatorSet.play(rotationAnim).after(objectAnimator2);//实现复合动画
        animatorSet.play(rotationAnim).with(alphaAnim);
        animatorSet.setDuration(300);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (gif_pregnancy != null) {
                    gif_pregnancy.setClickable(true);
                }
            }
        });
    }

    @OnClick({R.id.gif_pregnancy, R.id.fl_pregnancy_rate, R.id.ll_menst, R.id.ll_calendar})
    public void onViewClick(View view) {
        // The switch routes the four bound views. The image always swaps back to the rate view.
        switch (view.getId()) {
            case R.id.gif_pregnancy:
                showGifPregnancy();
                break;
            case R.id.fl_pregnancy_rate: // 怀孕几率
                // In normal status with the image enabled, a tap cancels the pending automatic
                // swap and swaps immediately; otherwise it opens the odds screen and logs an
                // event.
                if (isNormalStatus && pregnancyEnabled) {
                    handler.removeMessages(123);
                    showPregnancyRate();
                } else {
                    navigateTo(HaoyunOddsNewActivity.class);
                    StatisticsUtil.onEvent(activity, "home_top_byvp",
                            "\u597d\u5b55\u7387");
                }
                break;
            // In normal status the red box opens the odds screen; otherwise it opens the calendar
            // and logs the same event as the calendar button.
            case R.id.ll_menst: // 经期红框
                if (isNormalStatus) {
                    navigateTo(HaoyunOddsNewActivity.class);
                    StatisticsUtil.onEvent(activity, "home_top_byvp",
                            "\u597d\u5b55\u7387");
                } else {
                    MobclickAgent.onEvent(activity, "click_day_record");
                    Intent calendarIntent = new Intent(activity, HyCalendarActivity.class);
                    startActivity(calendarIntent);
                }
                break;
            case R.id.ll_calendar: // 进入日历
                MobclickAgent.onEvent(activity, "click_day_record");
                Intent calendarIntent = new Intent(activity, HyCalendarActivity.class);
                startActivity(calendarIntent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onHaoEvent(HaoEvent event) {
        // Events with a null or empty type are ignored.
        if (event == null || TextUtils.isEmpty(event.getEventType())) {
            return;
        }
        String action = event.getEventType();
        switch (action) {
            case "home_heart_num":
                loadHomeExtra();
                break;
            case "home_beiyun_refresh_menst":
                updateMenstStatus(); // 控制经期状态控件
                break;
            default:
                break;
        }

    }

    /**
     * 更新圆形百分比
     */
    private void updateProgress() {
        // The dial gets the rate capped at 1000, and the label shows it divided by 10, raised to
        // at least 1. For example, 357 gives progress 357 and "35", and 5 gives progress 5 and
        // "1".
        int value = MenstrualCycleUtil.getPregnancyRate(activity,
                AppUtil.getCurrentTimeSeconds());
        dp_progress.setProgress(value <= 1000 ? value : 1000);
        int prepareRate = value / 10;
        if (prepareRate == 0) {
            prepareRate = 1;
        }
        tv_percent.setText(prepareRate + "");
    }

    /**
     * Both flags start true until updateMenstStatus runs. isNormalStatus follows whether the cycle
     * tip type is "normal", and pregnancyEnabled is true only when an image was loaded.
     */
    private boolean isNormalStatus = true;
    private boolean pregnancyEnabled = true; //怀孕几率控件是否可用

    /**
     * 结合日期控件（添加月经、备孕守护提醒）
     */
    private void updateMenstStatus() {
        // A null tip leaves the label, flags and views as they were.
        CycleTip msg = MenstrualCycleUtil.getCycleTip(activity);
        if (msg == null) {
            return;
        }
        boolean showGif = false;
        String content = "";
        // In normal status the label names the phase plus its day count. A phase outside the four
        // cases leaves content empty, so only the day count shows. Ovulation day itself, where
        // daysFromOvulation is 0, gets its own text.
        if (TextUtils.equals("normal", msg.getType())) {
            isNormalStatus = true;
            switch (msg.getPhase()) {
                case "menst": // 月经期
                    content = "大姨妈";
                    showGif = false;
                    break;
                case "ovulate": // 排卵期
                    content = "排卵期";
                    showGif = true;
                    break;
                case "safe1": // 安全期
                    content = "卵泡期";
                    showGif = true;
                    break;
                case "safe2": // 安全期
                    content = "黄体期";
                    showGif = true;
                    break;
            }

            if (TextUtils.equals(msg.getPhase(), "ovulate") && msg.getDaysFromOvulation() == 0) { // 排卵日当天
                tv_menst_alert.setText("预测今天为排卵日");
            } else {
                tv_menst_alert.setText(content + "第" + msg.getPhaseDay() + "天");
            }
        } else {
            // Non-normal tips show their own text and always hide the image.
            isNormalStatus = false;
            tv_menst_alert.setText(msg.getTip());
            showGif = false;
        }
        // The image is chosen by daysFromOvulation: 5 loads the follicle image, -2 the
        // sperm-and-egg image, and -6 hides it and sets pregnancyEnabled to false. A shown image
        // starts transparent and unclickable behind the visible rate view, and message 123, sent
        // 5000 ms later, animates to it.
        if (showGif) {
            if (msg.getDaysFromOvulation() > 3) {
                try {
                    gifDrawable = new GifDrawable(activity.getResources(), R.drawable.gif_home_luanpao);
                    if (gifDrawable != null) {
                        gifDrawable.start();
                        gif_pregnancy.setImageDrawable(gifDrawable);
                        pregnancyEnabled = true;
                        gif_pregnancy.setVisibility(View.VISIBLE); // 显示gif控件
                        gif_pregnancy.setAlpha(0f);
                        gif_pregnancy.setClickable(false);
                        fl_pregnancy_rate.setAlpha(1f);
                        fl_pregnancy_rate.setClickable(true);
                        handler.sendEmptyMessageDelayed(123, 5000);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                if (msg.getDaysFromOvulation() <= 3 && msg.getDaysFromOvulation() >= -3) {
                    try {
                        gifDrawable = new GifDrawable(activity.getResources(), R.drawable.gif_home_sperm_egg);
                        if (gifDrawable != null) {
                            gifDrawable.start();
                            gif_pregnancy.setImageDrawable(gifDrawable);
                            pregnancyEnabled = true;
                            gif_pregnancy.setVisibility(View.VISIBLE); // 显示gif控件
                            gif_pregnancy.setAlpha(0f);
                            gif_pregnancy.setClickable(false);
                            fl_pregnancy_rate.setAlpha(1f);
                            fl_pregnancy_rate.setClickable(true);
                            handler.sendEmptyMessageDelayed(123, 5000);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    pregnancyEnabled = false;
                    gif_pregnancy.setVisibility(View.GONE); // 消失gif控件
                    fl_pregnancy_rate.setAlpha(1f);
                    fl_pregnancy_rate.setClickable(true);
                }
            }
        } else {
            pregnancyEnabled = false;
            gif_pregnancy.setVisibility(View.GONE); // 消失gif控件
            fl_pregnancy_rate.setAlpha(1f);
            fl_pregnancy_rate.setClickable(true);
        }
    }

    /**
     * The dial, hint, label and tab completion are all recomputed so changes made on other screens
     * show on return; refreshCompleteState comes last because it pushes the tab list to the
     * adapter.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateProgress();
        if (!AppUtil.isEmpty(menstAlerts)) {
            showMenstAlertHint();
        }
        updateMenstStatus();
        refreshCompleteState();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing every pending message stops a delayed swap from animating views after the
        // fragment is destroyed; recycling releases the image's decoded frame memory.
        handler.removeCallbacksAndMessages(null);

        if (gifDrawable != null) {
            gifDrawable.recycle();
        }
    }
}
