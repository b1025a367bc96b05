/*
 * Shows the user's experience history as a paged list below a header with avatar, nickname, total
 * experience and level name. initViews builds the adapter, header and listeners, then calls
 * loadPage(0) for the first page; pull-to-refresh calls loadPage(1) and the adapter's load-more
 * callback calls loadPage(2). loadPage sets the shared page counter and sends the access token,
 * page and limit. On success it either replaces the rows and rebinds the header, or appends rows.
 * finishRefreshing then ends the indicator that matches the load type.
 */
package cn.velrenex.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.RefreshListener2;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.dao.MyExperienceBean;
import cn.velrenex.feed.ExperienceFeed;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.UserUtil;
import cn.velrenex.view.LoadMoreFooterView;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class MyLevelNewActivity extends BaseTSwipActivity {
    private static final String TAG = "MyLevelNewActivity";

    @Bind(R.id.refresh_Layout)
    public HybRefreshLayout refresh_Layout;
    @Bind(R.id.rv_main)
    public RecyclerView rv_main;

    private View headView;
    private BaseQuickAdapter<MyExperienceBean, BaseViewHolder> adapter;
    /**
     * One-based page counter shared by every load; limit also decides when paging stops.
     */
    private int page = 0;
    private int limit = 20;

    @Override
    protected void initViews() {
        setTitleText("我的等级");
        setRightText("等级说明");

        // Inflated with no parent and added as the adapter's header, so it scrolls as the list's
        // first row.
        headView = View.inflate(context, R.layout.view_experience_head, null);
        adapter = new BaseQuickAdapter<MyExperienceBean, BaseViewHolder>(R.layout.item_score_detail, new ArrayList<MyExperienceBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, MyExperienceBean item) {
                // Positive values get a plus sign, negatives keep their own minus, and zero has no
                // sign: 5 gives "+5", -3 gives "-3", 0 gives "0".
                helper.setText(R.id.tv_name, item.experience_desc)
                        .setText(R.id.tv_time, item.day_tag)
                        .setText(R.id.tv_score, ((item.experience > 0) ? "+" : "") + item.experience);

            }
        };
        adapter.addHeaderView(headView);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // Paging is driven by the adapter on rv_main, not by the refresh layout, whose own
        // load-more is turned off below.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadPage(2);
            }
        }, rv_main);
        rv_main.setAdapter(adapter);
        rv_main.setLayoutManager(new LinearLayoutManager(context));
        refresh_Layout.setLayoutRefreshListener(new RefreshListener2() {

            @Override
            public void onRefresh() {
                loadPage(1);
            }
        });
        refresh_Layout.setCanLoadMore(false);
        // Runs last because the response callbacks use adapter and headView, which must already
        // exist.
        loadPage(0);
    }

    // loadType: 0 initial load, 1 pull to refresh, 2 load more
    private void loadPage(final int loadType) {

        switch (loadType) {
            case 0:
                page = 1;
                break;
            case 1:
                // Without a network, the pull indicator is closed here, since no callback will
                // close it.
                if (!AppUtil.isNetworkAvailable(context)) {
                    refresh_Layout.finishRefresh();
                    showToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                page = 1;
                break;
            case 2:
                // Returns before page++, so a skipped load-more needs no rollback.
                if (!AppUtil.isNetworkAvailable(context)) {
                    showToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                page++;
                break;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", UserPrefs2.getString(context, "user_accesstoken", ""));
        params.put("page", page + "");
        params.put("limit", limit + "");
        RequestManager.request(ExperienceFeed.class, activity, ApiEndpoints.buildUrl("/user/experiences", new String[0]),
                params, TAG, new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T t) {
                        adapter.loadMoreComplete();
                        ExperienceFeed feed = (ExperienceFeed) t;

                        // A null or empty list becomes an empty one, so the size check and
                        // setNewData never see null.
                        if (AppUtil.isEmpty(feed.data)) feed.data = new ArrayList(1);
                        // A short page ends paging. With limit 20, a page of 12 rows stops further
                        // requests; a full page of 20 allows one more, and an empty reply then
                        // ends it.
                        if (feed.data.size() < limit) adapter.loadMoreEnd();

                        // Only first-page loads rebind the header; load-more pages just append
                        // rows.
                        switch (loadType) {
                            case 0:
                            case 1:
                                adapter.setNewData(feed.data);
                                bindHeader(feed);
                                break;
                            case 2:
                                adapter.addData((Collection) feed.data);
                                break;
                        }

                        finishRefreshing(loadType);
                        hideLoading();
                    }

                    @Override
                    public <T extends BaseFeed> void onFail(T t) {
                        adapter.loadMoreComplete();
                        finishRefreshing(loadType);
                        // Rolls back the increment from loadPage, so the next load-more asks for
                        // the same page. A failed page 3 resets page to 2, and the retry sends 3
                        // again.
                        if (loadType == 2) page--;

                    }

                    @Override
                    public void onError(VolleyError error) {
                        adapter.loadMoreComplete();
                        finishRefreshing(loadType);
                        if (loadType == 2) page--;

                    }
                });
    }

    private void bindHeader(ExperienceFeed feed) {
        if (headView == null || feed == null) return;
        ImageLoader.display(((SimpleDraweeView) headView.findViewById(R.id.iv_avatar)), UserUtil.getAvatar(context));
        ((TextView) headView.findViewById(R.id.tv_name)).setText(UserUtil.getNickname(context));
        ((TextView) headView.findViewById(R.id.tv_source)).setText("" + feed.experience);
        ((TextView) headView.findViewById(R.id.tv_level_name)).setText("" + feed.level_name);
    }


    /**
     * The null check covers responses that arrive after unbind has cleared the view fields.
     */
    private void finishRefreshing(int loadType) {
        if (refresh_Layout == null) return;
        switch (loadType) {
            case 0:
                hideLoading();
                break;
            case 1:
                refresh_Layout.finishRefresh();
                break;
            case 2:
                refresh_Layout.finishLoadMore();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.right_btn2:
                Intent intent = new Intent(context, BaseH5Activity.class);
                intent.putExtra(BaseH5Activity.EXTRA_URL, "https://web.example/active/act_new/czmj.html");
                intent.putExtra(BaseH5Activity.EXTRA_HIDE_SHARE, true);
                intent.putExtra(BaseH5Activity.EXTRA_SHOW_TITLE, true);
                startActivity(intent);
                break;

        }
    }

    @Override
    protected View getScrollableView() {
        return rv_main;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.layout_only_recycle_refresh;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

    }

    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }
}
