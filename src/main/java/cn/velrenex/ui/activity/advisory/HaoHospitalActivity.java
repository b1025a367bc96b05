/*
 * Lists doctors from api/v1/doctor/search_doctors, filtered by the location, hospital and info
 * chosen in the title selector, twenty per page. Every load goes through loadDoctors with a type:
 * 0 on start, 1 on pull-down, 2 on pull-up and 3 when the filter changes. loadDoctors sets page
 * and sends a cached request, and its callbacks call stopLoading to close that type's indicator
 * before replacing or extending doctors. Depending on fromFlag, tapping a doctor either returns
 * that doctor to the caller or opens the doctor's detail screen.
 */
package cn.velrenex.ui.activity.advisory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.net.request.FeedCallback;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.RefreshListener;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.dao.NewDoctorBean;
import cn.velrenex.feed.DoctorListFeed;
import cn.velrenex.ui.adapter.DoctorListAdapter;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.view.layout.SelectTitleView;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HaoHospitalActivity extends BaseTSwipActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * The tag passed with each request in loadDoctors and used by onStop to cancel them.
     */
    public static final String pageTag = "HaoHospitalActivity";
    /**
     * These result extras are filled when the screen is used to pick a doctor (fromFlag 1).
     */
    public static String EXTRA_SELECT_ID="select_id";
    public static String EXTRA_SELECT_NAME="select_name";
    public static String EXTRA_FROM_FLAG="from_flag";

    @Bind(R.id.stv_title)
    SelectTitleView stv_title;
    @Bind(R.id.lv_yisheng)
    ListView lv_yisheng;
    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;
    @Bind(R.id.ll_null)
    LinearLayout ll_null;

    private DoctorListAdapter adapter;
    private List<NewDoctorBean> doctors = new ArrayList<NewDoctorBean>();
    /**
     * The page last requested. Load-more raises it before sending, and the failure and error
     * callbacks lower it only while it is above 1, so it never drops below 1.
     */
    private int page = 1;
    private int fromFlag=0;//0，来自正常点击。1,来自选择医生点击跳过来

    @Override
    protected void initIntentData(Bundle intentBundle) {
        // A missing extra defaults to 0, the ordinary browsing mode.
        fromFlag=intentBundle.getInt(EXTRA_FROM_FLAG,0);
    }

    @Override
    protected void initViews() {

        setTitleText("找医生");
        setRightButtonImage(R.drawable.ico_search_gray);

        stv_title.initData();

        stv_title.setCallBack(new SelectTitleView.SelectCallBack() {
            @Override
            public void selectCallBack() {
                // A filter change reloads from page 1 behind a loading view (type 3).
                loadDoctors(3);
            }

        });
        refresh_Layout.setLayoutRefreshListener(new RefreshListener() {

            @Override
            public void onRefreshComplete() {

            }

            @Override
            public void onRefresh() {

                loadDoctors(1);
            }

            @Override
            public void onLoadMoreComplete() {

            }

            @Override
            public void onLoadMore() {
                loadDoctors(2);
            }
        });
        adapter = new DoctorListAdapter(context, doctors);
        lv_yisheng.setAdapter(adapter);
        lv_yisheng.setOnItemClickListener((parent, view, position, id) -> openDoctor(parent, view, position, id));
        loadDoctors(0);
        // 统计
        StatisticsUtil.track(context, "doctor_list", "view", "", "", "");
    }
    private void openDoctor(AdapterView parent, View view, int position, long id) {
        // In picking mode, a tap within bounds sets RESULT_OK with the doctor's id and name and
        // finishes, so the detail screen is not opened.
        if(fromFlag==1&&!AppUtil.isEmpty(doctors)&&position<doctors.size()){
            //来自于选择
            NewDoctorBean d=doctors.get(position);
            Intent intent = new Intent();
            intent.putExtra(EXTRA_SELECT_ID, d.doct_id);
            intent.putExtra(EXTRA_SELECT_NAME, d.doct_name);
            setResult(RESULT_OK, intent);
            finish();
            return;

        }
        // Otherwise, a tap within bounds on a non-null doctor opens its detail screen by doct_id.
        // Taps outside the list's range do nothing.
        if (!AppUtil.isEmpty(doctors) && position < doctors.size()) {
            NewDoctorBean d = doctors.get(position);
            if(d!=null){
                Intent intent = new Intent(context, YiShengXiangQingActivity.class);
                intent.putExtra(YiShengXiangQingActivity.EXTRA_DOCTOR_ID,d.doct_id);
                startActivity(intent);
            }
        }


    }
    @Override
    protected int getLayoutId() {
        return R.layout.hospital_list_layout;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return refresh_Layout;
    }

    @Override
    protected void onEventComming(HaoEvent event) {

    }
    @OnClick(R.id.right_btn)
    public void onViewClick(View v){
        if(v.getId()==R.id.right_btn){
            Intent i=new Intent(context, HosSeaActivity.class);
            i.putExtra("search_tag", 1);
            startActivity(i);
        }
    }
    @Override
    public void onRefresh() {

    }

    /**
     * Only types 1 and 2 check the network first. Types 0 and 3 send the request regardless, and
     * onCacheLoaded shows the offline state when there is no cached data.
     */
    private void loadDoctors(final int type) {
        String url = UrlBuilder.build("api/v1/doctor/search_doctors");
        // The access token comes from preferences, or an empty string when none is stored.
        String accesstoken = UserPrefs2.getStringPref(context, "user_accesstoken", "");
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("accesstoken", accesstoken);
        boolean isOpenDialog = false;
        switch (type) {
            case 1:
                if (!AppUtil.isNetworkAvailable(context)) {
                    refresh_Layout.finishRefresh();
                    showToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                this.page = 1;
                break;
            case 2:

                if (!AppUtil.isNetworkAvailable(context)) {
                    refresh_Layout.finishLoadMore();
                    showToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                // Example: after the first page, page is 1. A pull-up sends page=2, and if that
                // fails the callbacks set page back to 1, so the next pull-up asks for 2 again.
                this.page = this.page + 1;
                break;
            case 0:
                this.page = 1;
                // Only the first load asks requestWithCache to open its dialog. Type 3 shows its
                // own loading view instead.
                isOpenDialog = true;
                break;
            case 3:// 点击筛选项
                this.page = 1;
                showLoading();
                break;
        }
        params.put("page", this.page + "");
        params.put("limit", 20 + "");
        // The filters are read from the title view when each request is built, so every type sends
        // the current selection.
        params.put("location", stv_title.getAddress());
        params.put("hospital", stv_title.getHospital());
        params.put("info", stv_title.getAccomplished());
        RequestManager.requestWithCache(DoctorListFeed.class, activity, url, params, "",
                isOpenDialog, pageTag, new FeedCallback() {

                    @Override
                    public <T extends BaseFeed> boolean onCacheLoaded(T resultdata) {
                        DoctorListFeed l = (DoctorListFeed) resultdata;
                        if (l != null && (!AppUtil.isEmpty(l.data))) {
                            doctors.clear();
                            doctors.addAll(l.data);
                            adapter.notifyDataSetChanged();
                        } else {
                            if (AppUtil.isNetworkAvailable(context)) {
                                showNetError();
                            } else {
                                showNoNetView(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View arg0) {
                                        loadDoctors(0);
                                    }
                                });

                            }

                        }
                        // Returns true only when the device is offline.
                        return !AppUtil.isNetworkAvailable(context);
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T resultdata) {
                        // Undoes the increment made for a load-more, so the same page is requested
                        // next time.
                        if (type == 2 && page > 1) {
                            page = page - 1;
                        }
                        stopLoading(type);
                    }

                    @Override
                    public <T extends BaseFeed> void onSuccess(T resultdata) {
                        stopLoading(type);
                        DoctorListFeed l = (DoctorListFeed) resultdata;
                        if (AppUtil.isEmpty(l.data)) {
                            l.data = new ArrayList<NewDoctorBean>();
                        }
                        // Load-more stays enabled only while a response brings a full page of 20
                        // or more.
                        refresh_Layout.setCanLoadMore(l.data.size() >= 20);
                        // Types 0, 1 and 3 clear the list and fall through to append, so they
                        // replace it. Type 2 only appends.
                        switch (type) {
                            case 0:// 第一次加载
                            case 1://下拉刷新
                            case 3:
                                doctors.clear();
                            case 2://上拉加载
                                doctors.addAll(l.data);
                                break;
                        }
                        adapter.notifyDataSetChanged();
                        // After a filter change the list jumps back to its first row.
                        if (type == 3) {
                            lv_yisheng.setSelection(0);
                        }

                        // With no doctors at all, the refresh layout is hidden and ll_null is
                        // shown in its place. Otherwise the reverse.
                        if (AppUtil.isEmpty(doctors)) {
                            refresh_Layout.setVisibility(View.GONE);
                            ll_null.setVisibility(View.VISIBLE);
                        } else {
                            refresh_Layout.setVisibility(View.VISIBLE);
                            ll_null.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        if (type == 2 && page > 1) {
                            page = page - 1;
                        }
                        stopLoading(type);
                    }
                });
    }

    /**
     * Closes what each type opened: hideLoading for 0, the pull indicators for 1 and 2, and
     * dismissLoading for 3 to pair with showLoading. The null checks cover callbacks that arrive
     * after the views are unbound.
     */
    private void stopLoading(int type) {
        switch (type) {
            case 0:
                hideLoading();
                break;
            case 1:
                if (null == refresh_Layout) {
                    return;
                }
                refresh_Layout.finishRefresh();
                break;
            case 2:
                if (null == refresh_Layout) {
                    return;
                }
                refresh_Layout.finishLoadMore();
                break;
            case 3:
                dismissLoading();
                break;
        }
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

    // 停止时取消本页请求
    @Override
    protected void onStop() {
        super.onStop();
        // pageTag matches the tag that every loadDoctors request is sent with.
        RequestManager.cancelRequests(activity, pageTag);
    }

}
