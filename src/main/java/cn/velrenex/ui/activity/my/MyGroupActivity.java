/*
 * Hosts three MySaveGroupFragment pages (types 0, 1 and 2) in a swipeable pager with a tab strip,
 * and opens on the page the caller asked for. The page index is read from the extras first and
 * applied only after the adapter has been set up.
 */
package cn.velrenex.ui.activity.my;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import cn.velrenex.R;
import cn.velrenex.common.ui.adapter.UniversalVPAdapter;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.ui.fragment.my.MySaveGroupFragment;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * 我的圈子: 收藏的帖子、发过的帖子、回过的帖子三页, select_tab 指定打开哪一页
 */
public class MyGroupActivity extends BaseTSwipActivity {

    private SmartTabLayout mt_screen_tabs;
    private ViewPager vp_screen;

    /**
     * Page to open first; stays 0 when the extra is absent.
     */
    private int selectTab = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.screen_tabs;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        selectTab = bundle.getInt("select_tab", 0);
    }

    @Override
    protected void initViews() {
        mt_screen_tabs = (SmartTabLayout) findViewById(R.id.mt_screen_tabs);
        vp_screen = (ViewPager) findViewById(R.id.vp_screen);
        setTitleText("我的圈子");
        // 页码与 MySaveGroupFragment 的 type 一致: 0 收藏, 1 发帖, 2 回帖
        UniversalVPAdapter.with(this)
                .setTitles(new String[]{"收藏", "发帖", "回帖"})
                .addFragment(MySaveGroupFragment.newInstance(0))
                .addFragment(MySaveGroupFragment.newInstance(1))
                .addFragment(MySaveGroupFragment.newInstance(2))
                .setup(vp_screen, mt_screen_tabs);
        // Runs after setup so the pager already holds its three pages. ViewPager clamps an index
        // outside 0..2 to the nearest page.
        vp_screen.setCurrentItem(selectTab);
    }
}
