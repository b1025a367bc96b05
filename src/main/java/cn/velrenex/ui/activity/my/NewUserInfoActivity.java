/*
 * Shows a user's public profile, identified by the "id" extra (authorId): a collapsing header with
 * avatar, name, identification and intro lines, follow and fan counts, and four pager tabs of that
 * author's content. readExtras stores the ids, and initView depends on them. initView sizes the
 * header, installs an app bar listener that fades the toolbar title and scrim, builds the tabs,
 * then calls loadUserInfo. loadUserInfo's GET fills userInfo and the header. Taps go through
 * onViewClicked. Follow or unfollow posts a request, flips the button at once, then reloads the
 * profile through loadUserInfo.
 */
package cn.velrenex.ui.activity.my;

import android.animation.ArgbEvaluator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.WindowInsetsCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.model.net.ResponseListener;
import cn.velrenex.ui.activity.base.BaseSwipeBackActivity;
import cn.velrenex.common.ui.adapter.UniversalVPAdapter;
import cn.velrenex.common.ui.fragment.BaseScrollableFragment;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.dao.NewUserInfoBean;
import cn.velrenex.feed.NewUserInfoFeed;
import cn.velrenex.ui.activity.chat.ChatActivity;
import cn.velrenex.ui.activity.group.FriendListActivity;
import cn.velrenex.ui.fragment.my.NewUserInfoAllFragment;
import cn.velrenex.ui.fragment.my.NewUserInfoArticleFragment;
import cn.velrenex.ui.fragment.my.NewUserInfoLivebroadcastFragment;
import cn.velrenex.ui.fragment.my.NewUserInfoPostFragment;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.UserUtil;
import cn.velrenex.util.banner.GroupUtil;
import cn.velrenex.widget.myinfo.AppBarStateChangeListener;
import cn.velrenex.widget.myinfo.ScreenUtil;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 个人信息页面(新)
 */
public class NewUserInfoActivity extends BaseSwipeBackActivity {

    /**
     * USER_ID_KEY is read in readExtras and also used as the extra key when handing authorId to
     * FriendListActivity.
     */
    public static final String USER_ID_KEY = "user_id";
    public static final String ID_KEY = "id";
    /**
     * userId is only forwarded to ChatActivity as "receiver_id". Profile requests, tab fragments
     * and the owner check all use authorId.
     */
    private String userId;
    private String authorId;
    private NewUserInfoFeed feed;
    /**
     * These fields are assigned directly by NewUserInfoActivity$$ViewBinder.bind and nulled in
     * unbind, so they must stay non-private.
     */
    @Bind(R.id.user_icon)
    SimpleDraweeView userIcon;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_user_follow)
    TextView tvUserFollow;

    @Bind(R.id.tv_user_authentication)
    TextView tvUserAuthentication;
    @Bind(R.id.tv_user_brief)
    TextView tvUserBrief;
    @Bind(R.id.tv_user_follow_num)
    TextView tvUserFollowNum;
    @Bind(R.id.tv_user_fans_num)
    TextView tvUserFansNum;

    @Bind(R.id.tl_home)
    SmartTabLayout tlHome;
    @Bind(R.id.vp_user)
    ViewPager vp_user;
    /**
     * The four tab fragments, each created for authorId. fragments and titles hold them in
     * matching order so that index i pairs a title with its page.
     */
    private NewUserInfoAllFragment allFragment;
    private NewUserInfoArticleFragment articleFragment;
    private NewUserInfoPostFragment postFragment;
    private NewUserInfoLivebroadcastFragment livebroadcastFragment;
    private List<BaseScrollableFragment> fragments;
    private List<String> titles;
    /**
     * Stays null until the first successful load with non-null data. The app bar callbacks and the
     * message and follow handlers test it before use.
     */
    private NewUserInfoBean userInfo;
    public static final String TAG = "NewUserInfoActivity";
    public static final String PAGE_SIZE = "10";
    @Bind(R.id.tv_user_name_centor)
    TextView tvUserNameCentor;
    @Bind(R.id.icon_rz)
    ImageView iconRz;
    @Bind(R.id.icon_jj)
    ImageView iconJj;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.tv_send_msg)
    TextView tvSendMsg;
    @Bind(R.id.view_container)
    FrameLayout viewContainer;
    @Bind(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @Bind(R.id.v_line)
    View vLine;
    @Bind(R.id.ll_follow_num)
    LinearLayout llFollowNum;
    @Bind(R.id.app_bar)
    AppBarLayout appBar;
    @Bind(R.id.rl_head)
    RelativeLayout rlHead;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_title_name)
    TextView tvTitleName;

    @Override
    protected void readExtras(Bundle extras) {
        // authorId must be present. initView calls authorId.equals and would fail on a missing
        // "id" extra.
        userId = extras.getString(USER_ID_KEY);
        authorId = extras.getString(ID_KEY);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_user_info;
    }

    @Override
    protected View getPlaceholderView() {
        return null;
    }


    @Override
    protected void initView() {

        // When the profile belongs to the logged-in user, follow and message are hidden and the
        // right button becomes "编辑资料". onViewClicked repeats the same comparison to send that
        // button to the editor instead of the report dialog.
        if (authorId.equals(CommonUserUtil.INSTANCE.getUserId())) {
            tvUserFollow.setVisibility(View.GONE);
            tvSendMsg.setVisibility(View.GONE);
            tvRight.setText("编辑资料");
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        collapsingToolbar.setTitleEnabled(false);
        //设置折叠区域高度
        collapsingToolbar.getLayoutParams().height = (ScreenUtil.isLandscape(this)
                ? ScreenUtil.getScreenSize(this).y
                : ScreenUtil.getScreenSize(this).x) * 10 / 16 + ScreenUtil.getHeaderExtraHeight(this);
        // The height set above takes the screen's short side: y in landscape, x in portrait. It
        // computes short side × 10 / 16 plus ScreenUtil's extra header height, multiplying before
        // dividing so integer division loses less. For example, with x = 1080 in portrait, 1080 ×
        // 10 = 10800, and 10800 / 16 = 675, then the extra is added. requestLayout makes the
        // changed LayoutParams take effect.
        collapsingToolbar.requestLayout();
        adjustToolbarHeight();
        // Both callbacks reset the title text on every call, because userInfo may arrive after the
        // listener is installed. Before the first load the title is empty.
        appBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (userInfo != null && userInfo.loginname != null) {
                    tvTitleName.setText(userInfo.loginname);
                } else {
                    tvTitleName.setText("");
                }
                if (tvTitleName == null) return;
                // Fully collapsed: the title is opaque on a white scrim, and on API 11+ the right
                // button is also set opaque. Fully expanded: the title is hidden and the scrim is
                // transparent so the header shows through.
                if (state == State.COLLAPSED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        tvRight.setAlpha(1);
                        tvTitleName.setAlpha(1);
                    } else {
                        setViewAlpha(tvTitleName, 1);
                    }
                    collapsingToolbar.setContentScrimColor(ContextCompat.getColor(context,
                            R.color.white));
                } else if (state == State.EXPANDED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        tvTitleName.setAlpha(0);
                    } else {
                        setViewAlpha(tvTitleName, 0);
                    }
                    collapsingToolbar.setContentScrimColor(ContextCompat.getColor(context,
                            android.R.color.transparent));
                }
            }

            @Override
            public void onScrollProgress(State state, float progress) {

                if (userInfo != null && userInfo.loginname != null) {
                    tvTitleName.setText(userInfo.loginname);
                } else {
                    tvTitleName.setText("");
                }
                if (tvTitleName == null) return;
                // Acts only when the listener reports State.IDLE. progress then drives both the
                // title's alpha and a blend of the scrim from transparent to cal_font. At progress
                // 0.5 the title is half visible and the scrim sits halfway between the two colors.
                if (state != State.IDLE) return;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    tvTitleName.setAlpha(progress);
                    collapsingToolbar.setContentScrimColor((int) new ArgbEvaluator().evaluate(progress,
                            ContextCompat.getColor(context, android.R.color.transparent),
                            ContextCompat.getColor(context,
                                    R.color.cal_font)));
                } else {
                    setViewAlpha(tvTitleName, progress);
                    // android.animation.ArgbEvaluator exists only from API 11, so older devices
                    // use the nineoldandroids evaluator with the same arguments.
                    collapsingToolbar.setContentScrimColor((int) new com.nineoldandroids.animation.ArgbEvaluator().evaluate(progress,
                            ContextCompat.getColor(context, android.R.color.transparent),
                            ContextCompat.getColor(context,
                                    R.color.cal_font)));
                }
            }
        });

        allFragment = NewUserInfoAllFragment.newInstance(authorId);
        articleFragment = NewUserInfoArticleFragment.newInstance(authorId);
        postFragment = NewUserInfoPostFragment.newInstance(authorId);
        livebroadcastFragment = NewUserInfoLivebroadcastFragment.newInstance(authorId);
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        titles.add("全部");
        titles.add("文章");
        titles.add("帖子");
        titles.add("直播");
        fragments.add(allFragment);
        fragments.add(articleFragment);
        fragments.add(postFragment);
        fragments.add(livebroadcastFragment);
        // UniversalVPAdapter attaches the fragments to vp_user and links tlHome to it, labeling
        // tab i with titles.get(i).
        UniversalVPAdapter.with(this).setTitles(titles).setFragments(fragments).bindTo(vp_user, tlHome);
        // Consuming the system window insets here keeps them from being passed on to
        // viewContainer's children.
        ViewCompat.setOnApplyWindowInsetsListener(viewContainer,
                new OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
                        return windowInsetsCompat.consumeSystemWindowInsets();
                    }
                });
        // A limit of 4, one per tab, keeps every other page alive. With four pages there are at
        // most three others, so switching tabs never recreates a fragment.
        vp_user.setOffscreenPageLimit(fragments.size());
        // Called last, after the header views, listener and tabs are set up, so a fast response
        // finds everything ready.
        loadUserInfo();
        StatisticsUtil.track(context,"new_user_info_activity","view","","","");
    }

    private void setViewAlpha(View v, float progress) {
        AlphaAnimation alpha = new AlphaAnimation(progress, progress);
        alpha.setDuration(0); // Make animation instant
        alpha.setFillAfter(true); // Tell it to persist after the animation ends
        v.startAnimation(alpha);
    }

    /**
     * Only when a status bar height is reported, the toolbar becomes its normal height plus
     * (status bar height − 35). For example, a status bar of 75 and a toolbar of 168 give 75 − 35
     * = 40, so the toolbar height is 208.
     */
    private void adjustToolbarHeight() {
        int statusBarHeight = ScreenUtil.getStatusBarHeight(context);
        int targetHeight = ScreenUtil.getToolbarHeight(context);
        if (statusBarHeight > 0) {
            statusBarHeight = statusBarHeight - 35;
            toolbar.getLayoutParams().height =
                    targetHeight + statusBarHeight;
            toolbar.requestLayout();
        }
    }


    /**
     * Offline, the activity finishes with a toast and sends no request. Because refreshUserInfo
     * also lands here, losing the network before a post-follow reload closes the screen as well.
     */
    private void loadUserInfo() {
        if (!NetworkUtil.isConnected(context)){
            this.finish();
            showToast(resources.getString(R.string.no_net_connet));
            return;
        }
        // "userId" is the logged-in user's id, not the userId field. "id" is the author being
        // viewed.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", CommonUserUtil.INSTANCE.getUserId());
        map.put("id", authorId);
        RequestManager.get(NewUserInfoFeed.class,
                "https://cloud.example/elastic/v2/feeds/author",
                map, TAG, new ResponseListener(activity) {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        super.onSuccess(response);
                        feed = (NewUserInfoFeed) response;
                        userInfo = feed.data;
                        if (userInfo == null) return;
                        ImageLoader.load(userIcon, userInfo.avatar);
                        // is_concern > 0 means the viewer already follows the author: the pressed
                        // background with "已关注" is shown, otherwise the normal background with
                        // "关注". onViewClicked reads the same flag to choose between cancelFollow
                        // and addFollow.
                        if (userInfo.is_concern > 0) {
                            tvUserFollow.setTextColor(getResources().getColor(R
                                    .color.topic_detail_reply));
                            tvUserFollow.setBackgroundResource(R.drawable.big_btn_bg_down);
                            tvUserFollow.setText("已关注");
                        } else {
                            tvUserFollow.setBackgroundResource(R.drawable.big_btn_bg);
                            tvUserFollow.setTextColor(getResources().getColor
                                    (R.color.white));
                            tvUserFollow.setText("关注");
                        }
                        // Chooses the header layout from extra. If extra is null, or both identify
                        // and intro are null, only the centered name is shown. If both are
                        // present, the name and both labeled lines are shown. If only identify is
                        // present, the intro line and its icon are hidden. If only intro is
                        // present, the centered name replaces the normal one and the
                        // identification line and its icon are hidden.
                        if (userInfo.extra == null) {
                            tvUserAuthentication.setVisibility(View.GONE);
                            tvUserBrief.setVisibility(View.GONE);
                            iconJj.setVisibility(View.GONE);
                            iconRz.setVisibility(View.GONE);
                            tvUserName.setVisibility(View.GONE);
                            tvUserNameCentor.setVisibility(View.VISIBLE);
                            tvUserNameCentor.setText(userInfo.loginname);
                        }  else if(userInfo.extra.identify == null && userInfo.extra.intro == null){
                            tvUserAuthentication.setVisibility(View.GONE);
                            tvUserBrief.setVisibility(View.GONE);
                            iconJj.setVisibility(View.GONE);
                            iconRz.setVisibility(View.GONE);
                            tvUserName.setVisibility(View.GONE);
                            tvUserNameCentor.setVisibility(View.VISIBLE);
                            tvUserNameCentor.setText(userInfo.loginname);
                        } else if ((userInfo.extra != null)
                                && (userInfo.extra.identify != null)
                                && (userInfo.extra.intro != null)) {
                            tvUserName.setText(userInfo.loginname);
                            tvUserAuthentication.setText("认证: " + userInfo.extra.identify);//用户认证
                            tvUserBrief.setText("简介: " + userInfo.extra.intro);//用户简介
                        } else if ((userInfo.extra != null)
                                && (userInfo.extra.identify != null)) {
                            iconJj.setVisibility(View.GONE);
                            tvUserBrief.setVisibility(View.GONE);
                            tvUserName.setText(userInfo.loginname);
                            tvUserAuthentication.setText("认证: " + userInfo.extra.identify);//用户认证

                        } else if ((userInfo.extra != null)
                                && (userInfo.extra.intro != null)) {
                            tvUserName.setVisibility(View.GONE);
                            iconRz.setVisibility(View.GONE);
                            tvUserAuthentication.setVisibility(View.GONE);
                            tvUserNameCentor.setVisibility(View.VISIBLE);
                            tvUserNameCentor.setText(userInfo.loginname);
                            tvUserBrief.setText("简介: " + userInfo.extra.intro);//用户简介
                        }
                        // Concatenating with "" turns the count into a String before it reaches
                        // setText.
                        tvUserFansNum.setText("" + userInfo.fans_count);
                        tvUserFollowNum.setText("" + userInfo.concern_count);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        super.onError(error);
                    }

                    @Override
                    public <T extends BaseFeed> boolean handleFailure(T response, boolean todo) {
                        return true;
                    }
                });
    }


    /**
     * The one click handler for all six ids the ViewBinder registers. ll_fans_num and
     * ll_follow_num both open FriendListActivity with authorId, and only the fans list adds
     * friend_from_flag = 1.
     */
    @OnClick({R.id.info_break, R.id.ll_fans_num, R.id.ll_follow_num, R.id.tv_right, R
            .id.tv_send_msg, R.id.tv_user_follow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.info_break:
                finish();
                break;
            case R.id.ll_fans_num:
                Intent intent = new Intent(context, FriendListActivity.class);
                intent.putExtra("friend_from_flag", 1);
                intent.putExtra(USER_ID_KEY, authorId);
                startActivity(intent);
                break;
            case R.id.ll_follow_num:
                Intent intent1 = new Intent(context, FriendListActivity.class);
                intent1.putExtra(USER_ID_KEY, authorId);
                startActivity(intent1);
                break;
            case R.id.tv_right://编辑
                // The same owner test as in initView. The owner goes to MyBasicInfoEditActivity,
                // while anyone else gets the report dialog for type "article" with authorId.
                if (authorId.equals(CommonUserUtil.INSTANCE.getUserId())) {
                    StatisticsUtil.onEvent(context,
                            "my_avator");
                    startActivity(new Intent(context, MyBasicInfoEditActivity.class));
                } else {
                    GroupUtil.showReportDialog(context, "article", authorId);
                }
                break;
            case R.id.tv_send_msg:
                // Sending a message requires network, then a login that UserUtil.requireLogin
                // confirms, then that the author has not shielded the viewer (is_shield > 0
                // blocks). With userInfo still null, the shield check is skipped.
                if (!AppUtil.isNetworkAvailable(context)) {
                    showToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                if (!UserUtil.requireLogin(context)) return;
                if (userInfo != null && userInfo.is_shield > 0) {
                    showToast("对方已将您屏蔽，暂无法发送私信");
                    return;
                }
                // authorId travels as "private_chat_uid" and the userId extra as "receiver_id".
                // The chat name falls back to "" when the profile is not loaded or has no
                // loginname.
                Intent intent2 = new Intent(context, ChatActivity.class);
                intent2.putExtra("private_chat_uid", authorId);
                intent2.putExtra("receiver_id", userId);
                intent2.putExtra("private_chat_name", (userInfo != null && !TextUtils.isEmpty
                        (userInfo.loginname)) ? userInfo.loginname : "");
                startActivity(intent2);
                break;
            case R.id.tv_user_follow://关注 取消  操作
                if (!AppUtil.isNetworkAvailable(context)) {
                    showToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                if (!UserUtil.requireLogin(context)) return;
                // Until the profile has loaded, the follow state is unknown, so the tap is ignored
                // rather than guessed.
                if (userInfo == null) return;
                if (userInfo.is_concern > 0) {
                    cancelFollow();
                } else addFollow();
                break;
        }
    }

    /**
     * Re-runs the full profile GET so counts and the follow flag reflect the server after a follow
     * change.
     */
    private void refreshUserInfo() {
        loadUserInfo();
    }

    /**
     * Posts the access token and the author's id. On success it updates the button directly and
     * then reloads the user info.
     */
    private void cancelFollow() {
        // The endpoint is built before the network check. The request sends the access token as
        // "accesstoken" and the author as "uid".
        String cancelurl = ApiEndpoints.buildApiUrl("/user/relation/cancel", new String[0]);
        if (!AppUtil.isNetworkAvailable(context)) {
            showToast(resources.getString(R.string.no_net_connet));
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        map.put("uid", authorId);

        RequestManager.post(BaseFeed.class,
                activity, cancelurl,
                map, TAG, new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        // The button is switched back to "关注" immediately, and the reload then
                        // overwrites it from the server's is_concern. Both follow paths post the
                        // same two HaoEvent tags, "isFollow" and "follow_add", then toast the
                        // server's msg.
                        dismissLoading();
                        tvUserFollow.setBackgroundResource(R.drawable.big_btn_bg);
                        tvUserFollow.setTextColor(getResources().getColor
                                (R.color.white));
                        tvUserFollow.setText("关注");
                        refreshUserInfo();
                        EventBus.getDefault().post(new HaoEvent("isFollow"));
                        EventBus.getDefault().post(new HaoEvent("follow_add"));
                        Toast.makeText(context, response.msg, Toast
                                .LENGTH_SHORT).show();
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T response) {
                        dismissLoading();
                        if (response != null && !TextUtils.isEmpty(response.msg)) {
                            showToast(response.msg);
                        } else {
                            showToast("取消关注失败");
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        dismissLoading();
                        if (!AppUtil.isNetworkAvailable(context)) {
                            showToast(resources.getString(R.string.no_net_connet));
                            return;
                        }
                        showToast(resources.getString(R.string.no_net_connet));
                    }
                });
    }

    private void addFollow() {
        // Shows the loading indicator before the network check. From here on, the structure
        // mirrors cancelFollow, except the button ends in the followed state.
        showLoading();
        String addurl = ApiEndpoints.buildApiUrl("/user/relation/add", new String[0]);
        if (!AppUtil.isNetworkAvailable(context)) {
            showToast(resources.getString(R.string.no_net_connet));
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        map.put("uid", authorId);
        RequestManager.post(BaseFeed.class,
                activity, addurl,
                map, TAG, new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        dismissLoading();
                        // Switches at once to the pressed background and "已关注", then reloads, then
                        // posts the same two events as cancelFollow.
                        tvUserFollow.setTextColor(getResources().getColor(R
                                .color.topic_detail_reply));
                        tvUserFollow.setBackgroundResource(R.drawable.big_btn_bg_down);
                        tvUserFollow.setText("已关注");
                        refreshUserInfo();
                        EventBus.getDefault().post(new HaoEvent("isFollow"));
                        EventBus.getDefault().post(new HaoEvent("follow_add"));
                        Toast.makeText(context, response.msg, Toast
                                .LENGTH_SHORT).show();
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T response) {
                        dismissLoading();
                        // Shows the server's msg when there is one, otherwise a fixed follow
                        // failure text.
                        if (response != null && !TextUtils.isEmpty(response.msg)) {
                            showToast(response.msg);
                        } else {
                            showToast("添加关注失败");
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        dismissLoading();
                        if (!AppUtil.isNetworkAvailable(context)) {
                            showToast(resources.getString(R.string.no_net_connet));
                            return;
                        }
                        showToast(resources.getString(R.string.no_net_connet));
                    }

                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // MobclickAgent page tracking under the name "GroupFragment". onPageStart here is paired
        // with onPageEnd in onPause, so each visible period is counted once.
        MobclickAgent.onPageStart("GroupFragment"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GroupFragment");
    }

    @Override
    protected boolean isTranslucentStatusBar() {
        return true;
    }
}
