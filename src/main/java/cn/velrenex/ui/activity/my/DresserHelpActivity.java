/*
 * Shows a guide page: a header image above a list of multi-type entries, both filled from one GET
 * request. initViews builds the list adapter over the shared items list, attaches a header made by
 * a single-item adapter, and then starts loadData. The response listener converts the feed,
 * replaces items in place, notifies the adapter and loads show_img into the header. Both
 * onInterceptResponse and onSuccess can apply a response this way, and requests carrying TAG are
 * cancelled in onStop.
 */
package cn.velrenex.ui.activity.my;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseListener;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.adapter.SingleItemAdapter;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.feed.DresserHelpFeed;
import cn.velrenex.ui.adapter.DresserHelpAdapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 达人攻略
 *
 */
public class DresserHelpActivity extends BaseTSwipActivity {

    /**
     * Tag attached to each request here and passed to cancelRequests in onStop, so only this
     * screen's requests are cancelled.
     */
    public static final String TAG = "DresserHelpActivity";

    @Bind(R.id.rv_main)
    RecyclerView rv_main;

    private DresserHelpAdapter adapter;
    private SingleItemAdapter<String> headAdapter;

    /**
     * Owned by the activity and handed to the adapter once. It is always cleared and refilled in
     * place, never replaced, so the adapter keeps reading the same list object.
     */
    private List<MultiItemEntity> items = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_only_recycle;
    }

    @Override
    protected void initViews() {
        setTitle("达人攻略");

        adapter = new DresserHelpAdapter(items);
        // convert loads the given image address into the header's iv_main. It is called with the
        // response's show_img each time the list is refilled.
        headAdapter = new SingleItemAdapter<String>(context, R.layout.item_dresser_help_head) {
            @Override
            public void convert(String feed) {
                ImageLoader.display((SimpleDraweeView) getView(R.id.iv_main), feed);
            }
        };
        // The header is attached before the adapter is set on the RecyclerView, so it is in place
        // for the first layout.
        adapter.addHeaderView(headAdapter.getHeaderView());
        rv_main.setLayoutManager(new LinearLayoutManager(context));
        rv_main.setAdapter(adapter);

        loadData();
    }

    private void loadData() {
        String dresserInfoUrl = ApiEndpoints.buildApiUrl("/topic/dresser/brief");
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        RequestManager.get(DresserHelpFeed.class, dresserInfoUrl, params, TAG, new ResponseListener(requestContext) {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                // Loading is hidden before the null check, so a response without data still
                // removes the spinner, then returns without touching the list or the header.
                hideLoadingView();
                DresserHelpFeed feed = (DresserHelpFeed) response;
                if (feed.data == null) {
                    return;
                }
                // convertContent runs before the copy, so items receives the entries as they are
                // after conversion.
                feed.convertContent();
                items.clear();
                items.addAll(feed.data);
                adapter.notifyDataSetChanged();
                headAdapter.convert(feed.show_img);
            }

            @Override
            public <T extends BaseFeed> boolean onError(T response, boolean cached) {
                // If the list already shows entries, the method returns false and leaves them
                // visible. Only with an empty list does it show the empty retry view, whose click
                // runs loadData again, and return true.
                if (ListUtil.isNotEmpty(items)) {
                    return false;
                }
                showEmptyRetryView(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadData();
                    }
                });
                return true;
            }

            @Override
            public <T extends BaseFeed> boolean onInterceptResponse(T response) {
                DresserHelpFeed feed = (DresserHelpFeed) response;
                // Three cases: a response with data fills the list exactly as onSuccess does; no
                // data with a network shows the loading view; no data without a network shows a
                // retry view that calls loadData.
                if (feed != null && !ListUtil.isEmpty(feed.data)) {
                    feed.convertContent();
                    items.clear();
                    items.addAll(feed.data);
                    adapter.notifyDataSetChanged();
                    headAdapter.convert(feed.show_img);
                } else if (NetworkUtil.isNetworkAvailable(context)) {
                    showLoadingView();
                } else {
                    showRetryView(view -> retry(view));
                }
                // Returns true only when the network is unavailable, whichever branch ran above.
                return !NetworkUtil.isNetworkAvailable(context);
            }

            private void retry(View view) {
                loadData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void onEventComming(HaoEvent event) {

    }

    @Override
    protected View getTargetView() {
        return rv_main;
    }

    /**
     * 友盟页面统计 开始
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * 友盟页面统计 结束
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels any request still pending under TAG once the screen is no longer visible.
        RequestManager.cancelRequests(requestContext, TAG);
    }
}
