/*
 * Shows a paged list of push messages for the stored user id in a pull-to-refresh recycler view.
 * initView builds the adapter and wires pull-down to loadMessages(1) and end-of-list paging to
 * loadMessages(2), then starts with loadMessages(0). The load type decides how pageIndex moves and
 * how each callback updates the list, the loaders and the empty or error views. Tapping a row
 * opens a detail screen or routes its link, and for unread rows markAsRead posts the read state
 * and flips the row's flag on success. Requests tagged with TAG are cancelled in onStop.
 */
package cn.velrenex.ui.activity.home;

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
import cn.velrenex.commonhyb.util.DimenUtil;
import cn.velrenex.dao.MessageBean;
import cn.velrenex.dao.MessageSystemBean;
import cn.velrenex.feed.MessageSystemFeed;
import cn.velrenex.ui.activity.my.SystemNoticeDetailActivtiy;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.AppUtil2;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.banner.DeepLinkUtil;
import cn.velrenex.view.LoadMoreFooterView;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.Collection;
import java.util.HashMap;

/**
 * 消息通知列表页
 */
public class TubeMessageListActivity extends BaseTSwipActivity {
    /**
     * Both view fields are package-private so the generated binder in the same package can assign
     * them, and they are cleared again on unbind.
     */
    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;
    @Bind(R.id.rv_main)
    RecyclerView rv_main;
    /**
     * Raw-typed adapter created in initView; the request callbacks and the click listener all read
     * it.
     */
    private BaseQuickAdapter adapter;
    /**
     * One-based page sent to the server. It is reset to 1 on first load and refresh, incremented
     * before a load-more request and decremented when that request fails, so it tracks the last
     * page actually appended.
     */
    private int pageIndex = 1;
    /**
     * Tag attached to every request here, so onStop can cancel whatever is still pending.
     */
    private static final String TAG = "TubeMessageListActivity";

    @Override
    protected boolean isBindEventBus() {
        // This screen does not register on the bus; it only posts to the default bus from
        // markAsRead.
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle savedInstanceState) {

    }

    @Override
    protected View getLoadingTargetView() {
        // The refresh layout is handed to the base class as the area its loading view covers.
        return refresh_Layout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_only_recycle_refresh;
    }

    @Override
    protected void onEventComming(HaoEvent event) {

    }

    @Override
    protected void initView() {
        setTitleText("温馨提示");
        initTitleBar();
        // Pull-down always reloads from page 1 instead of appending.
        refresh_Layout.setLayoutRefreshListener(new RefreshListener2() {
            @Override
            public void onRefresh() {
                loadMessages(1);
            }
        });
        rv_main.setLayoutManager(new LinearLayoutManager(mContext));
        rv_main.setPadding(DimenUtil.x26.toPx(this),0,DimenUtil.x26.toPx(this),0);
        rv_main.setBackgroundColor(getResources().getColor(R.color.topic_line));
        // Binds each MessageSystemBean to a row: title and intro always, and unread badge, time
        // and type icon only when the bean carries a message.
        adapter = new BaseQuickAdapter<MessageSystemBean, BaseViewHolder>(R.layout.item_tube_message) {
            @Override
            protected void convert(BaseViewHolder helper, MessageSystemBean item) {
                helper.setText(R.id.tv_title,item.title)
                        .setText(R.id.tv_content,item.intro);
                // The default icon is set first so a recycled row never keeps the previous item's
                // icon when message, extra or the phase leaves the switch below unmatched.
                helper.setImageResource(R.id.iv_type,R.drawable.icon_tube_message_jiandang);
                if (item.message != null) {
                    // The badge is visible while hasRead is false and gone once it is true.
                    helper.setGone(R.id.tv_unread,!item.message.hasRead);
                    // createAt is divided by 1000 before formatting, so formatDate receives
                    // seconds; for example 1500000000000 becomes 1500000000.
                    helper.setText(R.id.tv_time, AppUtil.formatDate(item.message.createAt / 1000));
                    //设置type图标
                    if (item.message.extra != null ) {
                        // Phases 2 to 7 pick the same icon as the default; a value with no case,
                        // such as "1" or "16", keeps the default.
                        switch (item.message.extra.merckPhase) {
                            case "2":
                            case "3":
                            case "4":
                            case "5":
                            case "6":
                            case "7":
                                helper.setImageResource(R.id.iv_type,R.drawable.icon_tube_message_jiandang);
                                break;
                            case "8":
                            case "9":
                            case "10":
                                helper.setImageResource(R.id.iv_type,R.drawable.icon_tube_message_cupai);
                                break;
                            case "11":
                            case "12":
                                helper.setImageResource(R.id.iv_type,R.drawable.icon_tube_message_quluan);
                                break;
                            case "13":
                            case "14":
                                helper.setImageResource(R.id.iv_type,R.drawable.icon_tube_message_yizhi);
                                break;
                            case "15":
                                helper.setImageResource(R.id.iv_type,R.drawable.icon_tube_message_baotai);
                                break;
                        }
                    }
                }
            }
        };
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // Tied to rv_main; when the list scrolls near its end, the adapter asks for the next page
        // through loadMessages(2).
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMessages(2);
            }
        }, rv_main);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // i is the adapter position. Rows without a message are ignored, so nothing is
                // tracked, opened or marked for them.
                MessageSystemBean item = (MessageSystemBean) adapter.getItem(i);
                if (item == null || item.message == null) {
                    return;
                }
                StatisticsUtil.track(mContext,"tube_message","click",item.message.messageId,item.title,"","list");
                // A row with no link but with an id opens the detail screen, a row with a link
                // goes through deep-link routing, and a row with neither is only tracked and
                // marked.
                if (TextUtils.isEmpty(item.message.linkUrl) && !TextUtils.isEmpty(item.message.messageId)) {
                    //跳转到消息详情页
                    Intent intent = new Intent(mContext, SystemNoticeDetailActivtiy.class);
                    // The row is copied into a NoticeList and wrapped in MessageBean for the
                    // intent extra; on this branch the url it gets is null or empty.
                    NoticeList noticeList = new NoticeList();
                    noticeList.setMsg(item.intro);
                    noticeList.setTitle(item.title);
                    noticeList.setUrl(item.message.linkUrl);
                    noticeList.setTime(item.message.createAt);
                    noticeList.setMsg_id(item.message.messageId);
                    MessageBean messageBean = new MessageBean(noticeList);
                    intent.putExtra(SystemNoticeDetailActivtiy.EXTRA_MESSAGE, messageBean);
                    startActivity(intent);
                } else if (!TextUtils.isEmpty(item.message.linkUrl)){
                    DeepLinkUtil.routeLink(mContext, item.message.linkUrl, item.title, "");
                }
                //调用已读接口
                if (!item.message.hasRead){
                    markAsRead(item.message.messageId,i);
                }
            }
        });
        rv_main.setAdapter(adapter);
        loadMessages(0);
    }

    /**
     * 加载消息列表
     *
     * @param loadType 0 首次加载，1 下拉刷新，2 加载更多
     */
    private void loadMessages(final int loadType) {
        // Returns before pageIndex changes, so a later attempt requests the same page.
        if(!AppUtil.isNetworkAvailable(this)){
            AppUtil2.showShortToast(this,getResources().getString(R.string.no_net_connet));
            return;
        }
        // Example: after the first load on page 1, two load-more calls request pages 2 and 3, and
        // a pull-down resets to 1; any other loadType leaves pageIndex unchanged.
        switch (loadType){
            case 0:
                pageIndex = 1;
                showLoading();
                break;
            case 1:
                pageIndex = 1;
                break;
            case 2:
                pageIndex++;
                break;
        }
        final String userid = UserPrefs2.getStringPref(mContext, "user_id", "");
        // Requests 20 items for the current pageIndex and parses the reply as MessageSystemFeed.
        RequestManager.get(MessageSystemFeed.class, getApplicationContext(),
                "https://cloud.example/hybPush/msgCenters/messages?type=message&groupName=moKe&userId=" + userid
                        + "&size=20&page=" + pageIndex,
                TAG, new ResponseCallback() {

                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        MessageSystemFeed feed = (MessageSystemFeed) response;
                        // The first load hides both the base loading view and the layout's loader,
                        // then either replaces the list or shows the empty state.
                        if (loadType == 0) {//第一次加载
                            hideLoading();
                            refresh_Layout.hideLoad();
                            if (feed != null && AppUtil.isNotEmpty(feed.data)) {
                                adapter.setNewData(feed.data);
                            } else {
                                if (refresh_Layout != null)
                                    refresh_Layout.showEmpty("没有消息~", null);
                            }
                        } else if (loadType == 1) {//下拉刷新
                            if (refresh_Layout != null) {
                                refresh_Layout.finishRefresh();
                            }
                            // A refresh replaces the whole list with page 1, dropping pages
                            // appended earlier.
                            if (feed != null && AppUtil.isNotEmpty(feed.data)) {
                                adapter.setNewData(feed.data);
                            } else {
                                if (refresh_Layout != null)
                                    refresh_Layout.showEmpty("没有消息~", null);
                            }
                        } else if (loadType == 2) {//加载更多
                            // loadMoreComplete ends the footer's loading state first; an empty
                            // page then calls loadMoreEnd, which stops further load-more requests.
                            adapter.loadMoreComplete();
                            if (feed != null && AppUtil.isNotEmpty(feed.data)) {
                                // Cast to a raw Collection to fit the raw-typed adapter.
                                adapter.addData((Collection) feed.data);
                            } else {
                                adapter.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T response) {
                        // The server's message is shown only when the response carries one.
                        if (response != null && !TextUtils.isEmpty(response.msg))
                            showToast(response.msg);
                        if (loadType == 0) {//第一次加载数据
                            hideLoading();
                            if (refresh_Layout != null)
                                refresh_Layout.showError(view -> retryLoad(loadType,view));
                        } else if (loadType == 1) {//下拉刷新
                            if (refresh_Layout != null)
                                refresh_Layout.finishRefresh();
                        } else if (loadType == 2) {//加载更多
                            // Undoes the increment made before the request, so the next load-more
                            // asks for the same page; for example, a failure on page 3 leaves
                            // pageIndex at 2, and the retry requests 3.
                            pageIndex--;
                            if (adapter != null && adapter.isLoading())
                                adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // Network-level errors get the same handling as server failures, but
                        // without a toast.
                        if (loadType == 0) {//第一次加载数据
                            hideLoading();
                            if (refresh_Layout != null)
                                refresh_Layout.showError(view -> retryLoad(loadType,view));
                        } else if (loadType == 1) {//下拉刷新
                            if (refresh_Layout != null)
                                refresh_Layout.finishRefresh();
                        } else if (loadType == 2) {//加载更多
                            pageIndex--;
                            if (adapter != null && adapter.isLoading())
                                adapter.loadMoreComplete();
                        }
                    }

                    // Reruns loadMessages with the load type the callback was created for.
                    private void retryLoad(int loadType,View view) {
                        loadMessages(loadType);
                    }
                });
    }

    /***
     * 标记为已读
     */
    private void markAsRead(String messageId,int position){
       // The body carries the stored user id, the message id and the same group name the list
       // query uses.
       HashMap<String,String> params = new HashMap<>();
       params.put("userId",UserPrefs2.getStringPref(this,"user_id",""));
       params.put("messageId",messageId);
       params.put("groupName","moKe");
        RequestManager.post(BaseFeed.class, getApplicationContext(),
                "https://cloud.example/hybPush/msgCenters/updateReadState",
                params, TAG, new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        // Lets subscribers on the default bus refresh their message state.
                        EventBus.getDefault().post(new HaoEvent("home_tube_message_refresh"));
                        // position is the adapter position captured at click time. The row's flag
                        // is flipped locally and the list redrawn, hiding its badge without
                        // refetching.
                        MessageSystemBean item = (MessageSystemBean)adapter.getData().get(position);
                        if (item != null){
                            item.message.hasRead = true;
                            adapter.notifyDataSetChanged();
                        }
                    }

                    // Failures are ignored, so the row stays unread and a later tap sends the
                    // request again.
                    @Override
                    public <T extends BaseFeed> void onFailure(T response) {

                    }

                    @Override
                    public void onError(VolleyError error) {

                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics session tracking, paired with the call in onPause.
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
        // Cancels the list and read-state requests still pending under TAG once the screen stops.
        RequestManager.cancelRequests(mActivity, TAG);
    }
}
