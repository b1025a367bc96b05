/*
 * Bottom-anchored dialog for writing a reply. A reply can hold text with emoji faces, optional
 * local pictures and an optional reply target id. Taps on the face and picture buttons switch
 * between the soft keyboard, the emoji panel and the picture panel. The faceIcon tag and the
 * imageIcon selected flag record which panel is open, and a panel appears through a Handler 100 ms
 * after the keyboard is told to hide. Submitting uploads the pictures through ImageUploader, then
 * passes the target, the text and the comma-joined URLs to a ReplyListener. dismiss saves the
 * draft to preferences, and the show listener restores it.
 */
package cn.velrenex.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.chat.widget.hybemoji.EmojiCorpus;
import cn.velrenex.chat.widget.hybemoji.EmojiManager;
import cn.velrenex.chat.widget.hybemoji.FaceRelativeLayout;
import cn.velrenex.common.ui.view.dialog.BaseDialog;
import cn.velrenex.common.util.KeyboardUtil;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.common.util.PreferenceUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.commonhyb.util.ImageUploader;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.view.linearlayout.AddPicLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 回复帖子或评论的输入框
 */
public class ReplyDialog extends BaseDialog implements View.OnClickListener, FaceRelativeLayout.OnCorpusSelectedListener {
    private EditText editText;
    private TextView commentButton;//评论按钮
    private TextView imageCountView;
    /**
     * Receives the submit lifecycle; may be null, and every call site checks it before use.
     */
    private ReplyListener listener;

    private FaceRelativeLayout faceView;//表情区域
    private InputMethodManager inputMethodManager; //输入键盘管理器

    /**
     * Message codes handled by handler; toggleFacesAndKeyboard posts the literal 1, which equals
     * MSG_SHOW_FACE.
     */
    private static final int MSG_SHOW_FACE = 1;
    public static final int MSG_SHOW_IMAGE = 21;
    /**
     * faceIcon's tag doubles as panel state: 1 while the emoji panel is shown, null after
     * hideFacePanel; imageIcon's selected flag plays the same role for the picture panel.
     */
    private ImageView faceIcon, imageIcon;//表情图标 图片图标

    private ScrollView scrollView;
    private LinearLayout editLayout, faceLayout;
    private FrameLayout imageLayout;
    private View topView;//顶部空白区，点击隐藏输入框
    private LinearLayout picContainer;//pic 添加容器
    private AddPicLayout addPicLayout;
    private Activity activity;
    private LinearLayout bottomLayout;
    /**
     * False from the moment a send starts until submitReply or an upload callback sets it back, so
     * repeat taps in between only show a toast.
     */
    private boolean canSubmit = true;
    /**
     * Read only in initWindow, so changing it after onCreate has no effect on the picture button.
     */
    private boolean showImageFoot = true;//是否显示图片按钮

    /**
     * Constructors only store their arguments; views are bound in onCreate, so setters that touch
     * views do nothing useful before the dialog is first shown.
     */
    public ReplyDialog(Activity activity, boolean showImageFoot, ReplyListener replyListener) {
        super(activity);
        this.activity = activity;
        this.showImageFoot = showImageFoot;
        this.listener = replyListener;

        setCancelable(false);
    }

    /**
     * showImageFoot keeps its default of true here.
     */
    public ReplyDialog(Activity activity, ReplyListener replyListener) {
        super(activity);
        this.activity = activity;
        this.listener = replyListener;

        setCancelable(false);
    }

    /**
     * Adapts a ReplyDialogListener: onPreSubmit, onSubmit and onSubmitFailed map to onSending,
     * onSend and onSendFailed with the arguments unchanged.
     */
    public ReplyDialog(Activity activity, final ReplyDialogListener dialogListener) {
        this(activity, new ReplyListener() {
            @Override
            public void onPreSubmit() {
                dialogListener.onSending();
            }

            @Override
            public void onSubmit(String replyTo, String content, String imageUrls) {
                dialogListener.onSend(replyTo, content, imageUrls);
            }

            @Override
            public void onSubmitFailed() {
                dialogListener.onSendFailed();
            }
        });
    }

    /**
     * The image urls are handed over as a list, split on the commas they were joined with.
     */
    public ReplyDialog(Activity activity, final OnSendClickListener sendClickListener) {
        // onPreSubmit does nothing and onSubmitFailed keeps the interface default, so this
        // listener hears only of successful sends.
        this(activity, new ReplyListener() {
            @Override
            public void onPreSubmit() {
            }

            @Override
            public void onSubmit(String replyTo, String content, String imageUrls) {
                List<String> paths = new ArrayList<>();
                // A null or empty imageUrls gives an empty list; "u1,u2" becomes [u1, u2], passed
                // after the content and replyTo.
                if (!TextUtils.isEmpty(imageUrls)) {
                    for (String url : imageUrls.split(",")) {
                        paths.add(url);
                    }
                }
                sendClickListener.onClick(content, replyTo, paths);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reply_dialog_layout);
        // initWindow runs before initViews, so its callbacks null-check or defer any use of views
        // that initViews binds.
        initWindow();
        initViews();
    }

    /**
     * 显示图片输入框
     */
    private void showImagePanel() {
        picContainer.setVisibility(View.VISIBLE);
        imageIcon.setSelected(true);
        if (faceView.getVisibility() == View.VISIBLE) {
            faceView.setVisibility(View.GONE);
        }
    }

    private void hideImagePanel() {
        // Skips silently when the views are not yet bound.
        if (imageIcon != null) {
            imageIcon.setSelected(false);
            picContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 标记表情图标后切换，即显示键盘并隐藏表情区
     */
    private void prepareFaceToggle() {
        if (faceIcon != null) {
            // A non-null tag steers toggleFacesAndKeyboard into its keyboard branch, which shows
            // the keyboard and sets the tag back to null through hideFacePanel.
            faceIcon.setTag(1);
            toggleFacesAndKeyboard();
        }
    }

    private void showFacePanel() {
        if (faceIcon != null) {
            faceIcon.setSelected(true);
            // Tag 1 marks the panel open so the next face tap takes the keyboard branch.
            faceIcon.setTag(1);
            faceView.setVisibility(View.VISIBLE);

        }
    }

    private void hideFacePanel() {
        if (faceIcon != null) {
            faceIcon.setSelected(false);
            faceIcon.setTag(null);
            faceView.setVisibility(View.GONE);
        }
    }

     /**
     * 隐藏输入法键盘
     *
     * @param focusView 有焦点的view
     */
    private void hideKeyboard(View focusView) {
        if (focusView != null) {
            // Asks both the InputMethodManager and KeyboardUtil to hide the keyboard, then drops
            // focus, blanks any hint set by setReplyTo and closes the emoji panel; the reply
            // target id itself is kept.
            inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
            KeyboardUtil.hideKeyboard(activity);
            editText.clearFocus();
            editText.setHint("");
            hideFacePanel();
        }
    }

    /**
     * 切换键盘和表情区的显示与隐藏
     */
    private void toggleFacesAndKeyboard() {
        // A null tag means the emoji panel is closed: hide the keyboard and post message 1 so
        // showFacePanel runs 100 ms later, while the edit keeps focus.
        if (faceIcon.getTag() == null) {
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            KeyboardUtil.hideKeyboard(activity);
            handler.sendEmptyMessageDelayed(1, 100);

            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
        } else {
            if (editText != null) {
                inputMethodManager.showSoftInput(editText, 0);
                hideFacePanel();
            }
        }
    }

    private void initWindow() {
        // The picture button's visibility is fixed here from showImageFoot.
        findViewById(R.id.tweet_detail_foot_image_layout).setVisibility(showImageFoot ? View.VISIBLE : View.GONE);
        picContainer = (LinearLayout) findViewById(R.id.addpic_layout);
        addPicLayout = new AddPicLayout(activity, new ArrayList<String>(), new ArrayList<String>());
        picContainer.addView(addPicLayout);
        addPicLayout.setPicCountCallBack(new AddPicLayout.PicCountCallBack() {
            @Override
            public void onCountChanged(int count) {
                // Badge on the picture button: 3 pictures show "3" and 0 hides it; imageCountView
                // is assigned later in initViews, so the null check drops any earlier count.
                if (imageCountView != null) {
                    imageCountView.setText(count + "");
                    if (count > 0) {
                        imageCountView.setVisibility(View.VISIBLE);
                    } else {
                        imageCountView.setVisibility(View.GONE);
                    }
                }
            }
        });

        // The dialog sits at the bottom at full screen width; a touch outside cancels it, which
        // goes through the overridden dismiss and so saves the draft.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ListUtil.getScreenWidth(activity);
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog's EditText use the soft keyboard, and
        // ALWAYS_VISIBLE opens the keyboard as the window gains focus.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        this.setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Each show starts with both panels closed, then restores the draft that dismiss
                // stored under the same two preference keys.
                hideImagePanel();
                hideFacePanel();
                Context context = activity;
                String text = PreferenceUtil.getString(context, "group_input_text", "");
                String image = PreferenceUtil.getString(context, "group_input_image", "");
                if (!TextUtils.isEmpty(text)) {
                    // parseFaces turns stored face text back into emoji spans; the cursor goes to
                    // the end.
                    SpannableString msp = EmojiManager.getInstance().parseFaces(activity, text);
                    editText.setText(msp);
                    editText.setSelection(msp.length());
                }
                if (!TextUtils.isEmpty(image)) {
                    // Only entries that exist as local files are kept, so "a.jpg,b.jpg" with only
                    // a.jpg on disk restores just a.jpg; if none survive, the pictures already in
                    // the layout stay.
                    String[] params = image.split(",");
                    List<String> images = new ArrayList<>();
                    for (String param : params) {
                        if (new File(param).exists()) {
                            images.add(param);
                        }
                    }
                    if (!ListUtil.isEmpty(images)) {
                        addPicLayout.removeAllPic();
                        addPics(images);
                    }
                }
            }
        });
    }

    /**
     * 初始化dialog中的视图，监听
     */
    private void initViews() {
        editLayout = (LinearLayout) findViewById(R.id.ll_edit_layout);
        scrollView = (ScrollView) findViewById(R.id.ll_root);

        faceIcon = (ImageView) findViewById(R.id.tweet_detail_foot_face);
        faceLayout = (LinearLayout) findViewById(R.id.tweet_detail_foot_face_layout);
        faceLayout.setOnClickListener(this);
        topView = findViewById(R.id.view_top);
        topView.setOnClickListener(this);

        imageIcon = (ImageView) findViewById(R.id.tweet_detail_foot_image);
        imageLayout = (FrameLayout) findViewById(R.id.tweet_detail_foot_image_layout);
        imageLayout.setOnClickListener(this);
        imageCountView = (TextView) findViewById(R.id.image_count);

        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        editText = (EditText) findViewById(R.id.tweet_detail_foot_editer);
        // A touch on the edit closes the picture panel and switches to keyboard mode; returning
        // false lets the EditText still handle the touch for focus and cursor.
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideImagePanel();
                prepareFaceToggle();
                return false;
            }
        });
        // Colours the send button: the empty-text colour when the edit is blank, pink2 otherwise.
        // Each callback reads the edit's current text, so the colour left after an edit is the one
        // afterTextChanged sets; commentButton is bound further down, and the watcher fires only
        // on later edits.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    commentButton.setTextColor(activity.getResources().getColor(R.color.topic_detail_reply));
                } else {
                    commentButton.setTextColor(activity.getResources().getColor(R.color.pink2));

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    commentButton.setTextColor(activity.getResources().getColor(R.color.topic_detail_reply));

                } else {
                    commentButton.setTextColor(activity.getResources().getColor(R.color.pink2));

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    commentButton.setTextColor(activity.getResources().getColor(R.color.topic_detail_reply));
                } else {
                    commentButton.setTextColor(activity.getResources().getColor(R.color.pink2));
                }
            }
        });
        // Back while the edit has focus hides the keyboard and dismisses, which saves the draft;
        // returning true consumes the key.
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //点击回退键
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    hideKeyboard(v);
                    dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });

        commentButton = (TextView) findViewById(R.id.tweet_detail_foot_pubcomment);
        commentButton.setOnClickListener(this);

        // faceView starts hidden; selections and deletions come back through onCorpusSelected and
        // onCorpusDeleted.
        faceView = (FaceRelativeLayout) findViewById(R.id.tweet_detail_foot_faces_layout);
        faceView.setOnCorpusSelectedListener(this);
        faceView.setVisibility(View.GONE);

        KeyboardUtil.adjustScrollView(scrollView, editLayout);
    }

    /**
     * Target id passed to onSubmit; an empty string means a reply to the topic itself, and
     * clearReplyTo and clearInput reset it to that.
     */
    private String replyTo = "";

    public void setReplyTo(String name, String targetId) {
        // If the views are not bound yet, the null editText throws before replyTo is assigned, and
        // the catch leaves the dialog unchanged.
        try {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();

            this.replyTo = targetId;
            editText.setHint("回复:" + name);
            // Switches to keyboard mode with the emoji panel closed.
            prepareFaceToggle();
        } catch (Exception e) {

        }
    }

    public void clearReplyTo() {
        // Unlike setReplyTo, an unbound dialog returns here before replyTo is cleared; the hint is
        // left as it is in every case.
        if (editText == null)
            return;
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();

        this.replyTo = "";
        prepareFaceToggle();
    }

    /**
     * setReplyTo with the arguments in (target id, name) order.
     */
    public void setReplyTarget(String targetId, String name) {
        setReplyTo(name, targetId);
    }

    /**
     * Replies to the given floor. The hint keeps its text because only the ids are known here.
     */
    public void replyTo(String targetId, String toUserId) {
        // clearReplyTo resets replyTo to empty, so the assignment must come after it; replyTo is
        // set even when clearReplyTo returned early.
        clearReplyTo();
        this.replyTo = targetId;
    }

    /**
     * The following all start a reply to the topic itself: no target, input focused.
     */
    public void clearReplyTarget() {
        clearReplyTo();
    }

    public void replyToTopic() {
        clearReplyTo();
    }

    public void focusInput() {
        clearReplyTo();
    }

    public void requestInputFocus() {
        clearReplyTo();
    }

    public void prepareInput() {
        clearReplyTo();
    }

    public void clearContent() {
        clearInput();
    }

    public void addImages(List<String> list) {
        addPics(list);
    }

    public void addPhotos(List<String> list) {
        addPics(list);
    }

    @Override
    public void hide() {
        // Overrides Dialog.hide without calling super, so the window stays on screen and only the
        // panels and keyboard collapse; hideKeyboard also clears the hint.
        if (editText != null) {
            hideFacePanel();
            hideKeyboard(editText);
            hideImagePanel();
        }
    }

    public void addPic(String string) {
        if (addPicLayout != null) {
            addPicLayout.addPic(string);
        }
    }

    public void addPics(List<String> list) {
        if (addPicLayout != null) {
            // The list is cast to ArrayList, so callers must pass one; any other List type throws
            // ClassCastException.
            addPicLayout.addPics((ArrayList<String>) list);
        }
    }


    /**
     * Created on the thread that constructs the dialog and bound to its Looper; the delayed
     * messages make a panel appear after the keyboard hide request.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_FACE:
                    showFacePanel();
                    break;
                case MSG_SHOW_IMAGE:
                    showImagePanel();
                    break;
            }
        }
    };

    @Override
    public void onCorpusSelected(EmojiCorpus corpus) {
        // Builds an emoji span from the corpus id and character and inserts it at the selection
        // start; any selected text is not replaced.
        SpannableString msp = EmojiManager.getInstance().createFaceSpan(activity, corpus.getId(), corpus.getCharacter());
        int start = editText.getSelectionStart();
        editText.getText().insert(start, msp);
    }

    @Override
    public void onCorpusDeleted() {
        // Backspace from the emoji panel: if the character before the cursor is ']' and a '['
        // comes before it, the whole bracketed token goes at once. With "hi[smile]" and the cursor
        // at 9, lastIndexOf("[", 8) is 2, so 2..9 is removed and "hi" remains. Otherwise one
        // character is removed, and at position 0 or with no cursor (-1) nothing changes.
        int selection = editText.getSelectionStart();
        String text = editText.getText().toString();
        if (selection > 0) {
            String text2 = text.substring(selection - 1, selection);
            if ("]".equals(text2)) {
                int start = text.lastIndexOf("[", selection - 1);
                if (start >= 0) {
                    editText.getText().delete(start, selection);
                    return;
                }
            }
            editText.getText().delete(selection - 1, selection);
        }
    }

    /**
     * URLs returned by a successful upload; kept after a send, so a later submit reuses them
     * instead of uploading again, and written as the image draft by dismiss. Emptied by clearInput
     * and before each new upload.
     */
    private ArrayList<String> selectedImages = new ArrayList<String>();

    public void clearInput() {
        // Collapses the panels and keyboard and empties the target, text and pictures; the saved
        // draft keys change only when dismiss runs next.
        hide();
        replyTo = "";
        editText.setText("");
        selectedImages.clear();
        addPicLayout.setPicPath(new ArrayList<String>());
    }


    private void submitReply() {
        if (listener != null) {
            // onPreSubmit fires first on every path, even when the upload later fails and
            // onSubmitFailed follows.
            listener.onPreSubmit();
        }
        // The text is captured now, so edits made while pictures upload do not change what is
        // sent.
        final String content = editText.getText().toString();
        // URLs from an earlier upload are joined with commas and sent with no new upload; [u1, u2]
        // gives "u1,u2".
        if (selectedImages.size() > 0) {
            String imageUrls = "";
            if (!ListUtil.isEmpty(selectedImages)) {
                for (int i = 0; i < selectedImages.size(); i++) {
                    if (i == 0) {
                        imageUrls += selectedImages.get(i);
                    } else {
                        imageUrls += "," + selectedImages.get(i);
                    }
                }
            }
            if (listener != null) {
                listener.onSubmit(replyTo, content, imageUrls);
            }
            canSubmit = true;
        } else {
            if (!ListUtil.isEmpty(addPicLayout.getPics())) {
                selectedImages.clear();
                ArrayList<String> uploads = new ArrayList<>();
                uploads.addAll(addPicLayout.getPics());
                if (!ListUtil.isEmpty(uploads)) {
                    // Both outcomes reset canSubmit and do the UI and listener work through
                    // runOnUiThread.
                    ImageUploader.getInstance(activity).uploadImages(uploads, new ImageUploader.UploadCallback2() {
                        @Override
                        public void onSuccess(final List<String> uploadeds) {
                            canSubmit = true;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Uploaded URLs are appended to the emptied selectedImages,
                                    // joined as above, and sent with the text captured earlier.
                                    selectedImages.addAll(uploadeds);
                                    String imageUrls = "";
                                    if (!ListUtil.isEmpty(selectedImages)) {
                                        for (int i = 0; i < selectedImages.size(); i++) {
                                            if (i == 0) {
                                                imageUrls += selectedImages.get(i);
                                            } else {
                                                imageUrls += "," + selectedImages.get(i);
                                            }
                                        }
                                    }
                                    if (listener != null) listener.onSubmit(replyTo, content, imageUrls);
                                }
                            });

                        }

                        @Override
                        public void onFailure(String error) {
                            // On failure the text and pictures stay in place, a statistics event
                            // is logged, and the listener gets onSubmitFailed instead of onSubmit.
                            canSubmit = true;
                            StatisticsUtil.onEvent(mContext, "image_upload_fail", "回贴");
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show(activity, "图片上传失败，请重试");
                                    if (listener != null) listener.onSubmitFailed();
                                }
                            });
                        }
                    }, null);
                } else {
                    if (listener != null) {
                        listener.onSubmit(replyTo, content, "");
                    }
                    canSubmit = true;
                }
            } else {
                // No pictures: send at once with an empty URL string.
                if (listener != null) {
                    listener.onSubmit(replyTo, content, "");
                }
                canSubmit = true;
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tweet_detail_foot_pubcomment) {//回复按钮
            // canSubmit blocks a second tap while a send is running; blank text is refused even
            // when pictures are attached.
            if (canSubmit) {
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    ToastUtil.show(view.getContext(), "请输入评论内容");
                    return;
                }
                // Cleared before submitReply, which sets it back on every path, either at once or
                // from an upload callback.
                canSubmit = false;
                hideImagePanel();
                submitReply();
                commentButton.setTextColor(activity.getResources().getColor(R.color.topic_detail_reply));
            } else {
                ToastUtil.show(activity, "发送中...");
            }
        } else if (id == R.id.tweet_detail_foot_face_layout) {//表情布局
            hideImagePanel();
            toggleFacesAndKeyboard();
        } else if (id == R.id.tweet_detail_foot_image_layout) {//图片布局
            // Picture panel closed: deselect the face icon, hide the keyboard and post
            // MSG_SHOW_IMAGE for 100 ms later; showImagePanel then hides the emoji view. Panel
            // open: bring back the keyboard and close the panel.
            if (!imageIcon.isSelected()) {
                faceIcon.setSelected(false);
                inputMethodManager.hideSoftInputFromWindow(imageIcon.getWindowToken(), 0);
                //显示添加图片布局
                KeyboardUtil.hideKeyboard(activity);
                handler.sendEmptyMessageDelayed(MSG_SHOW_IMAGE, 100);
            } else {
                inputMethodManager.showSoftInput(editText, 0);
                hideImagePanel();
            }
        } else if (id == R.id.view_top) {
            // A tap on the blank top area collapses and dismisses, which saves the draft.
            hide();
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Closes the keyboard for whichever TextView has focus, then stores the current text and
        // the uploaded URLs, comma-joined, as the draft read back in onShow; an empty list writes
        // "" so no old images come back.
        View focus = getCurrentFocus();
        if (focus instanceof TextView) {
            InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        if (editText != null && editText.getText() != null) {
            PreferenceUtil.putString(activity, "group_input_text", editText.getText().toString());
        }

        if (!ListUtil.isEmpty(selectedImages)) {
            String os = "";
            for (int i = 0; i < selectedImages.size(); i++) {
                if (i == 0) {
                    os += selectedImages.get(i);
                } else {
                    os += "," + selectedImages.get(i);
                }
            }
            PreferenceUtil.putString(activity, "group_input_image", os);
        } else {
            PreferenceUtil.putString(activity, "group_input_image", "");
        }

        super.dismiss();
    }


    /**
     * Every method has a default, so implementers override only what they use; onPreSubmit and
     * onSubmit forward to onLoading and onSend, and overriding the first pair bypasses the second.
     */
    public interface ReplyListener {

        default void onPreSubmit() {
            onLoading();
        }

        default void onSubmit(String replyTo, String content, String imageUrls) {
            onSend(replyTo, content, imageUrls);
        }

        /**
         * The pictures failed to upload after onPreSubmit, so no onSubmit follows.
         */
        default void onSubmitFailed() {
        }

        /**
         * onPreSubmit under the name some screens implement.
         */
        default void onLoading() {
        }

        /**
         * onSubmit under the name some screens implement.
         */
        default void onSend(String replyTo, String content, String imageUrls) {
        }
    }

    /**
     * Contract for the adapting constructor; if onSendFailed is left out, an upload failure
     * reaches only the toast.
     */
    public interface ReplyDialogListener {

        void onSending();

        void onSend(String replyId, String content, String imgs);

        default void onSendFailed() {
        }
    }

    /**
     * Contract for the path-list constructor: content comes before the reply id, paths are the
     * split URL string, and there is no failure callback.
     */
    public interface OnSendClickListener {

        void onClick(String content, String replyId, List<String> paths);
    }
}
