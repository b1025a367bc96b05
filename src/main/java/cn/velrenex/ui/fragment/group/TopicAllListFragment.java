/*
 * Shows a group's topics in a pull-to-refresh RecyclerView, fetching pages from the topic index
 * endpoint. initData sends the refresh and load-more callbacks to loadData with load types 1 and
 * 2, then runs the first load, type 0. loadData sets the page counter, builds the query parameters
 * and makes one request. Its listener fills an empty screen from cache on the first load, then
 * replaces or appends the network result. Pinned topics go to a header view instead of the list,
 * at most one advert is slotted into the rows, and requests are cancelled by TAG when the fragment
 * stops.
 */
package cn.velrenex.ui.fragment.group;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseListener;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.ui.fragment.BaseScrollableFragment;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.RefreshListener2;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.commonhyb.dao.GroupTagBean;
import cn.velrenex.dao.TopicInfoBean;
import cn.velrenex.feed.GroupItemListFeed;
import cn.velrenex.ui.adapter.TopicListAdapter;
import cn.velrenex.view.LoadMoreFooterView;
import cn.velrenex.view.TopicAllHeadView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.melnykov.fab.FloatingActionButton;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 圈子的分tab列表的帖子列表界面
 */
public class TopicAllListFragment extends BaseScrollableFragment {

    /**
     * Request tag passed both when loading and when cancelling in onStop; it is static, so every
     * instance shares it.
     */
    public final static String TAG = "TopicAllListFragment";

    //页数
    protected int page = 0;

    //帖子列表样式
    protected String listMode = "";

    protected boolean hasError;

    protected TopicListAdapter adapter;

    /**
     * Optional; it is attached to the list only if it is set before initData runs.
     */
    private FloatingActionButton floatingButton;

    //帖子总tab
    private TopicInfoBean.ListTab tab = TopicInfoBean.ListTab.all;

    @Bind(R.id.rv_main)
    protected RecyclerView rv_main;

    @Bind(R.id.refresh_Layout)
    protected HybRefreshLayout refresh_Layout;

    //当前所属的圈子ID
    private String groupId = "";

    /**
     * Holds the pinned topics and feed.jing; it is filled on the first load and on refresh, not on
     * load more.
     */
    protected TopicAllHeadView headView = null;

    /**
     * Never null after newInstance; an empty id means no tag filter is sent.
     */
    private GroupTagBean tagBean = new GroupTagBean();

    /**
     * Arguments are stored straight into fields. A null bean becomes an empty GroupTagBean so
     * later getId calls have an object to read, and listMode is fixed to "1", which initData hands
     * to the adapter.
     */
    public static TopicAllListFragment newInstance(TopicInfoBean.ListTab tab, String groupId, GroupTagBean bean) {
        TopicAllListFragment fragment = new TopicAllListFragment();
        fragment.tab = tab;
        fragment.groupId = groupId;
        fragment.tagBean = bean == null ? new GroupTagBean() : bean;
        fragment.listMode = "1";
        return fragment;
    }


    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_only_recycle_refresh;
    }

    @Override
    protected void initData() {
        // rv_main and refresh_Layout are used at once here, so they must already be bound.
        refresh_Layout.setLayoutRefreshListener(new RefreshListener2() {

            @Override
            public void onRefresh() {
                loadData(1);
            }
        });
        adapter = new TopicListAdapter();
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(2);
            }
        }, rv_main);
        adapter.setListTag(listMode);
        adapter.bindItemClick(rv_main);
        rv_main.setAdapter(adapter);
        rv_main.setLayoutManager(new LinearLayoutManager(activity));
        if (floatingButton != null) {
            floatingButton.attachToRecyclerView(rv_main);
        }

        // The header is added before the first load so the cache and network callbacks can fill it
        // with pinned topics.
        headView = new TopicAllHeadView(activity);
        adapter.addHeaderView(headView);

        loadData(0);
    }

    /**
     * 设置圆形按钮
     */
    public void setFloatingButton(final FloatingActionButton floatingButton) {
        this.floatingButton = floatingButton;
    }

    /**
     * 加载圈子帖子列表
     *
     * @param loadType 0 首次加载，1 下拉刷新，2 加载更多
     */
    protected void loadData(final int loadType) {
        // Only the first load asks RequestManager to show a loading dialog.
        boolean showLoadDialog = false;
        switch (loadType) {
            case 0:
                // An offline first load makes no request and shows a no-network view whose retry
                // runs loadData(0) again.
                if (!NetworkUtil.isConnected(activity)) {
                    refresh_Layout.showNoNet(this::onRetryClick);
                    return;
                }
                page = 1;
                refresh_Layout.showLoad();
                showLoadDialog = true;
                break;
            case 1:
                if (!NetworkUtil.isConnected(activity)) {
                    refresh_Layout.finishRefresh();
                    showShortToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                page = 1;
                break;
            case 2:
                if (!NetworkUtil.isConnected(activity)) {
                    refresh_Layout.finishLoadMore();
                    showShortToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                // Load more advances the page before sending, so page 1 becomes 2.
                page++;
                break;
        }
        Map<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        // The tab field is never sent: this parameter is always "all", and tab only shapes the
        // cache key and the analytics page name.
        params.put("tab", "all");
        if (!TextUtils.isEmpty(groupId)) {
            params.put("quanzi_id", groupId);
        }

        // A tag filter is sent only when the tag has an id, together with its level as a string.
        if (!TextUtils.isEmpty(tagBean.getId())) {
            params.put("tag_id", tagBean.getId());
            params.put("tag_level", tagBean.getLevel() + "");
        }

        // On pages after the first, the id of the last list row is sent as t_id. If that row is
        // not a TopicInfoBean, as with an advert appended to a short list, t_id is left out.
        if (ListUtil.isNotEmpty(adapter.getData()) && page != 1 && adapter.getItem(adapter.getData().size() - 1) instanceof TopicInfoBean) {
            TopicInfoBean lastTopic = (TopicInfoBean) adapter.getItem(adapter.getData().size() - 1);
            if (lastTopic != null) {
                params.put("t_id", lastTopic.id);
            }
        }

        params.put("page", page + "");
        params.put("limit", "20");

        String url = ApiEndpoints.buildApiUrl("/topic/index");

        // The cache key joins groupId, the tab string and the tag id, so each group, tab and tag
        // pairing has its own cached first page.
        RequestManager.get(GroupItemListFeed.class, url, params, groupId + tab.getTabString() + tagBean.getId(), showLoadDialog, TAG, new ResponseListener(appContext) {

            @Override
            public <T extends BaseFeed> boolean onLoadResult(T response) {
                // The cache key has no page, and the cache is only for an empty screen, so a
                // refresh or load more uses only the network result.
                if (loadType != 0) {
                    return false;
                }
                // Cached topics are split: pinned ones go to the header and the rest are appended
                // to the list.
                GroupItemListFeed feed = (GroupItemListFeed) response;
                if (feed != null && !ListUtil.isEmpty(feed.data)) {
                    List<TopicInfoBean> jings = new ArrayList<>();
                    List<MultiItemEntity> allItems = new ArrayList<>();
                    if (!ListUtil.isEmpty(feed.data)) {
                        for (TopicInfoBean bean : feed.data) {
                            if (bean.top){
                                jings.add(bean);
                            }else {
                                allItems.add(bean);
                            }
                        }
                    }
                    if (headView != null){
                        headView.initData(jings,feed.jing);
                    }
                    adapter.addData(allItems);
                    if(ListUtil.isNotEmpty(feed.adverts)){
                        // At most one advert is placed. With more than two rows it goes in at
                        // index 2, so among five topics it becomes the third row; with two or
                        // fewer rows it is appended.
                        if(adapter.getData().size() > 2){
                            adapter.addData(2, feed.adverts.get(0));
                        }else{
                            adapter.addData(feed.adverts.get(0));
                        }
                    }
                } else {
                    // With no usable cache, a connected device keeps the loading view while the
                    // network request runs. Offline, it shows a no-network view with a retry.
                    if (NetworkUtil.isConnected(activity)) {
                        refresh_Layout.showLoad();
                    } else {
                        hasError = true;
                        refresh_Layout.showNoNet(this::onRetry);
                    }
                }

                return !NetworkUtil.isConnected(activity);
            }

            private void onRetry(View view) {
                loadData(0);
            }

            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                GroupItemListFeed feed = (GroupItemListFeed) response;
                // finishLoading runs first, so the loading view or refresh spinner is cleared
                // whatever the data holds.
                finishLoading(loadType);
                // A null or empty list becomes an empty one, so the size check below cannot fail.
                if (ListUtil.isEmpty(feed.data)) {
                    feed.data = new ArrayList<>();
                }
                switch (loadType) {
                    case 0:
                    case 1:
                        List<TopicInfoBean> jings = new ArrayList<>();
                        List<MultiItemEntity> allItems = new ArrayList<>();
                        if (!ListUtil.isEmpty(feed.data)) {
                            for (TopicInfoBean bean : feed.data) {
                                if (bean.top){
                                    jings.add(bean);
                                }else {
                                    allItems.add(bean);
                                }
                            }
                        }
                        if (headView != null){
                            headView.initData(jings,feed.jing);
                        }
                        // setNewData replaces every row, including any added from cache on the
                        // first load, so cache and network results do not stack.
                        adapter.setNewData(allItems);
                        if(ListUtil.isNotEmpty(feed.adverts)){
                            if(adapter.getData().size() > 2){
                                adapter.addData(2, feed.adverts.get(0));
                            }else{
                                adapter.addData(feed.adverts.get(0));
                            }
                        }
                        break;
                    case 2:
                        // Load more appends the page as it came, without moving pinned topics to
                        // the header or inserting an advert.
                        adapter.addData(feed.data);
                        adapter.loadMoreComplete();
                        break;
                }
                // An empty page marks the end, so the adapter stops requesting more.
                if(feed.data.size() == 0){
                    adapter.loadMoreEnd();
                }

                // Unbinding nulls refresh_Layout, so a reply arriving after that stops here, once
                // the adapter is already updated.
                if (refresh_Layout == null) {
                    return;
                }

                // Header views are not part of getData, so a list with only pinned topics still
                // shows the empty view.
                if (ListUtil.isEmpty(adapter.getData())) {
                    refresh_Layout.showEmpty("暂时没有数据", null);
                } else {
                    refresh_Layout.hideLoad();
                }
            }

            @Override
            public <T extends BaseFeed> boolean onFailure(T response, boolean isCacheData) {

                finishLoading(loadType);

                // Only the first load replaces the screen with a retry view. A failed load more is
                // marked complete and its page stepped back, so scrolling can request it again.
                if (loadType == 0 && refresh_Layout != null) {
                    // The retry repeats the same load type, which here is always the first load.
                    refresh_Layout.showError(view -> this.retryLoad(loadType,view));
                } else if (loadType == 2) {
                    page--;
                    adapter.loadMoreComplete();
                }

                return true;
            }

            private void retryLoad(int loadType,View view){
                loadData(loadType);
            }
        });
    }

    private void onRetryClick(View view) {
        loadData(0);
    }

    /**
     * 完成加载数据逻辑
     */
    private void finishLoading(int loadType) {
        // Does nothing once the views are unbound. Load more is not handled here; its footer is
        // settled by loadMoreComplete or loadMoreEnd in the callbacks.
        if (refresh_Layout == null) {
            return;
        }
        hasError = true;

        switch (loadType) {
            case 0:
                refresh_Layout.hideLoad();
                break;
            case 1:
                refresh_Layout.finishRefresh();
                break;
        }
    }

    @Override
    public View getScrollView() {
        return rv_main;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics page name pairs a fixed prefix with the tab string; onPause ends the same
        // name.
        MobclickAgent.onPageStart("GroupFragment" + tab.getTabString());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GroupFragment" + tab.getTabString());
    }


    @Override
    public void onStop() {
        super.onStop();
        // Cancels the requests tagged with the same TAG that loadData passes to
        // RequestManager.get.
        RequestManager.cancel(activity, TAG);
    }

}
