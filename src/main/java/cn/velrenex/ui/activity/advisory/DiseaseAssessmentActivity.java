/*
 * Shows a paged list of questionnaires from /other/questionnaire/list in a RecyclerView inside a
 * pull-to-refresh layout, and opens a tapped item's url in BaseH5Activity. init builds the adapter
 * and listeners, then calls loadData(0). Pull-to-refresh resets page to 1 and calls loadData(1),
 * and scrolling to the end increments page and calls loadData(2). The shared page field is sent as
 * the page parameter, so it must be set before loadData runs. loadType decides which indicator to
 * end and whether a failure shows the full error view or the footer's failure state.
 */
package cn.velrenex.ui.activity.advisory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.RefreshListener2;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.dao.DiseaseAssessmentBean;
import cn.velrenex.feed.DiseaseAssessmentFeed;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.view.LoadMoreFooterView;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Desc:  测一测
 */

public class DiseaseAssessmentActivity extends BaseTSwipActivity {

    private static final String TAG = "DiseaseAssessmentActivi";
    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;// 上下刷新控件
    @Bind(R.id.rv_main)
    RecyclerView rv_main;// 主题内容

    private BaseQuickAdapter adapter;

    /**
     * 1-based page number sent to the server; load-more increments it before the request and rolls
     * it back on failure or error.
     */
    private int page = 1;
    /**
     * Sent as limit; a page with fewer items than this counts as the last page.
     */
    private int pageSize = 20;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_only_recycle_refresh;
    }

    @Override
    protected boolean bindEventBus() {
        return false;
    }

    @Override
    protected void handleBundle(Bundle bundle) {

    }

    @Override
    protected void init() {

        setTitleText("测一测");
        refresh_Layout.setLayoutRefreshListener(new RefreshListener2() {
            @Override
            public void onRefresh() {
                page = 1;
                loadData(1);
            }
        });

        adapter = new BaseQuickAdapter<DiseaseAssessmentBean, BaseViewHolder>(R.layout.item_disease_assessment, new ArrayList<DiseaseAssessmentBean>()) {

            @Override
            protected void convert(BaseViewHolder helper, DiseaseAssessmentBean item) {
                ImageLoader.load((SimpleDraweeView) helper.getView(R.id.iv_avatar), item.img);
                helper.setText(R.id.tv_title, item.title);
                // ll_complete and ll_more get opposite flags, so exactly one of them is switched
                // on, chosen by whether state is 1.
                helper.setGone(R.id.ll_complete, item.state == 1);
                helper.setGone(R.id.ll_more, item.state != 1);
            }
        };
        // 设置加载更多的样式
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // 设置点击监听
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //埋点
                DiseaseAssessmentBean item = (DiseaseAssessmentBean) adapter.getItem(position);
                // Items without a url do nothing and are not tracked.
                if (item != null && !TextUtils.isEmpty(item.url)) {
                    Intent intent = new Intent(context, BaseH5Activity.class);
                    intent.putExtra(BaseH5Activity.EXTRA_URL, item.url);
                    intent.putExtra(BaseH5Activity.EXTRA_FROM_TOOL, true);
                    intent.putExtra(BaseH5Activity.EXTRA_FROM_QUESTIONNAIRE, true);
                    startActivity(intent);
                    StatisticsUtil.track(context, "tool_test", "click", item.url, "questionnaire", "");
                }

            }
        });
        //设置滑动到底部自动加载更多数据
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advanced before the request so loadData sends the next number, e.g. page 2 after
                // the first 20 items.
                page++;
                loadData(2);
            }
        }, rv_main);

        rv_main.setHasFixedSize(true);
        rv_main.setLayoutManager(new LinearLayoutManager(this));
        rv_main.setAdapter(adapter);
        // page is still 1 here, so the first load asks for page 1 with limit 20.
        loadData(0);
        StatisticsUtil.track(this, "tool_test", "view", "", "", "");
    }

    /**
     * @param loadType 0 首次加载，1 下拉刷新，2 加载更多
     */
    private void loadData(final int loadType) {
        if (loadType == 0) {//首次加载
            refresh_Layout.showLoad();
        }
        String hosp = ApiEndpoints.buildApiUrl("/other/questionnaire/list");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accesstoken", UserPrefs2.getStringPref(context, "user_accesstoken", ""));
        params.put("page", Integer.toString(page));
        params.put("limit", Integer.toString(pageSize));

        RequestManager.request(DiseaseAssessmentFeed.class, requestContext, hosp, params, TAG, new ResponseCallback() {

            @Override
            public <T extends BaseFeed> void onSuccess(T feed) {
                //首次加载 第二次加载 的 成功回调
                if (loadType == 0) {//首次加载
                    refresh_Layout.hideLoad();
                } else if (loadType == 1) {
                    refresh_Layout.finishRefresh();
                }
                DiseaseAssessmentFeed newFeed = (DiseaseAssessmentFeed) feed;
                if (newFeed != null && !AppUtil.isEmpty(newFeed.data)) {
                    // Page 1 (first load or refresh) replaces the adapter data and later pages are
                    // appended. Example: pages of 20 and then 7 items give 27 rows, and the 7 < 20
                    // check below ends paging.
                    if (page == 1) {
                        adapter.setNewData(newFeed.data);
                    } else {
                        adapter.addData(newFeed.data);
                    }
                    // Runs on every non-empty page so the footer can request again; loadMoreEnd
                    // right after turns paging off for a short last page.
                    adapter.loadMoreComplete();
                    if (newFeed.data.size() < pageSize) {//最后一页
                        adapter.loadMoreEnd();
                    }
                } else {// 0 条数据
                    // An empty answer to a first load or refresh shows the error view with a
                    // retry. For load-more it only ends paging, and page keeps the number of the
                    // empty page.
                    if (loadType != 2) {
                        refresh_Layout.showError(v -> retryLoad(loadType, v));
                    } else {
                        adapter.loadMoreEnd();
                    }
                }
            }

            @Override
            public <T extends BaseFeed> void onFailure(T feed) {
                //首次加载 下拉刷新 第二次加载 的 code 回调
                if (loadType == 0) {//首次加载
                    refresh_Layout.hideLoad();
                } else if (loadType == 1) {
                    refresh_Layout.finishRefresh();
                }
                if (loadType != 2) {
                    refresh_Layout.showError(v -> retryLoad(loadType, v));
                } else {
                    // Rolls page back so the footer's retry asks for the same page again.
                    page--;
                    adapter.loadMoreFail();
                }

            }

            @Override
            public void onError(VolleyError error) {
                //首次加载 下拉刷新 第二次加载  的  失败回调
                if (loadType == 0) {//首次加载
                    refresh_Layout.hideLoad();
                } else if (loadType == 1) {
                    refresh_Layout.finishRefresh();
                }
                if (loadType != 2) {
                    refresh_Layout.showError(v -> retryLoad(loadType, v));
                } else {
                    page--;
                    adapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Re-runs loadData with the original loadType and whatever page currently holds, e.g. page 1
     * after a failed first load or refresh.
     */
    private void retryLoad(final int loadType, View v) {
        loadData(loadType);
    }

    @Override
    protected View getLoadingView() {
        return refresh_Layout;
    }
}
