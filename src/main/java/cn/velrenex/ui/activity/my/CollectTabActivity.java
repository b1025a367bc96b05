/*
 * Collections screen with five tabs in a swipe-back activity. initViews gives UniversalVPAdapter
 * five titles and five fragments in matching order and attaches them to vp_main and the mt_title
 * tab strip. It then logs an analytics event naming the tab each time a page is selected. The back
 * arrow finishes the activity, and onResume and onPause report the session to Umeng.
 */
package cn.velrenex.ui.activity.my;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseSwipeBackActivity;
import cn.velrenex.common.ui.adapter.UniversalVPAdapter;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.interfaceadapter.OnPageChangeListenerAdapter;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.dao.TopicInfoBean;
import cn.velrenex.ui.fragment.my.CollectArticleListFragment;
import cn.velrenex.ui.fragment.my.TopicCollectListFragment;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.umeng.analytics.MobclickAgent;

public class CollectTabActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    @Bind(R.id.mt_title)
    SmartTabLayout mt_title;
    @Bind(R.id.vp_main)
    ViewPager vp_main;

    @Override
    protected void initViews() {
        // Titles and fragments pair by index: tab 1 is the article list, and tabs 0, 2, 3 and 4
        // are TopicCollectListFragment for the topic, newdiary, diary and help lists. A new tab
        // needs a title and a fragment at the same position.
        UniversalVPAdapter.with(this)
                .setTitles(new String[]{"帖子", "文章", "日记", "经验", "求助"})
                .addFragment(TopicCollectListFragment.newInstance(TopicInfoBean.ListTab.topic))
                .addFragment(CollectArticleListFragment.newInstance())
                .addFragment(TopicCollectListFragment.newInstance(TopicInfoBean.ListTab.newdiary))
                .addFragment(TopicCollectListFragment.newInstance(TopicInfoBean.ListTab.diary))
                .addFragment(TopicCollectListFragment.newInstance(TopicInfoBean.ListTab.help))
                .setup(vp_main, mt_title);


        vp_main.addOnPageChangeListener(new OnPageChangeListenerAdapter() {
            @Override
            public void onPageSelected(int position) {
                // Each position sends the same event id with the tab's title as the value, so
                // selecting page 2 logs my_group_tab with 日记; any position outside 0 to 4 logs
                // nothing.
                switch (position) {
                    case 0:
                        StatisticsUtil.onEvent(mContext, "my_group_tab", "帖子");
                        break;
                    case 1:
                        StatisticsUtil.onEvent(mContext, "my_group_tab", "文章");
                        break;
                    case 2:
                        StatisticsUtil.onEvent(mContext, "my_group_tab", "日记");
                        break;
                    case 3:
                        StatisticsUtil.onEvent(mContext, "my_group_tab", "经验");
                        break;
                    case 4:
                        StatisticsUtil.onEvent(mContext, "my_group_tab", "求助");
                        break;
                }
            }
        });
    }

    @Override
    @OnClick(R.id.iv_left)
    public void onClick(View v) {
        // iv_left is the only id handled, so a click from any other view does nothing.
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activtiy_collect_tab;
    }

    @Override
    protected void getBundleExtras(Bundle savedInstanceState) {

    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onEventComming(HaoEvent event) {
    }

    /**
     * 友盟添加
     */
    @Override
    public void onResume() {
        // Super runs first and Umeng tracking second; onPause follows the same order.
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
