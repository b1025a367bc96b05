/*
 * Shows the user's system messages as a paged list, with pull-to-refresh and load-more from
 * HybRefreshLayout. initViews wires the refresh listener and starts the first load. loadMessages
 * sends the access token, page and limit, stores the response in the shared feed field, then hands
 * off by request type to bindAdapter, refreshData or handleLoadMoreResult. pageIndex counts the
 * pages already shown, so each request asks for the next one. onStop cancels requests registered
 * for the hosting activity.
 */
package cn.velrenex.ui.fragment.my;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.dao.SystemMsgBean;
import cn.velrenex.feed.SystemMsgFeed;
import cn.velrenex.ui.adapter.SystemMsgAdapter;
import cn.velrenex.ui.base.BaseFragment;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.http.HttpRequest;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SystemMsgFragment extends BaseFragment {
    Activity activity;//上下文
    HybRefreshLayout refreshLayout;
    private ListView messageList;
    RelativeLayout emptyLayout;
    SystemMsgAdapter adapter;
    SystemMsgFeed feed;

    private TextView emptyTitleText;

    public static final int PRIMARY_CODE = 11;
    public static final int SECONDARY_CODE = 12;

    /**
     * startPage is the pageIndex a reload starts from, and stepIndex is the pageIndex after the
     * first page is shown, so a reload requests page 0 + 1 = 1 and then leaves pageIndex at 1.
     */
    private final int startPage = 0;
    private final int stepIndex = 1;//分页增长基数
    List<SystemMsgBean> messages = new ArrayList<SystemMsgBean>();//消息列表数据
    private int pageIndex = 0;
    /**
     * Page size sent as limit; bindAdapter also compares against it to decide whether more pages
     * may exist.
     */
    private int pageSize = 20;
    Handler handler = new Handler();

    public static SystemMsgFragment newInstance() {
        return new SystemMsgFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.msg_fragment_layout, null);
        activity = getActivity();
        initViews(layout);
        return layout;
    }

    /**
     * 初始化控件
     */
    private void initViews(View view) {
        refreshLayout = (HybRefreshLayout) view.findViewById(R.id.refresh_Layout);
        refreshLayout.setLayoutRefreshListener(new HybRefreshLayout.HybLayoutRefreshListener() {
            @Override
            public void onRefresh() {
                // The type codes follow loadMessages: 0 is a pull-down refresh, 2 is load-more,
                // and 1 (used below) is the first load.
                loadMessages(0);
            }

            @Override
            public void onLoadMore() {
                loadMessages(2);
            }
        });

        emptyLayout = (RelativeLayout) view.findViewById(R.id.nothing_alert_layout);
        emptyTitleText = (TextView) view.findViewById(R.id.nothing_alerttitle_text);
        emptyTitleText.setText("暂时没有通知哦");

        messageList = (ListView) view.findViewById(R.id.my_message_list);
        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        //加载消息列表
        loadMessages(1);
    }

    /**
     * messageList is assigned in initViews after refreshLayout, so a non-null list means both
     * views exist.
     */
    public void stopRefresh() {
        if (messageList != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * 请求系统消息列表数据
     *
     * @param type 0：下拉刷新，1：首次加载，2：加载更多
     */
    private void loadMessages(final int type) {
        if (!CommonUtils.isNetworkConnected(activity)) {
            ToastUtil.show(activity, getResources().getString(R.string.no_net_connet));
        } else {
            // A refresh or first load restarts from page 1, while load-more keeps pageIndex and so
            // requests the page after the last one shown.
            if (type == 1 || type == 0) {
                pageIndex = startPage;
            }
            Map<String, String> params = new HashMap<>();

            params.put("accesstoken",
                    UserPrefs.getString(activity, "user_accesstoken", ""));
            // The expression evaluates left to right, so the numeric addition happens before
            // string conversion: pageIndex 0 gives "1", not "01".
            params.put("page", pageIndex + 1 + "");
            params.put("limit", pageSize + "");

            String url = HttpRequest.buildUrl("api/v1/user/system_msg");
            HttpRequest.request(SystemMsgFeed.class, activity,
                    url, params, new HttpRequest.IHttpResponseEvent<SystemMsgFeed>() {
                        @Override
                        public void onSuccess(SystemMsgFeed t) {
                            // type is captured as final so the callback knows which kind of
                            // request this response answers.
                            feed = t;
                            if (type == 1) {
                                pageIndex = stepIndex;
                                bindAdapter();
                            } else if (type == 0) {
                                refreshData();
                            } else if (type == 2) {
                                handleLoadMoreResult();
                            }
                        }
                    });
        }
    }


    /**
     * 刷新数据源
     */
    final void refreshData() {
        // Load-more is switched off first, and bindAdapter turns it back on only when a full page
        // came back.
        refreshLayout.setCanLoadMore(false);
        pageIndex = stepIndex;
        bindAdapter();
    }

    /**
     * 处理加载更多的结果
     */
    final void handleLoadMoreResult() {
        // The three branches distinguish a page with items (append, advance pageIndex, keep
        // loading enabled), an empty list (no more pages, so load-more is disabled) and a missing
        // feed or list (load-more stays enabled so the user can try again).
        refreshLayout.finishLoadMore();
        if (feed != null && feed.data != null && feed.data.size() > 0) {
            pageIndex++;
            messages.addAll(feed.data);
            adapter.notifyDataSetChanged();
            refreshLayout.setCanLoadMore(true);
        } else if (feed != null && feed.data != null && feed.data.size() == 0) {
            refreshLayout.setCanLoadMore(false);
        } else {
            refreshLayout.setCanLoadMore(true);
        }
    }

    /**
     * 把获取到的前20条数据绑定到视图中
     */
    private void bindAdapter() {
        // With data, the list is replaced by this first page and a new adapter is set. Load-more
        // is enabled only if at least pageSize items arrived: 20 enables it, 12 does not. Without
        // data, the empty view is shown and the previous list and adapter are left in place.
        if (feed != null && feed.data != null && feed.data.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            messages = feed.data;
            if (messages.size() >= pageSize) {
                refreshLayout.setCanLoadMore(true);
            }

            adapter = new SystemMsgAdapter(activity, messages);
            messageList.setAdapter(adapter);

        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 友盟统计
     */
    @Override
    public void onResume() {
        super.onResume();
        // onPageStart and onPageEnd use the same page name so the analytics can pair them.
        MobclickAgent.onPageStart("SystemMsgFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SystemMsgFragment");
    }

    @Override
    public void onStop() {
        super.onStop();
        HttpRequest.cancelRequests(getActivity(), getActivity());
    }
}
