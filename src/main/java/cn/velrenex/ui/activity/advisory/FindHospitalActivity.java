/*
 * Lists hospitals from the search endpoint page by page in a RecyclerView. initData wires the
 * adapter's load-more to loadData(page + 1) and loads page 1. Each response replaces the list
 * (page 1) or appends hospital results, then tells the adapter whether more can load. onStop
 * cancels pending requests tagged TAG.
 */
package cn.velrenex.ui.activity.advisory;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import cn.velrenex.R;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.SearchResultFeed;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.ui.adapter.HospitalListAdapter;
import cn.velrenex.util.AppUtil;

import com.android.volley.VolleyError;

/**
 * 找医院：分页列出医院（搜索接口的医院结果），点击进入医院或诊室详情
 */
public class FindHospitalActivity extends BaseTSwipActivity {

    public static final String TAG = "FindHospitalActivity";
    private static final int LIMIT = 20;

    private RecyclerView rv_main;

    private HospitalListAdapter adapter;
    /**
     * Last page received successfully; load-more asks for page + 1.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advisory_list;
    }

    @Override
    protected void initData() {
        rv_main = (RecyclerView) findViewById(R.id.rv_main);
        setTitleText("找医院");
        adapter = new HospitalListAdapter();
        adapter.setListeners();
        adapter.setOnLoadMoreListener(() -> loadData(page + 1), rv_main);
        rv_main.setLayoutManager(new LinearLayoutManager(this));
        rv_main.setAdapter(adapter);
        loadData(1);
    }

    /**
     * @param pageNum 1 为首次加载，其余为加载更多
     */
    private void loadData(final int pageNum) {
        // E.g. page 3 gives type=hospital_main&limit=20&page=3&title= with an empty title.
        String url = ApiEndpoints.buildApiUrl("/feed/search?") + "type=hospital_main&limit=" + LIMIT + "&page=" + pageNum + "&title=";
        RequestManager.request(SearchResultFeed.class, this, url, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                SearchResultFeed feed = (SearchResultFeed) response;
                // Set before the empty check, so an empty page still counts as loaded.
                page = pageNum;
                // Missing or empty hospital data ends load-more; on page 1 the adapter keeps
                // whatever it held.
                if (feed.data == null || AppUtil.isEmpty(feed.data.hospital)) {
                    adapter.loadMoreEnd();
                    return;
                }
                if (pageNum == 1) {
                    adapter.setNewData(feed.data.hospital);
                } else {
                    adapter.addData(feed.data.hospital);
                }
                // A short page, e.g. 7 of 20, marks the end; a full page of 20 allows another
                // load.
                if (feed.data.hospital.size() < LIMIT) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public <T extends BaseFeed> void onFailure(T response) {
                // loadMoreComplete rather than loadMoreEnd, so the same page can be requested
                // again.
                adapter.loadMoreComplete();
                if (response != null && !TextUtils.isEmpty(response.msg)) {
                    showToast(response.msg);
                }
            }

            @Override
            public void onError(VolleyError error) {
                adapter.loadMoreComplete();
                showToast(getString(R.string.no_net_connet));
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        RequestManager.cancel(this, TAG);
    }
}
