/*
 * Shows a paged list of system notices for one group, read from a remote message center, with
 * pull-to-refresh and load-more. getBundleExtras takes the title and group name from the starting
 * bundle, and groupName is then sent with every list and read-state request. loadMessages handles
 * first load, refresh and load-more through one type code and one shared page counter. Tapping a
 * row opens a detail screen or a deep link; for an unread row it also marks the row read on the
 * server, and then in the adapter.
 */
package cn.velrenex.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import chatdao.NoticeList;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.RefreshListener2;
import cn.velrenex.dao.MessageBean;
import cn.velrenex.dao.MessageSystemBean;
import cn.velrenex.feed.MessageSystemFeed;
import cn.velrenex.ui.adapter.SystemMessageAdapter;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.AppUtil2;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.banner.DeepLinkUtil;
import cn.velrenex.view.LoadMoreFooterView;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.Collection;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 系统通知
 */
public class MessageSystemActivity extends BaseTSwipActivity {

    private static final String TAG = "MessageSystemActivity";
    /**
     * TITLE_KEY and TYPE_KEY are the extras keys a caller puts in the starting bundle. A missing
     * key gives an empty string.
     */
    public static final String TITLE_KEY = "MessageSystemTitle";
    public static final String TYPE_KEY = "MessageSystemType";

    @Bind(R.id.rv_main)
    RecyclerView rv_main;
    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;
    private SystemMessageAdapter adapter;
    private String title = "";
    private String groupName = "";
    /**
     * The 1-based page number sent with the list request. First load and refresh reset it to 1,
     * load-more advances it, and a failed load-more steps it back.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_only_recycle_refresh;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected View getStateView() {
        return refresh_Layout;
    }


    @Override
    protected void getBundleExtras(Bundle savedInstanceState) {
        title = savedInstanceState.getString(TITLE_KEY, "");
        groupName = savedInstanceState.getString(TYPE_KEY, "");
    }

    @Override
    protected void onEventComming(HaoEvent be) {

    }

    @Override
    protected void initView() {
        setTitleText(title);
        initTitleBar();
        refresh_Layout.setLayoutRefreshListener(new RefreshListener2() {

            @Override
            public void onRefresh() {

                loadMessages(1);
            }
        });
        rv_main.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SystemMessageAdapter();
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // rv_main is passed so the adapter can request type 2 loads as the list scrolls to
                // its footer.
                loadMessages(2);
            }

        }, rv_main);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MessageSystemBean  messageBean = (MessageSystemBean) adapter.getItem(position);

                if (messageBean == null || messageBean.message == null) {
                    return;
                }

                //说明消息没有后续的相关文章，只是一条普通的消息
                if (TextUtils.isEmpty(messageBean.message.linkUrl) &&
                        !TextUtils.isEmpty(messageBean.message.messageId)) {

                    // A row with a message id and no link opens the detail screen. Its fields are
                    // copied into a NoticeList and wrapped in a MessageBean under MESSAGE_KEY.
                    Intent intent = new Intent(context, SystemNoticeDetailActivtiy.class);

                    NoticeList notice = new NoticeList();
                    notice.setMsg(messageBean.intro);
                    notice.setTitle(messageBean.title);
                    notice.setUrl(messageBean.message.linkUrl);
                    notice.setTime(messageBean.message.createAt);
                    notice.setMsg_id(messageBean.message.messageId);

                    intent.putExtra(SystemNoticeDetailActivtiy.MESSAGE_KEY, new MessageBean(notice));
                    startActivity(intent);

                } else if (!TextUtils.isEmpty(messageBean.message.linkUrl)) {
                    //系统消息统计
                    StatisticsUtil.recordLink(context, messageBean.message.linkUrl, "system_message");
                    // A row with a link is counted under "system_message" and opened by
                    // DeepLinkUtil with the row title.
                    DeepLinkUtil.open(context, messageBean.message.linkUrl, messageBean.title, "");
                }
                // Read marking runs whichever branch was taken, and only for rows not yet read.
                if (!messageBean.message.hasRead) {
                    markAsRead(messageBean.message.messageId, position);
                }

            }
        });
        rv_main.setAdapter(adapter);
        loadMessages(0);
    }

    /**
     * 拉取消息列表
     *
     * @param type 0 首次加载，1 下拉刷新，2 加载更多
     */
    private void loadMessages(final int type) {
        // When offline, nothing is requested and page stays unchanged. The refresh or load-more
        // indicator is stopped so the list is not left loading, while a first load only shows the
        // message.
        if (!AppUtil.isNetworkAvailable(this)) {
            AppUtil2.showMessage(this, getResources().getString(R.string.no_net_connet));
            if (type == 1) {
                refresh_Layout.finishRefresh();
            } else if (type == 2) {
                adapter.loadMoreFail();
            }
            return;
        }
        // For example, after the first load page is 1, two load-mores send pages 2 and 3, and a
        // refresh sends page 1 again.
        switch (type) {
            case 0:
                this.page = 1;
                showLoading();
                break;
            case 1:
                this.page = 1;
                break;
            case 2:
                this.page++;
                break;
        }

        String userId = UserPrefs2.getString(context, "user_id", "");
        // Each page holds up to 20 items. The user id goes in the path, and groupName and page go
        // in the query.
        RequestManager.request(MessageSystemFeed.class, this.getApplicationContext(), "https://cloud.example/push/msgCenters/details/" + userId
                + "?groupName=" + groupName
                + "&size=20"
                + "&page=" + page, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                MessageSystemFeed messageFeed = (MessageSystemFeed) response;

                // A first load or refresh with no items shows the empty state instead of an empty
                // list.
                if (type == 0) {
                    hideLoading();
                    if (messageFeed != null && AppUtil.isNotEmpty(messageFeed.data)) {
                        adapter.setNewData(messageFeed.data);
                    } else {
                        if (refresh_Layout != null) {
                            refresh_Layout.showEmpty("没有消息~", null);
                        }
                    }

                } else if (type == 1) {

                    if (refresh_Layout != null) {
                        refresh_Layout.finishRefresh();
                    }
                    if (messageFeed != null && AppUtil.isNotEmpty(messageFeed.data)) {
                        adapter.setNewData(messageFeed.data);
                    } else {
                        if (refresh_Layout != null) {
                            refresh_Layout.showEmpty("没有消息~", null);
                        }
                    }
                } else if (type == 2) {
                    // loadMoreComplete ends the loading state before the items are added. An empty
                    // page calls loadMoreEnd so the footer stops asking for more.
                    adapter.loadMoreComplete();
                    if (messageFeed != null && AppUtil.isNotEmpty(messageFeed.data)) {
                        adapter.addData((Collection) messageFeed.data);
                    } else {
                        adapter.loadMoreEnd();
                    }
                }

            }

            @Override
            public <T extends BaseFeed> void onFail(T response) {
                // A message supplied by the server is shown for every request type before the
                // type-specific handling.
                if (response != null && !TextUtils.isEmpty(response.msg)) {
                    showToast(response.msg);
                }
                if (type == 0) {
                    hideLoading();
                    if (refresh_Layout != null) {
                        // Retry runs the first load again, which resets page to 1 and shows
                        // loading.
                        refresh_Layout.showError(view -> loadMessages(type));
                    }
                } else if (type == 1) {
                    if (refresh_Layout != null) {
                        refresh_Layout.finishRefresh();
                    }
                } else if (type == 2) {
                    // Stepping back undoes the increment, so the next load-more asks for the same
                    // page again. For example, if page went from 2 to 3 and the request failed, it
                    // returns to 2 and the retry sends 3.
                    page--;
                    if (adapter != null && adapter.isLoading()) {
                        adapter.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (type == 0) {
                    hideLoading();
                    if (refresh_Layout != null) {
                        refresh_Layout.showError(view -> loadMessages(type));
                    }
                } else if (type == 1) {
                    if (refresh_Layout != null) {
                        refresh_Layout.finishRefresh();
                    }
                } else if (type == 2) {
                    page--;
                    if (adapter != null && adapter.isLoading()) {
                        adapter.loadMoreComplete();
                    }
                }
            }
        });

    }

    /**
     * 标记消息为已读
     *
     * @param msgId
     */
    private void markAsRead(String msgId, final int position) {
        // The request sends the stored user id, the tapped message id and this screen's groupName.
        HashMap<String, String> p = new HashMap<String, String>();
        p.put("userId", UserPrefs2.getString(this, "user_id", ""));
        p.put("messageId", msgId);
        p.put("groupName", groupName);
        RequestManager.requestWithParams(BaseFeed.class, this.getApplicationContext(), "https://cloud.example/push/msgCenters/updateReadState", p, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {

                EventBus.getDefault().post(new HaoEvent("message_refresh"));

                // The row at the tapped position is flagged read only after the server succeeds,
                // so a failed request leaves it unread and a later tap tries again.
                adapter.getData().get(position).message.hasRead = true;
                adapter.notifyDataSetChanged();

            }

            @Override
            public <T extends BaseFeed> void onFail(T response) {
            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pending requests tagged TAG are cancelled when the screen stops.
        RequestManager.cancelRequests(requestContext, TAG);
    }

}
