package cn.velrenex.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import chatdao.ChatLetterList;

import cn.velrenex.VelrenexApplication;
import cn.velrenex.R;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.dao.MessageTypeBean;
import cn.velrenex.feed.MessageCenterFeed;
import cn.velrenex.feed.MyLetterDbFeed;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.ChatLetterListDbHelper;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.view.MessageAlertView;
import cn.velrenex.view.recyclerview.BetterRecyclerView;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists message groups with unread counts. The private-letter entry is added separately from local
 * chat storage, or fetched when that storage is empty.
 */
public class MessageCenterFragment extends BaseHaoFragment {

    private static final String TAG = "MessageCenterActivity";

    private List<MessageTypeBean> messageTypes = new ArrayList<>();
    private BaseQuickAdapter<MessageTypeBean, BaseViewHolder> adapter;

    @Bind(R.id.rv_main)
    BetterRecyclerView rv_main;
    @Bind(R.id.rmf_Refresh)
    HybRefreshLayout rmfRefresh;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_only_recycle_view;
    }

    @Override
    protected void initData() {

        rv_main.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new BaseQuickAdapter<MessageTypeBean, BaseViewHolder>(R.layout.item_message_center, messageTypes) {
            @Override
            protected void convert(BaseViewHolder holder, MessageTypeBean item) {
                // Visibility is set from the raw fields before the text is filled, so empty fields
                // and a zero unread count leave their views hidden.
                holder.setGone(R.id.tv_title, !TextUtils.isEmpty(item.title));
                holder.setGone(R.id.tv_content, !TextUtils.isEmpty(item.lastTitle));
                holder.setGone(R.id.tv_time, !TextUtils.isEmpty(item.lastTime));
                holder.setGone(R.id.tv_message_count, 0 < item.noReadNum);
                holder.setText(R.id.tv_title, item.title);
                holder.setText(R.id.tv_content, item.lastTitle);
                try {
                    // A lastTime that is not a number (or is null) shows an empty time rather than
                    // failing the row.
                    holder.setText(R.id.tv_time, AppUtil.formatTimeAgo(Long.parseLong(item.lastTime)));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    holder.setText(R.id.tv_time, "");
                }
                // Counts above 99 are capped in the badge, e.g. 150 is shown as "99+" and 42 as
                // "42".
                if (item.noReadNum > 99) {
                    holder.setText(R.id.tv_message_count, "99+");
                } else {
                    holder.setText(R.id.tv_message_count, String.valueOf(item.noReadNum));
                }
                // item.title is never null here: loadData only keeps items with a non-empty title,
                // and the letter entry sets one.
                switch (item.title) {
                    case "\u731C\u4F60\u559C\u6B22":
                        holder.setImageResource(R.id.iv_icon, R.drawable.icon_message_recommend);
                        break;
                    case "\u7CBE\u5F69\u6D3B\u52A8":
                        holder.setImageResource(R.id.iv_icon, R.drawable.icon_message_activity);
                        break;
                    case "\u59D0\u59B9\u70ED\u804A":
                        holder.setImageResource(R.id.iv_icon, R.drawable.icon_message_group);
                        break;
                    case "\u7CFB\u7EDF\u6D88\u606F":
                        holder.setImageResource(R.id.iv_icon, R.drawable.icon_message_system);
                        break;
                    case "\u79C1\u4FE1\u6765\u5566":
                        holder.setImageResource(R.id.iv_icon, R.drawable.icon_message_privite);
                        break;
                    case "\u4E00\u59D0\u64AD\u62A5":
                        holder.setImageResource(R.id.iv_icon, R.drawable.icon_message_newspaper);
                        break;
                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter.getItem(position) instanceof MessageTypeBean) {
                    MessageTypeBean item = (MessageTypeBean) adapter.getItem(position);
                    // The unread count is cleared only in the local row so the badge disappears
                    // before the next screen opens.
                    item.noReadNum = 0;
                    MessageCenterFragment.this.adapter.notifyDataSetChanged();
                    // Routing goes by the title constants set in loadData and loadLetterList, so
                    // those strings must stay identical in all three places.
                    if (TextUtils.equals(item.title, "\u59D0\u59B9\u70ED\u804A")) {
                        activity.startActivity(new Intent(activity, MessageGroupActivity.class)
                                .putExtra("MessageSystemType", item.groupName));
                    } else if (TextUtils.equals(item.title, "\u79C1\u4FE1\u6765\u5566")) {
                        activity.startActivity(new Intent(activity, MessagePrivateActivity.class));
                    } else {
                        activity.startActivity(new Intent(activity, MessageSystemActivity.class)
                                .putExtra("MessageSystemTitle", item.title)
                                .putExtra("MessageSystemType", item.groupName));
                    }
                }
            }
        });
        rv_main.setAdapter(adapter);
        doLoadData();
    }

    private void doLoadData() {
        // The loading view goes up before the network check, so the offline path replaces it with
        // the retry view.
        showLoadingView();
        if (!AppUtil.isNetworkAvailable(activity)) {
            showRetryView(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    doLoadData();
                }
            });
            return;
        }
        // With no stored user id the path ends in an empty segment.
        String userId = UserPrefs2.getString(activity, "user_id", "");
        String url = "https://cloud.example/hybPush/msgCenters/details/" + userId;
        RequestManager.request(MessageCenterFeed.class, appContext, url, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T t) {
                hideLoadingView();
                MessageCenterFeed feed = (MessageCenterFeed) t;
                if (feed != null && AppUtil.isNotEmpty(feed.data)) {
                    // The list is rebuilt only when the response has data; otherwise the rows
                    // already shown stay.
                    messageTypes.clear();
                    for (MessageTypeBean item : feed.data) {
                        // Groups not in this mapping and without a title of their own are dropped
                        // by the check below.
                        if (!TextUtils.isEmpty(item.groupName)) {
                            switch (item.groupName) {
                                case "MessageListTypeRecommend":
                                    item.title = "\u731C\u4F60\u559C\u6B22";
                                    break;
                                case "MessageListTypeActivity":
                                    item.title = "\u7CBE\u5F69\u6D3B\u52A8";
                                    break;
                                case "MessageListTypeForum":
                                    item.title = "\u59D0\u59B9\u70ED\u804A";
                                    break;
                                case "MessageListTypeSystem":
                                    item.title = "\u7CFB\u7EDF\u6D88\u606F";
                                    break;
                                case "MessageListTypeSister":
                                    item.title = "\u4E00\u59D0\u64AD\u62A5";
                                    break;
                            }
                        }
                        if (!TextUtils.isEmpty(item.title)) {
                            messageTypes.add(item);
                        }
                    }
                }
                // Runs after the list is rebuilt, because the letter entry's position is computed
                // against the current rows.
                loadLetterList();
                // rmfRefresh becomes null after onDestroyView unbinds views, and this callback may
                // arrive later.
                if (null != rmfRefresh) {
                    // A letter entry counts here only if it came from local storage; one fetched
                    // from the server is added after this check.
                    if (AppUtil.isEmpty(adapter.getData())) {
                        rmfRefresh.showEmpty("\u6682\u65F6\u6CA1\u6709\u6570\u636E", null);
                    } else {
                        rmfRefresh.hideLoad();
                    }
                }
            }

            @Override
            public <T extends BaseFeed> void onFail(T t) {
                hideLoadingView();
            }

            @Override
            public void onError(VolleyError volleyError) {
                hideLoadingView();
            }
        });
    }

    private void loadLetterList() {
        List<ChatLetterList> list = null;
        try {
            // Any other exception in this method (such as storage errors) is caught below, so the
            // entry is simply missing.
            list = ChatLetterListDbHelper.getLetterList(activity);
        if (!AppUtil.isEmpty(list)) {
            MessageTypeBean typeBean = new MessageTypeBean();
            typeBean.title = "\u79C1\u4FE1\u6765\u5566";
            typeBean.groupName = "";
            // Only the first letter in the returned list supplies the preview text and time. Types
            // 1 and 2 get fixed placeholders; other unknown types use the content only if it is
            // non-empty.
            switch ((int) parseOr(list.get(0).getLast_reply_type(), -1)) {
                case 0:
                    typeBean.lastTitle = list.get(0).getLast_reply_content();
                    break;
                case 1:
                    typeBean.lastTitle = "[图片]";
                    break;
                case 2:
                    typeBean.lastTitle = "[语音]";
                    break;
                default:
                    if (!TextUtils.isEmpty(list.get(0).getLast_reply_content())) {
                        typeBean.lastTitle = list.get(0).getLast_reply_content();
                    }
            }
            typeBean.noReadNum = ChatLetterListDbHelper.getUnreadCount(activity);
            typeBean.lastTime = list.get(0).getLast_reply_time();
            // keep the list ordered by time, newest first
            int index = 0;
            // Assumes messageTypes is already newest first. Example with times [500, 300, 100]:
            // 600 goes to index 0, 50 to index 3 (the end), and 200 to index 2, found by the loop
            // at i = 1 (300 > 200 > 100).
            if (AppUtil.isNotEmpty(messageTypes) && parseOr(typeBean.lastTime, 0) <= parseOr(messageTypes.get(0).lastTime, 0)) {
                if (parseOr(typeBean.lastTime, 0) < parseOr(messageTypes.get(messageTypes.size() - 1).lastTime, 0)) {
                    index = messageTypes.size();
                } else {
                    for (int i = 0; i < messageTypes.size() - 1; i++) {
                        if (parseOr(typeBean.lastTime, 0) < parseOr(messageTypes.get(i).lastTime, 0)
                                && parseOr(typeBean.lastTime, 0) > parseOr(messageTypes.get(i + 1).lastTime, 0)) {
                            index = i + 1;
                        }
                    }
                }
            }
            messageTypes.add(index, typeBean);
            adapter.notifyDataSetChanged();
        } else {
            // Local storage is empty, so the first 20 letters are fetched from the server.
            HashMap<String, String> params = new HashMap<>();
            params.put("user_id", UserPrefs2.getString(activity, "user_id", ""));
            params.put("start", "0");
            params.put("limit", "20");
            RequestManager.requestWithParams(MyLetterDbFeed.class, appContext, UrlBuilder.buildUrl("api/v1/user/letters"), params, TAG, new ResponseCallback() {
                @Override
                public <T extends BaseFeed> void onSuccess(T t) {
                    MyLetterDbFeed myLetterDbFeed = (MyLetterDbFeed) t;
                    if (myLetterDbFeed.status  == 1) {
                        ArrayList<ChatLetterList> letterList = new ArrayList<>();
                        if (!AppUtil.isEmpty(myLetterDbFeed.data)) {
                            letterList.addAll(myLetterDbFeed.data);
                            // The table is wiped before saving so the fetched page replaces any
                            // stale rows instead of adding to them.
                            VelrenexApplication.getDaoSession(activity).getChatLetterListDao().deleteAll();
                            for (int i = 0; i < letterList.size(); i++){
                                letterList.get(i).setTag("3");
                            }
                            ChatLetterListDbHelper.saveLetterList(activity, letterList);
                            // Re-entering reads the rows just saved; this stops because storage is
                            // no longer empty. An empty server response does not recurse.
                            loadLetterList();
                        }
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                }

                @Override
                public <T extends BaseFeed> void onFail(T t) {
                }
            });
        }
        } catch (Exception e) {
            // on any failure the private letter entry is simply left out
        }
    }

    static long parseOr(String value, long fallback) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(activity);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(activity);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Both the message-center and letter requests use TAG, so leaving the screen cancels both.
        RequestManager.cancelRequests(appContext, TAG);
    }

    public static final String MESSAGE_REFRESH = "message_refresh";

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onHaoEvent(HaoEvent haoEvent) {
        if (TextUtils.equals(haoEvent.getEventType(), MESSAGE_REFRESH)) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventSetPoint(MessageAlertView.PointEvent messageEvent) {
    }

    @Override
    protected View getTargetView() {
        return rv_main;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound after the base class inflates the layout, since the bound fields are
        // read from rootView.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which is why later callbacks check rmfRefresh for null.
        ButterKnife.unbind(this);
    }
}
