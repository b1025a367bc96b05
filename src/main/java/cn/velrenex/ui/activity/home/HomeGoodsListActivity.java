/*
 * Shows a paged list of recommended goods fetched from the server, with pull-to-refresh and
 * load-more driven by the refresh layout. initViews attaches an adapter over goodsList and starts
 * the first load. loadData updates pageNumber and the loading state, requests one page, and on
 * success fills or extends goodsList before notifying the adapter. pageNumber, goodsList and the
 * refresh layout are shared between the request callbacks and the click handler.
 */
package cn.velrenex.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.http.client.ContextApiCallback;
import cn.velrenex.common.net.http.HttpClient;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.util.AppConfig;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.dao.HomeServiceBean;
import cn.velrenex.feed.HomeGoodsFeed;
import cn.velrenex.ui.activity.advisory.GoodsActivity;
import cn.velrenex.ui.adapter.HomeServiceAdapter;
import cn.velrenex.util.helper.CarouselLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe : 首页推荐商品列表页
 */
public class HomeGoodsListActivity extends BaseTSwipActivity {

    @Bind(R.id.lv_main)
    ListView lv_main;
    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;

    private HomeServiceAdapter homeServiceAdapter;
    /**
     * Number of the next page to request. A first load or refresh resets it to 1, and each
     * successful response adds 1.
     */
    private int pageNumber = 0;
    /**
     * The adapter holds this same list instance, so it must be cleared and filled in place, never
     * replaced, or notifyDataSetChanged would show stale rows.
     */
    private List<HomeServiceBean> goodsList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.layout_only_list_refresh;
    }

    @Override
    protected void readArguments(Bundle savedInstanceState) {

    }

    @Override
    protected View getHeaderView() {
        return null;
    }

    @Override
    protected void initViews() {
        this.lv_main.setAdapter(homeServiceAdapter = new HomeServiceAdapter(mContext, goodsList));

        // Each tapped row opens in one of two ways. A row with a URL goes to CarouselLoader with
        // its title and image. Otherwise, a row with a non-empty _id starts GoodsActivity, passing
        // obj_id as "goods_id". A row with neither does nothing.
        this.lv_main.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {

            if (this.goodsList.get(position) != null) {
                HomeServiceBean serviceBean = this.goodsList.get(position);
                if (!TextUtils.isEmpty(serviceBean.getUrl())) {
                    StatisticsUtil.onEvent(mContext, "home_recommend");
                    AppConfig.webFlag = false;
                    CarouselLoader.open(this.mContext, serviceBean.getUrl(), serviceBean.getTitle(), serviceBean.getObj_img());
                } else if (!TextUtils.isEmpty(serviceBean.get_id())) {
                    Intent intent = new Intent(this.mContext, GoodsActivity.class);
                    intent.putExtra("goods_id", serviceBean.getObj_id());
                    startActivity(intent);
                }
            }
        });

        loadData(0);
    }

    @Override
    protected boolean shouldRegisterEvent() {
        return false;
    }

    @Override
    protected void onEventComming(HaoEvent event) {

    }

    // type：0 首次加载，1 下拉刷新，2 加载更多
    private void loadData(final int type) {
        switch (type) {
            case 0:
                // Without a network, a first load shows the no-network view, whose retry calls
                // loadData(0) again. A refresh or load-more instead stops its own indicator and
                // shows a toast.
                if (!NetworkUtil.isConnected(mContext)) {
                    this.refresh_Layout.showNoNet(v -> onReloadClick(v));
                    return;
                }
                this.pageNumber = 1;
                this.refresh_Layout.showLoad();
                break;
            case 1:
                if (!NetworkUtil.isConnected(mContext)) {
                    this.refresh_Layout.finishRefresh();
                    showToast(mResources.getString(R.string.no_net_connet));
                    return;
                }
                this.pageNumber = 1;
                break;
            case 2:
                if (!NetworkUtil.isConnected(mContext)) {
                    this.refresh_Layout.finishLoadMore();
                    showToast(mResources.getString(R.string.no_net_connet));
                    return;
                }
                break;
        }

        String url = UrlBuilder.getUrl("/other/tag_goods_tuijian", new String[0]);
        Map<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("page", this.pageNumber + "");
        // The page size of 20 must match the load-more check in onSuccess.
        params.put("limit", "20");

        HttpClient.get(HomeGoodsFeed.class, url, params, new ContextApiCallback(this.mContext) {
            @Override
            public <T extends BaseFeed> void onSuccess(T feed) {
                HomeGoodsFeed goodsFeed = (HomeGoodsFeed) feed;
                pageNumber++;
                finishLoading(type);
                // Null or empty data is replaced by an empty list, so the addAll and size() calls
                // below cannot fail.
                if (ListUtil.isEmpty(goodsFeed.data))
                    goodsFeed.data = new ArrayList<>();
                switch (type) {
                    case 0:
                    // Cases 0 and 1 fall through into case 2. A first load or refresh clears the
                    // old rows before appending, while load-more only appends.
                    case 1:
                        goodsList.clear();
                    case 2:
                        HomeGoodsListActivity.this.goodsList.addAll(goodsFeed.data);
                        break;
                }
                homeServiceAdapter.notifyDataSetChanged();

                // The view fields can be null once the activity is unbound, so layout calls stop
                // here. The adapter has already been notified.
                if (refresh_Layout == null)
                    return;
                // A full page of 20 items allows another load-more, and a shorter page ends
                // paging. An empty result with no rows at all shows the empty view.
                refresh_Layout.setCanLoadMore(goodsFeed.data.size() >= 20);
                if (ListUtil.isEmpty(goodsList))
                    refresh_Layout.showEmpty("暂时没有数据", null);
            }

            @Override
            public <T extends BaseFeed> boolean onFail(T feed, boolean requestSuccess) {
                // A failed request only stops the indicator that this load type started.
                // pageNumber and the list stay unchanged, so a retry asks for the same page.
                finishLoading(type);
                return true;
            }
        });
    }

    private void onReloadClick(final View v) {
        loadData(0);
    }

    /**
     * Stops the indicator matching the load type: 0 hides the full-screen loader, 1 ends the
     * pull-to-refresh and 2 ends load-more.
     */
    private void finishLoading(int refresh) {
        if (refresh_Layout == null) {
            return;
        }
        switch (refresh) {
            case 0:
                refresh_Layout.hideLoad();
                break;
            case 1:
                refresh_Layout.finishRefresh();
                break;
            case 2:
                refresh_Layout.finishLoadMore();
                break;
        }
    }
}
