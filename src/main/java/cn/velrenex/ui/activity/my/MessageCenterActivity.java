/*
 * Shows a list of message categories, each row with a title, icon, latest text, relative time and
 * unread badge. loadMessageCenter fetches the category rows for the stored user id, turns known
 * group names into display titles and keeps only the titled rows in messageTypes, the list the
 * adapter draws. After each successful response, refreshPrivateLetter builds a private-letter row
 * from the first stored letter and inserts it by time. If no letters are stored, it fetches them
 * from the server, rewrites the letter table and runs again. Tapping a row opens the group,
 * private or system screen, and PointEvent or the two refresh events reload everything.
 */
package cn.velrenex.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import chatdao.ChatLetterList;

import cn.velrenex.VelrenexApplication;
import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.dao.MessageTypeBean;
import cn.velrenex.feed.MessageCenterFeed;
import cn.velrenex.feed.MyLetterDbFeed;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.ChatLetterListDbHelper;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.view.MessageAlertView;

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
 * 消息一级页面
 */
public class MessageCenterActivity extends BaseTSwipActivity {
    private static final String TAG = "MessageCenterActivity";

    @Bind(R.id.rv_main)
    RecyclerView rv_main;

    private BaseQuickAdapter<MessageTypeBean, BaseViewHolder> adapter;
    /**
     * The adapter is built over this same list, so rows change by mutating it in place and then
     * notifying the adapter.
     */
    private List<MessageTypeBean> messageTypes = new ArrayList<>();

    @Override
    protected void readArguments(Bundle bundle) {

    }

    @Override
    protected void initViews() {
        setTitleText("消息中心");

        registerEventBus();

        rv_main.setLayoutManager(new LinearLayoutManager(context));
        // Each row uses item_message_center, and convert fills it from one MessageTypeBean.
        adapter = new BaseQuickAdapter<MessageTypeBean, BaseViewHolder>(R.layout.item_message_center, messageTypes) {
            @Override
            protected void convert(BaseViewHolder helper, MessageTypeBean item) {

                // setGone shows a view when the flag is true and removes it otherwise, so empty
                // fields leave no gap and the badge appears only for a positive unread count.
                helper.setGone(R.id.tv_title, !TextUtils.isEmpty(item.title));
                helper.setGone(R.id.tv_content, !TextUtils.isEmpty(item.lastTitle));
                helper.setGone(R.id.tv_time, !TextUtils.isEmpty(item.lastTime));
                helper.setGone(R.id.tv_message_count, item.noReadNum > 0);
                helper.setText(R.id.tv_title, item.title);
                helper.setText(R.id.tv_content, item.lastTitle);

                try {
                    // lastTime must be a numeric string. A null, empty or non-numeric value throws
                    // NumberFormatException, and the time text is then blanked.
                    helper.setText(R.id.tv_time, AppUtil.formatTimeAgo(Long.parseLong(item.lastTime)));
                } catch (NumberFormatException e) {
                    helper.setText(R.id.tv_time, "");
                    e.printStackTrace();
                }

                // Caps the badge text: 150 shows "99+", while 99 shows "99".
                if (item.noReadNum > 99) {
                    helper.setText(R.id.tv_message_count, "99+");
                } else {
                    helper.setText(R.id.tv_message_count, String.valueOf(item.noReadNum));
                }

                // A string switch throws on null, but both places that add rows only add ones with
                // a non-empty title. Any title not listed here leaves the icon untouched.
                switch (item.title) {
                    case "猜你喜欢":
                        helper.setImageResource(R.id.iv_icon, R.drawable.icon_message_recommend);
                        break;
                    case "精彩活动":
                        helper.setImageResource(R.id.iv_icon, R.drawable.icon_message_activity);
                        break;
                    case "系统消息":
                        helper.setImageResource(R.id.iv_icon, R.drawable.icon_message_system);
                        break;
                    case "姐妹热聊":
                        helper.setImageResource(R.id.iv_icon, R.drawable.icon_message_group);
                        break;
                    case "私信来啦":
                        helper.setImageResource(R.id.iv_icon, R.drawable.icon_message_privite);
                        break;
                    case "一姐播报":
                        helper.setImageResource(R.id.iv_icon, R.drawable.icon_message_newspaper);
                        break;
                }


            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The instanceof test also skips a null item.
                if (baseQuickAdapter.getItem(i) instanceof MessageTypeBean) {
                    MessageTypeBean typeBean = (MessageTypeBean) baseQuickAdapter.getItem(i);
                    Intent intent;
                    // Group rows pass their groupName, private rows pass no extras, and every
                    // other row passes both its title and its groupName to the system screen.
                    if (TextUtils.equals(typeBean.title, "姐妹热聊")) {
                        intent = new Intent(context, MessageGroupActivity.class);
                        intent.putExtra("MessageSystemType", typeBean.groupName);
                    } else if (TextUtils.equals(typeBean.title, "私信来啦")) {
                        intent = new Intent(context, MessagePrivateActivity.class);
                    } else {
                        intent = new Intent(context, MessageSystemActivity.class);
                        intent.putExtra("MessageSystemTitle", typeBean.title);
                        intent.putExtra("MessageSystemType", typeBean.groupName);
                    }
                    context.startActivity(intent);
                }
            }
        });
        rv_main.setAdapter(adapter);

        loadMessageCenter();
    }


    private void loadMessageCenter() {

        // Loading is shown before the network check; with no network, the retry reruns the full
        // load.
        showLoading();

        if (!AppUtil.isNetworkAvailable(context)) {
            showNoNetwork(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadMessageCenter();
                }
            });
            return;
        }
        // The stored user id is appended to the path, or an empty string if none is stored.
        RequestManager.request(MessageCenterFeed.class, requestContext, "https://cloud.example/push/msgCenters/details/" + UserPrefs2.getStringPref(context, "user_id", ""), TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                hideLoading();
                MessageCenterFeed feed = (MessageCenterFeed) response;
                // With a null feed or empty data, the previous rows are kept and
                // refreshPrivateLetter still runs.
                if (feed != null && AppUtil.isNotEmpty(feed.data)) {
                    messageTypes.clear();
                    for (MessageTypeBean bean : feed.data) {
                        if (!TextUtils.isEmpty(bean.groupName)) {
                            // Known group names get fixed display titles. An unknown name keeps
                            // whatever title the server sent, and the row survives only if that
                            // title is non-empty.
                            switch (bean.groupName) {
                                case "MessageListTypeActivity":
                                    bean.title = "精彩活动";
                                    break;
                                case "MessageListTypeForum":
                                    bean.title = "姐妹热聊";
                                    break;
                                case "MessageListTypeRecommend":
                                    bean.title = "猜你喜欢";
                                    break;
                                case "MessageListTypeSister":
                                    bean.title = "一姐播报";
                                    break;
                                case "MessageListTypeSystem":
                                    bean.title = "系统消息";
                                    break;
                            }

                        }

                        if (!TextUtils.isEmpty(bean.title))
                            messageTypes.add(bean);
                    }
                }
                // Runs only after a successful response; the failure paths just hide the loading
                // view.
                refreshPrivateLetter();
            }

            @Override
            public <T extends BaseFeed> void onFail(T error) {
                hideLoading();
            }

            @Override
            public void onError(VolleyError error) {
                hideLoading();
            }
        });

    }

    private void refreshPrivateLetter() {  //添加我的私信文章
        try {
            List<ChatLetterList> letterList = ChatLetterListDbHelper.queryVisible(context);
            if (!AppUtil.isEmpty(letterList)) {
                MessageTypeBean bean = new MessageTypeBean();
                bean.title = "私信来啦";
                bean.groupName = "";
                // Uses only the first stored letter. Type 0 shows its text, 1 an image marker, 2 a
                // voice marker, and anything else, a non-numeric type too, its text if non-empty.
                switch ((int) MessageCenterFragment.parseOr(letterList.get(0).getLast_reply_type(), -1)) {
                    case 0:
                        bean.lastTitle = letterList.get(0).getLast_reply_content();
                        break;
                    case 1:
                        bean.lastTitle = "[图片]";
                        break;
                    case 2:
                        bean.lastTitle = "[语音]";
                        break;
                    default:
                        if (!TextUtils.isEmpty(letterList.get(0).getLast_reply_content())) {
                            bean.lastTitle = letterList.get(0).getLast_reply_content();
                        }
                        break;
                }
                bean.noReadNum = ChatLetterListDbHelper.countUnread(context);
                bean.lastTime = letterList.get(0).getLast_reply_time();
                // insert position keeps the list ordered by last time, newest first
                int index = 0;
                // Assumes the server rows are already newest first. Example with times [300, 200,
                // 100]: 400 goes to index 0, 50 goes to the end, and 150 falls between 200 and 100
                // at index 2. An unparsable time counts as 0.
                if (AppUtil.isNotEmpty(messageTypes) && MessageCenterFragment.parseOr(bean.lastTime, 0) <= MessageCenterFragment.parseOr(messageTypes.get(0).lastTime, 0)) {
                    if (MessageCenterFragment.parseOr(bean.lastTime, 0) < MessageCenterFragment.parseOr(messageTypes.get(messageTypes.size() - 1).lastTime, 0)) {
                        index = messageTypes.size();
                    } else {
                        for (int i = 0; i < messageTypes.size() - 1; i++) {
                            if (MessageCenterFragment.parseOr(bean.lastTime, 0) < MessageCenterFragment.parseOr(messageTypes.get(i).lastTime, 0) && MessageCenterFragment.parseOr(bean.lastTime, 0) > MessageCenterFragment.parseOr(messageTypes.get(i + 1).lastTime, 0)) {
                                index = i + 1;
                            }
                        }
                    }
                }
                // When the list is empty, or the letter is newer than the first row, index stays 0
                // and the private row goes on top.
                messageTypes.add(index, bean);
                adapter.notifyDataSetChanged();

            } else {
                // With no stored letters, the server rows are drawn as they are, and the first
                // page of letters is requested: start 0, limit 20.
                adapter.notifyDataSetChanged();
                HashMap<String, String> mapPrivateLetter = new HashMap<>();
                mapPrivateLetter.put("user_id", UserPrefs2.getStringPref(context, "user_id", ""));
                mapPrivateLetter.put("start", "0");
                mapPrivateLetter.put("limit", "20");
                RequestManager.requestWithParams(MyLetterDbFeed.class, requestContext, UrlBuilder.buildUrl("api/v1/user/letters"), mapPrivateLetter,
                        TAG, new ResponseCallback() {
                            @Override
                            public <T extends BaseFeed> void onSuccess(T response) {
                                MyLetterDbFeed feed = (MyLetterDbFeed) response;
                                // Only status 1 with non-empty data changes anything. Otherwise,
                                // and on onFail or onError, no private row is added and nothing
                                // retries.
                                if (feed.status == 1) {
                                    ArrayList<ChatLetterList> letterList = new ArrayList<>();
                                    if (!AppUtil.isEmpty(feed.data)) {
                                        letterList.addAll(feed.data);
                                        // Emptying the table first makes the fetched page replace
                                        // all stored letters instead of adding to them.
                                        VelrenexApplication.getDaoSession(context).getChatLetterListDao().deleteAll();

                                        for (int i = 0; i < letterList.size(); i++) {
                                            letterList.get(i).setTag("3");
                                        }
                                        ChatLetterListDbHelper.insertLetters(context,letterList);
                                        // Running again reads the newly stored letters back from
                                        // the table, to build and insert the private row.
                                        refreshPrivateLetter();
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
        } catch (Exception e) {
            // Any exception while reading letters or placing the row still redraws the list,
            // showing the rows gathered so far.
            e.printStackTrace();
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventSetPoint(MessageAlertView.PointEvent event) {
        loadMessageCenter();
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
        // The category request and the letter fetch both use TAG, so stopping cancels whichever
        // one is still pending.
        RequestManager.cancelRequests(requestContext, TAG);
    }

    public static final String MESSAGE_REFRESH_EVENT = "message_refresh";

    @Override
    protected void onEventComming(HaoEvent event) {
        // The two checks are independent: each matching type triggers one reload, and any other
        // type does nothing.
        if(TextUtils.equals(event.getEventType(), MESSAGE_REFRESH_EVENT)) {
            loadMessageCenter();
        }

        switch (event.getEventType()) {
            case "MessageCount":
                loadMessageCenter();
                break;
        }
    }

    @Override
    protected View getContentView() {
        return rv_main;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_only_recycle_view;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }
}
