/*
 * Runs a scripted chat with a guide assistant. It loads the conversation from a server, posts each
 * user answer, and reveals the server's replies one at a time behind a typing row. Each revealed
 * reply passes through showNextStep, which reads the reply's type and action list to pick the next
 * input: a button bar, a tag list, a phone field, a picker dialog, or a waiting bubble with a
 * 120-second timer that fetches a follow-up. sendMessage is the only path back to the server and
 * allows one request at a time, while replyRound discards delayed replies from an earlier send.
 * Delayed work runs through rv_main.postDelayed and messageHandler.
 */
package cn.velrenex.ui.activity.elves;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.chat.widget.inputframe.InputFrame;
import cn.velrenex.chat.widget.inputframe.listener.KeyboardShowListener;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.activity.ZoomableImageActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.KeyboardUtil;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.common.util.interfaceadapter.SimpleTextWatcher;
import cn.velrenex.commonhyb.util.DimenUtil;
import cn.velrenex.commonhyb.widget.wheelpicker.HybDatePicker;
import cn.velrenex.commonhyb.widget.wheelpicker.PickerFactory;
import cn.velrenex.dao.AuthorBean;
import cn.velrenex.dao.GuideDoctorItemBean;
import cn.velrenex.dao.MessageBean;
import cn.velrenex.feed.GuideDoctorFeed;
import cn.velrenex.feed.GuideNextFeed;
import cn.velrenex.ui.activity.home.KepuActivity;
import cn.velrenex.ui.adapter.GuideDoctorAdapter;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.view.dialog.ElvesPickerDialog;
import cn.velrenex.view.layout.HabitTagListView;
import cn.velrenex.view.recyclerview.CustomItemAnimator;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class ElvesGuideDoctorActivity extends BaseTSwipActivity {
    private static final String TAG = "ElvesGuideDoctorActivit";
    private GuideDoctorAdapter adapter;
    private SimpleDraweeView avatarView;
    private View headerView;

    @Bind(R.id.input_frame)
    InputFrame input_frame;

    @Bind(R.id.ll_content)
    FrameLayout ll_content;
    @Bind(R.id.rv_main)
    RecyclerView rv_main;
    @Bind(R.id.ll_btn)
    LinearLayout ll_btn;
    @Bind(R.id.tv_commit_question)
    TextView tv_commit_question;
    @Bind(R.id.tv_edit_question)
    TextView tv_edit_question;

    @Bind(R.id.fl_input_phone)
    FrameLayout fl_input_phone;
    @Bind(R.id.et_input_phone)
    EditText et_input_phone;
    @Bind(R.id.btn_confirm_phone)
    Button btn_confirm_phone;

    @Bind(R.id.ll_tags)
    LinearLayout ll_tags;
    @Bind(R.id.lv_habit)
    HabitTagListView lv_habit;
    @Bind(R.id.tv_confirm_tag)
    TextView tv_confirm_tag;

    /**
     * Target of the latest sendMessage call. A reload tap resends the failed message with it.
     */
    private int replyTarget;
    /**
     * Avatar taken from the first row of the loaded list. The typing and waiting rows built on
     * this screen show it.
     */
    private String doctorAvatar;

    private String question = "";   // 预先保存的问题
    private String questionImages = "";   // 预先保存的问题图片
    /**
     * Request code for AskDoctorActivity. onActivityResult qualifies it with the class name
     * because its parameter of the same name shadows it.
     */
    public static int requestCode = 618;

    /**
     * True while a sendMessage request is in flight. Further sends are dropped, not queued, until
     * a callback clears it.
     */
    private boolean sending = false;
    /**
     * Set in onDestroy and checked by runnables posted on rv_main, which can still fire after the
     * activity is gone.
     */
    private boolean destroyed = false;
    /**
     * Raised by each send. Delayed reply runnables capture the value and do nothing once a newer
     * send has changed it.
     */
    private int replyRound = 0;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_elves_guide_doctor;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {
        setHeaderTitle("顾问窗口");

        // The input frame gets the content area and the phone field. Whenever the keyboard opens,
        // the list scrolls to its last row 200 ms later.
        input_frame.bindActivity(this).bindContent(ll_content).bindEditText(et_input_phone)
                .onKeyboardShow(new KeyboardShowListener() {
                    @Override
                    public void happened() {
                        scrollToBottom(200);
                    }
                })
                .build();

        // This listener only recolours the confirm button: grey in the disabled style while
        // nothing is selected, white on pink otherwise. The button stays clickable, and
        // onViewClick ignores a tap with an empty selection.
        lv_habit.setOnTagSelectedChangeListener(new HabitTagListView.TagSelectedListener() {
            @Override
            public void onTagSelectedChange(String selectString) {
                if (TextUtils.isEmpty(selectString)) {
                    tv_confirm_tag.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text_new));
                    tv_confirm_tag.setBackgroundResource(R.drawable.chat_bg_send_disabled);
                } else {
                    tv_confirm_tag.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    tv_confirm_tag.setBackgroundResource(R.drawable.pink2_solid_radius5);
                }
            }
        });

        rv_main.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_main.setLayoutManager(layoutManager);

        rv_main.setItemAnimator(new CustomItemAnimator());

        adapter = new GuideDoctorAdapter();

        // A tapped row with images opens them in the zoom viewer at the first image. A type 20 row
        // without images opens the follow-up screen. Taps on any other row do nothing.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GuideDoctorItemBean bean = (GuideDoctorItemBean) adapter.getItem(position);
                if (null == bean) {
                    return;
                }
                if (null != bean.outputs && !TextUtils.isEmpty(bean.outputs.images)) {
                    Intent intent = new Intent(mContext, ZoomableImageActivity.class);
                    intent.putExtra("img_urls", bean.outputs.images);
                    intent.putExtra("img_position", 0);
                    mContext.startActivity(intent);
                } else if (bean.type == 20) {
                    Intent intent = new Intent(ElvesGuideDoctorActivity.this, FollowUpActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GuideDoctorItemBean bean = (GuideDoctorItemBean) adapter.getItem(position);
                if (null == bean) {
                    return;
                }
                // 重新发送
                if (view.getId() == R.id.iv_reload && null != bean.outputs) {
                    // The failed row is removed first, so sendMessage adds a fresh copy with the
                    // same text and images. The send uses replyTarget, the target of the last
                    // send.
                    String question = bean.outputs.content;
                    String questionImages = bean.outputs.images;
                    ElvesGuideDoctorActivity.this.adapter.remove(position);
                    sendMessage(question, questionImages, replyTarget);
                } else if (bean.type == 16 || (bean.type == 19 && AppUtil.isNotEmpty(bean.action))) {
                    if (view.getId() == R.id.tv_btn_left) {
                        // A positive target is a next step. The 120-second follow-up timer is
                        // cancelled, and the step is sent with no text unless a type 17 row is
                        // already in the list, in which case the tap does nothing more.
                        if (bean.action.get(0).target > 0) {
                            messageHandler.removeMessages(GUIDE_DOCTOR_NEXT_MESSAGE_ID);
                            boolean hasResolved = false;
                            for (GuideDoctorItemBean tempBean : ElvesGuideDoctorActivity.this.adapter.getData()) {
                                if (tempBean.type == 17) {
                                    hasResolved = true;
                                    break;
                                }
                            }
                            if (!hasResolved) {
                                sendMessage("", "", bean.action.get(0).target);
                            }
                        } else {                                // 科普
                            // A target of zero or less opens the science page instead. Its type
                            // extra is read from the first type 4 row; no extra is set when no row
                            // matches.
                            Intent intent = new Intent(ElvesGuideDoctorActivity.this, KepuActivity.class);
                            for (GuideDoctorItemBean temp : ElvesGuideDoctorActivity.this.adapter.getData()) {
                                if (temp.type == 4 && null != bean.outputs) {
                                    intent.putExtra("type", temp.outputs.content.contains("试管") ? 2 : temp.outputs.content.contains("怀孕") ?  1 : 0);      // type: 0普通    1怀孕(大肚子)     2试管
                                    break;
                                }
                            }
                            mContext.startActivity(intent);
                        }
                    } else if (view.getId() == R.id.tv_btn_right) {
                        if (bean.action.size() > 1) {
                            // Same flow as the left button, using the second action.
                            if (bean.action.get(1).target > 0) {
                                messageHandler.removeMessages(GUIDE_DOCTOR_NEXT_MESSAGE_ID);
                                boolean hasResolved = false;
                                for (GuideDoctorItemBean tempBean : ElvesGuideDoctorActivity.this.adapter.getData()) {
                                    if (tempBean.type == 17) {
                                        hasResolved = true;
                                        break;
                                    }
                                }
                                if (!hasResolved) {
                                    sendMessage("", "", bean.action.get(1).target);
                                }
                            } else {                                // 科普
                                Intent intent = new Intent(ElvesGuideDoctorActivity.this, KepuActivity.class);
                                for (GuideDoctorItemBean temp : ElvesGuideDoctorActivity.this.adapter.getData()) {
                                    if (temp.type == 4 && null != bean.outputs) {
                                        intent.putExtra("type", temp.outputs.content.contains("试管") ? 2 : temp.outputs.content.contains("怀孕") ?  1 : 0);      // type: 0普通    1怀孕(大肚子)     2试管
                                        break;
                                    }
                                }
                                mContext.startActivity(intent);
                            }
                        }
                    }
                }
            }
        });

        rv_main.setAdapter(adapter);

        // Loads after the adapter is attached. The list is empty at this point, so this first load
        // shows the full-screen loading and error states.
        loadGuideDoctor();

        StatisticsUtil.track(mContext, "elves_guide", "view", "", "", "");
    }


    @OnClick({R.id.btn_confirm_phone,R.id.tv_commit_question, R.id.tv_edit_question, R.id.tv_confirm_tag})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm_phone:
                // Only the length is checked: 11 characters pass, while 10 or 12 show the toast
                // and keep the panel open.
                String phone = et_input_phone.getText().toString();
                if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                    showToast("请输入正确的手机号码~");
                    return;
                }
                KeyboardUtil.hideKeyboard(this);
                et_input_phone.setText("");
                fl_input_phone.setVisibility(View.GONE);
                // Sent with pendingTarget, which showNextStep stored from the input action that
                // opened this panel.
                sendMessage(phone, "", pendingTarget);
                break;
            case R.id.tv_commit_question:
                // The label decides the action. With the 提交问题 text it opens the question form
                // prefilled from question and questionImages. With any other label it replays the
                // last row's first action, sending that action's text to its target.
                if (TextUtils.equals(tv_commit_question.getText().toString(), "提交问题")) {
                    Intent intent = new Intent(this, AskDoctorActivity.class);
                    intent.putExtra("is_hide_name", true);
                    intent.putExtra("question", question);      // 预先保存的问题带回问题
                    intent.putExtra("image_str", questionImages);
                    startActivityForResult(intent, requestCode);
                } else {
                    // The last row holds the action that set this label in showNextStep. If that
                    // row has no actions, the tap does nothing.
                    GuideDoctorItemBean bean = adapter.getItem(adapter.getItemCount() - 1);
                    if (null != bean && AppUtil.isNotEmpty(bean.action)) {
                        sendMessage(bean.action.get(0).text, "", bean.action.get(0).target);
                    }
                }
                break;
            case R.id.tv_edit_question:
                // Always opens the form. The result comes back through onActivityResult.
                Intent intent = new Intent(this, AskDoctorActivity.class);
                intent.putExtra("is_hide_name", true);
                intent.putExtra("question", question);      // 预先保存的问题带回问题
                intent.putExtra("image_str", questionImages);
                startActivityForResult(intent, requestCode);
                break;
            case R.id.tv_confirm_tag:
                // An empty selection is ignored, even though the button stays visible.
                if (!TextUtils.isEmpty(lv_habit.getSelectString())){
                    sendMessage(lv_habit.getSelectString(), "", lv_habit.getTarget());
                }
                break;
        }
    }


    /**
     * 加载顾问消息列表，只有一条时按顾问回复逐条展示，否则直接展示全部并处理最后一条的下一步动作
     */
    private void loadGuideDoctor() {
        // Captured once per call. The callbacks use it to show the loading and error screens only
        // for a first load, so a refresh of a non-empty list fails silently and keeps the old
        // rows.
        boolean isNotEmpty = adapter.getItemCount() != 0;
         if (!isNotEmpty) {    // 只在为空的时候显示进度条
            showLoading();
        }

        // The user id comes from preferences and falls back to empty text.
        String url = "https://cloud.example/push/elves/guideDoctor?category=app&userId=" + UserPrefs2.getString(this, "user_id", "");

        RequestManager.get(GuideDoctorFeed.class, mContext.getApplicationContext(), url, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T data) {
                hideLoading();
                GuideDoctorFeed feed = (GuideDoctorFeed) data;
                // An empty result leaves the current rows as they are, apart from hiding the
                // loading view.
                if (AppUtil.isNotEmpty(feed.data)) {
                    // Clears the list first, so in the single-row case appendDoctorReply finds an
                    // empty list and adds its own typing row.
                    adapter.setNewData(new ArrayList<GuideDoctorItemBean>());
                    doctorAvatar = feed.data.get(0).user.avatar;
                    // With one row, the reply is animated: the typing row appears first and the
                    // content 2 seconds later. With several rows, the whole history shows at once
                    // and only the last row decides the next input, with the row before it passed
                    // as data2. For three rows, row 2 drives the input and row 1 supplies the
                    // saved question.
                    if (feed.data.size() == 1) {
                        feed.data.get(0).loadTime = 1000;
                        appendDoctorReply(feed.data.get(0));
                    } else {
                        adapter.setNewData(feed.data);
                        showNextStep(feed.data.get(feed.data.size() - 1),
                                feed.data.size() > 1 ? feed.data.get(feed.data.size() - 2) : null,1000);
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (!isNotEmpty) {
                    showNetError(new android.view.View.OnClickListener() {
                        public void onClick(View v) {
                            loadGuideDoctor();
                        }
                    });
                }
            }

            @Override
            public <T extends BaseFeed> void onFailure(T data) {
                if (!isNotEmpty) {
                    ElvesGuideDoctorActivity.this.showError("出错咯...点击刷新试试？",
                            new View.OnClickListener() {
                                public void onClick(View v) {
                                    loadGuideDoctor();
                                }
                            });
                }
            }
        });
    }


    /**
     * Posts one user answer and shows the replies. question may be empty for a choice that sends
     * only a target; then no user row or typing row is added, but the server still gets userId,
     * typeSave, typeTarget and category.
     */
    private void sendMessage(String question, String images, int target) {
        if (sending) {
            return;
        }
        sending = true;
        final int round = ++replyRound;
        replyTarget = target;
        // Hides both input panels and sets the bottom padding before the reply arrives.
        // showNextStep reopens whichever input the reply asks for.
        ll_btn.setVisibility(View.GONE);
        ll_tags.setVisibility(View.GONE);
        rv_main.setPadding(0, 0, 0, DimenUtil.x390.toPx(mContext));
        // A waiting bubble left at the bottom is removed, so the new user row follows the last
        // real message.
        removeWaitingReply();

        final GuideDoctorItemBean item = new GuideDoctorItemBean();
        AuthorBean authorBean = new AuthorBean();
        authorBean.loginname = UserPrefs2.getString(this, "user_name", "");
        authorBean.avatar = UserPrefs2.getString(this, "user_icon", "");
        item.user = authorBean;
        item.itemType = 1;
        GuideDoctorItemBean.OutPut outPut = new GuideDoctorItemBean.OutPut();
        outPut.content = question;
        outPut.images = images;
        item.outputs = outPut;

        // An empty question adds nothing here. appendDoctorReply then creates the typing row
        // itself when the reply arrives.
        if (!TextUtils.isEmpty(question)) {
            adapter.addData(item);
            showTypingIndicator();
            scrollToBottom(0);
        }

        // 发送消息
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", UserPrefs2.getString(this, "user_id", ""));
        int typeSave = 1;
        // typeSave is the type of the last row before this send. When a user row and a typing row
        // were just added, they are the last two, so that row sits at count - 3. Otherwise nothing
        // was added and it sits at count - 1. Example: 4 rows before sending a text gives 6 rows,
        // so index 3 is used. Sending a text to an empty list gives a count of 2, and typeSave
        // stays 1.
        if (adapter.getItemCount() > 2) {
            typeSave = (!TextUtils.isEmpty(question)? adapter.getItem(adapter.getItemCount() - 3) : adapter.getItem(adapter.getItemCount() - 1)).type;
        }
        params.put("typeSave", String.valueOf(typeSave));
        params.put("typeTarget", String.valueOf(target));
        params.put("category", "app");
        // record carries the JSON of the user row's content and images. It is left out when both
        // are empty.
        if (!TextUtils.isEmpty(question) || !TextUtils.isEmpty(images)) {
            params.put("record", JsonUtil.toJson2(outPut));
        }

        RequestManager.post(GuideDoctorFeed.class, getApplicationContext(), "https://cloud.example/push/elves/guideDoctor", params, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T data) {
                final GuideDoctorFeed feed = (GuideDoctorFeed) data;
                // The first reply starts at once. Reply k, counting from 0, is revealed 3000 * k
                // ms after the response: the second at 3 s, the third at 6 s. That spacing is
                // longer than the 2-second reveal in appendDoctorReply, so each typing row is
                // filled before the next one is added.
                if (AppUtil.isNotEmpty(feed.data)) {
                    appendDoctorReply(feed.data.get(0));
                    if (feed.data.size() > 1) {
                        rv_main.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < feed.data.size() - 1; i++) {
                                    final int finalI = i;
                                    rv_main.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A newer send has raised replyRound, so the remaining
                                            // replies from this older response are dropped.
                                            if (round != replyRound) return;
                                            appendDoctorReply(feed.data.get(finalI + 1));
                                        }
                                    }, i * 3000);    // 后续每条间隔 3 秒
                                }
                            }
                        }, 3000);
                    }
                }
                // Cleared as soon as the replies are scheduled, not when the last delayed one
                // appears. The round check above handles sends made in between.
                sending = false;
            }

            @Override
            public void onError(VolleyError error) {
                sending = false;
                // Removes the typing row and flags the user's row for reload, then refreshes the
                // last row. The reload tap handled above resends it.
                removeTypingIndicator();
                item.needReload = true;
                adapter.notifyItemChanged(adapter.getItemCount() - 1);
            }

            @Override
            public <T extends BaseFeed> void onFailure(T data) {
                // Same handling as onError.
                sending = false;
                removeTypingIndicator();
                item.needReload = true;
                adapter.notifyItemChanged(adapter.getItemCount() - 1);
            }
        });
    }

    /**
     * 显示等待回复消息
     */
    private void showWaitingReply() {
        // The bubble appears 3 seconds later, after the reply just revealed. Adding it starts the
        // dot loop in messageHandler. Type 123 marks the row so that removeWaitingReply and the
        // loop can find it as the last row.
        rv_main.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (destroyed) return;
                GuideDoctorItemBean waitBean = new GuideDoctorItemBean();
                AuthorBean authorBean = new AuthorBean();
                authorBean.loginname = "小精灵";
                authorBean.avatar = doctorAvatar;
                waitBean.user = authorBean;
                waitBean.itemType = 0;
                GuideDoctorItemBean.OutPut outPut = new GuideDoctorItemBean.OutPut();
                outPut.name = "小精灵";
                outPut.content = "等待医疗顾问回复";
                waitBean.outputs = outPut;
                waitBean.type = 123;
                adapter.addData(waitBean);
                scrollToBottom(0);
                messageHandler.sendEmptyMessage(GUIDE_DOCTOR_WAITING_MESSAGE_ID);
            }
        }, 3000);
    }

    private void removeWaitingReply() {
        // Looks only at the last row, so a waiting bubble with another row below it is not removed
        // here.
        if (adapter.getItem(adapter.getItemCount() - 1).type == 123) {
            adapter.remove(adapter.getItemCount() - 1);
            messageHandler.removeMessages(GUIDE_DOCTOR_WAITING_MESSAGE_ID);
        }
    }

    /**
     * Adds the typing row that appendDoctorReply later fills with a reply. Type 112233 is the
     * marker that the other methods test for.
     */
    private void showTypingIndicator() {
        GuideDoctorItemBean bean = new GuideDoctorItemBean();
        AuthorBean authorBean = new AuthorBean();
        authorBean.loginname = "小精灵";
        authorBean.avatar = doctorAvatar;
        bean.user = authorBean;
        bean.itemType = 2;
        bean.needReload = true;
        GuideDoctorItemBean.OutPut outPut = new GuideDoctorItemBean.OutPut();
        outPut.name = "小精灵";
        bean.outputs = outPut;
        bean.loadTime = 10000;
        bean.type = 112233;     // for indicator
        adapter.addData(bean);
        scrollToBottom(0);
    }

    private void removeTypingIndicator() {
        // Removes the row only if it is still at the bottom. When the device is offline, the whole
        // list is also redrawn. The list is scrolled in every case.
        if (adapter.getItem(adapter.getItemCount() - 1).type == 112233) {
            adapter.remove(adapter.getItemCount() - 1);
            if (!NetworkUtil.isNetworkAvailable(mContext)) {
                adapter.notifyDataSetChanged();
            }
        }
        scrollToBottom(0);
    }



    /**
     * 展示顾问消息：先显示输入中状态，延时后用该条数据替换最后一条并处理下一步动作
     */
    private void appendDoctorReply(final GuideDoctorItemBean data) {
        // Reuses a typing row that sendMessage already added, so a reply to a user message shows
        // one indicator, not two. An empty list, or any other last row, gets a new one.
        if (adapter.getItemCount() == 0 || adapter.getItem(adapter.getItemCount() - 1).type != 112233) { //拦截消息重复录入到adapter
            showTypingIndicator();
        }
        // Captured now because other rows may be added during the 2-second wait. The copy below
        // fills this row wherever it then sits.
        final GuideDoctorItemBean placeholder = adapter.getItem(adapter.getItemCount() - 1);
        //延时两秒
        rv_main.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (destroyed) return;
                // A waiting bubble added after the typing row would sit below the reply, so it is
                // removed before the row is filled.
                removeWaitingReply();
                // Turns the indicator row into the reply by copying fields into it rather than
                // adding a new row.
                placeholder.itemType = 0;
                placeholder.outputs = data.outputs;
                placeholder.type = data.type;
                placeholder.target = data.target;
                placeholder.user = data.user;
                placeholder.action = data.action;
                placeholder.doctor = data.doctor;
                scrollToBottom(0);
                // Each revealed reply drives the next input with a 1-second delay and no data2, so
                // a two-action reply shown here leaves the saved question unchanged.
                showNextStep(data, null, 1000);
            }
        }, 2000);
    }
    /**
     * 创建下一步动作通知消息UI
     */
    private void showNextStep(GuideDoctorItemBean data, final GuideDoctorItemBean data2, long delay) {
        // Both panels are hidden first so the previous step's input is cleared. At most one branch
        // below shows one of them again, after delay.
        ll_btn.setVisibility(View.GONE);
        ll_tags.setVisibility(View.GONE);


        // Type 16 arms the 120-second follow-up timer and adds a waiting bubble. If no button is
        // picked in time, the follow-up message fetches a type 19 row.
        if (data.type == 16) {
            messageHandler.sendEmptyMessageDelayed(GUIDE_DOCTOR_NEXT_MESSAGE_ID, 2 * 60 * 1000);   // 120秒
            showWaitingReply();
        } else if (data.type == 18) {
            // Type 18 strips target 17 choices from the type 16 and 19 rows and counts those rows.
            // The timer is armed only while fewer than two exist: with one type 16 row the count
            // is 1 and it is armed, but once a type 19 row has joined, the count is 2 and no
            // further follow-up is scheduled.
            int count = 0;
            for (GuideDoctorItemBean tempBean : adapter.getData()) {
                if (tempBean.type == 16 || tempBean.type == 19) {
                    ++count;
                    if (AppUtil.isNotEmpty(tempBean.action)) {
                        for (int i = 0; i < tempBean.action.size(); ++i) {
                            if (tempBean.action.get(i).target == 17) {
                                tempBean.action.remove(i);
                            }
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
            scrollToBottom(0);
            if (count < 2) {
                messageHandler.sendEmptyMessageDelayed(GUIDE_DOCTOR_NEXT_MESSAGE_ID, 2 * 60 * 1000);  // 120秒
            }
            showWaitingReply();
        } else if (data.type == 19) {
            showWaitingReply();
        } else if (data.type != 16 && data.type != 20 && AppUtil.isNotEmpty(data.action)){
            if (data.action.size() == 1) {
                // These are substring matches, tested in the order button, roller, select, input.
                // An action type that matches none of them shows no input.
                if (data.action.get(0).type.contains("button")) {
                    // The labels and visibility are set now, but the bar appears only after delay,
                    // with the commit button sliding up from one screen height below.
                    ll_btn.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ll_btn.setVisibility(View.VISIBLE);
                            ObjectAnimator animator = ObjectAnimator.ofFloat(tv_commit_question, "translationY", AppUtil.getScreenHeight(ElvesGuideDoctorActivity.this), 0);
                            animator.setDuration(500);
                            animator.start();
                        }
                    }, delay);
                    tv_commit_question.setText(data.action.get(0).text);
                    tv_commit_question.setVisibility(View.VISIBLE);
                    tv_edit_question.setVisibility(View.GONE);
                } else if (data.action.get(0).type.contains("roller")) {
                    // The picker opens through messageHandler after delay, with the action carried
                    // in msg.obj.
                    Message msg = Message.obtain();
                    msg.what = GUIDE_DOCTOR_DATE_PICKER;
                    msg.obj = data.action.get(0);
                    messageHandler.sendMessageDelayed(msg, delay);
                } else if (data.action.get(0).type.contains("select")) {
                    ll_tags.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ll_tags.setVisibility(View.VISIBLE);
                        }
                    }, delay);
                    tv_confirm_tag.setText("确定(可多选)");
                    tv_confirm_tag.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text_new));
                    tv_confirm_tag.setBackgroundResource(R.drawable.chat_bg_send_disabled);
                    // The tag list gets the action's items and target. The target is read back
                    // when the confirm button sends the selection.
                    lv_habit.init(data.action.get(0).item, data.action.get(0).target);
                } else if (data.action.get(0).type.contains("input")) {
                    // Stored for the phone confirm button, which reads its target only from this
                    // field.
                    pendingTarget = data.action.get(0).target;
                    messageHandler.sendEmptyMessageDelayed(GUIDE_DOCTOR_EDIT_TEXT, delay);
                }
            } else if (data.action.size() == 2){
                // Two actions show both buttons, sliding up together over 500 ms.
                ll_btn.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ll_btn.setVisibility(View.VISIBLE);
                        AnimatorSet set = new AnimatorSet();
                        ObjectAnimator animator0 = ObjectAnimator.ofFloat(tv_commit_question, "translationY", AppUtil.getScreenHeight(ElvesGuideDoctorActivity.this), 0);
                        animator0.setDuration(500);
                        ObjectAnimator animator = ObjectAnimator.ofFloat(tv_edit_question, "translationY", AppUtil.getScreenHeight(ElvesGuideDoctorActivity.this), 0);
                        animator.setDuration(500);
                        set.play(animator0).with(animator);
                        set.start();
                    }
                }, delay);
                tv_commit_question.setText(data.action.get(0).text);
                tv_edit_question.setText(data.action.get(1).text);
                tv_commit_question.setVisibility(View.VISIBLE);
                tv_edit_question.setVisibility(View.VISIBLE);
                // data2 is the row before the decision row, and its text and images become the
                // saved question that the question form opens with. Only loadGuideDoctor passes
                // it; the other callers pass null and keep the saved question.
                if (null != data2) {
                    question = data2.outputs.content;
                    questionImages = data2.outputs.images;
                }
            } else {        // 大于2的，采用标签形式
                // Three or more actions become tags, built from the action list itself. The
                // confirm button keeps its disabled style until something is selected.
                ll_tags.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ll_tags.setVisibility(View.VISIBLE);
                    }
                }, delay);
                tv_confirm_tag.setText("确定");
                tv_confirm_tag.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text_new));
                tv_confirm_tag.setBackgroundResource(R.drawable.chat_bg_send_disabled);
                lv_habit.init(data.action);
            }
        }
        scrollToBottom(0);
    }

    /**
     * 滚动到最后一条
     */
    private void scrollToBottom(long delay) {
        // The last position is read when the runnable runs, not when it is posted, so rows added
        // during the delay are included.
        rv_main.postDelayed(new Runnable() {
            @Override
            public void run() {
                rv_main.scrollToPosition(adapter.getItemCount() - 1);
            }
        }, delay);
    }

    /**
     * Message ids for messageHandler. The waiting id has the same value as the waiting row's type,
     * but the two are used separately.
     */
    private static final int GUIDE_DOCTOR_WAITING_MESSAGE_ID = 123;
    private static final int GUIDE_DOCTOR_NEXT_MESSAGE_ID = 0x2;
    private static final int GUIDE_DOCTOR_EDIT_TEXT = 0x3;
    private static final int GUIDE_DOCTOR_DATE_PICKER = 0x6;

    private int pendingTarget;
    /**
     * Created during activity construction with the no-argument constructor, so it runs on the
     * main thread's looper. It drives the dot loop, the phone panel, the follow-up fetch and the
     * pickers.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GUIDE_DOCTOR_WAITING_MESSAGE_ID:
                    String waiting = "等待医疗顾问回复...";
                    // The tick cycles through one, two and three dots: tick 1 gives one dot, 2
                    // gives two, 3 gives three, and 4 starts over. The trailing spaces give every
                    // text the same length.
                    ++tick;
                    if (tick%3==1) {
                        waiting = "等待医疗顾问回复.  ";
                    } else if (tick%3==2) {
                        waiting = "等待医疗顾问回复.. ";
                    }
                    GuideDoctorItemBean lastItem = adapter.getItem(adapter.getItemCount() - 1);
                    // Updates the bubble with payload 123 and posts itself again each second, but
                    // only while the bubble is the last row. Once another row follows it or it is
                    // removed, the loop ends.
                    if (null != lastItem && lastItem.type == 123) {
                        lastItem.outputs.content = waiting;
                        adapter.notifyItemChanged(adapter.getItemCount() - 1, 123);
                        messageHandler.sendEmptyMessageDelayed(GUIDE_DOCTOR_WAITING_MESSAGE_ID, 1000);
                    }
                    break;
                case GUIDE_DOCTOR_EDIT_TEXT:
                    // Shows the phone panel and enables its confirm button only while the field
                    // has text. Each run of this message adds another watcher.
                    fl_input_phone.setVisibility(View.VISIBLE);
                    et_input_phone.addTextChangedListener(new SimpleTextWatcher() {
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            btn_confirm_phone.setEnabled(s.length() > 0);
                        }
                    });
                    KeyboardUtil.showKeyboard(et_input_phone);
                    rv_main.setPadding(0, 0, 0, DimenUtil.x26.toPx(mContext));
                    scrollToBottom(200);
                    break;
                case GUIDE_DOCTOR_NEXT_MESSAGE_ID:
                    // Fetches a type 19 follow-up at most once per list. It stops if any type 19
                    // row exists, and otherwise fetches only when the last real row, skipping a
                    // waiting bubble, is of type 16 or 18.
                    if (null == adapter || adapter.getItemCount() <= 0) {
                        return;
                    }
                    for (GuideDoctorItemBean tempBean : adapter.getData()) {
                        if (tempBean.type == 19) {
                            return;
                        }
                    }
                    lastItem = adapter.getItem(adapter.getItemCount() - 1);
                    if (null != lastItem && lastItem.type == 123) {     // 最后一条是等待消息时取倒数第二条
                        lastItem = adapter.getItem(adapter.getItemCount() - 2);
                    }
                    if (null != lastItem && (lastItem.type == 16 || lastItem.type == 18)) {
                        String url = "https://cloud.example/push/elves/loadingNext?type=19&category=app&userId=" + UserPrefs2.getString(ElvesGuideDoctorActivity.this, "user_id", "");

                        RequestManager.get(GuideNextFeed.class, mContext.getApplicationContext(), url, TAG, new ResponseCallback() {
                            @Override
                            public <T extends BaseFeed> void onSuccess(T data) {
                                GuideNextFeed feed = (GuideNextFeed) data;
                                if (null != feed.data) {
                                    removeWaitingReply();
                                    adapter.addData(feed.data);
                                    showNextStep(feed.data, null,1000);
                                }
                            }

                            @Override
                            public void onError(VolleyError error) {
                                // do nothing
                            }

                            @Override
                            public <T extends BaseFeed> void onFailure(T data) {
                                // do nothing
                            }
                        });
                    }
                    break;
                case GUIDE_DOCTOR_DATE_PICKER:
                    final GuideDoctorItemBean.Action action = (GuideDoctorItemBean.Action) msg.obj;
                    if (null != action) {
                        // The type must equal roller-date exactly; any other roller type opens the
                        // number dialog.
                        if (TextUtils.equals(action.type, "roller-date")) {
                            final HybDatePicker picker = PickerFactory.createHybDatePicker(ElvesGuideDoctorActivity.this, 0, AppUtil.getCurrentDate());
                            picker.setOnDatePickListener(new HybDatePicker.OnDatePickListener() {
                                @Override
                                public void onDatePicked(String year, String month, String day) {
                                    String time = year + "-" + month + "-" + day;
                                    if (!TextUtils.isEmpty(time)){
                                        // Converts the millisecond difference to whole days,
                                        // truncated. A date 300 days back gives 300 and is
                                        // rejected, while one 280 days back gives 280 and is sent.
                                        if (((System.currentTimeMillis() - AppUtil.parseDate(time))/24L/3600L/1000L) > 280) {
                                            ElvesGuideDoctorActivity.this.showToast("末次月经时间超出范围");
                                        } else {
                                            ElvesGuideDoctorActivity.this.sendMessage(time, "", action.target);
                                        }
                                    }
                                }
                            });
                            picker.setTitleText(action.text);
                            picker.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                @Override
                                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                    // Back on the picker closes it and also finishes the activity.
                                    // Returning false lets the default key handling run.
                                    if (keyCode == KeyEvent.KEYCODE_BACK
                                            && event.getRepeatCount() == 0) {
                                        if (picker.isShowing()) {
                                            picker.dismiss();
                                            ElvesGuideDoctorActivity.this.finish();
                                        }
                                    }
                                    return false;
                                }
                            });

                            picker.show();
                        } else {
                            // select must parse as an integer; otherwise Integer.parseInt throws
                            // NumberFormatException before the dialog appears. Cancel finishes the
                            // activity, just as back does on the date picker.
                            new ElvesPickerDialog(ElvesGuideDoctorActivity.this, action.min, action.max, Integer.parseInt(action.select), action.text) {
                                @Override
                                public void onConfirm(String text) {
                                    dismiss();
                                    ElvesGuideDoctorActivity.this.sendMessage(text, "", action.target);
                                }

                                @Override
                                public void onCancel() {
                                    dismiss();
                                    ElvesGuideDoctorActivity.this.finish();
                                }
                            }.show();
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Dot counter for the waiting text. It is never reset, so a new bubble continues the cycle
     * where the last one stopped.
     */
    int tick = 0; 
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with data counts. The form's text and images replace the saved
        // question and are sent with target 3.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (null == data) {
            return;
        }
        if (requestCode == ElvesGuideDoctorActivity.requestCode) {      // ask doctor result
            question = data.getStringExtra("question");
            questionImages = data.getStringExtra("image_str");
            sendMessage(question, questionImages, 3);
        }
    }

    //收到顾问推送的随访消息时刷新界面
    @Override
    protected void onEventComming(HaoEvent eventCenter) {
        switch (eventCenter.getEventType()) {
            case "notification_elves":
                MessageBean bean = (MessageBean) eventCenter.getData();
                // A follow-up push reloads the list. If the list already has rows, no loading
                // screen shows and a failed load leaves them unchanged.
                if (null != bean && TextUtils.equals(bean.category, "followUp")) {
                    loadGuideDoctor();
                }
                break;
        }
    }

    @Override
    protected View getInputView() {
        return input_frame;
    }

    @Override
    protected View getScrollView() {
        return rv_main;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page statistics. onPause below closes the session opened here.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests this screen sent under TAG.
        RequestManager.cancel(mActivity, TAG);
        // Drops pending handler messages, the timers and the dot loop, so none of them runs after
        // destroy. The view-posted waiting bubble and reply runnables check destroyed, so they arm
        // none of them again.
        destroyed = true;
        messageHandler.removeCallbacksAndMessages(null);
    }
}
