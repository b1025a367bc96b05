/*
 * Lets the user write and publish a group topic with a title, content holding inline emoji and
 * images, tags and, for one group id, a hospital. initViews wires the views and then either
 * preselects a tag based on fromType or restores the draft kept in preferences. An image path
 * passed in the arguments is uploaded at once, and a group chooser is offered. The content toolbar
 * is enabled only while the content field is touched, and showToolbarPanel switches between the
 * emoji panel and the photo picker; the picked photo is uploaded and inserted into the content
 * through uploadHandler. submitTopic validates the inputs and uses isPosting to block a repeat
 * before postTopic sends the form. Success clears the draft and finishes the screen, and onPause
 * keeps saving the draft until isPublished is set by publishing or discarding.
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
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.commonhyb.util.ImageUploader;
import cn.velrenex.haopicker.utils.PhotoPickerIntent;
import cn.velrenex.dao.HospitalBean;
import cn.velrenex.feed.AddArticleFeed;
import cn.velrenex.ui.activity.home.HospitalSelectActivity;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.banner.GroupUtil;
import cn.velrenex.view.dialog.ListDialog;
import cn.velrenex.view.layout.MyLineView;
import cn.velrenex.view.layout.SelectTagListView;
import cn.velrenex.widget.togglebutton.togglebutton.ToggleButton;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddTopicActivity extends BaseTitleActivity implements FaceRelativeLayout.OnCorpusSelectedListener {

    public static final String TAG = AddTopicActivity.class.getSimpleName();
    /**
     * Request code for the photo picker started in showToolbarPanel. onActivityResult matches it
     * to upload the chosen photo.
     */
    public static int REQUEST_CODE_PICK_PHOTO = 135;
    public static final String GROUP_ID_KEY = "group_id";
    public static final String ACT_ID_KEY = "act_id";
    /**
     * The what value of messages sent to uploadHandler after a successful upload. The message obj
     * carries the local path and the URL joined by a comma.
     */
    public static final int MSG_IMAGE_UPLOADED = 6;
    @Bind(R.id.et_title)
    EditText et_title;
    @Bind(R.id.et_content)
    EditText et_content;
    @Bind(R.id.iv_addImg)
    ImageView iv_addImg;
    @Bind(R.id.iv_biaoqing)
    ImageView iv_biaoqing;
    @Bind(R.id.tb_open)
    ToggleButton tb_open;
    @Bind(R.id.frl_biaoqing)
    FaceRelativeLayout frl_biaoqing;
    @Bind(R.id.stl_tag)
    SelectTagListView stl_tag;
    @Bind(R.id.mlv_hospital)
    MyLineView mlv_hospital;
    @Bind(R.id.v_hospital_margin)
    View v_hospital_margin;
    @Bind(R.id.mlv_group)
    MyLineView mlv_group;


    /**
     * Created only when the screen opens with an image path. The mlv_group click shows it only
     * when it is non-null.
     */
    private ListDialog groupDialog;
    /**
     * Set by onHospitalEvent. submitTopic requires it for the hospital group id, and postTopic
     * sends it only while mlv_hospital is shown.
     */
    private HospitalBean selectedHospital;
    /**
     * Local image path read from the "group_bitmap_path" argument. An empty value means no image
     * is uploaded when the screen opens.
     */
    private String groupImagePath;

    /**
     * Enforced here only for text that voice recognition inserts in onActivityResult.
     */
    private static final int MAX_TITLE_LENGTH = 30;
    private static final int MAX_CONTENT_LENGTH = 150;

    ConfirmDialog saveDraftDialog;
    private InputMethodManager inputMethodManager;
    /**
     * True while the content field is the editing target. It lets the image and emoji buttons act,
     * and it routes voice input to the content instead of the title.
     */
    private boolean isToolbarEnabled = false;

    private String groupId = ""; // 圈子id
    private String actId = ""; // 活动id
    /**
     * Set just before postTopic runs. It is reset on failure, on error or when there is no
     * network, and submitTopic refuses a second post while it is true.
     */
    private boolean isPosting = false;
    private boolean isPublished = false;// 已发布或放弃草稿时为true，不再保存草稿
    /**
     * Receives any HospitalBean posted on the event bus; the hospital picker is opened from the
     * mlv_hospital click. ThreadMode.MAIN lets the handler update the row directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHospitalEvent(HospitalBean hospitalBean) {
        selectedHospital = hospitalBean;
        mlv_hospital.setRightText(selectedHospital.getHospital_name());
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_article;
    }

    @Override
    protected View getHeaderView() {
        return null;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        // Missing keys default to empty strings, so later TextUtils checks treat an absent id or
        // path as not given.
        groupId = bundle.getString(GROUP_ID_KEY, "");
        actId = bundle.getString(ACT_ID_KEY, "");
        groupImagePath = bundle.getString("group_bitmap_path", "");
    }

    @Override
    protected void onEventComming(HaoEvent haoEvent) {

    }

    @Override
    protected void initViews() {
        setTitleText("发帖");
        setRightButtonText("发布");
        isToolbarEnabled = false;
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // Starts with the toolbar disabled and every panel closed, because the title field
        // receives focus first.
        setToolbarEnabled(false);
        showToolbarPanel(-1);
        // Only this group id shows the hospital row. submitTopic also demands a hospital for this
        // id.
        if (TextUtils.equals(groupId, "57e0f0f273393b6587fcfaec")) { // 医院圈特殊逻辑
            mlv_hospital.setVisibility(View.VISIBLE);
            v_hospital_margin.setVisibility(View.VISIBLE);
        } else {
            mlv_hospital.setVisibility(View.GONE);
        }
        // Touching the title disables the content toolbar and touching the content enables it.
        // Both listeners return false, so the EditText still handles the touch itself.
        et_title.setOnTouchListener((v, event) -> onTitleTouch(v, event));
        frl_biaoqing.setOnCorpusSelectedListener(this);
        frl_biaoqing.setVisibility(View.GONE);
        et_content.setOnTouchListener((v, event) -> onContentTouch(v, event));
        et_content.setOnKeyListener((v, keyCode, event) -> onContentKey(v, keyCode, event));
        // The tag list is initialized with the current group id, and its add button opens the tag
        // picker.
        stl_tag.init(groupId).setAddClickListener((v) -> openTagSelector(v));

        // Entering with one of three fromType values preselects a fixed tag and skips the draft.
        // Any other entry restores the saved draft.
        if (TextUtils.equals("Ovulation", fromType)) {
            stl_tag.setSelectJson("[{\"childs\":[],\"id\":\"577b8a710cf206a6cf4d5b24\",\"img\":\"http://img.haoyunbang.cn/user/topic/shaihaoyun.png\",\"level\":3,\"name\":\"试纸测排\",\"select\":false,\"type\":\"\"}]");
        } else if (TextUtils.equals("BBT", fromType)) {
            stl_tag.setSelectJson("[{\"childs\":[],\"id\":\"577b8a7b0cf206a6cf4d5b25\",\"img\":\"http://img.haoyunbang.cn/user/topic/shaihaoyun.png\",\"level\":3,\"name\":\"基础体温\",\"select\":false,\"type\":\"\"}]");
        } else if (TextUtils.equals("SZM", fromType)) {
            stl_tag.setSelectJson("[{\"childs\":[],\"id\":\"577b89770cf206a6cf4d5b13\",\"img\":\"http://img.haoyunbang.cn/user/quanzi/beiyunxinqing.png\",\"level\":3,\"name\":\"备孕心情\",\"select\":false,\"type\":\"\"}]");
        } else {
            restoreDraft();
        }
        KeyboardUtil.showKeyboard(et_title);
        // 带图片进入时先上传图片并可选择圈子
        if (!TextUtils.isEmpty(groupImagePath)) {
            // The upload starts before the chooser is built. Its result is inserted into the
            // content later, when uploadHandler handles the success message.
            uploadImage(groupImagePath);
            mlv_group.setVisibility(View.VISIBLE);
            // The chooser lists six fixed group names.
            String[] groups = new String[]{"备孕交流圈", "难孕难育圈", "好孕妈妈圈", "情感八卦圈", "试管婴儿圈", "医院圈"};
            groupDialog = new ListDialog(context, "选择圈子", groups, true) {
                @Override
                public void onItemSelected(int index) {
                    mlv_group.setRightText(groups[index]);
                    // Picking a name maps it to an id through GroupUtil, and the tags chosen for
                    // the previous group are cleared. The new groupId then serves both the post
                    // and the tag lookup.
                    groupId = GroupUtil.getQuanziId(groups[index]);
                    stl_tag.clear();//清空之前选择的标签
                }

                @Override
                public void onCancel() {
                    dismiss();
                }
            };
            // The screen is locked to portrait only when it opens with an image.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        StatisticsUtil.track(context, "create_topic", "view",
                "", "", "", "normal");
    }

    /**
     * Returns false so the title field still gets focus and cursor placement from the touch.
     */
    private boolean onTitleTouch(View v, MotionEvent event) {
        setToolbarEnabled(false);
        showToolbarPanel(-1);
        return false;
    }

    private boolean onContentTouch(View v, MotionEvent event) {
        setToolbarEnabled(true);
        showToolbarPanel(-1);
        return false;
    }

    /**
     * Consumes BACK while the content field has focus, closing the panels and the keyboard. The
     * key then never reaches onKeyDown's exit dialog.
     */
    private boolean onContentKey(View v, int keyCode, KeyEvent event) {
        //hide soft keyboard and make iv_biaoqing not pressed
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setToolbarEnabled(false);
            showToolbarPanel(-1);
            hideKeyboard(v);
            return true;
        }
        return false;
    }


    private void openTagSelector(View v) {
        // Passes the current tag selection as JSON along with the group id. The picker is opened
        // with startActivity, so no result comes back through onActivityResult.
        Intent intent = new Intent(context, SelectTagGroupActivity.class);
        intent.putExtra(SelectTagGroupActivity.selectTagKey, stl_tag.getSelectJson());
        intent.putExtra(SelectTagGroupActivity.groupIdKey, groupId);
        startActivity(intent);
    }

    /**
     * One click handler for the six bound views. It branches on the view id.
     */
    @OnClick({R.id.iv_addImg, R.id.iv_biaoqing, R.id.left_btn, R.id.right_btn2, R.id.mlv_hospital,
           R.id.mlv_group})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_addImg:
                if (isToolbarEnabled) {
                    // A tap on a selected button passes 0, which only closes the panels and hides
                    // the keyboard. Otherwise 1 opens the photo picker and 2 the emoji panel, and
                    // neither acts while the toolbar is disabled.
                    showToolbarPanel(iv_addImg.isSelected() ? 0 : 1);
                }
                break;
            case R.id.iv_biaoqing:
                if (isToolbarEnabled) {
                    showToolbarPanel(iv_biaoqing.isSelected() ? 0 : 2);
                }
                break;
            case R.id.right_btn2:
                submitTopic();
                break;
            case R.id.left_btn:
                confirmExit();
                break;
            case R.id.mlv_hospital:
                openActivity(HospitalSelectActivity.class);
                break;
            case R.id.mlv_group:
                // The dialog exists only when the screen opened with an image, which is also the
                // only case in which mlv_group is made visible.
                if (groupDialog != null) {
                    groupDialog.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * restore draft
     */
    private void restoreDraft() {
        // Title and content drafts share keys across all groups. Tags are stored per group by
        // appending groupId to the key, and an empty saved value leaves its field untouched.
        String draftContent = PreferenceUtil.getString(context, "topic_content", "");
        String draftTitle = PreferenceUtil.getString(context, "topic_title", "");
        String draftTagJson = PreferenceUtil.getString(context, "topic_tags" + groupId, "");
        if (!TextUtils.isEmpty(draftTagJson)) {
            stl_tag.setSelectJson(draftTagJson);
        }

        if (!TextUtils.isEmpty(draftTitle)) {
            et_title.setText(draftTitle);
        }

        if (!TextUtils.isEmpty(draftContent)) {

            // The saved plain text is parsed back into spans and its emoji are rebuilt. The cursor
            // is then placed at the end of the parsed text.
            SpannableString spannable = ContentParser.getInstance().parseContent(context, draftContent);
            et_content.setText(EmojiManager.getInstance().buildEmojiText(context, spannable));
            et_content.setSelection(spannable.length());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 之所以不直接append到et_content上，是因为如果et_content是光标在中间位置时，语音输入解析出的内容就不能放到正确的位置上
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        // Voice recognition results arrive under "results_recognition". Only the first candidate
        // is used, its last character is dropped, and a one-character result is ignored.
        ArrayList<String> resultList = data.getStringArrayListExtra("results_recognition");
        if (ListUtil.isNotEmpty(resultList) && resultList.get(0).length() > 1) { //这里去掉最后一个字符
            int length = resultList.get(0).length();
            String result = resultList.get(0).substring(0, length - 1);
            int cursorIndex = et_title.getSelectionStart();
            Editable editable = et_title.getText();
            // Voice text goes into the content at its cursor when the toolbar is enabled.
            // Otherwise it goes into the title at the title's cursor.
            if (isToolbarEnabled) {
                int contentcursorIndex = et_content.getSelectionStart();
                et_content.getText().insert(contentcursorIndex, result);
                et_content.setSelection(contentcursorIndex + result.length());
            } else {
                if (editable.length() >= MAX_TITLE_LENGTH) {//超出标题长度
                    showToast("标题做多为30个字符");
                } else {
                    // Example: a 28-character title and a 5-character result give allowLength 2.
                    // Only the first 2 characters are inserted, and the toast is shown.
                    if (editable.length() + result.length() > MAX_TITLE_LENGTH) { //超出最大标题长度
                        int allowLength = MAX_TITLE_LENGTH - editable.length();
                        String tem = result.substring(0, allowLength);
                        editable.insert(cursorIndex, tem);
                        et_title.setSelection(cursorIndex + tem.length());
                        showToast("标题做多为30个字符");
                    } else {
                        editable.insert(cursorIndex, result);
                        et_title.setSelection(cursorIndex + result.length());
                    }

                }
            }
        }

        // The photo result is checked after the voice branch, and both read the same data Intent.
        if (requestCode == REQUEST_CODE_PICK_PHOTO) {
            ArrayList<String> selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (ListUtil.isEmpty(selectedPhotos)) {
                return;
            }
            // Only the first path is used, which matches the picker's limit of one photo.
            final String imagePath = selectedPhotos.get(0);
            showLoading();
            // On success the callback does not touch views itself. It sends the path and URL to
            // uploadHandler, which inserts the image. On failure it dismisses loading and shows
            // the server message or a default text.
            ImageUploader.getInstance(context).upload(imagePath, new ImageUploader.UploadCallback() {
                @Override
                public void onSuccess(String url) {
                    Message message = new Message();
                    message.what = MSG_IMAGE_UPLOADED;
                    message.obj = selectedPhotos.get(0) + "," + url;
                    uploadHandler.sendMessage(message);
                }

                @Override
                public void onFailure(String msg) {
                    dismissLoading();
                    if (!TextUtils.isEmpty(msg)) {
                        showToast(msg);
                    } else {
                        showToast("图片上传失败!");
                    }
                    StatisticsUtil.logEvent(context, "image_upload_fail", "发普通贴");
                }

            }, new ImageUploader.UploadProgressCallback() {
                @Override
                public void onProgress(String imgPath, int current, int totle, int currentImgNum, int totleImgNum) {
                }
            });
        }

    }

    /**
     * Uploads the image passed in when the screen opened. A failed upload dismisses the loading
     * indicator, shows a message and logs an event.
     */
    private void uploadImage(final String imagePath) {
        // Without a network it only shows a toast. The image is then neither uploaded nor
        // inserted, and nothing retries it later.
        if (!AppUtil.isNetworkAvailable(context)) {
            showToast("请检查网络连接");
            return;
        }
        showLoading();
        ImageUploader.getInstance(context).upload(imagePath, new ImageUploader.UploadCallback() {
            @Override
            public void onSuccess(String url) {
                Message message = new Message();
                message.what = MSG_IMAGE_UPLOADED;
                message.obj = imagePath + "," + url;
                uploadHandler.sendMessage(message);
            }

            @Override
            public void onFailure(String msg) {
                dismissLoading();
                if (!TextUtils.isEmpty(msg)) {
                    showToast(msg);
                } else {
                    showToast("图片上传失败!");
                }
                StatisticsUtil.logEvent(context, "image_upload_fail", "发普通贴草稿");
            }
        }, new ImageUploader.UploadProgressCallback() {
            @Override
            public void onProgress(String imgPath, int current, int totle, int currentImgNum, int totleImgNum) {

            }
        });
    }

    /**
     * Created in the activity's field initializer, so it runs messages on the looper of the thread
     * that constructed the activity. Upload callbacks reach et_content through it.
     */
    private Handler uploadHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_IMAGE_UPLOADED) {
                dismissLoading();
                String imgPathAndUrl = (String) msg.obj;
                // The string is split at commas: piece 0 is the local path and piece 1 the URL.
                // For "p,u" the path is p and the URL is u, and the bitmap is loaded before it is
                // inserted into et_content.
                if (!TextUtils.isEmpty(imgPathAndUrl) && imgPathAndUrl.contains(",")) {
                    Bitmap future = ContentParser.getInstance().loadEmojiBitmap(
                            context, imgPathAndUrl.split(",")[0], imgPathAndUrl.split(",")[1]);
                    ContentParser.getInstance().insertEmojiBitmap(
                            context, imgPathAndUrl.split(",")[0], imgPathAndUrl.split(",")[1], et_content, future);
                }
            }
            return true;
        }
    });


    /**
     * Holds the latest response from postTopic. Both the success and failure callbacks write it.
     */
    private AddArticleFeed postResult;

    /**
     * Called only from submitTopic, after isPosting has been set and loading shown.
     */
    private void postTopic() {
        if (!CommonUserUtil.INSTANCE.isLogin(AddTopicActivity.this)) {
            return;
        }
        // With no network it resets isPosting and hides loading, so the user can submit again.
        if (!NetworkUtil.isConnected((Context) this)) {
            isPosting = false;
            dismissLoading();
            showToast(getResources().getString(R.string.no_net_connet));
            return;
        }
        // click统计
        StatisticsUtil.track(context, "post_topic", "click",
                "", "", "", "normal");
        String url = ApiEndpoints.buildApiUrl("/topic/create", new String[0]);
        HashMap<String, String> values = new HashMap<>();
        values.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        values.put("title", et_title.getText().toString());
        values.put("content", et_content.getText().toString());
        values.put("t_type", "0");
        // Image URLs are extracted from the content text and sent as a separate field next to the
        // body.
        values.put("imgs", ContentParser.getInstance().extractImageUrls(et_content.getText().toString()));
        values.put("quanzi_id", groupId);
        if (!TextUtils.isEmpty(actId)) {
            values.put("act_id", actId);
        }
        values.put("tags_name", stl_tag.getSelectNameString());
        values.put("tags_id", stl_tag.getSelectIdString());
        // isShown is false unless the row and all its ancestors are visible, so hospital fields
        // are sent only when the hospital row is displayed.
        if (mlv_hospital.isShown() && selectedHospital != null) {
            values.put("hospital", selectedHospital.getHospital_name());
            values.put("hospital_id", selectedHospital.getHospital_id());
        }
        values.put("hide_name", tb_open.isToggleOn() ? "1" : "0");
        values.put("v", "2");
        if (TextUtils.equals("SZM", fromType)) {
            values.put("songzi_temple", "1");
        }

        // The request is tagged with TAG and given a 30-second timeout. onStop cancels requests
        // carrying this tag.
        RequestManager.post(AddArticleFeed.class, requestContext, url, values, TAG, 30 * 1000, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T result) {
                postResult = (AddArticleFeed) result;
                AppConstants.counterG = 1;
                AppConstants.counterH = 1;
                if (!TextUtils.isEmpty(postResult.msg)) {
                    showToast(postResult.msg);
                } else {
                    showToast("发帖成功");
                }
                // Setting this stops onPause from saving the draft again after it is cleared
                // below.
                isPublished = true;
                // 清空草稿
                PreferenceUtil.putString(context, "topic_content", "");
                PreferenceUtil.putString(context, "topic_title", "");
                PreferenceUtil.putString(context, "topic_tags" + groupId, "");
                // The activity finishes only after the loading dialog has closed.
                postTask(() -> finishActivity());
                if ("activity_h5".equals(fromType)) { // 通知h5页面刷新
                    org.greenrobot.eventbus.EventBus.getDefault().post(new HaoEvent("reload_h5"));
                }
            }

            private void finishActivity() {
                finish();
            }

            @Override
            public <T extends BaseFeed> void onFailure(T result) {
                // Failure and error both reset isPosting so another submit is allowed. The draft
                // stays in the fields.
                isPosting = false;
                postResult = (AddArticleFeed) result;
                dismissLoading();
                if (postResult != null && !TextUtils.isEmpty(postResult.msg)) {
                    showToast(postResult.msg);
                } else {
                    showToast("发帖失败");
                }

            }

            @Override
            public void onError(VolleyError volleyError) {
                isPosting = false;
                dismissLoading();
                showToast(context.getResources().getString(R.string.post_fail));
            }
        });
    }

    /**
     * Changes only the flag and the two icons. onViewClick checks the flag before opening any
     * panel.
     */
    private void setToolbarEnabled(boolean enabled) {
        isToolbarEnabled = enabled;
        if (enabled) {
            iv_addImg.setImageResource(R.drawable.icon_tupian);
            iv_biaoqing.setImageResource(R.drawable.icon_biaoqing);
        } else {
            iv_addImg.setImageResource(R.drawable.icon_tupian_dis);
            iv_biaoqing.setImageResource(R.drawable.icon_biaoqing_dis);
        }
    }

    /**
     * @param type -1 -> reset panels, 0 -> hide keyboard, 1 -> pick image, 2 -> emoji
     */
    private void showToolbarPanel(int type) {
        // Every call first closes the emoji panel, so -1 only resets. Types 0 to 2 also hide the
        // keyboard before acting.
        iv_biaoqing.setSelected(false);
        frl_biaoqing.setVisibility(View.GONE);

        if (type >= 0) {
            toggleKeyboard(false);
        }

        switch (type) {
            case 1:
                PhotoPickerIntent intent = new PhotoPickerIntent(context);
                // One photo with a camera option. The result comes back in onActivityResult under
                // REQUEST_CODE_PICK_PHOTO.
                intent.setPhotoCount(1);
                intent.setShowCamera(true);
                startActivityForResult(intent, REQUEST_CODE_PICK_PHOTO);
                break;
            case 2:
                // Only the emoji button is marked selected. A later tap on it then passes 0 and
                // closes the panel.
                iv_biaoqing.setSelected(true);
                frl_biaoqing.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Runs its checks in order: title, content, tag, a hospital for the hospital group, login, a
     * group choice when the chooser row is visible, and finally a post already in flight. The
     * first failing check shows a toast and stops.
     */
    private void submitTopic() {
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
        if (TextUtils.equals(groupId, "57e0f0f273393b6587fcfaec") && selectedHospital == null) {
            showToast("在医院圈发帖必须选择医院哦~");
            return;
        }
        if (!CommonUserUtil.INSTANCE.isLogin(AddTopicActivity.this)) {
            showToast(getResources().getString(R.string.please_login));
            return;
        }
        if (mlv_group.getVisibility() == View.VISIBLE && TextUtils.isEmpty(mlv_group.getRightText())) {
            showToast("请选择圈子");
            return;
        }
        // A repeat submit while posting only shows loading again instead of sending a second
        // request.
        if (isPosting) {
            showToast("帖子发送中，请稍后~");
            showLoading();
            return;
        }
        isPosting = true;
        showLoading();
        postTopic();
    }

    /**
     * Hides the keyboard using the window token of whichever view is passed in, then takes focus
     * off the content field.
     */
    private void hideKeyboard(View v) {
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        et_content.clearFocus();
    }

    private void toggleKeyboard(boolean isVisible) {
        if (isVisible) {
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

    @Override
    public void onPause() {
        super.onPause();
        // The draft is saved on every pause unless the topic was published or the draft discarded,
        // so leaving the screen any other way keeps the text.
        if (!isPublished) {
            saveDraft(); //退出保存草稿
        }
        MobclickAgent.onPause(this);
    }

    @Override
    public void onCorpusSelected(EmojiCorpus corpus) {
        // Builds a span from the emoji's text and image path and inserts it at the content cursor.
        SpannableString spannable = EmojiManager.getInstance().buildEmojiSpan(this, corpus.getText(), corpus.getPath());
        int index = et_content.getSelectionStart();
        Editable editable = et_content.getText();
        editable.insert(index, spannable);
    }

    @Override
    public void onCorpusDeleted() {
        // The bracket branch applies when the character before the cursor is "]" and a "[" comes
        // before it. For example, "hi[smile]" with the cursor at 9 deletes 2..9 and
        // leaves "hi". With the cursor at 0, nothing is deleted.
        int index = et_content.getSelectionStart();
        String content = et_content.getText().toString();
        if (index > 0) {
            String flag = "]";
            if (flag.equals(content.substring(index - 1, index)) && content.lastIndexOf("[", index - 1) >= 0) {
                int frontIndex = content.lastIndexOf("[", index - 1);
                Editable editable = et_content.getText();
                editable.delete(frontIndex, index);
            } else {
                Editable editable = et_content.getText();
                // Otherwise only the single character before the cursor is removed.
                editable.delete(index - 1, index);
            }
        }
    }

    private void confirmExit() {
        String titleText = et_title.getText().toString();
        String contentText = et_content.getText().toString();
        String tag = stl_tag.getSelectNameString();
        // When title, content and tags are all empty, the screen closes without asking.
        if (TextUtils.isEmpty(titleText) && TextUtils.isEmpty(contentText) && TextUtils.isEmpty(tag)) {
            finish();
            return;
        }
        saveDraftDialog = new ConfirmDialog(context) {
            @Override
            public void onConfirmClick() {
                if (saveDraftDialog == null) {
                    return;
                }
                saveDraft();
                saveDraftDialog.dismiss();
                AddTopicActivity.this.finish();
            }

            @Override
            public void onCancelClick() {
                if (saveDraftDialog == null) {
                    return;
                }
                // Discarding sets isPublished so that onPause does not write the draft back while
                // the activity finishes.
                isPublished = true;
                saveDraftDialog.dismiss();
                PreferenceUtil.putString(dialogContext, "topic_title", "");
                PreferenceUtil.putString(dialogContext, "topic_content", "");
                PreferenceUtil.putString(dialogContext, "topic_tags" + groupId, "");
                AddTopicActivity.this.finish();
            }
        };
        saveDraftDialog.setMessage("是否要保存为草稿？");
        saveDraftDialog.setConfirmText("保存");
        saveDraftDialog.setCancelText("不保存");
        saveDraftDialog.show();
    }

    /**
     * Because tags are keyed by groupId, saved tags reload only for the same group, while title
     * and content reload for every group.
     */
    private void saveDraft() {
        PreferenceUtil.putString(context, "topic_title", et_title.getText().toString());
        PreferenceUtil.putString(context, "topic_content", et_content.getText().toString());
        PreferenceUtil.putString(context, "topic_tags" + groupId, stl_tag.getSelectJson());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // BACK goes through the same exit check as the title-bar back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels any pending post tagged with TAG when the screen stops.
        RequestManager.cancel(requestContext, TAG);
    }

    /**
     * 加载对话框关闭后执行
     */
    private void postTask(Runnable runnable) {
        dismissLoadingAndRun(runnable);
    }
}
