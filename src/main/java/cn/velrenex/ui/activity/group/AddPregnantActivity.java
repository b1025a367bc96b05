/*
 * Lets the user write and publish a post of type pregnant or born to a group. Arguments choose the
 * group, falling back to one picked from the user's stage. initViews prepares the form and
 * restores a saved draft, and onViewClick routes every button, type toggle and date row.
 * Publishing goes through checkAndSubmit, which validates the form and guards with isPosting, and
 * then submitPost, which sends the request and, on success, clears the draft and sends the user
 * onward. Images come from onActivityResult or an initial group image; they are uploaded and reach
 * the content field through uploadHandler. Title and content are saved as a draft on pause unless
 * isDraftSkipped is set.
 */
package cn.velrenex.ui.activity.group;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.chat.widget.hybemoji.EmojiCorpus;
import cn.velrenex.chat.widget.hybemoji.EmojiManager;
import cn.velrenex.chat.widget.hybemoji.FaceRelativeLayout;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.ui.activity.base.BaseTitleActivity;
import cn.velrenex.common.ui.view.dialog.ConfirmDialog;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.ContentParser;
import cn.velrenex.common.util.KeyboardUtil;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.common.util.PreferenceUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.commonhyb.util.AppConstants;
import cn.velrenex.commonhyb.util.ImageUploader;
import cn.velrenex.haopicker.utils.PhotoPickerIntent;
import cn.velrenex.commonhyb.widget.wheelpicker.PickerFactory;
import cn.velrenex.dao.HospitalBean;
import cn.velrenex.feed.AddArticleFeed;
import cn.velrenex.ui.activity.home.HospitalSelectActivity;
import cn.velrenex.ui.activity.login.StateSelectionActivity;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.banner.GroupUtil;
import cn.velrenex.util.keyword.HybKeywordManager;
import cn.velrenex.view.dialog.ListDialog;
import cn.velrenex.view.layout.MyLineView;
import cn.velrenex.view.layout.SelectTagListView;
import cn.qqtheme.framework.picker.DatePicker;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddPregnantActivity extends BaseTitleActivity implements FaceRelativeLayout.OnCorpusSelectedListener {
    public static final String TAG = "AddPregnantActivity";
    /**
     * Request code for the photo picker started by switchInputPanel(1); onActivityResult uploads a
     * picked photo only when the result carries this code.
     */
    public static int REQUEST_PICK_PHOTO = 135;
    public static final String GROUP_ID_KEY = "group_id";
    public static final String ACT_ID_KEY = "act_id";
    /**
     * The what-value that upload callbacks give their message to uploadHandler; the handler
     * ignores any other value.
     */
    public static final int MSG_UPLOAD_IMAGE = 6;
    /**
     * Cap applied to recognized text inserted into the title in onActivityResult.
     */
    private static final int MAX_TITLE_LENGTH = 30;
    private static final int MAX_CONTENT_LENGTH = 150;
    @Bind(R.id.et_title)
    EditText et_title;
    @Bind(R.id.et_content)
    EditText et_content;
    @Bind(R.id.iv_pregnant)
    ImageView iv_pregnant;
    @Bind(R.id.iv_born)
    ImageView iv_born;
    @Bind(R.id.iv_addImg)
    ImageView iv_addImg;
    @Bind(R.id.iv_biaoqing)
    ImageView iv_biaoqing;
    @Bind(R.id.frl_biaoqing)
    FaceRelativeLayout frl_biaoqing;
    @Bind(R.id.stl_tag)
    SelectTagListView stl_tag;
    @Bind(R.id.mlv_hospital)
    MyLineView mlv_hospital; //医院
    @Bind(R.id.mlv_beiyun)
    MyLineView mlv_beiyun; //备孕
    @Bind(R.id.mlv_ovulate)
    MyLineView mlv_ovulate; //强阳
    @Bind(R.id.mlv_babyborn)
    MyLineView mlv_babyborn; //宝宝出生时间
    /**
     * Spacer shown together with mlv_hospital when the group needs a hospital.
     */
    @Bind(R.id.v_hospital_margin)
    View v_hospital_margin;
    /**
     * Last hospital delivered by onHospitalEvent. It stays null until one arrives, and
     * checkAndSubmit refuses to post in the fixed hospital group while it is null.
     */
    private HospitalBean hospital;
    /**
     * True while the content field, not the title, is being edited. Only then do the image and
     * emoji buttons act, and only then does recognized text go into the content.
     */
    private boolean isContentMode = false;

    @Bind(R.id.mlv_group)
    MyLineView mlv_group;
    /**
     * Group the post goes to. It can stay empty when no argument was given and the user stage is
     * not 3, 4 or 5. It also keys the saved tag draft.
     */
    private String groupId = "";
    private String actId = "";
    /**
     * Local image path passed in by the caller; when it is non-empty, initViews uploads it and
     * creates the group chooser.
     */
    private String groupBitmapPath;

    /**
     * Choices for groupDialog; the chosen position indexes this array both for the row text and
     * for the id lookup.
     */
    private String[] groupNames = new String[]{"备孕交流圈", "难孕难育圈", "好孕妈妈圈", "情感八卦圈","试管婴儿圈","医院圈"};
    private ListDialog groupDialog;
    /**
     * Created on the first successful post that needs it and reused afterwards.
     */
    private ConfirmDialog successDialog;
    private AddArticleFeed addArticleFeed;

    /**
     * Only its isKeyShow state is read, to tell switchInputPanel whether a panel was open.
     */
    @Bind(R.id.sl_main)
    HybKeywordManager sl_main;


    /**
     * initViews reads the groupId set here, so this must run first. Example: with no group id
     * extra, user stage 4 and a stored second phase matching the string tested below, groupId
     * becomes the id for the first group name. Stages 3 and 5 map to fixed group names, and any
     * other stage leaves groupId empty.
     */
    @Override
    protected void readArguments(Bundle extras) {
        groupId = extras.getString(GROUP_ID_KEY, "");
        if (TextUtils.isEmpty(groupId)) {
            int userState = UserPrefs2.getUserStage(mContext);
            switch (userState) {
                case 3:
                    groupId = GroupUtil.getQuanziId("试管婴儿圈");
                    break;
                case 4:
                    String phase_second = UserPrefs2.getStringPref(mContext, "user_phase_second", "");
                    if (TextUtils.equals(phase_second, "治疗备孕")) {
                        groupId = GroupUtil.getQuanziId("难孕治疗圈");
                    } else {
                        groupId = GroupUtil.getQuanziId("备孕交流圈");
                    }
                    break;
                case 5:
                    groupId = GroupUtil.getQuanziId("好孕妈妈圈");
                    break;
            }
        }
        // Missing extras fall back to empty strings, which later code tests with
        // TextUtils.isEmpty.
        actId = extras.getString(ACT_ID_KEY, "");
        groupBitmapPath = extras.getString("group_bitmap_path", "");
    }

    /**
     * Delivered on the main thread, so the row text can be set directly; the stored bean is what
     * checkAndSubmit and submitPost read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHospitalEvent(HospitalBean hospital) {
        this.hospital = hospital;
        mlv_hospital.setRightText(hospital.getHospital_name());
    }

    /**
     * inputMethodManager is fetched here because hideKeyboard and toggleSoftInput use it later
     * without a null check. groupId must already be final before the hospital row and the tag list
     * are set up.
     */
    @Override
    protected void initViews() {
        setTitleText("好孕报喜");
        setRightButtonText("发布");
        isContentMode = false;

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        setContentMode(false);
        // -1 hides the emoji panel without touching the keyboard.
        switchInputPanel(-1);

        // The hospital row is shown only for this one fixed group id, the same id that
        // checkAndSubmit and the group dialog test.
        if (TextUtils.equals(groupId, "57e0f0f273393b6587fcfaec")) {
            mlv_hospital.setVisibility(View.VISIBLE);
            v_hospital_margin.setVisibility(View.VISIBLE);
        } else {
            mlv_hospital.setVisibility(View.GONE);
        }
        // Prefills the start date row from a stored preference; an empty preference leaves the
        // row's own default text.
        String pref = UserPrefs2.getStringPref(mContext, "beiyun_date", "");
        if (!TextUtils.isEmpty(pref)) {
            mlv_beiyun.setRightText(pref);
        }
        // The touch handlers return false, so the field still takes focus and places the cursor
        // after the mode switch.
        et_title.setOnTouchListener((v, event) -> onTitleTouch(v, event));
        frl_biaoqing.setOnCorpusSelectedListener(this);
        frl_biaoqing.setVisibility(View.GONE);
        et_content.setOnTouchListener((v, event) -> onContentTouch(v, event));
        et_content.setOnKeyListener((v, keyCode, event) -> onContentKey(v, keyCode, event));

        // The tag list is initialised with the current group, and its add button opens the tag
        // screen for that group.
        stl_tag.init(groupId).setAddClickListener(v -> openTagSelect(v));
        // Starts the form with one preselected tag, given as JSON.
        stl_tag.setSelectJson("[{\"childs\":[],\"id\":\"58e6f58d0cf20c7c83f58bba\",\"img\":\"http://img.app.example/user/topic/shaihaoyun.png\",\"level\":3,\"name\":\"好孕经验\",\"select\":false,\"type\":\"\"}]");


        // A stored title and content replace the field text; the tags stay as set above.
        restoreDraft();

        // The keyboard opens on the title, which matches isContentMode being false.
        KeyboardUtil.showKeyboard(et_title);
        // Only a caller that passed an image path gets the upload and the group chooser. Otherwise
        // groupDialog stays null and taps on mlv_group do nothing.
        if (!TextUtils.isEmpty(groupBitmapPath)) {
            uploadGroupImage(groupBitmapPath);
            groupDialog = new ListDialog(mContext, "选择圈子", groupNames, true) {
                @Override
                public void onItemSelected(int position) {
                    mlv_group.setRightText(groupNames[position]);
                    groupId = GroupUtil.getQuanziId(groupNames[position]);
                    int hospitalVisibility = TextUtils.equals(groupId, "57e0f0f273393b6587fcfaec") ? View.VISIBLE : View.GONE;
                    mlv_hospital.setVisibility(hospitalVisibility);
                    v_hospital_margin.setVisibility(hospitalVisibility);
                    stl_tag.clear();
                }

                @Override
                public void onCancel() {
                    dismiss();
                }
            };

            // Orientation is locked to portrait only in this branch.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


        StatisticsUtil.track(mContext, "create_topic", "view", "", "", "", "pregnant");
    }

    /**
     * Set by checkAndSubmit before a request. It is cleared when there is no network, on a request
     * error or on a server failure, but not on success, so later taps on publish only show the
     * waiting toast.
     */
    private boolean isPosting = false;


    /**
     * Single click handler for every bound view, reached through the debounced listeners in the
     * view binder.
     */
    @OnClick({R.id.iv_addImg, R.id.iv_born, R.id.iv_pregnant, R.id.iv_biaoqing, R.id.mlv_group,
            R.id.right_btn2, R.id.left_btn, R.id.mlv_beiyun, R.id.mlv_ovulate, R.id.mlv_babyborn,
            R.id.mlv_hospital})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.right_btn2:
                checkAndSubmit();
                break;
            case R.id.left_btn:
                confirmExit();
                break;
            // The two type buttons act as a pair. Selecting one deselects the other, swaps the
            // content hint and shows the date rows that type needs: start and ovulation dates for
            // pregnant, birth date for born. Tapping the button that is already selected does
            // nothing, so the type can't be cleared once it is set.
            case R.id.iv_pregnant:
                if (!iv_pregnant.isSelected()) {
                    iv_pregnant.setSelected(true);
                    iv_born.setSelected(false);
                    et_content.setHint("和姐妹们分享我的备孕经验（记得添加官方报喜照哦~）");
                    mlv_beiyun.setVisibility(View.VISIBLE);
                    mlv_ovulate.setVisibility(View.VISIBLE);
                    mlv_babyborn.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_born:
                if (!iv_born.isSelected()) {
                    iv_born.setSelected(true);
                    iv_pregnant.setSelected(false);
                    et_content.setHint("和姐妹们分享我的保胎经验（记得添加宝宝萌照哦~）");
                    mlv_beiyun.setVisibility(View.GONE);
                    mlv_ovulate.setVisibility(View.GONE);
                    mlv_babyborn.setVisibility(View.VISIBLE);
                }
                break;
            // These buttons act only while the content is being edited. A button that is selected
            // closes its panel with 0; otherwise the image button asks for 1 (photo picker) and
            // the emoji button for 2 (emoji panel).
            case R.id.iv_addImg:
                if (isContentMode) {
                    switchInputPanel(iv_addImg.isSelected() ? 0 : 1);
                }
                break;
            case R.id.iv_biaoqing:
                if (isContentMode) {
                    switchInputPanel(iv_biaoqing.isSelected() ? 0 : 2);
                }
                break;

            case R.id.mlv_group:
                if (null != groupDialog) {
                    groupDialog.show();
                }
                break;
            // The activity learns the chosen hospital only through onHospitalEvent.
            case R.id.mlv_hospital:
                openActivity(HospitalSelectActivity.class);
                break;
            //备孕
            case R.id.mlv_beiyun:
                // Each date row opens a picker preset to its current text. It writes back
                // year-month-day only if the parsed time is not later than now. Example: picking a
                // day after today makes time exceed System.currentTimeMillis(), so a toast is
                // shown and the row keeps its old text.
                DatePicker datePicker = PickerFactory.createDatePicker(this, mlv_beiyun.getRightText());
                datePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        String date = year + "-" + month + "-" + day;
                        long time = AppUtil.parseDateFlexible(date);
                        if (time > System.currentTimeMillis()) {
                            showToast("选择时间不能为今天之后");
                            return;
                        }
                        mlv_beiyun.setRightText(date);
                    }
                });
                datePicker.show();
                break;
            case R.id.mlv_ovulate:
                DatePicker datePicker1 = PickerFactory.createDatePicker(this, mlv_ovulate.getRightText());
                datePicker1.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        String date = year + "-" + month + "-" + day;
                        long time = AppUtil.parseDateFlexible(date);
                        if (time > System.currentTimeMillis()) {
                            showToast("选择时间不能为今天之后");
                            return;
                        }
                        mlv_ovulate.setRightText(date);
                    }
                });
                datePicker1.show();
                break;
            case R.id.mlv_babyborn:
                DatePicker datePicker2 = PickerFactory.createDatePicker(this, mlv_babyborn.getRightText());
                datePicker2.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        String date = year + "-" + month + "-" + day;
                        long time = AppUtil.parseDateFlexible(date);
                        if (time > System.currentTimeMillis()) {
                            showToast("选择时间不能为今天之后");
                            return;
                        }
                        mlv_babyborn.setRightText(date);
                    }
                });
                datePicker2.show();
                break;
            default:
                break;
        }
    }

    /**
     * Reads the title and content written by saveDraft. The content is parsed back into spans with
     * its emoji codes replaced, and the cursor is put after the last character. Empty stored
     * values leave the fields untouched.
     */
    private void restoreDraft() {
        String content = PreferenceUtil.getString(mContext, "pregnant_content", "");
        String title = PreferenceUtil.getString(mContext, "pregnant_title", "");
        if (!TextUtils.isEmpty(title)) {
            et_title.setText(title);
        }

        if (!TextUtils.isEmpty(content)) {
            SpannableString spannableString = ContentParser.getInstance().parseContent(mContext, content);
            et_content.setText(EmojiManager.getInstance().replaceEmoji(mContext, spannableString));
            et_content.setSelection(spannableString.length());
        }
    }

    /**
     * Hands the current selection JSON and the group to the tag screen. It is started without a
     * request code, so nothing comes back through onActivityResult.
     */
    private void openTagSelect(View view) {
        Intent intent = new Intent(mContext, SelectTagGroupActivity.class);
        intent.putExtra(SelectTagGroupActivity.selectTagKey, stl_tag.getSelectJson());
        intent.putExtra(SelectTagGroupActivity.groupIdKey, groupId);
        startActivity(intent);
    }

    /**
     * Handles two kinds of result. Recognized text is handled whatever the request code; a photo
     * pick is handled only when requestCode is REQUEST_PICK_PHOTO. Non-OK or data-less results are
     * ignored.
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
        // Only the first recognition result is used, and only when it is longer than one
        // character; its final character is cut off.
        ArrayList<String> list = data.getStringArrayListExtra("results_recognition");
        if (ListUtil.isNotEmpty(list)) {
            if (list.get(0).length() > 1) {
                int length = list.get(0).length();
                String str = list.get(0).substring(0, length - 1);
                int selectionStart = et_title.getSelectionStart();
                Editable editable = et_title.getText();
                // In content mode the text is inserted at the cursor with no length cap.
                if (isContentMode) {
                    selectionStart = et_content.getSelectionStart();
                    et_content.getText().insert(selectionStart, str);
                    et_content.setSelection(selectionStart + str.length());
                } else {
                    // Title insertion is capped at MAX_TITLE_LENGTH. Example: a 28-character title
                    // plus a 5-character result exceeds 30, so only the first 2 characters are
                    // inserted and the toast is shown. A title already at 30 gets nothing.
                    if (editable.length() >= MAX_TITLE_LENGTH) {
                        showToast("标题做多为" + MAX_TITLE_LENGTH + "个字符");
                    } else if (editable.length() + str.length() > MAX_TITLE_LENGTH) {
                        String s = str.substring(0, MAX_TITLE_LENGTH - editable.length());
                        editable.insert(selectionStart, s);
                        et_title.setSelection(selectionStart + s.length());
                        showToast("标题做多为" + MAX_TITLE_LENGTH + "个字符");
                    } else {
                        editable.insert(selectionStart, str);
                        et_title.setSelection(selectionStart + str.length());
                    }

                }

            }
        }
        // Only the first selected photo is uploaded. The loading indicator stays until the handler
        // or the failure path dismisses it.
        if (requestCode == REQUEST_PICK_PHOTO) {
            final ArrayList<String> selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (ListUtil.isEmpty(selectedPhotos)) {
                return;
            }

            showLoading();
            String path = selectedPhotos.get(0);
            ImageUploader.getInstance(mContext).upload(path, new ImageUploader.UploadCallback() {
                @Override
                public void onSuccess(String url) {
                    Message msg = new Message();
                    msg.what = MSG_UPLOAD_IMAGE;
                    // Local path and URL travel as one comma-joined string, which the handler
                    // splits again.
                    msg.obj = selectedPhotos.get(0) + "," + url;
                    // The insert is handed to uploadHandler rather than done in the callback, so
                    // it runs on the handler's looper.
                    uploadHandler.sendMessage(msg);
                }

                @Override
                public void onFailure(String errorMsg) {
                    // Falls back to a generic toast when the uploader gives no message.
                    dismissLoading();
                    if (!TextUtils.isEmpty(errorMsg)) {
                        showToast(errorMsg);
                    } else {
                        showToast("图片上传失败!");
                    }

                    cn.velrenex.util.StatisticsUtil.trackEvent(mContext, "image_upload_fail", "发报喜贴");

                }
            }, new ImageUploader.UploadProgressCallback() {
                @Override
                public void onProgress(String s, int i, int i1, int i2, int i3) {

                }
            });
        }
    }


    /**
     * Created in a field initializer, so it binds to the looper of the thread that constructs the
     * activity, the main thread. Example: obj "a.jpg,u" splits into path "a.jpg" and URL "u"; both
     * are used to build the inline bitmap and to insert the image into the content field.
     */
    private Handler uploadHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_UPLOAD_IMAGE) {
                dismissLoading();
                String tag = (String) msg.obj;
                // A message without a comma only dismisses the loading indicator.
                if (!TextUtils.isEmpty(tag) && tag.contains(",")) {
                    Bitmap bitmapFlag = ContentParser.getInstance().getEmojiBitmap(mContext, tag.split(",")[0], tag.split(",")[1]);
                    ContentParser.getInstance().insertImage(mContext, tag.split(",")[0], tag.split(",")[1], et_content, bitmapFlag);
                }

            }

            return true;
        }
    });

    /**
     * Uploads the caller's image the same way as a picked photo, but shows no toast on failure.
     * Without a network it only shows a toast and returns, so nothing is inserted.
     */
    private void uploadGroupImage(String imagePath) {
        if (!AppUtil.isNetworkAvailable(mContext)) {
            showToast("请检查网络连接");
            return;
        }

        showLoading();

        ImageUploader.getInstance(mContext).upload(imagePath, new ImageUploader.UploadCallback() {
            @Override
            public void onSuccess(String url) {
                Message msg = new Message();
                msg.what = MSG_UPLOAD_IMAGE;
                msg.obj = imagePath + "," + url;
                uploadHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(String errorMsg) {
                dismissLoading();
                cn.velrenex.util.StatisticsUtil.trackEvent(mContext, "image_upload_fail", "发报喜贴草稿");
            }
        }, new ImageUploader.UploadProgressCallback() {
            @Override
            public void onProgress(String s, int i, int i1, int i2, int i3) {

            }
        });
    }

    /**
     * Builds and sends the publish request. It expects checkAndSubmit to have set isPosting and
     * shown loading; the no-network, error and failure paths clear both again.
     */
    private void submitPost() {
        if (!CommonUserUtil.INSTANCE.isLogin(this)) {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable((Context) this)) {
            isPosting = false;
            dismissLoading();
            showToast(getResources().getString(R.string.no_net_connet));
            return;
        }

        StatisticsUtil.track(mContext, "post_topic", "click", "", "", "", "pregnant");


        // Fields are read straight from the form at send time. Image URLs are pulled out of the
        // content text, and the optional fields are added only when they are non-empty.
        String url = ApiEndpoints.buildApiUrl("/topic/create", new String[0]);
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("title", et_title.getText().toString());
        params.put("content", et_content.getText().toString());
        params.put("t_type", "6");
        params.put("imgs", ContentParser.getInstance().extractImageUrls(et_content.getText().toString()));
        params.put("quanzi_id", groupId);
        if (!TextUtils.isEmpty(actId)) {
            params.put("act_id", actId);
        }
        params.put("tags_name", stl_tag.getSelectNameString());
        params.put("tags_id", stl_tag.getSelectIdString());

        // isShown is false if the row or any ancestor is hidden, so a hospital chosen before
        // switching to another group is not sent.
        if (mlv_hospital.isShown() && null != hospital) {
            params.put("hospital", hospital.getHospital_name());
            params.put("hospital_id", hospital.getHospital_id());
        }
        // Born is checked first, though the click handler never leaves both types selected.
        if (iv_born.isSelected()) {
            params.put("baoxi_type", "born");
        } else if (iv_pregnant.isSelected()) {
            params.put("baoxi_type", "pregnant");
        }
        if (!TextUtils.isEmpty(mlv_beiyun.getRightText())) {
            params.put("beiyun_date", mlv_beiyun.getRightText());
        }
        if (!TextUtils.isEmpty(mlv_babyborn.getRightText())) {
            params.put("baby_born_date", mlv_babyborn.getRightText());
        }

        if (!TextUtils.isEmpty(mlv_ovulate.getRightText())) {
            params.put("masculine_date", mlv_ovulate.getRightText());
        }

        params.put("v", "2");
        // The request is tagged with TAG and times out after 30000 ms; onStop cancels requests by
        // the same tag.
        RequestManager.postRequest(AddArticleFeed.class, mActivity, url, params, TAG, 30000, new ResponseCallback() {
            @Override
            public void onError(VolleyError volleyError) {
                isPosting = false;
                dismissLoading();
                showToast(mContext.getResources().getString(R.string.post_fail));
            }

            @Override
            public <T extends BaseFeed> void onSuccess(T model) {
                addArticleFeed = (AddArticleFeed) model;
                // Both refresh flags are set to 1 for other code to read.
                AppConstants.topicRefreshFlag = 1;
                AppConstants.groupRefreshFlag = 1;

                if (!TextUtils.isEmpty(addArticleFeed.msg)) {
                    showToast(addArticleFeed.msg);
                } else {
                    showToast("发帖成功");
                }

                // Set before the draft keys are cleared, so onPause does not write the posted text
                // back as a draft.
                isDraftSkipped = true;

                PreferenceUtil.putString(mContext, "pregnant_content", "");
                PreferenceUtil.putString(mContext, "pregnant_title", "");
                PreferenceUtil.putString(mContext, "pregnant_tags" + groupId, "");
                // The next step depends on sourcePage and then on the user stage. The activity_h5
                // source posts a reload event and closes, the szm_pregnant source opens
                // PregnantReportActivity, users not in stage 5 are offered a stage change, and
                // stage 5 users just close.
                if ("activity_h5".equals(sourcePage)) {
                    EventBus.getDefault().post(new HaoEvent("reload_h5"));
                    runOnDismiss(()->{
                        finish();
                    });

                } else if ("szm_pregnant".equals(sourcePage)) {
                    runOnDismiss(new BaseAppCompatActivity.ActionCallback() {
                        @Override
                        public void onDissmiss() {
                            Intent intent = new Intent(mContext, PregnantReportActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });


                } else if (UserPrefs2.getUserStage(mContext) != 5) {
                    // The dialog is built once. Both buttons dismiss it and finish; the confirm
                    // button first opens StateSelectionActivity, flagged as a stage change coming
                    // from this screen.
                    if (successDialog == null) {
                        successDialog = new ConfirmDialog(mContext) {
                            @Override
                            public void onConfirm() {
                                successDialog.dismiss();
                                runOnDismiss(new BaseAppCompatActivity.ActionCallback() {
                                    @Override
                                    public void onDissmiss() {
                                        Intent intent = new Intent();
                                        intent.setClass(dialogContext, StateSelectionActivity.class);
                                        intent.putExtra("state_selection_change", true);
                                        intent.putExtra(StateSelectionActivity.EXTRA_FROM, "add_pregnant");
                                        startActivity(intent);
                                        finish();

                                    }
                                });

                            }

                            @Override
                            public void onCancel() {
                                successDialog.dismiss();
                                runOnDismiss(new BaseAppCompatActivity.ActionCallback() {
                                    @Override
                                    public void onDissmiss() {
                                        finish();

                                    }
                                });

                            }
                        };

                        successDialog.setMessage("恭喜成功好孕，快去切换为已孕阶段吧~");
                        successDialog.setNegativeText("暂不修改");
                        successDialog.setPositiveText("去修改");
                    }
                    successDialog.show();

                } else {
                    runOnDismiss(()->{
                        finish();
                    });
                }
            }

            @Override
            public <T extends BaseFeed> void onFailure(T baseFeed) {
                isPosting = false;
                // The feed may be null here, so it is checked before its message is read.
                addArticleFeed = (AddArticleFeed) baseFeed;
                dismissLoading();
                if (addArticleFeed != null && !TextUtils.isEmpty(addArticleFeed.msg)) {
                    showToast(addArticleFeed.msg);
                } else {
                    showToast("发帖失败");
                }
            }
        });


    }


    @Override
    protected boolean shouldShowTitleBar() {
        return true;
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_pregnant;
    }

    @Override
    protected void onEventComming(HaoEvent event) {

    }

    /**
     * Stores the mode and shows the enabled icons for content editing or the disabled icons for
     * the title.
     */
    private void setContentMode(boolean isContentMode) {
        this.isContentMode = isContentMode;

        if (isContentMode) {
            iv_addImg.setImageResource(R.drawable.icon_tupian);
            iv_biaoqing.setImageResource(R.drawable.icon_biaoqing);
        } else {
            iv_addImg.setImageResource(R.drawable.icon_tupian_dis);
            iv_biaoqing.setImageResource(R.drawable.icon_biaoqing_dis);
        }
    }

    private InputMethodManager inputMethodManager;

    /**
     * Returns whether the emoji panel or sl_main's key panel was showing before the call. It
     * always hides the emoji panel first, and any non-negative argument also hides the keyboard.
     * Then 0 shows nothing, 1 starts a single-photo picker with the camera, and 2 shows the emoji
     * panel; -1 leaves the keyboard alone.
     */
    private boolean switchInputPanel(int switchSoftInput) {
        boolean isShow = false;
        if (frl_biaoqing.isShown() || sl_main.isKeyShow()) {
            isShow = true;
        }

        iv_biaoqing.setSelected(false);
        frl_biaoqing.setVisibility(View.GONE);

        if (switchSoftInput >= 0) {
            toggleSoftInput(false);
        }

        switch (switchSoftInput) {
            case 0:
                // 不显示任何面板
                break;
            case 1:
                // 图片选择面板
                PhotoPickerIntent photoPickerIntent = new PhotoPickerIntent(mContext);
                photoPickerIntent.setPhotoCount(1);
                photoPickerIntent.setShowCamera(true);
                startActivityForResult(photoPickerIntent, REQUEST_PICK_PHOTO);
                break;
            case 2:
                // 表情面板
                iv_biaoqing.setSelected(true);
                frl_biaoqing.setVisibility(View.VISIBLE);
                break;
        }
        return isShow;
    }


    /**
     * Checks run in a fixed order and stop at the first failure with a toast: title, content, tag,
     * hospital for the fixed hospital group, login, group choice when that row is visible, type,
     * and then the dates the type needs. The placeholder text counts as no date.
     */
    private void checkAndSubmit() {

        if (TextUtils.isEmpty(et_title.getText().toString())) {
            showToast("标题不能为空");
            return;
        }

        if (TextUtils.isEmpty(et_content.getText().toString())) {
            showToast("内容不能为空");
            return;
        }

        if (TextUtils.isEmpty(stl_tag.getSelectNameString())) {
            showToast("必须选择标签");
            return;
        }

        if (TextUtils.equals(groupId, "57e0f0f273393b6587fcfaec")) {
            if (null == hospital) {
                showToast("在医院圈发帖必须选择医院哦~");
                return;
            }
        }
        if (!CommonUserUtil.INSTANCE.isLogin(this)) {
            showToast(getResources().getString(R.string.please_login));
            return;
        }

        if (mlv_group.getVisibility() == View.VISIBLE && TextUtils.isEmpty(mlv_group.getRightText())) {
            showToast("请选择圈子");
            return;
        }
        if (iv_pregnant.isSelected() == false && iv_born.isSelected() == false) {
            showToast("请选择报喜类型");
            return;
        }
        if (iv_pregnant.isSelected()) {
            if (TextUtils.isEmpty(mlv_beiyun.getRightText()) || "请选择".equals(mlv_beiyun.getRightText())) {
                showToast("请填写备孕开始时间");
                return;
            }
            if (TextUtils.isEmpty(mlv_ovulate.getRightText()) || "请选择".equals(mlv_ovulate.getRightText())) {
                showToast("请填写强阳时间");
                return;
            }
        }

        if (iv_born.isSelected()) {
            if (TextUtils.isEmpty(mlv_babyborn.getRightText()) || "请选择".equals(mlv_babyborn.getRightText())) {
                showToast("请填写宝宝出生时间");
                return;
            }
        }
        // A tap during a running request only shows a wait toast and the loading indicator.
        if (isPosting) {
            showToast("帖子发送中，请稍后~");
            showLoading();
            return;
        }
        isPosting = true;
        showLoading();
        submitPost();
    }


    /**
     * Back on the content field leaves content mode and hides the keyboard and the panel. The key
     * counts as handled only if a panel was open; otherwise the back event continues its normal
     * dispatch.
     */
    private boolean onContentKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setContentMode(false);
            hideKeyboard(v);
            return switchInputPanel(-1);
        } else {
            return false;
        }
    }


    /**
     * Touching a field switches the mode and closes the emoji panel; returning false lets the
     * field handle the touch itself.
     */
    private boolean onTitleTouch(View v, MotionEvent event) {
        setContentMode(false);
        switchInputPanel(-1);
        return false;
    }

    private boolean onContentTouch(View v, MotionEvent event) {
        setContentMode(true);
        switchInputPanel(-1);
        return false;
    }


    /**
     * The content field loses focus after hiding, whichever view v is.
     */
    private void hideKeyboard(View v) {
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        et_content.clearFocus();
    }

    /**
     * The flag picks show or hide; both act on the content field's window.
     */
    private void toggleSoftInput(boolean isTrue) {
        if (isTrue) {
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
     * Every pause saves the form as a draft unless posting succeeded or the user chose not to
     * save.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!isDraftSkipped) {
            saveDraft();
        }
        MobclickAgent.onPause(this);
    }


    // 表情选择回调
    @Override
    public void onCorpusSelected(EmojiCorpus emoji) {
        SpannableString spannableString = EmojiManager.getInstance().createSpannable(this, emoji.getName(), emoji.getPath());
        int selectionStart = et_content.getSelectionStart();
        et_content.getText().insert(selectionStart, spannableString);
    }

    // 表情删除回调
    @Override
    public void onCorpusDeleted() {
        int selectionStart = et_content.getSelectionStart();// 获取光标的位置
        String etstring = et_content.getText().toString();
        if (selectionStart > 0) {
            String body = etstring.substring(selectionStart - 1, selectionStart);
            if ("]".equals(body) && etstring.lastIndexOf("[", selectionStart - 1) >= 0) {
                int start = etstring.lastIndexOf("[", selectionStart - 1);
                et_content.getText().delete(start, selectionStart);
            } else {
                et_content.getText().delete(selectionStart - 1, selectionStart);
            }
        }
    }


    /**
     * Rebuilt by every confirmExit call that gets past the empty check.
     */
    ConfirmDialog draftDialog;

    /**
     * A form with no title, no content and no tags closes at once. Otherwise the dialog either
     * saves the draft and closes, or sets isDraftSkipped, clears the stored draft for this group
     * and closes.
     */
    private void confirmExit() {
        if (TextUtils.isEmpty(et_title.getText().toString())
                && TextUtils.isEmpty(et_content.getText().toString())
                && TextUtils.isEmpty(stl_tag.getSelectNameString())) {
            finish();
            return;
        }
        draftDialog = new ConfirmDialog(mContext) {

            @Override
            public void onConfirm() {
                if (draftDialog == null) {
                    return;
                }
                saveDraft();
                draftDialog.dismiss();
                finish();
            }

            @Override
            public void onCancel() {
                if (draftDialog == null) {
                    return;
                }
                isDraftSkipped = true;
                draftDialog.dismiss();
                PreferenceUtil.putString(dialogContext, "pregnant_title", "");
                PreferenceUtil.putString(dialogContext, "pregnant_content", "");
                PreferenceUtil.putString(dialogContext, "pregnant_tags" + groupId, "");
                finish();
            }
        };
        draftDialog.setMessage("是否要保存为草稿？");
        draftDialog.setPositiveText("保存");
        draftDialog.setNegativeText("不保存");
        draftDialog.show();
    }

    /**
     * Once true, onPause stops saving drafts for the rest of this activity's life.
     */
    private boolean isDraftSkipped = false;

    /**
     * The tag draft key includes groupId, so drafts for different groups keep separate tags.
     */
    private void saveDraft() {
        // 1、保存标题
        PreferenceUtil.putString(mContext, "pregnant_title", et_title.getText().toString());
        // 2、保存内容
        PreferenceUtil.putString(mContext, "pregnant_content", et_content.getText().toString());
        // 3、保存标签
        PreferenceUtil.putString(mContext, "pregnant_tags" + groupId, stl_tag.getSelectJson());
    }

    /**
     * Back is always consumed here and sent to confirmExit, so the screen closes only through its
     * dialog or the empty-form path.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();

            return true;

        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Cancelling by TAG drops a pending publish request, so its callbacks don't run once the
     * screen is stopped.
     */
    @Override
    protected void onStop() {
        super.onStop();
        RequestManager.cancelRequests(mActivity, TAG);
    }
}
