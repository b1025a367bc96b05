/*
 * Shows search results for one keyword in three tabs, each a fragment created with that keyword.
 * Tapping the query text reopens SearchGroupActivity with it, and this screen stays open
 * underneath. It closes when SearchGroupActivity posts the finish event on a new search, which
 * onEventComming handles; cancel finishes it directly.
 */
package cn.velrenex.ui.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseSwipeBackActivity;
import cn.velrenex.common.ui.adapter.UniversalVPAdapter;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.dao.TopicInfoBean;
import cn.velrenex.ui.fragment.group.BaiKeSearchFragment;
import cn.velrenex.ui.fragment.group.TopicListFragment;
import cn.velrenex.ui.fragment.group.UserSearchFragment;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class SearchGroupTabActivity extends BaseSwipeBackActivity {
    public static String EXTRA_SEARCH_STRING = "search_string";

    @Bind(R.id.tv_search)
    TextView tv_search;
    @Bind(R.id.stl_title)
    SmartTabLayout stl_title;
    @Bind(R.id.vp_main)
    ViewPager vp_main;

    /**
     * Read from the extras with an empty default, then handed to every tab fragment in initViews.
     */
    private String searchKeyword = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_group_result;
    }

    @Override
    protected void getBundleExtras(Bundle savedInstanceState) {
        searchKeyword = savedInstanceState.getString(EXTRA_SEARCH_STRING, "");
    }

    @Override
    protected void onEventComming(HaoEvent bean) {
        // Ignores null events and those with an empty type. Only the finish type posted by
        // SearchGroupActivity's search action closes this screen.
        if (bean == null || TextUtils.isEmpty(bean.getEventType())) return;
        switch (bean.getEventType()) {
            case "SearchGroupTabActivity_finish":
                finish();
                break;
        }
    }

    @Override
    protected void initViews() {
        tv_search.setText(searchKeyword);
        // Titles are paired with fragments in the order added: posts, users, then encyclopedia
        // entries. The adapter is attached to both the pager and the tab strip.
        UniversalVPAdapter.with(this)
                .setTitles(new String[]{"帖子", "用户", "百科"})
                .addFragment(TopicListFragment.newSearchInstance(TopicInfoBean.ListTab.all, searchKeyword))
                .addFragment(UserSearchFragment.newInstance(searchKeyword))
                .addFragment(BaiKeSearchFragment.newInstance(searchKeyword))
                .attachTo(vp_main, stl_title);
    }

    @OnClick({R.id.tv_search, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                Intent intent = new Intent(context, SearchGroupActivity.class);
                // Sends the shown query back so the search box opens prefilled.
                intent.putExtra(SearchGroupActivity.EXTRA_SEARCH_STRING, tv_search.getText());
                startActivity(intent);
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    @Override
    protected boolean registerEventBus() {
        // Registering lets the finish event from SearchGroupActivity reach onEventComming.
        return true;
    }

    @Override
    protected View getLoadingView() {
        return null;
    }
}
