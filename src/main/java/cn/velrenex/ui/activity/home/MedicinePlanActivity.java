/*
 * Shows the user's medication plans as a refreshable list and opens the add screen for new or
 * existing entries. loadData drives every fetch. Its loadType (first load, pull-to-refresh or
 * load-more) decides the offline feedback, whether the page counter resets, whether results
 * replace or extend the rows, and which indicator updateRefreshState stops. Pull-to-refresh, the
 * no-network retry and a refresh_medicine_record event all route back into loadData; the last two
 * run as a first load.
 */
package cn.velrenex.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseListener;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout.LayoutRefreshListener;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.dao.BingchengBean;
import cn.velrenex.feed.BingchengFeed;
import cn.velrenex.util.AppUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * 用药方案
 */
public class MedicinePlanActivity extends BaseTSwipActivity {

    /**
     * Request tag passed to RequestManager with each call.
     */
    public static final String TAG = "MedicinePlanActivity";
    @Bind(R.id.rv_main)
    RecyclerView rv_main;
    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;
    /**
     * Reset to 1 by a first load or a refresh, and raised by one after each successful reply.
     */
    public int currentPage = 1;
    private BaseQuickAdapter<BingchengBean, BaseViewHolder> adapter;
    /**
     * Event type that makes this screen reload from scratch; see onEventComming.
     */
    public static final String REFRESH_RECORD_ACTION="refresh_medicine_record";

    @Override
    protected void initView() {

        setTitleText("用药方案");
        setRightText("添加");
        adapter = new BaseQuickAdapter<BingchengBean, BaseViewHolder>(R.layout.item_medicine_plan, new ArrayList<BingchengBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, BingchengBean item) {

                // A missing name or info is set to blank text, so a recycled row never keeps the
                // previous plan's text.
                helper.setText(R.id.tv_name, TextUtils.isEmpty(item.opt_name) ? "" : item.opt_name).setText(R.id.tv_info, TextUtils.isEmpty(item.opt_info) ? "" : item.opt_info);
                SimpleDraweeView imageView = (SimpleDraweeView) helper.getView(R.id.iv_medicine);
                // Only the first image is shown. Rows without images hide the view, so a recycled
                // row does not keep another plan's picture.
                if (item.result_imgs != null && item.result_imgs.length > 0) {

                    imageView.setVisibility(View.VISIBLE);
                    ImageLoader.displayImage(imageView, item.result_imgs[0]);

                } else {
                    imageView.setVisibility(View.GONE);
                }

            }
        };
        rv_main.setBackgroundColor(getResources().getColor(R.color.background));
        rv_main.setLayoutManager(new LinearLayoutManager(this.context));
        rv_main.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Ignores a tap whose position lies beyond the current data; for example, position
                // 3 on a list that now holds 3 items.
                if (AppUtil.isEmpty(adapter.getData()) || adapter.getData().size() <= position) {
                    return;
                }
                BingchengBean item=(BingchengBean) adapter.getData().get(position);
                Intent intent = new Intent(context, AddMedicineNewActivity.class);
                // Passes the tapped plan under medicine_record. The header button in onClick opens
                // the same screen without it.
                intent.putExtra("medicine_record", item);
                startActivity(intent);

            }
        });

        refresh_Layout.setLayoutRefreshListener(new LayoutRefreshListener() {
            @Override
            public void onRefresh() {

                // A pull-down always runs as type 1.
                loadData(1);
            }
        });

        // A first load shows the loading view or, when offline, the no-network view.
        loadData(0);
    }

    // loadType: 0 首次加载, 1 下拉刷新, 2 加载更多
    private void loadData(final int loadType) {

        switch (loadType) {

            case 0:
                // An offline first load shows the no-net view, whose retry calls loadData(0)
                // again; no request is sent.
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    refresh_Layout.showNoNet(this::onRetryClick);
                    return;
                } else {
                    refresh_Layout.showLoad();
                }
                currentPage = 1;
                break;

            case 1:
                // An offline refresh stops the pull indicator and shows a toast, leaving the
                // current rows in place.
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    refresh_Layout.finishRefresh();
                    showToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                currentPage = 1;
                break;

            case 2:

                if (!NetworkUtil.isNetworkAvailable(context)) {
                    // An offline load-more stops its indicator and shows a toast; currentPage is
                    // left unchanged.
                    refresh_Layout.finishLoadMore();
                    showToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                break;
        }


        String url = ApiEndpoints.buildApiUrl("/bingcheng/bl_opt/list", new String[]{});
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        // The opt_type and opt_tag values are fixed, so every request asks for the same filtered
        // list.
        params.put("opt_type", "drug");
        params.put("opt_tag", "pcos");
        RequestManager.sendRequest(BingchengFeed.class, url, params, TAG, new ResponseListener(this.activity) {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {

                BingchengFeed feed = (BingchengFeed) response;
                // The counter moves up before the indicators settle; for example, page 1 becomes 2
                // after the first reply.
                currentPage++;
                updateRefreshState(loadType);
                // When AppUtil.isEmpty reports the list empty, it is replaced with a new
                // ArrayList, so the size check below always works on a real list.
                if (AppUtil.isEmpty(feed.data)) {
                    feed.data = new ArrayList<>();
                }
                switch (loadType) {
                    case 0:
                    case 1:
                        // A first load or a refresh replaces the rows, while load-more appends to
                        // them.
                        adapter.setNewData(feed.data);
                        break;
                    case 2:
                        adapter.addData((Collection) feed.data);
                        adapter.loadMoreComplete();
                        break;
                }
                // Fewer than 20 rows means there is no further page; for example, 12 rows call
                // loadMoreEnd, while 20 leave paging open.
                if(feed.data.size()<20){
                    adapter.loadMoreEnd();
                }
                // If the adapter holds no rows after the update, the prompt to add a plan is shown
                // instead.
                if (refresh_Layout != null && AppUtil.isEmpty(adapter.getData())) {
                    refresh_Layout.showEmpty("还没有添加用药方案，快去添加吧~", null);
                }

            }

            @Override
            public <T extends BaseFeed> boolean handleFailure(T response, boolean flag) {

                if (refresh_Layout != null) {
                    refresh_Layout.showEmpty("获取数据失败~", null);
                }
                updateRefreshState(loadType);
                return super.handleFailure(response, flag);
            }

        });
    }

    private void onRetryClick(View v) {

        loadData(0);
    }

    /**
     * Stops the indicator that matches the loadType. The null check covers a call after unbind has
     * cleared the layout.
     */
    private void updateRefreshState(int loadType) {

        if (refresh_Layout == null) {
            return;
        }
        switch (loadType) {
            case 0:
                refresh_Layout.hideLoad();
                break;
            case 1:

                refresh_Layout.finishRefresh();
                break;
            case 2:

                refresh_Layout.finishLoadMore();
                adapter.loadMoreComplete();
                break;
        }
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_only_recycle_refresh;
    }


    @Override
    protected void readArguments(Bundle bundle) {


    }

    @Override
    protected View getContentView() {
        return rv_main;
    }

    @Override
    public void onClick(View v) {
        // super runs first so the base header clicks still work. right_btn2 opens the add screen
        // with no record attached, for a new plan.
        super.onClick(v);
        switch (v.getId()) {

            case R.id.right_btn2:

                Intent intent = new Intent(context, AddMedicineNewActivity.class);
                startActivity(intent);
                break;
        }

    }

    @Override
    protected void onEventComming(HaoEvent eventCenter){
        // A refresh_medicine_record event reloads as a first load: the loading view shows and the
        // rows are replaced from page 1.
        if (REFRESH_RECORD_ACTION.equals(eventCenter.getEventType())) {

            loadData(0);
        }
    }
}
