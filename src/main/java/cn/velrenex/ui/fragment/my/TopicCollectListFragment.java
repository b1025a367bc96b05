/*
 * Lists the user's collected topics for one tab. It reuses TopicListFragment's list but swaps in
 * the collect endpoint, adds a tab request parameter and turns the cache off.
 */
package cn.velrenex.ui.fragment.my;

import android.os.Bundle;

import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.dao.TopicInfoBean;
import cn.velrenex.ui.fragment.group.TopicListFragment;

import java.util.HashMap;

/**
 * 我的收藏: 按类别(帖子、日记、经验、求助)列出收藏的帖子
 */
public class TopicCollectListFragment extends TopicListFragment {

    private TopicInfoBean.ListTab collectTab = TopicInfoBean.ListTab.topic;

    /**
     * The tab is kept in the arguments, so a fragment recreated by the system has it too.
     */
    public static TopicCollectListFragment newInstance(TopicInfoBean.ListTab tab) {
        TopicCollectListFragment fragment = new TopicCollectListFragment();
        Bundle args = new Bundle();
        args.putSerializable("collect_tab", tab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must come from newInstance; without arguments, getArguments returns null
        // here.
        collectTab = (TopicInfoBean.ListTab) getArguments().getSerializable("collect_tab");
    }

    @Override
    protected String getRequestUrl() {
        return ApiEndpoints.buildApiUrl(ApiEndpoints.topicCollectList);
    }

    @Override
    protected boolean isCacheEnabled() {
        // With caching off, each load asks the server for the current collection.
        return false;
    }

    @Override
    protected HashMap<String, String> getRequestParams() {
        HashMap<String, String> params = super.getRequestParams();
        // The tab is added on top of the parent's parameters, so whatever the parent puts in is
        // kept.
        params.put("tab", collectTab.getTabString());
        return params;
    }

    @Override
    protected TopicInfoBean.ListTab getListTab() {
        return collectTab;
    }
}
