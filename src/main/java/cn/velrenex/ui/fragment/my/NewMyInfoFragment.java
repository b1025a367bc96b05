/*
 * Builds the personal "me" page. initView caches the activity, records the instance and calls
 * doInitViews, which sets the scroll header, blanks the balance, hides the unread badge and
 * requests the user's level. Each onResume refills the name, icon and pregnancy-stage text from
 * UserPrefs and fires the level and message-count requests; their responses go to callback objects
 * that hold this fragment. setLevelAndBalance, the messageFeed field and the unread counters are
 * open to package code, and updateUnreadCount and refreshUnreadCount draw the badge from them.
 * onViewClick routes taps to the matching activity, and onStop cancels outstanding requests.
 */
package cn.velrenex.ui.fragment.my;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.dao.MineLevel;
import cn.velrenex.feed.MineLevelFeed;
import cn.velrenex.feed.MineMessageFeed;
import cn.velrenex.ui.activity.group.DiaryMyListActivity;
import cn.velrenex.ui.activity.my.BingliActivity;
import cn.velrenex.ui.activity.my.CouponTabActivity;
import cn.velrenex.ui.activity.my.FenXiangActivity;
import cn.velrenex.ui.activity.my.GiftCenterActivity;
import cn.velrenex.ui.activity.my.MineAccountActivity;
import cn.velrenex.ui.activity.my.MyArticalSaveActivity;
import cn.velrenex.ui.activity.my.MyGroupActivity;
import cn.velrenex.ui.activity.my.MyLevelActivity;
import cn.velrenex.ui.activity.my.MyMessageActivity;
import cn.velrenex.ui.activity.my.SettingActivity;
import cn.velrenex.ui.activity.my.StageSelectActvity;
import cn.velrenex.ui.activity.my.UserInfoActivity;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.util.ImageLoader2;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.http.HttpRequest;
import cn.velrenex.view.pullscrollview.PullScrollView;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 我
 */
public class NewMyInfoFragment extends BaseHaoFragment {
    private static final int REQUEST_CODE = 233;
    /**
     * Set by initView, not by onFirstShow, so onFirstHide returns null until some instance's view
     * has been initialised, and afterwards returns the most recent one.
     */
    private static NewMyInfoFragment instance;
    /**
     * Host activity cached on the first initView and reused as the Context for prefs, requests and
     * intents; it stays null until then.
     */
    Activity activity;
    @Bind(R.id.iv_topbg)
    ImageView iv_topbg;


    @Bind(R.id.user_icon_image)
    SimpleDraweeView user_icon_image;//头像

    @Bind(R.id.user_nickname_text)
    TextView user_nickname_text;
    @Bind(R.id.user_status_text)
    TextView user_status_text;
    @Bind(R.id.medical_case_text)
    TextView medical_case_text;//病历 信息

    @Bind(R.id.my_level)
    TextView my_level;//等级

    @Bind(R.id.tv_yue)
    TextView tv_yue;//余额


    @Bind(R.id.psl_main)
    PullScrollView psl_main;//下拉头部

    @Bind(R.id.unread_msg_count)
    TextView unread_msg_count;//未读消息数量 icon


    /**
     * Unread count the badge always includes; extraUnreadCount is added on top and kept so
     * refreshUnreadCount can redraw without being given it again.
     */
    int baseUnreadCount = 0;

    private int extraUnreadCount = 0;

    MineMessageFeed messageFeed;

    MineLevel level;

    Handler handler = new MyInfoHandler(this);

    public static NewMyInfoFragment onFirstShow() {
        return new NewMyInfoFragment();
    }

    public static NewMyInfoFragment onFirstHide() {
        return instance;
    }
    Drawable topBackground;

    /**
     * 初始化参数
     */
    @Override
    protected void initView() {
        if (activity == null) {
            activity = getActivity();
        }
        instance = this;
        ButterKnife.bind(getActivity());
        doInitViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }


    private void doInitViews() {
        psl_main.setHeader(iv_topbg);
        // The level request is sent here as well as in every onResume; the balance starts blank
        // and the badge hidden until data is set.
        loadUserLevel();
        tv_yue.setText("");
        unread_msg_count.setVisibility(View.GONE);

    }

    /**
     * 播放动画
     */
    private void playIconAnimation(ImageView imageView) {
        AnimationSet as = new AnimationSet(false);
        ScaleAnimation enlarge = new ScaleAnimation(1.0f, 0.9f, 1.0f, 1.1f, imageView.getWidth() / 2, imageView.getHeight() / 2);
        enlarge.setDuration(150);
        as.addAnimation(enlarge);
        ScaleAnimation enlarge2 = new ScaleAnimation(1.0f, 1.33f, 1.0f, 0.73f, imageView.getWidth() / 2, imageView.getHeight() / 2);
        enlarge2.setDuration(150);
        enlarge2.setStartOffset(150);
        as.addAnimation(enlarge2);
        ScaleAnimation enlarge3 = new ScaleAnimation(1.0f, 0.73f, 1.0f, 1.33f, imageView.getWidth() / 2, imageView.getHeight() / 2);
        enlarge3.setDuration(150);
        enlarge3.setStartOffset(300);
        as.addAnimation(enlarge3);

        imageView.startAnimation(as);
    }


    /**
     * 消息提醒数量
     */
    public void loadMessageCount() {
        HashMap<String, String> params = new HashMap<>();
        // The token defaults to an empty string, so the request is still sent when none is stored.
        String accessToken = UserPrefs.getString(activity, "user_accesstoken", "");
        params.put("accesstoken", accessToken);
        String url = HttpRequest.buildUrl("api/v1/user/msgCount_new");
        HttpRequest.request(MineMessageFeed.class, activity, url, params, new MessageCountCallback(this));
    }

    /**
     * Stores extraCount, then shows base plus extra, plus one when the notific_number pref is
     * non-empty. For example, base 2, extra 3 and a stored notification give "6". A total of 0 or
     * below hides the badge, and a negative extraCount is subtracted here.
     */
    public void updateUnreadCount(int extraCount) {
        this.extraUnreadCount = extraCount;
        int total = baseUnreadCount + extraCount;
        if (!TextUtils.isEmpty(UserPrefs.getString(activity, "notific_number", ""))) {
            total = total + 1;
        }
        if (total > 0) {
            unread_msg_count.setText(total + "");
            unread_msg_count.setVisibility(View.VISIBLE);
        } else {
            unread_msg_count.setVisibility(View.GONE);
        }
    }


    /**
     * Redraws from the stored counts without changing them. Unlike updateUnreadCount, it adds
     * extraUnreadCount only when that is positive, so with base 2 and extra -1 it shows 2 where
     * updateUnreadCount would show 1.
     */
    public void refreshUnreadCount() {
        int total = baseUnreadCount;
        if (extraUnreadCount > 0) {
            total = baseUnreadCount + extraUnreadCount;
        }
        if (!TextUtils.isEmpty(UserPrefs.getString(activity, "notific_number", ""))) {
            total = total + 1;
        }
        if (total > 0) {
            unread_msg_count.setText(total + "");
            unread_msg_count.setVisibility(View.VISIBLE);
        } else {
            unread_msg_count.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected View getTargetView() {
        return null;
    }

    @Override
    protected void handleEvent(HaoEvent event) {

    }

    @Override
    protected boolean useEventBus() {
        return false;
    }


    /**
     * 获取等级
     */
    private void loadUserLevel() {
        HashMap<String, String> params = new HashMap<>();
        String accessToken = UserPrefs.getString(activity, "user_accesstoken", "");
        params.put("accesstoken", accessToken);
        String url = HttpRequest.buildUrl("api/new/score/userinfo");
        HttpRequest.request(MineLevelFeed.class, activity, url, params, new UserLevelCallback(this));
    }

    /**
     * 设置个人信息里 用户等级  余额
     */
    void setLevelAndBalance(int level, String balance) {
        my_level.setText("V" + level);

        if (TextUtils.isEmpty(balance)) {
            tv_yue.setText("");
        } else {
            tv_yue.setText(balance + "元");
        }

    }

    /**
     * These ids must match the listeners attached for this fragment; each case opens one activity
     * with the cached activity as context. The profile picture and the nickname both open
     * UserInfoActivity, and the records and favourites pages get a from-flag extra of 1.
     */
    @OnClick({R.id.user_icon_image, R.id.my_level, R.id.user_nickname_text, R.id.user_status_text, R.id.ll_bingli, R.id.ll_quanzi, R.id.ll_shoucang, R.id.ll_yue, R.id.ll_diary, R.id.ll_coupon, R.id.ll_fenxiang, R.id.ll_lipin, R.id.ll_shezhi, R.id.msg_alert_layout})
    public void onViewClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.ll_coupon: //优惠券
                startActivity(new Intent(activity, CouponTabActivity.class));
                break;
            case R.id.user_icon_image://头像
                startActivity(new Intent(activity, UserInfoActivity.class));
                break;
            case R.id.my_level://等级
                startActivity(new Intent(activity, MyLevelActivity.class));
                break;
            case R.id.user_nickname_text: //昵称
                startActivity(new Intent(activity, UserInfoActivity.class));
                break;
            case R.id.user_status_text: //怀孕状态 选择
                startActivity(new Intent(activity, StageSelectActvity.class));
                break;
            case R.id.ll_bingli: // 我的病历
                intent = new Intent(activity, BingliActivity.class);
                intent.putExtra("bl_from_flag", 1);
                startActivity(intent);
                break;
            case R.id.ll_quanzi://我的圈子
                startActivity(new Intent(activity, MyGroupActivity.class));
                break;
            case R.id.ll_shoucang://我的收藏
                intent = new Intent(activity, MyArticalSaveActivity.class);
                intent.putExtra("articlesave_from_flag", 1);
                startActivity(intent);
                break;
            case R.id.ll_diary://我的日记
                startActivity(new Intent(activity, DiaryMyListActivity.class));
                break;
            case R.id.ll_yue://我的账户
                startActivity(new Intent(activity, MineAccountActivity.class));
                break;
            case R.id.ll_fenxiang://邀请好友
                startActivity(new Intent(activity, FenXiangActivity.class));
                break;
            case R.id.ll_lipin://礼品中心
                Intent g_intent = new Intent(activity, GiftCenterActivity.class);
                startActivity(g_intent);
                break;
            case R.id.ll_shezhi://设置
                Intent s_intent = new Intent(activity, SettingActivity.class);
                startActivity(s_intent);
                break;
            case R.id.msg_alert_layout:
                Intent msg_intent = new Intent(activity, MyMessageActivity.class);
                // Message data is attached only once a message-count response has been stored in
                // messageFeed; before that the page opens with no extra.
                if (messageFeed != null && messageFeed.data != null) {
                    msg_intent.putExtra("minemessagebean", messageFeed.data);
                }
                startActivity(msg_intent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Everything is refreshed on each return, so changes made on the pages opened from
        // onViewClick show without recreating the fragment.
        loadUserLevel();
        // Falls back to the guest label when no user name is stored.
        String user = UserPrefs.getString(activity, "user_name", "游客");
        user_nickname_text.setText(user);
        String iconUrl = "";
        // The icon is replaced only when a URL is stored; otherwise the previous image stays. The
        // same URL is also passed to ImageLoader2 with a listener holding this fragment.
        if (!TextUtils.isEmpty(UserPrefs.getString(activity, "user_icon", ""))) {
            iconUrl = UserPrefs.getString(activity, "user_icon", "");
            user_icon_image.setImageURI(Uri.parse(iconUrl));
            ImageLoader2.loadImage(activity, Uri.parse(iconUrl).toString(), new UserIconLoadListener(this));
        }
        user_nickname_text.setVisibility(View.VISIBLE);
        int ps = UserPrefs.getPregnancyStage(activity);
        String preStatus = "";
        // Stages 1, 2 and 4 show the beiyun label with "我的资料", stage 3 the tube-baby label with
        // "我的病历", and stage 5 the huaiyun label with "我的资料". Any other value leaves the status
        // empty, giving just "状态：", and keeps the previous medical_case_text.
        switch (ps) {
            case 1:
            case 2:
                preStatus = getResources().getString(R.string.pregnancy_stage_beiyun);
                medical_case_text.setText("我的资料");
                break;
            case 3:
                preStatus = getResources().getString(R.string.pregnancy_stage_tube_baby);
                medical_case_text.setText("我的病历");
                break;
            case 4:
                medical_case_text.setText("我的资料");
                preStatus = getResources().getString(R.string.pregnancy_stage_beiyun);
                break;
            case 5:
                medical_case_text.setText("我的资料");
                preStatus = getResources().getString(R.string.pregnancy_stage_huaiyun);
                break;
            default:
                break;
        }
        user_status_text.setText("状态：" + preStatus);
        loadMessageCount();
        // The analytics page name here is "MyInfoFragment", and onPause ends the same name so the
        // two calls stay matched.
        MobclickAgent.onPageStart("MyInfoFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyInfoFragment");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Asks HttpRequest to cancel requests made with the host activity, the same one the level
        // and message-count requests pass as context.
        HttpRequest.cancelRequests(getActivity(), getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
