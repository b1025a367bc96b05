/*
 * Shows a paged list of surgery doctors for one type name, fetched 20 at a time from the
 * doctor-services endpoint, and opens a doctor's goods page on tap after a login check. initData
 * wires the refresh layout and the adapter, then starts the first load. The first load,
 * pull-to-refresh and load-more all go through loadData with a mode number, and the shared page
 * counter links them. Each response ends the matching indicator through stopRefreshing, then
 * replaces or appends the adapter data. Requests sent with TAG are cancelled in onStop.
 */
package cn.velrenex.ui.fragment.advisory;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseListener;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.RefreshListener;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.dao.NewDoctorBean;
import cn.velrenex.feed.DoctorListFeed;
import cn.velrenex.ui.activity.advisory.GoodsActivity;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.UserUtil;
import cn.velrenex.view.LoadMoreFooterView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class SurgeryListFragment extends BaseHaoFragment {
    public static final String TAG = "SurgeryListFragment";
    @Bind(R.id.rv_main)
    RecyclerView rv_main;
    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;
    /**
     * Next page to request. A first load or a refresh resets it to 1, and each success adds one,
     * so after page 1 arrives it holds 2, ready for load more.
     */
    private int page = 0;
    private BaseQuickAdapter<NewDoctorBean, BaseViewHolder> adapter;
    /**
     * Sent as type_name on every request. Set only by newInstance.
     */
    private String typeName;

    public static SurgeryListFragment newInstance(String typeName) {
        SurgeryListFragment fragment = new SurgeryListFragment();
        fragment.typeName = typeName;
        return fragment;
    }

    @Override
    protected void initData() {
        rv_main.setBackgroundColor(ContextCompat.getColor(activity, R.color.background));
        // Pulling down maps to mode 1 and the layout's load more maps to mode 2. The completion
        // callbacks stay empty because stopRefreshing ends the indicators itself.
        refresh_Layout.setLayoutRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                loadData(1);
            }

            @Override
            public void onLoadMore() {
                loadData(2);
            }

            @Override
            public void onRefreshComplete() {

            }

            @Override
            public void onLoadMoreComplete() {

            }
        });
        // Each row loads the doctor's avatar through ImageLoader and fills the name, title,
        // hospital and info text views from the bean, on a white background.
        adapter = new BaseQuickAdapter<NewDoctorBean, BaseViewHolder>(R.layout.item_face_observe, new ArrayList<NewDoctorBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, NewDoctorBean i) {
                SimpleDraweeView ig = (SimpleDraweeView) helper.getView(R.id.iv_TouXiang);
                ImageLoader.displayImage(ig, i.doct_avatar);

                helper.setBackgroundRes(R.id.ll_main, R.color.white)
                        .setText(R.id.tv_XingMing, i.doct_name)
                        .setText(R.id.tv_ZhiWei, i.doct_pro)
                        .setText(R.id.tv_YiYuan, i.doct_hospital)
                        .setText(R.id.tv_ShanChang, i.doct_info);
            }
        };

        adapter.setLoadMoreView(new LoadMoreFooterView());
        // Load more triggered by the adapter near the end of the list takes the same mode 2 path
        // as the refresh layout's load more.
        adapter.setOnLoadMoreListener(this::onLoadMore, rv_main);
        rv_main.setAdapter(adapter);
        rv_main.setLayoutManager(new LinearLayoutManager(activity));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tap goes no further unless checkLogin returns true. The tapped doctor's
                // doc_goods_id is then passed to GoodsActivity as goods_id.
                if (!UserUtil.checkLogin(activity)) {
                    return;
                }
                NewDoctorBean temp = (NewDoctorBean) adapter.getItem(position);

                Intent intent = new Intent(activity, GoodsActivity.class);
                intent.putExtra("goods_id", temp.doc_goods_id);
                startActivity(intent);
            }
        });

        loadData(0);
    }

    @Override
    protected void onHaoEvent(HaoEvent haoEvent) {

    }

    private void onLoadMore() {
        loadData(2);
    }

    // mode: 0 = first load, 1 = pull to refresh, 2 = load more
    private void loadData(int mode) {
        // Every mode checks the network first. With no connection, a first load shows the
        // no-network view, whose retry starts again at mode 0, while refresh and load more close
        // their own indicator and show a toast. Mode 2 leaves page unchanged, so it asks for the
        // page after the last one loaded.
        switch (mode) {
            case 0:
                if (NetworkUtil.isConnected((Context) activity)) {
                    page = 1;
                    refresh_Layout.showLoad();
                } else {
                    refresh_Layout.showNoNet(this::onRetry);
                    return;
                }
                break;
            case 1:
                if (NetworkUtil.isConnected((Context) activity)) {
                    page = 1;
                } else {
                    refresh_Layout.finishRefresh();
                    showShortToast(resources.getString(R.string.no_net_connet));
                    return;
                }

                break;
            case 2:
                if (!NetworkUtil.isConnected((Context) activity)) {
                    refresh_Layout.finishLoadMore();
                    showShortToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                break;
        }
        // For a first load, the request carries page=1, limit=20, service=doc_surgery and
        // type_name set to this fragment's type.
        String url = UrlBuilder.build("api/new/doctor/services");

        HashMap<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("limit", "20");
        map.put("service", "doc_surgery");
        map.put("type_name", typeName);

        RequestManager.request(DoctorListFeed.class, url, map, TAG,
                new ResponseListener(appContext) {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        DoctorListFeed feed = (DoctorListFeed) response;
                        // The counter advances before the list changes. For example, after the
                        // page 1 response it is 2, so the next load more asks for page 2.
                        page++;

                        stopRefreshing(mode);

                        // Missing or empty data becomes an empty list, so the size check and
                        // addData below work when no items came back.
                        if (AppUtil.isEmpty(feed.data)) {
                            feed.data = new ArrayList<>();
                        }

                        // Modes 0 and 1 replace the whole list. Mode 2 appends to it and marks
                        // that load-more batch done.
                        switch (mode) {
                            case 0:
                            case 1:
                                adapter.setNewData(feed.data);
                                break;
                            case 2:
                                adapter.addData(feed.data);
                                adapter.loadMoreComplete();
                                break;
                        }

                        // A batch shorter than the limit of 20 ends paging. For example, 13 items
                        // stop load more, while exactly 20 keep it on and the next request
                        // decides.
                        if (feed.data.size() < 20) {
                            adapter.loadMoreEnd();
                        }

                        // The empty view appears only when the adapter holds no items after the
                        // merge. It is skipped when refresh_Layout has been cleared.
                        if (AppUtil.isEmpty(adapter.getData()) && refresh_Layout != null) {
                            refresh_Layout.showEmpty("暂时没有数据", null);
                        }
                    }

                    @Override
                    public <T extends BaseFeed> boolean onError(T response, boolean cached) {
                        // An error only closes the indicator for this mode and leaves the list as
                        // it was.
                        stopRefreshing(mode);
                        return true;
                    }
                });
    }

    /*绑定错误页面，点击刷新*/
    private void onRetry(View v) {
        loadData(0);
    }

    /**
     * Closes the indicator that loadData opened for the mode: the loading view for 0, the pull
     * refresh for 1, and the adapter's load more for 2. Once refresh_Layout is cleared, nothing is
     * closed, including mode 2.
     */
    private void stopRefreshing(int mode) {

        if (refresh_Layout == null) {
            return;
        }
        switch (mode) {
            case 0:
                refresh_Layout.hideLoad();
                break;
            case 1:
                refresh_Layout.finishRefresh();
                break;
            case 2:
                adapter.loadMoreComplete();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels requests sent with this fragment's TAG, so responses that arrive late are not
        // delivered to a stopped page.
        RequestManager.cancel(appContext, TAG);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_only_recycle_refresh;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }
}
