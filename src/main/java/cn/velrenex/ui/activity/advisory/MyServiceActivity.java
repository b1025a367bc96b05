package cn.velrenex.ui.activity.advisory;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import chatdao.ChatDetail;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.ui.activity.chat.RedDotManager;
import cn.velrenex.ui.activity.chat.RedDotReader;
import cn.velrenex.ui.fragment.advisory.MyAdvisoryFragment;
import cn.velrenex.ui.fragment.advisory.MyBindDocFragment;
import cn.velrenex.ui.fragment.advisory.MyYuYueFragment;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;

import io.karim.MaterialTabs;

import java.util.ArrayList;

/**
 * @ClassName: MyServiceActivity
 * @Description: 我的服务(我的咨询、我的医生、我的订单)
 */
public class MyServiceActivity extends BaseTSwipActivity {

    /**
     * Bundle key for the tab to open first. When it is absent, Bundle.getInt gives 0, which is the
     * first tab.
     */
    public static String GO_PAGE_KEY = "go_page";
    private MyServiceActivity activity;
    private Fragment currentFragment;
    private int currentItem = 0;

    @Bind(R.id.material_tabs)
    MaterialTabs materialTabs;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.zixun_red_dian)
    TextView zixunRedDian;
    @Bind(R.id.suizhen_red_dian)
    TextView suizhenRedDian;
    @Bind(R.id.hushi_red_dian)
    TextView hushiRedDian;
    @Bind(R.id.yuyue_red_dian)
    TextView yuyueRedDian;

    private MyAdvisoryFragment advisoryFragment;
    private MyBindDocFragment bindDocFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_service;
    }

    @Override
    protected void init() {
        setTitle("我的服务");
        activity = this;
        // Registers this activity with RedDotManager so it receives badge updates.
        RedDotManager.getInstance().register(activity);
        setupViewPager();
        // This must run after setupViewPager because it may call viewPager.setCurrentItem. Passing
        // true lets a nonzero count at index 1 move the pager to tab 1, overriding the tab chosen
        // from the arguments.
        updateRedDots(true);
    }

    private void setupViewPager() {
        SamplePagerAdapter samplePagerAdapter = new SamplePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(samplePagerAdapter);
        materialTabs.setViewPager(viewPager);
        materialTabs.setOnPageChangeListener(new TabPageChangeListener(this));
        viewPager.setCurrentItem(currentItem);
    }

    /**
     * Index 0 of the counts drives the zixun badge and index 1 drives the suizhen badge. The hushi
     * and yuyue badges are not changed here. A zero or negative count hides the badge but keeps
     * its space (INVISIBLE).
     */
    void updateRedDots(boolean isGo) {
        int[] redDotCounts = RedDotReader.getRedDotCounts(activity);
        if (redDotCounts != null && redDotCounts.length > 0) {
            if (redDotCounts[0] > 0) {
                int num = redDotCounts[0];
                zixunRedDian.setVisibility(View.VISIBLE);
                // The badge is capped at two digits. For example, a count of 150 shows "99".
                if (num > 99) {
                    zixunRedDian.setText("99");
                } else {
                    zixunRedDian.setText(num + "");
                }
            } else {
                zixunRedDian.setVisibility(View.INVISIBLE);
            }
            if (redDotCounts[1] > 0) {
                int num = redDotCounts[1];
                suizhenRedDian.setVisibility(View.VISIBLE);
                // Only init passes true, so refreshes from onResume and chat events update the
                // badge without switching the user's tab.
                if(isGo) {
                    viewPager.setCurrentItem(1);
                }
                if (num > 99) {
                    suizhenRedDian.setText("99");
                } else {
                    suizhenRedDian.setText(num + "");
                }
            } else {
                suizhenRedDian.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateRedDots(false);
    }

    @Override
    protected void readArguments(Bundle arguments) {
        // Stays 0 (the first tab) when GO_PAGE_KEY is absent.
        currentItem = arguments.getInt(GO_PAGE_KEY);
    }

    @Override
    protected void onEvent(HaoEvent event) {
        // 更新聊天界面信息
        try {
            // Only "chat_detail" events are handled. Badges are refreshed for any chat type. Type
            // 1 goes to the consult tab, types 2, 4 and 5 go to the doctor tab, and other types
            // only refresh the badges. Any exception, such as data that is not a ChatDetail, is
            // swallowed and the event is dropped.
            if (event.getEventType().equals("chat_detail")) {
                ChatDetail chatDetail = (ChatDetail) event.getData();
                if (chatDetail != null && chatDetail.getChat_type() != null) {
                    updateRedDots(false);
                    switch (chatDetail.getChat_type()) {
                        case 1:
                            // These fields stay null until the pager has asked getItem for that
                            // page, so events that arrive earlier reach no fragment.
                            if (advisoryFragment != null) {
                                advisoryFragment.updateChatDetail(chatDetail);
                            }
                            break;
                        case 2:
                        case 4:
                        case 5:
                            if (bindDocFragment != null) {
                                bindDocFragment.updateDocOrder(chatDetail);
                            }
                            break;
                    }
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Three fixed tabs. The order of the titles must match the positions in getItem.
     */
    public class SamplePagerAdapter extends FragmentPagerAdapter {

        private final String[] titles = {"我的咨询", "我的医生", "我的订单"};
        private final ArrayList<String> titleList = new ArrayList<>();

        public SamplePagerAdapter(FragmentManager fm) {
            super(fm);
            for (int i = 0; i < titles.length; i++) {
                titleList.add(titles[i]);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }

        @Override
        public int getCount() {
            return titleList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // The fragment fields are assigned only here. FragmentPagerAdapter calls getItem only
            // when the FragmentManager does not already hold the page.
            switch (position){
                case 0:
                    advisoryFragment = MyAdvisoryFragment.newInstance();
                    return advisoryFragment;
                case 1:
                    bindDocFragment = MyBindDocFragment.newInstance();
                    return bindDocFragment;
                case 2:
                    // Tab 2 is kept only in currentFragment, so chat events are never forwarded to
                    // it.
                    currentFragment = MyYuYueFragment.newInstance();
                    break;
                default:
                    currentFragment=null;
                    break;
            }
            return currentFragment;
        }

    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }

    @Override
    protected boolean isBackEnabled() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getTransitionMode() {
        return null;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected boolean isTranslucent() {
        return false;
    }

}
