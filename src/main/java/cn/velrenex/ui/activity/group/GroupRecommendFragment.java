/*
 * Shows a paged feed of recommended group items in a RecyclerView and opens a different screen for
 * each item type. requestFeed runs in three modes: 0 is a full reload behind the loading view, 1
 * is a refresh from page 1, and 2 fetches the next page for load-more. The isLoading flag lets
 * only one request run at a time. finishLoad clears that flag and closes the indicator that
 * matches the mode. The first load starts from initData, and later full reloads come from a
 * "refresh" event-bus event or the error view's retry.
 */
package cn.velrenex.ui.activity.group;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.ui.fragment.BaseScrollableFragment;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.dao.GroupReommemdBean;
import cn.velrenex.feed.GroupRecommendFeed;
import cn.velrenex.ui.activity.home.CourseDetailActivity;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.ui.adapter.GroupRecommendAdapter;
import cn.velrenex.util.AppUtil;
import cn.velrenex.widget.calendar.HyCalendarActivity;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class GroupRecommendFragment extends BaseScrollableFragment {
    @Bind(R.id.rv_main)
    RecyclerView rvMain;
    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;
    public static final String TAG = "GroupRecommendFragment";


    private GroupRecommendAdapter adapter;
    /**
     * One-based page number sent to the server. Modes 0 and 1 reset it to 1, and mode 2 increments
     * it before the request is sent.
     */
    private int page = 1;
    /**
     * Passed to the adapter at construction. Modes 0 and 1 replace its contents, and the click
     * handler reads items from it by position.
     */
    private List<GroupReommemdBean> dataList = new ArrayList<>();
    /**
     * Set when a request starts and cleared by finishLoad or by an early return for no network.
     * While it is set, every requestFeed call is ignored.
     */
    private boolean isLoading;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_recommend_group;
    }

    @Override
    protected void initData() {
        rvMain.setHasFixedSize(true);
        rvMain.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new GroupRecommendAdapter(dataList);
        rvMain.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The adapter asks for more when the list nears its end, which triggers mode 2 and
                // fetches the next page.
                requestFeed(2);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = null;
                // Picks the target screen from the item's type string.
                switch (dataList.get(position).getType()) {
                    case "topic":
                        intent = new Intent(activity, CommixtureDetailActivity.class);
                        intent.putExtra("topic_id", dataList.get(position).getId());
                        intent.putExtra("type", dataList.get(position).getType());
                        // Topic items pass their id, type and topic subtype to the detail screen.
                        intent.putExtra("topicType", dataList.get(position).getExtra().getTopicType());

                        break;
                    case "daka":
                        intent = new Intent(activity, CourseDetailActivity.class);
                        // Three specific course ids also get a fixed display name. Any other id
                        // sends only course_id, and a null id opens the course screen with no
                        // extras.
                        if (!AppUtil.isEmpty(dataList)) {
                            if (dataList.get(position).getExtra().getCourseId() != null) {
                                if (dataList.get(position).getExtra().getCourseId().equals("599bc9330cf25f9d041d048c")) {
                                    intent.putExtra("course_id", dataList.get(position).getExtra().getCourseId());
                                    intent.putExtra("course_name", "轻松备孕宝典--21天进阶备孕达人");
                                } else if (dataList.get(position).getExtra().getCourseId().equals("599db88f0cf25f9d041d149f")) {
                                    intent.putExtra("course_id", dataList.get(position).getExtra().getCourseId());
                                    intent.putExtra("course_name", "《膳食营养手册》之备孕篇");
                                } else if (dataList.get(position).getExtra().getCourseId().equals("59cb5afc0cf2c5aa25f38623")) {
                                    intent.putExtra("course_id", dataList.get(position).getExtra().getCourseId());
                                    intent.putExtra("course_name", "多囊卵巢基础知识");
                                } else {
                                    intent.putExtra("course_id", dataList.get(position).getExtra().getCourseId());
                                }
                            }
                        }
                        break;
                    case "beiyun":
                        intent = new Intent(activity, HyCalendarActivity.class);
                        break;
                    case "qiuqian":
                    case "shanggong":
                        // Both types open the same web page with the H5 option flag set to true,
                        // and they log a statistics event.
                        intent = new Intent(activity, BaseH5Activity.class);
                        intent.putExtra(BaseH5Activity.EXTRA_URL,
                                "https://m.app.example/songzimiao?from=app");
                        intent.putExtra(BaseH5Activity.EXTRA_H5_OPTION, true);
                        StatisticsUtil.onEvent(activity, "home_toolbtn_click", "送子庙");
                        break;
                }
                // Unknown item types have no target screen
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
        // Starts the first full load only after the adapter and its listeners are in place.
        requestFeed(0);
        afterInit();
    }

    /**
     * The mode decides how page is set and which indicator closes. For example, after pages 1 to 3
     * have loaded, mode 2 requests page 4, while mode 0 or 1 requests page 1 again.
     */
    private void requestFeed(final int type) {
        if (isLoading)
            return;
        isLoading = true;
        switch (type) {
            case 0:
                page = 1;
                // Only a full reload shows the loading view, and finishLoad or the empty view
                // later replaces it.
                refresh_Layout.showLoad();
                break;
            case 1:
                // Without a network no request is sent. The guard is cleared and the
                // pull-to-refresh spinner is stopped so that the gesture does not stay open.
                if (!NetworkUtil.isNetworkAvailable((Context) activity)) {
                    isLoading = false;
                    refresh_Layout.finishRefresh();
                    showToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                page = 1;
                break;
            case 2:
                // The network check runs before page++, so a load-more attempt while offline
                // leaves the page number unchanged.
                if (!NetworkUtil.isNetworkAvailable((Context) activity)) {
                    isLoading = false;
                    showToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                page++;
                break;
        }
        RequestManager.get(GroupRecommendFeed.class, activity, "https://cloud.app.example/elastic/feeds_circle?page=" + page, TAG,
                new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        GroupRecommendFeed feed = (GroupRecommendFeed) response;
                        dismissLoading();
                        // Runs before the data checks, so the guard is cleared even when the
                        // response carries no data.
                        finishLoad(type);
                        // For a full reload or refresh, an empty or missing data list skips every
                        // update below, leaving the current list and the load view as they are.
                        if (type == 2 || !AppUtil.isEmpty(feed.data)) {
                            switch (type) {
                                case 0:
                                case 1:
                                    if (AppUtil.isEmpty(feed.data))
                                        return;

                                    dataList.clear();
                                    dataList.addAll(feed.data);
                                    adapter.notifyDataSetChanged();
                                    break;
                                case 2:
                                    // An empty next page is treated as the end of the feed, and
                                    // loadMoreEnd tells the adapter to stop requesting more. The
                                    // page counter stays at the incremented value.
                                    if (AppUtil.isEmpty(feed.data)) {
                                        adapter.loadMoreComplete();
                                        adapter.loadMoreEnd();
                                        return;
                                    } else {
                                        // Appends the new page to the adapter's list instead of
                                        // replacing it.
                                        adapter.addData(feed.data);
                                        adapter.loadMoreComplete();
                                    }
                                    break;
                            }
                            // The adapter's full data decides the state: with no items the empty
                            // view is shown, otherwise the load view is hidden.
                            if (refresh_Layout != null) {
                                if (AppUtil.isEmpty(adapter.getData())) {
                                    refresh_Layout.showEmpty("暂时没有数据", null);
                                } else {
                                    refresh_Layout.hideLoad();
                                }
                            }
                        }
                    }

                    @Override
                    public <T extends BaseFeed> void onFail(T response) {
                        // Failure and network error are handled the same way. The mode's indicator
                        // closes, and the error view's retry performs a full reload from page 1.
                        finishLoad(type);
                        dismissLoading();
                        if (refresh_Layout == null)
                            return;
                        refresh_Layout.showError(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestFeed(0);
                            }
                        });
                    }

                    @Override
                    public void onError(VolleyError error) {
                        finishLoad(type);
                        dismissLoading();
                        if (refresh_Layout == null)
                            return;
                        refresh_Layout.showError(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestFeed(0);
                            }
                        });
                    }
                });
    }

    /**
     * Clears the guard and closes the indicator that matches the mode. If the layout field is
     * already null, it returns before touching isLoading.
     */
    private void finishLoad(int type) {
        if (refresh_Layout == null)
            return;
        isLoading = false;
        switch (type) {
            case 0:
                refresh_Layout.hideLoad();
                break;
            case 1:
                refresh_Layout.finishRefresh();
                break;
            case 2:
                adapter.loadMoreComplete();
                break;
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onHaoEvent(HaoEvent haoEvent) {
        super.onHaoEvent(haoEvent);
        // Only the "refresh" event type triggers a full reload, and other types fall through to
        // the superclass handling alone.
        if (haoEvent.getEventType().equals("refresh")) {
            requestFeed(0);
        }
    }

    public void scrollToTop() {
        // rvMain is null after unbind, so the check skips scrolling once the views are released.
        if (rvMain != null)
            rvMain.scrollToPosition(0);
    }

    @Override
    public View getScrollableView() {
        return rvMain;
    }


}
