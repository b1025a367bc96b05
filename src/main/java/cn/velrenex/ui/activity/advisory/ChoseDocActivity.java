/*
 * Shows a pull-to-refresh, paged list of doctors filtered by the area and hospital passed in, and
 * returns the tapped doctor's id and name as the activity result. initViews wires the refresh
 * listener and adapter, then starts the first load. Every load goes through loadDoctors, which
 * sets the page by operation type and sends one search request. Its reply is merged into the
 * doctors list the adapter draws from. finishRefreshing closes whatever indicator that operation
 * opened, and onStop cancels pending requests sent under TAG.
 */
package cn.velrenex.ui.activity.advisory;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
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
import cn.velrenex.dao.NewDoctorBean;
import cn.velrenex.feed.DoctorListFeed;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.UserPrefs2;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择医生
 */
public class ChoseDocActivity extends BaseTSwipActivity {
    public static final String TAG = "ChoseDocActivity";

    /**
     * These keys are shared with the calling screen: the id also arrives as input to mark the
     * current choice, and the id and name go back in the result.
     */
    public static final String EXTRA_DOCTOR_NAME = "chaose_doct_name";
    public static final String EXTRA_DOCTOR_ID = "chaose_doct_id";
    public static final String EXTRA_ADDRESS = "chaose_address";
    public static final String EXTRA_HOSPITAL = "chaose_hospital";

    @Bind(R.id.lv_main)
    ListView lv_main;
    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;

    private UniversalAdapter doctorAdapter;
    /**
     * The next page to request, one-based. It is reset to 1 by full loads and bumped by load-more.
     */
    private int page = 1;

    private String location = "";  // 地区
    private String hospital = "";  // 医院
    /**
     * An empty or null value marks no row as selected, because bindDoctor tests it with
     * TextUtils.isEmpty first.
     */
    private String selectedDoctorId = "";  // 已选中的医生id

    private List<NewDoctorBean> doctors = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.layout_only_list_refresh;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initViews() {
        setTitleText("选择医生");
        refresh_Layout.setLayoutRefreshListener(new RefreshListener() {
            @Override
            public void onRefreshComplete() {
            }

            @Override
            public void onLoadMoreComplete() {
            }

            @Override
            public void onRefresh() {
                // A pull-down restarts from page 1 and replaces the list, while load-more appends
                // the next page.
                loadDoctors(1);
            }

            @Override
            public void onLoadMore() {
                loadDoctors(2);
            }
        });

        // The rows come from the same doctors list that loadDoctors clears and fills, so
        // notifyDataSetChanged after each change is what redraws them.
        doctorAdapter = new UniversalAdapter(context, doctors, R.layout.item_chose_doctor_list) {
            @Override
            public void convert(ViewHolder holder, Object item, int position) {
                bindDoctor(holder, (NewDoctorBean) item, position);
            }
            public void bindDoctor(ViewHolder holder, NewDoctorBean doctor, int position) {
                // Only the row whose id equals the id passed in gets the selected icon; every
                // other row, and every row when no id was passed, gets the other icon.
                if (!TextUtils.isEmpty(selectedDoctorId) && TextUtils.equals(doctor.doct_id, selectedDoctorId)) {
                    holder.setImageResource(R.id.iv_select_tag, R.drawable.icon_select_pay);
                } else {
                    holder.setImageResource(R.id.iv_select_tag, R.drawable.icon_jieguo);
                }
                holder.setText(R.id.doctor_name_text, doctor.doct_name);
                holder.setText(R.id.doctor_positional_text, doctor.doct_pro);
                holder.setText(R.id.doctor_expert, doctor.doct_info);
                holder.setText(R.id.doctor_technical, doctor.doct_hospital);
                if (!TextUtils.isEmpty(doctor.doct_avatar)) {
                    holder.setImageUrl(R.id.doctor_icon, doctor.doct_avatar);
                } else {
                    // A null URL is passed explicitly so a recycled row does not keep showing the
                    // previous doctor's avatar.
                    holder.setImageUrl(R.id.doctor_icon, null);
                }
            }
        };
        lv_main.setOnItemClickListener((parent, view, position, id) -> returnSelectedDoctor(parent, view, position, id));
        lv_main.setAdapter(doctorAdapter);
        // Op 0 shows the full-screen loading view rather than a pull spinner.
        loadDoctors(0);
    }

    private void returnSelectedDoctor(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();// 任意穿值回选择的页面
        // The click position is used directly as an index into doctors, so the list must still
        // match the rows shown. Only id and name are returned.
        intent.putExtra(EXTRA_DOCTOR_ID, doctors.get(position).doct_id);
        intent.putExtra(EXTRA_DOCTOR_NAME, doctors.get(position).doct_name);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        selectedDoctorId = extras.getString(EXTRA_DOCTOR_ID);
        location = extras.getString(EXTRA_ADDRESS);
        hospital = extras.getString(EXTRA_HOSPITAL);
    }

    @Override
    protected View getLoadingTargetView() {
        return refresh_Layout;
    }

    @Override
    protected void onEventComming(HaoEvent event) {
    }

    /**
     * 0: 首次加载, 1: 下拉刷新, 2: 加载更多, 3: 重新加载
     */
    private void loadDoctors(int opertype) {
        // Only the first load asks RequestManager to show its own loading indicator.
        boolean isShowLoading = false;
        switch (opertype) {
            case 0:
                showLoading();
                isShowLoading = true;
                page = 1;
                break;
            case 1:
                // Without a network, the refresh is closed at once and no request is sent, so page
                // keeps its value.
                if (!AppUtil.isNetworkAvailable(context)) {
                    refresh_Layout.finishRefresh();
                    showToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                page = 1;
                break;
            case 2:
                if (!AppUtil.isNetworkAvailable(context)) {
                    refresh_Layout.finishLoadMore();
                    showToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                // Bumped before the request. onFail and onError undo this so a retry asks for the
                // same page.
                page++;
                break;
            case 3:
                page = 1;
                showNoNetwork();
                break;
        }
        final int operType = opertype;
        String url = UrlBuilder.buildUrl("api/v1/doctor/search_doctors");
        HashMap<String, String> params = new HashMap<>();
        // The token comes from stored preferences and defaults to an empty string when absent.
        params.put("accesstoken", UserPrefs2.getStringPref(context, "user_accesstoken", ""));
        params.put("page", page + "");
        // The page size of 20 must match the threshold in onSuccess that decides whether more
        // pages exist.
        params.put("limit", 20 + "");
        params.put("location", location);
        params.put("hospital", hospital);
        params.put("info", "");

        RequestManager.request(DoctorListFeed.class, requestContext, url, params, "", isShowLoading, TAG, new FeedCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T baseFeed) {
                finishRefreshing(operType);

                DoctorListFeed feed = (DoctorListFeed) baseFeed;
                if (AppUtil.isEmpty(feed.data)) {
                    feed.data = new ArrayList<>();
                }
                // A page shorter than the 20-row limit is treated as the last one. For example, 13
                // rows disable load-more, while exactly 20 keep it on even if the next page turns
                // out empty.
                refresh_Layout.setCanLoadMore(feed.data.size() >= 20);
                // Cases 0, 1 and 3 have no break: they clear the list, then fall through to the
                // addAll of case 2. So full loads replace the rows and load-more appends them.
                switch (operType) {
                    case 0:
                    case 1:
                    case 3:
                        doctors.clear();
                    case 2:
                        doctors.addAll(feed.data);
                        break;
                }
                doctorAdapter.notifyDataSetChanged();
                // The empty view is decided on the whole accumulated list, not on this page, so an
                // empty extra page keeps existing rows.
                if (AppUtil.isEmpty(doctors)) {
                    refresh_Layout.showEmpty("没有数据", null);
                } else {
                    refresh_Layout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public <T extends BaseFeed> void onFail(T baseFeed) {
                finishRefreshing(operType);
                if (operType == 2) {
                    // Rolls back the earlier increment. For example, page 3 fails, page goes back
                    // to 2, and the next load-more requests 3 again.
                    page--;
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                finishRefreshing(operType);
                if (operType == 2) {
                    page--;
                }
            }

            @Override
            public <T extends BaseFeed> boolean onCache(T baseFeed) {
                // Cached rows replace the list outright whatever the operation type. With no
                // cache, the screen shows loading if online, or an error view whose retry starts a
                // fresh first load.
                DoctorListFeed feed = (DoctorListFeed) baseFeed;
                if (feed != null && !AppUtil.isEmpty(feed.data)) {
                    doctors.clear();
                    doctors.addAll(feed.data);
                    doctorAdapter.notifyDataSetChanged();
                } else {
                    if (AppUtil.isNetworkAvailable(context)) {
                        showLoading();
                    } else {
                        showNetError(v -> loadDoctors(0));
                    }
                }
                // Returns true only when no network is available at the moment of the check.
                return !AppUtil.isNetworkAvailable(context);
            }
        });
    }

    /**
     * Each case closes the indicator its matching case in loadDoctors opened: loading view, pull
     * spinner, load-more footer, or no-network view.
     */
    private void finishRefreshing(int operType) {
        switch (operType) {
            case 0:
                hideLoading();
                break;
            case 1:
                // The binder's unbind can null this field before a late callback arrives, so it is
                // checked before use.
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
            case 3:
                hideNoNetwork();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops requests still pending under this screen's TAG once it stops, so their callbacks
        // no longer update this list.
        RequestManager.cancelRequests(requestContext, TAG);
    }

}
