/*
 * A compound diary-entry view that inflates one layout and wires its text field, emoji panel,
 * photo picker, tag picker, diary-type list, cost dialog, reminder link and public/private toggle.
 * Input controls call iconSelect, which keeps the soft keyboard and the emoji panel from being
 * open together. Before the cost and reminder rows can act, the host must call setActivity,
 * setXiangmuId, setXiangmuName and setStep_num. Results come back through setSelectTags, setAlarm,
 * setMoney and TubeMoneyCallback. The confirm and cost dialogs are created on first use and then
 * reused.
 */
package cn.velrenex.view.linearlayout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.chat.widget.hybemoji.EmojiCorpus;
import cn.velrenex.chat.widget.hybemoji.EmojiManager;
import cn.velrenex.chat.widget.hybemoji.FaceRelativeLayout;
import cn.velrenex.common.ui.view.dialog.ConfirmDialog;
import cn.velrenex.common.ui.widget.DelayedTaskRunner;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.common.util.KeyboardUtil;
import cn.velrenex.commonhyb.dao.GroupTagBean;
import cn.velrenex.haopicker.utils.PhotoPickerIntent;
import cn.velrenex.dao.TubeMoneyBean;
import cn.velrenex.dao.db.AlarmDB;
import cn.velrenex.ui.activity.group.SelectTagGroupActivity;
import cn.velrenex.ui.activity.web.TianJiaTiXingWebActivity;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.keyword.HybKeywordManager;
import cn.velrenex.view.dialog.ListDialog;
import cn.velrenex.view.dialog.TubeMoneyDialog;
import cn.velrenex.view.layout.SelectTagListView;
import cn.velrenex.widget.togglebutton.togglebutton.ToggleButton;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 日记组合控件
 */
public class TubeDiaryLayout extends LinearLayout implements View.OnClickListener, FaceRelativeLayout
        .OnCorpusSelectedListener {

    /**
     * Container that receives the host's extra views through addContent.
     */
    private LinearLayout ll_content;

    private TextView tv_money;
    private TextView tv_alarm;
    private TextView tv_tag;
    private TextView tv_type;
    private LinearLayout ll_money;
    private LinearLayout ll_alarm;
    /**
     * Copy of the last list passed to setSelectTags; selectTags holds its JSON form and is what
     * the tv_tag click sends to the tag picker.
     */
    private List<GroupTagBean> tags = new ArrayList<>();
    private String selectTags;

    ToggleButton tb_open;

    /**
     * Created on the first switch-on of tb_open and reused for every later switch-on.
     */
    private ConfirmDialog defaultDialog;

    ImageView iv_addImg;
    ImageView iv_biaoqing;
    FaceRelativeLayout frl_biaoqing;

    HybKeywordManager sl_main;
    SelectTagListView stl_tag;

    EditText et_content;

    /**
     * Needed only by the cost dialog; until setActivity is called, clicks on the cost row return
     * without doing anything.
     */
    private Activity activity;
    private TubeMoneyDialog tubeMoneyDialog;
    /**
     * Assigned only by setAlarm, and only when the alarm has a date; its id decides whether the
     * reminder page edits an existing reminder or creates a new one.
     */
    private AlarmDB alarm;
    private String xiangmuId;
    private String xiangmuName;
    /**
     * Receives the bean saved in the cost dialog; while it is null, a saved amount is not passed
     * on.
     */
    private TubeMoneyCallback tubeDiaryCallback;
    private Context mContext;
    private String step_num;

    public TubeDiaryLayout(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public TubeDiaryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public TubeDiaryLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public TubeMoneyDialog getTubeMoneyDialog() {
        return tubeMoneyDialog;
    }

    public EditText getEt_content() {
        return et_content;
    }

    public void setXiangmuId(String xiangmuId) {
        this.xiangmuId = xiangmuId;
    }

    public void setXiangmuName(String xiangmuName) {
        this.xiangmuName = xiangmuName;
    }

    public void setStep_num(String step_num) {
        this.step_num = step_num;
    }

    public String getDiaryContent () {
        return et_content.getText().toString();
    }

    /**
     * Maps the toggle to 1 for public and 0 for private.
     */
    public int getDiaryIsOpen () {
        return tb_open.isToggleOn()? 1 : 0;
    }

    /**
     * Wraps one id/name pair in a one-element list and passes it to setSelectTags, so any earlier
     * selection is replaced, not extended.
     */
    public void setTagInfo(String tag_id, String tag_name) {
        GroupTagBean groupTagBean = new GroupTagBean();
        groupTagBean.setId(tag_id);
        groupTagBean.setName(tag_name);

        List<GroupTagBean> tagBeans = new ArrayList<>();
        tagBeans.add(groupTagBean);
        setSelectTags(tagBeans);
    }

    /**
     * Both getters read the tag list view's own selection, which setSelectJson and the tag picker
     * update.
     */
    public String getSelectNameString() {
        return stl_tag.getSelectNameString();
    }
    public String getSelectIdString() {
        return stl_tag.getSelectIdString();
    }

    public void addContent(View v) {
        // A null view is ignored; ll_content is null only before initView has run.
        if(ll_content != null && v != null) {
            ll_content.addView(v);
        }
    }

    private void initView() {
        // Inflating with attachToRoot true returns this layout itself, so each findViewById below
        // searches its new children.
        View view =  LayoutInflater.from(mContext).inflate(R.layout.layout_tube_diary, this, true);

        ll_content = (LinearLayout) view.findViewById(R.id.ll_content);

        ll_money = (LinearLayout) view.findViewById(R.id.ll_money);
        ll_alarm = (LinearLayout) view.findViewById(R.id.ll_alarm);
        ll_money.setOnClickListener(this);
        ll_alarm.setOnClickListener(this);
        tv_money = (TextView) view.findViewById(R.id.tv_money);
        tv_alarm = (TextView) view.findViewById(R.id.tv_alarm);
        tv_tag = (TextView) view.findViewById(R.id.tv_tag);
        tv_tag.setOnClickListener(this);
        tv_type = (TextView) view.findViewById(R.id.tv_type);
        tv_type.setOnClickListener(this);
        tb_open = (ToggleButton) view.findViewById(R.id.tb_open);
        tb_open.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggle(boolean toggleOn) {
                // Only switching on asks for confirmation; switching off takes effect at once.
                if(toggleOn) {
                    if(defaultDialog == null) {
                        defaultDialog = new ConfirmDialog(mContext) {
                            @Override
                            public void onConfirm() {
                                if (defaultDialog == null) return;
                                defaultDialog.dismiss();
                            }

                            @Override
                            public void onCancel() {
                                // Cancelling turns the toggle back off, so the entry becomes
                                // public only after the user confirms the warning.
                                if (defaultDialog == null) return;
                                defaultDialog.dismiss();
                                tb_open.setToggleOff();
                            }
                        };
                        defaultDialog.setMessage("开启公开设置，您记录的病历将公布到好孕日记中，其他用户可以看到并回复您，确定开启?");
                        defaultDialog.setConfirmText("确定");
                        defaultDialog.setCancelText("取消");
                        defaultDialog.setCanceledOnTouchOutside(false);
                    }

                    // The same dialog instance is shown again on each switch-on.
                    defaultDialog.show();
                }
            }
        });

        iv_addImg = (ImageView) view.findViewById(R.id.iv_addImg);
        iv_biaoqing = (ImageView) view.findViewById(R.id.iv_biaoqing);
        iv_addImg.setOnClickListener(this);
        iv_biaoqing.setOnClickListener(this);
        frl_biaoqing = (FaceRelativeLayout) view.findViewById(R.id.frl_biaoqing);
        frl_biaoqing.setOnCorpusSelectedListener(this);

        sl_main = (HybKeywordManager) view.findViewById(R.id.sl_main);
        stl_tag = (SelectTagListView) view.findViewById(R.id.stl_tag);
        // The tag list's add button sends the list view's current JSON selection, whereas the
        // tv_tag click sends selectTags; both pass the same group id literal.
        stl_tag.init("57b3ca81d6ce0e5d1fe16951").setAddClickListener(v -> {
            Intent i = new Intent(mContext, SelectTagGroupActivity.class);
            i.putExtra(SelectTagGroupActivity.selectTagKey, stl_tag.getSelectJson());
            i.putExtra(SelectTagGroupActivity.groupIdKey, "57b3ca81d6ce0e5d1fe16951");
            mContext.startActivity(i);
        });

        et_content = (EditText) view.findViewById(R.id.et_content);
        et_content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the text field closes the emoji panel and leaves the keyboard alone.
                iconSelect(-1);
            }
        });

        et_content.setOnKeyListener((v, keyCode, event) -> {
            // 返回键
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Returning true consumes the back key, and that happens only when the keyboard or
                // the emoji panel was showing, so the first back press closes them instead of
                // leaving the screen.
                return iconSelect(0);
            } else {
                return false;
            }
        });

        iconSelect(-1);
    }

    /**
     * icon选择
     *
     * @param position -1.关闭 0.返回键 1.图片选择 2.表情选择
     */
    private boolean iconSelect(int position) {
        // The return value records whether the keyboard, as reported by sl_main, or the emoji
        // panel was visible before this call.
        boolean isShow = sl_main != null ? sl_main.isKeyShow() : false;
        isShow = frl_biaoqing.isShown() || isShow;
        // Each call first clears the emoji icon state and hides the panel, so only position 2
        // leaves it open.
        iv_biaoqing.setSelected(false);
        frl_biaoqing.setVisibility(View.GONE);
        boolean isHide = false;
        // Every position except -1 hides the keyboard; the cast requires the view's context to be
        // an Activity.
        if (position >= 0) {
            KeyboardUtil.hideKeyboard((Activity) mContext);
            isHide = true;
        }
        switch (position) {
            case 0:
                break;
            case 1:// 图片选择
                // The picker allows one photo plus the camera. Its result goes to the host
                // activity's onActivityResult with request code 2311, not to this view.
                PhotoPickerIntent intent = new PhotoPickerIntent(mContext);
                intent.setMaxCount(1);
                intent.setShowCamera(true);
                ((Activity) mContext).startActivityForResult(intent, 2311);
                break;
            case 2:
                iv_biaoqing.setSelected(true);
                // The panel is made visible 200 ms later, after the keyboard hide just requested,
                // so the two are not on screen together.
                if (isHide) {
                    new DelayedTaskRunner().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            frl_biaoqing.setVisibility(View.VISIBLE);
                        }
                    }, 200);
                } else {
                    frl_biaoqing.setVisibility(View.VISIBLE);
                }
                break;
            case -1:
            default:
                break;
        }
        return isShow;
    }

    public void setSelectTags(List<GroupTagBean> tag) {
        // A null list is treated as empty and clears the selection; the caller's list is copied
        // into tags, not kept.
        if (tag == null) tag = new ArrayList<GroupTagBean>();
        tags.clear();
        tags.addAll(tag);
        selectTags = JsonUtil.toJson(tag);
        // The tag list view is updated only when the JSON string is non-empty.
        if (!TextUtils.isEmpty(selectTags)) {

            stl_tag.setSelectJson(selectTags);
        }

        // The label switches between a pink "selected" state for a non-empty list and the gray
        // default label for an empty one.
        if (!AppUtil.isEmpty(tag)) {
            tv_tag.setSelected(true);
            tv_tag.setText("已选");
            tv_tag.setTextColor(ContextCompat.getColor(mContext, R.color.pink2));
        } else {
            tv_tag.setSelected(false);
            tv_tag.setText("标签");
            tv_tag.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text_new));
        }
    }

    public void setAlarm(AlarmDB alarm) {
        // The argument must not be null; an alarm without a date is ignored and the previous alarm
        // and label stay in place.
        if (alarm.getDate() != null) {
            tv_alarm.setText(alarm.getDate());
            this.alarm = alarm;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_addImg:
                // While iv_addImg is not selected this opens the picker; otherwise it acts like
                // the back key and only hides the keyboard and the panel.
                iconSelect(!iv_addImg.isSelected() ? 1 : 0);
                break;
            case R.id.iv_biaoqing:
                // Toggles the emoji panel: a selected icon means the panel is open, so position 0
                // closes it and position 2 opens it.
                iconSelect(iv_biaoqing.isSelected() ? 0 : 2);
                break;
            case R.id.ll_money:
                if (activity == null) {
                    return;
                }
                // The cost dialog needs both project id and name; if either is empty, a toast asks
                // the user to choose a project first.
                if (!TextUtils.isEmpty(xiangmuId) && !TextUtils.isEmpty(xiangmuName)) {
                    if (tubeMoneyDialog == null) {
                        tubeMoneyDialog = new TubeMoneyDialog(activity) {
                            @Override
                            public void saveMoney(TubeMoneyBean bean) {
                                if (tubeDiaryCallback != null) {
                                    tubeDiaryCallback.onMoneySelected(bean);
                                }
                            }
                        };
                    }
                    // The project fields are set again on every show, so setter calls made after
                    // the dialog was created still take effect.
                    tubeMoneyDialog.setProjectType(step_num);
                    tubeMoneyDialog.setProjectName(xiangmuName);
                    tubeMoneyDialog.setProjectId(xiangmuId);
                    tubeMoneyDialog.show();
                } else {
                    ToastUtil.showTitleToast(mContext, "请先选择项目");
                }
                break;
            case R.id.ll_alarm:
                if (!TextUtils.isEmpty(xiangmuId) && !TextUtils.isEmpty(xiangmuName)) {
                    // The user id comes from preferences and defaults to an empty string.
                    String userID = UserPrefs2.getStringPref(mContext, "user_id", "");
                    Intent intent = new Intent(mContext, TianJiaTiXingWebActivity.class);
                    // An alarm with an id opens the edit page for that reminder; otherwise the
                    // page is opened with the project id as source_id to create one.
                    if (alarm != null && !TextUtils.isEmpty(alarm.getAlarm_id())) {
                        intent.putExtra(TianJiaTiXingWebActivity.urlKey, "https://web.app.example/app/alerts?user_id=" +
                                userID + "&id=" + alarm.getAlarm_id());
                    } else {
                        intent.putExtra(TianJiaTiXingWebActivity.urlKey, "https://web.app.example/app/alerts?user_id=" +
                                userID + "&source_id=" + xiangmuId);
                    }
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.showTitleToast(mContext, "请先选择项目");
                }
                break;
            case R.id.tv_tag:
                Intent i = new Intent(mContext, SelectTagGroupActivity.class);
                // selectTags stays null until setSelectTags has been called.
                i.putExtra(SelectTagGroupActivity.selectTagKey, selectTags);
                i.putExtra(SelectTagGroupActivity.groupIdKey, "57b3ca81d6ce0e5d1fe16951");
                mContext.startActivity(i);
                break;
            case R.id.tv_type:
                selectType();
                break;
        }
    }

    /**
     * 选择日记类型
     */
    private void selectType() {
        final String[] types = new String[]{"就诊心得", "心情随笔", "用药记录"};
        new ListDialog(mContext, "请选择日记类型", types, true) {
            @Override
            public void onItemSelected(int position) {
                // Positions are treated as 1-based: position n shows types[n - 1]; for example,
                // position 2 selects the second type. Position 0 or any position above 3 only
                // dismisses the dialog.
                if(types.length >= position && position > 0) {
                    tv_type.setText(types[position - 1]);
                }
                dismiss();
            }

            @Override
            public void onCancel() {
                dismiss();
            }
        }.show();
    }

    public String getDiaryType() {
        // Returns an empty string while the label is empty or still shows the placeholder meaning
        // "please choose".
        if (tv_type != null && !TextUtils.isEmpty(tv_type.getText())
                && !TextUtils.equals(tv_type.getText(), "请选择")) {
            return tv_type.getText().toString();
        }
        return "";
    }

    @Override
    public void onCorpusSelected(EmojiCorpus emoji) {
        // The emoji span is inserted at the selection start; selected text is kept, not replaced.
        SpannableString spannableString = EmojiManager.getInstance().buildSpannable(mContext, emoji.getName(),
                emoji.getCode());
        // 获取光标所在位置
        int index = et_content.getSelectionStart();
        Editable edit = et_content.getText();// 获取EditText的文字
        edit.insert(index, spannableString);
    }

    @Override
    public void onCorpusDeleted() {
        // When the character before the cursor is ']' and a '[' occurs at or before it, the whole
        // bracketed token is removed. For example, in "ab[smile]" with the cursor at 9,
        // lastIndexOf gives 2 and delete(2, 9) leaves "ab". Otherwise one character is removed,
        // and a cursor at 0 deletes nothing.
        int i = et_content.getSelectionStart();
        String content = et_content.getText().toString();
        if (i > 0) {
            // 光标前是表情时整体删除
            int index = content.lastIndexOf("[", i - 1);
            if ("]".equals(content.substring(i - 1, i)) && index >= 0) {
                et_content.getText().delete(index, i);
            } else {
                et_content.getText().delete(i - 1, i);
            }
        }
    }

    /**
     * 设置金额
     */
    public void setMoney(long money) {
        // Shows the raw value followed by the yuan unit with no formatting, so 350 shows as
        // "350元".
        tv_money.setText(money + "元");
    }

    /**
     * 隐藏金额的dialog
     */
    public void hideMoneyDialog() {
        // Does nothing if the cost dialog has never been opened.
        if (tubeMoneyDialog != null) {
            tubeMoneyDialog.dismiss();
        }
    }

    public TubeMoneyCallback getTubeDiaryCallback() {
        return tubeDiaryCallback;
    }

    public void setTubeDiaryCallback(TubeMoneyCallback tubeDiaryCallback) {
        this.tubeDiaryCallback = tubeDiaryCallback;
    }

    public boolean isAllAdd() {
        return true;
    }

    /**
     * 选择金额回调
     */
    public interface TubeMoneyCallback {
        /**
         * Called from the cost dialog's saveMoney with the saved bean.
         */
        void onMoneySelected(TubeMoneyBean bean);
    }
}
