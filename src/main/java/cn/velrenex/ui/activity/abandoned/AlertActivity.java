/*
 * Lists the user's reminders in a RecyclerView filled from the alert_list endpoint. Setup finds
 * the views, shows the add button and picks the empty-state text depending on whether
 * UserPrefs.getStatus returns 4, attaches AlertAdapter to the alerts list and a refresh listener,
 * and then makes the first load. loadAlerts shows progress and hands the response to
 * AlertListCallback together with its show argument; onResume reloads when needRefresh is set, and
 * onStop cancels requests.
 */
package cn.velrenex.ui.activity.abandoned;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.dao.AlertBean;
import cn.velrenex.feed.AlertFeed;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.ui.adapter.recycleview.AlertAdapter;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.http.HttpRequest;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 提醒的列表页
 */
public class AlertActivity extends BaseTSwipActivity implements View.OnClickListener {
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    LinearLayout nothingLayout;
    TextView nothingTitleText;
    TextView nothingContentText;
    AlertAdapter alertAdapter;
    HybRefreshLayout refreshLayout;
    Activity activity;
    private ImageButton addButton;
    AlertFeed alertFeed;
    /**
     * This list instance is given to AlertAdapter when the adapter is created.
     */
    ArrayList<AlertBean> alerts = new ArrayList<>();
    /**
     * Read in onResume: when true the list is loaded again with show 1.
     */
    boolean needRefresh = false;

    @Override
    protected int getLayoutId() {
        return R.layout.alert_layout;
    }

    @Override
    protected void initActivity() {
        this.activity = this;
        doInitViews();
    }

    private void doInitViews() {
        setTitleText("提醒");
        addButton = (ImageButton) findViewById(R.id.transition_add);
        addButton.setOnClickListener(new AddAlertClickListener(this));
        // Only status 4 shows the add button; any other status hides it.
        if (UserPrefs.getStatus(activity) == 4) {
            addButton.setVisibility(View.VISIBLE);
        } else {
            addButton.setVisibility(View.GONE);
        }

        nothingLayout = (LinearLayout) findViewById(R.id.nothing_alert_layout);
        // The empty-state layout starts hidden whatever the status.
        nothingLayout.setVisibility(View.GONE);
        nothingTitleText = (TextView) findViewById(R.id.nothing_alerttitle_text);
        nothingContentText = (TextView) findViewById(R.id.nothing_alertcontent_text);
        // The title is the same in both cases, and only the hint text changes with status 4.
        if (UserPrefs.getStatus(activity) == 4) {
            nothingTitleText.setText("还没有提醒哦");
            nothingContentText.setText("现在点击加号按钮添加提醒吧～");
        } else {
            nothingTitleText.setText("还没有提醒哦");
            nothingContentText.setText("添加医嘱可以开启新的提醒～");
        }
        recyclerView = (RecyclerView) findViewById(R.id.alert_recycler_view);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        alertAdapter = new AlertAdapter(activity, alerts);
        recyclerView.setAdapter(alertAdapter);
        alertAdapter.setOnItemClickListener(new AlertItemClickListener(this));

        refreshLayout = (HybRefreshLayout) findViewById(R.id.refresh_Layout);
        refreshLayout.setLayoutRefreshListener(new AlertRefreshListener(this));
        // First load with show set to 1, the same value onResume uses.
        loadAlerts(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            loadAlerts(1);
        }
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Shows progress, posts the stored access token, and passes show on to AlertListCallback,
     * which receives the AlertFeed result.
     */
    void loadAlerts(final int show) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", UserPrefs.getString(activity, "user_accesstoken", ""));
        HttpRequest.request(AlertFeed.class, activity,
                HttpRequest.buildUrl("api/new/bingli/alert_list"),
                params, new AlertListCallback(this, show));
    }

    @Override
    protected void onInitExtras(Bundle extras) {
    }

    @Override
    protected void onEventReceived(HaoEvent event) {
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected View getToolbarView() {
        return null;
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
    public boolean isImmersive() {
        return false;
    }

    @Override
    protected boolean isLightStatusBar() {
        return false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Requests are cancelled through HttpRequest on every stop, with this activity passed as
        // both arguments.
        HttpRequest.cancel(this, this);
    }

}
