/*
 * Screen where a user writes an advisory question in three text fields, may attach pictures, and
 * posts it to a doctor-advice API. The send button checks login and that no field is blank. It
 * then either submits directly when doctorId is empty, or first requests the adviceshow endpoint
 * when it is not. Submission runs checkAndSubmit to compose questionContent and show progress,
 * then uploadPics to split attached pictures into already-remote URLs and local files to upload,
 * then submitQuestion to post the joined URLs and text. The face and picture panels are switched
 * through the faceButton tag and delayed handler messages, and leaving asks for confirmation once
 * the edited flag is set.
 */
package cn.velrenex.ui.activity.abandoned;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.velrenex.R;
import cn.velrenex.dao.AdvisoryInfoBean;
import cn.velrenex.dao.chat.ChatDetailList;
import cn.velrenex.feed.UserAccountFeed;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.util.AppConfig;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.commonhyb.util.ImageUploader;
import cn.velrenex.util.LoginChecker;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.http.HttpRequest;
import cn.velrenex.chat.widget.hybemoji.FaceRelativeLayout;
import cn.velrenex.view.dialog.AdvisoryDialog;
import cn.velrenex.common.ui.view.dialog.ConfirmDialog;
import cn.velrenex.view.dialog.ListDialog;
import cn.velrenex.view.linearlayout.AddPicLayout;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class AdvisoryDoctorActivity extends BaseTSwipActivity {
    /**
     * Static reference assigned in initActivity, so getInstance returns null until an instance has
     * been initialised and afterwards the one set most recently.
     */
    private static AdvisoryDoctorActivity sInstance;

    public static AdvisoryDoctorActivity getInstance() {
        return sInstance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.advisory_doctor_layout;
    }

    @Override
    protected void initActivity() {
        // activity is the context used below for toasts, preferences and HTTP requests.
        activity = this;
        sInstance = this;
        doInitViews();
        doInitData();
    }

    @Override
    protected void onInitExtras(Bundle extras) {

    }

    @Override
    protected void onEventReceived(HaoEvent event) {

    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected View getToolbarView() {
        return null;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getTransitionMode() {
        return null;
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    @Override
    protected boolean isLightStatusBar() {
        return false;
    }

    public static final String ADD_ADVISORY_FLAG_KEY = "add_advisory_flag";
    /**
     * SOURCE_NONE is the source value passed to AdviceDialog in showAdvisoryDialog.
     */
    public static final int SOURCE_NONE = 0;
    public static final int SOURCE_FIRST = 1;
    public static final int SOURCE_SECOND = 2;
    public static final String DOCTOR_ID_KEY = "doctor_id";
    public static final String DOCTOR_NAME_KEY = "doctor_name";
    public static final String DOCTOR_HOSPITAL_KEY = "doctor_hospital";
    public static final String QUESTION_ID_KEY = "question_id";
    public static final String QUESTION_FROM_KEY = "question_from";

    /**
     * Message codes posted to handler 100 ms after the soft keyboard is asked to hide, so the
     * handler acts after that request.
     */
    public static final int MSG_SHOW_KEYBOARD = 20;
    public static final int MSG_SHOW_PIC_PICKER = 21;
    public static final String QUICK_QUESTION_KEY = "quick_question";
    ChatDetailList chatDetailList;

    private InputMethodManager inputMethodManager;
    private ImageView picButton;
    private ImageView faceButton;
    private LinearLayout inputLayout;
    private LinearLayout speakLayout;
    private LinearLayout iconLayout;
    private FaceRelativeLayout faceLayout;
    private LinearLayout picPanelLayout;
    private AddPicLayout addPicLayout;
    UserAccountFeed userAccountFeed;
    AdvisoryDialog advisoryDialog;
    ListDialog loadingDialog;
    ConfirmDialog backDialog;
    AdvisoryDoctorActivity activity;
    private EditText questionEdit;
    private EditText treatmentEdit;
    private EditText helpEdit;
    private RelativeLayout inputRootLayout;
    /**
     * An empty doctorId sends the question through checkAndSubmit and the "advice" endpoint; a
     * non-empty one goes through requestAdviceDetail and submitQuestion then uses "advicenew".
     */
    String doctorId = "";
    String questionFrom = "";
    String questionId = "";
    private int picMode;
    /**
     * Sent as parent_id by submitQuestion; requestAdviceDetail sends a literal "0" instead of this
     * field.
     */
    String parentId = "0";
    private int sendStatus;
    private String questionContent = "";

    private int pendingFlag;
    /**
     * Set by any click except the left_btn_layout view; confirmExit finishes at once while it is
     * false and asks first once it is true.
     */
    boolean edited = false;

    @SuppressLint("ClickableViewAccessibility")
    private void doInitViews() {
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new AdviceHandler(this);

    private void doInitData() {
    }

    /**
     * URLs of pictures already on the server, rebuilt by uploadPics on each submission and joined
     * with commas by submitQuestion.
     */
    ArrayList<String> uploadedUrls = new ArrayList<>();

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // This runs before the switch, so every click other than left_btn_layout counts as an
        // edit, including left_btn itself.
        if (v.getId() != R.id.left_btn_layout) {
            edited = true;
        }
        switch (v.getId()) {
            case R.id.left_btn_layout:
            case R.id.left_btn:
                confirmExit();
                break;
            case R.id.right_btn2:
                if (!LoginChecker.isLoggedIn((Context) this)) {
                    ToastUtil.show(activity, getResources().getString(R.string.please_login));
                } else {
                    // Only plain spaces are stripped, so a field of "   " counts as empty while
                    // one holding just a newline does not.
                    if (TextUtils.isEmpty(questionEdit.getText().toString().replace(" ", ""))
                            || TextUtils.isEmpty(treatmentEdit.getText().toString().replace(" ", "")) || TextUtils.isEmpty(helpEdit.getText().toString().replace(" ", ""))) {
                        ToastUtil.show(activity, "请完善提问内容");
                    } else {
                        // Without a doctor the question is composed and sent at once; with one the
                        // adviceshow request goes first and AdviceDetailCallback handles what
                        // follows.
                        if (TextUtils.isEmpty(doctorId)) {
                            checkAndSubmit();
                        } else {
                            requestAdviceDetail();
                        }
                    }
                }
                break;
            case R.id.bottom_add_input_picbtn_layout:
                // The keyboard is hidden first and the picker message is posted 100 ms later, and
                // nothing happens while the button is already selected.
                if (!picButton.isSelected()) {
                    inputMethodManager.hideSoftInputFromWindow(picButton.getWindowToken(), 0);
                    handler.sendEmptyMessageDelayed(MSG_SHOW_PIC_PICKER, 100);
                }
                break;
            case R.id.bottom_add_input_iconbtn_layout:
                hidePicPanel();
                showEmojiPanel();
                break;
            case R.id.bottom_add_input_speakbtn_layout: {


                // The picture panel is closed before voice input so it does not stay open
                // underneath.
                hidePicPanel();
                startVoiceInput();
                break;
            }
        }
    }

    /**
     * The question section always comes first with its label and a newline; the treatment and help
     * sections are appended with their labels only when their raw text is non-empty. For example,
     * question "a", empty treatment and help "b" give the question line followed by the help line.
     * This is also reached from onResume, where the blank checks in onClick have not run.
     */
    public void checkAndSubmit() {
        questionContent = "病情描述：" + questionEdit.getText().toString() + "\n";
        if (!TextUtils.isEmpty(treatmentEdit.getText().toString())) {
            questionContent += "既往治疗及结果：" + treatmentEdit.getText().toString() + "\n";
        }
        if (!TextUtils.isEmpty(helpEdit.getText().toString())) {
            questionContent += "希望得到的帮助：" + helpEdit.getText().toString();
        }
        if (TextUtils.isEmpty(questionContent)) {
            ToastUtil.show(activity, "请完善提问内容");
        } else {
            // An open advisory dialog is closed before the progress indicator appears, so the two
            // do not show together.
            if (advisoryDialog != null && advisoryDialog.isShowing()) {
                advisoryDialog.dismiss();
            }
            showProgress();
            // uploadPics either starts an upload or calls submitQuestion directly, so the progress
            // shown above is still on when submitQuestion runs.
            uploadPics();
        }
    }

    /**
     * name is passed twice, together with the current questionId, an empty string and SOURCE_NONE;
     * the dialog is kept in advisoryDialog so checkAndSubmit and onResume can dismiss it.
     */
    void showAdvisoryDialog(String name) {
        advisoryDialog = new AdviceDialog(this, activity, name, questionId, "", SOURCE_NONE, name);
        advisoryDialog.show();
    }

    /**
     * Shows progress and posts the access token, doctor_id and a parent_id of "0" to adviceshow,
     * and the AdvisoryInfoBean result goes to AdviceDetailCallback.
     */
    private void requestAdviceDetail() {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", UserPrefs.getString(activity, "user_accesstoken", ""));
        // A null doctorId is replaced with "" here and kept in the field, so the parameter is
        // always a string.
        if (doctorId == null) {
            doctorId = "";
        }
        params.put("doctor_id", doctorId);
        params.put("parent_id", "0");
        HttpRequest.request(AdvisoryInfoBean.class, activity,
                HttpRequest.buildUrl("api/v1/doctor/adviceshow"),
                params, new AdviceDetailCallback(this));
    }

    /**
     * When the network is unavailable it only shows a toast and never shows progress. Otherwise it
     * posts the access token to getuseraccount and parses the reply as UserAccountFeed.
     */
    void loadUserAccount() {
        if (!CommonUtils.isNetAvailable(this)) {
            ToastUtil.show(this, getResources().getString(R.string.no_net_connet));
        } else {
            showProgress();
            HashMap<String, String> params = new HashMap<>();
            params.put("accesstoken", UserPrefs.getString(activity, "user_accesstoken", ""));
            HttpRequest.request(UserAccountFeed.class, activity,
                    HttpRequest.buildUrl("api/v1/doctor/getuseraccount"),
                    params, new UserAccountCallback(this));
        }
    }

    private void startVoiceInput() {
    }

    private void showEmojiPanel() {
        // toggleKeyboard reads the tag: null (panel closed) hides the keyboard and opens the face
        // panel; non-null (panel open) shows the keyboard and closes the panel.
        toggleKeyboard();
    }

    /**
     * A non-null tag marks the face panel as open for toggleKeyboard; hideFacePanel sets it back
     * to null.
     */
    final void showFacePanel() {
        faceButton.setTag(1);
        faceLayout.setVisibility(View.VISIBLE);
    }

    private void hideFacePanel() {
        faceButton.setTag(null);
        faceLayout.setVisibility(View.GONE);
    }

    /**
     * Opening the picture panel swaps the button to its selected icon and closes the face panel if
     * it is visible, so at most one of the two stays open.
     */
    final void showPicPanel() {
        picPanelLayout.setVisibility(View.VISIBLE);
        picButton.setImageResource(R.drawable.sendimage_icon_select);
        if (faceLayout.getVisibility() == View.VISIBLE) {
            hideFacePanel();
        }
    }

    private void hidePicPanel() {
        picButton.setImageResource(R.drawable.sendimage_icon_normal);
        picPanelLayout.setVisibility(View.GONE);
    }

    private void toggleKeyboard() {
        if (faceButton.getTag() == null) {
            inputMethodManager.hideSoftInputFromWindow(questionEdit.getWindowToken(), 0);
            // The keyboard is hidden first and the handler receives MSG_SHOW_KEYBOARD 100 ms
            // later.
            handler.sendEmptyMessageDelayed(MSG_SHOW_KEYBOARD, 100);
        } else {
            inputMethodManager.showSoftInput(questionEdit, 0);
            hideFacePanel();
        }
    }

    final void submitQuestion() {

        // When offline, the progress left open by checkAndSubmit is dismissed here before the
        // toast, and no request is made.
        if (!CommonUtils.isNetAvailable(activity)) {
            dismissProgress();
            ToastUtil.show(activity, getResources().getString(R.string.no_net_connet));
        } else {
            String pics = "";
            // The URLs are joined with commas and no trailing separator: ["u1","u2","u3"] gives
            // "u1,u2,u3", and an empty list leaves qa_imgs as "".
            if (!CommonUtils.isEmpty(uploadedUrls)) {
                int index = 0;
                for (String pic : uploadedUrls) {
                    if (index == 0) {
                        pics += pic;
                    } else {
                        pics += ("," + pic);
                    }
                    index++;
                }
            }

            HashMap<String, String> params = new HashMap<>();
            params.put("uid", UserPrefs.getString(activity, "user_id", ""));
            params.put("accesstoken", UserPrefs.getString(activity, "user_accesstoken", ""));
            params.put("qa_imgs", pics);
            params.put("doctor_id", doctorId);

            params.put("qa_info", questionContent);
            params.put("parent_id", parentId);
            params.put("flag", "0");
            String url;
            // The endpoint is chosen by doctorId in the same way as the branch in onClick; the
            // reply is parsed as ChatDetailList and handed to SubmitAdviceCallback.
            if (TextUtils.isEmpty(doctorId)) {
                url = "api/v1/doctor/advice";
            } else {
                url = "api/v1/doctor/advicenew";
            }

            HttpRequest.request(ChatDetailList.class, activity,
                    HttpRequest.buildUrl(url),
                    params, new SubmitAdviceCallback(this));
        }

    }

    /**
     * Each attached picture is sorted by whether getUrlPics already contains it. With pics [p1,
     * u1] and urlPics [u1], u1 goes to uploadedUrls and p1 to pendingPics. Only pendingPics is
     * given to ImageUploader; when it is empty, or when no pictures are attached at all,
     * submitQuestion runs immediately.
     */
    private void uploadPics() {
        if (!CommonUtils.isEmpty(addPicLayout.getPics())) {
            // Clearing first keeps URLs from an earlier attempt from being sent again on a
            // resubmission.
            uploadedUrls.clear();
            ArrayList<String> pendingPics = new ArrayList<>();
            if (!CommonUtils.isEmpty(addPicLayout.getUrlPics())) {
                for (String pic : addPicLayout.getPics()) {
                    if (!addPicLayout.getUrlPics().contains(pic)) {
                        pendingPics.add(pic);
                    } else {
                        uploadedUrls.add(pic);
                    }
                }
            } else {
                pendingPics.addAll(addPicLayout.getPics());
            }
            if (!CommonUtils.isEmpty(pendingPics)) {
                ImageUploader.getInstance(activity).upload(pendingPics,
                        new UploadCallback(activity));
            } else {
                submitQuestion();
            }
        } else {
            uploadedUrls.clear();
            submitQuestion();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 carries the chosen paths in the intent. Request 2
        // returns no data and reads the photo file kept by AddPicLayout.
        if (resultCode == RESULT_OK) {
            // The request 0 case is only reached when an intent came back, and the request 2 photo
            // branch only when none did.
            if (data != null) {
                switch (requestCode) {
                    case 0:
                        ArrayList<String> selectlist = data
                                .getStringArrayListExtra("select_pic_path");
                        addPicLayout.addPics(selectlist);
                        break;
                }
            } else try {
                // AddPicLayout.takePhotoFile is a static field, and any exception while adding the
                // photo is ignored, leaving the picture list as it was.
                if (requestCode == 2 && AddPicLayout.takePhotoFile != null) {
                    addPicLayout.addPic(AddPicLayout.takePhotoFile.getAbsolutePath());
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking; onResume and onPause report the same activity as a pair.
        MobclickAgent.onResume(this);
        // needResubmit is a global flag; it is cleared before checkAndSubmit so the next resume
        // does not submit again.
        if (AppConfig.needResubmit) {
            if (advisoryDialog.isShowing()) {
                advisoryDialog.dismiss();
            }
            AppConfig.needResubmit = false;
            checkAndSubmit();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * While nothing is edited the screen closes at once; otherwise a BackConfirmDialog asks before
     * leaving.
     */
    private void confirmExit() {
        if (!edited) {
            finish();
        } else {
            backDialog = new BackConfirmDialog(this, activity);
            backDialog.setMessage("确定返回吗？");
            backDialog.setConfirmText("确定");
            backDialog.setCancelText("取消");
            backDialog.show();
        }
    }

    /**
     * ***监听Android系统的返回键****
     */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the system does not close the activity before
        // confirmExit decides.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // HttpRequest.cancel is called with this activity as both arguments on every stop.
        HttpRequest.cancel(this, this);
    }
}
