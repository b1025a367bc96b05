/*
 * Screen for writing a help-request post: a title, rich content with inline images and emoji,
 * tags, an optional hospital and group, an optional reward, and switches to hide the name or share
 * a medical record. initViews sets the screen up from the extras read in readArguments, then
 * applies a preset tag or restores a draft kept in PreferenceUtil; onPause and the exit dialog
 * write that draft back unless posted is set. Picked images are uploaded, and their results pass
 * through handler so they can be inserted into the content. The publish button validates the form,
 * sets the posting guard and calls submitPost, whose success clears the draft and finishes the
 * page.
 */
package cn.velrenex.ui.activity.group;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.chat.widget.hybemoji.EmojiCorpus;
import cn.velrenex.chat.widget.hybemoji.EmojiManager;
import cn.velrenex.chat.widget.hybemoji.FaceRelativeLayout;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.model.net.ResponseListener;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.ui.activity.base.BaseTitleActivity;
import cn.velrenex.common.ui.view.dialog.ConfirmDialog;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.ContentParser;
import cn.velrenex.common.util.KeyboardUtil;
import cn.velrenex.common.util.PreferenceUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.commonhyb.util.AppConstants;
import cn.velrenex.commonhyb.util.ImageUploader;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.haopicker.utils.PhotoPickerIntent;
import cn.velrenex.dao.HospitalBean;
import cn.velrenex.feed.AddArticleFeed;
import cn.velrenex.feed.AddBingliFeed;
import cn.velrenex.ui.activity.home.HospitalSelectActivity;
import cn.velrenex.ui.activity.my.BingliActivity;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.UserUtil;
import cn.velrenex.util.banner.GroupUtil;
import cn.velrenex.view.dialog.ListDialog;
import cn.velrenex.view.dialog.XuanSangDialog;
import cn.velrenex.view.layout.MyLineView;
import cn.velrenex.view.layout.SelectTagListView;
import cn.velrenex.widget.togglebutton.togglebutton.ToggleButton;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also listens to the emoji panel, so choosing or deleting an emoji edits et_content.
 */
public class AddSeekHelpActivity extends BaseTitleActivity implements FaceRelativeLayout.OnCorpusSelectedListener {

    public static final String TAG = "AddSeekHelpActivity";

    public static final String ACT_ID_KEY = "act_id";
    /**
     * Request code for the photo picker that switchInputPanel starts; onActivityResult matches it.
     */
    public static int REQUEST_PICK_PHOTO = 135;
    public static String USER_SOURCE_KEY = "user_source";
    public static final String GROUP_ID_KEY = "group_id";
    public static final String SEEK_HELP_TO_KEY = "seek_help_to";

    /**
     * handler acts only on MSG_IMAGE_UPLOADED; any other what value reaches the default branch and
     * does nothing.
     */
    public static final int MSG_IMAGE_UPLOADED = 6;
    public static final int MSG_IMAGE_FAILED = 7;

    /**
     * Title length cap, applied when onActivityResult inserts recognized text into the title.
     */
    private static final int MAX_TITLE_LENGTH = 30;

    @Bind(R.id.stl_tag)
    SelectTagListView stl_tag;
    @Bind(R.id.mlv_hospital)
    MyLineView mlv_hospital;
    @Bind(R.id.mlv_group)
    MyLineView mlv_group;
    @Bind(R.id.fl_medical_record)
    FrameLayout fl_medical_record;
    @Bind(R.id.tb_medical_record)
    ToggleButton tb_medical_record;
    @Bind(R.id.v_head_margin)
    View v_head_margin;
    @Bind(R.id.et_title)
    EditText et_title;
    @Bind(R.id.et_content)
    EditText et_content;
    @Bind(R.id.iv_addImg)
    ImageView iv_addImg;
    @Bind(R.id.iv_biaoqing)
    ImageView iv_biaoqing;
    @Bind(R.id.tv_reward)
    TextView tv_reward;
    @Bind(R.id.tv_source)
    TextView tv_source;
    @Bind(R.id.tv_hide_name)
    TextView tv_hide_name;

    @Bind(R.id.frl_biaoqing)
    FaceRelativeLayout frl_biaoqing;

    ConfirmDialog exitDialog;

    /**
     * True while et_content was the last field touched. It enables the image and emoji buttons and
     * sends recognized text to the content instead of the title.
     */
    private boolean canInsertMedia = false;
    private InputMethodManager inputMethodManager;
    private XuanSangDialog rewardDialog;
    //发帖下send后返回的对象
    private AddArticleFeed feed;
    /**
     * Balance read from the extras; the reward dialog rejects a total cost above it.
     */
    private int availableScore = 0;
    /**
     * Read from the extras and replaced by the group dialog. It is also part of the draft tag key,
     * so tags are saved per group.
     */
    private String groupId = "";
    private String actId = "";
    private String seekHelpTo = "user";//doctor
    private HospitalBean hospital;
    private boolean shareMedicalRecord = false;
    private ListDialog groupDialog;
    private String groupBitmapPath;
    /**
     * Base cost shown in tv_source; initViews overwrites it with 60 for doctor requests and 30
     * otherwise, and the reward choice is added on top.
     */
    private int cost = 15;

    /**
     * Receives a HospitalBean over EventBus on the main thread. The stored bean is what the submit
     * check and the hospital request parameters read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHospitalEvent(HospitalBean hospitalInfo) {
        this.hospital = hospitalInfo;
        mlv_hospital.setRightText(hospital.getHospital_name());
    }

    /**
     * The Handler is built while the activity is constructed, so it runs on that thread's looper;
     * upload callbacks post their result here, and the bitmap load and insertion into et_content
     * happen on that thread. split(",")[0] is the local path and split(",")[1] the uploaded URL.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_IMAGE_UPLOADED:
                    // Loading is dismissed even when the payload has no comma and nothing is
                    // inserted.
                    dismissLoading();
                    String path = (String) msg.obj;
                    if (!TextUtils.isEmpty(path) && path.contains(",")) {//本地path，上传后的url
                        Bitmap bitmap = ContentParser.getInstance().loadBitmap(mContext, path.split(",")[0], path.split(",")[1]);
                        ContentParser.getInstance().insertImage(mContext, path.split(",")[0], path.split(",")[1], et_content, bitmap);
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    /**
     * Missing keys fall back to empty strings, "user" for the target and 0 for the balance.
     */
    @Override
    protected void readArguments(Bundle bundle) {
        groupId = bundle.getString("group_id", "");//圈子id
        actId = bundle.getString("act_id", "");//活动id;
        availableScore = bundle.getInt(AddSeekHelpActivity.USER_SOURCE_KEY);//可用积分
        seekHelpTo = bundle.getString(SEEK_HELP_TO_KEY, "user");
        groupBitmapPath = bundle.getString("group_bitmap_path", "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seek_help_add;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }

    @Override
    protected void initViews() {
        // Binding must run first, because every later line uses the bound views.
        ButterKnife.bind(this);
        setTitleText("求助帖");
        setRightButtonText("发布");
        canInsertMedia = false;
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        KeyboardUtil.showSoftInput(et_title);
        // The screen starts with the title focused, so the media buttons are disabled and the
        // emoji panel is closed.
        setMediaEnabled(false);
        switchInputPanel(-1);
        tv_hide_name.setSelected(false);


        // Only this fixed group id shows the hospital row; submitting then requires a hospital.
        if (TextUtils.equals(groupId, "57e0f0f273393b6587fcfaec")) {
            mlv_hospital.setVisibility(View.VISIBLE);
            v_head_margin.setVisibility(View.VISIBLE);
        } else {
            mlv_hospital.setVisibility(View.GONE);
        }

        // Doctor requests cost 60 and show the medical-record switch. Any other value costs 30,
        // hides the switch and sets a different content hint.
        if (TextUtils.equals(seekHelpTo, "doctor")) {
            cost = 60;
            fl_medical_record.setVisibility(View.VISIBLE);
        } else {
            cost = 30;
            fl_medical_record.setVisibility(View.GONE);
            et_content.setHint("在这里输入您的问题，姐妹们会帮您解答呦~");
        }
        tv_source.setText("消耗" + cost + "好孕棒");

        //分享病历开关
        tb_medical_record.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    checkMedicalRecord();
                } else {
                    shareMedicalRecord = on;
                }
            }
        });


        // Touching a field decides where media and recognized text go: the title disables media
        // and the content enables it. Returning false lets the EditText still handle the touch.
        et_title.setOnTouchListener((v, event) -> {
            userEdited = true;
            setMediaEnabled(false);
            switchInputPanel(-1);
            return false;
        });

        frl_biaoqing.setOnCorpusSelectedListener(this);
        frl_biaoqing.setVisibility(View.GONE);

        et_content.setOnTouchListener((v, event) -> {
            userEdited = true;
            setMediaEnabled(true);
            switchInputPanel(-1);
            return false;
        });

        // Back inside the content field closes the keyboard and the panel and consumes the key, so
        // onKeyDown's exit prompt is not triggered from here.
        et_content.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                setMediaEnabled(false);
                switchInputPanel(-1);
                hideKeyboard(v);
                return true;
            }
            return false;
        });

        rewardDialog = new XuanSangDialog(mContext, availableScore);
        // On dismiss the selected reward is added to the cost. An empty or non-numeric selection
        // makes parseInt throw, so only the cost is shown. Example: cost 30, selection "20",
        // balance 40 gives 50 > 40, so the toast shows and the label keeps its old text; with
        // balance 60 the label reads 50.
        rewardDialog.setOnDismissListener(dialog -> {
            int reward = cost;
            try {
                reward += Integer.parseInt(rewardDialog.getSelectString());
                if (reward > availableScore) {
                    ToastUtil.showTitleToast(mContext, "好孕棒不足");
                    return;
                }
            } catch (Exception e) {
                reward = cost;
            }
            tv_source.setText("消耗" + reward + "好孕棒");
            // The styling follows whether anything was selected, not whether the number could be
            // parsed.
            if (TextUtils.isEmpty(rewardDialog.getSelectString())) {
                tv_reward.setBackgroundResource(R.drawable.frame_circular_gray_dark);
                tv_reward.setTextColor(ContextCompat.getColor(mContext, R.color.light_notes_color));
            } else {
                tv_reward.setBackgroundResource(R.drawable.frame_circular_pink);
                tv_reward.setTextColor(ContextCompat.getColor(mContext, R.color.pink));
            }
        });

        // The tag picker gets the current selection and group id. It is started with
        // startActivity, so no result comes back through onActivityResult.
        stl_tag.init(groupId)
                .setAddClickListener(v -> {
                    Intent intent = new Intent(mContext, SelectTagGroupActivity.class);
                    intent.putExtra(SelectTagGroupActivity.selectTagKey, stl_tag.getSelectJson());
                    intent.putExtra(SelectTagGroupActivity.groupIdKey, groupId);
                    startActivity(intent);
                });
        // When mFrom is one of these three entry points, one fixed tag is preselected and the
        // draft is skipped. Any other source restores the saved draft.
        if (TextUtils.equals("Ovulation", mFrom)) {
            stl_tag.setSelectJson("[{\"childs\":[],\"id\":\"577b8a710cf206a6cf4d5b24\",\"img\":\"http://img.example/user/topic/share_tag.png\",\"level\":3,\"name\":\"试纸测排\",\"select\":false,\"type\":\"\"}]");
        } else if (TextUtils.equals("BBT", mFrom)) {
            stl_tag.setSelectJson("[{\"childs\":[],\"id\":\"577b8a7b0cf206a6cf4d5b25\",\"img\":\"http://img.example/user/topic/share_tag.png\",\"level\":3,\"name\":\"基础体温\",\"select\":false,\"type\":\"\"}]");
        } else if (TextUtils.equals("SZM", mFrom)) {
            stl_tag.setSelectJson("[{\"childs\":[],\"id\":\"577b89770cf206a6cf4d5b13\",\"img\":\"http://img.example/user/quanzi/beiyunxinqing.png\",\"level\":3,\"name\":\"备孕心情\",\"select\":false,\"type\":\"\"}]");
        } else {
            restoreDraft();
        }


        // A passed bitmap path is uploaded and inserted into the content like a picked image, and
        // the group dialog is built. Without this path groupDialog stays null, and a click on
        // mlv_group does nothing.
        if (!TextUtils.isEmpty(groupBitmapPath)) {
            uploadGroupBitmap(groupBitmapPath);
            String[] names = new String[]{"备孕交流圈", "难孕难育圈", "好孕妈妈圈", "情感八卦圈", "试管婴儿圈", "医院圈"};
            groupDialog = new ListDialog(mContext, "选择圈子", names, true) {

                @Override
                public void onItemClick(int position) {
                    // Choosing a group updates groupId, shows or hides the hospital row for the
                    // new id, and clears the tags chosen for the previous group.
                    mlv_group.setRightText(names[position]);
                    groupId = GroupUtil.getGroupId(names[position]);
                    mlv_hospital.setVisibility(TextUtils.equals(groupId, "57e0f0f273393b6587fcfaec") ? View.VISIBLE : View.GONE);
                    stl_tag.clear();
                }

                @Override
                public void onCancelClick() {
                    dismiss();
                }
            };
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Records the view event, with "doctor" or "sister" as the audience.
        StatisticsUtil.track(mContext, "create_topic", "view", "", "", "", TextUtils.equals("doctor", seekHelpTo) ? "doctor" : "sister");
    }

    /**
     * Reads the title, the content and this group's tag JSON that saveDraft stored; an empty value
     * leaves its field unchanged. The content goes through ContentParser and then emoji
     * replacement, and the cursor moves to its end.
     */
    private void restoreDraft() {
        String preContent = PreferenceUtil.getString(mContext, "help_content", "");
        String preTitle = PreferenceUtil.getString(mContext, "help_title", "");
        String tagsCache = PreferenceUtil.getString(mContext, "help_tags" + groupId, "");
        if (!TextUtils.isEmpty(tagsCache)) {
            stl_tag.setSelectJson(tagsCache);
        }
        if (!TextUtils.isEmpty(preTitle)) {
            et_title.setText(preTitle);
        }
        if (!TextUtils.isEmpty(preContent)) {
            SpannableString ncontent = ContentParser.getInstance().parseContent(mContext, preContent);
            et_content.setText(EmojiManager.getInstance().replaceEmoji(mContext, ncontent));
            et_content.setSelection(ncontent.length());
        }
    }

    /**
     * For any OK result with data, whatever the request code, a "results_recognition" list is
     * checked first. Its first entry, minus its last character, is inserted at the cursor of the
     * content or of the title, as canInsertMedia decides.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        ArrayList<String> above2ResultList = data.getStringArrayListExtra("results_recognition");
        // Entries of one character or less are ignored, because dropping the last character would
        // leave nothing.
        if (above2ResultList != null && above2ResultList.size() > 0 && above2ResultList.get(0).length() > 1) {
            int length = above2ResultList.get(0).length();
            String result = above2ResultList.get(0).substring(0, length - 1);
            if (canInsertMedia) {
                int index = et_content.getSelectionStart();
                et_content.getText().insert(index, result);
                et_content.setSelection(index + result.length());
            } else {
                int index = et_title.getSelectionStart();
                Editable editable = et_title.getText();
                // Example: a 25-character title and text "abcdefgh" give 33 > 30, so only "abcde"
                // is inserted and the limit toast shows. At 30 characters or more, nothing is
                // inserted.
                if (editable.length() + result.length() > MAX_TITLE_LENGTH) {
                    if (editable.length() >= MAX_TITLE_LENGTH) {
                        showToast("标题做多为" + MAX_TITLE_LENGTH + "个字符");
                        return;
                    }
                    String tempString = result.substring(0, MAX_TITLE_LENGTH - editable.length());
                    editable.insert(index, tempString);
                    et_title.setSelection(index + tempString.length());
                    showToast("标题做多为" + MAX_TITLE_LENGTH + "个字符");
                } else {
                    editable.insert(index, result);
                    et_title.setSelection(index + result.length());
                }
            }
        }

        // Only the first selected photo is used; the picker is opened with a count of one.
        if (requestCode == REQUEST_PICK_PHOTO) {
            ArrayList<String> selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (AppUtil.isEmpty(selectedPhotos)) return;
            String o_imgPath = selectedPhotos.get(0);
            showLoading();
            ImageUploader.getInstance(mContext)
                    .upload(o_imgPath, new ImageUploader.UploadCallback() {
                        @Override
                        public void onSuccess(String imgUrl) {
                            Message msg = new Message();
                            msg.what = MSG_IMAGE_UPLOADED;
                            // The local path and the URL are joined with a comma and split again
                            // in handler.
                            msg.obj = selectedPhotos.get(0) + "," + imgUrl;
                            handler.sendMessage(msg);
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            // On failure the loading is dismissed here, the server's message is
                            // shown if there is one, and the failure is recorded.
                            dismissLoading();
                            if (!TextUtils.isEmpty(errorMsg)) {
                                showToast(errorMsg);
                            } else {
                                showToast("图片上传失败!");
                            }
                            StatisticsUtil.onEvent(mContext, "image_upload_fail", "发求助贴");
                        }
                    }, new ImageUploader.UploadProgressCallback() {
                        @Override
                        public void onProgress(String imgUrl, int totalFiles, int numberOfSuccess, int numberOfFailure, int progress) {

                        }
                    });
        }
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @OnClick({R.id.left_btn, R.id.iv_addImg, R.id.iv_biaoqing, R.id.tv_reward, R.id.tv_hide_name, R.id.right_btn2, R.id.mlv_hospital, R.id.mlv_group})
    public void onViewClick(View v) {
        if (v.getId() != R.id.left_btn) {
            userEdited = true;
        }
        switch (v.getId()) {
            case R.id.left_btn:
                confirmExit();
                break;
            case R.id.iv_addImg:
                // The image and emoji buttons act only while the content field is active. If the
                // button is already selected, 0 is passed, which only closes the panel and the
                // keyboard.
                if (canInsertMedia) {
                    switchInputPanel(iv_addImg.isSelected() ? 0 : 1);
                }
                break;
            case R.id.iv_biaoqing:
                if (canInsertMedia) {
                    switchInputPanel(iv_biaoqing.isSelected() ? 0 : 2);
                }
                break;
            case R.id.tv_reward:
                rewardDialog.show();
                break;
            case R.id.tv_hide_name:
                tv_hide_name.setSelected(!tv_hide_name.isSelected());
                break;
            case R.id.right_btn2:
                // The checks run in order and stop at the first failure: a non-blank title,
                // content with countable text (images alone fail), login, at least one tag, a
                // hospital in the hospital group, and a group when the group row is shown.
                if (TextUtils.isEmpty(et_title.getText().toString().trim())) {
                    showToast("标题不能为空");
                    return;
                }
                if (ContentParser.countText(et_content.getText().toString()) == 0) {
                    showToast("内容不能为空(也不能只发图片哦~)");
                    return;
                }
                if (!UserUtil.isLoggedIn(this)) {
                    showToast(getResources().getString(R.string.please_login));
                    return;
                }
                if (TextUtils.isEmpty(stl_tag.getSelectNameString())) {
                    showToast("至少要选择一个标签哦~");
                    return;
                }
                if (TextUtils.equals(groupId, "57e0f0f273393b6587fcfaec") && hospital == null) {
                    showToast("在医院圈发帖必须选择医院哦~");
                    return;
                }
                if ((mlv_group.getVisibility() == View.VISIBLE) && TextUtils.isEmpty(mlv_group.getRightText())) {
                    showToast("请选择圈子");
                    return;
                }
                // Blocks duplicate submits. It is reset on failure, error or no network; on
                // success the page finishes.
                if (posting) {
                    showToast("帖子发送中，请稍后~");
                    showLoading();
                    return;
                }
                posting = true;
                showLoading();
                submitPost();
                break;
            case R.id.mlv_hospital:
                openActivity(HospitalSelectActivity.class);
                break;
            case R.id.mlv_group:
                // groupDialog exists only when a bitmap path was passed in the extras.
                if (groupDialog != null) {
                    groupDialog.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Set by field touches and by every click except back.
     */
    boolean userEdited = false;

    private void hideKeyboard(View view) {
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        et_content.clearFocus();
    }

    /**
     * Always uses et_content, whichever field has focus.
     */
    private void toggleKeyboard(boolean isShow) {
        if (isShow) {
            inputMethodManager.showSoftInput(et_content, 0);
        } else {
            inputMethodManager.hideSoftInputFromWindow(et_content.getWindowToken(), 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Set once the post succeeds or the user discards the draft. onPause then skips saveDraft, so
     * the cleared keys are not filled again as the page finishes.
     */
    private boolean posted = false;

    @Override
    public void onPause() {
        super.onPause();
        if (!posted) {
            saveDraft();
        }
        MobclickAgent.onPause(this);
    }

    /**
     * Uploads the bitmap passed in the extras and reuses the MSG_IMAGE_UPLOADED path to insert it.
     * Without a network it only shows a toast. A failure is recorded but not shown to the user,
     * and the first progress report already dismisses the loading.
     */
    private void uploadGroupBitmap(final String path) {
        if (!AppUtil.isNetworkAvailable(mContext)) {
            showToast("请检查网络连接");
            return;
        }
        showLoading();
        ImageUploader.getInstance(mContext).upload(path, new ImageUploader.UploadCallback() {
            @Override
            public void onSuccess(String imgUrl) {
                Message msg = new Message();
                msg.what = MSG_IMAGE_UPLOADED;
                msg.obj = path + "," + imgUrl;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(String errorMsg) {
                dismissLoading();
                StatisticsUtil.onEvent(mContext, "image_upload_fail", "发求助贴草稿");
            }
        }, new ImageUploader.UploadProgressCallback() {
            @Override
            public void onProgress(String imgUrl, int totalFiles, int numberOfSuccess, int numberOfFailure, int progress) {
                dismissLoading();
            }
        });
    }


    @Override
    public void onCorpusSelected(EmojiCorpus corpus) {
        // Inserts the emoji span at the selection start; selected text is not replaced.
        SpannableString ss = EmojiManager.getInstance().getEmojiSpan(this, corpus.getId(), corpus.getText());
        int index = et_content.getSelectionStart();
        Editable et = et_content.getText();
        et.insert(index, ss);
    }

    /**
     * Removes text back to the nearest "[" before the cursor when the character before the cursor
     * is "]" and such a "[" exists. Otherwise it removes one character. Nothing happens at
     * position 0.
     */
    @Override
    public void onCorpusDeleted() {
        int index = et_content.getSelectionStart();
        String string = et_content.getText().toString();
        if (index > 0) {
            if (string.charAt(index - 1) == ']' && string.lastIndexOf("[", index - 1) >= 0) {
                int lastIndex = string.lastIndexOf("[", index - 1);
                et_content.getText().delete(lastIndex, index);
            } else {
                et_content.getText().delete(index - 1, index);
            }
        }
    }

    /**
     * Finishes at once when the title, content and tags are all empty; otherwise asks whether to
     * keep a draft.
     */
    private void confirmExit() {
        if (TextUtils.isEmpty(et_title.getText().toString())
                && TextUtils.isEmpty(et_content.getText().toString())
                && TextUtils.isEmpty(stl_tag.getSelectNameString())) {
            finish();
            return;
        }

        exitDialog = new ConfirmDialog(mContext) {
            @Override
            public void onPositiveClick() {
                // Saves the draft and then finishes; posted is still false, so onPause saves it
                // again on the way out.
                if (exitDialog == null) return;
                saveDraft();
                exitDialog.dismiss();
                AddSeekHelpActivity.this.finish();
            }

            @Override
            public void onNegativeClick() {
                if (exitDialog == null) return;
                // Setting posted first stops onPause from saving the fields again after the keys
                // are cleared.
                posted = true;
                exitDialog.dismiss();
                PreferenceUtil.putString(context, "help_title", "");
                PreferenceUtil.putString(context, "help_content", "");
                PreferenceUtil.putString(context, "help_tags" + groupId, "");
                AddSeekHelpActivity.this.finish();
            }
        };
        exitDialog.setContent("是否要保存为草稿？");
        exitDialog.setPositiveText("保存");
        exitDialog.setNegativeText("不保存");
        exitDialog.show();
    }


    /**
     * The content is stored as plain text, which restoreDraft parses back. The tags go under a key
     * that ends with the current groupId, so after a group change the earlier tag draft stays
     * under its old key.
     */
    private void saveDraft() {
        PreferenceUtil.putString(mContext, "help_title", et_title.getText().toString());
        PreferenceUtil.putString(mContext, "help_content", et_content.getText().toString());
        PreferenceUtil.putString(mContext, "help_tags" + groupId, stl_tag.getSelectJson());
    }

    /**
     * Asks the server whether the user has a medical record. data 1 enables sharing. Any other
     * value switches the toggle off and opens BingliActivity with flag 3 so the record can be
     * completed. A failed request also switches the toggle off.
     */
    private void checkMedicalRecord() {
        showLoading();
        String apiString = "api/new/app/check_bingli";
        String url = UrlBuilder.build(apiString);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        RequestManager.fetch(AddBingliFeed.class, url, params, TAG,
                new ResponseListener(mActivity) {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T feedData) {
                        dismissLoading();
                        AddBingliFeed bingliFeed = (AddBingliFeed) feedData;
                        if (bingliFeed.data == 1) {
                            shareMedicalRecord = true;
                        } else {
                            showToast("请完善病例");
                            tb_medical_record.setToggleOff();
                            Intent intent = new Intent(mContext, BingliActivity.class);
                            intent.putExtra("bl_from_flag", 3);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public <T extends BaseFeed> boolean onFailure(T feedData, boolean fromCache) {
                        dismissLoading();
                        showToast("获取病例失败。。。");
                        tb_medical_record.setToggleOff();
                        return true;
                    }
                });

    }

    /**
     * Sends all form fields in one map. The hospital fields are sent only when the hospital row is
     * shown and a hospital is set, act_id only when it is non-empty, and songzi_temple only for
     * the SZM source. reward_score is the dialog's raw selection and can be empty.
     */
    private void submitPost() {
        if (!UserUtil.isLoggedIn(this)) {
            return;
        }
        // Without a network, the guard and the loading are reset so the user can try again.
        if (!AppUtil.isNetworkAvailable(this)) {
            posting = false;
            dismissLoading();
            showToast(getResources().getString(R.string.no_net_connet));
            return;
        }
        StatisticsUtil.track(mContext, "post_topic", "click", "", "", "", TextUtils.equals("doctor", seekHelpTo) ? "doctor" : "sister");
        String url = ApiEndpoints.buildApiUrl("/topic/create");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        map.put("title", et_title.getText().toString());
        map.put("content", et_content.getText().toString());
        map.put("t_type", "2");
        map.put("imgs", ContentParser.getInstance().getImageUrls(et_content.getText().toString()));
        map.put("quanzi_id", groupId);
        map.put("tags_name", stl_tag.getSelectNameString());
        map.put("tags_id", stl_tag.getSelectIdString());
        map.put("reward_score", rewardDialog.getSelectString());
        map.put("seek_help_type", seekHelpTo);
        if (mlv_hospital.isShown() && hospital != null) {
            map.put("hospital", hospital.getHospital_name());
            map.put("hospital_id", hospital.getHospital_id());
        }
        map.put("share_bingli", shareMedicalRecord ? "1" : "0");
        if (!TextUtils.isEmpty(actId)) {
            map.put("act_id", actId);
        }
        map.put("hide_name", tv_hide_name.isSelected() ? "1" : "0");
        map.put("v", "2");
        if (TextUtils.equals("SZM", mFrom)) {
            map.put("songzi_temple", "1");
        }

        RequestManager.request(AddArticleFeed.class, mActivity, url, map, TAG, 30000, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T feedData) {
                // Marks topics and groups for refresh, clears the three draft keys, sets posted so
                // onPause does not write them back, posts the refresh event and closes the page
                // through postAction. posting stays true because the page is closing.
                feed = (AddArticleFeed) feedData;
                AppConstants.needRefreshTopics = 1;
                AppConstants.needRefreshGroups = 1;
                if (!TextUtils.isEmpty(feed.msg)) {
                    showToast(feed.msg);
                } else {
                    showToast("发帖成功");
                }

                posted = true;
                PreferenceUtil.putString(mContext, "help_content", "");
                PreferenceUtil.putString(mContext, "help_title", "");
                PreferenceUtil.putString(mContext, "help_tags" + groupId, "");

                EventBus.getDefault().post(new HaoEvent("SeekHelpFragment_refresh"));
                AddSeekHelpActivity.this.postAction((BaseAppCompatActivity.Action) () -> {
                    closePage();
                });
                // A page opened from an H5 activity also gets a reload event.
                if ("activity_h5".equals(mFrom)) {
                    EventBus.getDefault().post(new HaoEvent("reload_h5"));
                }
            }

            private void closePage() {
                finish();
            }

            @Override
            public <T extends BaseFeed> void onFailure(T feedData) {
                // Clears posting so the publish button works again. feedData may be null, which is
                // why feed is checked before its msg is read.
                posting = false;
                feed = (AddArticleFeed) feedData;
                dismissLoading();
                if (feed != null && !TextUtils.isEmpty(feed.msg)) {
                    showToast(feed.msg);
                } else {
                    showToast("发帖失败");
                }
            }

            @Override
            public void onError(VolleyError error) {
                posting = false;
                dismissLoading();
                showToast(mContext.getResources().getString(R.string.post_fail));
            }
        });
    }

    /**
     * Keeps canInsertMedia and the two icons in step; only a touch on the content field passes
     * true.
     */
    private void setMediaEnabled(boolean enabled) {
        canInsertMedia = enabled;
        if (enabled) {
            iv_addImg.setImageResource(R.drawable.icon_tupian);
            iv_biaoqing.setImageResource(R.drawable.icon_biaoqing);
        } else {
            iv_addImg.setImageResource(R.drawable.icon_tupian_dis);
            iv_biaoqing.setImageResource(R.drawable.icon_biaoqing_dis);
        }
    }

    private boolean posting = false;

    /**
     * Always closes the emoji panel first. -1 does only that, and any value of 0 or more also
     * hides the keyboard. Then 1 opens the single-photo picker with the camera enabled, and 2
     * shows the emoji panel and selects its button, so 0 just closes everything.
     */
    private void switchInputPanel(int i) {
        iv_biaoqing.setSelected(false);
        frl_biaoqing.setVisibility(View.GONE);

        if (i >= 0) {
            toggleKeyboard(false);
        }

        switch (i) {
            case 1:
                PhotoPickerIntent intent = new PhotoPickerIntent(mContext);
                intent.setPhotoCount(1);
                intent.setShowCamera(true);
                startActivityForResult(intent, REQUEST_PICK_PHOTO);
                break;
            case 2:
                iv_biaoqing.setSelected(true);
                frl_biaoqing.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs the same exit prompt as left_btn instead of finishing the page directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onEventComming(HaoEvent busEvent) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Asks RequestManager to cancel this activity's requests made under TAG, including a
        // submit still in progress, when the page stops.
        RequestManager.cancel(mActivity, TAG);
    }
}
