/*
 * Shows a horizontally paged, day-by-day pregnancy timeline, a seek bar kept in step with it, a
 * back-to-today button and a row of home shortcut tabs. initData resets the day list and builds
 * the pager, which also builds the tabs and requests their extra data. It then requests per-day
 * baby details. When that data arrives with content, buildDateList regenerates one entry per day
 * and scrolls to today; failures rebuild from whatever details are already stored. Page changes
 * flow into onPageChanged, which keeps the seek bar and the today button in line with the shared
 * dateBeans and todayIndex.
 */
package cn.velrenex.ui.fragment.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.net.request.FeedCallback;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseListener;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.commonhyb.util.AnalyticsUtil;
import cn.velrenex.commonhyb.util.DimenUtil;
import cn.velrenex.dao.BabyContextBean;
import cn.velrenex.dao.BabyContextInfo;
import cn.velrenex.dao.BabyDateBean;
import cn.velrenex.dao.HomeHeadTabBean;
import cn.velrenex.feed.BabyContextFeed;
import cn.velrenex.feed.HomeExtraFeed;
import cn.velrenex.ui.adapter.BabyDateAdapter;
import cn.velrenex.ui.adapter.HomeHeadTabAdapter;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.view.SmoothScrollTurnLayoutManager;
import cn.velrenex.widget.calendar.HyCalendarActivity;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.animation.BaseAnimation;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 宝宝的首页
 */
public class BabyFragment extends BaseHaoFragment implements BabyDateAdapter.OnItemSelectListener {

    /**
     * Passed as the request tag to both network calls.
     */
    public static final String LOG_TAG = "BabyFragment";

    /**
     * The bound view fields are set by the generated binder and become null after onDestroyView
     * unbinds.
     */
    @Bind(R.id.viewpager)
    RecyclerViewPager mRecyclerView;

    @Bind(R.id.seek_bar)
    SeekBar seek_bar;

    @Bind(R.id.back_today)
    TextView back_today;

    @Bind(R.id.rv_head_tabs)
    RecyclerView rv_head_tabs;

    /**
     * Created in initPager; buildDateList uses it without a null check, so the pager must be built
     * before any baby-info callback runs.
     */
    private BabyDateAdapter
            babyPagerAdapter;

    //首页顶部的日记/化验单等导航
    private HomeHeadTabAdapter headTabAdapter;

    /**
     * Seven fixed tabs built in initHeadTabs; loadHomeExtra updates one of them in place by
     * matching its title.
     */
    private List<HomeHeadTabBean> headTabs;

    /**
     * Loaded once in initPager and reused each time the today button reappears.
     */
    private Animation backTodayAnimation;

    /**
     * One drawable per pregnancy week, indexed by day position / 7; days past week 39 reuse the
     * last entry. For example, position 100 gives week 14, which is baby_15.
     */
    private int[] babyImageIds = new int[]{R.drawable.baby_1, R.drawable.baby_2,
            R.drawable.baby_3, R.drawable.baby_4, R.drawable.baby_5, R.drawable.baby_6,
            R.drawable.baby_7, R.drawable.baby_8, R.drawable.baby_9, R.drawable.baby_10,
            R.drawable.baby_11, R.drawable.baby_12, R.drawable.baby_13, R.drawable.baby_14,
            R.drawable.baby_15, R.drawable.baby_16, R.drawable.baby_17, R.drawable.baby_18,
            R.drawable.baby_19, R.drawable.baby_20, R.drawable.baby_21, R.drawable.baby_22,
            R.drawable.baby_23, R.drawable.baby_24, R.drawable.baby_25, R.drawable.baby_26,
            R.drawable.baby_27, R.drawable.baby_28, R.drawable.baby_29, R.drawable.baby_30,
            R.drawable.baby_31, R.drawable.baby_32, R.drawable.baby_33, R.drawable.baby_34,
            R.drawable.baby_35, R.drawable.baby_36, R.drawable.baby_37, R.drawable.baby_38,
            R.drawable.baby_39, R.drawable.baby_40};

    /**
     * One entry per day starting at the due-date timestamp, so a list position is a day offset;
     * the same instance is handed to the adapter and refilled in place.
     */
    private ArrayList<BabyDateBean> dateBeans = new ArrayList<BabyDateBean>();

    /**
     * Position of the current date in dateBeans; it stays 0 when today is not in range, unless the
     * whole range is already past.
     */
    private int todayIndex = 0;

    /**
     * Keyed by the server's day_tag string; buildDateList looks up position j under key j+1, so
     * position 0 reads "1".
     */
    private Map<String, BabyContextInfo> contextInfoByDay = new HashMap<String, BabyContextInfo>();

    public static BabyFragment newInstance() {
        return new BabyFragment();
    }

    @Override
    protected void initData() {
        // Clearing first means a re-run of initData starts from an empty list rather than
        // appending to old days.
        if (!AppUtil.isEmpty(dateBeans)) dateBeans.clear();
        initPager();
        // Runs after initPager because its callbacks call buildDateList, which needs the adapter
        // and seek bar set up.
        loadBabyInfo();
    }

    protected void initPager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        layoutManager.findFirstVisibleItemPosition();
        mRecyclerView.setLayoutManager(layoutManager);
        babyPagerAdapter = new BabyDateAdapter(getActivity(), mRecyclerView);
        mRecyclerView.setAdapter(babyPagerAdapter);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setLongClickable(false);
        mRecyclerView.setClipToPadding(true);
        mRecyclerView.setVerticalFadingEdgeEnabled(false);
        // Limits each fling to a single page, so a swipe moves exactly one day.
        mRecyclerView.setSinglePageFling(true);
        mRecyclerView.addOnPageChangedListener((previousPage, currentPage) -> onPageChanged(previousPage, currentPage));
        seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags scroll the pager; the programmatic setProgress in onPageChanged
                // has fromUser false, so it cannot loop back into another scroll. Progress 10
                // scrolls to position 9.
                if (fromUser)
                    mRecyclerView.scrollToPosition(progress - 1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The button starts animating before any data exists; updateTodayButton hides it later
        // when the current page is today.
        backTodayAnimation = AnimationUtils.loadAnimation(activity, R.anim.home_baby_anim);
        back_today.startAnimation(backTodayAnimation);
        initHeadTabs();
    }

    /**
     * When both previous and current page are 0, the call is treated as landing on today, so the
     * seek bar and button reflect todayIndex instead of the first day.
     */
    private void onPageChanged(int ldff, int dd) {
        if (ldff == dd && dd == 0)
            dd = todayIndex;

        updateTodayButton(dd);

        if (seek_bar != null) seek_bar.setProgress(dd);

        // Rebinds every page after each change.
        babyPagerAdapter.notifyDataSetChanged();
    }


    protected void initHeadTabs() {
        headTabAdapter = new HomeHeadTabAdapter();
        headTabAdapter.setItemClickListener();
        // Each tab pops to 1.2x scale and back while fading in from transparent.
        headTabAdapter.setLoadAnimation(new BaseAnimation() {
            @Override
            public Animator[] getAnimators(View view) {
                ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
                // An ended or cancelled animator still reaches onAnimationEnd, so alpha is pinned
                // at 1 and a tab is never left partly transparent.
                alpha.addListener(new AnimatorListenerAdapter() {// 动画后设置透明度

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (view != null) {
                            view.setAlpha(1f);
                        }
                    }
                });
                return new Animator[]{
                        ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.2f, 1.0f), ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.2f, 1.0f),
                        alpha};
            }
        });


        rv_head_tabs.setLayoutManager(
                new SmoothScrollTurnLayoutManager(activity, Gravity.END, 0, DimenUtil.x1125.toPx(activity), DimenUtil.x58.toPx(activity),
                        false));
        rv_head_tabs.setHasFixedSize(true);
        rv_head_tabs.setAdapter(headTabAdapter);


        // The order added here is the order the tabs appear in.
        headTabs = new ArrayList<>();
        HomeHeadTabBean headTabBean;

        headTabBean = new HomeHeadTabBean();
        headTabBean.title = "送子观音";
        headTabs.add(headTabBean);

        headTabBean = new HomeHeadTabBean();
        headTabBean.title = "化验单";
        headTabs.add(headTabBean);

        headTabBean = new HomeHeadTabBean();
        headTabBean.title = "好孕宝典";
        headTabs.add(headTabBean);

        // This title must match the text compared in loadHomeExtra exactly, or the check-in count
        // is never shown.
        headTabBean = new HomeHeadTabBean();
        headTabBean.title = "好孕打卡";
        headTabs.add(headTabBean);


        headTabBean = new HomeHeadTabBean();
        headTabBean.title = "测一测";
        headTabs.add(headTabBean);

        headTabBean = new HomeHeadTabBean();
        headTabBean.title = "诊疗记录";
        headTabs.add(headTabBean);

        headTabBean = new HomeHeadTabBean();
        headTabBean.title = "好孕日记";
        headTabs.add(headTabBean);

        headTabAdapter.setData(headTabs);

        // Called after setData so headTabs already exists when the response arrives.
        loadHomeExtra();
    }


    /**
     * Sends the access token and, on a non-null response, copies heart_num into the check-in tab.
     * For example, heart_num 3 marks it complete with val "3", while 0 leaves it incomplete with
     * "0". Only that one item is redrawn.
     */
    public void loadHomeExtra() {
        String url = ApiEndpoints.buildApiUrl("/user/home_extra", new String[0]);
        HashMap<String, String> param = new HashMap<>();
        param.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        RequestManager.request(HomeExtraFeed.class, url, param, LOG_TAG, new ResponseListener(appContext) {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                HomeExtraFeed homeExtraFeed = (HomeExtraFeed) response;
                if (homeExtraFeed != null) {
                    Iterator<HomeHeadTabBean> iterator = headTabs.iterator();
                    while (iterator.hasNext()) {
                        HomeHeadTabBean next = iterator.next();
                        if (TextUtils.equals(next.title, "好孕打卡")) {
                            next.isComplete = (homeExtraFeed.heart_num == 0) ? false : true;
                            next.val = "" + homeExtraFeed.heart_num;

                            if (headTabAdapter != null) headTabAdapter.notifyItemChanged(headTabs.indexOf(next));
                            // Stops at the first matching tab; any later tab with the same title
                            // is left untouched.
                            return;
                        }
                    }
                }
            }

            // Errors change nothing, so the check-in tab keeps its previous state.
            @Override
            public <T extends BaseFeed> boolean onError(T response, boolean isCached) {
                return true;
            }
        });
    }

    /**
     * Reads the access token from UserPrefs2 under "user_accesstoken", with an empty string when
     * none is stored.
     */
    private void loadBabyInfo() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("accesstoken", UserPrefs2.getStringPref(activity, "user_accesstoken", ""));
        RequestManager.cachedRequest(BabyContextFeed.class, appContext, "https://s.app.example/api/v1/user/baby_info", param, "", true, LOG_TAG, new FeedCallback() {
            @Override
            public <T extends BaseFeed> boolean onCache(T response) {
                BabyContextFeed feed = (BabyContextFeed) response;
                if (feed == null) return false;
                // Empty data leaves both the map and the day list as they were.
                if (!AppUtil.isEmpty(feed.data)) {
                    contextInfoByDay.clear();
                    for (BabyContextBean bean : feed.data) {
                        contextInfoByDay.put(bean.day_tag, bean.info);
                    }

                    buildDateList();
                }

                return !AnalyticsUtil.hasFlag(appContext, AnalyticsUtil.FLAG_BABY_INFO);
            }

            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                // Mirrors onCache, replacing all stored details. The flag is set for any non-null
                // feed, even one with empty data.
                BabyContextFeed feed = (BabyContextFeed) response;
                if (feed != null) {
                    if (!AppUtil.isEmpty(feed.data)) {
                        contextInfoByDay.clear();
                        for (BabyContextBean bean : feed.data) {
                            contextInfoByDay.put(bean.day_tag, bean.info);
                        }
                        buildDateList();
                    }
                    AnalyticsUtil.setFlag(activity, AnalyticsUtil.FLAG_BABY_INFO);
                }

            }

            @Override
            public <T extends BaseFeed> void onFail(T response) {
                buildDateList();
            }

            @Override
            public void onError(VolleyError vErr) {
                buildDateList();
            }
        });
    }

    // 起始日期与列表首项不一致时重新生成日期列表
    public void refreshIfDateChanged() {
        // Returns early when detached from an activity. An empty list always rebuilds, because the
        // first-entry comparison needs an entry.
        if (activity == null) return;
        long ts0 = AppUtil.getDueDateTimestamp(activity);
        if (!AppUtil.isEmpty(dateBeans) && dateBeans.get(0).now_time == ts0) return;
        buildDateList();
    }

    private void buildDateList() {
        // Callbacks can arrive after the fragment is detached, and getResources below would throw
        // in that state.
        if (!isAdded()) return;
        long duts = AppUtil.getDueDateTimestamp(activity);
        long newts = AppUtil.getExpectedEndTime(activity);
        String today = AppUtil.getCurrentDate();

        dateBeans.clear();
        int j = 0;
        todayIndex = 0;
        // Steps one day of 86400 seconds from the due-date start up to, but not including, the
        // expected end. A 280-day span gives positions 0 to 279.
        for (long ts = duts; ts < newts; ts += 24 * 3600L, j++) {
            // Today is found by comparing formatted date strings.
            if (today.equals(AppUtil.formatDate(ts)))
                todayIndex = j;
            BabyDateBean bean = new BabyDateBean();
            int weekIndex = j / 7;
            if (weekIndex < 40)
                bean.drawable = getResources().getDrawable(babyImageIds[weekIndex]);
            else
                bean.drawable = getResources().getDrawable(babyImageIds[39]);
            long remainingDays = AppUtil.getRemainingDaysFrom(ts, getActivity());
            bean.month_week = AppUtil.getWeeksAndDaysText(ts, getActivity());
            // A positive remainder shows the countdown text; zero or less shows the
            // due-date-reached text.
            bean.distanceDay = (remainingDays > 0) ? "距宝宝出生还有" + remainingDays + "天" : "宝宝预产期到了";
            bean.now_time = ts;
            // Details are copied only when the map is non-empty and holds at least j entries.
            // Positions from 278 on fall back to entry "279" when their own key is missing.
            if (contextInfoByDay != null && contextInfoByDay.size() > 0 && contextInfoByDay.size() >= j) {
                if (contextInfoByDay.get((j + 1) + "") != null) {
                    if (contextInfoByDay.get((j + 1) + "") != null) {
                        bean.weight = contextInfoByDay.get((j + 1) + "").baby_weight;
                        bean.height = contextInfoByDay.get((j + 1) + "").baby_length;
                        bean.context = contextInfoByDay.get((j + 1) + "").baby_info;
                    }
                } else if (j == 0 && contextInfoByDay.get("1") != null) {
                    bean.weight = contextInfoByDay.get("1").baby_weight;
                    bean.height = contextInfoByDay.get("1").baby_length;
                    bean.context = contextInfoByDay.get("1").baby_info;
                } else if ((j + 1) >= 279 && contextInfoByDay.get("279") != null) {
                    bean.weight = contextInfoByDay.get("279").baby_weight;
                    bean.height = contextInfoByDay.get("279").baby_length;
                    bean.context = contextInfoByDay.get("279").baby_info;
                }
            }
            // Buckets the day position for image sizing: 0–21 gives 0, 22–49 gives 1, 50–168 gives
            // 2, and above 168 gives 3. Position 30 gives 1.
            if (j <= 21) {
                bean.image_size_status = 0;
            } else if (j > 21 && j <= 49) {
                bean.image_size_status = 1;
            } else if (j > 49 && j <= 168) {
                bean.image_size_status = 2;
            } else if (j > 168) {
                bean.image_size_status = 3;
            }
            dateBeans.add(bean);
        }

        // If today was never matched and the current time is past the end, today resolves to the
        // last position.
        if (todayIndex == 0 && AppUtil.getCurrentTimeSeconds() > newts) {
            todayIndex = contextInfoByDay.size() - 1;
            todayIndex = dateBeans.size() - 1;
        }

        // The max equals the day count while drags scroll to progress - 1. With 280 days, progress
        // 280 reaches position 279.
        seek_bar.setMax(dateBeans.size());

        // The adapter receives this same list instance, with this fragment as its select listener.
        babyPagerAdapter.setData(dateBeans, this);
        mRecyclerView.scrollToPosition(todayIndex);
        babyPagerAdapter.notifyDataSetChanged();
    }

    /**
     * Ignores positions outside the list. The button is hidden on today's page and shown, with its
     * animation, on any other page.
     */
    private void updateTodayButton(int position) {
        if (AppUtil.isEmpty(dateBeans) || position >= dateBeans.size()
                || dateBeans.get(position) == null) return;

        if (back_today != null) {
            if (position == todayIndex) {
                back_today.clearAnimation();
                back_today.setVisibility(View.GONE);
            } else {
                back_today.setVisibility(View.VISIBLE);
                back_today.setAnimation(backTodayAnimation);
            }
        }
    }

    @OnClick({R.id.back_today, R.id.ll_calendar})
    public void onViewClick(View view) {
        // The back-to-today button jumps to todayIndex. The calendar container logs an analytics
        // event and then opens the calendar screen.
        switch (view.getId()) {
            case R.id.back_today:
                mRecyclerView.scrollToPosition(todayIndex);
                break;
            case R.id.ll_calendar:
                MobclickAgent.onEvent(activity, "click_day_record");
                startActivity(new Intent(activity, HyCalendarActivity.class));
                break;
        }
    }

    /**
     * Does nothing before initPager has created the adapter; otherwise it sets force refresh on
     * the adapter and then redraws every page.
     */
    public void refreshPager() {
        if (babyPagerAdapter != null) {
            babyPagerAdapter.setForceRefresh(true);
            babyPagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, which is why onPageChanged and
        // updateTodayButton check seek_bar and back_today before using them.
        ButterKnife.unbind(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onItemSelected() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_baby_layout;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

}
