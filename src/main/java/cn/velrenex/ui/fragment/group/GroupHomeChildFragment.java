/*
 * Shows the recommended topics of one category. It reuses TopicListFragment's loading but points
 * it at the topic-recommend endpoint and adds the category as the type parameter.
 */
package cn.velrenex.ui.fragment.group;

import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.dao.TopicInfoBean;

import java.util.HashMap;

/**
 * 圈子首页推荐的一个分类页: 按分类(type)列出推荐帖子
 */
public class GroupHomeChildFragment extends TopicListFragment {

    private String type = "";

    public static GroupHomeChildFragment newInstance(String type) {
        GroupHomeChildFragment fragment = new GroupHomeChildFragment();
        fragment.type = type;
        return fragment;
    }

    @Override
    protected String getRequestUrl() {
        return ApiEndpoints.buildApiUrl(ApiEndpoints.topicRecommend);
    }

    @Override
    protected HashMap<String, String> getRequestParams() {
        HashMap<String, String> params = super.getRequestParams();
        params.put("type", type);
        return params;
    }

    @Override
    protected String getCacheKey() {
        // The prefix keeps each category's cache apart: type 3 caches under tuijian3, and the
        // default empty type under tuijian alone.
        return "tuijian" + type;
    }

    @Override
    protected TopicInfoBean.ListTab getListTab() {
        // No list tab applies to recommendations, so null is reported.
        return null;
    }

    /**
     * 切换到此分类时回到列表顶部
     */
    public void onTabSelected() {
        scrollToTop();
    }

    public void refreshData() {
        loadPage(1);
    }

    /**
     * Does nothing before rv_main exists.
     */
    public void scrollToTop() {
        if (rv_main != null) {
            rv_main.scrollToPosition(0);
        }
    }
}
