/*
 * Shows the signed-in user's reminder messages as a paged, pull-to-refresh list. loadMessages
 * fetches a page and keeps pageIndex in step; its callback either replaces the list through
 * showNoMoreData and showMessages, or adds to it through appendMessages. Tapping a row opens a
 * detail screen chosen by the message type. Long-pressing a row asks for confirmation, then
 * deletes the message on the server and reloads from the first page. Requests share one tag so
 * onStop can cancel them, and the same tag names the page for analytics.
 */
package cn.velrenex.ui.fragment.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.RefreshListener;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.dao.LetterBean;
import cn.velrenex.feed.MessageFeed;
import cn.velrenex.ui.activity.advisory.AdvisoryQuesActivity;
import cn.velrenex.ui.activity.group.CommixtureDetailActivity;
import cn.velrenex.ui.activity.group.ExperienceDetailActivity;
import cn.velrenex.ui.adapter.MessageNewAdapter;
import cn.velrenex.ui.base.BaseFragment;
import cn.velrenex.util.banner.GroupUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.AppUtil2;
import cn.velrenex.view.dialog.IphoneDialog;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** 消息列表 */
public class MessageFragment extends BaseFragment {

    /**
     * Used as the request tag for cancelling in onStop and as the page name sent to MobclickAgent.
     */
    public static final String TAG = "MessageFragment";

    /**
     * What codes for the handler below, which runs showLoading or hideLoading from its queue
     * instead of in the caller's stack.
     */
    public static final int   MSG_SHOW_LOADING = 11;
    public static final int   MSG_HIDE_LOADING = 12;

    private MessageNewAdapter messageAdapter;
    private RelativeLayout    emptyLayout;
    private TextView          emptyTitle;
    private Activity          activity;
    private ListView          listView;
    private IphoneDialog      dialog;
    private HybRefreshLayout  refreshLayout;
    private MessageFeed       feed;
    /**
     * Starts empty so the click guards work before the first response, and is later replaced by
     * the response's own list in showMessages.
     */
    private List<LetterBean>  messages = new ArrayList<>();
    /**
     * Zero-based page counter; the request sends pageIndex + 1, so 0 asks the server for page 1.
     */
    private int               pageIndex;
    /**
     * Sent as the page limit; showMessages compares the first page's size with it to decide
     * whether load-more is offered.
     */
    private int               pageSize = 20;

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_LOADING:
                    showLoading();
                    break;
                case MSG_HIDE_LOADING:
                    hideLoading();
                    break;
            }
            // Returns true for every code, so unknown codes are treated as handled too.
            return true;
        }
    });

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        // Sets activity before initView, because the listeners and the first loadMessages call
        // read it.
        View view = inflater.inflate(R.layout.msg_fragment_layout, null);
        activity = getActivity();
        initView(view);
        return view;
    }

    private void initView(View view) {

        refreshLayout = (HybRefreshLayout) view.findViewById(R.id.refresh_Layout);

        // Pull-down reloads from the first page (type 1); pull-up asks for the next page (type 2).
        refreshLayout.setLayoutRefreshListener(new RefreshListener() {
            @Override
            public void onRefreshComplete() {
            }

            @Override
            public void onLoadMoreComplete() {
            }

            @Override
            public void onRefresh() {
                loadMessages(1);
            }

            @Override
            public void onLoadMore() {
                loadMessages(2);
            }
        });

        emptyLayout = (RelativeLayout) view.findViewById(R.id.rl_null);
        emptyTitle = (TextView) view.findViewById(R.id.tv_null_title);
        emptyTitle.setText("暂时没有提醒哦");
        listView = (ListView) view.findViewById(R.id.my_message_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against taps on rows beyond the data, such as a footer, and against taps
                // before any data has loaded.
                if (position >= messages.size()) {
                    return;
                }
                LetterBean letterBean = messages.get(position);
                if (letterBean == null || TextUtils.isEmpty(letterBean.type)) return;
                Intent intent;
                // Types "xiaotianshi" and "usermsg" open nothing; reward and reply types for
                // topics, diaries and help posts open CommixtureDetailActivity with the same
                // extras, and only "diary_reply" opens ExperienceDetailActivity.
                switch (letterBean.type) {
                    case "xiaotianshi":

                        break;
                    case "topic_reward":
                    case "reply":
                        intent = new Intent(activity, CommixtureDetailActivity.class);
                        intent.putExtra("topic_id", letterBean.topic_id);
                        intent.putExtra(GroupUtil.articleReadId, letterBean._id);
                        intent.putExtra("type", "topic");
                        intent.putExtra("reply_floor", letterBean.floor_num);
                        activity.startActivity(intent);
                        break;
                    case "doctor":
                        intent = new Intent(activity, AdvisoryQuesActivity.class);
                        intent.putExtra("chat_id", letterBean._id);
                        activity.startActivity(intent);
                        break;
                    case "diary_reward":
                    case "newdiary_reply":
                        intent = new Intent(activity, CommixtureDetailActivity.class);
                        intent.putExtra("topic_id", letterBean.topic_id);
                        intent.putExtra("type", "topic");
                        intent.putExtra(GroupUtil.articleReadId, letterBean._id);
                        intent.putExtra("reply_floor", letterBean.floor_num);
                        activity.startActivity(intent);
                        break;
                    case "diary_reply":
                        intent = new Intent(activity, ExperienceDetailActivity.class);
                        intent.putExtra(GroupUtil.articleReadId,letterBean._id);
                        intent.putExtra("topic_id", letterBean.topic_id);
                        intent.putExtra("reply_floor", letterBean.floor_num);
                        activity.startActivity(intent);
                        break;

                    case "help_reply":
                    case "help_reward":
                        intent = new Intent(activity, CommixtureDetailActivity.class);
                        intent.putExtra("topic_id", letterBean.topic_id);
                        intent.putExtra(GroupUtil.articleReadId, letterBean._id);
                        intent.putExtra("type", "topic");
                        intent.putExtra("reply_floor", letterBean.floor_num);
                        activity.startActivity(intent);

                        break;
                    case "usermsg":

                        break;
                }

                // Runs after every tap, including types that open nothing, so the adapter redraws
                // from the current list.
                messageAdapter.notifyDataSetChanged();
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long
                    id) {
                // Returning true here and below consumes the long press, so the item click
                // listener does not also fire.
                if (position >= messages.size()) {
                    return true;
                }

                final LetterBean letterBean = messages.get(position);
                if (letterBean == null) return true;
                // The dialog is kept in a field so the confirm and cancel callbacks can dismiss
                // it.
                dialog = new IphoneDialog(activity, "确定要清除提醒的消息吗?", new
                        IphoneDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                         // The spinner is shown after the request starts; it is hidden again only
                         // by a failure callback or by a successful reload in loadMessages.
                         deleteMessage(letterBean._id);
                         showLoading();
                         dialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                          dialog.dismiss();
                    }
                });
                dialog.show();
                return true;
            }
        });

        loadMessages(0);
    }

    /**
     * @param msg_id 消息id
     */
    private void deleteMessage(String msg_id){
        // Sends the stored access token with the message id; an unsaved token is sent as an empty
        // string.
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("accesstoken", UserPrefs2.getStringPref(activity, "user_accesstoken", ""));
        param.put("id", msg_id);

        final int status_refrsh_more_data = 1;
        RequestManager.request(MessageFeed.class,
                activity.getApplicationContext(), UrlBuilder.buildUrl("api/v1/user/message/del"),
                param, TAG, new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T object) {
                        ToastUtil.showToast(activity, object.msg);
                        // A successful delete reloads from page 1 instead of removing the row
                        // locally, so the list shows the server's state after the delete.
                        loadMessages(status_refrsh_more_data);

                    }

                    @Override
                    public <T extends BaseFeed> void onFail(T object) {
                        hideLoading();
                        if (object != null) {
                            ToastUtil.showToast(activity, object.msg);
                        } else {
                            ToastUtil.showToast(activity, "删除失败");
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        hideLoading();
                        ToastUtil.showToast(activity, "删除失败");
                    }
                });

    }

    /**
     * Does nothing until initView has run, because listView is still null before then.
     */
    public void finishRefresh() {
        if (listView != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * For callers outside the fragment: it does nothing before onCreateView has set activity, and
     * otherwise refreshes only when no response has been stored yet or the stored one has no data.
     */
    public void loadIfEmpty() {
        if (activity == null) {
            return;
        }
        if (feed == null || AppUtil.isEmpty(feed.data)) {
            loadMessages(1);
        }
    }

    /**
     * @param actionType 加载类型  0 初始加载  1 下拉刷新 2 上拉加载
     */
    private void loadMessages(final int actionType) {
        // Returns before pageIndex changes, so a load-more attempt without a network does not skip
        // a page.
        if (!AppUtil.isNetworkAvailable(activity)) {
            AppUtil2.showShortToast(activity, getResources().getString(R.string.no_net_connet));
            return;
        }

        // Initial load and refresh both restart at page 1, and load-more moves one page on. Any
        // other value leaves pageIndex unchanged.
        switch (actionType) {
            case 1:
                pageIndex = 0;
                break;
            case 0:
                pageIndex = 0;
                break;
            case 2:
                pageIndex++;
                break;
        }

        HashMap<String, String> param = new HashMap<String, String>();
        param.put("accesstoken", UserPrefs2.getStringPref(activity, "user_accesstoken", ""));
        // Example: after the first page, pageIndex is 0 and page=1 is sent; the first load-more
        // raises pageIndex to 1 and sends page=2.
        param.put("page", ""+(pageIndex+1));
        param.put("limit", ""+pageSize);
        param.put("diaryalert", "1");
        param.put("helpalert", "1");
        param.put("comment", "1");

        final int status_refrsh_more_data = 1;
        final int status_append_more_data = 2;
        RequestManager.request(MessageFeed.class,
                activity.getApplicationContext(), UrlBuilder.buildUrl("api/v1/user/msgList_new"),
                param, TAG, new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T object) {
                        // Every response is kept in feed, which loadIfEmpty, showMessages and
                        // appendMessages read later.
                        feed = (MessageFeed) object;
                        if (feed.status == 1) {
                            emptyLayout.setVisibility(View.GONE);
                            // Initial load and refresh replace the whole list; load-more adds the
                            // new page to the existing one.
                            switch (actionType) {
                                case status_refrsh_more_data:
                                case 0:
                                    finishRefresh();
                                    handler.sendEmptyMessage(MSG_HIDE_LOADING);
                                    // Turns load-more off first; showMessages turns it back on
                                    // only when the first page is full.
                                    showNoMoreData();
                                    break;
                                case status_append_more_data:
                                    appendMessages();
                                    break;
                            }

                        } else {
                            // A status other than 1 shows the empty view without changing the
                            // current list, and finishAll ends any pull or load-more indicator.
                            emptyLayout.setVisibility(View.VISIBLE);
                            handler.sendEmptyMessage(MSG_HIDE_LOADING);
                            if (refreshLayout != null) {
                                refreshLayout.finishAll();
                            }
                        }

                    }

                    @Override
                    public <T extends BaseFeed> void onFail(T object) {
                        // Undoes the increment made for a failed load-more, so the next pull-up
                        // asks for the same page again. Example: pageIndex goes 1 to 2 and the
                        // request fails, so it returns to 1 and page=3 is requested again next
                        // time.
                        if (actionType == status_append_more_data) {
                            pageIndex--;
                        }
                        feed = (MessageFeed) object;
                        if (feed.status == 1) {
                            emptyLayout.setVisibility(View.GONE);
                            handler.sendEmptyMessage(MSG_HIDE_LOADING);
                            if (null != feed && !TextUtils.isEmpty(feed.msg)) {
                                AppUtil2.showShortToast(activity, feed.msg);
                            }
                        } else {
                            emptyLayout.setVisibility(View.VISIBLE);
                        }

                        // Runs in both branches so the pull indicator never stays spinning after a
                        // failed request.
                        if (refreshLayout != null) {
                            refreshLayout.finishAll();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // Same rollback as in onFail, so a network error does not advance the page
                        // either.
                        if (actionType == status_append_more_data) {
                            pageIndex--;
                        }
                        handler.sendEmptyMessage(MSG_HIDE_LOADING);
                        if (refreshLayout != null) {
                            refreshLayout.finishAll();
                        }

                        AppUtil2.showShortToast(activity, activity.getResources().getString(R
                                .string.post_fail));

                    }
                });
    }

    private void showNoMoreData(){
        // Example: a first page of 20 items equals pageSize, so showMessages enables load-more
        // again; a page of 7 leaves it disabled.
        refreshLayout.setCanLoadMore(false);
        showMessages();
    }

    private void appendMessages() {
        refreshLayout.finishLoadMore();
        // A page with items is added to the list and load-more stays on. An empty list means the
        // last page was passed, so load-more is turned off. Otherwise, for example when data is
        // null, load-more stays on so the user can try again.
        if (feed != null && !AppUtil.isEmpty(feed.data)) {
            messages.addAll(feed.data);
            messageAdapter.notifyDataSetChanged();
            refreshLayout.setCanLoadMore(true);
        } else if (feed != null && feed.data != null && feed.data.size() == 0) {
            refreshLayout.setCanLoadMore(false);
        } else {
            refreshLayout.setCanLoadMore(true);
        }
    }

    private void showMessages() {
        if (feed != null && feed.data != null && feed
                .data.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            // The list field takes the response's own list, so later appends and tap lookups both
            // work on that list.
            messages = feed.data;
            // A page shorter than pageSize means there are no further pages, so load-more stays
            // off as set by showNoMoreData.
            if (messages.size() >= pageSize) {
                refreshLayout.setCanLoadMore(true);
            }
            // A new adapter is built on each refresh, which moves the list view back to the top of
            // the new data.
            messageAdapter = new MessageNewAdapter(activity, messages);
            listView.setAdapter(messageAdapter);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels the requests made under TAG, both list loads and deletes, when the fragment
        // stops.
        RequestManager.cancelRequests(activity.getApplicationContext(), TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so each visible period is reported as one page view
        // under TAG.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

}
