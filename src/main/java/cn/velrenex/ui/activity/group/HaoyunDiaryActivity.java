/*
 * Shows a paged list of diary topics that can be filtered by type and sort order, with a floating
 * button that opens the topic-posting screen. initView fills the two title selectors and routes
 * selector changes, pull-to-refresh and the adapter's load more into loadDiaries, then starts the
 * first load. loadDiaries turns the page, the last loaded topic and the selector choices into a
 * request. Its callbacks replace or extend the adapter data and close the matching indicator
 * through updateRefreshState. pageNumber is paging state shared by all four load types.
 */
package cn.velrenex.ui.activity.group;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseListener;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.RefreshListener2;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.dao.SelectTitleBean;
import cn.velrenex.dao.TopicInfoBean;
import cn.velrenex.feed.GroupItemListFeed;
import cn.velrenex.ui.adapter.TopicInfoAdapter;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.UserUtil;
import cn.velrenex.view.LoadMoreFooterView;
import cn.velrenex.view.layout.SelectTitleNormalView;

import com.melnykov.fab.FloatingActionButton;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HaoyunDiaryActivity extends BaseTSwipActivity {
    public static final String TAG = "HaoyunDiaryActivity";

    @Bind(R.id.stv_title)
    SelectTitleNormalView stv_title;

    @Bind(R.id.fab_add)
    FloatingActionButton fab_add;

    @Bind(R.id.rv_main)
    RecyclerView rv_main;

    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;

    /**
     * Starts at 0, but initView's first load sets it to 1 before any request is sent.
     */
    private int pageNumber = 0;
    private TopicInfoAdapter adapter;

    /**
     * Type labels for the first selector. The chosen label is sent unchanged as sort_phase.
     */
    private String[] typeOptions = new String[]{"全部日记", "自然备孕", "治疗备孕", "试管婴儿", "好孕妈妈"};
    /**
     * Sort labels. loadDiaries maps them, in this order, to the sort_tab values all, newest and
     * jing.
     */
    private String[] sortOptions = new String[]{"默认排序", "最新", "精华"};

    /**
     * Read by loadDiaries at request time, so a new choice takes effect on the next load.
     */
    SelectTitleBean<String> typeSelect = new SelectTitleBean<>();
    SelectTitleBean<String> sortSelect = new SelectTitleBean<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_haoyun_diary;
    }

    @Override
    protected void initBundle(Bundle savedInstanceState) {

    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void initView() {
        setTitleText("好孕日记");


        List<SelectTitleBean<String>> datas = new ArrayList<>();

        typeSelect.setDialogtitle("类型");
        typeSelect.setSelectdefault("全部日记");
        typeSelect.setDataList(Arrays.asList(typeOptions));
        // The same labels are kept twice: as the fixed-size Arrays.asList view and as this
        // growable copy.
        ArrayList list = new ArrayList<>();
        for (String st : typeOptions) list.add(st);
        typeSelect.setList(list);

        datas.add(typeSelect);

        sortSelect.setDialogtitle("排序");
        sortSelect.setSelectdefault("默认排序");
        sortSelect.setDataList(Arrays.asList(sortOptions));
        list = new ArrayList<>();
        for (String st : sortOptions) list.add(st);
        sortSelect.setList(list);

        datas.add(sortSelect);
        stv_title.setDatas(datas);


        // Any selector change reloads from page 1 behind a loading dialog.
        stv_title.setCallBack(() -> reloadData());

        refresh_Layout.setLayoutRefreshListener(new RefreshListener2() {
            @Override
            public void onRefresh() {
                loadDiaries(1);
            }

            @Override
            public void onLoadMore() {
                loadDiaries(2);
            }
        });

        adapter = new TopicInfoAdapter();
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // Reaching the footer calls loadDiaries(2), the same path as the refresh layout's load
        // more.
        adapter.setOnLoadMoreListener(() -> loadMore(), rv_main);
        adapter.bindToRecyclerView(rv_main);
        adapter.bindClickListener(rv_main);

        rv_main.setAdapter(adapter);
        rv_main.setLayoutManager(new LinearLayoutManager(mContext));

        // The melnykov FloatingActionButton shows or hides as the list scrolls.
        fab_add.attachToRecyclerView(rv_main);
        loadDiaries(0);
    }

    private void reloadData() {
        loadDiaries(3);
    }

    private void loadMore() {
        loadDiaries(2);
    }

    @OnClick(R.id.fab_add)
    public void onViewClick() {
        // Returns early when UserUtil.requireLogin reports false.
        if (!UserUtil.requireLogin(mContext)) {
            return;
        }
        Bundle bd = new Bundle();
        bd.putInt("post_topic_type", 3);
        openActivity(PostTopicActivity.class, bd);
    }

    /**
     * @param type 0 first load, 1 pull to refresh, 2 load more, 3 filter changed
     */
    private void loadDiaries(int type) {
        boolean isShowDialog = false;
        switch (type) {
            case 0:
                pageNumber = 1;
                isShowDialog = true;
                break;
            case 1:
                if (!AppUtil.isNetworkConnected(mContext)) {
                    refresh_Layout.finishRefresh();
                    showToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                pageNumber = 1;
                break;
            case 2:
                if (!AppUtil.isNetworkConnected(mContext)) {
                    refresh_Layout.finishLoadMore();
                    showToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                pageNumber++;
                break;
            case 3:
                // A filter change restarts at page 1 and opens a loading dialog that
                // updateRefreshState later dismisses.
                pageNumber = 1;
                showLoadingDialog();
                break;
        }
        String url = ApiEndpoints.buildApiUrl("/topic/index");
        Map<String, String> map = new HashMap<>();
        map.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        // later pages are requested relative to the last loaded topic
        if(ListUtil.isNotEmpty(adapter.getData()) && pageNumber!=1) {
            map.put("t_id",adapter.getItem(adapter.getData().size()-1).id);
        }
        map.put("page", pageNumber + "");

        map.put("tab", "diary_new");
        map.put("sort_phase", typeSelect.getSelect()); //类型

        String orderType = sortSelect.getSelect();
        // A Java string switch throws on null, so an empty choice becomes an empty string and
        // falls to the default of all.
        if (TextUtils.isEmpty(orderType))
            orderType = "";
        switch (orderType) {
            case "默认排序":
                orderType = "all";
                break;
            case "最新":
                orderType = "newest";
                break;
            case "精华":
                orderType = "jing";
                break;
            default:
                orderType = "all";
                break;
        }


        map.put("sort_tab", orderType);
        // This page size of 20 matches the size check in onSuccess.
        map.put("limit", "20");

        RequestManager.requestWithListener(GroupItemListFeed.class, url, map, "haoyundiary",isShowDialog,TAG,new ResponseListener(mActivity) {
            @Override
            public <T extends BaseFeed> boolean onCacheLoaded(T response) {
                GroupItemListFeed groupItems = (GroupItemListFeed) response;
                if (groupItems == null || AppUtil.isEmpty(groupItems.data)) {
                    if (NetworkUtil.isNetworkAvailable((Context) mContext)) {
                        refresh_Layout.showLoad();
                    } else {
                        refresh_Layout.showNoNet(this::onRetryClick);
                    }
                }else{
                    adapter.setNewData(groupItems.data);
                }
                return !NetworkUtil.isNetworkAvailable((Context) mContext);
            }

            private void onRetryClick(View v) {
                loadDiaries(0);
            }

            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                GroupItemListFeed groupItems = (GroupItemListFeed) response;
                updateRefreshState(type);
                if (ListUtil.isEmpty(groupItems.data)) {
                    // Replacing null or empty data with an empty list keeps setNewData, addData
                    // and the size check below from receiving null.
                    groupItems.data = new ArrayList<>();
                }
                // First load, refresh and filter change replace the list. Load more appends and
                // marks the footer load as finished.
                switch (type) {
                    case 0:
                    case 1:
                    case 3:
                        adapter.setNewData(groupItems.data);
                        break;
                    case 2:
                        adapter.addData((Collection<? extends TopicInfoBean>) groupItems.data);
                        adapter.loadMoreComplete();
                        break;
                }

                // A page with fewer than 20 items ends load more. For example, 7 items means the
                // footer asks for no further page.
                if (groupItems.data.size() < 20) {
                    adapter.loadMoreEnd();
                }
                if (refresh_Layout == null) {
                    return;
                }
                // After the update, the adapter's data decides between the empty message and
                // hiding the loading view.
                if (AppUtil.isEmpty(adapter.getData())) {
                    refresh_Layout.showEmpty("暂时没有数据", null);
                } else {
                    refresh_Layout.hideLoad();
                }
            }

            @Override
            public <T extends BaseFeed> boolean onFail(T response, boolean is) {
                // Undoes load more's increment, so the next attempt asks for the same page again.
                if (type == 2)
                    pageNumber--;
                updateRefreshState(type);
                // Shows the server message when there is one, otherwise a general failure tip,
                // then returns true.
                if (response != null && !TextUtils.isEmpty(response.msg)) {
                    showToast(response.msg);
                } else {
                    showTip("获取服务数据信息失败");
                }
                return true;
            }
        });


    }

    /**
     * Closes the indicator each type opened: the loading view, the refresh spinner, the load-more
     * spinner together with the adapter footer, or the filter dialog. The null check covers calls
     * made after unbind.
     */
    private void updateRefreshState(int type) {
        if (refresh_Layout == null) {
            return;
        }
        switch (type) {
            case 0:
                refresh_Layout.hideLoad();
                break;
            case 1:
                refresh_Layout.finishRefresh();
                break;
            case 2:
                refresh_Layout.finishLoadMore();
                adapter.loadMoreComplete();
                break;
            case 3:
                dismissLoadingDialog();
                break;
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return refresh_Layout;
    }


    @Override
    protected void onEventComming(HaoEvent event) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Records a diary list view event every time the screen resumes.
        StatisticsUtil.track(mContext, "diary_list", "view", "", "diary", "");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels pending requests tagged with TAG.
        RequestManager.cancel(mActivity, TAG);

    }
}
