/*
 * Configures the shared topic list base fragment for the home hot topics feed from
 * /topic/home_hot. It provides the url, the paging params and the empty-state handling. Loading
 * and paging come from the base class through the page, adapter, loaded and loadData members it
 * uses.
 */
package cn.velrenex.ui.fragment.home;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.ui.base.BaseTopicListFragment;

import java.util.HashMap;

/**
 * 首页热点
 */
public class HomeHotTopicFragment extends BaseTopicListFragment {
    public static HomeHotTopicFragment newInstance() {
        return new HomeHotTopicFragment();
    }

    @Override
    protected void initView() {
        super.initView();
        // The refresh listener is cleared after super.initView, so the listener the base class set
        // up is removed.
        refresh_Layout.setLayoutRefreshListener(null);
    }

    /**
     * 负责提供数据的url
     */
    @Override
    protected String getUrl() {
        return UrlBuilder.build("/topic/home_hot", new String[0]);
    }

    @Override
    protected boolean isAutoLoad() {
        return true;
    }

    /**
     * Returns an empty tag, unlike the hot fragment, which tags its requests.
     */
    @Override
    protected String getRequestTag() {
        return "";
    }

    @Override
    protected HashMap<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        // page is the base class's counter and is read each time the params are built, with 20
        // items requested per page.
        params.put("page", page + "");
        params.put("limit", 20 + "");
        return params;
    }

    @Override
    protected <T extends BaseFeed> void onDataLoaded(T t) {
        if (refresh_Layout != null) {
            if (ListUtil.isEmpty(adapter.getData())) {
                refresh_Layout.showEmpty("暂时没有数据", null);
            } else refresh_Layout.hideLoad();
        }
    }

    /**
     * Reloads with mode 1 only after an earlier load has set loaded, so a fragment that has not
     * loaded yet is left alone.
     */
    public void refreshIfNeeded(){
        if (loaded) {
            loadData(1);
        }
    }
}
