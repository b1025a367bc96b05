/*
 * Shows the detail of one gift whose id arrives in the arguments, including a rotating image
 * carousel and an exchange button. parseArguments reads the id and the required score; initData
 * then sets up the views, reads the user's total score from preferences and sends the detail
 * request. bindDetail fills the views from a DailyDetailBean, changing only the fields that are
 * non-empty, and enables or disables exchange from the is_ex flag. Pending requests are cancelled
 * in onStop.
 */
package cn.velrenex.ui.activity.my;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.dao.DailyDetailBean;
import cn.velrenex.dao.LinkBean;
import cn.velrenex.feed.DailyDetailFeed;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.ui.adapter.CarouselPagerAdapter;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.http.HttpRequest;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.widget.viewpager.InfiniteViewPager;
import cn.velrenex.widget.viewpager.indicator.CirclePageIndicator;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DailyDetalActivity extends BaseTSwipActivity {


    @Bind(R.id.daily_name)
    TextView daily_name;

    @Bind(R.id.daily_money)
    TextView daily_money;
    @Bind(R.id.haisheng_num)
    TextView haisheng_num;
    @Bind(R.id.shangpingtext)
    TextView shangpingtext;
    @Bind(R.id.go_duihuan)
    TextView go_duihuan;

    @Bind(R.id.viewpager)
    InfiniteViewPager viewpager;
    @Bind(R.id.viewpager_dian_viewGroup)
    CirclePageIndicator viewpager_dian_viewGroup;

    @Bind(R.id.viewpager_layout)
    FrameLayout viewpager_layout;

    /**
     * Both stay 0 when the preference or the argument is absent or empty.
     */
    int totalScore = 0;
    int needScore = 0;

    String dailyId;

    /**
     * These keys are shared with GiftAddressActivity, which reads the gift id and required score
     * from its intent extras under the same names.
     */
    public static final String NEED_SCORE_KEY = "need_sco";
    public static final String DAILY_ID_KEY = "daily_id";

    public static final String SCORE_KEY = "scor";

    //能否兑换
    boolean canExchange = true;

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected boolean isTranslucent() {
        return false;
    }

    @Override
    protected View getCustomView() {
        return null;
    }

    @Override
    protected boolean hasBottomBar() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getTransitionMode() {
        return null;
    }

    @Override
    protected void parseArguments(Bundle savedState) {
        // savedState must be non-null here. A non-empty, non-numeric score string makes parseInt
        // throw NumberFormatException.
        dailyId = savedState.getString(DailyDetalActivity.DAILY_ID_KEY);
        if (!TextUtils.isEmpty(savedState.getString(NEED_SCORE_KEY))) {
            needScore = Integer.parseInt(savedState.getString(NEED_SCORE_KEY));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.daily_detail_layout;
    }

    @Override
    protected void initData() {
        doInitView();
        requestDetail();
    }

    private void doInitView() {
        setTitleText("详情");
        // The stored total is read as a string; a non-numeric value would throw when parsed.
        if (!TextUtils.isEmpty(UserPrefs.getString(this, "user_velrenex_total", ""))) {
            totalScore = Integer.parseInt(UserPrefs.getString(this, "user_velrenex_total", ""));
        }

        go_duihuan.setOnClickListener(new ExchangeClickListener(this));
    }


    /**
     * Overrides the base dialog hook to show the exchange tip dialog.
     */
    @Override
    public void showDialog() {
        ExchangeTipDialog dialog = new ExchangeTipDialog(this, context);
        dialog.show();
    }

    /**
     * Empty fields leave the layout's default text in place. An is_ex of "1" enables the button;
     * any other non-empty value greys it out and disables it.
     */
    void bindDetail(DailyDetailBean dailyDetailBean) {
        if (!TextUtils.isEmpty(dailyDetailBean.getName())) {
            daily_name.setText(dailyDetailBean.getName());
        }

        if (!TextUtils.isEmpty(dailyDetailBean.getEx_score())) {
            daily_money.setText(dailyDetailBean.getEx_score());
        }

        if (!TextUtils.isEmpty(dailyDetailBean.getDesc())) {
            shangpingtext.setText(dailyDetailBean.getDesc());
        }

        if (!TextUtils.isEmpty(dailyDetailBean.getLeft_count())) {
            haisheng_num.setText(dailyDetailBean.getLeft_count());
        }

        if (!TextUtils.isEmpty(dailyDetailBean.getIs_ex())) {
            if(dailyDetailBean.getIs_ex().equals("1")){
                go_duihuan.setTextColor(Color.WHITE);
                go_duihuan.setEnabled(true);
                canExchange = true;
            }else{
                go_duihuan.setTextColor(Color.GRAY);
                go_duihuan.setBackgroundColor(0xFFf2f2f0);
                go_duihuan.setEnabled(false);
                canExchange = false;
            }
        }

        if (dailyDetailBean.getImgs() != null && dailyDetailBean.getImgs().length > 0) {
            showCarousel(dailyDetailBean.getImgs());
        }
    }


    /**
     * Each image link is wrapped in a LinkBean. The indicator is attached only after the adapter
     * is set, and auto-scroll advances every 3000 ms.
     */
    private void showCarousel(String[] linkList) {
        if (linkList != null && linkList.length > 0) {
            List<LinkBean> carouseList = new ArrayList<>();
            for (String imgLink : linkList) {
                LinkBean linkBean = new LinkBean();
                linkBean.img = imgLink;
                carouseList.add(linkBean);
            }
            viewpager_layout.setVisibility(View.VISIBLE);
            CarouselPagerAdapter carouselAdapter = new CarouselPagerAdapter(context);
            carouselAdapter.setData(carouseList);
            viewpager.setAdapter(carouselAdapter);
            viewpager.setAutoScrollTime(3000L);
            viewpager.startAutoScroll();
            viewpager_dian_viewGroup.setViewPager(viewpager);
        }
    }


    /**
     * The id comes from parseArguments and is sent even if it is null.
     */
    private void requestDetail() {
        HashMap<String, String> param = new HashMap<>();
        param.put("accesstoken", UserPrefs.getString(context, "user_accesstoken", ""));
        param.put("id", dailyId);
        HttpRequest.request(DailyDetailFeed.class, context,
                HttpRequest.getUrl("api/new/gift/detail"),
                param, new DetailCallback(this));
    }


    @Override
    protected boolean isStatusBarTinted() {
        return false;
    }

    @Override
    protected void handleEvent(HaoEvent event) {
    }

    /**
     * Requests started with this activity as their context are cancelled here, so a reply cannot
     * arrive after the screen has stopped.
     */
    @Override
    protected void onStop() {
        super.onStop();
        HttpRequest.cancelRequests(this, this);
    }

    /**
     * The Umeng session calls are paired: onResume here and onPause below.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
