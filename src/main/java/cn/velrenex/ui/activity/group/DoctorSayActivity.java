/*
 * Shows a paged, pull-to-refresh list of doctor entries and opens the article screen for a tapped
 * entry. initViews wires the refresh layout and the adapter over the shared doctorSays list, then
 * starts the first load. loadData takes a mode (0 initial, 1 pull-refresh, 2 load more), sets the
 * page counter and requests the list through a cache step. The callbacks replace or extend
 * doctorSays, enable load-more only after a full page, and step the page back when a load-more
 * fails. updateRefreshState then ends whichever indicator that mode started.
 */
package cn.velrenex.ui.activity.group;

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
import cn.velrenex.common.net.http.HttpClient;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.adapter.UniversalAdapter;
import cn.velrenex.common.ui.adapter.ViewHolder;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.RefreshListener;
import cn.velrenex.commonhyb.ApiUrl;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.dao.DoctorSayBean;
import cn.velrenex.feed.DoctorSayFeed;
import cn.velrenex.util.AppPrefs;
import cn.velrenex.util.CommonUtil;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @desc:  名医说Activity
 */
public class DoctorSayActivity extends BaseTSwipActivity {

    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;
    @Bind(R.id.lv_main)
    ListView          lv_main;

    /**
     * Built in initViews over doctorSays, so each change to that list is followed by
     * notifyDataSetChanged.
     */
    UniversalAdapter<DoctorSayBean> adapter;
    /**
     * The single backing list, shared by the adapter, the click handler and every load callback.
     * Modes 0 and 1 replace its contents and mode 2 appends to it.
     */
    List<DoctorSayBean> doctorSays = new ArrayList<>();
    /**
     * One-based page number sent with each request. Modes 0 and 1 reset it to 1. Mode 2 increments
     * it before the request and decrements it again if the request fails, so a retry asks for the
     * same page.
     */
    private int page = 1;

    @Override protected boolean isSwipeEnabled() {
        return true;
    }

    @Override protected int getLayoutId() {
        return R.layout.layout_only_list_refresh;
    }

    @Override public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override protected void initData(Bundle savedInstanceState) {}

    @Override protected void initViews() {
        setTitleText("名医说");
        // Load-more starts enabled. onSuccess then turns it off and turns it back on only when a
        // full page of 20 came back.
        refresh_Layout.setCanLoadMore(true);
        refresh_Layout.setLayoutRefreshListener(new RefreshListener() {
            @Override public void onRefreshStart() { }

            @Override public void onLoadMoreStart() {

            }

            // Pull-to-refresh is mode 1, which reloads page 1 and replaces the list.
            @Override public void onRefresh() {
                loadData(1);
            }

            // Load-more is mode 2, which fetches the next page and appends it.
            @Override public void onLoadMore() {
                loadData(2);
            }

        });
        // The adapter is created raw, so convert casts each item to DoctorSayBean before bind
        // fills the row. The article count is turned into a string by concatenation.
        adapter = new UniversalAdapter(context, doctorSays, R.layout.item_doctor_say) {
            @Override public void convert(ViewHolder holder, Object item, int position) {
                bind(holder, (DoctorSayBean) item, position);
            }

            public void bind(ViewHolder holder, DoctorSayBean bean, int position) {
                holder
                        .setImageUrl(R.id.iv_avatar, bean.getAvatar())
                        .setText(R.id.tv_name, bean.getDoct_name())
                        .setText(R.id.tv_position, bean.getDoct_pro())
                        .setText(R.id.tv_count, "" + bean.getArt_count())
                        .setText(R.id.tv_hospital, bean.getDoct_hospital())
                        .setText(R.id.tv_introduce, bean.getSlogan());
            }
        };
        lv_main.setOnItemClickListener((parent, view, position, id) -> handleItemClick(parent, view, position, id));

        lv_main.setAdapter(adapter);
        // Mode 0 is the first load on opening the screen. It is the only mode that sends the queue
        // flag as true.
        loadData(0);
    }

    /**
     * The position is used directly as an index into doctorSays, because no header view is added
     * to this list. The click is logged with the doctor's name only when that name is non-empty.
     * The whole bean goes to DoctorArticleActivity under the extra key mBean.
     */
    final void handleItemClick(AdapterView parent, View view, int position, long id) {
        if (position <= doctorSays.size()) {
            DoctorSayBean bean = doctorSays.get(position);
            if (bean != null) {
                if (!TextUtils.isEmpty(bean.getDoct_name())) {
                    StatisticsUtil.onEvent(context, "doc_sepak_click", bean.getDoct_name());
                }
                Intent intent = new Intent(context, DoctorArticleActivity.class);
                intent.putExtra("mBean", bean);
                startActivity(intent);
            }
        }
    }

    /**
     * The switch sets the page and the isAddToQueue flag for the request. Modes 1 and 2 check the
     * network first; when offline, they stop their own indicator, show a toast and return without
     * a request. Any other mode sends the current page with the flag false, and onSuccess then
     * leaves the list unchanged.
     */
    final void loadData(int type) {
        boolean isAddToQueue = true;
        switch (type) {
            case 0:
                page = 1;
                break;
            case 1:
                if (!CommonUtil.isNetConnected(context)) {
                    refresh_Layout.finishRefresh();
                    showToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                page = 1;
                isAddToQueue = false;
                break;
            case 2:
                if (!CommonUtil.isNetConnected(context)) {
                    refresh_Layout.finishLoadMore();
                    showToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                page++;
                isAddToQueue = false;
                break;
            default:
                isAddToQueue = false;
                break;
        }

        // The query carries the access token from preferences (empty string if none is saved), the
        // page and a fixed limit of 20. onSuccess compares the result size against that limit; for
        // example, the first load-more sends page=2 with limit=20.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accesstoken", AppPrefs.getString(context, "user_accesstoken", ""));
        params.put("page", page + "");
        params.put("limit", 20 + "");

        HttpClient.requestWithCache(DoctorSayFeed.class,
                context,
                ApiUrl.buildUrl("api/v1/doctor/saylist", new String[0]), params, "",
                isAddToQueue, new FeedCallback() {
                    // Fills the list from a cached feed that has data. With no cached data, it
                    // shows the loading view when online, or an error view when offline whose
                    // retry restarts at mode 0. It returns true only when the device is offline,
                    // and that value goes back to HttpClient.
                    @Override public <T extends BaseFeed> boolean onCache(T t) {
                        DoctorSayFeed feed = (DoctorSayFeed) t;
                        if (feed != null && !CommonUtil.isEmpty(feed.data)) {
                            doctorSays.clear();
                            doctorSays.addAll(feed.data);
                            adapter.notifyDataSetChanged();
                        }
                        else if (CommonUtil.isNetConnected(context)) {
                            showLoading();    //无数据
                        }
                        else {
                            showNetError(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadData(0);

                                }
                            });
                        }
                        return !CommonUtil.isNetConnected(context);
                    }

                    @Override
                    public <T extends BaseFeed> void onSuccess(T t) {
                        // Ends this mode's indicator before the list is touched.
                        updateRefreshState(type);
                        DoctorSayFeed feed = (DoctorSayFeed) t;
                        // Load-more is switched off first and turned back on only when exactly 20
                        // items arrived. For example, 20 items enable it, while 7 items or none
                        // leave it off.
                        refresh_Layout.setCanLoadMore(false);
                        if (CommonUtil.isNotEmpty(feed.data)) {
                            if (feed.data.size() == 20)
                            {
                                refresh_Layout.setCanLoadMore(true);
                            }
                        }
                        else {
                            // A missing list is replaced by an empty one so the addAll below still
                            // has a list to work with.
                            feed.data = new ArrayList<>();
                        }
                        // Cases 0 and 1 fall through into case 2 on purpose. They clear the list
                        // and then add to it, so a refresh replaces the list while a load-more
                        // only appends.
                        switch (type) {
                            case 0:
                            case 1:
                                doctorSays.clear();
                            case 2:
                                doctorSays.addAll(feed.data);
                                break;
                            default:
                                break;
                        }
                        adapter.notifyDataSetChanged();
                    }


                    @Override
                    public <T extends BaseFeed> void onFail(T t) {
                        // Undoes the page increment of a failed load-more, so the next attempt
                        // requests the same page.
                        if (type == 2)
                            page--;
                        updateRefreshState(type);
                    }

                    @Override
                    public void onError(VolleyError e) {
                        if (type == 2)
                            page--;
                        updateRefreshState(type);
                    }

                });
    }

    /**
     * Stops the indicator that matches the mode: the full-screen loading view for 0, the pull
     * header for 1 and the footer for 2. Returns early once the layout field is null, which is the
     * state ViewBinder.unbind leaves it in.
     */
    final void updateRefreshState(int type) {
        if (refresh_Layout == null)
            return;
        switch (type) {
            case 0:
                hideLoading();
                break;
            case 1:
                refresh_Layout.finishRefresh();
                break;
            case 2:
                refresh_Layout.finishLoadMore();
                break;
            default:
                break;
        }
    }


    @Override protected void onEventComming(HaoEvent eventCenter) {}

    @Override
    protected View getRefreshView() { return refresh_Layout; }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
