/*
 * Shows the signed-in user's profile page: avatar, name, level, balance, coupon and score counts,
 * medal, pendant and a blurred header, plus entries that open other screens. The layout comes from
 * getLayoutResId, views are injected into the @Bind fields, and initData links the pull-scroll
 * header. Each onResume redraws from saved preferences and sends two network requests tagged
 * PAGE_TAG whose callbacks fill in fresher values, and onStop cancels that tag. The click handlers
 * map a view id to a target activity, while hasDresser, written by the user-info callbacks,
 * chooses between two dresser screens; updateMsgCount is called from outside to set badge counts.
 */
package cn.velrenex.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseListener;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.commonhyb.util.AppConstants;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.feed.MineLevelFeed;
import cn.velrenex.feed.UserInfoFeed;
import cn.velrenex.ui.activity.advisory.MyAdvisoryActivity;
import cn.velrenex.ui.activity.advisory.MyBindDocActivity;
import cn.velrenex.ui.activity.group.DiaryMyTabActivity;
import cn.velrenex.ui.activity.group.ExperienceMyListActivity;
import cn.velrenex.ui.activity.login.StateSelectionActivity;
import cn.velrenex.ui.activity.my.CollectTabActivity;
import cn.velrenex.ui.activity.my.CouponTabActivity;
import cn.velrenex.ui.activity.my.DresserHelpActivity;
import cn.velrenex.ui.activity.my.DresserInfoActivity;
import cn.velrenex.ui.activity.my.FenXiangActivity;
import cn.velrenex.ui.activity.my.GiftCenterActivity;
import cn.velrenex.ui.activity.my.MineAccountActivity;
import cn.velrenex.ui.activity.my.MyCashTicketActivity;
import cn.velrenex.ui.activity.my.MyGroupActivity;
import cn.velrenex.ui.activity.my.MyLevelNewActivity;
import cn.velrenex.ui.activity.my.MyOrderActivity;
import cn.velrenex.ui.activity.my.NewUserInfoActivity;
import cn.velrenex.ui.activity.my.PhaseStateInfoActivity;
import cn.velrenex.ui.activity.my.PropCenterActivity;
import cn.velrenex.ui.activity.my.SettingActivity;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.BlurUtil;
import cn.velrenex.view.layout.MyHasPointOptionView;
import cn.velrenex.view.layout.MyLineView;
import cn.velrenex.view.layout.UserMedalView;
import cn.velrenex.view.pullscrollview.PullScrollView;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class MyInfoFragment extends BaseHaoFragment {
    /**
     * Used both as the tag for the network requests cancelled in onStop and as the analytics page
     * name, so the page start and end calls pair up.
     */
    public final static String PAGE_TAG = "MyInfoFragment";
    @Bind(R.id.iv_topbg)
    SimpleDraweeView iv_topbg;
    @Bind(R.id.iv_avatar)
    SimpleDraweeView iv_avatar;
    @Bind(R.id.iv_pendant)
    SimpleDraweeView iv_pendant;
    @Bind(R.id.tv_lv)
    TextView tv_lv;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.psl_main)
    PullScrollView psl_main;
    @Bind(R.id.tv_balance)
    TextView tv_balance;
    @Bind(R.id.tv_source)
    TextView tv_source;
    @Bind(R.id.tv_coupon)
    TextView tv_coupon;
    @Bind(R.id.view_medal)
    UserMedalView view_medal;
    @Bind(R.id.mlv_medical)
    MyLineView mlv_medical;
    @Bind(R.id.mlv_state)
    MyLineView mlv_state;
    @Bind(R.id.mlv_state_info)
    MyLineView mlv_state_info;
    @Bind(R.id.mlv_dresser)
    MyLineView mlv_dresser;

    @Bind(R.id.fl_consult)
    MyHasPointOptionView fl_consult;
    @Bind(R.id.fl_doctor)
    MyHasPointOptionView fl_doctor;


    /**
     * Starts false, so until a user-info response reports a positive dress_level, a tap on either
     * dresser entry opens DresserHelpActivity.
     */
    private boolean hasDresser = false;

    public static MyInfoFragment newInstance() {
        return new MyInfoFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initData() {
        // iv_topbg becomes the pull-scroll header here and is also the target of every blur call
        // in onResume and the user-info callback.
        psl_main.setHeader(iv_topbg);
        // The main screen hands the page its unread counts on its first load.
        EventBus.getDefault().post(new HaoEvent("frist_load_mine"));
    }

    @Override
    protected boolean isEventBusEnabled() {
        // The fragment still posts through EventBus.getDefault() in initData whatever this
        // returns.
        return false;
    }

    /**
     * Index 0 of the array drives the consult badge and index 1 the doctor badge; a null or empty
     * array changes nothing, and each field is checked because it is null before binding and after
     * unbind.
     */
    public void updateMsgCount(int msgCounts[]) {
        if (msgCounts != null && msgCounts.length > 0) {
            if (fl_consult != null) {
                fl_consult.setMsgCount(msgCounts[0]);
            }
            if (fl_doctor != null) {
                fl_doctor.setMsgCount(msgCounts[1]);
            }
        }
    }

    @OnClick({R.id.iv_avatar, R.id.tv_lv, R.id.tv_name, R.id.ll_coupon, R.id.fl_consult, R.id.ll_balance, R.id.iv_dresser, R.id.fl_order, R.id.fl_doctor, R.id.ll_source})
    public void onViewClick(View view) {
        // One Intent is filled per case and started once after the switch; each of the ten ids in
        // the annotation has a case, so the intent always carries a target class.
        Intent i = new Intent();
        switch (view.getId()) {
            case R.id.iv_dresser:
                // hasDresser reflects the latest user-info callback; with a dress_level of 0, or
                // before any response, this opens the help screen.
                if (hasDresser) {
                    i.setClass(activity, DresserInfoActivity.class);
                } else {
                    i.setClass(activity, DresserHelpActivity.class);
                }
                break;
            case R.id.ll_balance:
                i.setClass(activity, MineAccountActivity.class);
                break;
            // Avatar and name lead to the same profile screen, passing the current user id under
            // both the id and user_id keys.
            case R.id.iv_avatar:
            case R.id.tv_name:
                StatisticsUtil.onEvent(activity, "my_avator"); // 头像点击
                i.setClass(activity, NewUserInfoActivity.class);
                i.putExtra("id", CommonUserUtil.INSTANCE.getUserId());
                i.putExtra("user_id", CommonUserUtil.INSTANCE.getUserId());
                break;
            case R.id.ll_source:
                i.setClass(activity, GiftCenterActivity.class);
                break;
            case R.id.tv_lv:
                i.setClass(activity, MyLevelNewActivity.class);
                break;
            case R.id.fl_consult:
                StatisticsUtil.onEvent(activity, "my_consult"); // 咨询我的点击事件
                i.setClass(activity, MyAdvisoryActivity.class);
                break;
            case R.id.fl_doctor:
                StatisticsUtil.onEvent(activity, "my_doctor"); // 签约医生点击
                i.setClass(activity, MyBindDocActivity.class);
                break;
            case R.id.fl_order:
                StatisticsUtil.onEvent(activity, "my_order");//订单点击
                i.setClass(activity, MyOrderActivity.class);
                break;
            case R.id.ll_coupon:
                StatisticsUtil.onEvent(activity, "my_coupon"); // 优惠券
                i.setClass(activity, CouponTabActivity.class);
                break;
        }
        startActivity(i);
    }

    @OnClick({R.id.mlv_state, R.id.mlv_medical, R.id.mlv_setting, R.id.mlv_share, R.id.mlv_gift,
            R.id.mlv_prop, R.id.mlv_state_info, R.id.mlv_conllection, R.id.mlv_group, R.id.mlv_dresser,
            R.id.mlv_cash_ticket, R.id.mlv_diary, R.id.mlv_experience})
    public void onLineClick(View view) {
        // Every case sets a target class except mlv_medical, which replaces the Intent outright,
        // and mlv_state, which starts its own Intent and returns so the shared startActivity below
        // does not run a second time.
        Intent i = new Intent();
        switch (view.getId()) {
            case R.id.mlv_dresser:
                if (hasDresser) {
                    i.setClass(activity, DresserInfoActivity.class);
                } else {
                    i.setClass(activity, DresserHelpActivity.class);
                }
                break;
            case R.id.mlv_cash_ticket:
                i.setClass(activity, MyCashTicketActivity.class);
                break;
            case R.id.mlv_diary:
                i.setClass(activity, DiaryMyTabActivity.class);
                break;
            case R.id.mlv_group:
                i.setClass(activity, MyGroupActivity.class);
                break;
            case R.id.mlv_experience:
                StatisticsUtil.onEvent(activity, "my_diary");
                i.setClass(activity, ExperienceMyListActivity.class);
                break;
            case R.id.mlv_gift:
                StatisticsUtil.onEvent(activity, "my_gift_center");
                i.setClass(activity, GiftCenterActivity.class); // 赠品中心
                break;
            case R.id.mlv_conllection:
                StatisticsUtil.onEvent(activity, "my_group");
                i.setClass(activity, CollectTabActivity.class);
                break;
            case R.id.mlv_medical:
                StatisticsUtil.onEvent(activity, "my_data"); // 我的资料
                i = new Intent(activity, BaseH5Activity.class);
                // The H5 page gets the session token and show_check=1 as query parameters; with
                // infoPageUrl U and token abc the page loads U?token=abc&show_check=1.
                String url = AppConstants.infoPageUrl + "?token=" + CommonUserUtil.INSTANCE.getToken() + "&show_check=1";
                i.putExtra(BaseH5Activity.EXTRA_TITLE, "我的病历");
                i.putExtra(BaseH5Activity.EXTRA_URL, url);
                // Share and menu are hidden for this page, and its title stays fixed even though
                // onResume changes the row's own label by stage.
                i.putExtra(BaseH5Activity.EXTRA_HIDE_SHARE, true);
                i.putExtra(BaseH5Activity.EXTRA_HIDE_MENU, true);
                break;
            case R.id.mlv_share:
                StatisticsUtil.onEvent(activity, "my_share_firend");//分享
                i.setClass(activity, FenXiangActivity.class);
                break;
            case R.id.mlv_setting:
                i.setClass(activity, SettingActivity.class);
                break;
            case R.id.mlv_state:
                StatisticsUtil.onEvent(activity, "my_state");
                i.setClass(activity, StateSelectionActivity.class);
                i.putExtra("state_selection_change", true);
                startActivity(i);
                return;
            case R.id.mlv_prop:
                StatisticsUtil.onEvent(activity, "my_prop_center");
                i.setClass(activity, PropCenterActivity.class);
                break;
            case R.id.mlv_state_info:
                StatisticsUtil.onEvent(activity, "my_state_info");
                i.setClass(activity, PhaseStateInfoActivity.class);
                break;
        }
        startActivity(i);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests are sent on every resume; once responses arrive, their callbacks overwrite
        // what the lines below draw from preferences.
        loadUserInfo();
        loadLevelInfo();
        // Falls back to 游客 when no user_name is saved.
        tv_name.setText(UserPrefs2.getString(activity, "user_name", "游客"));

        String icon = UserPrefs2.getString(activity, "user_icon", "");
        // The avatar is only reloaded when a user_icon is saved; otherwise it keeps whatever image
        // it already shows.
        if (!TextUtils.isEmpty(UserPrefs2.getString(activity, "user_icon", ""))) {
            ImageLoader.display(iv_avatar, icon);
        }
        // user_bg is written by the user-info success callback, so this draws the background saved
        // on an earlier visit; without one, the avatar icon is blurred into the header instead,
        // even when icon is empty.
        if (!TextUtils.isEmpty(UserPrefs2.getString(activity, "user_bg", ""))) {
            BlurUtil.showBlur(activity, UserPrefs2.getString(activity, "user_bg", ""), iv_topbg, 10);
        } else {
            BlurUtil.showBlur(activity, icon, iv_topbg, 10);
        }
        tv_name.setVisibility(View.VISIBLE);
        // pregnancy stage stored in the user preferences
        switch (UserPrefs2.getPregnancyStage(activity)) {
            case 1:
            case 2:
            case 4:
                mlv_state.setLeftText(getResources().getString(R.string.pregnancy_stage_beiyun));
                mlv_state.setImage(R.drawable.icon_my_beiyun);
                mlv_medical.setLeftText("我的资料");
                mlv_state_info.setLeftText("经期设置");
                // Visibility is set in each branch because an earlier resume with another stage
                // may have hidden this row.
                mlv_state_info.setVisibility(View.VISIBLE);
                mlv_state_info.setImage(R.drawable.icon_my_period);
                break;
            case 3:
                mlv_state.setLeftText(getResources().getString(R.string.pregnancy_stage_tube_baby));
                mlv_state.setImage(R.drawable.icon_my_shiguan);
                mlv_medical.setLeftText("我的病历");
                mlv_state_info.setVisibility(View.GONE);
                break;
            case 5:
                mlv_state.setImage(R.drawable.icon_my_huaiyun);
                mlv_state.setLeftText(getResources().getString(R.string.pregnancy_stage_huaiyun));
                mlv_medical.setLeftText("我的资料");
                mlv_state_info.setLeftText("预产期设置");
                mlv_state_info.setVisibility(View.VISIBLE);
                mlv_state_info.setImage(R.drawable.icon_my_yuchanqi);
                break;
            default:
                mlv_state_info.setVisibility(View.GONE);
                break;
        }
        // Paired with onPageEnd in onPause under the same PAGE_TAG.
        MobclickAgent.onPageStart(PAGE_TAG); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_TAG);
    }


    private void loadLevelInfo() {
        // The level request builds its URL through UrlBuilder while the user-info request uses
        // ApiEndpoints; both send the token as accesstoken and carry PAGE_TAG so onStop can cancel
        // them.
        String url = UrlBuilder.buildUrl("api/new/score/userinfo");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getToken());
        RequestManager.request(MineLevelFeed.class, url, params, PAGE_TAG, new ResponseListener(appContext) {
            @Override
            public <T extends BaseFeed> void onSuccess(T rsp) {
                MineLevelFeed levelFeed = (MineLevelFeed) rsp;
                if (levelFeed.getData() != null) {
                    // Numbers are turned into text by string concatenation, so a coupon_count of 3
                    // shows as 3; a null data block leaves both texts unchanged.
                    tv_balance.setText(levelFeed.getData().getLeft_money() + "");
                    tv_coupon.setText(levelFeed.getData().getCoupon_count() + "");
                }
            }

            @Override
            public <T extends BaseFeed> boolean onFail(T rsp, boolean isNetError) {
                // A failure may still carry a parsed feed; when it holds data the same two texts
                // are filled as on success, and a null rsp is tolerated.
                MineLevelFeed levelFeed = (MineLevelFeed) rsp;
                if (levelFeed != null && levelFeed.getData() != null) {
                    tv_balance.setText(levelFeed.getData().getLeft_money() + "");
                    tv_coupon.setText(levelFeed.getData().getCoupon_count() + "");
                }
                return false;
            }
        });
    }


    private void loadUserInfo() {
        String url = ApiEndpoints.buildApiUrl("/user/base_info");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getToken());
        RequestManager.request(UserInfoFeed.class, url, params, PAGE_TAG, new ResponseListener(appContext){

            @Override
            public <T extends BaseFeed> void onSuccess(T rsp) {
                UserInfoFeed userFeed= (UserInfoFeed) rsp;
                if (userFeed.data==null){
                    return;
                }
                // Every L is removed from the level string, so L3 shows as 3.
                tv_lv.setText(userFeed.data.level.replace("L", ""));
                tv_source.setText(userFeed.data.score2 +"");

                // Decides which dresser screen both click handlers open.
                hasDresser = userFeed.data.dress_level > 0;
                mlv_dresser.setRightText(userFeed.data.dress_name);

                view_medal.setBig();
                view_medal.notify(userFeed.data.userToAuthor());

                // The pendant is hidden whenever prop or its pendant is missing, so a removed
                // pendant disappears on the next load.
                if(userFeed.data.prop!=null&&!TextUtils.isEmpty(userFeed.data.prop.getPendant())){
                    ImageLoader.display(iv_pendant, userFeed.data.prop.getPendant());
                    iv_pendant.setVisibility(View.VISIBLE);
                }else{
                    iv_pendant.setVisibility(View.GONE);
                }

                if(userFeed.data.prop!=null&&!TextUtils.isEmpty(userFeed.data.prop.getBackground())){
                    // Saving before blurring means the next onResume paints this background
                    // straight from preferences, before its own request returns.
                    UserPrefs2.putString(activity,"user_bg",userFeed.data.prop.getBackground());
                    BlurUtil.showBlur(activity, UserPrefs2.getString(activity, "user_bg", ""), iv_topbg, 10);
                }

            }

            @Override
            public <T extends BaseFeed> boolean onFail(T rsp, boolean isNetError) {
                // Repeats the success path for level, score, dresser and medal only; the pendant
                // and background keep their current state on failure.
                UserInfoFeed userFeed= (UserInfoFeed) rsp;
                if (userFeed !=null && userFeed.data!=null){
                    tv_lv.setText(userFeed.data.level.replace("L", ""));
                    tv_source.setText(userFeed.data.score2 +"");
                    hasDresser = userFeed.data.dress_level > 0;
                    mlv_dresser.setRightText(userFeed.data.dress_name);
                    view_medal.setBig();
                    view_medal.notify(userFeed.data.userToAuthor());
                }
                return false;
            }

            @Override
            public void onError(VolleyError msg) {
                super.onError(msg);
            }
        });
    }


    @Override
    public void onStop() {
        super.onStop();
        // Cancels the requests of both loaders by their shared tag; the next onResume sends them
        // again.
        RequestManager.cancel(appContext, PAGE_TAG);
    }

}
