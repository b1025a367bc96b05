/*
 * Narrows the inherited topic list to the jing tab. It adds that tab string to the parent's
 * request parameters, uses the same string as its cache key and reports jing as its list tab.
 */
package cn.velrenex.ui.fragment.group;

import cn.velrenex.dao.TopicInfoBean;

import java.util.HashMap;

/**
 * 圈子精华帖列表(tab为jing)
 */
public class GroupEssenceFragment extends TopicListFragment {

    @Override
    protected HashMap<String, String> getRequestParams() {
        HashMap<String, String> params = super.getRequestParams();
        params.put("tab", TopicInfoBean.ListTab.jing.getTabString());
        return params;
    }

    @Override
    protected String getCacheKey() {
        return TopicInfoBean.ListTab.jing.getTabString();
    }

    @Override
    protected TopicInfoBean.ListTab getListTab() {
        return TopicInfoBean.ListTab.jing;
    }
}
