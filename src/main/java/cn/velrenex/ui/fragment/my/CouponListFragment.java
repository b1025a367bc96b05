/*
 * Shows the user's coupons for one use state in a pull-to-refresh list. initData connects the
 * adapter to the shared coupons list and starts the first load. loadCoupons posts the use state
 * and the stored user id. It fills coupons first from a cached feed and then from the network
 * result. The success and both error callbacks set needsReload, so each later onResume fetches
 * again. The list has no paging: one response holds the whole list.
 */
package cn.velrenex.ui.fragment.my;

import android.widget.ListView;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.net.request.FeedCallback;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.RefreshListener;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.dao.CouponBean;
import cn.velrenex.feed.CouponListFeed;
import cn.velrenex.ui.adapter.CouponAdapter;
import cn.velrenex.common.util.PreferenceUtil;
import cn.velrenex.util.AppUtil;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 优惠券列表
 */

public class CouponListFragment extends BaseHaoFragment {

    /**
     * Used as the request tag, so onStop can cancel this fragment's pending requests.
     */
    public static final String TAG = "CouponListFragment";
    private CouponAdapter adapter;
    private List<CouponBean> coupons = new ArrayList<CouponBean>();
    /**
     * Stays false until the first response arrives; after that each onResume reloads with the
     * loading dialog.
     */
    private boolean needsReload = false;
    /**
     * Set only through newInstance. It is sent as the use_state parameter and also passed to the
     * request as a separate string argument.
     */
    private int use_state = 0;

    @Bind(R.id.lv_diary)
    ListView lv_diary;
    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;

    public static CouponListFragment newInstance(int use_state) {
        CouponListFragment fragment = new CouponListFragment();
        fragment.use_state = use_state;
        return fragment;
    }

    @Override
    protected void initData() {
        adapter = new CouponAdapter(activity, coupons);
        lv_diary.setAdapter(adapter);
        refresh_Layout.setLayoutRefreshListener(new RefreshListener() {

            @Override
            public void onRefreshComplete() {

            }

            @Override
            public void onRefresh() {
                loadCoupons(1);
            }

            @Override
            public void onLoadMoreComplete() {

            }

            @Override
            public void onLoadMore() {

            }
        });
        // Type 0 is the first load, shown with a loading dialog rather than the refresh spinner.
        loadCoupons(0);
    }

    /**
     * loadingType 0 shows the loading dialog. Type 1 is pull-to-refresh; when offline it closes
     * the spinner, shows a toast and returns without sending a request.
     */
    private void loadCoupons(int loadingType) {
        boolean isShow = false;
        switch (loadingType) {
            case 0:
                isShow = true;
                break;

            case 1:
                if (!AppUtil.isNetworkAvailable(activity)) {
                    refresh_Layout.finishRefresh();
                    showShortToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                break;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("use_state", "" + use_state);
        // The user id comes from preferences and is an empty string when none is stored.
        params.put("user_id", PreferenceUtil.getStringPref(activity, "user_id", ""));
        RequestManager.request(
                CouponListFeed.class, appContext, UrlBuilder.build("api/v1/user/coupons"), params, "" + use_state, isShow, TAG, new FeedCallback() {

                    // Non-empty cached coupons replace the list at once. Otherwise it shows the
                    // loading dialog when online or an offline toast. Returns true only when the
                    // network is unavailable.
                    @Override
                    public <T extends BaseFeed> boolean onCacheLoaded(T feed) {
                        CouponListFeed model = (CouponListFeed) feed;
                        if (model != null && !AppUtil.isEmpty(model.data)) {
                            coupons.clear();
                            coupons.addAll(model.data);
                            adapter.notifyDataSetChanged();
                        } else {
                            if (AppUtil.isNetworkAvailable(activity))
                                showLoadingDialog();
                            else
                                showShortToast(activity.getResources().getString(R.string.no_net_connet));
                        }
                        return !AppUtil.isNetworkAvailable(activity);
                    }

                    @Override
                    public <T extends BaseFeed> void onSuccess(T feed) {
                        // Set here and in both error callbacks so the next onResume refetches.
                        needsReload = true;
                        updateRefreshState(loadingType);
                        if (refresh_Layout != null) {
                            // Load-more is switched off because the request carries no page
                            // number.
                            refresh_Layout.setCanLoadMore(false);
                        }
                        CouponListFeed model = (CouponListFeed) feed;
                        // A missing or empty data list becomes a new empty list, so the
                        // clear-then-addAll below empties the screen instead of failing.
                        if (AppUtil.isEmpty(model.data)) {
                            model.data = new ArrayList<>();
                        }
                        // Types 0 and 1 fall through from clear into addAll and so replace the
                        // list; type 2 only appends.
                        switch (loadingType) {
                            case 0:
                            case 1:
                                coupons.clear();
                            case 2:
                                coupons.addAll(model.data);
                                break;
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public <T extends BaseFeed> void onFeedError(T feed) {
                        needsReload = true;
                        updateRefreshState(loadingType);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        needsReload = true;
                        updateRefreshState(loadingType);
                    }
                });

    }

    /**
     * Closes the indicator that the load type opened: the dialog for type 0, the refresh spinner
     * for type 1. The null check covers a layout already cleared by unbind.
     */
    private void updateRefreshState(int loadingType) {
        switch (loadingType) {
            case 0:
                dismissLoadingDialog();
                break;
            case 1:
                if (refresh_Layout == null) {
                    return;
                }
                refresh_Layout.finishRefresh();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsReload)
            loadCoupons(0);
        MobclickAgent.onResume(activity);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(activity);
    }

    /**
     * Cancels requests tagged with TAG once the fragment stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        RequestManager.cancel(appContext, TAG);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coupon_list;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

}
