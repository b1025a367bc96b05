/*
 * Monthly sign-in screen with score, reward and advert handling. initView requests the month's
 * calendar data, fills SignInView with it and then automatically calls checkIn. A check-in that
 * returns a message opens SignSuccessActivity and sets pendingSignIn, and onResume then marks
 * today signed in on the calendar. The SignInView callbacks drive two paths: a confirm dialog that
 * leads to retroSignIn, and a reward lookup that may end in pickReward. pendingBean and
 * rewardPosition carry a claimable reward from the lookup to the claim, scoreChanged decides
 * whether onDestroy refreshes the score, and every request is tagged with TAG so onStop can cancel
 * them together.
 */
package cn.velrenex.ui.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.ui.activity.base.BaseSwipeBackActivity;
import cn.velrenex.common.ui.view.dialog.ConfirmDialog;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.dao.LinkBean;
import cn.velrenex.dao.SignInBean;
import cn.velrenex.dao.SignInRewardBean;
import cn.velrenex.dao.UserInfoBean;
import cn.velrenex.feed.BaseScoreFeed;
import cn.velrenex.feed.LunBoTuFeed;
import cn.velrenex.feed.SignInFeed;
import cn.velrenex.feed.SignInPickRewardFeed;
import cn.velrenex.feed.SignInRewardFeed;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.UserScoreUtil;
import cn.velrenex.util.UserUtil;
import cn.velrenex.util.banner.DeepLinkUtil;
import cn.velrenex.view.layout.SignInRewardView;
import cn.velrenex.view.layout.SignInRuleView;
import cn.velrenex.view.layout.SignInView;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignInActivity extends BaseSwipeBackActivity {

    public static final String TAG = "SignInActivity";

    @Bind(R.id.siv_main)
    SignInView siv_main;

    @Bind(R.id.sv_main)
    ScrollView sv_main;

    @Bind(R.id.siv_reward)
    SignInRewardView siv_reward;

    @Bind(R.id.siv_rule)
    SignInRuleView siv_rule;

    @Bind(R.id.tv_source)
    TextView tv_source;

    @Bind(R.id.tv_time)
    TextView tv_time;

    @Bind(R.id.tv_signin_count)
    TextView tv_signin_count;

    @Bind(R.id.iv_advert)
    SimpleDraweeView iv_advert;

    /**
     * Holds the dialog that is currently showing, so its own onConfirm and onCancel can dismiss
     * it; each fill click replaces it.
     */
    private ConfirmDialog dialog;
    /**
     * Set only when a reward lookup returns code 1; pickReward and the receive_reward event read
     * it without a null check, so a claimable reward must be shown before either runs.
     */
    private SignInBean pendingBean;

    /**
     * Set once a check-in succeeds, just after SignSuccessActivity is started, so the calendar
     * update waits until this screen resumes.
     */
    private boolean pendingSignIn = false;
    /**
     * True while the score shown here may be newer than the app-wide copy; onDestroy refreshes
     * that copy only when it is set.
     */
    private boolean scoreChanged =false;
    /**
     * Index into SignInView of the day in pendingBean, used to mark that day's reward as received
     * after pickReward succeeds.
     */
    private int rewardPosition;
    /**
     * Null until the advert feed returns at least one link; the advert click is ignored while it
     * is null or its link is empty.
     */
    private LinkBean advertLink;

    @Override
    protected void onEventComming(HaoEvent event) {
        // Events with no type are dropped before the switch; a null type would also throw in a
        // String switch.
        if (TextUtils.isEmpty(event.getEventType())) {
            return;
        }
        switch (event.getEventType()) {
            case "receive_reward":
                Intent intent = new Intent(context, SignRewardActivity.class);
                // Opens the reward page with the reward of the day last stored in pendingBean.
                intent.putExtra(SignRewardActivity.rewardDataKey, pendingBean.getReward());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserAssets(UserInfoBean userInfoBean) {
        // Runs on the main thread because of ThreadMode.MAIN, so it can write to the view
        // directly; it shows score2 and ignores the other fields.
        tv_source.setText(userInfoBean.score2 + "");
    }

    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }

    @Override
    protected void initAfterLayout(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        // The request only starts here; its success path later calls setData on siv_main and then
        // checkIn.
        loadSignInData();
        tv_time.setText(AppUtil.getCurrentYearMonthChinese());
        // These three callbacks connect SignInView to this activity: count changes, fill clicks
        // that start a retro sign-in, and reward clicks.
        siv_main.setOnSignCountChange(this::updateSignCount);
        siv_main.setOnFillClick(this::showRetroDialog);
        siv_main.setOnRewardClick(this::loadRewardInfo);
        loadAdvert();
    }

    private void updateSignCount(final int signInCount) {
        tv_signin_count.setText(signInCount + "");
    }

    /**
     * Shows a confirm dialog with the retro cost taken from the bean; only confirming sends the
     * request, and cancelling just closes the dialog.
     */
    private void showRetroDialog(final SignInBean bean, final int position) {
        dialog = new ConfirmDialog(context) {
            @Override
            public void onConfirm() {
                retroSignIn(bean, position);
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        };
        dialog.setTitleText("温馨提示");
        dialog.setMessageText("补签会消耗" + bean.getRetro_score() + "好孕棒,确定补签吗");
        dialog.setConfirmText("确定");
        dialog.setCancelText("取消");
        dialog.show();
    }

    @OnClick({
            R.id.ll_gift_center,
            R.id.ll_task,
            R.id.tv_rule,
            R.id.iv_left,
            R.id.iv_advert,
    })
    public void onViewClick(View view) {
        // One Intent serves every branch; branches that do not start a screen leave it unused.
        Intent intent = new Intent();
        switch (view.getId()) {
            //跳转礼物中心
            case R.id.ll_gift_center:
                intent.setClass(context, GiftCenterActivity.class);
                startActivity(intent);
                break;
            //跳转好孕任务中心
            case R.id.ll_task:
                StatisticsUtil.onEvent(context, "integralmall_task");
                intent.setClass(context, ScoreTaskActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_rule:
                StatisticsUtil.onEvent(context, "integralmall_rule");
                // The rules overlay stays visible until the back key hides it in onKeyDown.
                siv_rule.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_advert:
                // Clicks that come before the advert has loaded, or that hit a link with an empty
                // target, do nothing.
                if (advertLink != null && !TextUtils.isEmpty(advertLink.link)) {
                    DeepLinkUtil.openLink(context, advertLink);
                    StatisticsUtil.reportClick(context, advertLink.slink, "sign_in");
                }
                break;
        }
    }

    private void loadSignInData() {
        // When offline, the no-network view is shown with a retry handler, and no loading state or
        // request is started.
        if (!AppUtil.isNetworkAvailable(context)) {
            showNoNetwork(v -> retryLoad(v));
            return;
        }
        showLoading();
        String url = UrlBuilder.buildUrl("api/new/score/month_checkin");
        HashMap<String, String> parasMap = new HashMap<String, String>();
        // The token falls back to an empty string when none is stored, and the request is still
        // sent.
        parasMap.put("accesstoken", UserPrefs2.getStringPref(context, "user_accesstoken", ""));
        RequestManager.request(SignInFeed.class, activity, url, parasMap, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T baseFeed) {
                showContent();
                SignInFeed feed = (SignInFeed) baseFeed;
                // An empty day list is shown as an error with a retry, and the calendar is not
                // set; the empty list is assigned only to this feed object.
                if (AppUtil.isEmpty(feed.data)) {
                    feed.data = new ArrayList<SignInBean>();
                    showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadSignInData();
                        }
                    });
                    return;
                }
                siv_main.setData((Activity) context, feed.data, feed.current_daye);
                // A negative current_score is treated as missing, so the score text already shown
                // is left unchanged.
                if (feed.current_score >= 0) {
                    tv_source.setText("" + feed.current_score);
                }
                // 数据加载完成后自动签到
                checkIn();
            }

            @Override
            public <T extends BaseFeed> void onFail(T baseFeed) {
                showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadSignInData();
                    }
                });
            }

            @Override
            public void onError(VolleyError volleyError) {
                showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadSignInData();
                    }
                });
            }
        });
    }

    private void retryLoad(View view) {
        loadSignInData();
    }

    private void loadAdvert() {

        DeepLinkUtil.loadActiveLinksWithPhase(context, DeepLinkUtil.checkinKey, new DeepLinkUtil.FeedCallback() {
            @Override
            public void onSuccess(LunBoTuFeed feed) {
                if (feed != null && !AppUtil.isEmpty(feed.data)) {
                    advertLink = feed.data.get(0);
                    if (iv_advert != null) {
                        ImageLoader.display(iv_advert, advertLink.img);
                        iv_advert.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (iv_advert != null) {
                        iv_advert.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Performs the daily check-in with the device id and model. Offline, it only shows a toast,
     * and the month view stays as loaded.
     */
    private void checkIn() {
        if (!AppUtil.isNetworkAvailable(context)) {
            showToast(resources.getString(R.string.no_net_connet));
            return;
        }
        String url = UrlBuilder.buildUrl("api/new/score/checkin");
        HashMap<String, String> parasMap = new HashMap<String, String>();
        parasMap.put("accesstoken", UserPrefs2.getStringPref(context, "user_accesstoken", ""));
        parasMap.put("devive_id", UserUtil.getDeviceId(context));
        parasMap.put("devive_type", UserUtil.getDeviceModel(context));
        parasMap.put("checkin_type", "new");

        RequestManager.request(BaseScoreFeed.class, activity, url, parasMap, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T baseFeed) {
                BaseScoreFeed feed = (BaseScoreFeed) baseFeed;
                dismissProgressDialog();
                // When msg is empty, processing stops here, so the score, the success page and
                // pendingSignIn are all left unchanged.
                if (TextUtils.isEmpty(feed.msg)) {
                    return;
                }
                if (feed.current_score >= 0) {
                    tv_source.setText("" + feed.current_score);
                    scoreChanged=true;
                }
                showToast(feed.msg);
                Intent intent = new Intent(context,SignSuccessActivity.class);
                // The points earned are passed as a string under the key "addScro".
                intent.putExtra("addScro",feed.score+"");
                startActivity(intent);
                // Setting this after startActivity means onResume runs when the user comes back
                // from the success page, and only then does the calendar mark today signed in.
                pendingSignIn = true;
            }

            @Override
            public <T extends BaseFeed> void onFail(T baseFeed) {
                dismissProgressDialog();
            }

            @Override
            public void onError(VolleyError volleyError) {
                dismissProgressDialog();
                showToast(resources.getString(R.string.post_fail));
            }
        });

    }

    /**
     * Uses the same endpoint as checkIn, plus retro_tag set to the day's tag, which selects the
     * past day to fill.
     */
    private void retroSignIn(SignInBean bean, final int position) {
        if (!AppUtil.isNetworkAvailable(context)) {
            showToast(resources.getString(R.string.no_net_connet));
            return;
        }
        String url = UrlBuilder.buildUrl("api/new/score/checkin");
        HashMap<String, String> parasMap = new HashMap<String, String>();
        parasMap.put("accesstoken", UserPrefs2.getStringPref(context, "user_accesstoken", ""));
        parasMap.put("devive_id", UserUtil.getDeviceId(context));
        parasMap.put("devive_type", UserUtil.getDeviceModel(context));
        parasMap.put("checkin_type", "new");
        parasMap.put("retro_tag", bean.getDay_tag());

        RequestManager.request(BaseScoreFeed.class, activity, url, parasMap, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T baseFeed) {
                BaseScoreFeed feed = (BaseScoreFeed) baseFeed;
                dismissProgressDialog();
                // Falls back to a fixed success text when the server sends no message.
                if (TextUtils.isEmpty(feed.msg)) {
                    showToast("补签成功");
                } else {
                    showToast(feed.msg);
                }
                if (feed.current_score >= 0) {
                    tv_source.setText("" + feed.current_score);
                    scoreChanged=true;
                }
                // Unlike checkIn, this updates the calendar right away, because no other screen is
                // opened first.
                siv_main.fillSignIn(position);
            }

            @Override
            public <T extends BaseFeed> void onFail(T baseFeed) {
                dismissProgressDialog();
            }

            @Override
            public void onError(VolleyError volleyError) {
                dismissProgressDialog();
                showToast(resources.getString(R.string.post_fail));
            }
        });
    }

    /**
     * Asks the server for the claim state of the bean's day reward and shows the reward overlay to
     * match it. Offline, it shows a toast and sends nothing.
     */
    private void loadRewardInfo(final SignInBean bean, final int position) {

        if (!AppUtil.isNetworkAvailable(context)) {
            showToast(resources.getString(R.string.no_net_connet));
            return;
        }
        showProgressDialog();
        String url = UrlBuilder.buildUrl("api/new/score/reward_info");
        HashMap<String, String> parasMap = new HashMap<String, String>();
        parasMap.put("accesstoken", UserPrefs2.getStringPref(context, "user_accesstoken", ""));
        parasMap.put("day_tag", bean.getDay_tag());
        RequestManager.request(SignInRewardFeed.class, activity, url, parasMap, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T baseFeed) {
                final SignInRewardFeed feed = (SignInRewardFeed) baseFeed;
                // The overlay is shown only after the progress dialog has closed, so the two never
                // appear together.
                dismissProgressDialogThen(() -> {
                    showReward(feed, bean, position);
                });
            }

            private void showReward(SignInRewardFeed feed, final SignInBean bean, final int position) {
                // 0 不可领取; 1 可领取; 2 已领取
                switch (feed.data) {
                    case 0:
                        siv_reward.setButtonText("知道了");
                        //不可领取 提示规则
                        siv_reward.show(bean.getReward(), this::closeUnavailable);
                        break;
                    case 1:
                        // The day and its position are stored here so the later claim in
                        // pickReward and the receive_reward event know which reward to use.
                        pendingBean = bean;
                        rewardPosition = position;
                        siv_reward.setButtonText(bean.getReward().getTake_url_name());
                        //可以领取，回调接口处理领取奖励事件
                        siv_reward.show(bean.getReward(), this::takeReward);
                        break;
                    case 2:
                        siv_reward.setButtonText("知道了");
                        //已经领取 提示已经领取
                        siv_reward.show(bean.getReward(), this::closeTaken);
                        break;
                    default:
                        break;
                }
            }

            private void closeUnavailable(SignInRewardBean rewardBean) {
                dismissProgressDialog();
                siv_reward.setVisibility(View.GONE);
            }

            private void takeReward(SignInRewardBean rewardBean) {
                // take_way "1" claims the reward through pickReward; any other value opens
                // take_url in an H5 screen flagged for reward taking.
                if ("1".equals(rewardBean.getTake_way())) {
                    pickReward();
                } else {
                    Intent intent = new Intent(context, BaseH5Activity.class);
                    intent.putExtra(BaseH5Activity.EXTRA_TAKE_REWARD, true);
                    intent.putExtra(BaseH5Activity.EXTRA_URL, rewardBean.getTake_url());
                    context.startActivity(intent);
                }
                // The overlay is hidden in both branches, including while the pickReward request
                // is still running.
                siv_reward.setVisibility(View.GONE);
            }

            private void closeTaken(SignInRewardBean bean1) {
                dismissProgressDialog();
                siv_reward.setVisibility(View.GONE);
            }

            @Override
            public <T extends BaseFeed> void onFail(T baseFeed) {
                dismissProgressDialog();
            }

            @Override
            public void onError(VolleyError volleyError) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Claims the reward of pendingBean's day. It relies on showReward having set pendingBean and
     * rewardPosition first.
     */
    private void pickReward() {

        if (!AppUtil.isNetworkAvailable(context)) {
            showToast(resources.getString(R.string.no_net_connet));
            return;
        }
        showProgressDialog();
        String url = UrlBuilder.buildUrl("api/new/score/pick_reward");
        HashMap<String, String> parasMap = new HashMap<String, String>();
        parasMap.put("accesstoken", UserPrefs2.getStringPref(context, "user_accesstoken", ""));
        parasMap.put("day_tag", pendingBean.getDay_tag());
        RequestManager.request(SignInPickRewardFeed.class, activity, url, parasMap, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T baseFeed) {
                SignInPickRewardFeed feed = (SignInPickRewardFeed) baseFeed;
                showToast(TextUtils.isEmpty(baseFeed.msg) ? "领取成功" : baseFeed.msg);
                // The calendar is marked as received before the progress dialog closes; the reward
                // page opens only after it has closed.
                siv_main.receiveReward(rewardPosition);

                dismissProgressDialogThen(() -> {
                    openRewardPage(feed);
                });
            }

            private void openRewardPage(SignInPickRewardFeed feed) {
                Intent intent = new Intent(context, SignRewardActivity.class);
                intent.putExtra(SignRewardActivity.rewardDataKey, feed.data);
                startActivity(intent);
                // The score is refreshed here, so scoreChanged is cleared to stop onDestroy from
                // refreshing it again.
                UserScoreUtil.getInstance().refreshScore(activity);
                scoreChanged=false;
            }

            @Override
            public <T extends BaseFeed> void onFail(T baseFeed) {
                dismissProgressDialogThen(() -> {
                    showFailMessage(baseFeed);
                });
            }

            private void showFailMessage(BaseFeed baseFeed) {
                // A null feed gets the same fixed failure text as a feed with an empty message.
                if (baseFeed == null || TextUtils.isEmpty(baseFeed.msg)) {
                    showToast("领取失败");
                } else {
                    showToast(baseFeed.msg);
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                dismissProgressDialogThen(() -> {
                    showDefaultFailMessage();
                });
            }

            private void showDefaultFailMessage() {
                showToast("领取失败");
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The flag is used once: the calendar marks today signed in and the flag is cleared, so a
        // later resume does not repeat it.
        if (pendingSignIn) {
            siv_main.signIn();
            pendingSignIn = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The score is refreshed only if a check-in or retro sign-in changed it and no reward
        // claim has refreshed it since.
        if (scoreChanged){
            UserScoreUtil.getInstance().refreshScore(activity);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the reward overlay first, then the rules overlay, and leaves the screen only
        // when neither is visible.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (siv_reward.isShown()) {
                siv_reward.setVisibility(View.GONE);
                return true;
            }
            if (siv_rule.isShown()) {
                siv_rule.setVisibility(View.GONE);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected View getScrollView() {
        return sv_main;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Every request in this activity uses TAG, so this one call covers the month data,
        // check-in, retro, reward info and claim requests.
        RequestManager.cancel(activity, TAG);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_in;
    }

    /**
     * 加载对话框关闭后执行
     */
    private void dismissProgressDialogThen(Runnable runnable) {
        // Lets callers run an action only after the loading dialog has closed, such as showing the
        // reward overlay or a toast.
        dismissLoadingAndRun(runnable);
    }
}
