/*
 * Shows a paged list of doctors for one hospital, whose id and name arrive as intent extras.
 * initData reads the extras, sets the title, refresh listener and list adapter, then requests the
 * first page. loadDoctors posts the hospital, paging values and token to the doctor search
 * endpoint and passes the reply, together with the load type, to DoctorLoadCallback. The adapter
 * wraps the doctors list field.
 */
package cn.velrenex.ui.activity.group;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.dao.NewDoctorBean;
import cn.velrenex.feed.DoctorListFeed;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.ui.adapter.DoctorListAdapter;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.util.UrlUtils;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.http.HttpRequest;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类描述：医院医生列表界面
 */
public class KeZiXunYiShengActivity extends BaseTSwipActivity {
    DoctorListAdapter adapter;
    @Bind(R.id.lv_yisheng)
    ListView lv_yisheng;
    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;

    List<NewDoctorBean> doctors = new ArrayList<>();
    private String hospitalId="";
    private String hospitalName="";

    /**
     * Paging state sent with every request; the first load asks for page=1 with limit=20 rows.
     */
    int page = 1;
    int limit = 20;
    /**
     * Intent extra keys under which callers pass the hospital id and the hospital name.
     */
    public static  String EXTRA_HOSPITAL="HOSPITAL";
    public static String EXTRA_TITLE="TITLE";
    Activity  activity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kezixunyisheng;
    }

    @Override
    protected void onPreCreate(Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
        activity = this;
        // The extras are read before doInitViews because the title is set from hospitalName.
        hospitalId = getIntent().getStringExtra(EXTRA_HOSPITAL);
        hospitalName = getIntent().getStringExtra(EXTRA_TITLE);
        doInitViews();
        // -1 marks the first load, the only case in loadDoctors that shows the loading view.
        loadDoctors(-1);
    }

    void loadDoctors(int type) {
        // When offline, no request is made: an error view offers a retry through RetryLoadTask,
        // and finishAll stops any running refresh or load-more indicator so a pull does not stay
        // stuck.
        if (!CommonUtils.isNetworkConnected(activity)) {
            showNetworkError(new RetryLoadTask(this));
            refresh_Layout.finishAll();
            return;
        }
        if (type == -1) {
            showLoading();
        }
        // All values go as strings, so page and limit are turned into text such as "1" and "20";
        // the token falls back to "" when none is stored.
        HashMap<String , String> params = new HashMap<String , String>();
        String accesstoken = UserPrefs.getString(activity, "user_accesstoken", "");
        params.put("accesstoken", accesstoken);
        params.put("page", page + "");
        params.put("limit", limit + "");
        params.put("hospital_id",hospitalId);
        // is_recomm is always sent as "2" from this screen.
        params.put("is_recomm","2");
        params.put("hospital",hospitalName);

        // The reply is parsed as a DoctorListFeed, and the callback receives type so it can tell
        // how this load was started.
        HttpRequest.request(DoctorListFeed.class,
                activity,
                UrlUtils.getUrl(KeZiXunYiShengActivity.this, "api/v1/doctor/search_doctors"),
                params,
                new DoctorLoadCallback( this,  type));
    }

    private void doInitViews() {
        setTitleText(hospitalName);
        // Load-more is enabled so the refresh layout can ask for further pages through
        // RefreshListener.
        refresh_Layout.setCanLoadMore(true);
        refresh_Layout.setLayoutRefreshListener(new RefreshListener(this));

        // The adapter is built over the doctors list field itself, not over a copy of it.
        adapter = new DoctorListAdapter(this, doctors);
        lv_yisheng.setAdapter(adapter);
        lv_yisheng.setOnItemClickListener(new DoctorItemClickListener(this));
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
    protected void onEvent(HaoEvent event) {

    }

    @Override
    protected boolean isTranslucent() {
        return false;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getTransitionMode() {
        return null;
    }

    /**
     * The base activity gets the refresh layout as this screen's refresh view.
     */
    @Override
    protected View getRefreshView() {
        return refresh_Layout;
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return false;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }
}
