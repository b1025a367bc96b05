/*
 * Shows one group of the user's notification messages as a paged list with pull-to-refresh and
 * load-more, and lets the user open or delete a message. setupViews builds the adapter, hooks
 * refresh to loadMessages(1) and load-more to loadMessages(2), then starts the first load with
 * mode 0. loadMessages keeps the shared pageIndex in step with what the adapter shows and applies
 * each server page by mode. A long press asks for confirmation, then deleteMessage removes the
 * row. Both list and delete requests carry TAG, so onStop cancels any still in flight.
 */
package cn.velrenex.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.RefreshListener2;
import cn.velrenex.dao.MessageSystemBean;
import cn.velrenex.feed.MessageSystemFeed;
import cn.velrenex.ui.activity.advisory.AdvisoryQuesActivity;
import cn.velrenex.ui.activity.group.CommixtureDetailActivity;
import cn.velrenex.ui.activity.group.ExperienceDetailActivity;
import cn.velrenex.ui.adapter.MessageSystemAdapter;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.AppUtil2;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.banner.GroupUtil;
import cn.velrenex.view.LoadMoreFooterView;
import cn.velrenex.view.dialog.IphoneDialog;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.Collection;
import java.util.HashMap;

public class MessageGroupActivity extends BaseTSwipActivity {

    private static final String TAG = "MessageGroupActivity";

    /**
     * Hosts the pull-to-refresh gesture and also draws the empty and error states used by the
     * first load.
     */
    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;
    @Bind(R.id.rv_main)
    RecyclerView rv_main;


    private MessageSystemAdapter messageAdapter;
    /**
     * Page number of the most recent page request; it starts at 1 and is reset, advanced or rolled
     * back only by loadMessages and its callbacks.
     */
    private int pageIndex = 1;
    /**
     * Kept in a field so the dialog's own listener can dismiss it; each long press replaces it
     * with a new dialog.
     */
    private IphoneDialog confirmDialog;
    /**
     * Selects which message group is listed and deleted; it is sent both in the list query and in
     * the delete parameters, and stays empty when the launch bundle has no value for that key.
     */
    private String groupName = "";

    @Override
    protected void readArguments(Bundle bundle) {
        groupName = bundle.getString("MessageSystemType", "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_only_recycle_refresh;
    }

    @Override
    protected boolean shouldShowTitle() {
        return false;
    }

    @Override
    protected void setupViews() {
        // The title is set here even though shouldShowTitle returns false, so what appears depends
        // on the base class.
        setTitleText("姐妹热聊");
        initTitleBar();

        refresh_Layout.setLayoutRefreshListener(new RefreshListener2() {
            @Override
            public void onRefresh() {
                loadMessages(1);
            }
        });

        rv_main.setLayoutManager(new LinearLayoutManager(context));
        messageAdapter = new MessageSystemAdapter();
        messageAdapter.setLoadMoreView(new LoadMoreFooterView());
        messageAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMessages(2);
            }
        }, rv_main);

        messageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final MessageSystemBean bean = (MessageSystemBean) adapter.getItem(position);
                // Rows with no message or an empty type are ignored, so the switch below never
                // gets a null type.
                if (bean == null || bean.message == null || TextUtils.isEmpty(bean.message.type)) return;
                switch (bean.message.type) {
                    // The usermsg and xiaotianshi types deliberately open nothing; any type not
                    // listed falls through to default and opens the merged post detail.
                    case "usermsg":
                        break;
                    case "doctor":
                        Intent intent = new Intent(context, AdvisoryQuesActivity.class);
                        intent.putExtra("chat_id", bean.message.messageId);
                        context.startActivity(intent);
                        break;
                    case "xiaotianshi":
                        break;
                    // All four types open the merged post detail with topicType 2; the diary types
                    // further down send no topicType.
                    case "reply":
                    case "topic_reward":
                    case "help_reply":
                    case "help_reward":
                        Intent intent3 = new Intent(context, CommixtureDetailActivity.class);
                        intent3.putExtra(GroupUtil.articleReadId, bean.message.messageId);
                        intent3.putExtra("type", "topic");
                        intent3.putExtra("topicType", 2);
                        // topic_id is added only when the message carries a topic, so the detail
                        // screen must cope without it.
                        if (bean.message.topic != null) {
                            intent3.putExtra("topic_id", bean.message.topic.id);//主题id
                        }
                        // floorNum is a boxed number that may be null; unboxing it without this
                        // check would throw.
                        if (bean.message.reply != null && bean.message.reply.floorNum != null) {
                            intent3.putExtra("reply_floor", bean.message.reply.floorNum.intValue());//具体回复楼层
                        }
                        context.startActivity(intent3);
                        break;


                    case "diary_reply":
                        Intent intent2 = new Intent(context, ExperienceDetailActivity.class);
                        intent2.putExtra(GroupUtil.articleReadId, bean.message.messageId);
                        if (bean.message.topic != null) {
                            intent2.putExtra("topic_id", bean.message.topic.id);//主题id
                        }
                        if (bean.message.reply != null && bean.message.reply.floorNum != null) {
                            intent2.putExtra("reply_floor", bean.message.reply.floorNum.intValue());//具体回复楼层
                        }
                        context.startActivity(intent2);

                        break;
                    case "newdiary_reply"://新的孕记有回复时
                    case "diary_reward"://孕记被打赏时
                        Intent intent4 = new Intent(context, CommixtureDetailActivity.class);//合并帖子详情
                        intent4.putExtra("type", "topic");
                        intent4.putExtra(GroupUtil.articleReadId, bean.message.messageId);
                        if (bean.message.topic != null) {
                            intent4.putExtra("topic_id", bean.message.topic.id);//主题id
                        }
                        if (bean.message.reply != null && bean.message.reply.floorNum != null) {
                            intent4.putExtra("reply_floor", bean.message.reply.floorNum.intValue());//具体回复楼层
                        }
                        context.startActivity(intent4);
                        break;

                    default:
                        Intent intent5 = new Intent(context, CommixtureDetailActivity.class);//合并帖子详情
                        intent5.putExtra(GroupUtil.articleReadId, bean.message.messageId);
                        intent5.putExtra("type", "topic");
                        if (bean.message.topic != null) {
                            intent5.putExtra("topic_id", bean.message.topic.id);//主题id
                        }
                        if (bean.message.reply != null && bean.message.reply.floorNum != null) {
                            intent5.putExtra("reply_floor", bean.message.reply.floorNum.intValue());//具体回复楼层
                        }
                        context.startActivity(intent5);
                        break;
                }
            }
        });


        messageAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final BaseQuickAdapter adapter, final View view, final int position) {
                final MessageSystemBean bean = (MessageSystemBean) adapter.getItem(position);
                if(bean==null||bean.message==null||TextUtils.isEmpty(bean.message.type)){
                    return true;
                }
                confirmDialog = new IphoneDialog(context, "确定要清除提醒的消息吗?"
                        , new IphoneDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        confirmDialog.dismiss();
                        // The adapter position is captured when the dialog opens; deleteMessage
                        // checks it again before removing, because the list may change while the
                        // dialog is showing.
                        deleteMessage(bean.message.messageId,position);
                    }

                    @Override
                    public void onCancel() {
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.show();
                return true;
            }
        });



        // The adapter must be attached before the first load so that setNewData or showEmpty land
        // on a visible list.
        rv_main.setAdapter(messageAdapter);
        loadMessages(0);
    }

    // mode: 0 首次加载, 1 下拉刷新, 2 加载更多
    private void loadMessages(final int mode) {
        // When offline, no request is made; the running refresh or load-more spinner is stopped so
        // the user can try again. In mode 0 nothing else changes, because the page loader has not
        // been shown yet.
        if (!AppUtil.isNetworkConnected(this)) {
            AppUtil2.showMessage(this, getResources().getString(R.string.no_net_connet));
            if (mode == 1) {
                refresh_Layout.finishRefresh();
            } else if (mode == 2) {
                messageAdapter.loadMoreFail();
            }
            return;
        }
        // A first load or refresh restarts at page 1, while load-more moves ahead before the
        // request. For example, with pages 1 to 3 shown, load-more asks for page 4; if that fails,
        // onFail or onError sets it back to 3.
        if (mode == 0) {
            pageIndex = 1;
            showPageLoading();
        } else if (mode == 1) {
            pageIndex = 1;
        } else if (mode == 2) {
            pageIndex++;
        }

        // An empty user id is still placed in the path; the query asks for 20 messages per page.
        String user_id = UserPrefs2.getString(context, "user_id", "");
        String url;
        url = "https://cloud.example/push/msgCenters/details/" + user_id + "?groupName=" + groupName
                + "&size=20&page=" + pageIndex;

        RequestManager.request(MessageSystemFeed.class, getApplicationContext(), url, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T result) { // 请求成功
                MessageSystemFeed feed = (MessageSystemFeed) result;
                if (mode == 0) {
                    hidePageLoading();
                    // On the first load an empty or missing list shows the empty-state view
                    // instead of an empty list.
                    if (feed != null && AppUtil.isNotEmpty(feed.data)) {
                        messageAdapter.setNewData(feed.data);
                    }else {
                        refresh_Layout.showEmpty("暂时没有提醒哦", null);
                    }
                } else if (mode == 1) {
                    refresh_Layout.finishRefresh();
                    // On refresh an empty answer leaves the rows already shown in place instead of
                    // clearing them.
                    if (feed != null && AppUtil.isNotEmpty(feed.data)) {
                        messageAdapter.setNewData(feed.data);
                    }
                } else if (mode == 2) {
                    // Load-more is marked complete first, then either the new rows are appended or
                    // loadMoreEnd hides the footer when the server returns nothing.
                    messageAdapter.loadMoreComplete();
                    if (feed != null && AppUtil.isNotEmpty(feed.data)) {
                        messageAdapter.addData((Collection) feed.data);
                    } else {
                        messageAdapter.loadMoreEnd();//隐藏加载更多按钮
                    }

                }
                // Every successful load, in any mode, posts message_refresh so other subscribers
                // can update after the list changes.
                HaoEvent haoEvent = new HaoEvent("message_refresh");
                EventBus.getDefault().post(haoEvent);
            }

            @Override
            public <T extends BaseFeed> void onFail(T result) { // 请求成功 但是数据异常
                // Server-side failures show the server's message only when it has text.
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    showToast(result.msg);
                }
                if (mode == 0) {
                    hidePageLoading();
                    if (refresh_Layout != null) {
                        // The error view's retry runs the same mode again; for mode 0 that resets
                        // pageIndex to 1 and shows the page loader again.
                        refresh_Layout.showError(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                retryOnFailure(mode, view);
                            }
                        });
                    }
                } else if (mode == 1) {
                    if (refresh_Layout != null) {
                        refresh_Layout.finishRefresh();
                    }
                } else if (mode == 2) {
                    // Undoes the increment made before the request so the next load-more asks for
                    // the same page again.
                    pageIndex--;
                    // loadMoreComplete is called only while the adapter is still loading, so a
                    // spinner that has already stopped is not touched again.
                    if (messageAdapter != null && messageAdapter.isLoading()) {
                        messageAdapter.loadMoreComplete();
                    }
                }
            }

            private void retryOnFailure(final int mode, View view) {
                loadMessages(mode);
            }

            @Override
            public void onError(VolleyError error) {
                // Network errors are handled like onFail for each mode, but no message is shown
                // because there is no server response to read.
                if (mode == 0) {
                    hidePageLoading();
                    if (refresh_Layout != null) {
                        refresh_Layout.showError(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                retryOnError(mode, view);
                            }
                        });
                    }
                } else if (mode == 1) {
                    if (refresh_Layout != null) {
                        refresh_Layout.finishRefresh();
                    }
                } else if (mode == 2) {
                    pageIndex--;
                    if (messageAdapter != null && messageAdapter.isLoading()) {
                        messageAdapter.loadMoreComplete();
                    }
                }
            }

            private void retryOnError(int mode, View view) {
                loadMessages(mode);
            }

        });

    }

    private void deleteMessage(String messageId, final int position) {
        // The blocking loading dialog stays up until one of the three callbacks dismisses it.
        showLoadingDialog();
        HashMap<String, String> param = new HashMap<>();
        param.put("userId", UserPrefs2.getString(this, "user_id", ""));
        param.put("messageId", messageId);
        param.put("groupName", groupName);
        RequestManager.requestWithParams(BaseFeed.class, getApplicationContext(),
                "https://cloud.example/push/msgCenters/deleteMsg", param, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T result) {
                dismissLoadingDialog();
                // The toast shows the server's message on success.
                ToastUtil.show(context,result.msg);
                // The saved position can be out of range once the list has been refreshed or
                // shrunk. In that case nothing is removed and no event is posted.
                if(position<messageAdapter.getItemCount()) {
                    messageAdapter.remove(position);
                    EventBus.getDefault().post(new HaoEvent("message_refresh"));
                }


            }

            @Override
            public <T extends BaseFeed> void onFail(T result) {
                dismissLoadingDialog();
                // A missing result falls back to a generic failure text; a result with an empty
                // message is still passed to the toast.
                if(result!=null){
                    ToastUtil.show(context,result.msg);
                }else{
                    ToastUtil.show(context,"删除失败");
                }
            }

            @Override
            public void onError(VolleyError error) {
                dismissLoadingDialog();
                ToastUtil.show(context,"删除失败");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics sessions are opened here and closed in onPause, so each resume is paired with
        // a pause.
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
        // Cancelling by TAG drops both list and delete requests, so their callbacks do not run
        // against a stopped activity. A delete cancelled this way never dismisses its loading
        // dialog through these callbacks.
        RequestManager.cancelRequests(appContext, TAG);
    }

    @Override
    protected View getRefreshLayout() {
        // Gives the base class the view it uses for its page-level loading state.
        return refresh_Layout;
    }

    @Override
    protected void onEventComming(HaoEvent event) {

    }

    /**
     * 结束页面加载状态
     */
    private void hidePageLoading() {
        // Ends the full-page loading state started by showPageLoading on a first load.
        hideLoadingState();
    }
}
