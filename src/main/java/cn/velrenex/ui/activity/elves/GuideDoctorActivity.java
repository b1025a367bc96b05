/*
 * Runs a server-driven chat for the stored user: on open it fetches the conversation, and each
 * server reply first appears as a placeholder row that is filled in after a delay. The last
 * reply's actions then decide which of the one or two bottom buttons slide in. A button either
 * sends the action's text back with its target code through sendQuestion, or opens
 * AskDoctorActivity, whose result is posted as a target-26 question. A sending flag and a round
 * counter keep overlapping sends and stale delayed replies out of the list, and a Handler animates
 * typing dots on the last row.
 */
package cn.velrenex.ui.activity.elves;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.activity.ZoomableImageActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.commonhyb.util.DimenUtil;
import cn.velrenex.dao.AuthorBean;
import cn.velrenex.dao.GuideDoctorItemBean;
import cn.velrenex.dao.MessageBean;
import cn.velrenex.feed.GuideDoctorFeed;
import cn.velrenex.ui.activity.group.CommixtureDetailActivity;
import cn.velrenex.ui.adapter.ChatAdapter;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.banner.GroupUtil;
import cn.velrenex.view.recyclerview.CustomItemAnimator;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class GuideDoctorActivity extends BaseTSwipActivity {

    @Bind(R.id.rv_main)
    RecyclerView rv_main;

    @Bind(R.id.ll_btn)
    LinearLayout ll_btn;

    @Bind(R.id.tv_commit_question)
    TextView tv_commit_question;

    @Bind(R.id.tv_edit_question)
    TextView tv_edit_question;

    private ChatAdapter adapter;
    /**
     * Circle id sent with target-27 questions; it is resolved once from the user's phase and
     * reused while non-empty.
     */
    private String quanziId = "";//圈子ID

    /**
     * Text and images of the pending question, set from AskDoctorActivity's result or from the row
     * before a two-button prompt, and cleared after a target-27 send succeeds.
     */
    private String question = "";//问题
    private String questionImages = "";//图片

    private boolean hideName = false;//是否屏蔽昵称

    /**
     * Request code that identifies AskDoctorActivity's result in onActivityResult.
     */
    public static int askDoctorRequestCode = 618;

    private static final String TAG = "GuideDoctorActivity";
    /**
     * Target of the latest sendQuestion call; the reload icon resends with it, so a retry goes to
     * the same target as the last send.
     */
    private int replyTarget;//标记回复的对象，用于reload的cmd使用

    private boolean sending = false;//发送消息中，用于避免连续发送相同的消息
    /**
     * Incremented on every send that passes the sending check; delayed follow-up replies compare
     * their captured round to it and drop themselves once a newer send has started.
     */
    private int replyRound = 0;

    private View headerView;
    private SimpleDraweeView headerAvatarView;

    @Override
    protected void loadExtras(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide_doctor;
    }

    @Override
    protected void initViews() {
        setTitleText("问医生");

        rv_main.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager;
        rv_main.setLayoutManager(linearLayoutManager = new LinearLayoutManager(this));
        rv_main.setItemAnimator(new CustomItemAnimator());

        adapter = new ChatAdapter();
        // Images take priority: a row with images opens the zoom viewer even when it is type 20;
        // otherwise a type-20 row with a topic id opens that topic.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                GuideDoctorItemBean itemBean = (GuideDoctorItemBean) baseQuickAdapter.getItem(position);
                if (itemBean == null) return;

                if (itemBean.outputs != null && !TextUtils.isEmpty(itemBean.outputs.images)) {
                    Intent intent = new Intent(mContext, ZoomableImageActivity.class);
                    // The images string is passed whole, and the viewer starts at the first image.
                    intent.putExtra("img_urls", itemBean.outputs.images);
                    intent.putExtra("img_position", 0);
                    mContext.startActivity(intent);
                } else if (itemBean.type == 20) {
                    if (itemBean.outputs != null) {
                        if (!TextUtils.isEmpty(itemBean.outputs.topicId)) {
                            openTopicDetail(itemBean.outputs.topicId);
                        }
                    }
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GuideDoctorItemBean itemBean = (GuideDoctorItemBean) adapter.getItem(position);
                if (itemBean == null) return;

                // The reload icon retries a row that has outputs; the two buttons on a type-20 row
                // with actions open the topic or the question form.
                if (view.getId() == R.id.iv_reload && itemBean.outputs != null) {
                    String content = itemBean.outputs.content;
                    String image = itemBean.outputs.images;

                    // The row is removed before resending because sendQuestion appends a fresh
                    // copy of non-empty content plus a placeholder; keeping it would show the
                    // message twice.
                    GuideDoctorActivity.this.adapter.remove(position);

                    // Uses replyTarget, the target of the most recent send, not a value stored on
                    // the clicked row.
                    sendQuestion(content, image, replyTarget);
                } else if (itemBean.type == 20) {

                    if (AppUtil.isNotEmpty(itemBean.action)) {
                        if (view.getId() == R.id.tv_btn_left) {
                            //进入问题详情
                            if (itemBean.outputs != null) {
                                if (!TextUtils.isEmpty(itemBean.outputs.topicId)) {
                                    openTopicDetail(itemBean.outputs.topicId);
                                }
                            }
                        } else if (view.getId() == R.id.tv_btn_right) {
                            //进入问答页面
                            if (itemBean.action.size() > 1) {
                                openAskDoctor();
                            }
                        }
                    }
                }
            }
        });

        rv_main.setAdapter(adapter);

        // On first load the adapter is empty, so the full loading view is shown.
        loadGuideDoctorData();

        StatisticsUtil.track(mContext, "elves_guide", "view", "", "", "");
    }

    @Override
    protected View getScrollView() {
        return rv_main;
    }

    @OnClick({R.id.tv_commit_question, R.id.tv_edit_question})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_commit_question:
                // When the label is one of these three fixed texts the button opens the question
                // form; any other label came from a server action and is sent back as a chat
                // reply.
                if (TextUtils.equals(tv_commit_question.getText().toString(), "提交问题")
                        || TextUtils.equals(tv_commit_question.getText().toString(), "提交新问题") || TextUtils.equals(tv_commit_question.getText().toString(), "继续提问")) {
                    openAskDoctor();
                } else {
                    // Answers the prompt in the last row with its first action's text and target
                    // and no images; nothing is sent when that row has no actions.
                    GuideDoctorItemBean itemBean = adapter.getItem(adapter.getItemCount() - 1);
                    if (itemBean != null && AppUtil.isNotEmpty(itemBean.action)) {
                        sendQuestion(itemBean.action.get(0).text, "", itemBean.action.get(0).target);
                    }
                }
                break;
            case R.id.tv_edit_question:
                openAskDoctor();
                break;
        }
    }

    private void openTopicDetail(String topicId) {
        Intent intent = new Intent(mContext, CommixtureDetailActivity.class);
        intent.putExtra("topic_id", topicId);
        intent.putExtra("topicType", 2);
        intent.putExtra("type", "topic");
        startActivity(intent);
    }

    private void openAskDoctor() {
        Intent intent = new Intent(GuideDoctorActivity.this, AskDoctorActivity.class);
        // Started for a result so onActivityResult can send the question the user composed.
        startActivityForResult(intent, askDoctorRequestCode);
    }

    private void loadGuideDoctorData() {
        // hasData decides whether the spinner and the full-screen fail or error views are used:
        // with rows already listed, a reload runs silently and a failure keeps the current chat.
        boolean hasData = false;
        if (adapter.getItemCount() != 0) {
            hasData = true;
        }

        if (!hasData) {
            showLoading();
        }

        String userId = UserPrefs2.getString(this, "user_id", "");

        String url = "https://cloud.service.example/hybPush/elves/guideDoctor?category=app&userId=" + userId;

        final boolean finalHasData = hasData;
        RequestManager.request(GuideDoctorFeed.class, mContext.getApplicationContext(), url, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T feed) {
                hideLoading();

                // Stops any typing-dot animation, since the rows it updates are about to be
                // replaced.
                typingHandler.removeMessages(0x7B);

                GuideDoctorFeed response = (GuideDoctorFeed) feed;
                if (AppUtil.isNotEmpty(response.data)) {
                    // Clears the list before repopulating, so a reload replaces the whole history.
                    adapter.setNewData(new ArrayList<GuideDoctorItemBean>());

                    // The first reply's avatar is reused for every placeholder row that
                    // appendLoadingItem creates later.
                    doctorAvatar = response.data.get(0).user.avatar;

                    // A lone reply goes through the placeholder path so it appears after the reply
                    // delay; with several, the whole history is shown at once and only the buttons
                    // animate. For three items, item 2 drives the buttons and item 1 is passed as
                    // the previous row that may hold the question text.
                    if (response.data.size() == 1) {
                        response.data.get(0).loadTime = 1000L;
                        appendDoctorReply(response.data.get(0));
                    } else {
                        adapter.setNewData(response.data);
                        showActionButtons(response.data.get(response.data.size() - 1), response.data.size() > 1 ? response.data.get(response.data.size() - 2) : null, 1000L);
                    }
                }
            }

            @Override
            public <T extends BaseFeed> void onFail(T feed) {
                if (!finalHasData) {
                    GuideDoctorActivity.this.showFailView(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadGuideDoctorData();
                        }
                    });
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (!finalHasData) {
                    GuideDoctorActivity.this.showErrorView(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadGuideDoctorData();
                        }
                    });
                }
            }
        });
    }

    /**
     * Appends the user's message and a placeholder, then posts it with the context the server uses
     * to pick the next reply; target is the action code sent as typeTarget. Returns at once while
     * a previous send is still pending.
     */
    private void sendQuestion(String question, String imgStr, final int target) {
        if (sending) {
            return;
        }

        sending = true;
        final int round = ++replyRound;

        replyTarget = target;

        // Buttons stay hidden until a reply runs showActionButtons again.
        ll_btn.setVisibility(View.GONE);
        rv_main.setPadding(0, 0, 0, DimenUtil.x390.toPx(mContext));

        //声明发送至服务器的参数对象，更改data域
        final GuideDoctorItemBean itemBean = new GuideDoctorItemBean();
        AuthorBean user = new AuthorBean();
        user.loginname = UserPrefs2.getString(this, "user_name", "");//用户昵称
        user.avatar = UserPrefs2.getString(this, "user_icon", "");//用户头像
        itemBean.user = user;
        itemBean.itemType = 1;//发出的消息
        GuideDoctorItemBean.OutPut output = new GuideDoctorItemBean.OutPut();
        output.content = question;//文字内容
        output.images = imgStr;//图片内容
        itemBean.outputs = output;

        // A send with empty text adds no rows, even when it carries images; only the request goes
        // out.
        if (!TextUtils.isEmpty(question)) {
            adapter.addData(itemBean);//放在前面，这样小精灵需要刷新的item只可能是最下面一条
            appendLoadingItem();
            scrollToBottom(0L);
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("userId", UserPrefs2.getString(this, "user_id", ""));
        int typeSave = 1;
        // typeSave is the type of the row being answered. With text, the two rows just added sit
        // at the end, so that row is three from the end: five rows gives index 2. Without text
        // nothing was added, so it is the last row. With two rows or fewer it stays 1.
        if (adapter.getItemCount() > 2) {
            if (!TextUtils.isEmpty(question)) {
                typeSave = adapter.getItem(adapter.getItemCount() - 3).type;
            } else {
                typeSave = adapter.getItem(adapter.getItemCount() - 1).type;
            }
        }
        params.put("typeSave", String.valueOf(typeSave));
        params.put("typeTarget", String.valueOf(target));
        params.put("category", "app");

        // Target 27 adds the circle, the hide-name flag and the stored question text and images.
        if (target == 27) {
            if (TextUtils.isEmpty(quanziId)) {
                // Phases 3, 4 and 5 each map to a circle by name, with phase 4 split by the
                // secondary phase; any other phase leaves quanziId empty, and it is sent empty.
                switch (UserPrefs2.getUserPhase(mContext)) {
                    case 3:
                        quanziId = GroupUtil.getGroupId("试管婴儿圈");
                        break;
                    case 4:
                        if (TextUtils.equals(UserPrefs2.getString(mContext, "user_phase_second", ""), "治疗备孕")) {
                            quanziId = GroupUtil.getGroupId("难孕治疗圈");
                        } else {
                            quanziId = GroupUtil.getGroupId("备孕交流圈");
                        }
                        break;
                    case 5:
                        quanziId = GroupUtil.getGroupId("好孕妈妈圈");
                        break;
                }
            }

            params.put("quanziId", quanziId);//发言圈子
            params.put("hideName", hideName ? "1" : "0");//隐藏昵称


            // output is the same object the new user row shows, so both that row and the record
            // carry the stored question from here on.
            output.question = this.question;//问题文字
            output.images = questionImages;//问题图片
        }

        // record is omitted when both the text and image arguments are empty, even for target 27.
        if (!TextUtils.isEmpty(question) || !TextUtils.isEmpty(imgStr)) {
            //放在问题中
            params.put("record", JsonUtil.toJson2(output));
        }

        params.put("version", "1");

        RequestManager.requestWithParams(GuideDoctorFeed.class, getApplicationContext(), "https://cloud.service.example/hybPush/elves/guideDoctor", params, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T t) {
                final GuideDoctorFeed feed = (GuideDoctorFeed) t;
                if (AppUtil.isNotEmpty(feed.data)) {
                    // The first reply fills the placeholder through appendDoctorReply; any further
                    // replies are staggered below.
                    appendDoctorReply(feed.data.get(0));

                    if (target == 27) {
                        //重置提问变量
                        GuideDoctorActivity.this.question = "";
                        GuideDoctorActivity.this.questionImages = "";
                        GuideDoctorActivity.this.hideName = false;
                    }

                    // Reply k (k from 1) is appended 3000 × k ms after success: with three
                    // replies, the second lands at 3 s and the third at 6 s.
                    if (feed.data.size() > 1) {
                        rv_main.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < feed.data.size() - 1; i++) {
                                    final int itemIndex = i;
                                    rv_main.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Skips this reply if another send has begun since, so
                                            // an old answer does not land after a new question.
                                            if (round != replyRound) return;
                                            appendDoctorReply(feed.data.get(itemIndex + 1));
                                        }
                                    }, i * 3000);
                                }
                            }
                        }, 3000);
                    }
                }
                // Cleared right after scheduling, not when the delayed replies land, so a new send
                // may start while follow-ups are pending; the round check covers that case.
                sending = false;
            }

            @Override
            public <T extends BaseFeed> void onFail(T t) {
                // Failure keeps the user's message, removes the placeholder and sets needReload on
                // the sent row, which the reload icon in the child click listener acts on.
                sending = false;

                //显示重新提问，不移除已发送的消息
                removeLoadingItem();
                itemBean.needReload = true;
                // Once the placeholder is gone, the last row is the user's message when text was
                // sent; notifying it redraws that row.
                adapter.notifyItemChanged(adapter.getItemCount() - 1);
            }

            @Override
            public void onError(VolleyError error) {
                sending = false;

                //显示重新提问，不移除已发送的消息
                removeLoadingItem();
                itemBean.needReload = true;
                adapter.notifyItemChanged(adapter.getItemCount() - 1);
            }
        });
    }

    // Animates trailing dots on the last item while the reply is pending
    private Handler typingHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 0x7B is handled. typingStep % 3 picks the suffix, padded with spaces to
            // one width: steps 1, 2 and 3 show ".  ", ".. " and "...".
            if (msg.what == 0x7B) {
                typingStep++;
                String text = typingText + "...";
                if (typingStep % 3 == 1) {
                    text = typingText + ".  ";
                } else if (typingStep % 3 == 2) {
                    text = typingText + ".. ";
                }

                // Writes into whichever row is last, then reposts itself every 1000 ms; the loop
                // ends when that row or its outputs is null, or when a load or a new reply calls
                // removeMessages.
                GuideDoctorItemBean itemBean = adapter.getItem(adapter.getItemCount() - 1);
                if (itemBean != null && itemBean.outputs != null) {
                    itemBean.outputs.content = text;
                    // The type is passed as a RecyclerView payload, so the adapter can rebind the
                    // row partially.
                    adapter.notifyItemChanged(adapter.getItemCount() - 1, itemBean.type);
                    typingHandler.sendEmptyMessageDelayed(0x7B, 1000L);
                }
            }
        }
    };

    /**
     * typingStep keeps counting across animations; only its remainder by 3 matters.
     */
    private int typingStep = 0;
    private String typingText = "";

    /**
     * Shows the bottom buttons implied by a reply's actions after delay ms, sliding them up from a
     * screen-height offset over 500 ms. Labels and visibility are set at once; only the
     * container's appearance waits. lastBean is read only in the two-action case.
     */
    private void showActionButtons(GuideDoctorItemBean itemBean, final GuideDoctorItemBean lastBean, final long delay) {
        ll_btn.setVisibility(View.GONE);

        // A row that is not type 20: a single button-type action shows one button, and two actions
        // show both buttons.
        if (itemBean.type != 20 && AppUtil.isNotEmpty(itemBean.action)) {
            if (itemBean.action.size() == 1) {
                if (itemBean.action.get(0).type.contains("button")) {
                    ll_btn.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ll_btn.setVisibility(View.VISIBLE);

                            ObjectAnimator animator = ObjectAnimator.ofFloat(tv_commit_question, "translationY", AppUtil.getScreenHeight(GuideDoctorActivity.this), 0);
                            animator.setDuration(500L);
                            animator.start();
                        }
                    }, delay);
                    tv_commit_question.setText(itemBean.action.get(0).text);

                    tv_commit_question.setVisibility(View.VISIBLE);
                    tv_edit_question.setVisibility(View.GONE);
                }
            } else if (itemBean.action.size() == 2) {
                ll_btn.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ll_btn.setVisibility(View.VISIBLE);

                        AnimatorSet set = new AnimatorSet();
                        ObjectAnimator animator = ObjectAnimator.ofFloat(tv_commit_question, "translationY", AppUtil.getScreenHeight(GuideDoctorActivity.this), 0);
                        animator.setDuration(500L);
                        ObjectAnimator animator2 = ObjectAnimator.ofFloat(tv_edit_question, "translationY", AppUtil.getScreenHeight(GuideDoctorActivity.this), 0);
                        animator2.setDuration(500L);
                        set.play(animator).with(animator2);
                        set.start();
                    }
                }, delay);
                tv_commit_question.setText(itemBean.action.get(0).text);
                tv_edit_question.setText(itemBean.action.get(1).text);

                tv_commit_question.setVisibility(View.VISIBLE);
                tv_edit_question.setVisibility(View.VISIBLE);

                // With two choices, the previous row's content becomes the pending question that a
                // later target-27 send includes.
                if (lastBean != null) {
                    Log.e(TAG, "parseLastItem: get list data for question");

                    question = lastBean.outputs.content;
                    questionImages = lastBean.outputs.images;
                }
            }
        } else if (AppUtil.isNotEmpty(itemBean.action) && itemBean.action.size() == 2) {
            //一按钮
            if (itemBean.action.get(1).type.contains("button")) {
                // A type-20 row with two actions shows only the second action, as a single button,
                // when it is button-type.
                ll_btn.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ll_btn.setVisibility(View.VISIBLE);

                        ObjectAnimator animator = ObjectAnimator.ofFloat(tv_commit_question, "translationY", AppUtil.getScreenHeight(GuideDoctorActivity.this), 0);
                        animator.setDuration(500L);
                        animator.start();
                    }
                }, delay);
                tv_commit_question.setText(itemBean.action.get(1).text);

                tv_commit_question.setVisibility(View.VISIBLE);
                tv_edit_question.setVisibility(View.GONE);
            }
        } else if (itemBean.type == 26) {
            if (itemBean.outputs != null && !TextUtils.isEmpty(itemBean.outputs.content)) {
                typingText = itemBean.outputs.content;
                typingHandler.sendEmptyMessageDelayed(0x7B, 1000L);
            }
        }

        scrollToBottom(0L);
    }

    private String doctorAvatar;

    /**
     * Reuses a trailing placeholder or adds one, then after 2000 ms copies the reply into that
     * placeholder row. Setting itemType 0 switches that row from the placeholder view
     * to the reply view.
     */
    private void appendDoctorReply(final GuideDoctorItemBean doctorReply) {
        // Cancels the typing dots first, since they write into the last row, which is about to
        // become this reply.
        typingHandler.removeMessages(0x7B);
        // Reuses the placeholder appended by sendQuestion when it is last, so a send shows only
        // one loading row; otherwise it adds one.
        if (adapter.getItemCount() == 0
                || adapter.getItem(adapter.getItemCount() - 1).type != 112233) {
            appendLoadingItem();
        }
        final GuideDoctorItemBean placeholder = adapter.getItem(adapter.getItemCount() - 1);

        // The placeholder object is captured, so the copy lands in that row even if other rows are
        // appended during the 2000 ms.
        rv_main.postDelayed(new Runnable() {
            @Override
            public void run() {
                placeholder.itemType = 0;

                placeholder.outputs = doctorReply.outputs;
                placeholder.type = doctorReply.type;
                placeholder.target = doctorReply.target;
                placeholder.user = doctorReply.user;
                placeholder.action = doctorReply.action;
                placeholder.doctor = doctorReply.doctor;

                scrollToBottom(0L);
                showActionButtons(doctorReply, null, 1000L);
            }
        }, 2000);
    }

    /**
     * Type 112233 marks the placeholder; appendDoctorReply and removeLoadingItem check for it on
     * the last row.
     */
    private void appendLoadingItem() {
        GuideDoctorItemBean loadingItem = new GuideDoctorItemBean();
        AuthorBean author = new AuthorBean();
        author.loginname = "小精灵";
        author.avatar = doctorAvatar;
        loadingItem.user = author;
        loadingItem.itemType = 2;
        loadingItem.needReload = true;
        GuideDoctorItemBean.OutPut output = new GuideDoctorItemBean.OutPut();
        output.name = "小精灵";
        loadingItem.outputs = output;
        loadingItem.loadTime = 10000L;
        loadingItem.type = 112233;
        adapter.addData(loadingItem);
        scrollToBottom(0L);
    }

    private void removeLoadingItem() {
        // Only a trailing placeholder is removed; any other last row is left in place.
        if (adapter.getItem(adapter.getItemCount() - 1).type == 112233) {
            adapter.remove(adapter.getItemCount() - 1);
            // When offline, the whole list is redrawn as well.
            if (!NetworkUtil.isConnected(mContext)) {
                adapter.notifyDataSetChanged();
            }
        }
        scrollToBottom(0L);
    }

    private void scrollToBottom(long val) {
        // Posting makes the scroll use the item count after the adapter change that came before
        // it.
        rv_main.postDelayed(new Runnable() {
            @Override
            public void run() {
                rv_main.scrollToPosition(adapter.getItemCount() - 1);
            }
        }, val);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Sends only on RESULT_OK with data and the ask request code; a cancelled form changes
        // nothing.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (data == null) {
                    break;
                }

                if (requestCode == askDoctorRequestCode) {
                    // Also kept in fields so a later target-27 send can include them; hideName
                    // defaults to false when the extra is missing.
                    question = data.getStringExtra("question");
                    questionImages = data.getStringExtra("image_str");
                    hideName = data.getBooleanExtra("is_hide_name", false);

                    //发送至服务器
                    sendQuestion(question, questionImages, 26);
                }
                break;
        }
    }

    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }

    @Override
    protected void onEventComming(HaoEvent eventCenter) {
        // Reloads the chat on a follow-up notification or a topic refresh event; because rows
        // already exist, a failed reload keeps the current chat.
        switch (eventCenter.getEventType()) {
            case "notification_elves":
                MessageBean notify = (MessageBean) eventCenter.getData();
                if (notify != null && TextUtils.equals(notify.category, "followUp")) {
                    //重新加载问问题内容
                    loadGuideDoctorData();
                }
                break;
            case "TopicDetailRefresh":
                loadGuideDoctorData();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears this user's unread follow-up count on every pause and posts elves_mag_read for
        // listeners.
        UserPrefs2.putInt(this, "elves_follow_up_unread" + UserPrefs2.getString(this, "user_id", ""), 0);//清除未读状态
        EventBus.getDefault().post(new HaoEvent("elves_mag_read"));
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消请求
        RequestManager.cancelAll(mAppContext, TAG);
        typingHandler.removeCallbacksAndMessages(null);
    }
}
