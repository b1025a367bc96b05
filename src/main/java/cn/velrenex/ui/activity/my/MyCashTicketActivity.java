/*
 * Lists the user's mall coupons in a two-line list. tickets is the one list backing the adapter.
 * loadTickets fills it in the success callback, and showEmpty shows or hides the empty text based
 * on it. After any change to tickets, call notifyDataSetChanged and then showEmpty.
 */
package cn.velrenex.ui.activity.my;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.dao.CouponBean;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.CouponListFeed;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的代金券: 列出当前用户的商城代金券(名称、面额、有效期)
 */
public class MyCashTicketActivity extends BaseTSwipActivity {
    public static final String TAG = "MyCashTicketActivity";

    private ListView lv_screen;
    private TextView tv_screen_empty;

    /**
     * The adapter shares this list by reference. It is cleared and refilled, never replaced, so
     * the adapter keeps seeing the same list.
     */
    private final List<CouponBean> tickets = new ArrayList<>();
    private ArrayAdapter<CouponBean> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.screen_list;
    }

    @Override
    protected void initViews() {
        lv_screen = (ListView) findViewById(R.id.lv_screen);
        tv_screen_empty = (TextView) findViewById(R.id.tv_screen_empty);
        setTitleText("我的代金券");
        // simple_list_item_2 holds two text views. text1 is given to the base adapter, and getView
        // then overwrites both lines.
        adapter = new ArrayAdapter<CouponBean>(this, android.R.layout.simple_list_item_2, android.R.id.text1, tickets) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The base call handles view reuse and fills text1; the lines below set the final
                // text.
                View view = super.getView(position, convertView, parent);
                CouponBean bean = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(bean.getCoupon_name() + "  ¥" + bean.getCoupon_price());
                ((TextView) view.findViewById(android.R.id.text2)).setText("有效期至 " + bean.getEnd_date());
                return view;
            }
        };
        lv_screen.setAdapter(adapter);
        // Coupons load once when the views are built, not again on resume.
        loadTickets();
    }

    private void loadTickets() {
        showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("user_id", CommonUserUtil.INSTANCE.getUserId());
        // The mall URL is built from a base plus a path, not through UrlBuilder.
        String url = ApiEndpoints.mallBaseUrl + ApiEndpoints.mallCouponUserList;
        RequestManager.get(CouponListFeed.class, appContext, url, params, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                dismissLoadingDialog();
                CouponListFeed feed = (CouponListFeed) response;
                // Clearing first means a repeated load does not duplicate coupons. Null data
                // leaves the list empty.
                tickets.clear();
                if (feed.data != null) {
                    tickets.addAll(feed.data);
                }
                adapter.notifyDataSetChanged();
                // The text is always set but is shown only if the list is still empty after the
                // refresh.
                showEmpty("还没有代金券");
            }

            @Override
            public <T extends BaseFeed> void onFailure(T response) {
                dismissLoadingDialog();
                // On failure the old coupons stay. The message appears only if the list was
                // already empty.
                showEmpty(response.msg);
            }

            @Override
            public void onError(VolleyError error) {
                dismissLoadingDialog();
                showEmpty(getString(R.string.no_net_connet));
            }
        });
    }

    private void showEmpty(String text) {
        tv_screen_empty.setText(text);
        // Visibility follows the current list, so call this only after tickets has been updated.
        tv_screen_empty.setVisibility(tickets.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
