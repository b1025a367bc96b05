/*
 * Shows a paged list of diary entries for one supplier, and lets the user pull to refresh, pull up
 * for more, switch supplier in the title view or open an entry's detail. Every load goes through
 * loadData. Its type (0 first load, 1 refresh, 2 load more, 3 supplier change) decides how pageNo
 * moves and which indicator is shown. In the callback, the type also decides whether items is
 * replaced or appended to. items, pageNo and supplierId are the shared state, and
 * finishRefreshState stops whichever indicator the same type started. Pending requests tagged with
 * TAG are cancelled in onStop.
 */
package cn.velrenex.ui.activity.advisory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.net.request.FeedCallback;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.RefreshListener;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.dao.ExperienceListBean;
import cn.velrenex.feed.ExperienceListFeed;
import cn.velrenex.ui.activity.group.ExperienceDetailActivity;
import cn.velrenex.ui.adapter.ExperienceListAdapter;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.view.layout.SelectTitleViewExperienceTube;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @类描述：所属机构试管圈子日记（经验分享）
 */
public class TubeExperienceActivity extends BaseTSwipActivity {

    /**
     * Passed with every request so that onStop can cancel just this screen's pending requests.
     */
    public static final String TAG = "TubeExperienceActivity";
    /**
     * Key that getBundleExtras reads the supplier id from. A missing key leaves supplierId empty.
     */
    public static String supplierIdKey = "supplier_id";//所属机构ID
    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;
    @Bind(R.id.stv_title)
    SelectTitleViewExperienceTube stv_title;
    @Bind(R.id.lv_main)
    ListView lv_main;
    @Bind(R.id.tv_null)
    TextView tv_null;
    @Bind(R.id.ll_null)
    LinearLayout ll_null;
    private ExperienceListAdapter adapter;
    /**
     * Mutated in place with clear and addAll, each time followed by notifyDataSetChanged. Its last
     * element supplies t_id for the next request.
     */
    private List<ExperienceListBean> items = new ArrayList<>();
    /**
     * 1-based page sent as 'page'. Types 0, 1 and 3 reset it to 1, load-more increments it, and a
     * failed load-more rolls it back.
     */
    private int pageNo = 1;//加载页数
    /**
     * Sent as supplier_ids. initViews and onMechanismChanged overwrite it with the title view's
     * mechanism id.
     */
    private String supplierId = "";//所属机构ID

    @Override
    protected int getLayoutId() {
        return R.layout.activity_diary_tube;
    }

    @Override
    protected void getBundleExtras(Bundle savedInstanceState) {
        // getString with a default returns "" when the key is absent, so supplierId is non-null
        // for the equals check in onMechanismChanged.
        supplierId = savedInstanceState.getString(supplierIdKey, "");
    }

    @Override
    protected void initViews() {
        setTitleText("试管日记");
        tv_null.setText("暂时没有相关日记");
        ll_null.setBackgroundColor(ContextCompat.getColor(context, R.color.background));
        // The title view calls back whenever a mechanism is selected; onMechanismChanged filters
        // out a repeat of the current supplier.
        stv_title.setCallBack(this::onMechanismChanged);
        adapter = new ExperienceListAdapter(context, items, false);
        lv_main.setAdapter(adapter);
        lv_main.setOnItemClickListener((parent, view, position, id) -> openExperienceDetail(parent, view, position, id));
        // Pull-down maps to type 1 and pull-up to type 2. The Complete callbacks do nothing
        // because finishRefreshState stops the spinners itself.
        refresh_Layout.setLayoutRefreshListener(new RefreshListener() {

            @Override
            public void onRefresh() {
                loadData(1);
            }

            @Override
            public void onRefreshComplete() {
            }

            @Override
            public void onLoadMore() {
                loadData(2);
            }

            @Override
            public void onLoadMoreComplete() {
            }
        });
        // A mechanism already selected in the title view with a non-empty id overrides the extras
        // value. This must run before loadData(0) so that the first request uses it.
        if (stv_title.getMechanism() != null && !TextUtils.isEmpty(stv_title.getMechanism().getId())) {
            supplierId = stv_title.getMechanism().getId();
        }
        loadData(0);
    }

    /**
     * @用法：所属机构改变时调用
     */
    private void onMechanismChanged() {
        // No reload happens when the mechanism is null or its id equals the current supplierId, so
        // re-picking the same supplier sends no request.
        if (stv_title.getMechanism() == null || supplierId.equals(stv_title.getMechanism().getId())) {
            return;
        }
        supplierId = stv_title.getMechanism().getId();
        // Type 3 resets to page 1 and shows a progress dialog, which finishRefreshState(3)
        // dismisses.
        loadData(3);
    }

    /**
     * @用法：进入详情
     */
    private void openExperienceDetail(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past items.size() and null entries are ignored, so a click that maps to
        // no loaded entry opens nothing.
        if (position >= items.size() || items.get(position) == null) return;
        Intent intent1 = new Intent(context, ExperienceDetailActivity.class);
        intent1.putExtra("topic_id", items.get(position).getId());//帖子id
        context.startActivity(intent1);
    }

    /**
     * @param type
     * @用法：中心加载数据，下拉刷新1，上拉加载更多2，第一次加载0,改变数据状态3
     */
    private void loadData(int type) {
        // Only the first load (type 0) asks RequestManager to show its load dialog.
        boolean showLoadDialog = false;
        switch (type) {
            // The first load skips the network check. When offline, onCache shows the network
            // error view, whose retry calls loadData(0) again.
            case 0:
                showLoadDialog = true;
                pageNo = 1;
                break;
            case 1:
                // Without a network, this stops the spinner, shows a toast and returns before
                // pageNo changes, so nothing has to be rolled back.
                if (!AppUtil.isNetworkAvailable(context)) {
                    refresh_Layout.finishRefresh();
                    showToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                pageNo = 1;
                break;
            case 2:
                if (!AppUtil.isNetworkAvailable(context)) {
                    refresh_Layout.finishLoadMore();
                    showToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                // Incremented before the request; onFail and onError undo it. For example, if page
                // 3 fails, pageNo goes back to 2 and the next pull-up asks for 3 again.
                pageNo += 1;
                break;
            case 3:
                pageNo = 1;
                showProgress();
                break;
            // Any other type sends a request with pageNo unchanged. onSuccess then leaves items
            // alone, and finishRefreshState stops nothing.
            default:
                break;
        }
        HashMap<String, String> params = new HashMap<>();
        String url = UrlBuilder.buildUrl("api/v1/diarys");
        params.put("accesstoken", UserPrefs2.getStringPref(context, "user_accesstoken", ""));
        params.put("page", pageNo + "");
        params.put("limit", "20");
        // Id of the last entry currently held, or empty when there are none. It is read before
        // onSuccess clears items, so a refresh still sends the old last id together with page 1.
        params.put("t_id", AppUtil.isEmpty(items) ? "" : items.get(items.size() - 1).getId());//t_id用于上拉加载，最后一条帖子id
        params.put("supplier_ids", supplierId);//所属机构id
        RequestManager.request(ExperienceListFeed.class, activity, url, params, supplierId, showLoadDialog, TAG, new FeedCallback() {

            @Override
            public <T extends BaseFeed> boolean onCache(T feed) {
                ExperienceListFeed exFeed = (ExperienceListFeed) feed;
                if (exFeed != null && !AppUtil.isEmpty(exFeed.data)) {
                    items.clear();
                    items.addAll(exFeed.data);
                    adapter.notifyDataSetChanged();
                } else if (AppUtil.isNetworkAvailable(context)) {
                    showLoadingView();
                } else {
                    showNetError(v -> retryLoad(v));
                }
                return !AppUtil.isNetworkAvailable(context);
            }

            private void retryLoad(View v) {
                loadData(0);
            }

            @Override
            public <T extends BaseFeed> void onSuccess(T feed) {
                // Stops the indicator first so it ends even when the response is empty.
                finishRefreshState(type);
                ExperienceListFeed exFeed = (ExperienceListFeed) feed;
                // A missing or empty data list is replaced by an empty one, so the size check and
                // addAll below never see null.
                if (AppUtil.isEmpty(exFeed.data))
                    exFeed.data = new ArrayList<>();
                // Only a full page keeps pull-up enabled: 20 items allow another load-more, while
                // 13 disable it. This must stay in step with the limit of 20 sent in params.
                refresh_Layout.setCanLoadMore(exFeed.data.size() >= 20);
                // Types 1, 0 and 3 fall through from clear() into addAll, so they replace the
                // list, while type 2 only appends.
                switch (type) {
                    case 1:
                    case 0:
                    case 3:
                        items.clear();
                    case 2:
                        items.addAll(exFeed.data);
                        break;
                    default:
                        break;
                }
                adapter.notifyDataSetChanged();
                // With nothing to show, the list is hidden and ll_null appears with the text set
                // in initViews.
                if (AppUtil.isEmpty(items)) {
                    refresh_Layout.setVisibility(View.GONE);
                    ll_null.setVisibility(View.VISIBLE);
                } else {
                    refresh_Layout.setVisibility(View.VISIBLE);
                    ll_null.setVisibility(View.GONE);
                }
            }

            @Override
            public <T extends BaseFeed> void onFail(T feed) {
                finishRefreshState(type);
                // Only load-more moved pageNo forward, so only it is rolled back.
                if (type == 2) {
                    pageNo -= 1;
                }
            }

            @Override
            public void onError(VolleyError error) {
                finishRefreshState(type);
                // Same rollback as onFail, so that a network error also leaves pageNo on the last
                // page that loaded.
                if (type == 2) {
                    pageNo -= 1;
                }
            }
        });
    }

    /**
     * @param type
     * @用法：加载数据，停止刷新
     */
    private void finishRefreshState(int type) {
        // Each type ends the indicator its loadData branch started: spinners for 1 and 2, the
        // loading view for 0 and the progress dialog for 3.
        switch (type) {
            case 1:
                if (refresh_Layout == null) {
                    return;
                }
                refresh_Layout.finishRefresh();
                break;
            case 2:
                if (refresh_Layout == null) {
                    return;
                }
                refresh_Layout.finishLoadMore();
                break;
            case 0:
                hideLoadingView();
                break;
            case 3:
                dismissProgress();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onEventComming(HaoEvent event) {

    }

    @Override
    public void onResume() {
        super.onResume();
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
        // Cancels this screen's pending requests by TAG once it stops being visible.
        RequestManager.cancel(activity, TAG);
    }

    @Override
    protected View getLoadingTargetView() {
        return refresh_Layout;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }
}
