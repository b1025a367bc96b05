/*
 * Reuses TopicListFragment to show collected topics for one tab. It swaps in the collect-list URL,
 * turns caching off, and adds the tab's string to the parent's request parameters.
 */
package cn.velrenex.ui.fragment.my;

import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.dao.TopicInfoBean;
import cn.velrenex.ui.fragment.group.TopicListFragment;

import java.util.HashMap;

/**
 * 我的收藏: 按类别(帖子、日记、经验、求助)列出收藏的帖子
 */
public class TopicCollectListFragment extends TopicListFragment {

    /**
     * Defaults to the topic tab when the fragment is created without newInstance.
     */
    private TopicInfoBean.ListTab collectTab = TopicInfoBean.ListTab.topic;

    public static TopicCollectListFragment newInstance(TopicInfoBean.ListTab tab) {
        TopicCollectListFragment fragment = new TopicCollectListFragment();
        fragment.collectTab = tab;
        return fragment;
    }

    @Override
    protected String getRequestUrl() {
        return ApiEndpoints.buildApiUrl(ApiEndpoints.topicCollectList);
    }

    @Override
    protected boolean isCacheEnabled() {
        // Always false, so every load goes to the server.
        return false;
    }

    @Override
    protected HashMap<String, String> getRequestParams() {
        // The parent's parameters are kept and tab is put on top, replacing any tab the parent
        // already set.
        HashMap<String, String> params = super.getRequestParams();
        params.put("tab", collectTab.getTabString());
        return params;
    }

    @Override
    protected TopicInfoBean.ListTab getListTab() {
        return collectTab;
    }
}
