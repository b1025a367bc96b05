/*
 * Lists recommended topics for one tag from the tuijian endpoint, on top of BaseTopicListFragment,
 * by supplying its URL, request parameters and hooks. Caching is off, no list tab is given, and
 * the feed success and failure hooks do nothing. onDataLoaded switches between an empty-state
 * message and the list.
 */
package cn.velrenex.ui.fragment.group;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.commonhyb.dao.GroupTagBean;
import cn.velrenex.dao.TopicInfoBean;
import cn.velrenex.feed.GroupItemListFeed;
import cn.velrenex.ui.base.BaseTopicListFragment;

import java.util.HashMap;

public class TopicListRecomFragment extends BaseTopicListFragment {

    private GroupTagBean tagBean;

    public static TopicListRecomFragment newInstance(GroupTagBean tagBean) {
        TopicListRecomFragment fragment = new TopicListRecomFragment();
        fragment.tagBean = tagBean;
        return fragment;
    }

    @Override
    protected void initData() {
        // newInstance may store a null tagBean; it is replaced before super.initData so
        // getRequestParams can call getId.
        if(tagBean == null){
            tagBean = new GroupTagBean();
        }
        super.initData();
    }

    @Override
    protected String getRequestUrl() {
        return ApiEndpoints.buildApiUrl("/topic/tuijian");
    }

    @Override
    protected HashMap<String, String> getRequestParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("tag_id", tagBean.getId());


        // From page 2 on, the last item's id is sent as t_id; the cast expects every item to be a
        // TopicInfoBean.
        if (ListUtil.isNotEmpty(adapter.getData()) && page != 1) {
            TopicInfoBean obj = (TopicInfoBean) adapter.getData().get(adapter.getData().size()-1);
                params.put("t_id", obj.id);
        }

        params.put("page", page + "");
        params.put("limit", 20 + "");
        return params;
    }

    @Override
    protected boolean isCacheEnabled() {
        return false;
    }

    @Override
    protected String getCacheKey() {
        return "";
    }

    @Override
    protected <T extends BaseFeed> void onDataLoaded(T result) {

        // Returns once the view is unbound; otherwise an empty adapter shows the empty state and a
        // filled one hides the loading view.
        if (refresh_Layout == null)
            return;

            if (ListUtil.isEmpty(adapter.getData())) {
                refresh_Layout.showEmpty("暂时没有数据", null);
            } else {
                refresh_Layout.hideLoad();
            }
    }

    @Override
    protected TopicInfoBean.ListTab getListTab() {
        return null;
    }

    @Override
    protected void onFeedSuccess(GroupItemListFeed feed) {

    }

    @Override
    protected void onFeedFailed(GroupItemListFeed feed) {

    }

    /**
     * Reloads in mode 1 only when refreshPending is set.
     */
    public void refreshIfPending() {
        if(refreshPending){
            loadPage(1);
        }
    }

    /**
     * Scrolls to the top and redraws the current items; it sends no request.
     */
    public void scrollToTopAndRefresh(){
        if(rv_main!=null){
            rv_main.smoothScrollToPosition(0);
        }
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

}
