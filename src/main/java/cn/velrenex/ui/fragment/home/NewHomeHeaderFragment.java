/*
 * Drives the home screen header: a cycle-status line, a pregnancy-rate arc with a percentage, a
 * rotating hint text, an animated gif that flips places with the rate panel, and a row of shortcut
 * tabs marked complete from local records. initData builds the tabs, sets the cycle status and
 * fetches the hint configuration. onResume then refreshes the rate, hint, status and tab
 * completion each time the fragment returns. updateMenstStatus decides whether the gif shows and
 * posts a delayed message that the handler turns into a flip. Network replies and event-bus events
 * edit the shared tab list and alert list in place.
 */
package cn.velrenex.ui.fragment.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.common.net.request.FeedCallback;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseListener;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.commonhyb.dao.GroupTagBean;
import cn.velrenex.commonhyb.util.AnalyticsUtil;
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
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.db.OvulationRecordUtil;
import cn.velrenex.util.db.DaoHelper;
import cn.velrenex.util.db.MedicalRecordHelper;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.view.fragment.FragmentTabHost;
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
 * 首页 设置置顶头部
 */
public class NewHomeHeaderFragment extends BaseHaoFragment {

    /**
     * Serves both as the preference key checked in initData and, through TAG, as the tag passed
     * with both network requests.
     */
    private static final String PREPARE_TAB_TAG = "PrepareTabFragment";

    public static final String TAG = PREPARE_TAB_TAG;
    /**
     * These fields are filled by the generated view binder and set back to null on unbind, which
     * is why updateHintText checks tv_hint for null.
     */
    @Bind(R.id.gif_pregnancy)
    GifImageView gif_pregnancy;
    @Bind(R.id.fl_pregnancy_rate)
    FrameLayout fl_pregnancy_rate;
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

    /**
     * Holds the gif most recently decoded by updateMenstStatus so that onDestroy can recycle it.
     */
    GifDrawable gifDrawable = null;

    private FragmentTabHost tabHost;
    private HomeHeadTabAdapter homeAdapter;
    /**
     * Built once in initTabs. refreshTabData and loadHomeExtra find entries by their title string,
     * so changing a title here must be matched in both places.
     */
    private List<HomeHeadTabBean> tabBeans;

    /**
     * pendingScroll and scrollTarget are set together by scrollTo's last branch, after it starts a
     * smooth scroll to a position beyond the last visible child.
     */
    private boolean pendingScroll;
    private int scrollTarget;

    /**
     * Holds alert configurations from the server or the cache. Only a non-empty response replaces
     * it, so an empty reply keeps the previous list.
     */
    private List<MenstAlertBean> menstAlerts = new ArrayList<>();
    /**
     * Stores the caller's list reference rather than a copy, so later changes made by the caller
     * show through here.
     */
    public void setGroupTags(List<GroupTagBean> groupTags) {
        this.groupTags = groupTags;
    }
    public List<GroupTagBean> groupTags = new ArrayList<>();

    /**
     * adapterAttached and firstLoad let refreshTabData hand tabBeans to the adapter with
     * setNewData once, and use notifyDataSetChanged on later resumes.
     */
    boolean adapterAttached = false;
    private boolean firstLoad = true;


    /**
     * Message 123 is the one updateMenstStatus posts with a 5000 ms delay. Receiving it flips the
     * rate panel out and the gif in. onViewClick removes the message when the user flips early.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 123)
                animateRateIn();
        }
    };

    /**
     * 是否是正常模式
     */
    private boolean isNormalCycle = true;
    /**
     * True while the gif is meant to be shown. onViewClick combines it with isNormalCycle to
     * decide whether tapping the rate panel flips the views or navigates.
     */
    private boolean gifVisible = true;

    public static NewHomeHeaderFragment newInstance() {
        return new NewHomeHeaderFragment();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.new_home_header;
    }

    @Override
    protected void initData() {

        // When nothing is stored under the tab tag key, only a pre-draw listener is registered.
        // Otherwise the tag picker may be offered.
        if (TextUtils.isEmpty(UserPrefs2.getStringPref(activity, PREPARE_TAB_TAG, ""))) {
            dp_progress.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Returning true lets the pending draw go ahead.
                    activity.getWindow().getDecorView().getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });
        } else {
            if (!TextUtils.isEmpty(UserPrefs2.getStringPref(activity, "USER_PREGNANT_QA1", ""))) {
                if (TextUtils.isEmpty(UserPrefs2.getTags(activity)) && TextUtils.isEmpty(UserPrefs2.getStringPref(activity, "user_tags_show", ""))){
                    // The flag is written before the activity starts, so the tag picker opens at
                    // most once even if the user leaves without choosing. It opens only when an
                    // answer is stored under USER_PREGNANT_QA1 and no tags are saved yet.
                    UserPrefs2.putStringPref(activity, "user_tags_show", "1");
                    List<GroupTagBean> selectedTags = new ArrayList<>();
                    Intent tagIntent = new Intent(activity, SelectTagRecomActivity.class);
                    tagIntent.putExtra(SelectTagRecomActivity.isRecommKey, true);
                    // The picker receives an empty list, serialized to JSON, as its preselected
                    // tags.
                    tagIntent.putExtra(SelectTagRecomActivity.selectTagKey, JsonUtil.toJson2(selectedTags));
                    startActivity(tagIntent);
                }
            }
        }
        // initTabs builds tabBeans before it starts loadHomeExtra, whose reply walks that list.
        initTabs();
        updateMenstStatus();
        loadMenstAlerts();

    }

    /**
     * Fetches hint texts using the access token. Cached data arrives through onCache and fresh
     * data through onSuccess. Failures and errors are ignored, so the current hint stays.
     */
    private void loadMenstAlerts() {
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", UserPrefs2.getStringPref(activity, "user_accesstoken", ""));
        String url = ApiEndpoints.buildApiUrl("/other/menst/alert_config");
        RequestManager.requestWithCache(MenstAlertFeed.class, appContext, url, params, "", true, TAG, new FeedCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T feed) {
                MenstAlertFeed f = (MenstAlertFeed) feed;
                if (f != null) {
                    if (!AppUtil.isEmpty(f.data)) {
                        menstAlerts = f.data;
                        updateHintText();
                    }

                    // Marks the config as fetched for any non-null reply, even one with no data,
                    // which makes later onCache calls return false.
                    AnalyticsUtil.setCached(appContext, AnalyticsUtil.MENST_ALERT_CONFIG);
                }
            }

            @Override
            public <T extends BaseFeed> boolean onCache(T feed) {
                MenstAlertFeed f = (MenstAlertFeed) feed;
                if (f == null) {
                    return false;
                }

                if (!AppUtil.isEmpty(f.data)) {
                    menstAlerts = f.data;
                    updateHintText();
                }
                // Returns true only until a successful fetch has set the cached flag.
                return !AnalyticsUtil.isCached(appContext, AnalyticsUtil.MENST_ALERT_CONFIG);
            }

            @Override
            public <T extends BaseFeed> void onFail(T feed) {
            }

            @Override
            public void onError(VolleyError error) {
            }
        });
    }

    /**
     * Picks the hint line. In menst mode it shows a fixed prompt whose click opens the calendar.
     * Otherwise it shows a random alert whose period matches the current cycle status and whose
     * type fits the cycle's regularity.
     */
    private void updateHintText() {
        if (tv_hint == null) {
            return;
        }

        CycleTip tip = MenstrualCycleUtil.getCycleTip(activity);
        String tipMode = tip.getMode();

        if ("menst".equals(tipMode)) {
            tv_hint.setText("怀孕几率根据经期信息计算，点击进入日历完善经期信息吧");
            //不是正常周期
            tv_hint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent myCalIntent = new Intent(activity, HyCalendarActivity.class);
                    activity.startActivity(myCalIntent);
                }
            });
            return;
        }

        // The status, not the mode, selects the period: menst, ovulate, or safe for either safe
        // phase.
        String cardStatus = tip.getStatus();
        if (!AppUtil.isEmpty(menstAlerts)) {
            String period = "";
            if ("menst".equals(cardStatus)) {
                period = "menst";
            } else if ("ovulate".equals(cardStatus)) {
                period = "ovulate";
            } else if ("safe1".equals(cardStatus) || "safe2".equals(cardStatus)) {
                period = "safe";
            }

            List<MenstAlertBean> tmp = new ArrayList<>();
            // The cycle counts as regular only when the longest and shortest stored cycle lengths
            // are equal, for example 28 and 28. With 26 and 30 it is irregular, so unregular beans
            // become eligible instead of regular ones. Beans of type normal qualify either way.
            boolean isregular = UserPrefs2.getLongestCycle(activity) == UserPrefs2.getShortestCycle(activity) ? true : false;
            for (MenstAlertBean bean : menstAlerts) {
                if (period.equals(bean.getPeriod())) {
                    if ("normal".equals(bean.getType())) {
                        tmp.add(bean);
                    } else if (!isregular && "unregular".equals(bean.getType())) {
                        tmp.add(bean);
                    } else if (isregular && "regular".equals(bean.getType())) {
                        tmp.add(bean);
                    }
                }
            }

            // Chooses uniformly among the filtered beans: with 3 matches, end is 2 and nextInt(3)
            // gives 0, 1 or 2. No match leaves the current text unchanged.
            int size = tmp.size();
            if (size > 0) {
                int start = 0;
                int end = size - 1;
                Random random=new Random();
                int randomNum = random.nextInt(end - start + 1) + start;
                MenstAlertBean alertBean = tmp.get(randomNum);
                // A bean with null content can still be picked, but it leaves the earlier text in
                // place.
                if (tv_hint != null && alertBean.getContent() != null) {
                    tv_hint.setText(alertBean.getContent());
                }
            }
        }
    }

    /**
     * 初始化头部
     */
    protected void initTabs() {
        // Each tab item animates in by scaling to 1.2 and back on both axes while fading from 0 to
        // 1. The end listener pins alpha at 1, and end callbacks also fire on cancel, so an
        // interrupted animation does not leave the item transparent.
        homeAdapter = new HomeHeadTabAdapter();
        homeAdapter.openLoadAnimation();
        homeAdapter.openLoadAnimation(new BaseAnimation() {
            @Override
            public Animator[] getAnimators(final View view) {
                ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
                alpha.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (view != null) {
                            view.setAlpha(1f);
                        }
                    }
                });
                return new Animator[]{ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.2f, 1f), ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.2f, 1f),
                        alpha};
            }
        });
        tabBeans = new ArrayList<>();

        HomeHeadTabBean trySong = new HomeHeadTabBean();
        trySong.title = "送子观音";
        tabBeans.add(trySong);

        HomeHeadTabBean huayanFragment = new HomeHeadTabBean();
        huayanFragment.title = "化验单";
        tabBeans.add(huayanFragment);

        HomeHeadTabBean danrenFragment = new HomeHeadTabBean();
        danrenFragment.title = "基础体温";
        // The temperature tab is complete when any record dated today has type 1. Rows come newest
        // first by Sj_date, but only whether one exists matters here.
        DailyRecordDao dao = DaoHelper.getDailyRecordDao(activity);
        List<DailyRecord> list = dao.queryBuilder()
                .where(DailyRecordDao.Properties.Record_date.eq(AppUtil.getTodayDate()), DailyRecordDao.Properties.Type.eq("1"))
                .orderDesc(DailyRecordDao.Properties.Sj_date).list();
        DailyRecord danren = AppUtil.isNotEmpty(list) ? list.get(0) : null;
        if (danren != null) {
            danrenFragment.isComplete = true;
        }
        tabBeans.add(danrenFragment);

        HomeHeadTabBean paicuan = new HomeHeadTabBean();
        paicuan.title = "排卵试纸";
        DailyRecord ovulationRecord = OvulationRecordUtil.getLatestRecord(activity);
        // The ovulation-paper tab counts as complete only if the latest record carries a paper
        // value.
        if (ovulationRecord != null && ovulationRecord.getPaper_value() != null){
            paicuan.isComplete = true;
        }
        tabBeans.add(paicuan);

        HomeHeadTabBean bChao = new HomeHeadTabBean();
        bChao.title = "B超测排";
        MedicalRecord local = MedicalRecordHelper.getLatestRecord(activity);
        if (local != null) {
            // The stored opt_other text is wrapped as the data member of a JSON object before
            // parsing. A max follicle of 0 or more marks the ultrasound tab complete; a negative
            // value leaves it open.
            BTestPostFeed f = BTestPostFeed.newInstanceFromJson("{\"data\":" + local.getOpt_other() + "}");
            if (f.getMaxFollicle() >= 0) {
                bChao.isComplete = true;
            }
        }
        tabBeans.add(bChao);

        HomeHeadTabBean aiFragment = new HomeHeadTabBean();
        aiFragment.title = "爱爱时光";
        tabBeans.add(aiFragment);

        HomeHeadTabBean ceceFragment = new HomeHeadTabBean();
        ceceFragment.title = "测一测";
        tabBeans.add(ceceFragment);

        HomeHeadTabBean baodianFragment = new HomeHeadTabBean();
        baodianFragment.title = "好孕宝典";
        tabBeans.add(baodianFragment);

        HomeHeadTabBean doctorFragment = new HomeHeadTabBean();
        doctorFragment.title = "诊疗记录";
        tabBeans.add(doctorFragment);

        HomeHeadTabBean daka = new HomeHeadTabBean();
        daka.title = "好孕打卡";
        tabBeans.add(daka);

        // Started last so that the reply finds the check-in tab already in tabBeans.
        loadHomeExtra();
    }


    /**
     * Brings a position into view in three ways. Before the first visible child, it smooth-scrolls
     * straight there. Within the visible range, it scrolls by that child's top offset so the child
     * reaches the top. Beyond the last visible child, it starts a smooth scroll and records the
     * target.
     */
    private void scrollTo(RecyclerView rcview, int position) {
        if (rcview == null || rcview.getChildAt(0) == null) {
            return;
        }
        int firstPos = rcview.getChildLayoutPosition(rcview.getChildAt(0));
        int lastPos = rcview.getChildLayoutPosition(rcview.getChildAt(rcview.getChildCount() - 1));
        if (position < firstPos) {
            //如果跳转位置firstItem之前,则直接跳
            rcview.smoothScrollToPosition(position);
        } else if (position <= lastPos) {
            //跳转位置在firstItem之后，lastItem之间
            int movePosition = position - firstPos;
            // With visible children at positions 4 to 9 and a target of 6, movePosition is 2, so
            // the list scrolls by child 2's top.
            if (movePosition >= 0 && movePosition < rcview.getChildCount()) {
                int top = rcview.getChildAt(movePosition).getTop();
                rcview.smoothScrollBy(0, top);
            }
        } else {
            //跳转位置在lastItem之后,则先跳到位置，再次操作
            rcview.smoothScrollToPosition(position);
            scrollTarget = position;
            pendingScroll = true;
        }

    }

    /**
     * 根据本地记录刷新tab的完成状态
     */
    private void refreshTabData() {
        // Unlike initTabs, this also copies record values into the tabs' val fields. Tabs already
        // marked complete are never reset here.
        DailyRecordDao dao = DaoHelper.getDailyRecordDao(activity);
        List<DailyRecord> list = dao.queryBuilder()
                .where(DailyRecordDao.Properties.Record_date.eq(AppUtil.getTodayDate()), DailyRecordDao.Properties.Type.eq("1"))
                .orderDesc(DailyRecordDao.Properties.Sj_date).list();
        DailyRecord dailyRecord = AppUtil.isNotEmpty(list) ? list.get(0) : null;
        if (dailyRecord != null) {
            if (AppUtil.isNotEmpty(tabBeans)) {
                for (HomeHeadTabBean tabBean : tabBeans) {
                    if (TextUtils.equals(tabBean.title, "基础体温")) {
                        tabBean.isComplete = true;
                        tabBean.val = dailyRecord.getVal();
                        break;
                    }
                }
            }
        }

        DailyRecord ovulationRecord = OvulationRecordUtil.getLatestRecord(activity);
        if (ovulationRecord != null && ovulationRecord.getPaper_value() != null){
            if (AppUtil.isNotEmpty(tabBeans)) {
                for (HomeHeadTabBean tabBean : tabBeans) {
                    if (TextUtils.equals(tabBean.title, "排卵试纸")) {
                        tabBean.isComplete = true;
                        tabBean.val = ovulationRecord.getVal();
                        break;
                    }
                }
            }
        }

        MedicalRecord local = MedicalRecordHelper.getLatestRecord(activity);
        if (local != null) {
            // Parses with the same wrapping as initTabs. Here the intima value, not the follicle
            // size, becomes the tab value.
            BTestPostFeed f = BTestPostFeed.newInstanceFromJson("{\"data\":" + local.getOpt_other() + "}");
            if (f.getMaxFollicle() >= 0) {
                for (HomeHeadTabBean tabBean : tabBeans) {
                    if (TextUtils.equals(tabBean.title, "B超测排")) {
                        tabBean.isComplete = true;
                        tabBean.val = f.getIntima();
                        break;
                    }
                }
            }
        }
        // The first call hands the list to the adapter. Later calls stop the tab animation and
        // redraw every item. adapterAttached only records that the first hand-off happened.
        if (homeAdapter != null) {
            if (firstLoad) {
                homeAdapter.setNewData(tabBeans);
                firstLoad = false;
                if (adapterAttached) {
                    return;
                }
                adapterAttached = true;
            } else {
                homeAdapter.stopTabAnimation();
                homeAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Requests the check-in count and stores it on the 好孕打卡 tab. For heart_num 0 the tab is
     * incomplete with val "0"; for 5 it is complete with val "5". Only that row is redrawn.
     */
    public void loadHomeExtra() {
        String getHomeExtra = ApiEndpoints.buildApiUrl("/user/home_extra");
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        RequestManager.request(HomeExtraFeed.class, getHomeExtra, params, TAG, new ResponseListener(appContext) {
            @Override
            public <T extends BaseFeed> void onSuccess(T feed) {
                HomeExtraFeed f = (HomeExtraFeed) feed;
                if (f != null) {
                    for (HomeHeadTabBean item : tabBeans) {
                        if (TextUtils.equals(item.title, "好孕打卡")) {
                            item.isComplete = f.heart_num != 0;
                            item.val =f.heart_num+"";
                            if(homeAdapter!=null){
                                homeAdapter.notifyItemChanged(tabBeans.indexOf(item));
                            }
                            break;
                        }
                    }
                }
            }

            @Override
            public <T extends BaseFeed> boolean onResult(T feed, boolean fromCache) {
                return true;
            }
        });
    }


    /**
     * Flips from the gif to the rate panel. The gif shrinks to 0.67 and back, then becomes
     * transparent and unclickable. Meanwhile the panel rotates about Y from 180 to 0 degrees and
     * fades in, and it becomes clickable once the whole set ends.
     */
    private void animateGifIn() {

        ObjectAnimator animator5 = ObjectAnimator.ofFloat(gif_pregnancy, "scaleX", 1f, 0.67f, 1f);
        ObjectAnimator animator6 = ObjectAnimator.ofFloat(gif_pregnancy, "scaleY", 1f, 0.67f, 1f);
        animator6.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (gif_pregnancy != null) {
                    gif_pregnancy.setAlpha(0f);
                    gif_pregnancy.setClickable(false);
                }
            }
        });
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(fl_pregnancy_rate, "alpha", 0f, 1f);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(fl_pregnancy_rate, "rotationY", 180f, 0f);


        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.play(animator5).with(animator6);
        animatorSet2.play(animator4).after(animator6);
        animatorSet2.play(animator4).with(animator3);
        // setDuration on the set applies 300 ms to each child, so the shrink and the turn-in
        // together last about 600 ms.
        animatorSet2.setDuration(300);
        animatorSet2.start();

        animatorSet2.addListener(new AnimatorListenerAdapter() {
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
     * Mirror of animateGifIn with the roles swapped: the rate panel shrinks and hides, then the
     * gif turns in and becomes clickable at the end.
     */
    private void animateRateIn() {

        ObjectAnimator animator5 = ObjectAnimator.ofFloat(fl_pregnancy_rate, "scaleX", 1f, 0.67f, 1f);
        ObjectAnimator animator6 = ObjectAnimator.ofFloat(fl_pregnancy_rate, "scaleY", 1f, 0.67f, 1f);
        animator6.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (fl_pregnancy_rate != null) {
                    fl_pregnancy_rate.setAlpha(0f);
                    fl_pregnancy_rate.setClickable(false);
                }
            }
        });
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(gif_pregnancy, "alpha", 0f, 1f);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(gif_pregnancy, "rotationY", 180f, 0f);


        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.play(animator5).with(animator6);
        animatorSet2.play(animator4).after(animator6);
        animatorSet2.play(animator4).with(animator3);
        animatorSet2.setDuration(300);
        animatorSet2.start();

        animatorSet2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (gif_pregnancy != null) {
                    gif_pregnancy.setClickable(true);
                }
            }
        });
    }


    /**
     * The rate panel flips to the gif only in normal mode with the gif shown. Removing message 123
     * first stops the delayed flip from running a second time. Otherwise the panel opens the odds
     * screen and logs an event. ll_menst does the same in normal mode and opens the calendar in
     * any other mode.
     */
    @OnClick({R.id.gif_pregnancy, R.id.ll_menst, R.id.fl_pregnancy_rate})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.fl_pregnancy_rate:
                if (isNormalCycle && gifVisible) {
                    handler.removeMessages(123);
                    animateRateIn();
                } else {
                    navigateTo(HaoyunOddsNewActivity.class);
                    StatisticsUtil.onEvent(activity, "home_top_byvp", "好孕率");
                }
                break;
            case R.id.ll_menst:
                if (isNormalCycle) {
                    navigateTo(HaoyunOddsNewActivity.class);
                    StatisticsUtil.onEvent(activity, "home_top_byvp", "好孕率");
                } else {
                    MobclickAgent.onEvent(activity, "click_day_record");
                    Intent myCalIntent = new Intent(activity, HyCalendarActivity.class);
                    startActivity(myCalIntent);
                }
                break;
            case R.id.gif_pregnancy:
                animateGifIn();
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Ignores null or typeless events. home_heart_num refetches the check-in count and
     * home_beiyun_refresh_menst redraws the cycle status, both without waiting for a resume.
     */
    @Override
    protected void onHaoEvent(HaoEvent haoEvent) {
        if (haoEvent == null || TextUtils.isEmpty(haoEvent.getEventType())){
            return;
        }
        switch (haoEvent.getEventType()) {
            case "home_heart_num":
                loadHomeExtra();
                break;
            case "home_beiyun_refresh_menst":
                updateMenstStatus();
                break;
            default:
                break;
        }
    }

    /**
     * The arc is capped at 1000 and the label shows value/10 using integer division. For 1234 the
     * arc shows 1000 and the label 123. For 7 the label would read 0, so it is raised to 1.
     */
    private void updateProgress() {

        int value = MenstrualCycleUtil.getPregnancyRate(activity, AppUtil.getTodayTime());

        dp_progress.setProgress(value > 1000 ? 1000 : value);

        int showValue = value/10;

        if (showValue == 0) {
            showValue = 1;
        }
        tv_percent.setText(showValue+"");


    }

    /**
     * Sets the status line, the isNormalCycle flag and the gif state. Normal mode names the phase
     * and day number. Any other mode shows the tip text and hides the gif. Within normal mode, the
     * menst phase hides the gif and the other three phases show it.
     */
    private void updateMenstStatus() {
        CycleTip tip = MenstrualCycleUtil.getCycleTip(activity);
        if (tip == null) {
            return;
        }

        String menstType = "";
        boolean showGif = false;
        boolean tipCond = TextUtils.equals("normal", tip.getMode());
        if (tipCond) {
            isNormalCycle = true;
            switch (tip.getStatus()) {
                case "menst":
                    menstType = "大姨妈";
                    showGif = false;
                    break;
                case "safe1":
                    menstType = "卵泡期";
                    showGif = true;
                    break;
                case "ovulate":
                    menstType = "排卵期";
                    showGif = true;
                    break;
                case "safe2":
                    menstType = "黄体期";
                    showGif = true;
                    break;
                default:
                    break;
            }
            // In the ovulation phase with 0 days to ovulation, a fixed announcement replaces the
            // day count.
            if (TextUtils.equals(tip.getStatus(), "ovulate") && tip.getDaysToOvulation() == 0) {
                tv_menst_alert.setText("预测今天为排卵日");
            } else {
                tv_menst_alert.setText(menstType + "第" + tip.getDay() + "天");
            }
        } else {
            isNormalCycle = false;
            showGif = false;
            tv_menst_alert.setText(tip.getTip());
        }

        // The gif is chosen by days to ovulation. More than 3, for example 5, plays
        // gif_home_luanpao. From -3 to 3 it plays gif_home_sperm_egg. Below -3, for example -5,
        // the gif is hidden and the rate panel stays. Both gif branches start with the gif
        // transparent and the panel showing, then schedule the flip for five seconds later.
        if (showGif) {
            if (tip.getDaysToOvulation() > 3) {
                try {
                    gifDrawable = new GifDrawable(activity.getResources(), R.drawable.gif_home_luanpao);
                    if (gifDrawable != null) {
                        gifDrawable.start();
                        gif_pregnancy.setImageDrawable(gifDrawable);
                        gifVisible = true;
                        gif_pregnancy.setVisibility(View.VISIBLE);
                        gif_pregnancy.setAlpha(0f);
                        gif_pregnancy.setClickable(false);

                        fl_pregnancy_rate.setAlpha(1f);
                        fl_pregnancy_rate.setClickable(true);

                        handler.sendEmptyMessageDelayed(123, 5000);
                    }
                } catch (IOException e) {
                    // A decoding failure is only logged. It happens before any view is touched, so
                    // the views keep their previous state.
                    e.printStackTrace();
                }
            } else if (tip.getDaysToOvulation() > 3 || tip.getDaysToOvulation() < -3) {
                gifVisible = false;
                gif_pregnancy.setVisibility(View.GONE);
                fl_pregnancy_rate.setAlpha(1f);
                fl_pregnancy_rate.setClickable(true);
            } else {
                try {
                    gifDrawable = new GifDrawable(activity.getResources(), R.drawable.gif_home_sperm_egg);
                    if (gifDrawable != null) {
                        gifDrawable.start();
                        gif_pregnancy.setImageDrawable(gifDrawable);
                        gifVisible = true;
                        gif_pregnancy.setVisibility(View.VISIBLE);
                        gif_pregnancy.setAlpha(0f);
                        gif_pregnancy.setClickable(false);

                        fl_pregnancy_rate.setAlpha(1f);
                        fl_pregnancy_rate.setClickable(true);

                        handler.sendEmptyMessageDelayed(123, 5000);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            gifVisible = false;
            gif_pregnancy.setVisibility(View.GONE);
            fl_pregnancy_rate.setAlpha(1f);
            fl_pregnancy_rate.setClickable(true);
        }
    }


    /**
     * Runs each time the fragment returns, so records edited elsewhere show up. The hint is
     * skipped while no alerts are loaded, so even the menst-mode prompt waits until
     * loadMenstAlerts delivers data.
     */
    @Override
    public void onResume() {
        super.onResume();

        updateProgress();

        if (!AppUtil.isEmpty(menstAlerts)) {
            updateHintText();
        }

        updateMenstStatus();
        refreshTabData();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears every pending handler message so a delayed flip cannot run after destruction,
        // then recycles the last gif to release its resources.
        handler.removeCallbacksAndMessages(null);
        if (gifDrawable != null)
            gifDrawable.recycle();
    }
}
