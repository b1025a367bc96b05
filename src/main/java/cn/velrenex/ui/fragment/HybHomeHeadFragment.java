/*
 * Builds the home screen's top bar. It places a stage-specific header child into ll_head, shows an
 * optional coach panel driven by the home_extra request, and routes top-bar taps to sign-in,
 * search, tag recommendation or a three-item menu. initData builds the header and then requests
 * the panel. Event bus messages can later rebuild the header on a stage change, request the panel
 * again, or pass hospital and stage picks to tubePeriodDialog. tubePeriodFragment,
 * tubePeriodDialog and pcosFragment are created lazily and shared by the menu, the dialog callback
 * and the event handlers.
 */
package cn.velrenex.ui.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.model.net.ResponseListener;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.commonhyb.dao.GroupTagBean;
import cn.velrenex.commonhyb.feed.GroupTagFeed;
import cn.velrenex.commonhyb.util.AppConstants;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.commonhyb.widget.highlight.HighlightHelper;
import cn.velrenex.dao.ActionItem;
import cn.velrenex.dao.HospitalBean;
import cn.velrenex.dao.TubePeriodDialogBean;
import cn.velrenex.dao.event.StageSelectEvent;
import cn.velrenex.feed.HomeExtraFeed;
import cn.velrenex.ui.activity.group.SelectTagRecomActivity;
import cn.velrenex.ui.activity.home.HomeSearchActivity;
import cn.velrenex.ui.activity.home.TestTubeEditActivity;
import cn.velrenex.ui.activity.home.TubeTakeActivity;
import cn.velrenex.ui.activity.home.UserCourseActivity;
import cn.velrenex.ui.activity.my.SignInActivity;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.ui.fragment.home.BabyFragment;
import cn.velrenex.ui.fragment.home.NewHomeHeaderFragment;
import cn.velrenex.ui.fragment.home.NewTubePeriodFragment;
import cn.velrenex.ui.fragment.home.PCOSCoachFragment;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.UserUtil;
import cn.velrenex.view.MessageAlertView;
import cn.velrenex.view.dialog.LoadingDialog;
import cn.velrenex.view.dialog.TubePeriodDialog;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新头部
 */

public class HybHomeHeadFragment extends BaseHaoFragment {

    /**
     * Both requests are queued under this tag, and onStop cancels by the same tag, so the two must
     * stay in step.
     */
    public static final String FRAGMENT_TAG ="HybHomeHeadFragment";
    public static final String PUNCH_GUIDE_TAG = "home_punch_guide_tag";
    @Bind(R.id.tv_qiandao)
    TextView tv_qiandao;
    @Bind(R.id.ma_alert)
    MessageAlertView ma_alert;
    @Bind(R.id.right_btn_more)
    ImageView right_btn_more;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.ll_head)
    FrameLayout ll_head;
    @Bind(R.id.layout_pcos_parent)
    FrameLayout layout_pcos_parent;

    /**
     * Built on the first tap of right_btn_more and reused after that, so its three actions are
     * added only once.
     */
    private LoadingDialog menuPopup;
    private HighlightHelper highlightHelper;

    private boolean autoLoad = true;

    /**
     *关注的标签列表
     */
    public List<GroupTagBean> tagList = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home_head;
    }

    public static HybHomeHeadFragment newInstance() {
        return new HybHomeHeadFragment();
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initData() {
        // 更新头部
        updateHeadFragment();

        // The request is asynchronous, and its callback shows or hides layout_pcos_parent apart
        // from the header built just above.
        requestHomeExtra();

        refreshHeadView();
    }

    /**
     * Reads the stored stage and replaces whatever sits in ll_head with the matching child. Stage
     * 3 gets NewTubePeriodFragment plus the more button, stage 5 gets BabyFragment, and every
     * other value gets NewHomeHeaderFragment. Because replace is used, calling this again on a
     * StageSelectEvent swaps the header instead of stacking a second one.
     */
    private void updateHeadFragment() {

        // The hint keeps the general text unless the stage is 3 or 5, which matches the header
        // branches below.
        String toSearchString = "备孕姐妹都在搜 备孕知识、好孕经验";
        if (UserPrefs2.getUserStage(activity) == 3) {
            toSearchString = "试管姐妹都在搜 试管知识、好孕经验";
        } else if (UserPrefs2.getUserStage(activity) == 5) {
            toSearchString = "怀孕姐妹都在搜 怀孕知识、保胎经验";
        }
        et_search.setHint(toSearchString);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        int stage = UserPrefs2.getUserStage(activity);
        // It is hidden first so that only the stage 3 branch ends with the more button visible.
        right_btn_more.setVisibility(View.GONE);
        switch (stage) {
            case 0:
                // 首页
            case 1:
            case 2:
            case 4:
            // default shares this branch, so an unknown stage falls back to the general header
            // instead of leaving ll_head empty.
            default:
                tv_qiandao.setVisibility(View.VISIBLE);
                right_btn_more.setVisibility(View.GONE);

                NewHomeHeaderFragment newHomeHeaderFragment = NewHomeHeaderFragment.newInstance();
                // It receives the current tagList, which stays empty until requestInterestTags has
                // loaded tags.
                newHomeHeaderFragment.setGroupTags(tagList);
                transaction.replace(ll_head.getId(), newHomeHeaderFragment);
                break;
            case 5:
                // 孕期
                tv_qiandao.setVisibility(View.VISIBLE);
                right_btn_more.setVisibility(View.GONE);

                BabyFragment babyFragment = BabyFragment.newInstance();
                transaction.replace(ll_head.getId(), babyFragment);

                // Opens the recommended tag picker at most once, and only while no tags are stored
                // and the user_tags_show flag is empty. The flag is written before the activity
                // starts, so later rebuilds skip this step. Stage 3 repeats the same check below.
                if (TextUtils.isEmpty(UserPrefs2.getTags(activity)) && TextUtils.isEmpty(UserPrefs2.getStringPref(activity,"user_tags_show",""))){
                    UserPrefs2.putStringPref(activity,"user_tags_show","1");
                    Intent intent = new Intent(activity, SelectTagRecomActivity.class);
                    intent.putExtra(SelectTagRecomActivity.isRecommKey, true);
                    intent.putExtra(SelectTagRecomActivity.selectTagKey, JsonUtil.toJson2(tagList));
                    startActivity(intent);
                }
                break;
            case 3:
                tv_qiandao.setVisibility(View.VISIBLE);
                right_btn_more.setVisibility(View.VISIBLE);
                // Kept in a field because the dialog's onConfirm later pushes the confirmed period
                // into this same instance.
                tubePeriodFragment = NewTubePeriodFragment.newInstance();
                transaction.replace(ll_head.getId(), tubePeriodFragment);
                tubePeriodFragment.setMoreButton(right_btn_more);

                if (TextUtils.isEmpty(UserPrefs2.getTags(activity)) && TextUtils.isEmpty(UserPrefs2.getStringPref(activity,"user_tags_show",""))){
                    UserPrefs2.putStringPref(activity,"user_tags_show","1");
                    Intent intent = new Intent(activity, SelectTagRecomActivity.class);
                    intent.putExtra(SelectTagRecomActivity.isRecommKey, true);
                    intent.putExtra(SelectTagRecomActivity.selectTagKey, JsonUtil.toJson2(tagList));
                    startActivity(intent);
                }

                break;
        }

        // commitAllowingStateLoss lets the swap go through even after state is saved, for example
        // when an event arrives while the fragment is in the background.
        transaction.commitAllowingStateLoss();
    }

    public void refreshHeadView(){

    }

    /**
     * 标签推荐
     */
    public void requestInterestTags() {
        // All three callbacks dismiss the loading dialog, so it closes on success, failure and
        // network error alike.
        showLoadingDialog();
        String url = ApiEndpoints.buildApiUrl("/user/tags/interest", new String[0]);
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("accesstoken", CommonUserUtil.INSTANCE.getToken());
        requestParams.put("v", "2");
        RequestManager.request(GroupTagFeed.class, appContext, url, requestParams, FRAGMENT_TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T baseFeed) {
                dismissLoadingDialog();
                GroupTagFeed tagFeed = (GroupTagFeed) baseFeed;
                // An empty or missing data list leaves the previous tagList as it was, so the
                // picker below still opens with the last known tags.
                if (!AppUtil.isEmpty(tagFeed.data)) {
                    tagList.clear();
                    tagList.addAll(tagFeed.data);
                }

                if (!AppUtil.isEmpty(tagList)){
                    // Joins the String.valueOf form of each tag with commas; for three tags a, b
                    // and c the result is "a,b,c". It is saved as user_tags only when the list is
                    // non-empty.
                    String tagsString = "";
                    for (int i = 0;i<tagList.size(); i++){
                        if (i==0){
                            tagsString+= String.valueOf(tagList.get(i));
                        }else {
                            tagsString+=","+ String.valueOf(tagList.get(i));
                        }
                    }
                    UserPrefs2.putStringPref(activity,"user_tags",tagsString);
                }
                StatisticsUtil.onEvent(appContext,"home_feed_add_like","feed");
                // The picker opens on every success, even with an empty list, and receives the
                // list as JSON under selectTagKey.
                Intent intent = new Intent(activity,SelectTagRecomActivity.class);
                intent.putExtra(SelectTagRecomActivity.isRecommKey,true);
                intent.putExtra(SelectTagRecomActivity.selectTagKey, JsonUtil.toJson2(tagList));
                startActivity(intent);
            }

            @Override
            public <T extends BaseFeed> void onFail(T baseFeed) {
                dismissLoadingDialog();
                ToastUtil.show(activity,"获取标签数据失败",0);
            }

            @Override
            public void onError(VolleyError volleyError) {
                dismissLoadingDialog();
                ToastUtil.show(activity,"获取标签数据失败",0);
            }
        });
    }

    /**
     * 首页请求小控件数据
     */
    private NewTubePeriodFragment tubePeriodFragment;
    private PCOSCoachFragment pcosFragment;
    public void requestHomeExtra() {
        String url = ApiEndpoints.buildApiUrl("/user/home_extra", new String[0]);
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getToken());
        RequestManager.requestWithListener(HomeExtraFeed.class, url, params, FRAGMENT_TAG, new ResponseListener(appContext) {
            @Override
            public <T extends BaseFeed> void onSuccess(T baseFeed) {
                HomeExtraFeed homeExtraFeed = (HomeExtraFeed) baseFeed;
                // The panel shows only when pcos is present and open is 1. Any other value, or a
                // null feed or pcos, hides layout_pcos_parent.
                if (homeExtraFeed!= null && homeExtraFeed.pcos!=null && homeExtraFeed.pcos.open == 1){
                    layout_pcos_parent.setVisibility(View.VISIBLE);
                    // The coach fragment is added once and reused, so later requests such as those
                    // from home_heart_num only refresh its data.
                    if (pcosFragment == null){
                        pcosFragment = PCOSCoachFragment.newInstance();
                        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                        transaction.replace(layout_pcos_parent.getId(), pcosFragment);
                        // commitNowAllowingStateLoss runs the transaction at once instead of
                        // posting it, so the fragment is already added when setPcosData is called
                        // just after.
                        transaction.commitNowAllowingStateLoss();
                    }
                    pcosFragment.setPcosData(homeExtraFeed.pcos);

                }else {
                    layout_pcos_parent.setVisibility(View.GONE);
                }
            }

            @Override
            public <T extends BaseFeed> boolean onResult(T descriptor, boolean success) {
                return true;
            }

        });
    }

    /**
     * 设置消息提示数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventSetPoint(MessageAlertView.PointEvent pointEvent) {
        // ma_alert is null before binding and after unbind, so an event that arrives then is
        // dropped.
        if (ma_alert != null) {
            ma_alert.notifyPoint(pointEvent);
        }

    }

    /**
     * 一些事件通信
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventComin(HaoEvent haoEvent) {
        // Dispatches on the event type string, and any type not listed is ignored.
        switch (haoEvent.getEventType()) {
            case "item_choice":
                // Stage picks reach the dialog only after menu position 1 has created it, so
                // earlier picks are dropped.
                if (tubePeriodDialog != null){
                    tubePeriodDialog.onStageSelected((String) haoEvent.getData());
                }
                break;
            case "tube_check_result":
                Intent intent = null;
                // Outside stage 3 no intent is built, so the event does nothing. In stage 3, an
                // empty tube_take_begin preference leads to TestTubeEditActivity, and any stored
                // value leads to TubeTakeActivity.
                if (UserPrefs2.getUserStage(activity) == 3) {
                    if (TextUtils.isEmpty(UserPrefs2.getStringPref(activity, "tube_take_begin", ""))) {
                        intent = new Intent(activity, TestTubeEditActivity.class);
                    } else {
                        intent = new Intent(activity, TubeTakeActivity.class);
                    }
                }

                if (intent!=null){
                    startActivity(intent);
                }

                break;
            case "home_heart_num":
                requestHomeExtra();
                break;
            case "preparetab_tip_end":
                refreshHeadView();
                break;
        }
    }

    /**
     * 选择试管医院
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHospitalEvent(HospitalBean hospitalBean) {
        if (tubePeriodDialog != null) {
            tubePeriodDialog.onHospitalSelected(hospitalBean);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventComin(StageSelectEvent event) {
        // Only type 1 rebuilds the header, and other types are ignored here.
        if (event.getType() == 1) {
            updateHeadFragment();
        }
    }

    /**
     * iv_add has no bound field and reaches this method only through the listener set in the view
     * binder.
     */
    @OnClick({R.id.iv_add, R.id.tv_qiandao,  R.id.right_btn_more,R.id.et_search})
    public void onTopClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add:
                requestInterestTags();

                break;
            case R.id.tv_qiandao:
                // If requireLogin returns false the tap ends here, so the check-in event is not
                // logged and no screen opens.
                if (!UserUtil.requireLogin(activity)) {
                    return;
                }
                MobclickAgent.onEvent(activity, "click_checkin");
                startActivity(new Intent(activity, SignInActivity.class));
                break;
            case R.id.right_btn_more:
                // onMenuItemSelected switches on the position of each action, so reordering these
                // addAction calls changes which action runs.
                if (menuPopup == null) {
                    menuPopup = new LoadingDialog(activity);
                    menuPopup.addAction(new ActionItem(activity, "我的病历"));
                    menuPopup.addAction(new ActionItem(activity, "新的周期"));
                    menuPopup.addAction(new ActionItem(activity, "好孕打卡"));
                    menuPopup.setOnItemClickListener((actionItem, i) -> onMenuItemSelected(actionItem, i));
                }

                menuPopup.show(view, true);

                break;
            case R.id.et_search:
                // The search tap is counted before the login check, so it is logged even when the
                // search screen then does not open.
                StatisticsUtil.onEvent(activity, "home_toolbtn_click", "搜索");
                if (!UserUtil.requireLogin(activity)) {
                    return;
                }
                startActivity(new Intent(activity, HomeSearchActivity.class));
                break;
        }
    }

    /**
     * Created lazily by menu position 1 and kept afterwards, so hospital and stage events reach
     * the same dialog instance that was shown.
     */
    private TubePeriodDialog tubePeriodDialog;
    private void onMenuItemSelected(ActionItem item, int position) {
        switch (position) {
            case 0:
                Intent intent = new Intent(activity, BaseH5Activity.class);
                String urlString = AppConstants.MEDICAL_RECORD_URL + "?token=" + CommonUserUtil.INSTANCE.getToken() + "&show_check=1";
                intent.putExtra(BaseH5Activity.TITLE_KEY, "我的病历");
                intent.putExtra(BaseH5Activity.URL_KEY, urlString);
                intent.putExtra(BaseH5Activity.OPTION_KEY, true);
                intent.putExtra(BaseH5Activity.EXTRA_OPTION_KEY, true);
                startActivity(intent);
                break;
            case 1:
                if (tubePeriodDialog == null){
                    // onConfirm writes the chosen period into tubePeriodFragment, which is set
                    // only when the header was built for stage 3. Otherwise the confirmation
                    // changes nothing here.
                    tubePeriodDialog = new TubePeriodDialog(activity) {
                        @Override
                        public void onConfirm(TubePeriodDialogBean tubePeriodDialogBean) {
                            //更新试管周期选择小控件
                            if (HybHomeHeadFragment.this.tubePeriodFragment != null){
                                HybHomeHeadFragment.this.tubePeriodFragment.updatePeriod(tubePeriodDialogBean,HybHomeHeadFragment.this.tubePeriodDialog);
                            }
                        }
                    };
                }

                tubePeriodDialog.show();
                break;
            case 2:
                startActivity(new Intent(activity, UserCourseActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Compares today's date string with the one saved last time. On the first resume of a new
        // day, or when nothing is saved yet, the per-day data is cleared and today is stored, so
        // later resumes that day skip the clear.
        String currentDate = AppUtil.getCurrentDate();//获取当前日期
        String lastDate = UserPrefs.getString3(activity, "user_todayrecord_time", "");//上一次保存日期的日期
        if (!currentDate.equals(lastDate)){
            //清空当天数据
            UserPrefs.clearAllTodayData(activity);
            //存储当天日期
            UserPrefs.putString3(activity, "user_todayrecord_time", AppUtil.getCurrentDate());
        }
        // onPageStart here and onPageEnd in onPause use the same page name, so each visible period
        // is recorded as one page view.
        MobclickAgent.onPageStart("HomeFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HomeFragment");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Both request methods use FRAGMENT_TAG, so this one call covers the tag request and the
        // home_extra request alike.
        RequestManager.cancelRequests(appContext,FRAGMENT_TAG);
    }
}
