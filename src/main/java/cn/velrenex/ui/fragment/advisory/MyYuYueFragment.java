/*
 * Shows the user's appointments as a paged list fetched from the server. initView wires
 * pull-to-refresh to reload page 1 and load-more to request the next page, attaches the adapter to
 * the shared appointments list, and loads page 1 at once. Each response either replaces the list
 * (page 1) or appends to it, and then either toggles an empty-state view or tells the user there
 * is nothing more.
 */
package cn.velrenex.ui.fragment.advisory;

import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.dao.MyYuYue;
import cn.velrenex.feed.MyYuYueListFeed;
import cn.velrenex.ui.adapter.MyYuYueAdapter;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.util.UrlUtils;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.http.HttpException;
import cn.velrenex.util.http.HttpRequest;
import cn.velrenex.util.http.RequestCallBack;
import cn.velrenex.util.http.ResponseInfo;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的预约
 */
public class MyYuYueFragment extends BaseHaoFragment {

    @Bind(R.id.lv_ShouShu)
    ListView lv_ShouShu;

    @Bind(R.id.no_advisory_image)
    FrameLayout no_advisory_image;

    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;

    MyYuYueAdapter adapter;

    /**
     * Page number sent to the server, starting at 1; it is advanced before the request is sent.
     */
    int pageNumber = 1;
    int pageSize = 20;

    /**
     * Shared with the adapter and changed in place before notifyDataSetChanged.
     */
    List<MyYuYue> appointments = new ArrayList<MyYuYue>();

    /**
     * Checked in onResume: when true, resuming reloads page 1. It starts false.
     */
    boolean needRefresh = false;

    public static MyYuYueFragment newInstance() {
        MyYuYueFragment fragment = new MyYuYueFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_myyuyue;
    }

    @Override
    protected void initView() {
        refresh_Layout.setLayoutRefreshListener(new HybRefreshLayout.HybRefreshLayoutListener() {
            @Override
            public void onRefresh() {
                loadAppointments(0);
            }

            @Override
            public void onLoadMore() {
                loadAppointments(1);
            }
        });
        adapter = new MyYuYueAdapter(context, appointments);
        lv_ShouShu.setAdapter(adapter);
        lv_ShouShu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        loadAppointments(0);
    }

    /**
     * 加载 我的预约
     */
    private void loadAppointments(int loadType) {
        if (!CommonUtils.isNetworkAvailable(context)) {
            showToast(context.getResources().getString(R.string.no_net_connet));
            refresh_Layout.finishAll();

            return;
        }
        switch (loadType) {
            case 0:
                pageNumber = 1;
                break;
            case 1:
                pageNumber++;
                break;

            default:
                break;
        }

        // The user id and the paging values travel in the headers map given to HttpRequest.
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("user_id", UserPrefs.getString(context, "user_id", ""));
        headers.put("page", pageNumber + "");
        headers.put("limit", pageSize + "");
        String requestUrl = UrlUtils.buildUrl(context, "api/v1/user/myappoints");

        HttpRequest.request(MyYuYueListFeed.class, context, requestUrl,
                headers, new RequestCallBack<Object>() {

                    @Override
                    public void requestSuccess(ResponseInfo<Object> arg0, int requestTipe) {

                        try {
                            MyYuYueListFeed feed = (MyYuYueListFeed) arg0.result;
                            if (feed != null) {
                                if (feed != null && feed.status == 200) {
                                    List<MyYuYue> ShouShuAppointments = feed.data;
                                    // Page 1 clears the old rows only after a 200 response, so a
                                    // failed refresh keeps what was shown.
                                    if (pageNumber == 1)
                                        appointments.clear();
                                    // No rows, or a page past the paginator's total, counts as the
                                    // end. With 3 total pages, a request for page 4 shows the
                                    // no-more toast, while an empty page 1 shows the empty-state
                                    // view.
                                    if (CommonUtils.isEmpty(ShouShuAppointments) || (pageNumber > feed.paginator.getTotal_pages())) {
                                        if (pageNumber == 1)
                                            no_advisory_image.setVisibility(View.VISIBLE);
                                        else
                                            ToastUtil.show(context, "没有更多了");
                                    } else {
                                        no_advisory_image.setVisibility(View.GONE);
                                        appointments.addAll(ShouShuAppointments);
                                    }
                                }
                                // Redraws for any non-null response, including non-200 ones where
                                // the list was left unchanged.
                                adapter.notifyDataSetChanged();
                            }

                            refresh_Layout.finishAll();
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void requestFailure(HttpException error, String msg, int requestTipe) {
                        refresh_Layout.finishAll();
                    }
                });

    }

    @Override
    protected View getTargetView() {
        return null;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void loadData() {

    }


    @Override
    protected void onVisible() {

    }


    @Override
    protected void onInvisible() {

    }

    @Override
    protected void handleEvent(HaoEvent event) {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            loadAppointments(0);
        }
        // Paired with MobclickAgent.onPause in onPause for Umeng page-duration tracking.
        MobclickAgent.onResume(context);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
