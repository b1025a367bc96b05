/*
 * Shows the user's payment history as a paged list with pull-to-refresh and load-more. initView
 * builds the row adapter over the shared appointments list, wires the refresh listener and loads
 * the first page. loadData moves currentPage for the load type and sends the page request; its
 * callbacks fill the list from cache or server and end the matching indicator through
 * finishRefreshing. All loads share currentPage, so a failed load-more rolls it back. Pending
 * requests are cancelled in onStop.
 */
package cn.velrenex.ui.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.net.request.FeedCallback;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.adapter.UniversalAdapter;
import cn.velrenex.common.ui.adapter.ViewHolder;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.RefreshListener;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.dao.AppointreBean;
import cn.velrenex.feed.AppointreFeed;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.UserPrefs2;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class AccountDetailedActivity extends BaseTSwipActivity {

    @Bind(R.id.lv_main)
    ListView lv_main;

    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;

    public static final String TAG = "AccountDetailedActivity";

    UniversalAdapter<AppointreBean> adapter;

    /**
     * Backing list of the adapter; loads clear or extend it in place and then notify the adapter.
     */
    ArrayList<AppointreBean> appointments = new ArrayList<>();

    /**
     * Page last requested, counted from 1; first-page and refresh loads set it to 1.
     */
    private int currentPage = 0;

    /**
     * Load kinds for loadData and finishRefreshing; they decide how currentPage moves, whether a
     * loading dialog shows and whether the list is cleared.
     */
    private static final int LOAD_FIRST_PAGE = 0;
    private static final int LOAD_REFRESH = 1;
    private static final int LOAD_MORE = 2;

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_only_list_refresh;
    }

    @Override
    protected void readExtras(Bundle extras) {
    }

    @Override
    protected void initView() {
        setTitleText("账单明细");

        adapter = new UniversalAdapter<AppointreBean>(context, appointments,
                R.layout.account_detail_item) {

            @Override
            public void convert(ViewHolder holder, AppointreBean item,
                                int position) {
                AppointreBean appointre = item;
                bindItem(holder, appointre, position);
            }

            public void bindItem(ViewHolder holder, AppointreBean appointre,
                                 int position) {
                // A missing remark or balance shows empty text; a balance is shown with a label
                // prefix.
                holder.setText(R.id.tv_deal_title, TextUtils.isEmpty(appointre.pay_remark) ? "" : appointre.pay_remark);
                holder.setText(R.id.tv_deal_balance, TextUtils.isEmpty(appointre.balance) ? "" : "余额:" + appointre.balance);

                // create_time is parsed as a long and divided by 1000 before formatting. A
                // non-numeric value throws NumberFormatException, which is swallowed so the row
                // still binds, with the time text left unset by this call.
                try {
                    holder.setText(R.id.tv_deal_time, TextUtils.isEmpty(appointre.create_time) ? "" : AppUtil
                           .formatDate(Long.parseLong(appointre.create_time) / 1000));
                } catch (NumberFormatException e) {
                }
                // pay_type 1 gets "+" and any other type "-". For example, pay_type 1 with
                // pay_money "12.50" shows "+12.50", and pay_type 2 shows "-12.50"; an empty
                // pay_money shows nothing.
                String moneyStr = TextUtils.isEmpty(appointre.pay_money)? "" :((appointre.pay_type == 1) ? "+" : "-") + appointre.pay_money;
                holder.setText(R.id.tv_deal_money, moneyStr);
            }
        };
        lv_main.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // 默认不可加载更多
        refresh_Layout.setCanLoadMore(false);
        // 设置下拉刷新监听器
        refresh_Layout.setLayoutRefreshListener(new RefreshListener() {

            @Override
            public void onRefresh() {
                // finishAll runs as soon as loadData returns; the callbacks also end the indicator
                // through finishRefreshing.
                loadData(LOAD_REFRESH);
                refresh_Layout.finishAll();
            }

            @Override
            public void onRefreshComplete() {
            }

            @Override
            public void onLoadMore() {
                loadData(LOAD_MORE);
                refresh_Layout.finishAll();
            }

            @Override
            public void onLoadMoreComplete() {
            }
        });

        loadData(LOAD_FIRST_PAGE);
    }

    /**
     * A first-page load shows a loading dialog and skips the network check, leaving offline
     * handling to onCache. Refresh and load-more return early when offline, after closing their
     * indicator and showing a toast. Example: with pages 1 and 2 loaded, load-more sets
     * currentPage to 3; a failure sets it back to 2, so the next attempt asks for page 3 again.
     */
    private void loadData(int type) {
        boolean showLoadingDlg = false;
        switch (type) {
            case LOAD_FIRST_PAGE:
                currentPage = 1;
                showLoadingDlg = true;
                break;
            case LOAD_REFRESH:
                if (!AppUtil.isNetworkAvailable(context)) {
                    refresh_Layout.finishRefresh();
                    showToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                currentPage = 1;
                break;
            case LOAD_MORE:
                if (!AppUtil.isNetworkAvailable(context)) {
                    refresh_Layout.finishLoadMore();
                    showToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                currentPage++;
                break;
        }
        String url = UrlBuilder.buildUrl("api/v1/order/pay/history");
        HashMap<String, String> params = new HashMap();
        params.put("page", currentPage + "");
        params.put("limit", "20");
        // An empty uid is sent when no user id is stored.
        params.put("uid", UserPrefs2.getString(context, "user_id", ""));
        RequestManager.sendRequest(AppointreFeed.class, tag, url, params, "my",
                showLoadingDlg, TAG, new FeedCallback() {

                    @Override
                    public <T extends BaseFeed> boolean onCache(T baseFeed) {
                        AppointreFeed feed = (AppointreFeed) baseFeed;
                        if (feed != null && !AppUtil.isEmpty(feed.data)) {
                            appointments.clear();
                            appointments.addAll(feed.data);
                            adapter.notifyDataSetChanged();
                        } else {
                            if (AppUtil.isNetworkAvailable(context)) {
                                showEmptyView();
                            } else {
                                showNoNetView(v -> loadData(LOAD_FIRST_PAGE));
                            }
                        }

                        return !AppUtil.isNetworkAvailable(context);
                    }

                    @Override
                    public <T extends BaseFeed> void onSuccess(T baseFeed) {
                        finishRefreshing(type);
                        // Load-more is switched off on every response and switched back on only
                        // when this page holds exactly 20 items, the requested limit. So a page of
                        // 20 followed by a page of 7 allows one more load and then stops.
                        refresh_Layout.setCanLoadMore(false);
                        AppointreFeed feed = (AppointreFeed) baseFeed;
                        if (!AppUtil.isNotEmpty(feed.data)) {
                            // A page with no items becomes an empty list so the append below still
                            // works. The empty tip with retry shows only for first-page and
                            // refresh loads, so an empty extra page keeps the rows already shown.
                            feed.data = new ArrayList<>();
                            if (type != LOAD_MORE)
                            showEmptyTip("您还没交易记录哦~",  new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    loadData(LOAD_FIRST_PAGE);
                                }
                            });
                        } else {
                            if (feed.data.size() == 20) {
                                refresh_Layout.setCanLoadMore(true);
                            }
                        }

                        // Refresh and first-page loads fall through from clear into addAll and so
                        // replace the list; load-more only appends.
                        switch (type) {
                            case LOAD_REFRESH:
                            case LOAD_FIRST_PAGE:
                                appointments.clear();
                            case LOAD_MORE:
                                appointments.addAll(feed.data);
                                break;
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public <T extends BaseFeed> void onFail(T baseFeed) {
                        // Undoes the increment from loadData so the failed page is requested again
                        // next time.
                        if (type == LOAD_MORE) currentPage--;
                        finishRefreshing(type);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        if (type == LOAD_MORE) currentPage--;
                        finishRefreshing(type);
                    }
                });

    }

    /**
     * A first-page load ends by hiding the loading state; refresh and load-more close their own
     * indicator, or do nothing if the layout is already null.
     */
    private void finishRefreshing(int type) {
        switch (type) {
            case LOAD_FIRST_PAGE:
                loadFirstPage();
                break;
            case LOAD_REFRESH:
                if (refresh_Layout == null) {
                    return;
                }
                refresh_Layout.finishRefresh();
                break;
            case LOAD_MORE:
                if (refresh_Layout == null) {
                    return;
                }
                refresh_Layout.finishLoadMore();
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return false;
    }

    @Override
    protected View getStatusView() {
        return refresh_Layout;
    }

    @Override
    protected void onEventComming(HaoEvent event) {
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);// 统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);// 统计时长
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the requests this screen sent under tag and TAG once it stops.
        RequestManager.cancelRequests(tag, TAG);
    }

    private void showEmptyTip(String msg, View.OnClickListener listener) {
        showMessageState(msg, listener);
    }

    /**
     * 第一页加载结束，恢复列表
     */
    private void loadFirstPage() {
        hideLoadingState();
    }
}
