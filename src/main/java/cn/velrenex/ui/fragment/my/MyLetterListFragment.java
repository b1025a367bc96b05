/*
 * Shows the private letters of the user stored under user_id, read from a local database table
 * and, only when that read leaves the list empty, fetched once from the server, stored and read
 * again. The letters field is the shared state: the adapter, the select-all box, the read and
 * delete buttons and the event handler all read or change it, and loadLocalLetters refills it from
 * the database after every write. initData must run doInitViews before loadLocalLetters, because
 * the load uses the adapter and an exception there is swallowed silently. Bus events switch edit
 * mode, mirror the select-all box, move a letter to the top or mark the list for a reload on the
 * next resume.
 */
package cn.velrenex.ui.fragment.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import chatdao.ChatDetail;
import chatdao.ChatLetterList;

import cn.velrenex.VelrenexApplication;
import cn.velrenex.R;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.common.ui.view.dialog.ConfirmDialog;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.feed.MyLetterDbFeed;
import cn.velrenex.ui.activity.chat.ChatActivity;
import cn.velrenex.ui.activity.my.MessageTabActivity;
import cn.velrenex.ui.adapter.MyLetterListAdapter;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.ChatLetterListDbHelper;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs2;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyLetterListFragment extends BaseHaoFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    public static final String TAG = "MyLetterListFragment";
    @Bind(R.id.no_tongzhi_title)
    TextView no_tongzhi_title;
    @Bind(R.id.no_tongzhi_context)
    TextView no_tongzhi_context;
    @Bind(R.id.release_load_failure)
    LinearLayout release_load_failure;
    @Bind(android.R.id.list)
    ListView listView;

    /**
     * Refilled, trimmed and reordered in place but never reassigned, so the object handed to the
     * adapter stays the one every action here works on.
     */
    ArrayList<ChatLetterList> letters = new ArrayList<ChatLetterList>();
    private MyLetterListAdapter adapter;
    /**
     * Set only by newInstance; a fragment built through the no-arg constructor keeps it null,
     * which is why every use checks for null.
     */
    private MessageTabActivity messageTab;
    @Bind(R.id.ll_my_latter_edit)
    LinearLayout ll_my_latter_edit;
    @Bind(R.id.cb_letter_all)
    CheckBox cb_letter_all;
    /**
     * Serves both as the row limit of the local query and as the server's limit parameter, so one
     * fetch holds no more rows than one local load shows.
     */
    private int pageSize = 500;
    /**
     * Set by an is_updata event and cleared by the next onResume, which then reloads; several
     * events arriving while paused cost one reload.
     */
    private boolean needReload = false;
    /**
     * True while the select-all box is set from code to mirror the letters' own state.
     */
    private boolean syncingCheckAll = false;

    public MyLetterListFragment() {
    }

    public static MyLetterListFragment newInstance(MessageTabActivity messageTab) {
        MyLetterListFragment messageListFragment = new MyLetterListFragment();
        messageListFragment.messageTab = messageTab;
        return messageListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The server is asked only when the local read leaves letters empty, for example on a first
     * run with an empty table.
     */
    @Override
    protected void initData() {
        doInitViews();
        loadLocalLetters();
        if (AppUtil.isEmpty(letters)) {
            fetchLettersFromServer();
        }
    }

    private void doInitViews() {
        no_tongzhi_title.setText("没有私信");
        no_tongzhi_context.setText("您还没有收到任何私信");
        listView.setOnItemClickListener(this);
        // A second call reuses the existing adapter rather than building a new one over the same
        // list.
        if (adapter == null) {
            adapter = new MyLetterListAdapter(getActivity(), letters);
        }
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // The select-all box copies its state onto every letter. Calling setChecked() from code
        // fires this too, except while syncingCheckAll is set.
        cb_letter_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (syncingCheckAll) {
                    return;
                }
                // Every letter, checked or not, takes the box's state: with three letters of which
                // two are checked, ticking the box makes all three checked and clearing it
                // unchecks all three.
                Iterator<ChatLetterList> iterator = letters.iterator();
                while (iterator.hasNext()) {
                    iterator.next().isChecked = isChecked;
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void loadLocalLetters() {
        try {
            // If the query returns nothing, the list is emptied and the failure view is shown. An
            // exception leaves the list as it was.
            List<ChatLetterList> letterList = ChatLetterListDbHelper.queryRecent(activity, pageSize);
            if (!AppUtil.isEmpty(letterList)) {
                release_load_failure.setVisibility(View.GONE);
                letters.clear();
                letters.addAll(letterList);
                adapter.notifyDataSetChanged();
                // Listeners receive the new count under my_letter_size after each load; the empty
                // branch below posts 0.
                EventBus.getDefault().post(new HaoEvent("my_letter_size", letters.size()));
                if (letters.size() == 0) {
                    ll_my_latter_edit.setVisibility(View.GONE);
                }
            } else {
                letters.clear();
                adapter.notifyDataSetChanged();
                EventBus.getDefault().post(new HaoEvent("my_letter_size", letters.size()));
                ll_my_latter_edit.setVisibility(View.GONE);
                release_load_failure.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }

    private void fetchLettersFromServer() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", UserPrefs2.getStringPref(activity, "user_id", ""));
        params.put("start", "0");
        // start 0 with limit pageSize asks for the first page only, up to 500 letters.
        params.put("limit", pageSize + "");
        String url = UrlBuilder.build("api/v1/user/letters");
        RequestManager.request(MyLetterDbFeed.class, appContext, url, params, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T feed) {
                MyLetterDbFeed lists = (MyLetterDbFeed) feed;
                // Only status 1 with a non-empty data list changes anything; any other answer, a
                // cache callback or an error leaves the screen as the empty local load left it.
                if (lists.status == 1) {
                    ArrayList<ChatLetterList> letterList = new ArrayList<>();
                    if (!AppUtil.isEmpty(lists.data)) {
                        letterList.addAll(lists.data);
                        // The whole letter table is cleared before the insert, so rows from before
                        // this fetch do not remain beside the new ones.
                        VelrenexApplication.getDaoSession(activity).getChatLetterListDao().deleteAll();
                        for (int i = 0; i < letterList.size(); i++) {
                            letterList.get(i).setTag("3");
                        }
                        ChatLetterListDbHelper.insertLetters(activity, letterList);
                        // The screen is filled by reading the database again rather than from the
                        // response, so it shows the rows and order the local query returns.
                        loadLocalLetters();
                    }
                }
            }

            @Override
            public <T extends BaseFeed> void onCache(T feed) {
            }

            @Override
            public void onError(VolleyError error) {
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Relies on the clicked row's position matching the index of the letter in letters.
        if (null != letters && letters.size() > 0) {
            final ChatLetterList letter = letters.get(position);
            if (letter == null) {
                return;
            }
            // The unread count is cleared only on the in-memory letter; this method writes nothing
            // to the database.
            letter.setUnread_num(0);
            letters.set(position, letter);
            adapter.notifyDataSetChanged();
            Intent intent = new Intent(activity, ChatActivity.class);
            if (letter != null) {
                intent.putExtra("private_chat_uid", letter.getSender_id());
                String uid = UserPrefs2.getStringPref(activity, "user_id", "");
                // 发送者是当前用户时显示接收者的名字，否则显示发送者的名字
                if (letter.getSender_id().equals(uid)) {
                    intent.putExtra("private_chat_name", letter.getReceiver_name());
                    intent.putExtra("receiver_id", letter.getSender_id());
                } else {

                    intent.putExtra("private_chat_name", letter.getSender_name());
                    intent.putExtra("receiver_id", letter.getReceiver_id());
                }
                intent.putExtra("chat_id", letter.getChat_id());
                intent.putExtra("receiver_id", letter.getReceiver_id());
            }
            startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Always returns true, so the long press counts as handled even when the list is empty.
        if (null != letters && letters.size() > 0) {
            final ChatLetterList letter = letters.get(position);
            if (letter != null) {
                ConfirmDialog dialog = new ConfirmDialog(activity) {

                    @Override
                    public void onConfirm() {
                    }

                    @Override
                    public void onCancel() {
                        dismiss();
                    }
                };
                dialog.setMessage("确定删除这条私信吗？");
                // Titles the dialog with the other party's name, by the same sender check
                // onItemClick uses.
                if (letter.getSender_id().equals(UserPrefs2.getStringPref(activity, "user_id", ""))) {
                    dialog.setTitle(letter.getReceiver_name());
                } else {
                    dialog.setTitle(letter.getSender_name());
                }
                dialog.show();
            }
        }
        return true;
    }

    @OnClick({R.id.tv_letter_read, R.id.tv_letter_delete})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_letter_read:
                // Counting first lets an empty selection end with a hint toast before any database
                // write.
                int checkSize = 0;
                for (ChatLetterList tempLetters : letters) {
                    if (tempLetters.isChecked) {
                        checkSize++;
                    }
                }
                if (checkSize == 0) {
                    showShortToast("请先选择要标为已读的私信");
                    return;
                }

                // Each checked letter gets an unread count of 0 and is written back; the reload
                // below then rebuilds letters from the stored rows, and the tab's unread total is
                // refreshed.
                for (ChatLetterList tempLetters : letters) {
                    if (tempLetters.isChecked) {
                        tempLetters.setUnread_num(0);
                        ChatLetterListDbHelper.updateLetter(activity, tempLetters);
                    }
                }
                loadLocalLetters();
                if (messageTab != null) {
                    messageTab.refreshUnreadCount();
                }
                showShortToast("标为已读成功");
                break;
            case R.id.tv_letter_delete:
                checkSize = 0;
                for (ChatLetterList tempLetters : letters) {
                    if (tempLetters.isChecked) {
                        checkSize++;
                    }
                }
                if (checkSize == 0) {
                    showShortToast("请先选择要删除的私信");
                    return;
                }

                // Deletion waits for the user to confirm in a dialog; nothing is sent before that.
                confirmDelete();
                break;
        }
    }

    private void confirmDelete() {
        ConfirmDialog dialog = new ConfirmDialog(activity){
            @Override
            public void onConfirm() {
                dismiss();
                // The whole list is handed over, not a filtered copy; deleteLetters picks out the
                // checked letters itself when the confirm button is pressed.
                deleteLetters(letters);
            }

            @Override
            public void onCancel() {
                dismiss();
            }
        };;
        dialog.setMessage("确定删除这些私信吗？");
        dialog.show();
    }


    /**
     * Joins the chat ids of the checked letters with commas, e.g. checked ids 12 and 40 give
     * "12,40," and dropping the last character sends "12,40". At least one letter must be checked:
     * with none the builder is empty and substring(0, -1) throws, which the counts in onViewClick
     * rule out.
     */
    private void deleteLetters(final ArrayList<ChatLetterList> selected) {
        if (ListUtil.isEmpty(selected)) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        for (ChatLetterList tempLetters : selected) {
            if (tempLetters.isChecked) {
                sb.append(tempLetters.getChat_id()).append(",");
            }
        }
        showLoadingDialog();

        HashMap<String, String> map = new HashMap<>();
        map.put("letter_ids", sb.substring(0, sb.length() - 1));
        RequestManager.request(BaseFeed.class, appContext, UrlBuilder.build("api/v1/user/letter/delete"), map, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T feed) {
                // Local rows are removed only after the server call succeeds, one per checked
                // letter; the list and unread total are refreshed before the loading dialog
                // closes.
                for (ChatLetterList tempLetters : selected) {
                    if (tempLetters.isChecked) {
                        ChatLetterListDbHelper.deleteLetter(activity, tempLetters);
                    }
                }
                loadLocalLetters();
                if (messageTab != null) {
                    messageTab.refreshUnreadCount();
                }
                dismissLoadingDialog();
                ToastUtil.showTitleToast(activity, "删除成功");
            }

            // The request layer's failure step: the server answered but did not delete.
            @Override
            public <T extends BaseFeed> void onCache(T feed) {
                dismissLoadingDialog();
                ToastUtil.showTitleToast(activity, "删除失败");
            }

            @Override
            public void onError(VolleyError error) {
                // A network error leaves the local rows and the selection as they were, so the
                // user can try again.
                dismissLoadingDialog();
                ToastUtil.showTitleToast(activity, "删除失败");
            }
        });
    }

    private void clearAllLetters() {
        showLoadingDialog();
        RequestManager.request(BaseFeed.class, appContext, UrlBuilder.build("api/v1/user/letter/clear"),
                new HashMap<String, String>(), TAG, new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T feed) {
                        ChatLetterListDbHelper.deleteAllLetters(activity);
                        loadLocalLetters();
                        if (messageTab != null) {
                            messageTab.refreshUnreadCount();
                        }
                        dismissLoadingDialog();
                        ToastUtil.showTitleToast(activity, "删除成功");
                    }

                    @Override
                    public <T extends BaseFeed> void onCache(T feed) {

                    }

                    @Override
                    public void onError(VolleyError error) {

                    }
                });
    }


    @Override
    protected void onHaoEvent(HaoEvent event) {

        try {
            // A null detail or a chat type other than 3 ends the handler without change.
            if (event.getEventType().equals("chat_detail")) {
                ChatDetail detail = (ChatDetail) event.getData();
                if (detail == null) {
                    return;
                }
                if (detail.getChat_type().intValue() != 3) {
                    return;
                }

                // Only the first letter with a matching chat id is handled, then the method
                // returns: [A, B, C] with C matching becomes [C, A, B], and a single letter is
                // left where it is.
                for (int i = 0; i < letters.size(); i++) {
                    if (letters.get(i).getChat_id().equals(detail.getChat_id())) {
                        ChatLetterList message = letters.get(i);
                        //把消息置顶
                        if (letters.size() > 1) {
                            if (letters.get(i) != null) {
                                letters.remove(i);
                            }
                            letters.add(0, message);
                        }

                        adapter.notifyDataSetChanged();
                        if (messageTab != null) {
                            messageTab.refreshUnreadCount();
                        }
                        return;
                    }

                }
                //列表中没有该会话时从本地重新加载
                loadLocalLetters();
            } else if (event.getEventType().equals("is_updata")) {
                needReload = true;
            } else if (TextUtils.equals(event.getEventType(), "my_latter_edit")) {
                // A payload that is not a Boolean throws here and the outer catch drops the event.
                boolean isEdit = (boolean) event.getData();
                if (isEdit) {
                    ll_my_latter_edit.setVisibility(View.VISIBLE);

                } else {
                    ll_my_latter_edit.setVisibility(View.GONE);
                }
                // Leaving edit mode also clears every check, so the next edit session starts with
                // nothing selected.
                for (ChatLetterList tempLetters : letters) {
                    tempLetters.isShow = isEdit;
                    if (!isEdit) {
                        tempLetters.isChecked = false;
                    }
                }
                adapter.notifyDataSetChanged();
            }else if (TextUtils.equals(event.getEventType(), "letter_change_check")) {
                boolean isCheck = (boolean) event.getData();
                // The box only mirrors the letters here; the select-all listener does not run, so
                // each letter keeps its own selection.
                syncingCheckAll = true;
                cb_letter_all.setChecked(isCheck);
                // The flag is reset right after, on the same thread, so the listener skips only
                // this one change.
                syncingCheckAll = false;

            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported under TAG in onResume and onPause, one pair per visible
        // stretch.
        MobclickAgent.onPageStart(TAG);
        if (messageTab != null) {
            messageTab.refreshUnreadCount();
        }
        if (needReload) {
            // The flag is cleared before loading, so a failed load is not retried on the next
            // resume.
            needReload = false;
            loadLocalLetters();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Every request in this class is sent under TAG, so a fetch or delete still pending when
        // the fragment stops is cancelled here.
        RequestManager.cancelRequests(appContext, TAG);
    }

    @Override
    public void onDestroy() {
        // The letter objects are reset before the fragment goes away, so none keeps an edit-mode
        // flag or a selection.
        for (ChatLetterList tempLetters : letters) {
            tempLetters.isShow = false;
            tempLetters.isChecked = false;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.letter_layout;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }
}
