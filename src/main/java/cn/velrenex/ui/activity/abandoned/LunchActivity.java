/*
 * Shows a swipeable guide of three inflated pages, with a row of dot indicators kept in step with
 * the pager, and three buttons for entering as a visitor, registering or logging in. setupViews
 * builds the pages, the adapter and one dot per page in onCreate. onPageSelected then drives
 * selectDot, and onClick routes each button either to a visitor-login HTTP request or to another
 * activity. Pending HTTP requests are cancelled in onStop, and Umeng session tracking is paired
 * across onResume and onPause.
 */
package cn.velrenex.ui.activity.abandoned;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.velrenex.R;
import cn.velrenex.feed.UserRegistFeed;
import cn.velrenex.ui.activity.other.LoginActivity;
import cn.velrenex.chat.widget.hybemoji.LunchViewPageAdpter;
import cn.velrenex.ui.base.OldBaseActivity;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.commonhyb.util.DeviceIdProvider;
import cn.velrenex.util.LoginChecker;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.http.HttpRequest;
import cn.velrenex.widget.viewpager.HaoViewPager;
import cn.velrenex.widget.viewpager.ViewPager;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *
 * 新闪屏页面
 */
public class LunchActivity extends OldBaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    public static final int REQUEST_CODE_ONE = 11;

    public static final int REQUEST_CODE_TWO = 12;

    private static final int GUIDE_PAGE_COUNT_HINT = 4;
    private static final int DOT_MARGIN_DP = 5;

    /**
     * Overwritten with the newest instance in onCreate and never cleared in the code shown, so it
     * can still point at an activity that has finished.
     */
    public static LunchActivity instance = null;

    private HaoViewPager pager;

    Activity activity;

    private Button startWorldButton;

    UserRegistFeed visitorFeed;

    private Button startLoginButton;

    private Button startRegistButton;

    /**
     * 下面要显示的小圆点视图
     */
    private LinearLayout dotsLayout;

    private LunchViewPageAdpter pagerAdapter;

    private List<View> guideViews = new ArrayList<View>();

    private List<ImageView> dotViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lunch_layout);

        activity = this;
        instance = this;

        setupViews();

    }

    @SuppressLint("InflateParams")
    private void setupViews() {
        pager = (HaoViewPager) findViewById(R.id.pager);


        // Replaces the list created by the field initializer, so the pages and the dots are always
        // built from the same fresh list.
        guideViews = new ArrayList<View>();

        LayoutInflater inflater = LayoutInflater.from(this);

        View two = inflater.inflate(R.layout.lunch_guide_two, null);
        guideViews.add(two);

        View three = inflater.inflate(R.layout.lunch_guide_three, null);
        guideViews.add(three);

        View five = inflater.inflate(R.layout.lunch_guide_five, null);
        // The three buttons are looked up in the activity's own content view, not in the inflated
        // last page held by five.
        startWorldButton = (Button) findViewById(R.id.start_world);
        startWorldButton.setOnClickListener(this);
        startLoginButton = (Button) findViewById(R.id.start_login);
        startLoginButton.setOnClickListener(this);
        startRegistButton = (Button) findViewById(R.id.start_regist);
        startRegistButton.setOnClickListener(this);

        guideViews.add(five);

        // The page order here (two, three, five) is the swipe order, and it also sets how many
        // dots are created below.
        pagerAdapter = new LunchViewPageAdpter(activity, guideViews);
        pager.setAdapter(pagerAdapter);

        pager.setOnPageChangeListener(this);
        /**
         * 加载下方的小圆点
         */
        dotsLayout = (LinearLayout) findViewById(R.id.pager_dian_layout);
        dotViews = new ArrayList<ImageView>();
        // This one LayoutParams object is shared by every dot, so all dots get the same values: 10
        // px side margins and a 6 dp square converted to pixels through CommonUtils.dip2px.
        LinearLayout.LayoutParams dotsParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        for (int i = 0; i <guideViews.size(); i++) {
            ImageView viewIMG = new ImageView(this);
            dotsParams.leftMargin = 10;
            dotsParams.rightMargin = 10;
            dotsParams.width = CommonUtils.dip2px(activity, 6.0F);
            dotsParams.height = CommonUtils.dip2px(activity, 6.0F);
            viewIMG.setLayoutParams(dotsParams);
            viewIMG.setBackgroundResource(R.drawable.dian_bg);// 设置小圆点背景
            dotViews.add(viewIMG);

            // Only the first dot starts selected, which matches the pager opening on page 0.
            if (i == 0) {
                dotViews.get(i).setSelected(true);
            } else {
                dotViews.get(i).setSelected(false);
            }
            dotsLayout.addView(viewIMG);
        }
    }

    private void selectDot(int pagerPostion) {
        // Wraps the page index onto the dot count: with three dots, page 4 would map to dot 1. The
        // dot list always holds one entry per guide page, so the divisor is 3 here and never zero.
        int postion = pagerPostion % dotViews.size();
        for (int i = 0; i < dotViews.size(); i++) {
            if (i == postion) {
                dotViews.get(postion).setSelected(true);
            } else {
                dotViews.get(i).setSelected(false);
            }
        }
        // Makes the dot row visible on every page change, whatever its visibility was before.
        dotsLayout.setVisibility(View.VISIBLE);
    }


    private void requestVisitorLogin() {
        // With no network, only a toast is shown and no loading dialog or request is started.
        if (!CommonUtils.isNetworkAvailable(activity)) {
            ToastUtil.show(activity, activity.getResources().getString(R.string.no_net_connet));
        } else {
            showLoadingDialog();
            HashMap<String, String> params = new HashMap<String, String>();
            // The request sends the device UUID, the device name and the orientation string from
            // LoginChecker, and the reply is parsed as a UserRegistFeed by VisitorLoginCallback.
            params.put("deviceNo", DeviceIdProvider.getInstance(activity).getDeviceUuid().toString());
            params.put("device", LoginChecker.getDeviceName(activity));
            params.put("orientation", LoginChecker.getOrientation((Context) activity));
            VisitorLoginCallback visitorCallback =
                    new VisitorLoginCallback(this);
            HttpRequest.request(UserRegistFeed.class, activity,
                    HttpRequest.getUrl("api/v1/user/visitor"), params,
                    visitorCallback);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Only page selection matters here; the scroll callbacks above are deliberately empty.
        selectDot(arg0);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.start_world:
                requestVisitorLogin();
                break;
            case R.id.start_regist:
                Intent regisIntent = new Intent(this, RegistrationActivity.class);
                // A value of 1 tells RegistrationActivity it was opened from this screen; it
                // stores this in registFrom, which otherwise defaults to 0.
                regisIntent.putExtra(RegistrationActivity.REGIST_FROM_KEY, 1);
                startActivity(regisIntent);
                // Called right after startActivity so the transition applies: no enter animation,
                // and push_bottom_in used as the exit animation.
                activity.overridePendingTransition(0, R.anim.push_bottom_in);
                break;
            case R.id.start_login:
                Intent loginIntent = new Intent(this, LoginActivity.class);
                // Same marker as for registration, passed to LoginActivity under the "login_from"
                // key.
                loginIntent.putExtra("login_from", 1);
                startActivity(loginIntent);
                activity.overridePendingTransition(0, R.anim.push_bottom_in);
                break;
            default:
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Must stay paired with the onPause call below for Umeng to measure sessions correctly.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels HTTP requests tied to this activity, such as the visitor-login call, once it is
        // no longer visible.
        HttpRequest.cancelRequests(this, this);

    }


}
