/*
 * Shows the user's private-letter conversations from a local database, fetches them from the
 * server when the database is empty, and lets the user mark selected rows read or delete them.
 * initView builds the views and adapter before loadFromDb runs, because loadFromDb notifies the
 * adapter. fetchLetters, mark-read and deleteLetters write the database first and then call
 * loadFromDb, so letterList follows the stored rows after each change. Selection lives in each
 * row's isChecked flag and edit mode in isShow; both are set here and redrawn through
 * notifyDataSetChanged. Event-bus messages reorder rows, schedule a reload on resume, or sync the
 * select-all box.
 */
package cn.velrenex.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import chatdao.ChatDetail;
import chatdao.ChatLetterList;

import cn.velrenex.VelrenexApplication;
import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.view.dialog.ConfirmDialog;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.feed.MyLetterDbFeed;
import cn.velrenex.ui.activity.chat.ChatActivity;
import cn.velrenex.ui.adapter.PrivateLetterAdapter;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.ChatLetterListDbHelper;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs2;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 私信
 */
public class MessagePrivateActivity extends BaseTSwipActivity {
    private static final String TAG = "MessagePrivateActivity";

    @Bind(R.id.rv_main)
    RecyclerView rv_main;
    @Bind(R.id.ll_my_latter_edit)
    LinearLayout ll_my_latter_edit;
    private PrivateLetterAdapter adapter;
    /**
     * setNewData hands letterList to the adapter. After that it is only cleared and refilled in
     * place, never reassigned, and each change is followed by a notify call.
     */
    ArrayList<ChatLetterList> letterList = new ArrayList<>();
    private boolean editMode = false;
    @Bind(R.id.cb_letter_all)
    CheckBox cb_letter_all;
    /**
     * pageLimit caps both the rows read from the database and the limit sent to the server. Only
     * one page, starting at 0, is ever requested.
     */
    private int pageLimit = 500;
    /**
     * Set by the "is_updata" event and consumed in onResume, so the reload runs once when the
     * screen comes back rather than while it is hidden.
     */
    private boolean needsRefresh = false;

    @Override
    protected View getStateView() {
        return rv_main;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_private;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {

        doSetupViews();
        loadFromDb();
        // The server is asked only when the database held no rows. Otherwise the stored list is
        // shown and no request is sent.
        if (AppUtil.isEmpty(letterList)) {
            fetchLetters();
        }


    }

    /**
     * 从数据库读出列表
     */
    private void loadFromDb() {
        // Any exception from reading or redrawing is caught and ignored, and the list keeps
        // whatever state it reached.
        try {
            List<ChatLetterList> list = ChatLetterListDbHelper.loadLetters(context, pageLimit);
            // A null or empty result clears the list, so no rows that are gone stay shown. Every
            // reload resets selection, so rows are unchecked again after mark-read or delete.
            if (!AppUtil.isEmpty(list)) {
                for (ChatLetterList chatLetterList : list) {
                    chatLetterList.isChecked = false;
                }
                letterList.clear();
                letterList.addAll(list);
                adapter.notifyDataSetChanged();
                if (letterList.size() == 0) {
                    ll_my_latter_edit.setVisibility(View.GONE);
                }
            } else {
                letterList.clear();
                adapter.notifyDataSetChanged();
                // With no rows the edit bar is hidden even if edit mode is still on, since there
                // is nothing to select.
                ll_my_latter_edit.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 初始化
     */
    private void doSetupViews() {
        setTitleText("私信来啦");
        setRightText("编辑");
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling edit mode shows or hides the bottom edit bar and sets each row's isShow
                // flag. Leaving edit mode also unchecks every row, so the next edit session starts
                // with no selection.
                editMode = !editMode;
                setRightText(editMode ? "取消" : "编辑");
                ll_my_latter_edit.setVisibility(editMode ? View.VISIBLE : View.GONE);
                for (ChatLetterList chatLetterList : letterList) {
                    chatLetterList.isShow = editMode;
                    if (!editMode) {
                        chatLetterList.isChecked = false;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        rv_main.setLayoutManager(new LinearLayoutManager(context));
        adapter = new PrivateLetterAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ChatLetterList chatLetterList = (ChatLetterList) adapter.getItem(position);
                if (chatLetterList == null) {
                    return;
                }
                // The unread count is cleared on the in-memory row and the list redrawn before
                // leaving. This click does not call updateLetter.
                chatLetterList.setUnread_num(0);
                letterList.set(position, chatLetterList);
                adapter.notifyDataSetChanged();
                // Posts the same "message_refresh" event that mark-read and delete send, so
                // listeners see the unread change.
                EventBus.getDefault().post(new HaoEvent("message_refresh"));
                Intent intent = new Intent(context, ChatActivity.class);
                ChatLetterList item = chatLetterList;
                //注意跳转Chat id 和 receiver id
                if (item != null) {
                    intent.putExtra("private_chat_uid", item.getSender_id());
                    String myUserId = UserPrefs2.getString(context, "user_id", "");
                    // When the current user sent the latest letter, the other party is the
                    // receiver, so receiver_name becomes private_chat_name. For example, sender
                    // "7" with my id "7" gives the receiver's name; any other sender gives
                    // sender_name.
                    if (item.getSender_id().equals(myUserId)) {
                        intent.putExtra("private_chat_name", item.getReceiver_name());
                        intent.putExtra("receiver_id", item.getSender_id());
                    } else {
                        intent.putExtra("private_chat_name", item.getSender_name());
                        intent.putExtra("receiver_id", item.getReceiver_id());
                    }

                    intent.putExtra("chat_id", item.getChat_id());
                    intent.putExtra("receiver_id", item.getReceiver_id());
                }
                startActivity(intent);
            }
        });
        rv_main.setAdapter(adapter);
        adapter.setNewData(letterList);
        // Changing select-all overwrites every row's isChecked. setChecked fires this listener
        // only when the state actually changes, including when it is set from the
        // "letter_change_check" event.
        cb_letter_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                for (ChatLetterList chatLetterList : letterList) {
                    chatLetterList.isChecked = isChecked;
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 联网拉取
     */
    private void fetchLetters() {
        // The request sends the stored user id, or "" when none is stored, with start 0 and limit
        // pageLimit.
        HashMap<String, String> p = new HashMap<String, String>();
        p.put("user_id", UserPrefs2.getString(context, "user_id", ""));
        p.put("start", "0");
        p.put("limit", pageLimit + "");
        RequestManager.requestWithParams(MyLetterDbFeed.class, requestContext, UrlBuilder.buildUrl("api/v1/user/letters"), p, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                MyLetterDbFeed listFeed = (MyLetterDbFeed) response;
                // Status 1 is treated as success. Any other status, or an empty data list, leaves
                // the database and the screen untouched.
                if (listFeed.status == 1) {
                    ArrayList<ChatLetterList> list = new ArrayList<ChatLetterList>();


                    if (!AppUtil.isEmpty(listFeed.data)) {
                        list.addAll(listFeed.data);

                        // Local rows are wiped only after a non-empty list has arrived, so a
                        // failed or empty response never clears the stored letters.
                        VelrenexApplication.getDaoSession(context).getChatLetterListDao().deleteAll();//吧本地数据全部清除，再存入，

                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setTag("3");
                        }
                        ChatLetterListDbHelper.saveLetters(context, list);
                        // Reloading through loadFromDb, rather than using the response list,
                        // resets the selection flags and shows the rows as the database returns
                        // them, capped at pageLimit.
                        loadFromDb();

                    }

                }

            }

            @Override
            public <T extends BaseFeed> void onFail(T response) {
            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }


    @OnClick({R.id.tv_letter_delete, R.id.tv_letter_read})
    public void onViewClick(View view) {
        int count;
        // Both buttons first count the checked rows, so an empty selection only shows a hint and
        // sends nothing.
        switch (view.getId()) {
            case R.id.tv_letter_read:
                count = 0;
                for (ChatLetterList chatLetterList : letterList) {
                    if (chatLetterList.isChecked) {
                        count++;
                    }
                }
                if (count == 0) {
                    showToast("请先选择要标为已读的私信");
                } else {
                    // Each checked row's zero unread count is written to the database one row at a
                    // time. loadFromDb then rereads the list, which also clears every check.
                    for (ChatLetterList chatLetterList : letterList) {
                        if (chatLetterList.isChecked) {
                            chatLetterList.setUnread_num(0);
                            ChatLetterListDbHelper.updateLetter(context, chatLetterList);
                        }
                    }
                    loadFromDb();
                    EventBus.getDefault().post(new HaoEvent("message_refresh"));
                    showToast("标为已读成功");
                }
                break;

            case R.id.tv_letter_delete:
                count = 0;
                for (ChatLetterList chatLetterList : letterList) {
                    if (chatLetterList.isChecked) {
                        count++;
                    }
                }
                if (count == 0) {
                    showToast("请先选择要删除的私信");
                } else {
                    // Deletion waits for confirmation; the work happens in deleteLetters after the
                    // user confirms.
                    showDeleteDialog();
                }
                break;
        }
    }

    private void showDeleteDialog() {
        ConfirmDialog dialog = new ConfirmDialog(context) {
            @Override
            public void onConfirmClick() {
                dismiss();
                // The whole list is passed in, and deleteLetters picks out the checked rows
                // itself.
                deleteLetters(letterList);

            }

            @Override
            public void onCancelClick() {
                dismiss();
            }
        };
        dialog.setContentText("确定删除这些私信吗？");
        dialog.show();
    }

    private void deleteLetters(final ArrayList<ChatLetterList> letters) {
        if (ListUtil.isEmpty(letters)) {
            return;
        }

        StringBuilder stringBuilder = new StringBuilder();
        for (ChatLetterList chatLetterList : letters) {
            if (chatLetterList.isChecked) {
                stringBuilder.append(chatLetterList.getChat_id()).append(",");
            }
        }
        showLoadingDialog();
        HashMap<String, String> p = new HashMap<String, String>();
        // Dropping the last character removes the trailing comma, so "12,34," becomes "12,34". The
        // dialog opens only after onViewClick has counted at least one checked row.
        p.put("letter_ids", stringBuilder.substring(0, stringBuilder.length() - 1));
        RequestManager.requestWithParams(BaseFeed.class, requestContext, UrlBuilder.buildUrl("api/v1/user/letter/delete"), p, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                // Local rows are deleted only after the server accepts the request. On failure
                // nothing local changes and the selection stays, so the user can try again.
                for (ChatLetterList chatLetterList : letters) {
                    if (chatLetterList.isChecked) {
                        ChatLetterListDbHelper.deleteLetter(context, chatLetterList);
                    }
                }
                loadFromDb();
                EventBus.getDefault().post(new HaoEvent("message_refresh"));
                dismissLoadingDialog();
                ToastUtil.show(context, "删除成功");
            }

            @Override
            public <T extends BaseFeed> void onFail(T response) {
                dismissLoadingDialog();
                ToastUtil.show(context, "删除失败");
            }

            @Override
            public void onError(VolleyError error) {
                dismissLoadingDialog();
                ToastUtil.show(context, "删除失败");
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // A reload asked for by "is_updata" while the screen was away runs once here and clears
        // the flag.
        if (needsRefresh) {
            needsRefresh = false;
            loadFromDb();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pending requests sent under TAG, the fetch and the delete, are cancelled when the screen
        // stops.
        RequestManager.cancelRequests(requestContext, TAG);
    }

    @Override
    protected void onEventComming(HaoEvent event) {
        // Any exception while handling an event, such as event data of an unexpected type, is
        // caught and ignored.
        try {
            // Only "chat_detail" events with chat_type 3 are handled. The row with the same
            // chat_id moves to the top; if no row matches, the list is reread from the database.
            if (event.getEventType().equals("chat_detail")) {
                ChatDetail chatDetail = (ChatDetail) event.getData();
                if (chatDetail == null) return;
                if (chatDetail.getChat_type() == 3) {
                } else {
                    return;
                }
                for (int i = 0; i < letterList.size(); i++) {
                    if (letterList.get(i).getChat_id().equals(chatDetail.getChat_id())) {
                        ChatLetterList chatLetterList = letterList.get(i);
                        // With a single row there is nothing to move, so the list is only redrawn.
                        // With rows A,B,C and a match at index 2, the order becomes C,A,B.
                        if (letterList.size() > 1) {
                            if (letterList.get(i) != null)
                                letterList.remove(i);
                            letterList.add(0, chatLetterList);
                        }
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
                loadFromDb();
            } else if (event.getEventType().equals("is_updata")) {
                needsRefresh = true;
            } else if (TextUtils.equals(event.getEventType(), "letter_change_check")) {
                // Setting the box runs its change listener from doSetupViews when the value
                // differs.
                cb_letter_all.setChecked((Boolean) event.getData());
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy() {
        for (ChatLetterList chatLetterList : letterList) {
            chatLetterList.isShow = false;
            chatLetterList.isChecked = false;
        }
        super.onDestroy();
    }

}
