/*
 * Shows the user's reminder list from the alarm_list API in a RecyclerView with pull-to-refresh
 * and load-more. From the list the user can open, add or delete reminders. loadData is the single
 * fetch path, keyed by loadType: 0 for the full-screen load on every onResume, 1 for pull refresh
 * and 2 for load more. The canLoad flag lets only one request run at a time, and currentPage
 * carries the paging position between calls. A long press posts a delete, switches off matching
 * local AlarmDB rows and then reloads the list.
 */
package cn.velrenex.ui.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.http.client.ContextApiCallback;
import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.common.net.http.HttpClient;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.RefreshListener;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.commonhyb.ApiUrl;
import cn.velrenex.dao.TiXingBean;
import cn.velrenex.dao.db.AlarmDB;
import cn.velrenex.feed.AlarmListFeed;
import cn.velrenex.ui.activity.web.TianJiaTiXingWebActivity;
import cn.velrenex.util.AlarmDbHelper;
import cn.velrenex.util.AppPrefs;
import cn.velrenex.util.CommonUtil;
import cn.velrenex.view.dialog.LongClickDialog;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 待办事项列表页
 */
public class AlarmListActivity extends BaseTSwipActivity {

    @Bind(R.id.rv_main)
    RecyclerView rv_main;

    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;

    @Bind(R.id.transition_add)
    ImageButton transition_add;

    private BaseQuickAdapter adapter;

    /**
     * Types 0 and 1 reset this to 1 before requesting, and each success adds one. Type 2 sends it
     * unchanged.
     */
    private int currentPage = 0;
    /**
     * Sent as the request limit. The end-of-list check after a successful load compares with the
     * literal 20, not with this field.
     */
    private int pageSize = 20;
    /**
     * Any loadData call made while this is false is dropped silently; for example, a pull refresh
     * during a load more does nothing. Every early return and both callbacks set it back to true.
     */
    private boolean canLoad = true;

    /**
     * Held in a field so the confirm callback can dismiss it. It is replaced on each long press.
     */
    private LongClickDialog deleteDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alarm_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        setTitleText("待办事项");

        adapter = new BaseQuickAdapter<TiXingBean, BaseViewHolder>(R.layout.item_tixing, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder holder, TiXingBean item) {

                holder.setText(R.id.tv_title, item.getOpt_name())
                        .setText(R.id.tv_date, item.getAlert_val())
                        .setText(R.id.tv_time, item.getOpt_date());
            }
        };
        rv_main.setAdapter(adapter);
        rv_main.setLayoutManager(new LinearLayoutManager(context));
        // The footer is inflated against the list's parent only for layout parameters, and is
        // attached by the adapter instead.
        adapter.addFooterView(LayoutInflater.from(context).inflate(R.layout.hybrefresh_foot_loading, (ViewGroup) rv_main.getParent(), false));

        /*--------------- 刷新事件 加载更多 开始-- -------------*/

        //设置刷新事件
        refresh_Layout.setLayoutRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                loadData(1);
            }
        });

        // 设置加载监听
        adapter.setOnLoadMoreListener(this::loadMore);

        rv_main.addOnItemTouchListener(new com.chad.library.adapter.base.listener.SimpleClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }

            @Override
            public void onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {

                deleteDialog = new LongClickDialog(AlarmListActivity.this.context, "删除该提醒", new LongClickDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {

                        // The item is looked up by position when the user confirms, not when the
                        // dialog opens.
                        TiXingBean item = (TiXingBean) adapter.getItem(position);

                        if (item != null) {
                            // If the item has no id, no request is sent and the dialog stays open.
                            if (!TextUtils.isEmpty(item.get_id())) {
                                deleteAlarm(item.get_id());
                                deleteDialog.dismiss();
                            }
                        }

                    }
                });

                deleteDialog.show();
            }

            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                TiXingBean item = (TiXingBean) adapter.getItem(i);

                if (item != null) {
                    if (!TextUtils.isEmpty(item.get_id())) {
                        String userId = AppPrefs.getString(AlarmListActivity.this.context, "user_id", "");

                        Intent intent = new Intent(AlarmListActivity.this.context, TianJiaTiXingWebActivity.class);
                        // Same page as the add button but with the reminder id appended, so it
                        // opens that reminder rather than a blank form.
                        intent.putExtra(TianJiaTiXingWebActivity.EXTRA_URL, "http://alerts.example/app/alerts?user_id=" + userId + "&id=" + item.get_id());
                        AlarmListActivity.this.startActivity(intent);
                    }
                }
            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }
        });
    }

    final void loadMore() {
        loadData(2);
    }

    // 删除提醒
    private void deleteAlarm(final String alarmId) {
        // When CommonUtil.isLoggedIn returns false, nothing is sent and no message is shown.
        if(CommonUtil.isLoggedIn(context)) {

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("accesstoken", AppPrefs.getString(context, "user_accesstoken", ""));
            params.put("user_id", AppPrefs.getString(context, "user_id", ""));
            params.put("_id", alarmId);

            HttpClient.post(BaseFeed.class, context, ApiUrl.build("api/v1/user/alert/delete"), params, new HttpCallback() {
                @Override
                public <T extends BaseFeed> void onSuccess(T feed) {
                    showToast("删除成功");


                    // After the server delete succeeds, local AlarmDB rows with the same alarm_id
                    // are kept but saved as closed through AlarmDbHelper.
                    List<AlarmDB> alarmDBList = DataSupport.where("alarm_id = ?", alarmId).find(AlarmDB.class);

                    if (ListUtil.isNotEmpty(alarmDBList)) {
                        for (int i = 0; i < alarmDBList.size(); i++) {

                            AlarmDB alarmDB = alarmDBList.get(i);

                            alarmDB.setOpen(false);
                            new AlarmDbHelper(AlarmListActivity.this.context).save(alarmDB);
                        }
                    }

                    // Reloads from page 1. If another request is still running, canLoad causes
                    // this reload to be dropped.
                    loadData(1);
                }

                @Override
                public <T extends BaseFeed> void onFailure(T feed) {
                    if (feed != null && !TextUtils.isEmpty(feed.msg))
                        showToast(feed.msg);
                    else
                        showToast("删除失败");
                }

                @Override
                public void onError(VolleyError error) {
                    showToast("删除失败");
                }
            });
        }
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on each return to the screen, for example after the add page closes, so changes
        // made there show up.
        loadData(0);
    }

    private void loadData(final int loadType) {
        if (canLoad) {
            canLoad = false;
            switch (loadType) {
                case 0:
                    // With no network, the no-net view is shown and its reload button retries
                    // loadData with type 0.
                    if (!NetworkUtil.isNetworkAvailable(context)) {
                        canLoad = true;
                        refresh_Layout.showNoNet(this::onReloadClick);
                        return;
                    } else {
                        currentPage = 1;
                        // The full-screen loading view is hidden again in updateRefreshState for
                        // type 0.
                        refresh_Layout.showLoad();
                    }
                    break;
                case 1:
                    if (!NetworkUtil.isNetworkAvailable(context)) {
                        canLoad = true;
                        refresh_Layout.finishRefresh();
                        showToast(resources.getString(R.string.no_net_connet));
                        return;
                    } else
                        currentPage = 1;
                    break;
                case 2:
                    // Load more keeps currentPage, so it fetches the page after the last
                    // successful one.
                    if (!NetworkUtil.isNetworkAvailable(context)) {
                        canLoad = true;
                        refresh_Layout.finishLoadMore();
                        showToast(resources.getString(R.string.no_net_connet));
                        return;
                    }
                    break;
                default:
                    break;
            }

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("accesstoken", AppPrefs.getString(context, "user_accesstoken", ""));
            params.put("page", "" + currentPage);
            params.put("limit", "" + pageSize);

            HttpClient.get(AlarmListFeed.class, ApiUrl.build("api/v1/user/alarm_list"), params, new ContextApiCallback(context) {
                @Override
                public <T extends BaseFeed> void onSuccess(T feed) {
                    canLoad = true;
                    AlarmListFeed realFeed = ((AlarmListFeed) feed);

                    // Example: a refresh requests page 1 and, on success, sets the counter to 2,
                    // so the next load more asks for page 2. A failure leaves the counter
                    // unchanged, so a retry asks for the same page again.
                    currentPage++;

                    updateRefreshState(loadType);

                    // A missing or empty list is replaced with an empty one, so the adapter calls
                    // and the size check below never get null.
                    if (ListUtil.isEmpty(realFeed.data))
                        realFeed.data = new ArrayList<TiXingBean>();

                    switch (loadType) {
                        case 0:
                        case 1:
                            adapter.setNewData(realFeed.data);
                            break;
                        case 2:
                            adapter.addData(realFeed.data);
                            break;
                        default:
                            break;
                    }

                    // A short page ends load-more. A full last page of exactly 20 items leads to
                    // one more request, which returns 0 items and then ends it.
                    if (realFeed.data.size() < 20) {
                        adapter.loadComplete();
                    }

                    // The empty view depends on the whole adapter, not on this page, and its click
                    // handler does nothing.
                    if (ListUtil.isEmpty(adapter.getData())) {
                        if (refresh_Layout != null)
                            refresh_Layout.showEmpty("您还没有添加过提醒!", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                    }
                }

                @Override
                public <T extends BaseFeed> boolean onFailure(T feed, boolean noNetError) {
                    canLoad = true;
                    updateRefreshState(loadType);

                    switch (loadType) {
                        case 0:
                            if (refresh_Layout != null)
                                refresh_Layout.showEmpty("出错咯。。。点击刷新试试？", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadData(loadType);
                                    }
                                });
                            break;
                        case 1:
                        case 2:
                            if (loadType == 2)
                                adapter.loadMoreFail();
                            // Refresh and load more toast, preferring the server message when
                            // one is present.
                            if (noNetError || feed == null || TextUtils.isEmpty(feed.msg))
                                showToast("获取数据失败");
                            else
                                showToast(feed.msg);
                            break;
                        default:
                            break;
                    }

                    return true;
                }
            });
        }
    }

    private void onReloadClick(View view) {
        loadData(0);
    }

    /**
     * Type 2 falls through to default. Load-more state is ended through the adapter calls in the
     * callbacks instead.
     */
    private void updateRefreshState(int loadType) {
        if (refresh_Layout != null) {
            switch (loadType) {
                case 0:
                    refresh_Layout.hideLoad();
                    break;
                case 1:
                    refresh_Layout.finishRefresh();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    @OnClick({
            R.id.transition_add
    })
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.transition_add:

                String userId = AppPrefs.getString(context, "user_id", "");

                Intent intent = new Intent(context, TianJiaTiXingWebActivity.class);
                // Without an id, the page opens to add a new reminder for this user.
                intent.putExtra(TianJiaTiXingWebActivity.EXTRA_URL, "http://alerts.example/app/alerts?user_id=" + userId);

                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected View getHeaderView() {
        return null;
    }
}
