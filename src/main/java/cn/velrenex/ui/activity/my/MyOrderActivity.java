/*
 * Two-tab screen for orders and exchange records, each shown by its own fragment in a pager tied
 * to the tab strip. The from value chooses the start: tab 0, tab 1, or a delayed web page opened
 * from the intent's URL extra.
 */
package cn.velrenex.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseSwipeBackActivity;
import cn.velrenex.common.ui.adapter.UniversalVPAdapter;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.ui.fragment.my.ExChangeFragment;
import cn.velrenex.ui.fragment.my.OrderListFragment;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class MyOrderActivity extends BaseSwipeBackActivity {
    public static final String EXTRA_FROM = "myorder_from";
    public static final String EXTRA_URL = "myorder_url";

    @Bind(R.id.mt_title)
    SmartTabLayout mt_title;
    @Bind(R.id.vp_main)
    ViewPager vp_main;

    /**
     * Besides its default, it is assigned only in restoreState from the saved bundle. Values other
     * than 0, 1 and 2 leave the pager on its default page.
     */
    private int from = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void initViews() {
        UniversalVPAdapter.with(this)
                .setTitles(new String[]{"我的订单", "兑换记录"})
                .addFragment(OrderListFragment.newInstance())
                .addFragment(ExChangeFragment.newInstance())
                .bind(vp_main, mt_title);
        // A limit of 2 covers both pages, so neither fragment is destroyed while switching tabs.
        vp_main.setOffscreenPageLimit(2);
        if (from == 0) {
            vp_main.setCurrentItem(0);
        } else if (from == 1) {
            vp_main.setCurrentItem(1);
        } else if (from == 2) {
            // Stays on the first tab and, after 1000 ms, opens the URL passed in EXTRA_URL with
            // the title bar shown.
            vp_main.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(context, BaseH5Activity.class);
                    intent.putExtra(BaseH5Activity.EXTRA_URL, getIntent().getStringExtra(EXTRA_URL));
                    intent.putExtra(BaseH5Activity.EXTRA_SHOW_TITLE, true);
                    startActivity(intent);
                }
            }, 1000);
        }
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected View getScrollableView() {
        return null;
    }

    @OnClick({R.id.iv_back})
    public void viewOnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // The isFinishing check keeps a second tap from calling finish again.
                if (!this.isFinishing()) finish();
                break;
        }
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            from = savedInstanceState.getInt(EXTRA_FROM);
        }

    }
}
