/*
 * Screen for writing a post in a circle (quanzi). The user enters a title and content, can insert
 * emoji, voice-recognised text or an uploaded image link, and picks a topic tag from a grid. A
 * bottom tool row shares one selector, selectTool, which closes every panel before opening the
 * requested one. The toolsEnabled flag records which text field was touched last, and that decides
 * where voice text goes and whether the image and emoji buttons respond. Title, content and tag
 * index survive in preferences as a draft. The draft is written only through the save dialog shown
 * on back or the left button, and it is cleared when a publish succeeds.
 */
package cn.velrenex.ui.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.dao.ChatBiaoqing;
import cn.velrenex.dao.TieZiBiaoQianBean;
import cn.velrenex.feed.AddArticleFeed;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.TieZiBiaoQianFeed;
import cn.velrenex.haopicker.utils.PhotoPickerIntent;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.ui.activity.base.BaseTitleActivity;
import cn.velrenex.ui.adapter.TieZiBiaoQianAdapter;
import cn.velrenex.util.CacheUtil;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.util.EmojiHelper;
import cn.velrenex.commonhyb.util.ImageUploader;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.common.util.KeyboardUtil;
import cn.velrenex.util.LoginChecker;
import cn.velrenex.util.PrefsHelper;
import cn.velrenex.util.RichTextParser;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.http.HttpRequest;
import cn.velrenex.util.httpclient.OnHttpResponseListener;
import cn.velrenex.chat.widget.hybemoji.FaceRelativeLayout;
import cn.velrenex.common.ui.view.dialog.ConfirmDialog;
import cn.velrenex.view.dialog.ImageProgressDialog;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewAddNewArticalActivity extends BaseTitleActivity implements FaceRelativeLayout.OnCorpusListener {

    /**
     * Only the voice-insertion path enforces this limit on the title, by trimming the recognised
     * text so the title never passes 30 characters.
     */
    private static final int MAX_TITLE_LENGTH = 30;
    private static final int MAX_CONTENT_LENGTH = 150;

    public static final String QUANZI_ID_EXTRA = "quanzi_id";
    /**
     * Preference keys for the draft; restoreDraft reads all four, "保存" on leaving writes the title
     * and content, and a successful publish empties them.
     */
    private static final String DEXTRA_TIEZI_TITLE = "fatie_title";
    private static final String DEXTRA_TIEZI_CONTENT = "fatie_content";
    private static final String DEXTRA_TIEZI_IMAGES = "fatie_image";
    private static final String DEXTRA_TIEZI_TOPIC_TYPE = "fatie_biaoqian";

    public static final int REQUEST_CODE_PRIMARY = 6;
    public static final int REQUEST_CODE_SECONDARY = 7;

    /**
     * Request code for the photo picker. onActivityResult compares it only after the
     * voice-recognition block has already looked at the same result.
     */
    public static int REQUEST_PICK_PHOTO = 135;

    @Bind(R.id.et_title)
    EditText et_title;
    @Bind(R.id.et_content)
    EditText et_content;
    @Bind(R.id.iv_addImg)
    ImageView iv_addImg;
    @Bind(R.id.iv_biaoqing)
    ImageView iv_biaoqing;
    @Bind(R.id.tv_biaoqian)
    TextView tv_biaoqian;
    @Bind(R.id.frl_biaoqing)
    FaceRelativeLayout frl_biaoqing;
    @Bind(R.id.gv_biaoqian)
    GridView gv_biaoqian;

    TieZiBiaoQianAdapter tagAdapter;
    AddArticleFeed addArticleFeed;
    ImageProgressDialog progressDialog;

    private InputMethodManager inputMethodManager;

    /**
     * True after the content field is touched, false after the title is touched. While false, the
     * image and emoji buttons ignore clicks and voice text goes into the title.
     */
    private boolean toolsEnabled = false;
    /**
     * Numeric id of the chosen tag, sent as t_type. It stays 0 until the user taps a tag in the
     * grid.
     */
    int topicType = 0;

    ConfirmDialog draftDialog;

    /**
     * The adapter is built on this same list instance. Refreshing the grid therefore means
     * clearing and refilling this list and then calling notifyDataSetChanged, never assigning a
     * new list.
     */
    List<TieZiBiaoQianBean> tagList = new ArrayList<>();
    private String quanziId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_add_new_article;
    }

    @Override
    protected void initViews() {
        // Binding must come first, because setupViewsAndData and restoreDraft dereference the
        // bound views straight away.
        ButterKnife.bind(this);
        setTitleText("发帖");
        setRightText("确定");
        toolsEnabled=false;
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        setupViewsAndData();
        KeyboardUtil.showKeyboard(et_title);
    }

    /**
     * 初始化views & data
     */
    private void setupViewsAndData() {
        // Starts with tools disabled and every panel closed. Mode -1 resets the panels without
        // hiding the keyboard, which initViews then opens on the title.
        updateToolIcons(false);
        selectTool(-1);
        progressDialog = new ImageProgressDialog(mContext);
        // Touching the title switches the tools off and closes the emoji panel. Returning false
        // lets the EditText still handle the touch and place the cursor.
        et_title.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                updateToolIcons(false);
                if (frl_biaoqing.getVisibility() == View.VISIBLE)
                    frl_biaoqing.setVisibility(View.GONE);
                return false;
            }
        });

        frl_biaoqing.setOnCorpusSelectedListener(this);
        frl_biaoqing.setVisibility(View.GONE);
        // Touching the content enables the image and emoji tools and marks the post as edited.
        // After this, voice results go into the content instead of the title.
        et_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                    edited = true;
                    updateToolIcons(true);
                    if (frl_biaoqing.getVisibility() == View.VISIBLE)
                        frl_biaoqing.setVisibility(View.GONE);
                    return false;
            }
        });
        et_content.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                    edited = true;
                    return false;
            }
        });


        tagAdapter = new TieZiBiaoQianAdapter(mContext, tagList);
        gv_biaoqian.setAdapter(tagAdapter);
        // Tapping the tag that is already selected does nothing. A new choice updates the
        // highlighted index and topicType, and selectTool(-1) then hides the grid again.
        gv_biaoqian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    edited = true;
                    if (tagAdapter.select == position)
                        return;
                    tagAdapter.select = position;
                    topicType = Integer.parseInt(tagList.get(position).getId());
                    tagAdapter.notifyDataSetChanged();
                    selectTool(-1);
            }
        });
        // Can be null or empty when the extra is missing. In that case the confirm button stops at
        // the "请选择圈子" check.
        quanziId = getIntent().getStringExtra(QUANZI_ID_EXTRA);
        // The draft is restored before the tags load, so the saved selection index is already set
        // when the list arrives. It then highlights whatever tag sits at that position.
        restoreDraft();
        loadTagList();
    }

    private void restoreDraft() {
        String content = PrefsHelper.getString(mContext, DEXTRA_TIEZI_CONTENT, "");
        String imagesPath = PrefsHelper.getString(mContext, DEXTRA_TIEZI_IMAGES, "");
        String title = PrefsHelper.getString(mContext, DEXTRA_TIEZI_TITLE, "");
        // A default of -1 means no tag is highlighted. This restores only the adapter index, not
        // topicType.
        tagAdapter.select = PrefsHelper.getInt(mContext, DEXTRA_TIEZI_TOPIC_TYPE, -1);
        if (!TextUtils.isEmpty(title)) {
            et_title.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            // Saved content is rebuilt in two passes, first through RichTextParser and then emoji
            // replacement, and the cursor is placed at the end of the parsed text.
            SpannableString spString = RichTextParser.getInstance().parse(mContext, content);
            et_content.setText(EmojiHelper.getInstance().replaceEmojis(mContext, spString));
            et_content.setSelection(spString.length());
        }
        if (!TextUtils.isEmpty(imagesPath)) {
            String[] ss = imagesPath.split(",");
            ArrayList<String> paths = new ArrayList<>();
            for (String s : ss) {
                if (new File(s).exists())
                    paths.add(s);
            }
        }
    }

    /**
     * Voice results are matched by resultCode and the "results_recognition" extra, not by request
     * code. A null data with RESULT_OK returns before the photo branch is reached.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> results = null;

        // 语音识别
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            results = data.getStringArrayListExtra("results_recognition");

            // The first result must be at least two characters long, because its last character is
            // cut off. For example, "hello." becomes "hello".
            if ((results != null) && (results.size()) > 0 && (results.get(0).length() > 1)) {

                int length = results.get(0).length();
                String voiceString = results.get(0).substring(0, length - 1);

                // The target field depends on the last field touched, not on which field currently
                // has focus.
                if (!toolsEnabled) {

                    int selection = et_title.getSelectionStart();
                    Editable editable = et_title.getText();
                    // For example, a 25-character title and an 8-character result give 33, which
                    // is over 30. Only the first 5 characters are inserted, and the toast is still
                    // shown.
                    if (editable.length() + voiceString.length() > MAX_TITLE_LENGTH) {

                        if (editable.length() >= MAX_TITLE_LENGTH) {
                            showToast("标题做多为30个字符");
                            return;
                        } else {
                            voiceString = voiceString.substring(0, MAX_TITLE_LENGTH - editable.length());
                            editable.insert(selection, voiceString);

                            et_title.setSelection(selection + voiceString.length());
                            showToast("标题做多为30个字符");
                        }
                    } else {
                        editable.insert(selection, voiceString);
                        et_title.setSelection(selection + voiceString.length());
                    }
                } else {
                    int selection = et_content.getSelectionStart();
                    Editable editable = et_content.getText();
                    editable.insert(selection, voiceString);
                    et_content.setSelection(selection + voiceString.length());
                }
            }
        }

        //选图
        if (resultCode == RESULT_OK && requestCode == REQUEST_PICK_PHOTO) {
            if(data != null) {
                final ArrayList<String> mSelectPath = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if (CommonUtils.isEmpty(mSelectPath))
                    return;
                // Only the first selected path is uploaded, which matches the picker's max count
                // of 1. A progress dialog covers the upload until either callback dismisses it.
                String imagePath = mSelectPath.get(0);
                progressDialog.show();
                ImageUploader.getInstance(mContext).upload(imagePath, new ImageUploader.OnImageUploadListener() {
                    @Override
                    public void onSuccess(String url) {
                        progressDialog.dismiss();
                        // The uploaded image is stored in the content as a bracketed URL. It is
                        // appended at the end rather than at the cursor, and
                        // RichTextParser.extractImages later pulls it back out for the imgs
                        // parameter.
                        et_content.append("[" + url + "]");
                    }

                    @Override
                    public void onError(String m) {
                        progressDialog.dismiss();
                        showToast("上传失败，请重新上传");
                    }
                });
            }
        }
    }

    /**
     * 发布帖子
     */
    private void publishTopic() {
        if (LoginChecker.isLoggedIn(this)) {
            if (!CommonUtils.isNetworkAvailable(this)) {// 判断网络状态
                // sending was set to true by the caller, so every early exit and every callback
                // must reset it, or later taps on the confirm button would be refused.
                sending = false;
                showToast(getResources().getString(R.string.no_net_connet));
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("accesstoken", UserPrefs.getString(mContext, "user_accesstoken", ""));
            params.put("title", et_title.getText().toString());
            params.put("content", et_content.getText().toString());
            // Image URLs are derived from the bracketed markers already embedded in the content
            // text.
            params.put("imgs", RichTextParser.getInstance().extractImages(et_content.getText().toString()));
            params.put("t_type", topicType + "");
            params.put("quanzi_id", quanziId);

            String url = HttpRequest.buildUrl("api/v1/topic/create");

            HttpRequest.request(AddArticleFeed.class, mContext, url, params, new OnHttpResponseListener<AddArticleFeed>() {
                @Override
                public void onSuccess(AddArticleFeed jsonObject) {
                    sending = false;
                    if (jsonObject == null) {
                        showToast("Page not found,Connection failed");
                        dismissLoading();
                        return;
                    }
                    addArticleFeed = jsonObject;
                    // A non-zero status counts as a server-side rejection, and its info text is
                    // shown to the user. The draft is kept and the screen stays open.
                    if (addArticleFeed.status != 0) {
                        showToast(addArticleFeed.info);
                        dismissLoading();
                        return;
                    }
                    showToast(addArticleFeed.info);
                    // Only title and content are blanked. The saved image list and tag index are
                    // left in preferences.
                    PrefsHelper.putString(mContext, DEXTRA_TIEZI_TITLE, "");
                    PrefsHelper.putString(mContext, DEXTRA_TIEZI_CONTENT, "");
                    finish();

                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    sending = false;
                    showToast(strMsg);
                    dismissLoading();
                }
            });
        }
    }

    /**
     * 修改toolIcon状态
     */
    private void updateToolIcons(boolean enable) {
        // The flag is updated together with the icons, so the enabled and disabled artwork always
        // matches what onViewClick will allow.
        toolsEnabled = enable;
        if (enable) {
            iv_addImg.setImageResource(R.drawable.icon_tupian);
            iv_biaoqing.setImageResource(R.drawable.icon_biaoqing);
        } else {
            iv_addImg.setImageResource(R.drawable.icon_tupian_dis);
            iv_biaoqing.setImageResource(R.drawable.icon_biaoqing_dis);
        }
    }

    /**
     * Every call first deselects the tool buttons and hides the emoji panel and the tag grid. Only
     * one panel can be open afterwards. Mode 0 therefore just closes everything, and -1 does the
     * same without hiding the keyboard.
     */
    private void selectTool(int toolMode) {
        iv_biaoqing.setSelected(false);
        tv_biaoqian.setSelected(false);

        frl_biaoqing.setVisibility(View.GONE);
        gv_biaoqian.setVisibility(View.GONE);

        if (toolMode >= 0)
            toggleKeyboard(false);

        // 1 opens the single-photo picker with camera, 2 shows the emoji panel, 3 starts speech
        // recognition, 4 shows the tag grid. Other values open nothing.
        switch (toolMode) {
            case 1:
                PhotoPickerIntent intent = new PhotoPickerIntent(mContext);
                intent.setMaxCount(1);
                intent.setShowCamera(true);
                startActivityForResult(intent, REQUEST_PICK_PHOTO);
                break;
            case 2:
                iv_biaoqing.setSelected(true);
                frl_biaoqing.setVisibility(View.VISIBLE);
                break;
            case 3:
                startSpeechRecognition();
                break;
            case 4:
                tv_biaoqian.setSelected(true);
                gv_biaoqian.setVisibility(View.VISIBLE);
                break;
        }
    }

    @OnClick({R.id.left_btn, R.id.right_btn2, R.id.iv_addImg, R.id.iv_biaoqing, R.id.tv_biaoqian, R.id.iv_yuyinshibie})
    public void onViewClick(View view) {
        // Any click except the back button marks the post as edited, even a click that ends up
        // doing nothing.
        if (view.getId() != R.id.left_btn) edited = true;
        switch (view.getId()) {
            case R.id.iv_addImg:
                // iv_addImg is never marked selected in this class, so while the tools are enabled
                // this branch opens the picker.
                if(toolsEnabled)
                    selectTool(iv_addImg.isSelected() ? 0 : 1);
                break;
            case R.id.iv_yuyinshibie:
                    selectTool(3);
                break;
            case R.id.iv_biaoqing:
                if(toolsEnabled)
                    selectTool(iv_biaoqing.isSelected() ? 0 : 2);
                break;
            case R.id.tv_biaoqian:
                    // The tag button works whether or not the tools are enabled. A second tap
                    // closes the grid, because the button is selected while the grid is shown.
                    selectTool(tv_biaoqian.isSelected() ? 0 : 4);
                break;
            case R.id.left_btn:
                    showSaveDraftDialog();
                break;
            case R.id.right_btn2:
                // The checks run in this order: circle, title, content, login, then in-flight
                // request. Only the first failing check shows its toast.
                if (TextUtils.isEmpty(quanziId)) {
                    showToast("请选择圈子");
                    return;
                }
                if (TextUtils.isEmpty(et_title.getText().toString())) {
                    showToast("标题不能为空");
                    return;
                }
                if (TextUtils.isEmpty(et_content.getText().toString())) {
                    showToast("内容不能为空");
                    return;
                }
                if (!LoginChecker.isLoggedIn(this)) {
                    showToast(getResources().getString(R.string.please_login));
                    return;
                }
                // Blocks a second publish while the first request is pending. The flag is set
                // before publishTopic runs and cleared in its callbacks.
                if (sending) {
                    showToast("帖子发送中，请稍后~");
                    dismissLoading();
                    return;
                }
                sending = true;
                dismissLoading();
                publishTopic();
                break;
            default:
                break;
        }
    }


    /**
     * Launches the recogniser with request code 1, but onActivityResult handles it by result
     * content rather than by that code. The keyboard is hidden and any open emoji panel is closed.
     */
    private void startSpeechRecognition() {

        // 获取语音的指令
        Intent intent = new Intent();
        CommonUtils.initSpeechIntent(intent, mContext);

        String args = PreferenceManager.getDefaultSharedPreferences(this).getString("args", "");
        if (args != null) {
            intent.putExtra("args", args);
        }

        // 设置识别语音的框框动作
        intent.setAction("com.baidu.action.RECOGNIZE_SPEECH");
        startActivityForResult(intent, 1);

        inputMethodManager.hideSoftInputFromWindow(et_content.getWindowToken(), 0);

        if (frl_biaoqing.getVisibility() == View.VISIBLE) {

            frl_biaoqing.setVisibility(View.GONE);
            // This resets the emoji button to a different drawable from the pair used by
            // updateToolIcons.
            iv_biaoqing.setImageResource(R.drawable.widget_bar_face_normal);
        }
    }

    private void hideKeyboard(View view) {
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        et_content.clearFocus();
    }

    /**
     * The keyboard is always shown for, or hidden from, the content field, whichever field has
     * focus.
     */
    private void toggleKeyboard(boolean visible) {
        if (visible)
            inputMethodManager.showSoftInput(et_content, 0);
        else
            inputMethodManager.hideSoftInputFromWindow(et_content.getWindowToken(), 0);
    }

    /**
     * 返回当前字符串长度
     */
    private long countLength(CharSequence s) {
        // ASCII characters from 1 to 126 count as half and all others as one, and the total is
        // rounded. For example, "ab中" gives 0.5 + 0.5 + 1 = 2, and "a中" gives 1.5, which rounds to
        // 2.
        double valueLength = 0;
        for (int i = 0; i < s.length(); i++) {
            // 获取一个字符
            char temp = s.charAt(i);
            // 判断是否为ASCII字符
            if ((temp > 0 && temp < 127)) {
                // 英文字符长度+0.5
                valueLength += 0.5;
            } else {
                // 其他字符长度+1
                valueLength += 1;
            }

        }
        // 四舍五入取整
        return Math.round(valueLength);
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
    public void onCorpusSelected(ChatBiaoqing corpus) {
        // The emoji span is inserted at the cursor, unlike uploaded images, which are appended at
        // the end.
        SpannableString spString = EmojiHelper.getInstance().createEmojiSpan(this, corpus.getId(), corpus.getCharacter());
        int index = et_content.getSelectionStart(); // 获取光标所在位置
        Editable edit = et_content.getText(); // 获取EditText的文字
        edit.insert(index, spString); // 光标所在位置插入文字
    }

    @Override
    public void onCorpusDeleted() {
        int selectionStart = et_content.getSelectionStart();
        String content = et_content.getText().toString();
        // If the character before the cursor is "]", the whole bracketed token back to the nearest
        // "[" is removed. For "hi[smile]" with the cursor at 9, "[" is found at 2, so the range 2
        // to 9 is deleted and "hi" is left. Otherwise one character is removed, and at position 0
        // nothing happens.
        if (selectionStart > 0) {
            String body = content.substring(selectionStart - 1, selectionStart);
            if ("]".equals(body)) {
                int index = content.lastIndexOf("[", selectionStart - 1);
                if (index >= 0) {
                    et_content.getText().delete(index, selectionStart);
                    return;
                }
            }
            et_content.getText().delete(selectionStart - 1, selectionStart);
        }
    }


    private void showSaveDraftDialog() {
        // Dismissing the dialog runs the activity's onDismiss, which always ends by finishing the
        // screen. "保存" first writes the draft that restoreDraft reads back.
        draftDialog = new ConfirmDialog(mContext) {
            @Override
            public void onRightClick() {
                PrefsHelper.putString(mContext, DEXTRA_TIEZI_TITLE, et_title.getText().toString());
                PrefsHelper.putString(mContext, DEXTRA_TIEZI_CONTENT, et_content.getText().toString());
                super.onRightClick();
            }

            @Override
            public void onDismiss() {
                NewAddNewArticalActivity.this.onDismiss();
            }
        };
        draftDialog.setMessage("是否要保存为草稿？");
        draftDialog.setPositiveButton("保存");
        draftDialog.setNegativeButton("不保存");
        draftDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and always routed through the draft dialog. Because dismissing that
        // dialog ends in finish, every back press closes the screen after one choice.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
                showSaveDraftDialog();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Guards against duplicate publish requests. It is reset on every publishTopic exit path.
     */
    boolean sending = false;
    /**
     * Set by touches, key presses, tag choices and tool clicks.
     */
    boolean edited = false;

    @Override
    protected void onStop() {
        super.onStop();
        // Pending HttpRequest calls tied to this activity are cancelled when it stops. A publish
        // still in flight may then never reach its callbacks.
        HttpRequest.cancel(this, this);
    }

    /**
     * Sends the circle "add" option and then finishes on success, on a non-zero status, on a null
     * feed and on failure alike. The screen closes only after the request returns.
     */
    public void onDismiss() {
        HashMap<String, String> params_dismiss = new HashMap<>();
        params_dismiss.put("accesstoken", UserPrefs.getString(mContext, "user_accesstoken", ""));
        params_dismiss.put("quanzi_id", quanziId);
        params_dismiss.put("option", "add");

        String url = HttpRequest.buildUrl("api/v1/quanzi/option");

        HttpRequest.request(BaseFeed.class, mContext, url, params_dismiss, new OnHttpResponseListener<BaseFeed>() {
            @Override
            public void onSuccess(BaseFeed baseFeed) {
                if (baseFeed == null) {
                    finish();
                    return;
                }
                if (0 != baseFeed.status) {
                    finish();
                    return;
                }
                finish();
            }

            @Override
            public void onFailure(int arg0, String arg1) {
                finish();
            }
        });
    }

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });

    public void loadTagList() {
        // Cached tags are shown first so the grid is not empty while the request runs. If the
        // cache is present but unparsable or empty, the method returns before any network request
        // is made.
        String cache = CacheUtil.getString(mContext, "group_biaoqian", "");
        if (!TextUtils.isEmpty(cache)) {
            TieZiBiaoQianFeed cfeed = JsonUtil.fromJson(cache, TieZiBiaoQianFeed.class);
            if (cfeed == null || CommonUtils.isEmpty(cfeed.data))
                return;
            tagList.clear();
            tagList.addAll(cfeed.data);
            tagAdapter.notifyDataSetChanged();
        }
        HashMap<String, String> params = new HashMap<>();
        HttpRequest.request(TieZiBiaoQianFeed.class, mContext, HttpRequest.buildUrl("api/v1/topic/t_type"), params, new OnHttpResponseListener<TieZiBiaoQianFeed>() {
            @Override
            public void onSuccess(TieZiBiaoQianFeed feed) {
                if (feed == null) {
                    return;
                }
                // A null feed or non-zero status leaves the current list as it is. Network
                // failures are ignored the same way.
                if (0 != feed.status) {
                    return;
                }
                tagList.clear();
                tagList.addAll(feed.data);
                tagAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {

            }
        });
    }

    @Override
    protected void initFromBundle(Bundle bundle) {

    }

    @Override
    protected void onHaoEvent(HaoEvent event) {

    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected boolean isTitleEnabled() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getTransitionMode() {
        return null;
    }

    @Override
    protected boolean isShadowEnabled() {
        return false;
    }

    @Override
    protected boolean isNavigationEnabled() {
        return false;
    }
}
