/*
 * Shows a horizontal, overscrolling strip of hot-sale goods loaded from /other/home_hotsale, with
 * a "more" action that opens a mall page in a web screen. The goods list is handed to the adapter
 * constructor and read by the click listener. The request callbacks clear and refill it in place
 * and then call notifyDataSetChanged. Cached data fills the strip first and a successful response
 * replaces it.
 */
package cn.velrenex.ui.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.http.client.ContextApiCallback;
import cn.velrenex.common.net.http.HttpClient;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.dao.GoodsBean;
import cn.velrenex.feed.GoodsFeed;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.util.CommonUtil;
import cn.velrenex.util.navigation.GoodsNavigator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页热卖推荐
 */
public class HomeHotRecomFragment extends BaseHaoFragment {
    @Bind(R.id.rv_main)
    RecyclerView rv_main;
    @Bind(R.id.ll_main)
    FrameLayout ll_main;
    private List<GoodsBean> goods = new ArrayList<>();
    private BaseQuickAdapter<GoodsBean, BaseViewHolder> adapter;
    public static HomeHotRecomFragment newInstance() {
        return new HomeHotRecomFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_hot_recom;
    }

    @Override
    protected void initView() {
        // Each row is bound from the goods list passed in here. The callbacks below change that
        // same list object and never assign a new one.
        adapter = new BaseQuickAdapter<GoodsBean, BaseViewHolder>(R.layout.item_home_hot_recom, goods) {
            @Override
            protected void convert(BaseViewHolder helper, GoodsBean item) {
                // For the types "guwen" and "shangpin", the title shows the sale price and the
                // content shows the regular price with strike-through, both with the 元 suffix. For
                // example, 99 and 199 show "99元" over a struck "199元".
                if (TextUtils.equals(item.getType(), "guwen") || TextUtils.equals(item.getType(), "shangpin")) {
                    helper.setText(R.id.tv_title, item.getSale_price() + "元");
                    helper.setText(R.id.tv_content, item.getPrice() + "元");
                    ((TextView) helper.getView(R.id.tv_content)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    // Rows are recycled, so the paint flags are reset to 0 here. Without this, a
                    // name row could keep the strike-through left from an earlier price row.
                    helper.setText(R.id.tv_title, item.getName());
                    helper.setText(R.id.tv_content, item.getTitle());
                    ((TextView) helper.getView(R.id.tv_content)).getPaint().setFlags(0);
                }
                ImageLoader.showImage((SimpleDraweeView) helper.getView(R.id.iv_img), item.getShow_img());
            }
        };
        // A horizontal layout manager makes the list scroll sideways as a single strip.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_main.setLayoutManager(linearLayoutManager);
        rv_main.setAdapter(adapter);
        rv_main.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A click on a non-null item records a "home_hotsale" statistics event with the
                // item's name, then GoodsNavigator opens the item.
                if (goods.get(position) != null) {
                    StatisticsUtil.onEvent(mContext, "home_hotsale", goods.get(position)
                            .getName());
                    GoodsNavigator.open(mContext, goods.get(position));
                }
            }
        });
        // Adds overscroll bounce to the strip. The 1 is passed to the helper as its orientation
        // argument.
        OverScrollDecoratorHelper.setUpOverScroll(rv_main, 1);
        loadGoods();
    }


    /**
     * This request passes no tag and no loading flag, so no loading UI is shown for it.
     */
    public void loadGoods() {
        String url = UrlBuilder.build("/other/home_hotsale", new String[0]);
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        HttpClient.request(GoodsFeed.class, url, params, new ContextApiCallback(mContext) {
            @Override
            public <T extends BaseFeed> boolean onCacheLoaded(T t) {
                GoodsFeed f = (GoodsFeed) t;
                // Cached goods replace the list only when they are non-empty, so an empty cache
                // leaves any shown items in place.
                if (f != null && !CommonUtil.isEmpty(f.data)) {
                    goods.clear();
                    goods.addAll(f.data);
                    adapter.notifyDataSetChanged();
                }
                // Returns true only when the network is unavailable.
                if (NetworkUtil.isNetworkAvailable((Context) mContext)) {
                    return false;
                } else {
                    return true;
                }
            }
            @Override
            public <T extends BaseFeed> void onSuccess(T t) {
                GoodsFeed f = (GoodsFeed) t;
                // On success the list is always replaced with the response data, even if that data
                // is empty.
                goods.clear();
                goods.addAll(f.data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public <T extends BaseFeed> boolean onFailure(T entity, boolean b) {
                return true;
            }
        });
    }

    @Override
    protected void onHaoEvent(HaoEvent event) {

    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * The binder also wires this method to both "more" views through debounced listeners.
     */
    @OnClick({R.id.tv_more, R.id.ll_more})
    public void onClick() {
        StatisticsUtil.onEvent(mContext, "home_hotsale_more");
        Intent intent = new Intent(mContext, BaseH5Activity.class);
        // The mall page opens with its title bar shown, and a "home_hotsale_more" statistics event
        // is recorded before it opens.
        intent.putExtra(BaseH5Activity.EXTRA_URL, "http://mall.example/hmall/v2/index");
        intent.putExtra(BaseH5Activity.EXTRA_SHOW_TITLE, true);
        startActivity(intent);
    }
}
