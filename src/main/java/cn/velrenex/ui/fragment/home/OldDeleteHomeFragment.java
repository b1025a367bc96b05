/*
 * Home screen fragment that inflates its layout, wires four tappable areas, keeps a top alert
 * strip current through AlertLayoutHelper, and sends the user's access token to several server
 * endpoints, each paired with a callback object that receives this fragment. Page switches arrive
 * through onPageChanged, which sets needsRefresh; onResume reads that flag again, and both gate
 * requestUpdatePath on isRequestAllowed, which that method clears itself. Tapping the advise area
 * runs loadMyPath, whose callback can hand the parsed feed to handleAdviseFeed; that method either
 * opens the advise activity or shows a toast and plays the heart animation. Pending requests are
 * cancelled in onStop, and the Umeng page timer is started in onResume and ended in onPause.
 */
package cn.velrenex.ui.fragment.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.velrenex.R;
import cn.velrenex.listener.HomeRefreshListener;
import cn.velrenex.dao.CurrentSuggestBean;
import cn.velrenex.dao.HaoyunAdviseContent;
import cn.velrenex.dao.HomeCountsBean;
import cn.velrenex.dao.SuggestBean;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.HaoYunAdviseFeed;
import cn.velrenex.feed.HomeFeed;
import cn.velrenex.ui.activity.VelrenexActivity;
import cn.velrenex.ui.activity.abandoned.AlertActivity;
import cn.velrenex.ui.activity.abandoned.BingchengActivity;
import cn.velrenex.ui.activity.home.HaoyunAdviseActivity;
import cn.velrenex.ui.activity.home.StageDialogActivity;
import cn.velrenex.ui.activity.my.GiftCenterActivity;
import cn.velrenex.ui.base.BaseFragment;
import cn.velrenex.util.AlertLayoutHelper;
import cn.velrenex.util.AppConfig;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.util.LoginChecker;
import cn.velrenex.util.StringPrefs;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.http.HttpRequest;
import cn.velrenex.view.TopAlertLayout;
import cn.velrenex.view.scrollview.HomeScrollView;
import cn.velrenex.widget.calendar.dao.CalendarCycleUtil;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 首页主界面
 */
public class OldDeleteHomeFragment extends BaseFragment implements View.OnClickListener, HomeRefreshListener {
    /**
     * savePhase reads data.phase from this feed, so savePhase expects it to be assigned first.
     */
    HomeFeed homeFeed;
    private TextView alertCountView;
    private TextView adviceNumView;
    private LinearLayout btnPunch;
    private LinearLayout lcljLayout;
    private LinearLayout alertLayout, adviseLayout, bingchengLayout;
    private ImageView bottomHuduImage;
    View rootView;
    private TextView bingchengView;
    private HorizontalScrollView horizontalScroll;
    private static final int STAGE_FOUR = 4;
    private static final int STAGE_FIVE = 5;
    private static final int STAGE_EIGHT = 8;
    private static final int STAGE_NINE = 9;
    private static final int STAGE_FOUR_ALT = 4;

    private HomeScrollView homeScroll;
    /**
     * Both activity references are set from getActivity() in onCreateView; onResume refills only
     * this one when it is null.
     */
    Activity activity;
    Activity hostActivity;
    BaseFeed baseFeed;
    /**
     * A value of 0 makes requestDailyRecord send an empty "val" instead of a number.
     */
    private int recordValue = 0;
    HomeCountsBean homeCounts;
    /**
     * Set to true only by onPageChanged(1); onResume uses it to ask for the path again when the
     * fragment comes back.
     */
    private boolean needsRefresh;
    private ImageView adviceHeartImage1;
    private ImageView adviceHeartImage2;
    private TopAlertLayout topAlertLayout;
    /**
     * Cleared at the start of requestUpdatePath; onPageChanged and onResume skip that request
     * while it is false, but resetAndRefresh ignores it.
     */
    boolean isRequestAllowed = true;
    public boolean isDataLoaded = false;
    /**
     * The handler holds this fragment and is used to post the delayed scroll runnable from
     * onPageChanged.
     */
    Handler handler = new HomeHandler(this);
    /**
     * Restamped just before each path or flow-info request is sent.
     */
    long lastRequestTime = System.currentTimeMillis();


    public static OldDeleteHomeFragment newInstance() {
        OldDeleteHomeFragment fragment = new OldDeleteHomeFragment();

        return fragment;
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root gets no parameters from the
        // container; the InflateParams suppression covers this.
        rootView = inflater.inflate(R.layout.fragment_home_old_delete, null);
        // savePhase sets this shared flag back to 0.
        AppConfig.homeRefreshFlag = 1;
        activity = getActivity();
        hostActivity = getActivity();
        // initViews must run before onPageChanged, because onPageChanged uses homeScroll and
        // topAlertLayout; it null-checks them but would silently skip work without them.
        initViews();
        onPageChanged(2);
        return rootView;
    }


    /**
     * Builds the update-path request. It sends isfirst=1 plus mday only when "user_today_homeurl"
     * reads empty; mday is the absolute day distance from the cycle start date plus one, so a
     * distance of 3 or -3 gives mday "4".
     */
    final void requestUpdatePath() {
        isRequestAllowed = false;
        HashMap<String, String> map = new HashMap<String, String>();
        // This endpoint takes the token under "access_token", while the other requests here use
        // "accesstoken".
        map.put("access_token", UserPrefs.getString(hostActivity, "user_accesstoken", ""));
        map.put("type", "0");

        // The day count is computed on every call, although only the first-request branch uses it.
        int day = CommonUtils.daysFromToday(CommonUtils.parseDate(CalendarCycleUtil.getCycleStartDate(getActivity())));
        // onResume clears StringPrefs when the stored record day differs from today.
        if ("".equals(StringPrefs.getString(activity, "user_today_homeurl", ""))) {
            map.put("isfirst", "1");
            map.put("mday", (Math.abs(day) + 1) + "");

        } else {
            map.put("isfirst", "0");
        }

        showLoading();
        lastRequestTime = System.currentTimeMillis();
        HttpRequest.request(HaoYunAdviseFeed.class, hostActivity, "https://path.example/api/v1/user/path/updatepath", map,
                new UpdatePathCallback(this));
    }



    /**
     * Copies the heart and alert count strings straight into their views; a "0" is shown as "0".
     */
    private void updateCounts(final HomeCountsBean counts) {
        if ("0".equals(counts.getHeart_count())) {
            adviceNumView.setText("0");
        } else {
            adviceNumView.setText(counts.getHeart_count());
        }

        if ("0".equals(counts.getAlert_count())) {
            alertCountView.setText("0");
        } else {
            alertCountView.setText(counts.getAlert_count());
        }
    }

    private void initViews() {

        homeScroll = (HomeScrollView) rootView.findViewById(R.id.home_scrollview);
        btnPunch = (LinearLayout) rootView.findViewById(R.id.btn_punch);
        btnPunch.setOnClickListener(this);
        bottomHuduImage = (ImageView) rootView.findViewById(R.id.bottom_hudu_image);
        // The cast needs the image's parent to be a LinearLayout. Width is the screen width and
        // height is 7.9% of it, truncated: a 1080 px screen gives 85 px.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomHuduImage.getLayoutParams();
        layoutParams.height = (int) (CommonUtils.getScreenWidth(hostActivity) * 0.079);
        layoutParams.width = CommonUtils.getScreenWidth(hostActivity);
        bottomHuduImage.setLayoutParams(layoutParams);
        lcljLayout = (LinearLayout) rootView.findViewById(R.id.lclj_layout);
        alertLayout = (LinearLayout) rootView.findViewById(R.id.haoyun_alert_layout);
        adviseLayout = (LinearLayout) rootView.findViewById(R.id.haoyun_advise_layout);
        bingchengLayout = (LinearLayout) rootView.findViewById(R.id.haoyun_bingcheng_layout);
        alertLayout.setOnClickListener(this);
        adviseLayout.setOnClickListener(this);
        bingchengLayout.setOnClickListener(this);
        // Each time the views are built, this preference is written as 1.
        UserPrefs.putInt(activity, "user_beiyun_select", 1);
        alertCountView = (TextView) rootView.findViewById(R.id.home_alert);
        adviceNumView = (TextView) rootView.findViewById(R.id.advice_num);
        bingchengView = (TextView) rootView.findViewById(R.id.my_bingcheng);
        topAlertLayout = (TopAlertLayout) rootView.findViewById(R.id.home_alert_layout);
        // Passing this fragment as the HomeRefreshListener lets the helper call onAlertRefresh,
        // which redraws the same strip.
        AlertLayoutHelper.showAlerts(activity, topAlertLayout, this);
        adviceHeartImage1 = (ImageView) rootView.findViewById(R.id.advice_heart_image1);
        adviceHeartImage2 = (ImageView) rootView.findViewById(R.id.advice_heart_image2);
    }


    /**
     * Runs when the advise area is tapped; the reply goes to MyPathCallback, which receives this
     * fragment.
     */
    private void loadMyPath() {
        showLoading();
        HashMap<String, String> httpHeaders = new HashMap<String, String>();
        httpHeaders.put("accesstoken", UserPrefs.getString(hostActivity, "user_accesstoken", ""));
                 HttpRequest.request(HaoYunAdviseFeed.class, hostActivity, "https://path.example/api/v1/user/path/mypath", httpHeaders,
                new MyPathCallback(this));
    }


    /**
     * A null feed and a feed with no usable advice both end in the same toast and heart animation.
     * Otherwise the checks run in order (suggest options, then the first entry of current, next,
     * haoyun, beiyun and last-beiyun lists), and the first match opens HaoyunAdviseActivity with
     * the whole feed as an extra.
     */
    void handleAdviseFeed(HaoYunAdviseFeed feed) {
        if (feed == null) {
            Toast.makeText(hostActivity, "完善病历、记录医嘱才会有好孕建议哦～", Toast.LENGTH_SHORT).show();
            animateHeartIcons();
            return;
        }

        SuggestBean suggest = feed.getSuggest();
        // These casts throw ClassCastException if a getter returns a List that is not an
        // ArrayList.
        ArrayList<HaoyunAdviseContent> haoyun_suggest = (ArrayList<HaoyunAdviseContent>) feed.getHaoyun_suggest();
        ArrayList<CurrentSuggestBean> current_suggest = (ArrayList<CurrentSuggestBean>) feed.getCurrent_suggest();
        ArrayList<CurrentSuggestBean> next_suggest = (ArrayList<CurrentSuggestBean>) feed.getNext_suggest();
        ArrayList<CurrentSuggestBean> beiyun_suggest = (ArrayList<CurrentSuggestBean>) feed.getBeiyun_suggest();
        ArrayList<CurrentSuggestBean> last_beiyun_suggest = (ArrayList<CurrentSuggestBean>) feed.getLast_beiyun_suggest();
        // Each list test looks only at element 0: a list whose first sug_info is "" but whose
        // second is filled falls through to the next list.
        if (suggest != null && !CommonUtils.isEmpty(suggest.getOpts()) && suggest.getOpts() != null && suggest.getOpts().size() > 0) {
            // Passing the feed through putExtra requires HaoYunAdviseFeed to be Serializable or
            // Parcelable.
            startActivity(new Intent(getActivity(), HaoyunAdviseActivity.class).putExtra("home_advise_data", feed));
        } else if (!CommonUtils.isEmpty(current_suggest) && !"".equals(current_suggest.get(0).getSug_info())) {
            startActivity(new Intent(getActivity(), HaoyunAdviseActivity.class).putExtra("home_advise_data", feed));
        } else if (!CommonUtils.isEmpty(next_suggest) && !"".equals(next_suggest.get(0).getSug_info())) {
            startActivity(new Intent(getActivity(), HaoyunAdviseActivity.class).putExtra("home_advise_data", feed));
        } else if (!CommonUtils.isEmpty(haoyun_suggest) && !"".equals(haoyun_suggest.get(0).getSug_info())) {
            startActivity(new Intent(getActivity(), HaoyunAdviseActivity.class).putExtra("home_advise_data", feed));
        } else if (!CommonUtils.isEmpty(beiyun_suggest) && !"".equals(beiyun_suggest.get(0).getSug_info())) {
            startActivity(new Intent(getActivity(), HaoyunAdviseActivity.class).putExtra("home_advise_data", feed));
        } else if (!CommonUtils.isEmpty(last_beiyun_suggest) && !"".equals(last_beiyun_suggest.get(0).getSug_info())) {
            startActivity(new Intent(getActivity(), HaoyunAdviseActivity.class).putExtra("home_advise_data", feed));
        } else {
            Toast.makeText(hostActivity, "完善病历、记录医嘱才会有好孕建议哦～", Toast.LENGTH_SHORT).show();
            animateHeartIcons();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The gift center opens only when LoginChecker.checkLogin returns true.
            case R.id.btn_punch: if (LoginChecker.checkLogin((Context) hostActivity)) startActivity(new Intent(activity, GiftCenterActivity.class)); break;
            case R.id.haoyun_alert_layout: startActivity(new Intent(getActivity(), AlertActivity.class)); break;
            case R.id.haoyun_advise_layout: loadMyPath(); break;
            case R.id.haoyun_bingcheng_layout: startActivity(new Intent(hostActivity, BingchengActivity.class)); break;
            default: break;
        }
    }

    /**
     * The second image shrinks from 1 to 0.7 while the first grows to 1.1. Each bounce back to 1
     * starts after a 500 ms delay, equal to the first animation's duration, so each pair plays one
     * after the other.
     */
    final void animateHeartIcons() {
        playScaleAnimation(adviceHeartImage2, 0, 1f, 0.7f);
        playOvershootScaleAnimation(adviceHeartImage2, 500, 0.7f, 1f);
        playScaleAnimation(adviceHeartImage1, 0, 1f, 1.1f);
        playOvershootScaleAnimation(adviceHeartImage1, 500, 1.1f, 1f);
    }

    /**
     * Animates scaleX and scaleY together over 500 ms after the given delay, using the
     * AnimatorSet's default interpolator.
     */
    private void playScaleAnimation(View target, long delay, float from, float to) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator aniX = ObjectAnimator.ofFloat(target, "scaleX", from, to);
        ObjectAnimator aniY = ObjectAnimator.ofFloat(target, "scaleY", from, to);
        animatorSet.playTogether(aniX, aniY);
        animatorSet.setDuration(500);
        animatorSet.setStartDelay(delay);
        animatorSet.start();
    }

    /**
     * Same as playScaleAnimation, but with an overshoot interpolator of tension 2 on the set.
     */
    private void playOvershootScaleAnimation(View target, long delay, float from, float to) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator aniX = ObjectAnimator.ofFloat(target, "scaleX", from, to);
        ObjectAnimator aniY = ObjectAnimator.ofFloat(target, "scaleY", from, to);
        animatorSet.playTogether(aniX, aniY);
        animatorSet.setDuration(500);
        animatorSet.setStartDelay(delay);
        animatorSet.start();
        animatorSet.setInterpolator(new OvershootInterpolator(2));
    }



    /**
     * With no network it shows the toast and returns before showLoading, so no loading view
     * appears. Otherwise the reply is parsed as HomeFeed and goes to FlowInfoCallback.
     */
    void requestFlowInfo() {
        if (!CommonUtils.isNetworkAvailable(activity)) {
            ToastUtil.show(activity, activity.getResources().getString(R.string.no_net_connet));
            return;
        }
        showLoading();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("accesstoken", UserPrefs.getString(activity, "user_accesstoken", ""));
        lastRequestTime = System.currentTimeMillis();
        HttpRequest.request(HomeFeed.class, hostActivity, HttpRequest.buildUrl("api/new/user_flowinfo"), map,
                new FlowInfoCallback(this));
    }

    /**
     * Resets the shared refresh flag before anything else. A phase string that is not an integer,
     * or is null, throws NumberFormatException; it is printed, the stored phase stays as it was,
     * and the title is still refreshed from that stored value.
     */
    void savePhase() {
        AppConfig.homeRefreshFlag = 0;
        if (homeFeed.data != null) {
            try {
                UserPrefs.setPhase(activity, Integer.valueOf(homeFeed.data.phase));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            updateBingchengTitle();
        }
    }



    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the listener held through StageDialogActivity's static setter once this view is
        // destroyed.
        StageDialogActivity.setStageChangeListener(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Animates the layout only when it goes from GONE to VISIBLE: scale and alpha run from 0 to 1
     * over 500 ms after a 100 ms delay. When isShow is false the layout is not hidden; only the
     * title turns grey.
     */
    private void showAlertLayout(LinearLayout layout, TextView textView, boolean isShow) {
        if (layout != null) {
            if (isShow) {
                if (layout.getVisibility() == View.GONE) {
                    layout.setVisibility(View.VISIBLE);
                    AnimatorSet animatorSet = new AnimatorSet();
                    ObjectAnimator aniX = ObjectAnimator.ofFloat(layout, "scaleX", 0f, 1f);
                    ObjectAnimator aniY = ObjectAnimator.ofFloat(layout, "scaleY", 0f, 1f);
                    ObjectAnimator aniAlpha = ObjectAnimator.ofFloat(layout, "alpha", 0f, 1f);
                    animatorSet.playTogether(aniX, aniY, aniAlpha);
                    animatorSet.setDuration(500);
                    animatorSet.setStartDelay(100);
                    animatorSet.start();
                    animatorSet.setInterpolator(new OvershootInterpolator(2));
                }
            }
        }

        if (textView != null) { // 标题状态
            if (isShow) {
                textView.setTextColor(0xFFFF6688);
            } else {
                textView.setTextColor(0xFF888888);
            }

        }
    }


    private void refreshTitle() {
        updateBingchengTitle();
    }

    /**
     * Page 1 marks a pending refresh and requests the path if allowed. Page 2 clears the mark and
     * posts the scroll runnable 500 ms later. Any other index only clears the mark. Every call
     * first resets the scroll background and redraws alerts.
     */
    public void onPageChanged(int pageIndex) {
        if (homeScroll != null) {
            homeScroll.setBackgroundColor(hostActivity.getResources().getColor(R.color.background));
        }
        if (topAlertLayout != null) {
            AlertLayoutHelper.showAlerts(activity, topAlertLayout, this);
        }

        if (pageIndex == 1) {
            needsRefresh = true;
            if (isRequestAllowed) {
                requestUpdatePath();
            }
        } else if (pageIndex == 2) {
            needsRefresh = false;
            handler.postDelayed(new DelayedScrollRunnable(this), 500);
        } else {
            needsRefresh = false;
        }
        if (UserPrefs.getPhase(hostActivity) != 5 &&
                UserPrefs.getPhase(hostActivity) != 2 &&
                UserPrefs.getPhase(hostActivity) == 3) {
        }

    }


    @SuppressLint("NewApi")
    public void updateBingchengTitle() {
        // Phases 1 to 3 show one title and phases 4 and 5 another; any other phase leaves the
        // current text unchanged.
        switch (UserPrefs.getPhase(activity)) {
            case 1: bingchengView.setText("我的病程"); break;
            case 2: bingchengView.setText("我的病程"); break;
            case 3: bingchengView.setText("我的病程"); break;
            case 4: bingchengView.setText("我的历程"); break;
            case 5: bingchengView.setText("我的历程"); break;
            default: break;
        }
    }

    /**
     * Sends record type "9" for today's date, with the reply going to DailyRecordCallback.
     */
    private void requestDailyRecord() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("accesstoken", UserPrefs.getString(activity, "user_accesstoken", ""));
        map.put("t", "9");
        if (recordValue == 0) {
            map.put("val", "");
        } else {
            map.put("val", recordValue + "");
        }
        map.put("date", CommonUtils.getTodayDate());
        HttpRequest.request(BaseFeed.class, hostActivity, HttpRequest.buildUrl("api/new/user_action/daily_record"), map,
                new DailyRecordCallback(this));

    }

    /**
     * Scrolls to the top and always requests the path, bypassing the isRequestAllowed gate.
     */
    public void resetAndRefresh() {
        if (homeScroll != null) {
            homeScroll.scrollTo(0, 0);
        }
        requestUpdatePath();
    }

    public void checkStage() {
        if (UserPrefs.getPhase(hostActivity) == STAGE_FOUR ) {
        }
    }

    /**
     * Null-guarded form of the alert redraw, usable before the views exist or after the fragment
     * is detached.
     */
    public void refreshAlertLayout() {
        if (activity != null && topAlertLayout != null) {
            AlertLayoutHelper.showAlerts(activity, topAlertLayout, this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (activity == null) {
            // The cast throws ClassCastException if the host activity is not a VelrenexActivity.
            activity = (VelrenexActivity) getActivity();
        }

        // On the first resume of a new day, all StringPrefs are cleared and today's date is stored
        // as the new marker.
        if (!CommonUtils.getTodayDate().equals(StringPrefs.getString(hostActivity, "user_todayrecord_time", ""))) {
            StringPrefs.clear(hostActivity);
            StringPrefs.putString(hostActivity, "user_todayrecord_time", CommonUtils.getTodayDate());
        }

        AlertLayoutHelper.showAlerts(activity, topAlertLayout, this);
        refreshTitle();
        // A pending heart animation takes precedence: on that resume no path refresh is attempted,
        // even if needsRefresh is set.
        if (AppConfig.needHeartAnimation) {
            animateHeartIcons();
            AppConfig.needHeartAnimation = false;
        } else if (needsRefresh) {
            if (isRequestAllowed) {
                requestUpdatePath();
            }
        }
        // Paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("HomeFragment");  //统计页面
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HomeFragment");  //统计页面
    }


    @Override
    public void onAlertRefresh() {
        AlertLayoutHelper.showAlerts(activity, topAlertLayout, this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs on every stop with the host activity in both argument positions, so data needed
        // after a later resume must be requested again.
        HttpRequest.cancelRequests(getActivity(), getActivity());
    }
}
