/*
 * Drives the home screen: it binds views, starts a coin animation, fills a recommendation list
 * from the server and routes taps on tiles, list rows and promo links to other screens. Flags
 * coordinate these parts. showAdviseOnReturn is raised when the user leaves for certain pages, and
 * onResume then calls updatePath, which posts at most once per instance and opens the advice
 * screen only if the fragment is still resumed. Tapping the advice tile fetches the user's path
 * and either opens that screen or plays a heart pulse. The binding and the EventBus registration
 * made in onCreateView are undone in onDestroyView.
 */
package cn.velrenex.ui.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.listener.HomeRefreshListener;
import cn.velrenex.dao.CurrentSuggestBean;
import cn.velrenex.dao.HaoyunAdviseContent;
import cn.velrenex.dao.HomeCountsBean;
import cn.velrenex.dao.HomeServiceBean;
import cn.velrenex.dao.JinRiTuiJianBean;
import cn.velrenex.dao.SuggestBean;
import cn.velrenex.feed.HaoYunAdviseFeed;
import cn.velrenex.feed.JinRiTuiJianFeed;
import cn.velrenex.ui.activity.advisory.HyKeFuActivity;
import cn.velrenex.ui.activity.advisory.MingYiShouShuActivity;
import cn.velrenex.ui.activity.advisory.YiZhenActivity;
import cn.velrenex.ui.activity.group.GroupArticalActivity;
import cn.velrenex.ui.activity.home.HaoyunAdviseActivity;
import cn.velrenex.ui.activity.home.TianJiaBingChengActivity;
import cn.velrenex.ui.activity.my.GiftCenterActivity;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.ui.adapter.HomeServiceAdapter;
import cn.velrenex.ui.adapter.JinRiTuiJianAdapter;
import cn.velrenex.ui.base.BaseFragment;
import cn.velrenex.util.AlertLayoutHelper;
import cn.velrenex.util.AppConfig;
import cn.velrenex.util.ChatLetterDao;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.util.http.HttpRequest;
import cn.velrenex.util.LoginChecker;
import cn.velrenex.util.StringPrefs;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.view.TopAlertLayout;
import cn.velrenex.view.gridview.HaoListView;
import cn.velrenex.view.proportion.ProportionLinearLayout;
import cn.velrenex.view.scrollview.HomeScrollView;
import cn.velrenex.widget.calendar.HyCalendarActivity;
import cn.velrenex.widget.calendar.dao.CalendarCycleUtil;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewHomeFragment extends BaseFragment implements HomeRefreshListener {


    public static NewHomeFragment newInstance() {
        return new NewHomeFragment();
    }
    private View rootView;
    @Bind(R.id.tal_number)
    TopAlertLayout tal_number;
    @Bind(R.id.iv_heart_bg)
    ImageView iv_heart_bg;
    @Bind(R.id.iv_heart_main)
    ImageView iv_heart_main;
    @Bind(R.id.tv_jianyi_number)
    TextView tv_jianyi_number;
    @Bind(R.id.kefu_red)
    TextView kefu_red;
    @Bind(R.id.hsl_main)
    HomeScrollView hsl_main;
    @Bind(R.id.lv_tuijian)
    HaoListView lv_tuijian;
    @Bind(R.id.iv_qiandao)
    ImageView iv_qiandao;
    @Bind(R.id.v_service)
    View v_service;
    @Bind(R.id.ll_service)
    LinearLayout ll_service;
    @Bind(R.id.lv_service)
    HaoListView lv_service;
    @Bind(R.id.v_goods)
    View v_goods;
    @Bind(R.id.iv_goods)
    SimpleDraweeView iv_goods;
    @Bind(R.id.ll_goods)
    ProportionLinearLayout ll_goods;

    /**
     * Cached in onCreateView and used as the context for the intents, requests and preference
     * reads below; it is null before that callback.
     */
    Activity activity;
    JinRiTuiJianAdapter tuijianAdapter;
    /**
     * The same list object is handed to tuijianAdapter, so loadTuijian refreshes the rows by
     * changing its contents in place rather than replacing it.
     */
    List<JinRiTuiJianBean> tuijianList = new ArrayList<JinRiTuiJianBean>();
    //服务列表适配器
    HomeServiceAdapter serviceAdapter;
    // 活动或商品
    HomeServiceBean goodsBean;
    //服务列表数据
    List<HomeServiceBean> serviceList = new ArrayList<HomeServiceBean>();

    HomeCountsBean countsBean;
    /**
     * Frame animation read back from iv_qiandao's drawable in initViews and started there.
     */
    private AnimationDrawable coinAnim;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here. The root is inflated and activity cached before binding, and binding
        // must come before initViews, which reads the bound views and uses activity as the adapter
        // context.
        this.rootView = inflater.inflate(R.layout.fragment_home, container, false);
        activity = getActivity();
        ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        initViews();
        return this.rootView;
    }

    @OnClick({R.id.ll_haoyunjianyi, R.id.ll_tianjiabingcheng, R.id.ll_meirijilu, R.id.iv_goods, R.id.ll_service, R.id.ll_qiandao, R.id.kefu})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_meirijilu:
                MobclickAgent.onEvent(activity, "click_day_record");
                Intent rintent = new Intent(activity, HyCalendarActivity.class);
                startActivity(rintent);
                AppConfig.showAdviseOnReturn = true;
                break;
            case R.id.ll_haoyunjianyi:
                MobclickAgent.onEvent(activity, "click_suggest");
                loadMyPath();
                AppConfig.showAdviseOnReturn = false;
                break;
            case R.id.ll_tianjiabingcheng:
                MobclickAgent.onEvent(activity, "click_bingcheng");
                // homePageShowing is cleared before leaving; onResume sets it back to true on
                // return.
                AppConfig.homePageShowing = false;
                Intent intent = new Intent(activity, TianJiaBingChengActivity.class);
                startActivity(intent);
                AppConfig.showAdviseOnReturn = true;
                break;
            case R.id.iv_goods:
                // goodsBean may be unset, so the link opens only when a bean with a non-empty URL
                // exists; openLink needs a non-null URL for its indexOf calls.
                if (goodsBean != null && !TextUtils.isEmpty(goodsBean.getUrl())) {
                    openLink(goodsBean.getUrl(), goodsBean.getTitle(), goodsBean.getObj_img());
                }
                break;
            case R.id.ll_service:
                // The service header does not navigate here; it posts a moreGoods event for
                // whichever EventBus subscriber handles it.
                EventBus.getDefault().post(new HaoEvent<>("moreGoods"));
                break;
            case R.id.ll_qiandao:
                // checkLogin gates the gift page; when it returns false nothing else happens in
                // this case.
                if (LoginChecker.checkLogin(activity)) {
                    MobclickAgent.onEvent(activity, "click_checkin");
                    Intent giftintent = new Intent(activity, GiftCenterActivity.class);
                    startActivity(giftintent);
                    AppConfig.showAdviseOnReturn = true;
                }
                break;
            case R.id.kefu:
                if (LoginChecker.checkLogin(activity)) {
                    // 进入客服页面
                    Intent kintent = new Intent(activity, HyKeFuActivity.class);
                    kintent.putExtra("ishomepage", true);
                    kintent.putExtra("private_service", true);
                    startActivity(kintent);
                    // Unread chat state is cleared as the chat screen opens, before the user
                    // returns and onResume redraws the badge through updateKefuBadge.
                    ChatLetterDao.clearUnread(activity);
                }
                break;
        }
    }


    /**
     * The EventBus registration in onCreateView delivers HaoEvent posts here on the main thread;
     * the body ignores them.
     */
    public void onEventMainThread(HaoEvent event) {
    }

    private void initViews() {
        AlertLayoutHelper.refresh(activity, tal_number, this);
        //签到动画
        iv_qiandao.setImageResource(R.anim.gold_coin_anim);
        coinAnim = (AnimationDrawable) iv_qiandao.getDrawable();
        coinAnim.start();
        // 服务列表
        serviceAdapter = new HomeServiceAdapter(activity, serviceList);
        lv_service.setAdapter(serviceAdapter);
        lv_service.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HomeServiceBean bean = (HomeServiceBean) serviceAdapter.getItem(position);
                // Rows with an empty URL are ignored, which also keeps a null URL away from
                // openLink.
                if (!TextUtils.isEmpty(bean.getUrl())) {
                    openLink(bean.getUrl(), bean.getTitle(), bean.getObj_img());
                }
            }
        });
        tuijianAdapter = new JinRiTuiJianAdapter(activity, tuijianList);
        lv_tuijian.setAdapter(tuijianAdapter);
        lv_tuijian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Recommendation rows open the article screen directly with the item's obj_id,
                // without going through openLink.
                JinRiTuiJianBean bean = (JinRiTuiJianBean) tuijianAdapter.getItem(position);
                Intent intent = new Intent(activity, GroupArticalActivity.class);
                intent.putExtra("article_id", bean.getObj_id());
                activity.startActivity(intent);
            }
        });
        AlertLayoutHelper.refresh(activity, tal_number, this);
        //加载推荐内容
        loadTuijian();
    }

    /**
     * Chooses a destination by searching the URL for markers in a fixed order. OtopicO opens an
     * article, OfreeqaO and OsurgeryO open native screens, and guanyinmiao opens the web page
     * without title or share extras. Anything else opens the web page with title, share flag and
     * image. The first match wins, so a URL holding both OtopicO and OfreeqaO goes to the article.
     */
    final void openLink(String url, String title, String img_link) {
        AppConfig.homePageShowing = false;
        int topic = url.indexOf("OtopicO");
        int free = url.indexOf("OfreeqaO");
        int surgery = url.indexOf("OsurgeryO");
        int adsurgery = url.indexOf("guanyinmiao");
        if (topic > -1) {
            // 7 is the length of OtopicO, so the article id is everything after the marker. For
            // x/OtopicO123, topic is 2 and the substring from index 9 gives 123.
            String topiccon = url.substring(topic + 7, url.length());
            Intent intent = new Intent(activity, GroupArticalActivity.class);
            intent.putExtra("article_id", topiccon);
            activity.startActivity(intent);
        } else if (free > -1) {
            Intent intent = new Intent(activity, YiZhenActivity.class);
            activity.startActivity(intent);
        } else if (surgery > -1) {
            Intent intent = new Intent(activity, MingYiShouShuActivity.class);
            activity.startActivity(intent);
        } else if (adsurgery > -1) {
            Intent intent = new Intent(activity, BaseH5Activity.class);
            intent.putExtra(BaseH5Activity.EXTRA_URL, url);
            intent.putExtra(BaseH5Activity.EXTRA_CAN_FORWARD, true);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, BaseH5Activity.class);
            intent.putExtra(BaseH5Activity.EXTRA_URL, url);
            intent.putExtra(BaseH5Activity.EXTRA_TITLE, title);
            intent.putExtra(BaseH5Activity.EXTRA_CAN_FORWARD, true);
            intent.putExtra(BaseH5Activity.EXTRA_SHARE, true);
            intent.putExtra(BaseH5Activity.EXTRA_IMAGE, img_link);
            activity.startActivity(intent);
        }
    }

    /**
     * Posts the user's path at most once per fragment instance. needLoadPath is cleared before the
     * request and nothing in this class sets it back, so later resumes skip the call even if this
     * one fails.
     */
    public void updatePath() {
        if (needLoadPath) {
            HashMap<String, String> lmap = new HashMap<String, String>();
            lmap.put("access_token", UserPrefs.getString(activity, "user_accesstoken", ""));
            lmap.put("type", "0");
            // The sign of the day distance is dropped and one is added, so a cycle start four days
            // away in either direction sends mday 5.
            int day_of_period = CommonUtils.daysFromNow(CommonUtils.parseDate(CalendarCycleUtil.getCycleStart(getActivity())));
            // onResume clears all of StringPrefs when the stored date is not today, which also
            // empties this key and leads to isfirst 1.
            if ("".equals(StringPrefs.getString(activity, "user_today_homeurl", ""))) {//如果 user_today_homeurl为“”则isfirst=1,并且设置真实的day_of_period
                lmap.put("isfirst", "1");
                lmap.put("mday", (Math.abs(day_of_period) + 1) + "");
            } else {//如果存在
                lmap.put("isfirst", "0");
            }
            needLoadPath = false;
            HttpRequest.request(HaoYunAdviseFeed.class, activity, "https://path.app.example/api/v1/user/path/updatepath", lmap, new HttpRequest.OnHttpSimpleListener<HaoYunAdviseFeed>() {
                @Override
                public void onSuccess(HaoYunAdviseFeed feed) {
                    openAdvise(feed);
                }

                @Override
                public void onFail(int errorNo, String strMsg) {

                }
            });
        }
    }

    /**
     * Shows the fetched advice only if the user came back from a page that asked for it and the
     * fragment has not been paused since. A response that arrives after onPause is dropped.
     */
    private void openAdvise(HaoYunAdviseFeed feed) {
        if (AppConfig.showAdviseOnReturn && resumed) {
            Intent advisIntent = new Intent(activity, HaoyunAdviseActivity.class);
            advisIntent.putExtra("home_advise_data", feed);
            startActivity(advisIntent);
        }
    }

    private void showCounts(HomeCountsBean countsBean) {
        //建议数量
        tv_jianyi_number.setText(countsBean.getHeart_count());
    }

    /**
     * Replaces the rows only when the response has at least one item, so an empty, null or failed
     * reply keeps the rows already shown.
     */
    private void loadTuijian() {
        HashMap<String, String> map = new HashMap<String, String>();
        // The access token comes from UserPrefs, and an empty string is sent when none is stored.
        map.put("accesstoken", UserPrefs.getString(activity, "user_accesstoken", ""));
        HttpRequest.requestWithOptions(JinRiTuiJianFeed.class, activity, HttpRequest.buildUrl("api/v1/user/tuijian"), map, "", true, new HttpRequest.OnHttpSimpleListener<JinRiTuiJianFeed>() {
            @Override
            public void onSuccess(JinRiTuiJianFeed feed) {
                if (feed != null && feed.data != null && feed.data.size() > 0) {
                    tuijianList.clear();
                    tuijianList.addAll(feed.data);
                    tuijianAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(int errorNo, String strMsg) {
            }
        });
    }

    /**
     * Fetches the user's path for the advice tile and hands the result to handleAdviseFeed;
     * failures are ignored.
     */
    private void loadMyPath() {
        if (!AppConfig.loadingDisabled)
            showLoading();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("accesstoken", UserPrefs.getString(activity, "user_accesstoken", ""));
        HttpRequest.request(HaoYunAdviseFeed.class, activity, "https://path.app.example/api/v1/user/path/mypath", map, new HttpRequest.OnHttpSimpleListener<HaoYunAdviseFeed>() {
            @Override
            public void onSuccess(HaoYunAdviseFeed feed) {
                handleAdviseFeed(feed);
            }

            @Override
            public void onFail(int i, String s) {
            }
        });
    }

    /**
     * Opens the advice screen with the whole feed when the first usable category is found.
     * Categories are checked in this order: suggest options, then current_suggest, next_suggest,
     * haoyun_suggest, beiyun_suggest and last_beiyun_suggest. A list counts only when its first
     * entry's sug_info is not the empty string. When none qualify, or the feed is null, a short
     * toast is shown and the heart pulse plays.
     */
    final void handleAdviseFeed(HaoYunAdviseFeed feed) {
        if (feed != null) {
            SuggestBean suggest = feed.getSuggest();
            ArrayList<HaoyunAdviseContent> haoyun_suggest = (ArrayList<HaoyunAdviseContent>) feed.getHaoyun_suggest();
            ArrayList<CurrentSuggestBean> current_suggest = (ArrayList<CurrentSuggestBean>) feed.getCurrent_suggest();
            ArrayList<CurrentSuggestBean> next_suggest = (ArrayList<CurrentSuggestBean>) feed.getNext_suggest();
            ArrayList<CurrentSuggestBean> beiyun_suggest = (ArrayList<CurrentSuggestBean>) feed.getBeiyun_suggest();
            ArrayList<CurrentSuggestBean> last_beiyun_suggest = (ArrayList<CurrentSuggestBean>) feed.getLast_beiyun_suggest();
            if (suggest != null && !CommonUtils.isEmpty(suggest.getOpts()) && suggest.getOpts() != null && suggest.getOpts().size() > 0) {
                Intent gintent = new Intent(getActivity(), HaoyunAdviseActivity.class);
                gintent.putExtra("home_advise_data", feed);
                startActivity(gintent);
            } else if (!CommonUtils.isEmpty(current_suggest) && !"".equals(current_suggest.get(0).getSug_info())) {
                Intent gintent = new Intent(getActivity(), HaoyunAdviseActivity.class);
                gintent.putExtra("home_advise_data", feed);
                startActivity(gintent);
            } else if (!CommonUtils.isEmpty(next_suggest) && !"".equals(next_suggest.get(0).getSug_info())) {
                Intent gintent = new Intent(getActivity(), HaoyunAdviseActivity.class);
                gintent.putExtra("home_advise_data", feed);
                startActivity(gintent);
            } else if (!CommonUtils.isEmpty(haoyun_suggest) && !"".equals(haoyun_suggest.get(0).getSug_info())) {
                Intent gintent = new Intent(getActivity(), HaoyunAdviseActivity.class);
                gintent.putExtra("home_advise_data", feed);
                startActivity(gintent);
            } else if (!CommonUtils.isEmpty(beiyun_suggest) && !"".equals(beiyun_suggest.get(0).getSug_info())) {
                Intent gintent = new Intent(getActivity(), HaoyunAdviseActivity.class);
                gintent.putExtra("home_advise_data", feed);
                startActivity(gintent);
            } else if (!CommonUtils.isEmpty(last_beiyun_suggest) && !"".equals(last_beiyun_suggest.get(0).getSug_info())) {
                Intent gintent = new Intent(getActivity(), HaoyunAdviseActivity.class);
                gintent.putExtra("home_advise_data", feed);
                startActivity(gintent);
            }else {
                Toast.makeText(activity, "完善病历、记录医嘱才会有好孕建议哦～", Toast.LENGTH_SHORT).show();
                playHeartAnimation();
            }
        } else {
            Toast.makeText(activity, "完善病历、记录医嘱才会有好孕建议哦～", Toast.LENGTH_SHORT).show();
            playHeartAnimation();
        }
    }


    /**
     * iv_heart_main shrinks from 1 to 0.7 over 500 ms while iv_heart_bg grows from 1 to 1.1. A
     * second animation starting at 500 ms takes each back to 1, so the pulse lasts about one
     * second.
     */
    final void playHeartAnimation() {//心形动画
        scaleUp(iv_heart_main, 0, 1f, 0.7f);
        scaleBounce(iv_heart_main, 500, 0.7f, 1f);
        scaleUp(iv_heart_bg, 0, 1f, 1.1f);
        scaleBounce(iv_heart_bg, 500, 1.1f, 1f);
    }

    /**
     * Scales X and Y with the same values so the view keeps its proportions, building a new
     * AnimatorSet on every call.
     */
    private void scaleUp(View target, long delay, float from, float to) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(target, "scaleX", from, to),
                ObjectAnimator.ofFloat(target, "scaleY", from, to)
        );
        animatorSet.setDuration(500);
        animatorSet.setStartDelay(delay);
        animatorSet.start();
    }


    /**
     * Same paired X/Y scaling as scaleUp, used for the return half of the pulse once its delay has
     * passed.
     */
    private void scaleBounce(final View target, final long delay, float from, float to) {
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(target, "scaleX", from, to),
                ObjectAnimator.ofFloat(target, "scaleY", from, to)
        );
        animatorSet.setDuration(500);
        animatorSet.setStartDelay(delay);
        animatorSet.start();
        animatorSet.setInterpolator(new OvershootInterpolator(2f));
    }

    /**
     * Jumps the home scroll view back to its top without animating.
     */
    public void scrollToTop() {
        hsl_main.scrollTo(0, 0);
    }

    /**
     * Starts true and follows the resume state, so openAdvise can drop responses that arrive while
     * the fragment is paused.
     */
    private boolean resumed = true;
    boolean needLoadPath = true;

    @Override
    public void onResume() {
        super.onResume();
        lv_tuijian.setFocusable(false);//不聚焦
        // The date check runs before updatePath so that a new day resets StringPrefs first, and
        // any path request from this resume then reports isfirst 1.
        if (!CommonUtils.getTodayDate().equals(StringPrefs.getString(activity, "user_todayrecord_time", ""))) {
            //日期变化时清空并记录今天
            StringPrefs.clear(activity);
            StringPrefs.putString(activity, "user_todayrecord_time", CommonUtils.getTodayDate());
        }
        resumed = true;
        refreshAlert();
        // A path refresh needs both flags: showAdviseOnReturn from the page the user left for, and
        // needLoadPath still set.
        if (AppConfig.showAdviseOnReturn && needLoadPath)
            updatePath();
        // The pending flag is consumed before playing, so one request gives one heart pulse.
        if (AppConfig.pendingHeartAnimation) {
            AppConfig.pendingHeartAnimation = false;
            playHeartAnimation();
        }
        updateKefuBadge();
        MobclickAgent.onPageStart("NewHomeFragment");
        AppConfig.homePageShowing = true;
    }

    /**
     * Shows the unread count on the chat badge, capped at 99: 5 shows 5 and 150 shows 99. Zero or
     * a negative count hides the badge and clears its text.
     */
    public void updateKefuBadge() {
        int kefuRed = ChatLetterDao.getUnreadCount(activity);
        if (kefuRed > 0) {
            kefu_red.setVisibility(View.VISIBLE);
            if (kefuRed <= 99){
                kefu_red.setText(""+kefuRed);
            }else {
                kefu_red.setText("99");
            }
        } else {
            kefu_red.setVisibility(View.GONE);
            kefu_red.setText("");
        }
    }

    public void refreshAlert() {
        // Does nothing until activity is cached and views are bound, with hsl_main standing as the
        // check for binding.
        if (activity != null && hsl_main != null) {
            AlertLayoutHelper.refresh(activity, tal_number, this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        MobclickAgent.onPageEnd("NewHomeFragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration and binding from onCreateView, so events and view references do
        // not outlive the view.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }


    @Override
    public void onAlertRefresh() {
        AlertLayoutHelper.refresh(activity, tal_number, this);
    }

}
