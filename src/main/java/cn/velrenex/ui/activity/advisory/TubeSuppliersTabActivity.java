/*
 * Hosts two TubeSuppliersFragment pages, domestic and overseas, in a ViewPager linked to a
 * SmartTabLayout. The screen opens on the overseas page only when the launch extras carry that
 * category id. The back button finishes the screen.
 */
package cn.velrenex.ui.activity.advisory;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseSwipeBackActivity;
import cn.velrenex.common.ui.adapter.UniversalVPAdapter;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.commonhyb.util.AppConstants;
import cn.velrenex.ui.fragment.advisory.TubeSuppliersFragment;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.umeng.analytics.MobclickAgent;

/**
 * @类描述：所属机构中国内，国外tab界面
 */
public class TubeSuppliersTabActivity extends BaseSwipeBackActivity {

    public static String CATEGORY_ID_KEY = "category_id";//分类id
    @Bind(R.id.mt_title)
    SmartTabLayout mt_title;
    @Bind(R.id.vp_main)
    ViewPager vp_main;
    private String categoryId = "";
    /**
     * Both fragments are created when the activity object is constructed, before getBundleExtras
     * and initViews run.
     */
    private TubeSuppliersFragment domesticFragment = TubeSuppliersFragment.newInstance(AppConstants.CATEGORY_DOMESTIC);//国内机构
    private TubeSuppliersFragment overseasFragment = TubeSuppliersFragment.newInstance(AppConstants.CATEGORY_OVERSEAS);//国外机构

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tube_suppliers_tab;
    }

    @Override
    protected void getBundleExtras(Bundle savedInstanceState) {
        // The "" default is used when the extras have no category id, which keeps the pager on its
        // first page.
        categoryId = savedInstanceState.getString(CATEGORY_ID_KEY, "");
    }

    @Override
    protected void initViews() {
        // Titles and fragments pair up by order: 国内 is page 0 with domesticFragment, and 海外 is
        // page 1 with overseasFragment.
        UniversalVPAdapter.with(this)
                .setTitles(new String[]{"国内", "海外"})
                .addFragment(domesticFragment)
                .addFragment(overseasFragment)
                .bindTo(vp_main, mt_title);

        // Any other categoryId, including the empty default, leaves page 0 selected. The index 1
        // depends on the add order above.
        if (AppConstants.CATEGORY_OVERSEAS.equals(categoryId)) {
            vp_main.setCurrentItem(1);
        }
    }

    @OnClick(R.id.left_btn)
    public void onViewClick(View view) {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause use the same page name, so each visible period
        // is reported as one page view.
        MobclickAgent.onPageStart("GroupFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GroupFragment");
    }

    @Override
    protected void onEventComming(HaoEvent event) {

    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }
}
