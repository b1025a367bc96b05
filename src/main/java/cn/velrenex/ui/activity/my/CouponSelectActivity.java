/*
 * Coupon list from which the user picks a coupon for an order. getBundleExtras reads the goods id,
 * order price, current coupon and select mode from the extras. initViews adds a header row, an
 * adapter over the shared coupons list and an item listener, then loadCoupons fetches the list for
 * that goods id and price. A pick goes back either as an activity result in select mode or as an
 * EventBus post, and the screen then finishes. onStop cancels pending requests tagged with TAG.
 */
package cn.velrenex.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.net.request.FeedCallback;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.dao.CouponBean;
import cn.velrenex.feed.CouponListFeed;
import cn.velrenex.ui.adapter.CouponAdapter;
import cn.velrenex.ui.adapter.head.CouponSelectHead;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.UserPrefs2;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CouponSelectActivity extends BaseTSwipActivity {
    public static final String TAG = CouponSelectActivity.class.getSimpleName();
    public static final int REQUEST_CODE = 82252;
    @Bind(R.id.lv_coupon)
    ListView lv_coupon;
    private List<CouponBean> coupons = new ArrayList<>();
    private CouponAdapter adapter;
    private String goodsId = "";
    private String orderPrice = "";
    private CouponBean selectedCoupon;
    private boolean selectMode = false;
    /**
     * Extra keys under which callers pass the goods id, the order price and the preselected
     * coupon.
     */
    public static String goodsIdKey = "goods_id";
    public static String orderPriceKey = "order_price";
    public static String selectCouponKey = "select_coupon";

    @Override
    protected void getBundleExtras(Bundle savedInstanceState) {
        goodsId = savedInstanceState.getString(goodsIdKey);
        orderPrice = savedInstanceState.getString(orderPriceKey);
        selectedCoupon = savedInstanceState.getParcelable(selectCouponKey);
        // Select mode is read from the key formed by the decimal string of REQUEST_CODE, and it
        // defaults to false when that key is absent.
        selectMode = savedInstanceState.getBoolean(REQUEST_CODE + "", false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_select;
    }

    @Override
    protected void initViews() {
        setTitleText("我的优惠券");
        // The header is told whether nothing is selected yet, meaning selectedCoupon is null or
        // has an empty id.
        lv_coupon.addHeaderView(new CouponSelectHead(mContext, selectedCoupon == null || TextUtils.isEmpty(selectedCoupon.getId())) {
            @Override
            public void onHeadClick() {
                // Outside select mode the header posts a new empty CouponBean; in select mode it
                // finishes without setting a result.
                if (!selectMode) {
                    EventBus.getDefault().post(new CouponBean());
                }
                finish();
            }
        }.getView());
        adapter = new CouponAdapter(mContext, coupons, selectedCoupon);
        lv_coupon.setAdapter(adapter);
        lv_coupon.setOnItemClickListener((parent, view, position, id) ->
                handleItemClick(parent, view, position, id)
        );
        loadCoupons();
    }

    private void handleItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header view
        if (position > coupons.size() || position == 0) {
            return;
        }
        if (selectMode) {
            Intent intent = new Intent();
            // The literal 2397 serves as both the extra key and the result code, so the caller
            // reads the coupon under that same value.
            intent.putExtra("2397", coupons.get(position - 1));
            setResult(2397, intent);
        } else {
            EventBus.getDefault().post(coupons.get(position - 1));
        }
        finish();
    }

    private void loadCoupons() {
        HashMap<String, String> map = new HashMap<>();
        map.put("goods_id", goodsId);
        map.put("order_price", orderPrice);
        map.put("user_id", UserPrefs2.getStringPref(mContext, "user_id", ""));
        // goodsId + orderPrice is plain string concatenation, so goods 12 at price 99 gives the
        // key string 1299.
        RequestManager.cachedRequest(CouponListFeed.class, mRequestContext, UrlBuilder.getUrl("api/v1/user/goodscoupons"), map, goodsId + orderPrice, true, TAG, new FeedCallback() {
            @Override
            public <T extends BaseFeed> boolean onCache(T object) {
                CouponListFeed feed = (CouponListFeed) object;
                // A missing or empty cached list shows the empty view when online, or the
                // network-error view with a retry that reloads when offline.
                if (feed == null || AppUtil.isEmpty(feed.data)) {
                    if (AppUtil.isNetworkAvailable(mContext)) {
                        showEmpty();
                    } else {
                        showNetError(this::retryOnEmpty);
                    }
                } else {
                    coupons.clear();
                    coupons.addAll(feed.data);
                    adapter.notifyDataSetChanged();
                }
                // Returns true only when the device is offline, so the result depends on
                // connectivity alone and not on whether the cache held data.
                return !AppUtil.isNetworkAvailable(mContext);
            }

            private void retryOnEmpty(View view) {
                loadCoupons();
            }

            @Override
            public <T extends BaseFeed> void onSuccess(T object) {
                showContent();
                CouponListFeed feed = (CouponListFeed) object;
                // When isEmpty reports the data empty, it is replaced with a fresh list, so the
                // adapter ends up with zero rows.
                if (AppUtil.isEmpty(feed.data)) {
                    feed.data = new ArrayList<>();
                }
                coupons.clear();
                coupons.addAll(feed.data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public <T extends BaseFeed> void onFail(T object) {
                // An empty message falls back to a fixed reconnect prompt, and otherwise the
                // server's message is shown; each retry handler calls loadCoupons again.
                if (TextUtils.isEmpty(object.msg)) {
                    showError("连接失败咯...\n点击重连试试?", this::retryOnMessageError);
                } else {
                    showError(object.msg, this::retryOnServerError);
                }
            }

            private void retryOnMessageError(View view) {
                loadCoupons();
            }

            private void retryOnServerError(View view) {
                loadCoupons();
            }

            @Override
            public void onError(VolleyError error) {
                showError("连接失败咯...\n点击重连试试?", this::retryOnConnectionError);
            }

            private void retryOnConnectionError(View view) {
                loadCoupons();
            }
        });
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return lv_coupon;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onEventComming(HaoEvent event) {
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟添加
        MobclickAgent.onPageStart("GroupFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟添加
        MobclickAgent.onPageEnd("GroupFragment");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops pending requests registered under TAG for this request context, so their callbacks
        // do not update a stopped screen.
        RequestManager.cancelRequests(mRequestContext, TAG);
    }


    private void showEmpty() {
        showEmptyView();
    }
}
