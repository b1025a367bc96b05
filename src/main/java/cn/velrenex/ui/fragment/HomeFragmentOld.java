/*
 * Home screen fragment that shows a header chosen by the user's stage, four shortcut buttons and a
 * heart counter. onCreateView binds views, registers for bus events and builds the header, and
 * onDestroyView undoes the first two. On each resume it resets daily records and, when the static
 * AppConfig.needRefresh is set and no update call is in flight, posts an update request. On
 * success that request caches the feed, may open the advice screen and refreshes the counter. The
 * advice button instead loads a separate feed and either opens the advice screen or shows a toast
 * and plays the heart animation.
 */
package cn.velrenex.ui.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.common.net.http.HttpClient;
import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.common.http.client.ContextApiCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.util.AppConfig;
import cn.velrenex.dao.CurrentSuggestBean;
import cn.velrenex.dao.HaoyunAdviseContent;
import cn.velrenex.dao.HomeCountsBean;
import cn.velrenex.dao.SuggestBean;
import cn.velrenex.dao.event.StageSelectEvent;
import cn.velrenex.feed.HaoYunAdviseFeed;
import cn.velrenex.ui.activity.home.HaoyunAdviseActivity;
import cn.velrenex.ui.activity.home.TestTubeEditActivity;
import cn.velrenex.ui.activity.home.TianJiaBingChengActivity;
import cn.velrenex.ui.activity.home.TubeTakeActivity;
import cn.velrenex.ui.activity.my.SignInActivity;
import cn.velrenex.ui.base.BaseFragment;
import cn.velrenex.ui.fragment.home.BabyFragment;
import cn.velrenex.ui.fragment.home.PrepareTabFragment;
import cn.velrenex.ui.fragment.home.TestTubeFragment;
import cn.velrenex.commonhyb.util.PrefsUtil;
import cn.velrenex.util.AppPrefs;
import cn.velrenex.util.LoginUtil;
import cn.velrenex.util.CommonUtil;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.view.scrollview.HomeScrollView;
import cn.velrenex.widget.calendar.HyCalendarActivity;
import cn.velrenex.widget.calendar.calutil.NewMenstUtil;

import com.android.volley.VolleyError;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xiaofei.library.hermeseventbus.HermesEventBus;

public class HomeFragmentOld extends BaseFragment{
    /**
     * These fields are filled by the generated binder and set back to null on unbind. The network
     * callbacks therefore check tv_jianyi_number for null before writing to it.
     */
    @Bind(R.id.hsl_main)
    HomeScrollView hsl_main;
    @Bind(R.id.ll_head)
    FrameLayout ll_head;
    @Bind(R.id.iv_qiandao)
    SimpleDraweeView iv_qiandao;
    @Bind(R.id.iv_heart_bg)
    ImageView iv_heart_bg;
    @Bind(R.id.iv_heart_main)
    ImageView iv_heart_main;
    @Bind(R.id.tv_jianyi_number)
    TextView tv_jianyi_number;
    @Bind(R.id.tv_take_name)
    TextView tv_take_name;



    /**
     * Captured in onCreateView. Used as the context for preferences, intents, toasts and callbacks
     * in every later method.
     */
    private Activity activity;
    /**
     * True between onResume and onPause. startAdviseActivity opens the advice screen only while
     * this is true, so a response that arrives while the fragment is paused opens nothing.
     */
    private boolean resumed = true;
    /**
     * True means requestUpdatePath may send a request. It is set to false just before sending and
     * back to true in each of the three callbacks, so at most one update request is outstanding.
     */
    private boolean requestPending = true;

    public static HomeFragmentOld newInstance(){
        HomeFragmentOld fragment = new HomeFragmentOld();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing attachToRoot false leaves attaching the view to the container, which happens
        // after this method returns.
        View view = inflater.inflate(R.layout.fragment_home_old, container, false);
        // Stored before showHeadFragment runs, because that method reads the stage through this
        // context.
        activity = getActivity();
        ButterKnife.bind(this,view);
        // Registration is paired with the unregister in onDestroyView. While registered, both
        // onEventComin overloads receive bus events on the main thread.
        HermesEventBus.getDefault().register(this);
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(ImageLoader.getResUri(activity, R.drawable.gold_coin))
                .setAutoPlayAnimations(true) //自动播放gif动画
                .build();
        iv_qiandao.setController(controller);
        // Must follow ButterKnife.bind, because the method clears ll_head and puts the header
        // fragment into it.
        showHeadFragment();
        return view;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)//接收HaoEvent信息时这个onEventComin方法运行在主线程中
    public void onEventComin(HaoEvent event) {//通过switch来区分即可
        // Only the "tube_check_result" type is handled; any other type falls through and does
        // nothing.
        switch (event.getEventType()) {
            case "tube_check_result":
                Intent intent = null;
                // Only stage 3 leads anywhere. In every other stage intent stays null and nothing
                // opens.
                if (AppPrefs.getStage(activity) == 3) {
                    AppConfig.needRefresh = true;
                    String tube_time = AppPrefs.getString(activity, "tube_take_begin", "");
                    // A missing "tube_take_begin" reads as "", so with no saved start time the
                    // edit screen opens. Any stored value opens TubeTakeActivity instead.
                    if (TextUtils.isEmpty(tube_time)) {
                        intent = new Intent(activity, TestTubeEditActivity.class);
                    } else {
                        intent = new Intent(activity, TubeTakeActivity.class);
                    }
                }
                if (intent != null) {
                    startActivity(intent);
                }
                break;
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)//接收StageSelectEvent信息时这个onEventComin方法运行在主线程中
    public void onEventComin(StageSelectEvent event) {//通过switch来区分即可
        // Only type 1 rebuilds the header; other types are ignored.
        switch (event.getType()) {
            case 1://切换阶段
                showHeadFragment();
                break;

        }
    }

    /**随着用户状态的改变改变顶部fragment*/
    private void showHeadFragment() {
        // Clears any leftover views from the container before the transaction swaps in the header
        // for the current stage.
        ll_head.removeAllViews();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        PrepareTabFragment prepare_fragment = PrepareTabFragment.newInstance();
        BabyFragment baby_fragment = BabyFragment.newInstance();
        TestTubeFragment tube_fragment = TestTubeFragment.newInstance();

        // Stage 3 gets the tube header and stage 5 the baby header. Any other value, such as 4 or
        // an unset stage, gets the prepare header.
        switch (AppPrefs.getStage(activity)) {
            case 3://试管
                transaction.replace(R.id.ll_head, tube_fragment);
                break;
            case 5://宝宝
                transaction.replace(R.id.ll_head, baby_fragment);
                break;
            default://备孕
                transaction.replace(R.id.ll_head,prepare_fragment);
        }
        // Commits even if the fragment state has already been saved, for example when a stage
        // event arrives while the app is in the background. The change may then be lost if state
        // is restored.
        transaction.commitAllowingStateLoss();
    }

    @OnClick({R.id.ll_qiandao, R.id.ll_meirijilu, R.id.ll_haoyunjianyi, R.id.ll_tianjiabingcheng})
    public void onTopClick(View view) {
        // Only the add-record branch assigns this variable; the other branches build their intents
        // inline.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.ll_qiandao://签到
                // The check-in screen opens, and the analytics event is sent, only if
                // LoginUtil.checkLogin passes.
                if (LoginUtil.checkLogin(activity)){
                    MobclickAgent.onEvent(activity, "click_checkin");
                    startActivity(new Intent(activity, SignInActivity.class));
                    // Setting needRefresh after opening a screen means the onResume that runs on
                    // return sends the update request, which may then open the advice screen.
                    AppConfig.needRefresh = true;
                }

                break;
            case R.id.ll_meirijilu://每日记录
                MobclickAgent.onEvent(activity, "click_day_record");
                startActivity(new Intent(activity, HyCalendarActivity.class));
                AppConfig.needRefresh = true;
                break;
            case R.id.ll_haoyunjianyi://好孕建议
                MobclickAgent.onEvent(activity, "click_suggest");
                // loadMyPath opens the advice screen itself. Clearing needRefresh stops the next
                // onResume from sending an update request that could open it a second time.
                loadMyPath();//加载好孕建议的数据
                AppConfig.needRefresh = false;
                break;
            case R.id.ll_tianjiabingcheng://添加病程
                MobclickAgent.onEvent(activity, "click_bingcheng");
                // In stage 3 an event is posted and no screen opens here. In other stages
                // homeActive is cleared before launch, and onResume sets it true again on return.
                if (AppPrefs.getStage(activity) == 3) {
                    HermesEventBus.getDefault().post(new HaoEvent<String>("tube_check_isfail"));
                } else {
                    AppConfig.homeActive = false;
                    intent = new Intent(activity, TianJiaBingChengActivity.class);
                    AppConfig.needRefresh = true;
                    startActivity(intent);
                }
                break;
        }
    }

    public void requestUpdatePath(){
        // Skipped entirely while an earlier request is still in flight.
        if (requestPending) {
            Map<String, String> postParams = new HashMap<String, String>();
            postParams.put("access_token", AppPrefs.getString(activity, "user_accesstoken", ""));
            postParams.put("type", "0");
            // Counts days since the stored period start. For a start four days before today,
            // daysFromNow gives 4 or -4, and mday becomes abs(4)+1 = 5, so the start day itself
            // counts as day 1.
            int caluteDay = CommonUtil.daysFromNow(CommonUtil.parseDate((NewMenstUtil.getPeriodStart(getActivity()))));//计算经期开始以来的天数
            // An empty "user_today_homeurl" sends isfirst 1 together with mday. onSuccess stores
            // "1" in that key, so later calls send isfirst 0 and no mday until the key is empty
            // again.
            if ("".equals(PrefsUtil.getString(activity, "user_today_homeurl", ""))) {
                postParams.put("isfirst", "1");//是否是今天第一次调用该网络请求
                postParams.put("mday", "" + (Math.abs(caluteDay) + 1));
            } else {
                postParams.put("isfirst", "0");//是否是今天第一次调用该网络请求
            }
            // Cleared before sending so that an onResume during the call cannot start a second
            // request.
            requestPending = false;
            HttpClient.request(HaoYunAdviseFeed.class, activity, "https://path.pregnancy.example/api/v1/user/path/updatepath", postParams, new HttpCallback() {

                @Override
                public <T extends BaseFeed> void onSuccess(T result) {
                    requestPending = true;
                    HomeFragmentOld.this.dismissLoading();
                    // Written before the status check, so it is stored even for a feed whose
                    // status is not 1.
                    PrefsUtil.putString(activity, "user_today_homeurl", "1");
                    HaoYunAdviseFeed feed = (HaoYunAdviseFeed)result;
                    if (feed == null||feed.status!=1){
                        return;
                    }
                    //缓存建议信息
                    AppPrefs.putString(activity, "home_icon_close.pngupdata_pre", JsonUtil.toJson(feed));

                    // The first non-empty source in this order opens the advice screen. For the
                    // last three lists only the first entry's sug_info is checked.
                    // startAdviseActivity may still refuse to open anything.
                    if (feed.getSuggest() != null && !CommonUtil.isEmpty(feed.getSuggest().getOpts())) {
                        startAdviseActivity(feed);
                    } else if (!CommonUtil.isEmpty(feed.getCurrent_suggest())) {
                        startAdviseActivity(feed);
                    } else if (!CommonUtil.isEmpty(feed.getNext_suggest())) {
                        startAdviseActivity(feed);
                    } else if (!CommonUtil.isEmpty(feed.getHaoyun_suggest()) && !"".equals(feed.getHaoyun_suggest().get(0).getSug_info())) {
                        startAdviseActivity(feed);
                    } else if (!CommonUtil.isEmpty(feed.getBeiyun_suggest()) && !TextUtils.isEmpty(feed.getBeiyun_suggest().get(0).getSug_info())) {
                        startAdviseActivity(feed);
                    } else if (!CommonUtil.isEmpty(feed.getLast_beiyun_suggest()) && !TextUtils.isEmpty(feed.getLast_beiyun_suggest().get(0).getSug_info())) {
                        startAdviseActivity(feed);
                    }
                    // The counter updates whether or not the advice screen opened. The null check
                    // covers a response that arrives after the view has been unbound.
                    HomeCountsBean counts = feed.getCounts();
                    if (counts != null && tv_jianyi_number != null){
                        tv_jianyi_number.setText(counts.getHeart_count());
                    }
                }

                @Override
                public <T extends BaseFeed> void onFail(T result) {
                    // On a failed response only the in-flight flag and the loading state are
                    // reset; the counter keeps its value.
                    requestPending = true;
                    HomeFragmentOld.this.dismissLoading();
                }

                @Override
                public void onError(VolleyError error) {
                    requestPending = true;
                    HomeFragmentOld.this.dismissLoading();
                    // On a network error the counter falls back to the cached feed. A missing
                    // cache or a cached status other than 1 leaves the counter as it is. This path
                    // never opens the advice screen.
                    String temp = AppPrefs.getString(activity, "home_icon_close.pngupdata_pre", "");
                    if (!TextUtils.isEmpty(temp)){
                        HaoYunAdviseFeed feed = HttpClient.fromJson(temp, HaoYunAdviseFeed.class);
                        if (feed == null || feed.status != 1){
                            return;
                        }
                        HomeCountsBean counts = feed.getCounts();
                        if(counts != null && tv_jianyi_number != null){
                            tv_jianyi_number.setText(counts.getHeart_count());
                        }
                    }

                }


            });

        }
    }

    private void startAdviseActivity(HaoYunAdviseFeed feedResult){
        // Both conditions must hold. Clearing needRefresh after the launch means one refresh can
        // open the screen at most once. For example, after returning from check-in: needRefresh is
        // true and resumed is true, so the screen opens and needRefresh becomes false.
        if(AppConfig.needRefresh && resumed){
            Intent intent = new Intent(activity,HaoyunAdviseActivity.class);
            intent.putExtra("home_advise_data",feedResult);
            startActivity(intent);
            AppConfig.needRefresh = false;
        }
    }


    private void loadMyPath(){
        // The loading state shows unless AppConfig.loadingDisabled is set. Both callbacks dismiss
        // it.
        if(!AppConfig.loadingDisabled){
            showLoading();
        }
        HashMap<String, String> postParams = new HashMap<>();

        // Unlike requestUpdatePath, this request takes its token from CommonUserUtil and sends it
        // under the key "accesstoken".
        postParams.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        HttpClient.requestApi(HaoYunAdviseFeed.class, "https://path.pregnancy.example/api/v1/user/path/mypath", postParams, new ContextApiCallback(activity) {
            @Override
            public <T extends BaseFeed> void onSuccess(T result) {
                HomeFragmentOld.this.dismissLoading();
                handleAdviseFeed((HaoYunAdviseFeed) result);
            }

            @Override
            public <T extends BaseFeed> boolean onFail(T result, boolean inconsistent) {
                HomeFragmentOld.this.dismissLoading();
                Toast.makeText(activity, "完善病历、记录医嘱才会有好孕建议哦～", Toast.LENGTH_SHORT).show();
                playHeartAnimation();
                return true;
            }
        });
    }

    private void handleAdviseFeed(HaoYunAdviseFeed result){
        // A null feed is treated like a feed with no advice at all.
        if (result == null){
            Toast.makeText(activity, "完善病历、记录医嘱才会有好孕建议哦～", Toast.LENGTH_SHORT).show();
            playHeartAnimation();
        }else {
            SuggestBean suggest = result.getSuggest();//今日建议
            ArrayList<HaoyunAdviseContent> haoyun_suggest = (ArrayList<HaoyunAdviseContent>) result.getHaoyun_suggest();//当前的好孕建议列表
            ArrayList<CurrentSuggestBean> current_suggest = (ArrayList<CurrentSuggestBean>) result.getCurrent_suggest();//本月需做的检查的建议列表
            ArrayList<CurrentSuggestBean> next_suggest = (ArrayList<CurrentSuggestBean>) result.getNext_suggest();//下个月需做的检查的建议列表
            ArrayList<CurrentSuggestBean> beiyun_suggest = (ArrayList<CurrentSuggestBean>) result.getBeiyun_suggest();//备孕建议列表
            ArrayList<CurrentSuggestBean> last_beiyun_suggest = (ArrayList<CurrentSuggestBean>) result.getLast_beiyun_suggest();//上次备孕的建议列表

            // Today's suggestion wins if it has any options. Otherwise each list is tried in turn:
            // current, next, haoyun, beiyun, last beiyun. A list counts only when it is non-empty
            // and its first entry's sug_info is not "". For example, if current is empty and
            // next's first entry holds text, the next branch opens the screen. Unlike
            // startAdviseActivity, none of these launches check needRefresh or resumed.
            if (suggest != null && !CommonUtil.isEmpty(suggest.getOpts()) && suggest.getOpts() != null && suggest.getOpts().size() > 0){
                startActivity(new Intent(getActivity(), HaoyunAdviseActivity.class).putExtra("home_advise_data", result));
            }else if (CommonUtil.isEmpty(current_suggest) || "".equals(current_suggest.get(0).getSug_info())){
                if (CommonUtil.isEmpty(next_suggest) || "".equals( next_suggest.get(0).getSug_info())){
                    if (CommonUtil.isEmpty(haoyun_suggest) || "".equals(haoyun_suggest.get(0).getSug_info())){
                        if (CommonUtil.isEmpty(beiyun_suggest) || "".equals(beiyun_suggest.get(0).getSug_info())){
                            // Reached only when every source is empty, and only this branch shows
                            // the toast and plays the animation.
                            if (CommonUtil.isEmpty(last_beiyun_suggest) || "".equals(last_beiyun_suggest.get(0).getSug_info())){
                                Toast.makeText(activity, "完善病历、记录医嘱才会有好孕建议哦～", Toast.LENGTH_SHORT).show();
                                playHeartAnimation();
                            }else {
                                startActivity(new Intent(getActivity(), HaoyunAdviseActivity.class).putExtra("home_advise_data", result));
                            }
                        }else {
                            startActivity(new Intent(getActivity(), HaoyunAdviseActivity.class).putExtra("home_advise_data", result));
                        }
                    }else {
                        startActivity(new Intent(getActivity(), HaoyunAdviseActivity.class).putExtra("home_advise_data", result));
                    }
                }else {
                    startActivity(new Intent(getActivity(), HaoyunAdviseActivity.class).putExtra("home_advise_data", result));
                }
            }else {
                startActivity(new Intent(getActivity(), HaoyunAdviseActivity.class).putExtra("home_advise_data", result));
            }
        }
    }

    /**
     * The main heart shrinks from 1.0 to 0.7 while the background grows from 1.0 to 1.1, both over
     * 500 ms. The second pair of animations starts after a 500 ms delay, exactly when the first
     * pair ends, and returns both images to 1.0.
     */
    private void playHeartAnimation(){
        scaleView(iv_heart_main, 0, 1.0f, 0.7f);
        scaleViewWithOvershoot(iv_heart_main, 500, 0.7f, 1.0f);
        scaleView(iv_heart_bg, 0, 1.0f, 1.1f);
        scaleViewWithOvershoot(iv_heart_bg, 500, 1.1f, 1.0f);
    }

    /**
     * Scales X and Y together over a fixed 500 ms, after startDelay milliseconds.
     */
    private void scaleView (View v, long startDelay, float startScale, float endScale) {

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(v, "scaleX", startScale, endScale),
                ObjectAnimator.ofFloat(v, "scaleY", startScale, endScale));
        animatorSet.setDuration(500);
        animatorSet.setStartDelay(startDelay);
        animatorSet.start();
    }

    /**
     * Same as scaleView except that it sets an OvershootInterpolator with tension 2.0, and it sets
     * it after start has been called.
     */
    private void scaleViewWithOvershoot (View v, long startDelay, float startScale, float endScale) {

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(v, "scaleX", startScale, endScale),
                ObjectAnimator.ofFloat(v, "scaleY", startScale, endScale));
        animatorSet.setDuration(500);
        animatorSet.setStartDelay(startDelay);
        animatorSet.start();
        animatorSet.setInterpolator(new OvershootInterpolator(2.0f));
    }

    public void scrollToTop(int position) {
        // Any position other than 0 is ignored.
        if (position == 0) {
            hsl_main.scrollTo(0, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because a missing date reads as "", the very first resume also clears the records and
        // stores today's date.
        if(!CommonUtil.getToday().equals(PrefsUtil.getString(activity, "user_todayrecord_time", ""))){//上次记录日期不是今天，更新今天的记录情况
            PrefsUtil.clearRecords(activity);//清除今天的记录
            PrefsUtil.putString(activity, "user_todayrecord_time", CommonUtil.getToday());
        }
        // Set before the request so that a fast successful response is still allowed to open the
        // advice screen.
        resumed = true;
        // requestPending false means an update call is already in flight, so no second one is
        // sent.
        if (AppConfig.needRefresh && requestPending){//需要时重新请求路径
            requestUpdatePath();
        }

        if(AppConfig.lightHeart){//标识是否点亮爱心图标
            // One-shot flag: it is cleared before the animation so the heart plays once per time
            // it is set.
            AppConfig.lightHeart = false;
            playHeartAnimation();
        }

        // Stage 3 shows one label and every other stage shows the other.
        if (AppPrefs.getStage(activity) == 3) {
            tv_take_name.setText("试管记录");
        } else {
            tv_take_name.setText("诊疗记录");
        }
        MobclickAgent.onPageStart("HomeFragment"); //友盟统计页面加载入HomeFragment
        // Set true on every resume. It goes false only just before the add-record screen opens.
        AppConfig.homeActive = true;

    }

    @Override
    public void onPause() {
        super.onPause();
        // From here on, responses that arrive can update the counter but cannot open the advice
        // screen.
        resumed = false;
        MobclickAgent.onPageEnd("HomeFragment");//友盟统计页面加载出HomeFragment
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HermesEventBus.getDefault().unregister(this);
        // Unbinding nulls the view fields, which is why the callbacks that can arrive later check
        // tv_jianyi_number before using it.
        ButterKnife.unbind(this);
    }
}
