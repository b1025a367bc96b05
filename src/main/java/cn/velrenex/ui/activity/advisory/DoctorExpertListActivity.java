/*
 * Lists doctors for one speciality page by page. readExtras takes good_at_id; initData wires the
 * adapter, click and scroll listeners and loads page 1; loadData calls search_doctors with that id
 * as info. Three fields govern paging: loading blocks overlapping requests, page holds the last
 * page received, and hasMore stops paging after a short page.
 */
package cn.velrenex.ui.activity.advisory;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.ListView;

import cn.velrenex.R;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.dao.NewDoctorBean;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.DoctorListFeed;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.ui.adapter.DoctorListAdapter;
import cn.velrenex.util.AppUtil;
import cn.velrenex.commonhyb.UrlBuilder;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 专家列表：按擅长（good_at_id）分页列出医生，点击进入医生详情
 */
public class DoctorExpertListActivity extends BaseTSwipActivity {

    public static final String TAG = "DoctorExpertListActivity";
    public static final String EXTRA_GOOD_AT_ID = "good_at_id";
    public static final String EXTRA_OPTIONAL = "optional";
    public static final String EXTRA_BRAND_SIDS = "brand_sids";
    public static final String EXTRA_DEPT_SIDS = "dept_sids";
    private static final int LIMIT = 20;

    private ListView lv_main;

    private DoctorListAdapter adapter;
    private List<NewDoctorBean> doctors = new ArrayList<>();
    private String goodAtId = "";
    /**
     * Last page received successfully; the scroll listener asks for page + 1.
     */
    private int page = 1;
    /**
     * True while a request is in flight; onScroll fires many times at the bottom, and this flag
     * turns the repeats into no-ops.
     */
    private boolean loading;
    private boolean hasMore = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advisory_listview;
    }

    @Override
    protected void readExtras(Bundle bundle) {
        goodAtId = bundle.getString(EXTRA_GOOD_AT_ID, "");
    }

    @Override
    protected void initData() {
        lv_main = (ListView) findViewById(R.id.lv_main);
        setTitleText("专家列表");
        adapter = new DoctorListAdapter(this, doctors);
        lv_main.setAdapter(adapter);
        lv_main.setOnItemClickListener((parent, view, position, id) -> {
            // Ignores positions past the end of doctors.
            if (position < doctors.size()) {
                Intent intent = new Intent(this, YiShengXiangQingActivity.class);
                intent.putExtra(YiShengXiangQingActivity.EXTRA_DOCTOR_ID, doctors.get(position).doct_id);
                startActivity(intent);
            }
        });
        lv_main.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 滑到底时加载下一页
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadData(page + 1);
                }
            }
        });
        loadData(1);
    }

    private void loadData(final int pageNum) {
        // Page 1 is always allowed when idle, so a reload still works after hasMore went false.
        if (loading || (pageNum > 1 && !hasMore)) {
            return;
        }
        loading = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("page", pageNum + "");
        params.put("limit", LIMIT + "");
        params.put("location", "");
        params.put("hospital", "");
        params.put("info", goodAtId);
        RequestManager.request(DoctorListFeed.class, this, UrlBuilder.build("api/v1/doctor/search_doctors"), params, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                loading = false;
                DoctorListFeed feed = (DoctorListFeed) response;
                // page advances only on success, so a failed request is retried with the same
                // number on the next scroll.
                page = pageNum;
                // The old list stays on screen until page 1's replacement arrives.
                if (pageNum == 1) {
                    doctors.clear();
                }
                if (!AppUtil.isEmpty(feed.data)) {
                    doctors.addAll(feed.data);
                }
                // A full page of 20 means more may exist; 13 items or null data ends paging.
                hasMore = feed.data != null && feed.data.size() >= LIMIT;
                adapter.notifyDataSetChanged();
            }

            @Override
            public <T extends BaseFeed> void onFailure(T response) {
                loading = false;
                if (response != null && !TextUtils.isEmpty(response.msg)) {
                    showToast(response.msg);
                }
            }

            @Override
            public void onError(VolleyError error) {
                loading = false;
                showToast(getString(R.string.no_net_connet));
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        RequestManager.cancel(this, TAG);
        // Cleared because a cancelled request may never call back, and the flag would then block
        // every later loadData.
        loading = false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (doctors.isEmpty()) {
            // Reloads only when nothing is shown, e.g. when onStop cancelled the first request.
            loadData(1);
        }
    }
}
