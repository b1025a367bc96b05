/*
 * Shows a paged list of doctors for either the surgery or the face-to-face service. The service is
 * chosen by the input_type extra and filtered by location, title and hospital from
 * SelectTitleView. readExtras fixes inputType, and initData uses it to set the title and
 * serviceType, wires the adapter and listeners, and starts loadData(0). loadData's type code sets
 * the page number and loading UI and travels with the request to DoctorListCallback;
 * updateRefreshState maps the same codes to the indicator that must be closed.
 */
package cn.velrenex.ui.activity.advisory;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.dao.NewDoctorBean;
import cn.velrenex.feed.DoctorListFeed;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.ui.adapter.MingYiShouShuAdapter;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.util.UrlUtils;
import cn.velrenex.util.http.HttpRequest;
import cn.velrenex.view.layout.SelectTitleView;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MingYiShouShuActivity extends BaseTSwipActivity {

    /**
     * Bundle key for the service kind; "doc_face" selects face-to-face, and a missing or empty
     * value falls back to "doc_surgery".
     */
    public static final String INPUT_TYPE = "input_type";
    @Bind(R.id.stv_title)
    SelectTitleView stv_title;
    @Bind(R.id.lv_ShouShu)
    ListView lv_ShouShu;
    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;
    @Bind(R.id.ll_null)
    LinearLayout ll_null;
    MingYiShouShuAdapter adapter;
    private int pageNumber = 1;
    List<NewDoctorBean> doctors = new ArrayList<>();
    /**
     * Sent as the "service" request parameter and also passed to HttpRequest as the request's tag.
     */
    private String inputType = "doc_surgery";
    /**
     * initData changes this to "18" for doc_face and otherwise keeps "17".
     */
    String serviceType = "17";

    @OnClick({R.id.right_btn2})
    public void viewOnClick(View view) {
        switch (view.getId()) {
            case R.id.right_btn2:
                // Opens the service description page in BaseH5Activity, passing its address
                // through EXTRA_URL.
                Intent intent = new Intent(context, BaseH5Activity.class);
                intent.putExtra(BaseH5Activity.EXTRA_URL, "http://service.example/info/surgery.html");
                context.startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mingyishoushu;
    }

    @Override
    protected void initData() {
        // inputType is either the default or the value readExtras stored from the bundle.
        if ("doc_face".equals(inputType)) {
            setTitleText("名医面诊");
            serviceType = "18";
        } else {
            setTitleText("名医手术");
        }
        setRightText("服务说明");
        showRightButton();
        stv_title.setCallBack(new SelectTitleCallback(this));
        adapter = new MingYiShouShuAdapter(context, doctors);
        lv_ShouShu.setAdapter(adapter);
        lv_ShouShu.setOnItemClickListener(new ItemClickListener(this));
        refresh_Layout.setLayoutRefreshListener(new LayoutRefreshListener(this));
        loadData(0);
    }

    /**
     * 获取列表数据
     *
     * @param type 0表示初始化加载，1表示下拉刷新，2表示加载更多，3表示显示加载框后加载
     */
    void loadData(int type) {
        // Only type 0 keeps this true, so only the first load asks HttpRequest for its dialog.
        // Type 3 shows its own loading view and falls through to default, which turns the dialog
        // off. Unknown codes also reach default, leaving the page number unchanged.
        boolean showDialog = true;
        switch (type) {
            case 0:
                pageNumber = 1;
                break;
            case 1:
                // Offline refresh closes the spinner, shows a toast and sends nothing, leaving
                // pageNumber as it was.
                if (!CommonUtils.isNetworkConnected(context)) {
                    refresh_Layout.finishRefresh();
                    showToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                pageNumber = 1;
                showDialog = false;
                break;
            case 2:
                if (!CommonUtils.isNetworkConnected(context)) {
                    refresh_Layout.finishLoadMore();
                    showToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                // Example: after pages 1 to 3 have loaded, a load-more asks for page 4.
                pageNumber += 1;
                showDialog = false;
                break;
            case 3:
                pageNumber = 1;
                showLoading();
                // 继续执行 default
            default:
                showDialog = false;
                break;
        }
        // The filters are read from the title view on every request, so changing them and
        // reloading with type 0 or 3 starts again from page 1 with 20 rows per page.
        String url = UrlUtils.getUrl(context, "api/new/doctor/services");
        HashMap<String, String> params = new HashMap<>();
        params.put("page", pageNumber + "");
        params.put("limit", "20");
        params.put("service", inputType);
        params.put("location", stv_title.getAddress());
        params.put("info", stv_title.getAccomplished());
        params.put("hospital", stv_title.getHospital());
        HttpRequest.request(DoctorListFeed.class, context, url, params, inputType, showDialog, new DoctorListCallback(this, type));
    }

    /**
     * Closes the UI opened by loadData for the same type code; codes other than 0 to 3 change
     * nothing.
     */
    void updateRefreshState(int type) {
        switch (type) {
            case 0:
                showContent();
                break;
            case 1:
                refresh_Layout.finishRefresh();
                break;
            case 2:
                refresh_Layout.finishLoadMore();
                break;
            case 3:
                hideLoading();
                break;
        }
    }

    @Override
    protected void readExtras(Bundle bundle) {
        // A missing key or an empty value falls back to "doc_surgery".
        inputType = bundle.getString(INPUT_TYPE);
        if (TextUtils.isEmpty(inputType)) {
            inputType = "doc_surgery";
        }
    }

    @Override
    protected void onHaoEvent(HaoEvent hyEvent) {
    }

    @Override
    protected boolean isTitleBarVisible() {
        return false;
    }

    /**
     * Returns a ButterKnife-bound field, which stays null until binding has run.
     */
    @Override
    protected View getContentView() {
        return refresh_Layout;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getTransitionMode() {
        return null;
    }

    @Override
    protected boolean isTranslucent() {
        return false;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // These analytics calls come in pairs: onResume here and onPause in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
