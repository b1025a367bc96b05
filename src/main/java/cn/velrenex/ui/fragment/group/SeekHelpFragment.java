/*
 * Shows a paged, pull-to-refresh list of help requests fetched from the api/v1/help/list_new
 * endpoint, and opens a detail screen when a row is tapped. Every load goes through loadData with
 * a type code: 0 for a first or full reload, 1 for pull-down refresh, and 2 for load-more. The
 * type decides which page is requested, how results merge into seekHelpList, and which indicator
 * finishLoading stops. The tab, and the tag if one was given, come from the factory methods and
 * filter every request, while page, seekHelpList and needReload are shared by the load paths and
 * the network callbacks.
 */
package cn.velrenex.ui.fragment.group;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.net.request.FeedCallback;
import cn.velrenex.common.net.http.HttpClient;
import cn.velrenex.common.ui.fragment.BaseScrollableFragment;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.RefreshListener;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.commonhyb.ApiUrl;
import cn.velrenex.dao.SeekHelpListBean;
import cn.velrenex.feed.SeekHelpListFeed;
import cn.velrenex.ui.activity.group.SeekHelpDetailActivity;
import cn.velrenex.ui.adapter.SeekHelpListAdapter;
import cn.velrenex.util.CommonUtil;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 求助列表
 */
public class SeekHelpFragment extends BaseScrollableFragment {

    @Bind(R.id.lv_main)
    ListView lv_main;
    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;

    //求助数据集合
    List<SeekHelpListBean> seekHelpList = new ArrayList();
    //求助列表适配器
    SeekHelpListAdapter adapter;

    public static final String REFRESH_EVENT_TYPE = "SeekHelpFragment_refresh";
    private String tab = "all";//按tab来请求数据(all为全部)
    private String tag = "";// 单独选择一个tag下的数据时需要传头部的tab和这个tag


    /**
     * Holds the next page to request: types 0 and 1 reset it to 1, and each successful response
     * adds one, so a full load followed by one load-more sends page 1 and then page 2.
     */
    int page = 0;
    /**
     * Set by finishLoading after any response, completion or error, and by the cache path when
     * offline; reloadIfNeeded then triggers a pull-down style refresh.
     */
    boolean needReload = false;

    public static SeekHelpFragment newInstance(String tab) {
        SeekHelpFragment fragment = new SeekHelpFragment();
        fragment.tab = tab;
        return fragment;
    }

    //获取以某个tag为分类的Fragment
    public static SeekHelpFragment newInstanceWithTag(String tab, String tag) {
        SeekHelpFragment fragment = new SeekHelpFragment();
        fragment.tab = tab;
        fragment.tag = tag;
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.layout_only_list_refresh;
    }

    @Override
    protected void onHaoEvent(HaoEvent event) {
        // A HaoEvent with REFRESH_EVENT_TYPE forces a full reload from page 1; any other or empty
        // type is ignored.
        if (!TextUtils.isEmpty(event.getEventType())) {
            switch (event.getEventType()) {
                case REFRESH_EVENT_TYPE:
                    loadData(0);
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    protected void setupViews() {
        //下拉刷新与加载更多
        refresh_Layout.setLayoutRefreshListener(new RefreshListener() {
            @Override
            public void onDragStart() {

            }

            @Override
            public void onDragEnd() {

            }

            @Override
            public void onRefresh() {
                loadData(1);
            }

            @Override
            public void onLoadMore() {
                loadData(2);
            }
        });

        //初始adapter
        adapter = new SeekHelpListAdapter(activity, seekHelpList);
        // The adapter is attached before the first loadData, so the callbacks can always call
        // adapter.notifyDataSetChanged.
        lv_main.setAdapter(adapter);

        lv_main.setOnItemClickListener(this::onListItemClick);
        loadData(0);

    }


    final void onListItemClick(AdapterView parent, View v, int position, long id) {

        if (position <= seekHelpList.size()) {
            Intent intent = new Intent(activity, SeekHelpDetailActivity.class);
            intent.putExtra("seek_help_id", seekHelpList.get(position).getId());
            activity.startActivity(intent);

        }

    }

    /**
     * type 0 resets paging and sends direct as true; type 1 resets paging with direct false and
     * shows a retry view when offline; type 2 keeps the current page and only shows a toast when
     * offline.
     */
    private void loadData(final int type) {
        boolean direct = true;// 是否从首次请求开始
        switch (type) {
            case 0:
                page = 1;
                break;
            case 1:
                if (!CommonUtil.isNetworkAvailable(activity)) {
                    refresh_Layout.finishRefresh();
                    refresh_Layout.showNoNet(this::onRetryClick);
                    return;
                } else {
                    page = 1;
                    direct = false;
                    break;
                }
            // When the network is up, case 2 has no break and falls through to default, which sets
            // direct to false without touching page.
            case 2:
                if (!CommonUtil.isNetworkAvailable(activity)) {
                    refresh_Layout.finishLoadMore();
                    showToast(resources.getString(R.string.no_net_connet));
                    return;
                }
            default:
                direct = false;
                break;
        }

        String url = ApiUrl.build("api/v1/help/list_new", new String[0]);
        Map<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("page", "" + page);
        params.put("tab", tab);
        params.put("limit", "20");
        // t_id carries the id of the last item already shown, or an empty string when the list is
        // empty, alongside the page number.
        params.put("t_id", CommonUtil.isListEmpty(seekHelpList) ? "" : seekHelpList.get(seekHelpList.size() - 1).getId());
        if (!TextUtils.isEmpty(tag)) {
            params.put("tag", tag);
        }
        // The string tag + tab is passed as well; with no tag and tab "all" it is just "all".
        HttpClient.request(SeekHelpListFeed.class, activity, url, params, tag + tab, direct, new FeedCallback() {
            @Override
            public <T extends BaseFeed> void onResponse(T result) {
                page++;
                finishLoading(type);
                SeekHelpListFeed seekHelpListFeed = (SeekHelpListFeed) result;
                if (CommonUtil.isListEmpty(seekHelpListFeed.data)) {
                    seekHelpListFeed.data = new ArrayList<>();
                }
                // Load-more stays enabled only when a full page of 20 arrived, matching the limit
                // parameter; a reply of 13 items disables it.
                refresh_Layout.setCanLoadMore(seekHelpListFeed.data.size() >= 20);
                // Types 0 and 1 clear the list and fall through to the append, which replaces the
                // contents; type 2 only appends.
                switch (type) {
                    case 0:
                    case 1:
                        seekHelpList.clear();
                    case 2:
                        seekHelpList.addAll(seekHelpListFeed.data);
                        break;
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public <T extends BaseFeed> boolean onCacheResponse(T result) {
                SeekHelpListFeed seekHelpListFeed = (SeekHelpListFeed) result;
                // Cached items replace the list at once. With no cache, the loading view is shown
                // when online, and a no-network view whose retry reloads page 1 is shown when
                // offline.
                if (seekHelpListFeed != null && !CommonUtil.isListEmpty(seekHelpListFeed.data)) {
                    seekHelpList.clear();
                    seekHelpList.addAll(seekHelpListFeed.data);
                    adapter.notifyDataSetChanged();
                } else {
                    if (CommonUtil.isNetworkAvailable(activity)) {
                        refresh_Layout.showLoad();
                    } else {
                        needReload = true;
                        refresh_Layout.showNoNet(SeekHelpFragment.this::retryFirstPage);
                    }
                }
                // The returned flag is true exactly when no network is available.
                return CommonUtil.isNetworkAvailable(activity) ? false : true;
            }

            @Override
            public <T extends BaseFeed> void onComplete(T result) {
                finishLoading(type);
            }

            @Override
            public void onError(VolleyError error) {
                finishLoading(type);
            }
        });

    }

    private void retryFirstPage(View v) {
        loadData(0);
    }

    private void onRetryClick(View v) {
        loadData(1);
    }

    /**
     * Each load type stops its own indicator: 0 hides the initial loading view, 1 ends the
     * refresh, and 2 ends load-more.
     */
    private void finishLoading(int loadingType) {
        if (refresh_Layout != null) {
            needReload = true;
            switch (loadingType) {
                case 0:
                    refresh_Layout.hideLoad();
                    break;
                case 1:
                    refresh_Layout.finishRefresh();
                    break;
                case 2:
                    refresh_Layout.finishLoadMore();
                    break;
            }
        }
    }

    @Override
    public View getScrollableView() {
        return lv_main;
    }

    /**
     * Called from outside; it refreshes only after a load has finished or failed.
     */
    public void reloadIfNeeded() {
        if (needReload) {
            loadData(1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics page name includes the tab, so each tab instance is tracked separately.
        MobclickAgent.onPageStart("GroupFragment" + tab);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GroupFragment" + tab);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Requests tied to the host activity are cancelled when the fragment stops, so callbacks
        // do not land on a hidden screen.
        HttpClient.cancelAll(getActivity(), getActivity());
    }

    @Override
    protected boolean isLazyLoadEnabled() {
        return true;
    }
}
