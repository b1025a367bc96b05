/*
 * Shows a paged list of records fetched from the list_new endpoint, with pull-to-refresh,
 * load-more and a detail screen per row. initViews wires the refresh listener and an adapter over
 * one shared list, then starts the first load. loadData picks the page from the request type and
 * sends the access token, page and limit; its callback either replaces or extends the shared list
 * and then notifies the adapter. pageIndex and loaded are state shared across requests and
 * lifecycle callbacks, and onStop cancels pending requests by TAG.
 */
package cn.velrenex.ui.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.RefreshListener;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.dao.BingchengBean;
import cn.velrenex.feed.BcItemListFeed;
import cn.velrenex.ui.activity.home.TianJiaBingChengActivity_Show;
import cn.velrenex.ui.adapter.BingChengJiLuAdapter;
import cn.velrenex.ui.base.BaseFragment;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs2;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BingChengJiLuFragment extends BaseFragment{

    public static final String TAG = "BingChengJiLuFragment";

    public static final String TYPE_JIANGDIAO = "jiangdiao";
    public static final String TYPE_CUPAI = "cupai";
    public static final String TYPE_QULUAN = "quluan";
    public static final String TYPE_YIZHI = "yizhi";
    public static final String TYPE_YANYUN = "yanyun";


    private View rootView;
    private Context context;
    private BingChengJiLuAdapter adapter;
    @Bind(R.id.ll_line) LinearLayout ll_line;
    @Bind(R.id.lv_main) ListView lv_main;
    @Bind(R.id.refresh_Layout) HybRefreshLayout refresh_Layout;
    /**
     * The adapter is built on this same list object, and the callbacks change it in place before
     * notifyDataSetChanged, so it must not be reassigned to a new list.
     */
    private List<BingchengBean> bingChengList = new ArrayList<BingchengBean>();
    /**
     * pageIndex is the zero-based page sent as page, and pageSize is sent as limit. The first load
     * and refresh set pageIndex to 0, and load more increments it: after a refresh the first load
     * more asks for page 1, then page 2.
     */
    private int pageIndex = 1, pageSize = 20;

    /**
     * Set by success, failure and error alike, and by onStop. onResume refreshes only after the
     * first request from initViews has finished or been cancelled, so the first resume does not
     * send a second request.
     */
    private boolean loaded = false;


    public static BingChengJiLuFragment newInstance() {
        return new BingChengJiLuFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bingchengjilu, container, false);
        // Must run before initViews, which uses the bound views straight away.
        ButterKnife.bind(this, rootView);
        // Used for the adapter, the preferences lookup, requests and toasts.
        context = getActivity();
        initViews();
        return rootView;
    }

    private void initViews() {
        // Pull-down maps to type 1 and load-more to type 2. The complete callbacks are empty
        // because the response handlers end the refresh or load-more themselves.
        refresh_Layout.setLayoutRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                loadData(1);
            }

            @Override
            public void onRefreshComplete() {

            }

            @Override
            public void onLoadMore() {
                loadData(2);
            }

            @Override
            public void onLoadMoreComplete() {

            }
        });

        adapter = new BingChengJiLuAdapter(context, bingChengList);
        lv_main.setAdapter(adapter);
        // Row clicks go to openDetail with the clicked position.
        lv_main.setOnItemClickListener((adapterView, view, position, chlid) -> openDetail(adapterView, view, position, chlid));

        // 首次载入页面时自动请求加载数据
        loadData(0);
    }

    /**
     * Skips positions with no backing entry in the list and rows whose opt_type or _id is empty.
     * Any other row is passed whole as an extra to the detail activity.
     */
    private void openDetail(AdapterView<?> adapterView, View view, int position, long chlid) {
        if (position >= bingChengList.size())
            return;

        BingchengBean bingchengBean = bingChengList.get(position);

        if (TextUtils.isEmpty(bingchengBean.opt_type) || TextUtils.isEmpty(bingchengBean._id)) {
            return;
        }

        Intent intent = new Intent(context, TianJiaBingChengActivity_Show.class);
        intent.putExtra(TianJiaBingChengActivity_Show.EXTRA_BINGCHENG, bingchengBean);
        startActivity(intent);
    }

    /**
     * @param type 0 首次加载, 1 下拉刷新, 2 加载更多
     */
    private void loadData(int type) {
        // The token is read from preferences and falls back to an empty string when none is
        // stored.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accesstoken",
                UserPrefs2.getStringPref(context, "user_accesstoken", ""));
        // Only the first load shows the loading overlay; a refresh relies on the layout's own
        // indicator.
        switch (type) {
            case 0:
                showLoading();
                pageIndex = 0;
                break;
            case 1:
                pageIndex = 0;
                break;
            case 2:
                pageIndex++;
                break;
        }
        params.put("page", "" + pageIndex);
        params.put("limit", "" + pageSize);
        // TAG is the request tag, which lets onStop cancel this request. The response is parsed as
        // a BcItemListFeed.
        RequestManager.request(BcItemListFeed.class, context.getApplicationContext(),
                UrlBuilder.build("api/new/bingcheng/list_new"),
                params, TAG, new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        loaded = true;
                        hideLoading();
                        BcItemListFeed feed = (BcItemListFeed) response;

                        // Types 0 and 1 replace the list with this page, and ll_line is shown only
                        // when the page has rows. Type 2 appends, and an empty page leaves the
                        // list as it was.
                        switch (type) {
                            case 1:
                            case 0:
                                refresh_Layout.finishRefresh();
                                bingChengList.clear();
                                if (feed.data.size() > 0) {

                                    bingChengList.addAll(feed.data);
                                    ll_line.setVisibility(View.VISIBLE);

                                } else {
                                    ll_line.setVisibility(View.GONE);
                                }
                                break;

                            case 2:
                                refresh_Layout.finishLoadMore();
                                if (feed.data.size() > 0) {
                                    bingChengList.addAll(feed.data);
                                }
                                break;
                        }

                        // Runs for every type because the list was changed in place above.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T response) {
                        loaded = true;
                        hideLoading();
                        // The same call is used whatever the request type was.
                        refresh_Layout.finishAll();
                        // Undoes the increment from the failed load more. With pageIndex 2, a load
                        // more sends page 3 and fails, so pageIndex returns to 2 and the next
                        // attempt sends 3 again.
                        if (type == 2) pageIndex--;

                        // The server's msg is shown when the feed carries one; otherwise a fixed
                        // failure text is shown.
                        BcItemListFeed feed = (BcItemListFeed) response;
                        if (null == feed || null == feed.msg)
                            ToastUtil.showToast(context, "加载数据失败");
                        else {
                            ToastUtil.showToast(context, feed.msg);
                        }
                    }

                    @Override
                    public void onError(VolleyError e) {
                        loaded = true;
                        hideLoading();
                        refresh_Layout.finishAll();
                        if (type == 2) pageIndex--;

                        ToastUtil.showToast(context, context.getResources().getString(R.string.post_fail));
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Skipped until a first response has come back or the first request was cancelled.
        if (loaded) {
            // Reloads as a refresh, so the list is replaced with page 0 without the loading
            // overlay.
            loadData(1);
        }

        // Paired with onPageEnd in onPause for page analytics.
        MobclickAgent.onPageStart("BingChengJiLu");
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("BingChengJiLu");
    }

    @Override
    public void onStop() {
        super.onStop();

        // Cancels the requests sent under TAG by loadData.
        RequestManager.cancelRequest(context.getApplicationContext(), TAG);
        // The next resume reloads from the first page, which also clears the loading state.
        loaded = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
