/*
 * Builds and submits a forum post in one of five kinds chosen by an extra: normal, help from other
 * users, help from a doctor, diary, or pregnancy announcement. The body is a header holding the
 * title and first text block, followed by a list of segments in topicInputs, each an image path
 * plus the text after it. clickPosition and currentEditText record which text block receives
 * picked photos, emoji and voice text. initViewsAndEvents uses fields set by getBundleExtras,
 * builds the header and list, and restores a per-type draft from preferences. confirmSubmit
 * validates the form, uploads every segment image, joins text and image links into one content
 * string and passes it to submitPost, which sends type-specific fields.
 */
package cn.velrenex.ui.activity.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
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
import cn.velrenex.common.ui.view.dialog.ConfirmDialog;
import cn.velrenex.view.dialog.LoadingDialog;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.ContentParser;
import cn.velrenex.common.util.KeyboardUtil;
import cn.velrenex.common.util.LogUtil2;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.common.util.PrefCacheUtil;
import cn.velrenex.common.util.PreferenceUtil;
import cn.velrenex.common.util.interfaceadapter.SimpleTextWatcher;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.commonhyb.util.AppConstants;
import cn.velrenex.commonhyb.util.DimenUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.commonhyb.util.ImageUploader;
import cn.velrenex.commonhyb.widget.highlight.HighlightHelper;
import cn.velrenex.haopicker.utils.PhotoPickerIntent;
import cn.velrenex.commonhyb.widget.wheelpicker.PickerFactory;
import cn.velrenex.dao.HospitalBean;
import cn.velrenex.dao.PostTopicInputBean;
import cn.velrenex.feed.AddArticleFeed;
import cn.velrenex.feed.AddBingliFeed;
import cn.velrenex.ui.activity.NewVelrenexActivity;
import cn.velrenex.ui.activity.home.HospitalSelectActivity;
import cn.velrenex.ui.activity.login.StateSelectionActivity;
import cn.velrenex.ui.activity.my.BingliActivity;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.ImageUtil;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.banner.GroupUtil;
import cn.velrenex.view.dialog.InputDialog;
import cn.velrenex.view.dialog.ListDialog;
import cn.velrenex.view.dialog.XuanSangDialog;
import cn.velrenex.view.layout.MyLineView;
import cn.velrenex.view.layout.SelectTagListView;
import cn.velrenex.widget.togglebutton.togglebutton.ToggleButton;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import cn.qqtheme.framework.picker.DatePicker;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发帖、求助、日记、孕报
 */

public class NewPostTopicActivity extends BaseAppCompatActivity implements View.OnClickListener, FaceRelativeLayout.OnCorpusSelectedListener {

    /**
     * Preference key checked on start; the soft keyboard opens automatically only when a non-empty
     * value is stored under it.
     */
    public static final String GUIDE_INDEX_KEY = "post_topic_guide_index";
    public static final String TAG_POST_TOPIC = "PostTopicActivity";
    /**
     * Cap on title length, enforced here only when recognised voice text is inserted into the
     * title.
     */
    private static final int MAX_TITLE_LENGTH = 30;
    private static final int MAX_CONTENT_LENGTH = 150;
    public static final String TAG_NEW_POST_TOPIC = "NewPostTopicActivity";
    /**
     * Request code for the photo picker started from switchInputPanel; onActivityResult turns its
     * result into new image segments.
     */
    public static int REQUEST_PHOTO_PICK = 135;
    /**
     * Request code whose result carries a video path and id; onActivityResult passes the path to
     * setupVideo and keeps the id for the post.
     */
    public static int REQUEST_VIDEO_PICK = 2019;
    public static final String GROUP_ID_KEY = "group_id";
    public static final String ACT_ID_KEY = "act_id";
    /**
     * Extra holding one of the TYPE_ values below; postType drives the screen title, bottom bar,
     * header sections, validation and request fields.
     */
    public static final String POST_TOPIC_TYPE_KEY = "post_topic_type";
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_SISTER = 1;
    public static final int TYPE_DOCTOR = 2;
    public static final int TYPE_DIARY = 3;
    public static final int TYPE_PREGNANT = 4;
    /**
     * Extra with the diary date; when it is missing or empty the current date is used instead.
     */
    public static final String DIARY_TIME_KEY = "diary_time";
    /**
     * Extra with the user's available score; the reward dialog is built with it and the cost check
     * compares against it.
     */
    public static String USER_SOURCE_KEY = "user_source";
    /**
     * Views bound by annotation from the activity layout; the header views further down are looked
     * up by hand because they live inside the list header.
     */
    @Bind(R.id.iv_rule)
    ImageView iv_rule;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_date)
    TextView tv_date;
    @Bind(R.id.tv_hide_name)
    TextView tv_hide_name;
    @Bind(R.id.tv_source)
    TextView tv_source;
    @Bind(R.id.tv_reward)
    TextView tv_reward;
    @Bind(R.id.tb_open)
    ToggleButton tb_open;
    @Bind(R.id.ll_hide_name_normal)
    LinearLayout ll_hide_name_normal;
    @Bind(R.id.ll_hide_name_help)
    LinearLayout ll_hide_name_help;
    @Bind(R.id.iv_addImg)
    ImageView iv_addImg;
    @Bind(R.id.iv_biaoqing)
    ImageView iv_biaoqing;
    @Bind(R.id.frl_biaoqing)
    FaceRelativeLayout frl_biaoqing;
    @Bind(R.id.rv_content)
    RecyclerView rv_content;
    /**
     * Hidden as soon as views are set up.
     */
    @Bind(R.id.ll_video_shot)
    LinearLayout llVideoShot;
    /**
     * Shared loading dialog; checkBingli creates it lazily, while confirmSubmit replaces it on
     * every submit tap.
     */
    private LoadingDialog loadingDialog;
    private HighlightHelper highlightHelper;
    /**
     * Header views, found in initHeaderView from the separately inflated header layout; some are
     * looked up only for the post types that use them and stay null otherwise.
     */
    LinearLayout titleLayout;
    EditText titleEdit;
    EditText contentEdit;
    FrameLayout videoLayout;
    JzvdStd videoPlayer;
    ImageView deleteVideoIcon;
    /**
     * Image paths passed in by the caller; copied into selectedImagePaths and turned into segments
     * with empty text.
     */
    private ArrayList<String> selectedPhotos;
    private int pendingPhotoCount;
    /**
     * Id of the picked video; when non-empty, submitPost adds the video fields, and deleting the
     * video resets it to an empty string.
     */
    private String videoId;
    private int postType = TYPE_NORMAL;
    /**
     * Target group; taken from the extras except for diaries, filled from the user type when still
     * empty, and reassigned by setupDiaryPhase for diaries.
     */
    private String groupId = "";
    private String actId = "";
    /**
     * Optional extra image path; when present it is appended as the last segment and the screen is
     * locked to portrait.
     */
    private String groupBitmapPath;
    SelectTagListView tagListView;
    /**
     * Hospital chosen on the hospital screen and delivered through onHospitalEvent; it must be set
     * before posting to the group whose id is checked in confirmSubmit.
     */
    private HospitalBean hospital;
    MyLineView hospitalLine;
    View hospitalMarginView;
    /**
     * Diary date as year-month-day; picker choices later than now are rejected before they reach
     * this field.
     */
    private String diaryDate = "";
    LinearLayout diaryPhaseLayout;
    TextView leftDayText;
    ImageView changePhaseIcon;
    TextView rightDayText;
    FrameLayout openDiaryLayout;
    ToggleButton openDiaryToggle;
    FrameLayout medicalRecordLayout;
    ToggleButton medicalRecordToggle;
    LinearLayout pregnantTypeLayout;
    ImageView pregnantIcon;
    ImageView bornIcon;
    MyLineView beiyunLine;
    MyLineView ovulateLine;
    MyLineView babyBornLine;
    private InputDialog inputDialog;
    private ListDialog listDialog;
    /**
     * Set when the user opens the stage screen from the diary header, so onResume knows to
     * recompute the diary phase text once and then clears it.
     */
    private boolean phaseChanged = false;
    /**
     * Stage names for the list dialog, cleared and refilled each time it opens.
     */
    private ArrayList<String> phaseNames = new ArrayList<>();
    private XuanSangDialog rewardDialog;
    private AddArticleFeed addArticleFeed;
    /**
     * availableScore caps the total spend; costScore is the base price, 30 for help from users and
     * raised to 60 for help from a doctor.
     */
    private int availableScore = 0;
    private int costScore = 30;
    /**
     * True only after the server confirms the medical record is complete; sent as share_bingli.
     */
    private boolean bingliShared = false;
    private InputMethodManager inputMethodManager;
    /**
     * True after a body text block (not the title) is touched; it enables the image and emoji
     * buttons and sends voice text into the body instead of the title.
     */
    private boolean isContentInputMode = false;
    /**
     * List adapter whose single header is headerView, so segment i of topicInputs sits at layout
     * position i + 1.
     */
    private BaseQuickAdapter imageAdapter;
    /**
     * Segments of the post body, each an image path and the text typed after it; the adapter is
     * handed this list, and the delete and insert handlers change segments through the adapter
     * while later code reads topicInputs, so both are treated as one list.
     */
    private ArrayList<PostTopicInputBean> topicInputs = new ArrayList<>();
    /**
     * Layout position of the text block touched last: 0 means contentEdit in the header, n of 1 or
     * more means the text of segment n - 1, held in currentEditText.
     */
    private int clickPosition = 0;
    private View headerView;
    /**
     * Post kind sent as t_type: 0 for normal, 2 for either help kind, 5 for diary, 6 for
     * announcement; set in initTitle.
     */
    private int tType = 0;
    /**
     * topicTypeName labels statistics events and postTipText names the post kind in the
     * image-upload failure event; both keep these defaults for normal posts.
     */
    private String topicTypeName = "normal";
    private String postTipText = "发普通贴";

    private ArrayList<String> selectedImagePaths;
    /**
     * Set false when submit is tapped; while false the back key asks before leaving instead of
     * going straight to the home screen.
     */
    private boolean canExit = true;
    /**
     * Cleared when the user confirms leaving during upload; checked on the path that posts without
     * images.
     */
    private boolean shouldSubmit = true;
    /**
     * Set while a post is in flight so a second tap only shows a notice; reset on upload failure,
     * request failure and request error.
     */
    private boolean isPosting = false;
    /**
     * Text box of the segment last touched, recorded on touch-up in the adapter; used whenever
     * clickPosition is not 0.
     */
    private EditText currentEditText;
    /**
     * When true, onPause skips writing the draft; set after a successful post and when the user
     * chooses not to save.
     */
    private boolean isDraftSaved = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_post_topic;
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    protected View getCustomToolbar() {
        return null;
    }

    /**
     * Reads the caller's extras into fields; the group fallback and date default are settled here
     * so initViewsAndEvents can rely on them.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        selectedPhotos = extras.getStringArrayList("SELECTED_PHOTOS");
        pendingPhotoCount = extras.getInt("1");
        postType = extras.getInt(POST_TOPIC_TYPE_KEY, TYPE_NORMAL);
        // Diaries ignore any group passed in; setupDiaryPhase picks one from the user type.
        if (postType != TYPE_DIARY) {
            groupId = extras.getString(GROUP_ID_KEY, "");
        }
        // With no group given, the user type picks a group by name: type 3 and type 5 each map to
        // one group, type 4 chooses between two depending on the stored second-phase value, and
        // any other type leaves groupId empty.
        if (TextUtils.isEmpty(groupId)) {
            switch (UserPrefs2.getUserType(this)) {
                case 3:
                    groupId = GroupUtil.getQuanziId("试管婴儿圈");
                    break;
                case 4:
                    if (TextUtils.equals(UserPrefs2.getString(this, "user_phase_second", ""), "治疗备孕")) {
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
        actId = extras.getString(ACT_ID_KEY, "");
        groupBitmapPath = extras.getString("group_bitmap_path", "");
        diaryDate = extras.getString(DIARY_TIME_KEY);
        if (TextUtils.isEmpty(diaryDate)) {
            diaryDate = AppUtil.getCurrentDate();
        }
        // Defaults to 0 when absent, so any non-zero reward will then fail the cost check.
        availableScore = extras.getInt(USER_SOURCE_KEY, 0);
    }

    /**
     * Sets up the screen in a fixed order: the header must exist before the content list adds it
     * and before restoreDraft writes into its title, body and tag views.
     */
    @Override
    protected void initViewsAndEvents() {
        llVideoShot.setVisibility(View.GONE);
        // Stores the chosen group under a shared cache key so other screens can read it.
        PrefCacheUtil.putString(context, "group_id", groupId);
        selectedImagePaths = new ArrayList<>();
        selectedImagePaths.addAll(selectedPhotos);
        initTitle();
        initBottomViews();
        initHeaderView();
        isContentInputMode = false;
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        setContentInputMode(false);
        switchInputPanel(-1);
        initContentList();
        // For these three caller sources a single fixed tag is preselected and the saved draft is
        // not restored; every other source restores the draft for this post type.
        if (TextUtils.equals("Ovulation", sourceType)) {
            tagListView.setSelectJson("[{\"childs\":[],\"id\":\"577b8a710cf206a6cf4d5b24\",\"img\":\"http://img.forumapp.example/user/topic/share_news.png\",\"level\":3,\"name\":\"试纸测排\",\"select\":false,\"type\":\"\"}]");
        } else if (TextUtils.equals("BBT", sourceType)) {
            tagListView.setSelectJson("[{\"childs\":[],\"id\":\"577b8a7b0cf206a6cf4d5b25\",\"img\":\"http://img.forumapp.example/user/topic/share_news.png\",\"level\":3,\"name\":\"基础体温\",\"select\":false,\"type\":\"\"}]");
        } else if (TextUtils.equals("SZM", sourceType)){
            tagListView.setSelectJson("[{\"childs\":[],\"id\":\"577b89770cf206a6cf4d5b13\",\"img\":\"http://img.forumapp.example/user/quanzi/beiyunxinqing.png\",\"level\":3,\"name\":\"备孕心情\",\"select\":false,\"type\":\"\"}]");
        } else {
            restoreDraft();
        }
        // The diary hides the title row, so its keyboard goes to the body box; other types start
        // in the title.
        if (!TextUtils.isEmpty(PrefCacheUtil.getString(context, GUIDE_INDEX_KEY, ""))) {
            if (postType == TYPE_DIARY) {
                KeyboardUtil.showKeyboard(contentEdit);
            } else {
                KeyboardUtil.showKeyboard(titleEdit);
            }
        }
        // Passed-in photos are appended after any restored draft segments; for example a draft
        // with two segments plus one photo gives three segments.
        for (String path : selectedImagePaths) {
            PostTopicInputBean inputBean = new PostTopicInputBean();
            inputBean.imagePath = path;
            inputBean.content = "";
            topicInputs.add(inputBean);
        }
        // The extra group image becomes the final segment with empty text.
        if (!TextUtils.isEmpty(groupBitmapPath)) {
            PostTopicInputBean inputBean = new PostTopicInputBean();
            inputBean.imagePath = groupBitmapPath;
            inputBean.content = "";
            topicInputs.add(inputBean);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Records a view of the compose screen with the group and post kind.
        StatisticsUtil.track(context, "create_topic", "view", groupId, "forum", "", topicTypeName);
    }


    /**
     * Turns selectedImagePaths into segments and, like the photo-picker result, splits the active
     * text box at the cursor so the text after it moves onto the last new segment; does nothing
     * when the list is empty.
     */
    private void addSelectedPhotos() {
        if (AppUtil.isEmpty(selectedImagePaths)) {
            return;
        }
        ArrayList<PostTopicInputBean> inputBeans = new ArrayList<>();
        for (String path : selectedImagePaths) {
            PostTopicInputBean inputBean = new PostTopicInputBean();
            inputBean.imagePath = path;
            inputBean.content = "";
            inputBeans.add(inputBean);
        }
        LogUtil2.log(TAG_POST_TOPIC, "onActivityResult: clickPosition = " + clickPosition + ", image count = " + topicInputs.size());
        // Runs only with the header in place and a position that lies within the segment list.
        if (imageAdapter.getHeaderLayoutCount() == 1 && clickPosition <= topicInputs.size()) {
            imageAdapter.setNewData(inputBeans);
            if (clickPosition == 0) {
                LogUtil2.log(TAG_POST_TOPIC, "onActivityResult: length = " + contentEdit.length() + ", selection = " + contentEdit.getSelectionStart());
                // Example: contentEdit holds "hello world" with the cursor after "hello ", so
                // "world" moves to the last new segment, the box keeps "hello ", and focus jumps
                // to that segment.
                if (contentEdit.getText().length() != contentEdit.getSelectionStart()) {
                    topicInputs.get(inputBeans.size() - 1).content = contentEdit.getText().subSequence(contentEdit.getSelectionStart(), contentEdit.length()).toString();
                    contentEdit.setText(contentEdit.getText().subSequence(0, contentEdit.getSelectionStart()));
                    contentEdit.setSelection(contentEdit.length());
                    scrollToItem(inputBeans.size());
                }
            } else {
                LogUtil2.log(TAG_POST_TOPIC, "onActivityResult: length = " + currentEditText.length() + ", selection = " + currentEditText.getSelectionStart());
                if (currentEditText.getText().length() != currentEditText.getSelectionStart()) {
                    topicInputs.get(inputBeans.size() - 1 + clickPosition).content = currentEditText.getText().subSequence(currentEditText.getSelectionStart(), currentEditText.length()).toString();
                    currentEditText.setText(currentEditText.getText().subSequence(0, currentEditText.getSelectionStart()));
                    currentEditText.setSelection(currentEditText.length());
                    scrollToItem(inputBeans.size() + clickPosition);
                }
            }
        }
    }

    /**
     * Sets the screen title and, for every kind but normal, the request kind, statistics label and
     * failure label; normal keeps the field defaults. The rule icon and date label show only for
     * diaries.
     */
    private void initTitle() {
        iv_rule.setVisibility(postType == TYPE_DIARY ? View.VISIBLE : View.GONE);
        tv_date.setVisibility(postType == TYPE_DIARY ? View.VISIBLE : View.GONE);
        switch (postType) {
            case TYPE_NORMAL:
                tv_title.setText("发帖");
                break;
            case TYPE_SISTER:
                tv_title.setText("求助姐妹");
                tType = 2;
                topicTypeName = "sister";
                postTipText = "发求助贴";
                break;
            case TYPE_DOCTOR:
                tv_title.setText("求助医生");
                tType = 2;
                topicTypeName = "doctor";
                postTipText = "发求助贴";
                break;
            case TYPE_DIARY:
                tv_title.setText("写日记");
                tv_date.setText(diaryDate);
                tType = 5;
                topicTypeName = "diary";
                postTipText = "发日记贴";
                break;
            case TYPE_PREGNANT:
                tv_title.setText("好孕报喜");
                tType = 6;
                topicTypeName = "pregnant";
                postTipText = "发报喜贴";
                break;
        }
    }

    /**
     * Registers for emoji-panel callbacks, hides the panel, and shows the anonymity row matching
     * the post type; the two help kinds also get the score cost label and reward dialog.
     */
    private void initBottomViews() {
        frl_biaoqing.setOnCorpusSelectedListener(this);
        frl_biaoqing.setVisibility(View.GONE);
        switch (postType) {
            case TYPE_NORMAL:
                ll_hide_name_normal.setVisibility(View.VISIBLE);
                ll_hide_name_help.setVisibility(View.GONE);
                break;
            case TYPE_SISTER:
            case TYPE_DOCTOR:
                ll_hide_name_normal.setVisibility(View.GONE);
                ll_hide_name_help.setVisibility(View.VISIBLE);
                if (postType == TYPE_DOCTOR) {
                    costScore = 60;
                }
                tv_source.setText("消耗" + costScore + "积分");
                rewardDialog = new XuanSangDialog(context, availableScore);
                // On closing the reward dialog the total is base cost plus the typed reward: a
                // doctor post with reward 20 costs 60 + 20 = 80. If that exceeds availableScore a
                // toast appears and the label is left as it was; an empty or non-numeric reward
                // fails parsing and the total falls back to the base cost.
                rewardDialog.setOnDismissListener(dialog -> {
                    int score = costScore;
                    try {
                        score += Integer.parseInt(rewardDialog.getRewardScore());
                        if (score > availableScore) {
                            ToastUtil.showTitleToast(context, "积分不足");
                            return;
                        }
                    } catch (Exception ignored) {
                        score = costScore;
                    }
                    tv_source.setText("消耗" + score + "积分");
                    // The reward button looks active (pink) only when a reward was typed, grey
                    // otherwise.
                    if (TextUtils.isEmpty(rewardDialog.getRewardScore())) {
                        tv_reward.setBackgroundResource(R.drawable.frame_circular_gray_dark);
                        tv_reward.setTextColor(ContextCompat.getColor(context, R.color.light_notes_color));
                    } else {
                        tv_reward.setBackgroundResource(R.drawable.frame_circular_pink);
                        tv_reward.setTextColor(ContextCompat.getColor(context, R.color.pink));
                    }
                });

                break;

            case TYPE_DIARY:
            case TYPE_PREGNANT:
            default:
                ll_hide_name_normal.setVisibility(View.GONE);
                ll_hide_name_help.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Inflates the list header and wires its editors; type-specific sections are found and shown
     * only for the matching post type, so their fields stay null for other types.
     */
    private void initHeaderView() {
        headerView = View.inflate(this, R.layout.head_post_topic, null);
        titleLayout = headerView.findViewById(R.id.ll_title);
        titleEdit = headerView.findViewById(R.id.et_title);
        contentEdit = headerView.findViewById(R.id.et_content_head);
        videoLayout = headerView.findViewById(R.id.fl_video);
        videoPlayer = headerView.findViewById(R.id.video_player);
        deleteVideoIcon = headerView.findViewById(R.id.iv_delete_video);
        if (postType == TYPE_DIARY) {
            titleLayout.setVisibility(View.GONE);
        }

        // Touching the title switches the image and emoji buttons to their disabled look;
        // returning false lets the editor still take focus and place the cursor.
        titleEdit.setOnTouchListener((v, event) -> {
            setContentInputMode(false);
            switchInputPanel(-1);
            return false;
        });
        // Touching the header body marks it as the active block (position 0) so inserted photos
        // and emoji land there.
        contentEdit.setOnTouchListener((v, event) -> {
            setContentInputMode(true);
            switchInputPanel(-1);
            clickPosition = 0;
            return false;
        });
        // Back in the body box leaves input mode and hides the keyboard, and returns true so the
        // key does not also reach the activity.
        contentEdit.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                setContentInputMode(false);
                switchInputPanel(-1);
                hideKeyboard(v);
                return true;
            } else {
                return false;
            }
        });
        switch (postType) {
            // Announcement: two exclusive choices (pregnant or born) whose taps, handled in
            // onClick, switch which date rows are shown.
            case TYPE_PREGNANT:
                pregnantTypeLayout = headerView.findViewById(R.id.ll_pregnant_type);
                pregnantTypeLayout.setVisibility(View.VISIBLE);
                pregnantIcon = headerView.findViewById(R.id.iv_pregnant);
                pregnantIcon.setOnClickListener(this);
                bornIcon = headerView.findViewById(R.id.iv_born);
                bornIcon.setOnClickListener(this);
                beiyunLine = headerView.findViewById(R.id.mlv_beiyun);
                beiyunLine.setOnClickListener(this);
                ovulateLine = headerView.findViewById(R.id.mlv_ovulate);
                ovulateLine.setOnClickListener(this);
                babyBornLine = headerView.findViewById(R.id.mlv_babyborn);
                babyBornLine.setOnClickListener(this);
                break;
            // Diary: phase row plus a public/private toggle; the listener warns that private
            // diaries earn no score whenever the toggle ends up off, and the toggle is flipped
            // once during setup.
            case TYPE_DIARY:
                diaryPhaseLayout = headerView.findViewById(R.id.ll_diary_phase);
                diaryPhaseLayout.setVisibility(View.VISIBLE);
                leftDayText = headerView.findViewById(R.id.tv_left_day);
                changePhaseIcon = headerView.findViewById(R.id.iv_change_phase);
                changePhaseIcon.setOnClickListener(this);
                rightDayText = headerView.findViewById(R.id.tv_right_day);
                rightDayText.setOnClickListener(this);
                openDiaryLayout = headerView.findViewById(R.id.fl_open_diary);
                openDiaryLayout.setVisibility(View.VISIBLE);
                openDiaryLayout.setOnClickListener(this);
                openDiaryToggle = headerView.findViewById(R.id.tb_open_diary);
                openDiaryToggle.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
                    @Override
                    public void onToggle(boolean checked) {
                        if (!checked) {
                            showToast("非公开的好孕日记不会获得积分，仅自己可见。");
                        }
                    }
                });
                openDiaryToggle.toggle();
                contentEdit.setHint("坚持写日记,好孕自然来~");
                setupDiaryPhase();
                break;
            // Doctor help: turning the record toggle on triggers a server check that sets
            // bingliShared only if the record is complete; turning it off clears the flag
            // directly.
            case TYPE_DOCTOR:
                medicalRecordLayout = headerView.findViewById(R.id.fl_medical_record);
                medicalRecordLayout.setVisibility(View.VISIBLE);
                medicalRecordLayout.setOnClickListener(this);
                medicalRecordToggle = headerView.findViewById(R.id.tb_medical_record);
                medicalRecordToggle.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
                    @Override
                    public void onToggle(boolean checked) {
                        if (checked) {
                            checkBingli();
                        } else {
                            bingliShared = checked;
                        }
                    }
                });
                // The body hint depends on which group was chosen, compared by looking each group
                // id up by name.
                if (TextUtils.equals(groupId, GroupUtil.getQuanziId("难孕治疗圈"))) {
                    contentEdit.setHint("为了医生的回复更有价值，请详细描述您的年龄、备孕时长、目前症状，做过的检查和治疗（药物、手术），想要咨询医生的问题");
                } else if (TextUtils.equals(groupId, GroupUtil.getQuanziId("试管婴儿圈"))) {
                    contentEdit.setHint("请详细描述您的目前是处于试管的哪个阶段，出现了哪些问题，想要咨询医生的问题");
                } else if (TextUtils.equals(groupId, GroupUtil.getQuanziId("好孕妈妈圈"))) {
                    contentEdit.setHint("1、请您描述您目前是在孕几周，您想要咨询的问题，目前症状，想要咨询医生的问题\n" +
                            "2、请您描述清楚宝宝的年龄，目前的症状，想要咨询医生的问题");
                } else {
                    contentEdit.setHint("为了医生的回复更有价值，请详细描述您的年龄、备孕时长、目前症状，做过的检查和治疗（药物、手术），想要咨询医生的问题");
                }
                break;
            case TYPE_SISTER:
                contentEdit.setHint("在这里输入您的问题，姐妹们会帮您解答呦~");
                break;
        }


        // The tag view loads tags for groupId; its add button opens the tag chooser with the
        // current selection passed as JSON.
        tagListView = headerView.findViewById(R.id.stl_tag);
        tagListView.init(groupId)
                .setAddClickListener(v -> {
                    Intent intent = new Intent(context, SelectTagGroupActivity.class);
                    intent.putExtra(SelectTagGroupActivity.EXTRA_SELECT_JSON, tagListView.getSelectJson());
                    intent.putExtra(SelectTagGroupActivity.EXTRA_GROUP_ID, groupId);
                    startActivity(intent);
                });
        // Announcements always start with one fixed tag; restoreDraft skips tags for this type so
        // the preset is not overwritten.
        if (postType == TYPE_PREGNANT){
            tagListView.setSelectJson("[{\"childs\":[],\"id\":\"58e6f58d0cf20c7c83f58bba\",\"img\":\"http://img.forumapp.example/user/topic/share_news.png\",\"level\":3,\"name\":\"好孕经验\",\"select\":false,\"type\":\"\"}]");
        }
        hospitalLine = headerView.findViewById(R.id.mlv_hospital);

        hospitalLine.setOnClickListener(this);
        hospitalMarginView = headerView.findViewById(R.id.v_hospital_margin);
        // The hospital row shows only for this one group id; onHospitalEvent can also reveal it
        // later.
        if (TextUtils.equals(groupId, "57e0f0f273393b6587fcfaec")) {
            hospitalLine.setVisibility(View.VISIBLE);
            hospitalMarginView.setVisibility(View.VISIBLE);
        } else {
            hospitalLine.setVisibility(View.GONE);
            hospitalMarginView.setVisibility(View.GONE);
        }
    }


    /**
     * Shows a picked local video in the header: grabs a frame from near the start as thumbnail,
     * sizes player and thumbnail to the screen width minus two side margins while keeping the
     * aspect ratio, and wires a confirmed delete. Empty paths are ignored.
     */
    private void setupVideo(String videoUrl) {
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        retr.setDataSource(videoUrl);
        String time2 = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        // The capture time is the video duration or 1000, whichever is smaller.
        long minTime = Math.min(1000, Integer.valueOf(time2));
        Bitmap bitmap = retr.getFrameAtTime(minTime, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        // Example: a 1080-wide screen with 40-pixel margins gives 1000; a 1920 by 1080 frame then
        // gets height 1000 * 1080 / 1920 = 562 after integer division.
        int targetWidth = AppUtil.getScreenWidth(((Activity) context)) - DimenUtil.x26.toPx(context) * 2;
        int targetHeight = targetWidth * bitmap.getHeight() / bitmap.getWidth();
        bitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
        ViewGroup.LayoutParams layoutParams = videoPlayer.getLayoutParams();
        layoutParams.width = targetWidth;
        layoutParams.height = targetHeight;
        videoPlayer.setLayoutParams(layoutParams);
        videoPlayer.setUp(videoUrl, "", 0);
        videoPlayer.thumbImageView.setImageBitmap(bitmap);
        // These are static player settings, so they affect every player in the process, not only
        // this one.
        Jzvd.SAVE_PROGRESS = false;
        JzvdStd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        JzvdStd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        deleteVideoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmDialog confirmDialog = new ConfirmDialog(context) {
                    @Override
                    public void onConfirm() {
                        // Deleting releases all players, hides the video area and empties videoId
                        // so submitPost leaves out the video fields.
                        dismiss();
                        Jzvd.releaseAllVideos();
                        videoLayout.setVisibility(View.GONE);
                        videoId = "";
                    }

                    @Override
                    public void onCancel() {
                        dismiss();
                    }
                };
                confirmDialog.setMessage("确定删除该视频？");
                confirmDialog.setCancelText("取消");
                confirmDialog.setConfirmText("删除");
                confirmDialog.show();
            }
        });
        videoLayout.setVisibility(View.VISIBLE);
        // The video lives in the list header, so scrolling to the top brings it into view.
        rv_content.scrollToPosition(0);
    }

    /**
     * Creates the segment adapter: each row shows the segment image with an editor for the text
     * after it, keeps the bean's text in step with the editor, and supports merging a segment into
     * the block before it by backspace or delete icon.
     */
    private void initContentList() {
        imageAdapter = new BaseQuickAdapter<PostTopicInputBean, BaseViewHolder>(R.layout.item_post_topic_input, new ArrayList<>()) {

            // On touch-up records this row as the active block for photo insertion, emoji and
            // keyboard hiding; returning false keeps normal editor touch handling.
            private boolean onItemTouch(BaseViewHolder helper, EditText editText, View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    setContentInputMode(true);
                    switchInputPanel(-1);
                    clickPosition = helper.getLayoutPosition();
                    LogUtil2.log(TAG, "convert on Touch: clickPosition = " + clickPosition);
                    currentEditText = editText;
                }
                return false;
            }

            @Override
            protected void convert(BaseViewHolder helper, PostTopicInputBean item) {
                // The image is decoded synchronously while binding; the image view is hidden when
                // no bitmap could be loaded.
                Bitmap bitmap = ImageUtil.loadScaledBitmap(mContext, item.imagePath);
                helper.setGone(R.id.iv_item_post_topic, bitmap != null);
                if (bitmap != null) {
                    helper.setImageBitmap(R.id.iv_item_post_topic, bitmap);
                }
                EditText editText = (EditText) helper.getView(R.id.et_item_post_topic);
                // Rows are reused, so the previous watcher, kept in the view tag, is removed
                // first; otherwise typing here would also write into the bean the row showed
                // before.
                if (editText.getTag() instanceof TextWatcher) {
                    editText.removeTextChangedListener((TextWatcher) editText.getTag());
                }
                if (TextUtils.isEmpty(EmojiManager.getInstance().toSpannable(mContext, item.content))) {
                    editText.setHint("点击此处可输入内容");
                } else {
                    editText.setText(EmojiManager.getInstance().toSpannable(mContext, item.content));
                }
                SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        LogUtil2.log(TAG, "afterTextChanged: position: " + helper.getLayoutPosition() + ", text: " + s.toString());
                        // The bean stores the plain string form of the edited text, so emoji are
                        // kept as their text codes.
                        item.content = EmojiManager.getInstance().toSpannable(mContext, s.toString()).toString();
                        if (s.length() == 0) {
                            editText.setHint("点击此处可输入内容");
                        }
                    }
                };
                editText.addTextChangedListener(textWatcher);
                editText.setTag(textWatcher);
                editText.setOnTouchListener((view, motionEvent) -> onItemTouch(helper, editText, view, motionEvent));

                // On any focus change the text is rebuilt from the bean as emoji spans and the
                // cursor is put back where it was.
                editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean b) {
                        LogUtil2.log(TAG, "convert onFocusChange: position = " + helper.getLayoutPosition() + ", hasFocus = " + b);
                        int selection = editText.getSelectionStart();
                        editText.setText(EmojiManager.getInstance().toSpannable(mContext, item.content));
                        editText.setSelection(selection);
                    }
                });
                // 光标在开头时，第二次按删除键才把本段并入上一段
                final boolean[] shouldDelete = {false};
                editText.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                        // Merge on a repeat backspace at the very start of the editor. From the
                        // first segment (clickPosition 1) its text is appended to contentEdit with
                        // the cursor placed just before it. From a later one, the text at layout
                        // position p is appended to the segment at p - 2 of topicInputs, e.g. at p
                        // = 3 segment 2's text joins segment 1, and focus moves there. Either way
                        // the segment, image included, is removed.
                        if (keyCode == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN && editText.getSelectionStart() == 0) {
                            if (shouldDelete[0]) {
                                LogUtil2.log(TAG, "onKey: delete layout position = " + helper.getLayoutPosition());
                                if (clickPosition == 1){
                                    contentEdit.getText().insert(contentEdit.length(), EmojiManager.getInstance().toSpannable(mContext, topicInputs.get(0).content));
                                    contentEdit.setSelection(contentEdit.length() - topicInputs.get(0).content.length());
                                    contentEdit.requestFocus();
                                    clickPosition = 0;
                                } else if (clickPosition > 1 && (helper.getLayoutPosition() - 2) < topicInputs.size()) {
                                    topicInputs.get(helper.getLayoutPosition() - 2).content += topicInputs.get(helper.getLayoutPosition() - 1).content;
                                    scrollToItem(helper.getLayoutPosition() - 1);
                                    clickPosition --;

                                }
                                imageAdapter.remove(helper.getLayoutPosition() - 1);
                            } else {
                                shouldDelete[0] = true;
                            }
                        }
                        return false;
                    }
                });
                // The delete icon is handled by the child-click listener below; tapping anywhere
                // else on the row focuses its editor.
                helper.addOnClickListener(R.id.iv_item_post_topic_delete);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        editText.requestFocus();
                    }
                });
            }
        };
        // Deleting a segment keeps its text: position is treated as an index into topicInputs, so
        // deleting index 0 appends its text to contentEdit, and deleting index 2 appends it to
        // index 1, before the segment is removed.
        imageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtil2.log(TAG_POST_TOPIC, "onItemChildClick: delete layout position = " + position);
                ConfirmDialog confirmDialog = new ConfirmDialog(context) {
                    @Override
                    public void onConfirm() {
                        dismiss();
                        if (position == 0){
                            if (topicInputs != null && topicInputs.size() > 0) {
                                contentEdit.getText().insert(contentEdit.length(), EmojiManager.getInstance().toSpannable(context, topicInputs.get(0).content));
                                contentEdit.setSelection(contentEdit.length() - topicInputs.get(0).content.length());
                                contentEdit.requestFocus();
                            }
                            clickPosition = 0;
                        } else if ((position - 1) < topicInputs.size()) {
                            topicInputs.get(position - 1).content += topicInputs.get(position).content;
                            scrollToItem(position - 1);
                            clickPosition --;

                        }
                        imageAdapter.remove(position);
                    }

                    @Override
                    public void onCancel() {
                        dismiss();
                    }
                };
                confirmDialog.setMessage("确定删除该图片？");
                confirmDialog.setCancelText("取消");
                confirmDialog.setConfirmText("删除");
                confirmDialog.show();
            }
        });
        // The header must be added before data is set so segments start at layout position 1.
        imageAdapter.addHeaderView(headerView);
        rv_content.setLayoutManager(new LinearLayoutManager(this));
        rv_content.setAdapter(imageAdapter);
        // Keeps up to nine off-screen rows alive, matching the nine-image limit in
        // switchInputPanel.
        rv_content.setItemViewCacheSize(9);
        imageAdapter.setNewData(topicInputs);
    }

    /**
     * Focuses the row at an adapter position (header counted as 0) by clicking it after a 50 ms
     * delay, so the list has laid out the change first; positions beyond the item count or rows
     * without a view holder are skipped.
     */
    private void scrollToItem(int position) {
        if (rv_content != null && position < imageAdapter.getItemCount()) {
            rv_content.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (rv_content.findViewHolderForAdapterPosition(position) != null) {
                        rv_content.findViewHolderForAdapterPosition(position).itemView.performClick();
                    }
                }
            }, 50);
        }

    }

    /**
     * Handles the toolbar and bottom-bar buttons bound by annotation.
     */
    @OnClick({R.id.iv_back, R.id.iv_addImg, R.id.iv_rule, R.id.iv_biaoqing, R.id.tv_date, R.id.tv_post_topic, R.id.tv_hide_name, R.id.tv_reward, R.id.tv_title})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_rule:
                Intent intent = new Intent(context, BaseH5Activity.class);
                intent.putExtra(BaseH5Activity.EXTRA_URL, "https://web.forumapp.example/app/help_art/diary_rule.html");
                context.startActivity(intent);
                break;
            case R.id.iv_addImg:
                // The image and emoji buttons act only while a body block is active; tapping an
                // already selected button passes 0, which closes the panel and hides the keyboard.
                if (isContentInputMode) {
                    switchInputPanel(iv_addImg.isSelected() ? 0 : 1);
                }
                break;
            case R.id.iv_biaoqing:
                if (isContentInputMode) {
                    switchInputPanel(iv_biaoqing.isSelected() ? 0 : 2);
                }
                break;
            case R.id.tv_title:
            // Title and date both open the date picker, but only for diaries; picked dates later
            // than now are refused and the phase text is recomputed for the new date.
            case R.id.tv_date:
                if (postType == TYPE_DIARY) {
                    final DatePicker picker = PickerFactory.createDatePicker(this, diaryDate);
                    picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                        @Override
                        public void onDatePicked(String year, String month, String day) {
                            String datetime = year + "-" + month + "-" + day;
                            if (AppUtil.parseDateFlexible(datetime) > System.currentTimeMillis()){
                                showToast("选择时间不能为今天之后");
                                return;
                            }
                            diaryDate = datetime;
                            tv_date.setText(diaryDate);
                            updateDiaryDayText();
                        }
                    });
                    picker.show();
                }
                break;
            case R.id.tv_reward:
                rewardDialog.show();
                break;
            case R.id.tv_hide_name:
                // The anonymity choice for help posts is kept as the label's selected state and
                // sent as hide_name.
                tv_hide_name.setSelected(!tv_hide_name.isSelected());
                break;
            case R.id.tv_post_topic:
                confirmSubmit();
                break;
        }
    }

    /**
     * Handles clicks on the header views registered in initHeaderView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_open_diary:
                // Tapping the whole row flips the toggle; the private-diary warning is shown here
                // too when it ends up off.
                openDiaryToggle.toggle();
                if (!openDiaryToggle.isToggleOn()){
                    showToast("非公开的好孕日记不会获得积分，仅自己可见。");
                }
                break;
            case R.id.fl_medical_record:
                medicalRecordToggle.toggle();
                break;
            case R.id.iv_pregnant:
                // Choosing pregnant shows the preparation-start and positive-test date rows and
                // hides the birth-date row; born does the reverse. Re-tapping the current choice
                // does nothing.
                if (!pregnantIcon.isSelected()) {
                    pregnantIcon.setSelected(true);
                    bornIcon.setSelected(false);
                    contentEdit.setHint("和姐妹们分享我的备孕经验（记得添加官方报喜照哦~）");
                    beiyunLine.setVisibility(View.VISIBLE);
                    ovulateLine.setVisibility(View.VISIBLE);
                    babyBornLine.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_born:
                if (!bornIcon.isSelected()) {
                    bornIcon.setSelected(true);
                    pregnantIcon.setSelected(false);
                    contentEdit.setHint("和姐妹们分享我的保胎经验（记得添加宝宝萌照哦~）");
                    beiyunLine.setVisibility(View.GONE);
                    ovulateLine.setVisibility(View.GONE);
                    babyBornLine.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.mlv_beiyun:
                // Each date row opens a picker seeded with its current text and refuses dates
                // later than now.
                DatePicker picker = PickerFactory.createDatePicker(this, beiyunLine.getRightText());
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        String datetime = year + "-" + month + "-" + day;
                        if (AppUtil.parseDateFlexible(datetime) > System.currentTimeMillis()){
                            showToast("选择时间不能为今天之后");
                            return;
                        }
                        beiyunLine.setRightText(datetime);
                    }
                });
                picker.show();
                break;
            case R.id.mlv_ovulate:
                DatePicker picker1 = PickerFactory.createDatePicker(this, ovulateLine.getRightText());
                picker1.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        String datetime = year + "-" + month + "-" + day;
                        if (AppUtil.parseDateFlexible(datetime) > System.currentTimeMillis()){
                            showToast("选择时间不能为今天之后");
                            return;
                        }
                        ovulateLine.setRightText(datetime);
                    }
                });
                picker1.show();
                break;
            case R.id.mlv_babyborn:
                DatePicker picker2 = PickerFactory.createDatePicker(this, babyBornLine.getRightText());
                picker2.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        String datetime = year + "-" + month + "-" + day;
                        if (AppUtil.parseDateFlexible(datetime) > System.currentTimeMillis()){
                            showToast("选择时间不能为今天之后");
                            return;
                        }
                        babyBornLine.setRightText(datetime);
                    }
                });
                picker2.show();
                break;
            case R.id.iv_change_phase:
                // Marks the phase as changed so onResume rebuilds the diary group and phase text
                // after returning from the stage screen.
                phaseChanged = true;
                Bundle bundle = new Bundle();
                bundle.putBoolean("state_selection_change", true);
                bundle.putString(StateSelectionActivity.STATE_ACTION_KEY, "add_pregnant");
                openActivity(StateSelectionActivity.class, bundle);
                break;
            case R.id.tv_right_day:
                showDayPicker();
                break;
            case R.id.mlv_hospital:
                openActivity(HospitalSelectActivity.class);
                break;
        }
    }

    /**
     * For diaries the user type decides the target group, the left label and, for type 5, the
     * hint, then refreshes the right-hand phase text; other user types leave all three unchanged.
     */
    private void setupDiaryPhase() {
        switch (UserPrefs2.getUserType(context)) {
            case 1:
            case 2:
            case 4:
                if (TextUtils.equals(UserPrefs2.getString(context, "user_phase_second", ""), "治疗备孕")) {
                    groupId = GroupUtil.getQuanziId("难孕治疗圈");
                } else {
                    groupId = GroupUtil.getQuanziId("备孕交流圈");
                }
                leftDayText.setText("备孕时长");
                break;
            case 3:
                groupId = GroupUtil.getQuanziId("试管婴儿圈");
                leftDayText.setText("所处阶段");
                break;
            case 5:
                groupId = GroupUtil.getQuanziId("好孕妈妈圈");
                contentEdit.setHint("坚持写日记,记录你与宝宝的点点滴滴~");
                leftDayText.setText("怀孕时长");
                break;
        }
        updateDiaryDayText();
    }

    /**
     * Writes the diary phase into the right-hand label from stored user data and the diary date.
     */
    private void updateDiaryDayText() {
        int type = UserPrefs2.getUserType(context);
        if (type == 5) {
            // Type 5 shows pregnancy weeks and days from the diary date in seconds: [3, 2] reads
            // as 3 weeks 2 days, [4, 0] as 4 weeks, [0, 0] as 1 day; any other result shape leaves
            // the label unchanged.
            int weekDay[] = AppUtil.getWeeksAndDaysArray(AppUtil.parseDate(diaryDate) / 1000, context);
            if (weekDay != null && weekDay.length == 2) {
                if (weekDay[0] <= 0) {
                    if (weekDay[1] <= 0) {
                        rightDayText.setText("怀孕1天");
                    } else {
                        rightDayText.setText("怀孕" + weekDay[1] + "天");
                    }
                } else {
                    if (weekDay[1] <= 0) {
                        rightDayText.setText("怀孕" + weekDay[0] + "周");
                    } else {
                        rightDayText.setText("怀孕" + weekDay[0] + "周" + weekDay[1] + "天");
                    }
                }
            }
        } else if (type == 3) {
            int pos = -1;
            // Type 3 maps the stored stage code to one of six labels; an unknown code shows the
            // placeholder, which confirmSubmit then rejects.
            switch (UserPrefs2.getTestTubeStage(context)) {
                case "480f480f6f156f15":
                    pos = 0;
                    break;
                case "5e795e79be52be52":
                    pos = 1;
                    break;
                case "5a885a88a6bba6bb":
                    pos = 2;
                    break;
                case "1a1d1a1d61066106":
                    pos = 3;
                    break;
                case "14ea14ea6c276c27":
                    pos = 4;
                    break;
                case "8c688c687d367d36":
                    pos = 5;
                    break;
            }
            switch (pos) {
                case 0:
                    rightDayText.setText("试管前期准备");
                    break;
                case 1:
                    rightDayText.setText("试管降调");
                    break;
                case 2:
                    rightDayText.setText("试管促排");
                    break;
                case 3:
                    rightDayText.setText("试管取卵");
                    break;
                case 4:
                    rightDayText.setText("试管移植");
                    break;
                case 5:
                    rightDayText.setText("试管验孕");
                    break;
                default:
                    rightDayText.setText("请选择");
            }

        } else {
            // Other types count preparation months: the stored start month gets day 01 appended
            // and whole months to the diary date plus one are shown, so a start two full months
            // earlier gives 3. A missing start, a parse failure or a result of 0 shows 1.
            String beiyunDate = UserPrefs2.getString(context, "beiyun_date", "");
            int days;
            if (!TextUtils.isEmpty(beiyunDate)) {
                try {
                    days = AppUtil.getTwoDateIntervalFullMonthCount(beiyunDate + "-01", diaryDate, "yyyy-MM-dd") + 1;
                } catch (Exception e) {
                    days = 1;
                }
            } else {
                days = 1;
            }
            rightDayText.setText("备孕" + (days == 0 ? 1 : days) + "个月");

        }
    }

    /**
     * Lets the user set the right-hand phase text by hand: type 3 picks a stage from a list, other
     * types type free text.
     */
    private void showDayPicker() {
        final int type = UserPrefs2.getUserType(context);
        if (type == 5) {
            inputDialog = new InputDialog(context, "您怀孕了多长时间?", false) {
                @Override
                public void onConfirm() {
                    // Text over 15 characters is refused with a toast, but the dialog still
                    // closes; an empty entry resets the label to the placeholder.
                    if (inputDialog.getInputText() != null) {
                        if (inputDialog.getInputText().length() > 15) {
                            showToast("最多可输入15个字");
                        } else {
                            if (TextUtils.isEmpty(inputDialog.getInputText())) {
                                rightDayText.setText("请选择");
                            } else {
                                rightDayText.setText(inputDialog.getInputText());
                            }
                        }
                    }
                    inputDialog.dismiss();
                }

                @Override
                public void onCancel() {
                    inputDialog.dismiss();
                }
            };
            if (!TextUtils.isEmpty(rightDayText.getText())) {
                inputDialog.setInputText(rightDayText.getText().toString());
            }
            inputDialog.show();
        } else if (type == 3) {
            phaseNames.clear();
            phaseNames.add("前期准备");
            phaseNames.add("前期检查/治疗");
            phaseNames.add("降调");
            phaseNames.add("促排");
            phaseNames.add("取卵");
            phaseNames.add("移植");
            phaseNames.add("冻胚");
            phaseNames.add("解冻");
            phaseNames.add("验孕/B超");
            phaseNames.add("黄体支持");
            phaseNames.add("胚胎培养");
            phaseNames.add("再次促排");

            listDialog = new ListDialog(context, "请选择所处试管阶段", phaseNames, true) {
                @Override
                public void onItemSelected(int position) {
                    // The label takes the name one place before the picked position; position 0
                    // and positions past the list are ignored.
                    if (phaseNames.size() > position && position > 0) {
                        rightDayText.setText("试管" + phaseNames.get(position - 1));
                    }
                    listDialog.dismiss();
                }

                @Override
                public void onCancel() {
                    listDialog.dismiss();
                }
            };
            listDialog.show();
        } else {
            inputDialog = new InputDialog(context, "您备孕了多长时间?", false) {
                @Override
                public void onConfirm() {
                    if (inputDialog.getInputText() != null) {
                        if (inputDialog.getInputText().length() > 15) {
                            showToast("最多可输入15个字");
                        } else {
                            if (TextUtils.isEmpty(inputDialog.getInputText())) {
                                rightDayText.setText("请选择");
                            } else {
                                rightDayText.setText(inputDialog.getInputText());
                            }
                        }
                    }
                    inputDialog.dismiss();
                }

                @Override
                public void onCancel() {
                    inputDialog.dismiss();
                }
            };
            if (!TextUtils.isEmpty(rightDayText.getText().toString())) {
                inputDialog.setInputText(rightDayText.getText().toString());
            }
            inputDialog.show();
        }
    }

    // 检查病历是否已完善
    private void checkBingli() {
        // Asks the server whether the medical record is complete. A result of 1 allows sharing;
        // anything else, or a failure, switches the toggle back off, and the incomplete case also
        // opens the record screen with source flag 3.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.show();
        String url = UrlBuilder.buildUrl("api/new/app/check_bingli");
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        RequestManager.requestFeed(AddBingliFeed.class, url, params, TAG_POST_TOPIC, new ResponseListener(requestTag) {
            @Override
            public <T extends BaseFeed> void onSuccess(T feed) {
                loadingDialog.dismiss();
                if (((AddBingliFeed) feed).data == 1) {
                    bingliShared = true;
                } else {
                    showToast("请完善病历");
                    medicalRecordToggle.setToggleOff();
                    Intent intent = new Intent(context, BingliActivity.class);
                    intent.putExtra("bl_from_flag", 3);
                    startActivity(intent);
                }
            }

            @Override
            public <T extends BaseFeed> boolean onFailure(T feed, boolean isCache) {
                loadingDialog.dismiss();
                showToast("获取病历失败。。。");
                medicalRecordToggle.setToggleOff();
                return true;
            }
        });

    }

    /**
     * Restores the draft for this post type; every key ends with postType, so for example a diary
     * draft title sits under post_topic_title3 and kinds never share drafts.
     */
    private void restoreDraft() {
        String title = PreferenceUtil.getString(context, "post_topic_title" + postType, "");
        String contentHead = PreferenceUtil.getString(context, "post_topic_content_head" + postType, "");
        String content = PreferenceUtil.getString(context, "post_topic_content" + postType, "");
        if (postType != TYPE_PREGNANT) {
            String tag = PreferenceUtil.getString(context, "post_topic_tags" + postType, "");
            if (!TextUtils.isEmpty(tag)) {
                tagListView.setSelectJson(tag);
            }
        }
        if (!TextUtils.isEmpty(title)) {
            titleEdit.setText(title);
        }
        if (!TextUtils.isEmpty(contentHead)) {
            SpannableString text = new SpannableString(contentHead);
            contentEdit.setText(EmojiManager.getInstance().toSpannable(context, text));
            contentEdit.setSelection(text.length());
        }
        // The body segments are stored as a JSON list; on malformed JSON the list has already been
        // cleared and stays empty.
        if (!TextUtils.isEmpty(content)) {
            try {
                topicInputs.clear();
                topicInputs.addAll(new Gson().fromJson(content, new TypeToken<List<PostTopicInputBean>>() {
                }.getType()));
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            LogUtil2.log(TAG_POST_TOPIC, "setArticleSp: " + topicInputs.size());
        }
    }
    /**
     * Receives the chosen hospital on the main thread and shows it, revealing the hospital row if
     * it was hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHospitalEvent(HospitalBean event) {
        hospital = event;
        if (hospitalLine.getVisibility() == View.GONE){
            hospitalLine.setVisibility(View.VISIBLE);
            hospitalMarginView.setVisibility(View.VISIBLE);
        }
        hospitalLine.setRightText(hospital.getHospital_name());
    }

    /**
     * Handles voice text first, for every request code, and then photo or video picker results;
     * cancelled results and null data are ignored.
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

        ArrayList<String> list = data.getStringArrayListExtra("results_recognition");
        if (AppUtil.isNotEmpty(list)) {
            // Uses the first recognised result minus its last character, and only when the result
            // is longer than one character.
            if (list.get(0).length() > 1) {
                int length = list.get(0).length();

                String subStr = list.get(0).substring(0, length - 1);

                int selection = titleEdit.getSelectionStart();
                Editable edit = titleEdit.getText();
                if (isContentInputMode) {
                    selection = contentEdit.getSelectionStart();
                    edit = contentEdit.getText();
                    edit.insert(selection, subStr);
                    contentEdit.setSelection(selection + subStr.length());
                } else {
                    // In the title the text is cut to fit the limit: with 25 characters present
                    // and 8 recognised, only 5 are inserted and a toast is shown; a full title
                    // only gets the toast.
                    if (edit.length() < MAX_TITLE_LENGTH) {
                        if (edit.length() + subStr.length() > MAX_TITLE_LENGTH) {
                            subStr = subStr.substring(0, MAX_TITLE_LENGTH - edit.length());
                            edit.insert(selection, subStr);
                            titleEdit.setSelection(selection + subStr.length());
                            showToast("标题做多为" + MAX_TITLE_LENGTH + "个字符");
                        } else {
                            edit.insert(selection, subStr);
                            titleEdit.setSelection(selection + subStr.length());
                        }

                    } else {
                        showToast("标题做多为" + MAX_TITLE_LENGTH + "个字符");
                    }
                }
            }
        }


        if (requestCode == REQUEST_PHOTO_PICK) {
            ArrayList<String> imagePaths = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (AppUtil.isEmpty(imagePaths)) return;
            ArrayList<PostTopicInputBean> inputBeans = new ArrayList<>();
            for (String path : imagePaths) {
                PostTopicInputBean inputBean = new PostTopicInputBean();
                inputBean.imagePath = path;
                inputBean.content = "";
                inputBeans.add(inputBean);
            }
            LogUtil2.log(TAG_POST_TOPIC, "onActivityResult: clickPosition = " + clickPosition + ", image count = " + topicInputs.size());
            // New segments are inserted at data index clickPosition, that is just after the active
            // segment, or at the top when the header body is active.
            if (imageAdapter.getHeaderLayoutCount() == 1 && clickPosition <= topicInputs.size()) {
                imageAdapter.addData(clickPosition, inputBeans);
                if (clickPosition == 0) {
                    LogUtil2.log(TAG_POST_TOPIC, "onActivityResult: length = " + contentEdit.length() + ", selection = " + contentEdit.getSelectionStart());
                    // Example: with contentEdit "abcdef", the cursor after "c" and two photos
                    // picked, "def" moves onto the second new segment, the box keeps "abc" and
                    // focus goes to layout position 2.
                    if (contentEdit.getText().length() != contentEdit.getSelectionStart()) {
                        topicInputs.get(inputBeans.size() - 1).content = contentEdit.getText().subSequence(contentEdit.getSelectionStart(), contentEdit.length()).toString();
                        contentEdit.setText(contentEdit.getText().subSequence(0, contentEdit.getSelectionStart()));
                        contentEdit.setSelection(contentEdit.length());
                        scrollToItem(inputBeans.size());
                    }
                } else {
                    LogUtil2.log(TAG_POST_TOPIC, "onActivityResult: length = " + currentEditText.length() + ", selection = " + currentEditText.getSelectionStart());
                    // For an active segment n, the k new segments take indexes n to n + k - 1 and
                    // the last one receives the text after the cursor.
                    if (currentEditText.getText().length() != currentEditText.getSelectionStart()) {
                        topicInputs.get(inputBeans.size() - 1 + clickPosition).content = currentEditText.getText().subSequence(currentEditText.getSelectionStart(), currentEditText.length()).toString();
                        currentEditText.setText(currentEditText.getText().subSequence(0, currentEditText.getSelectionStart()));
                        currentEditText.setSelection(currentEditText.length());
                        scrollToItem(inputBeans.size() + clickPosition);
                    }
                }
            }
        } else if (requestCode == REQUEST_VIDEO_PICK) {
            String videoPath = data.getStringExtra("video_path");
            videoId = data.getStringExtra("video_id");
            Log.e(TAG_POST_TOPIC, "onActivityResult: " + videoPath);
            Log.e(TAG_POST_TOPIC, "onActivityResult: " + videoId);
            setupVideo(videoPath);
        }

    }

    /**
     * Records which editor is active and swaps the image and emoji buttons between enabled and
     * disabled icons.
     */
    private void setContentInputMode(boolean isInputMode) {
        isContentInputMode = isInputMode;
        if (isInputMode) {
            iv_addImg.setImageResource(R.drawable.icon_tupian);
            iv_biaoqing.setImageResource(R.drawable.icon_biaoqing);
        } else {
            iv_addImg.setImageResource(R.drawable.icon_tupian_dis);
            iv_biaoqing.setImageResource(R.drawable.icon_biaoqing_dis);
        }
    }

    /**
     * type -1 only closes the emoji panel; 0 also hides the keyboard; 1 opens the photo picker; 2
     * opens the emoji panel.
     */
    private void switchInputPanel(int type) {
        iv_biaoqing.setSelected(false);
        frl_biaoqing.setVisibility(View.GONE);
        if (type >= 0) {
            toggleKeyboard(false);
        }
        switch (type) {
            case 1:
                // At most nine segments with images; the picker is limited to the remaining count,
                // e.g. 6 present allows 3 more.
                if (imageAdapter.getData().size() >= 9) {
                    showToast("最多只能上传9张图片哦亲~");
                    return;
                }
                PhotoPickerIntent intent = new PhotoPickerIntent(context);
                intent.setPhotoCount(Math.max(0, 9 - imageAdapter.getData().size()));
                intent.setShowCamera(true);
                startActivityForResult(intent, REQUEST_PHOTO_PICK);
                break;
            case 2:
                iv_biaoqing.setSelected(true);
                frl_biaoqing.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Validates the form, then uploads images and posts. Checks run in order: title (not for
     * diaries), some content, hospital for the hospital group, announcement type and dates, diary
     * phase, login and network, then a duplicate-post guard.
     */
    private void confirmSubmit() {
        canExit = false;
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setCanceledOnTouchOutside(false);
        for (int i = 0; i < topicInputs.size(); i++) {
            LogUtil2.log(TAG_POST_TOPIC, "confirmSubmit: position = " + i + ", content = " + topicInputs.get(i).content);
        }
        if (postType != TYPE_DIARY && TextUtils.isEmpty(titleEdit.getText().toString())) {
            showToast("标题不能为空");
            return;
        }
        // An empty body box is accepted as long as at least one segment exists.
        if (TextUtils.isEmpty(contentEdit.getText().toString()) && AppUtil.isEmpty(topicInputs)) {
            showToast("内容不能为空");
            return;
        }
        if (TextUtils.equals(groupId, "57e0f0f273393b6587fcfaec") && hospital == null) {
            showToast("在医院圈发帖必须选择医院哦~");
            return;
        }
        if (postType == TYPE_PREGNANT) {
            if (!pregnantIcon.isSelected() && !bornIcon.isSelected()) {
                showToast("请选择报喜类型");
                return;
            }
            if (pregnantIcon.isSelected()) {
                if (TextUtils.isEmpty(beiyunLine.getRightText()) || "请选择".equals(beiyunLine.getRightText())) {
                    showToast("请填写备孕开始时间");
                    return;
                }
                if (TextUtils.isEmpty(ovulateLine.getRightText()) || "请选择".equals(ovulateLine.getRightText())) {
                    showToast("请填写强阳时间");
                    return;
                }
            }
            if (bornIcon.isSelected()) {
                if (TextUtils.isEmpty(babyBornLine.getRightText()) || "请选择".equals(babyBornLine.getRightText())) {
                    showToast("请填写宝宝出生时间");
                    return;
                }
            }
        } else if (postType == TYPE_DIARY) {
            if (TextUtils.isEmpty(rightDayText.getText()) || "请选择".equals(rightDayText.getText())) {
                showToast("请填写所处阶段");
                return;
            }
        }

        if (!CommonUserUtil.INSTANCE.isLogin(this)) {
            showToast(getResources().getString(R.string.please_login));
            return;
        }
        if (!CommonUserUtil.INSTANCE.isLogin(this)) {
            return;
        }
        if (!NetworkUtil.isConnected(this)) {
            showToast(getResources().getString(R.string.no_net_connet));
            return;
        }
        if (isPosting) {
            showToast("帖子发送中，请稍后~");
            loadingDialog.show();
            return;
        }
        isPosting = true;
        loadingDialog.show();
        // Without segments the body text is posted directly, unless the user already chose to
        // leave during the upload.
        if (AppUtil.isEmpty(topicInputs)) {
            loadingDialog.dismiss();
            if (shouldSubmit) {
                submitPost(contentEdit.getText().toString());
            }
            return;
        }
        List<String> path = new ArrayList<>();
        for (PostTopicInputBean bean : topicInputs) {
            path.add(bean.imagePath);
        }
        // All segment images are uploaded together; the callback is moved to the UI thread because
        // it builds content from editors and views.
        ImageUploader.with(context).upload(path, new ImageUploader.UploadCallback2() {
            @Override
            public void onUploadSuccess(List<String> urlList) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Posts only when every segment got a URL. The content is the body text
                        // followed, for each segment, by "![path](url)" and its text: body "hi"
                        // plus one segment with path p, URL u and text t gives "hi![p](u)t".
                        if (topicInputs.size() == urlList.size()) {
                            StringBuilder contentBuilder = new StringBuilder(contentEdit.getText());
                            for (int i = 0; i < topicInputs.size(); i++) {
                                contentBuilder.append("![" + topicInputs.get(i).imagePath + "](" + urlList.get(i) + ")" + topicInputs.get(i).content);
                            }
                            submitPost(contentBuilder.toString());
                        }
                    }
                });
            }

            @Override
            public void onUploadFailed(String message) {
                isPosting = false;
                loadingDialog.dismiss();
                showToast("发帖失败");
                StatisticsUtil.onEvent(context, "image_upload_fail", postTipText);
            }
        });

    }

    /**
     * Sends the post with common fields plus fields for the post type, allowing 30000 ms before
     * timing out; success refreshes topic lists, clears the stored draft and decides where to go
     * next.
     */
    private void submitPost(String content) {
        LogUtil2.log(TAG_POST_TOPIC, "postTopic: content = " + content);
        StatisticsUtil.track(context, "post_topic", "click", groupId, "forum", "", topicTypeName);
        String url = ApiEndpoints.buildApiUrl("/topic/create");
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        // Diaries carry no title but send the public flag, the phase label and the diary date.
        if (postType != TYPE_DIARY) {
            params.put("title", titleEdit.getText().toString());
        }
        else {
            params.put("is_open", openDiaryToggle.isToggleOn() ? "1":"0");
            params.put("diary_day_tag", rightDayText.getText().toString());
            params.put("date_time", diaryDate);
        }
        params.put("content", content);
        params.put("t_type", String.valueOf(tType));
        if (!TextUtils.isEmpty(videoId)) {
            params.put("act_type", "7");
            params.put("videoId", videoId);
        }
        // The image list is parsed back out of the finished content string.
        params.put("imgs", ContentParser.getInstance().parseImages(content));
        params.put("quanzi_id", groupId);
        if (!TextUtils.isEmpty(actId)) {
            params.put("act_id", actId);
        }
        // The hospital is sent only while its row is on screen and a hospital was picked.
        if (hospitalLine.isShown() && hospital != null){
            params.put("hospital", hospital.getHospital_name());
            params.put("hospital_id", hospital.getHospital_id());
        }
        if (postType == TYPE_PREGNANT) {
            if (bornIcon.isSelected()) {
                params.put("baoxi_type", "born");
            } else if (pregnantIcon.isSelected()) {
                params.put("baoxi_type", "pregnant");
            }
            if (!TextUtils.isEmpty(beiyunLine.getRightText())) {
                params.put("beiyun_date", beiyunLine.getRightText());
            }
            if (!TextUtils.isEmpty(babyBornLine.getRightText())) {
                params.put("baby_born_date", babyBornLine.getRightText());
            }
            if (!TextUtils.isEmpty(ovulateLine.getRightText())) {
                params.put("masculine_date", ovulateLine.getRightText());
            }
        } else if (postType == TYPE_SISTER || postType == TYPE_DOCTOR) {
            params.put("reward_score", rewardDialog.getRewardScore());
            params.put("seek_help_type", postType == TYPE_SISTER ? "user" : "doctor");
            params.put("share_bingli", bingliShared ? "1" : "0");
            params.put("hide_name", tv_hide_name.isSelected() ? "1" : "0");
        } else if (postType != TYPE_DIARY){
            // Normal posts take their anonymity flag from the bottom-bar toggle, unlike the help
            // kinds which use the label's selected state.
            params.put("hide_name", tb_open.isToggleOn() ? "1" : "0");
        }
        params.put("v", "2");
        if (TextUtils.equals("SZM", sourceType)) {
            params.put("songzi_temple", "1");
        }
        RequestManager.requestFeedWithTimeout(AddArticleFeed.class, requestTag, url, params, TAG_POST_TOPIC, 30000, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T mfeed) {
                addArticleFeed = (AddArticleFeed) mfeed;
                // Raised flags that tell topic lists elsewhere to reload.
                AppConstants.topicRefreshFlag = 1;
                AppConstants.myTopicRefreshFlag = 1;
                if (!TextUtils.isEmpty(addArticleFeed.msg)) {
                    showToast(addArticleFeed.msg);
                } else {
                    showToast(postType == TYPE_DIARY ? "记录好孕日记成功" : "发帖成功");
                }
                if (postType == TYPE_DIARY) {
                    HaoEvent event = new HaoEvent("user_write_diary");
                    EventBus.getDefault().post(event);
                }
                StatisticsUtil.track(context, "post_success", "click", groupId, "forum","", topicTypeName);

                // Marks the draft as handled so onPause does not write it back, then empties all
                // four draft keys for this post type.
                isDraftSaved = true;
                PreferenceUtil.putString(context, "post_topic_title" + postType, "");
                PreferenceUtil.putString(context, "post_topic_content_head" + postType, "");
                PreferenceUtil.putString(context, "post_topic_content" + postType, "");
                PreferenceUtil.putString(context, "post_topic_tags" + postType, "");

                loadingDialog.dismiss();
                // Finishes at once except for announcements by users who are not type 5 and came
                // from another source; those either open the announcement report screen or are
                // offered a switch of stage before closing.
                if (postType != TYPE_PREGNANT || "activity_h5".equals(sourceType) || "szm_pregnant".equals(sourceType) || UserPrefs2.getUserType(context) == 5) {
                    finish();
                }
                if ("activity_h5".equals(sourceType)) {
                    HaoEvent event = new HaoEvent("reload_h5");
                    EventBus.getDefault().post(event);
                } else if ("szm_pregnant".equals(sourceType) && postType == TYPE_PREGNANT) {
                    loadingDialog.dismiss();
                    Intent intent = new Intent(context, PregnantReportActivity.class);
                    startActivity(intent);
                    finish();
                } else if (postType == TYPE_PREGNANT) {
                    if (UserPrefs2.getUserType(context) != 5) {
                        ConfirmDialog confirmDialog = new ConfirmDialog(context) {
                            @Override
                            public void onConfirm() {
                                dismiss();
                                loadingDialog.dismiss();
                                Intent intent = new Intent();
                                intent.setClass(context, StateSelectionActivity.class);
                                intent.putExtra("state_selection_change", true);
                                intent.putExtra(StateSelectionActivity.STATE_ACTION_KEY, "add_pregnant");
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void onCancel() {
                                dismiss();
                                loadingDialog.dismiss();
                                finish();
                            }
                        };
                        confirmDialog.setMessage("恭喜成功好孕，快去切换为已孕阶段吧~");
                        confirmDialog.setCancelText("暂不修改");
                        confirmDialog.setConfirmText("去修改");
                        confirmDialog.show();
                    } else {
                        loadingDialog.dismiss();
                        finish();
                    }

                }
                // Broadcast after every successful post, carrying this activity's tag name.
                EventBus.getDefault().post(new HaoEvent("NewPostTopicActivity"));

            }

            @Override
            public <T extends BaseFeed> void onFailure(T mfeed) {
                isPosting = false;
                addArticleFeed = (AddArticleFeed) mfeed;
                loadingDialog.dismiss();
                if (addArticleFeed != null && !TextUtils.isEmpty(addArticleFeed.msg)) {
                    showToast(addArticleFeed.msg);
                } else {
                    showToast(postType == TYPE_DIARY ? "记录好孕日记失败" : "发帖失败");
                }

            }

            @Override
            public void onError(VolleyError error) {
                isPosting = false;
                loadingDialog.dismiss();
                showToast(context.getResources().getString(R.string.post_fail));

            }
        });
    }

    /**
     * 隐藏键盘
     *
     * @param view 具备焦点的view（可接受键盘输出）
     */
    private void hideKeyboard(View view) {
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        contentEdit.clearFocus();
    }

    /**
     * Only shows the keyboard for the header body; hiding uses the window of the active block, and
     * is skipped when a segment is active but none was recorded.
     */
    private void toggleKeyboard(boolean toFocus) {
        if (toFocus) {
            inputMethodManager.showSoftInput(contentEdit, 0);
        } else {
            if (clickPosition == 0) {
                inputMethodManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
            } else if (currentEditText != null){
                inputMethodManager.hideSoftInputFromWindow(currentEditText.getWindowToken(), 0);
            }
        }
    }

    /**
     * Resumes the analytics session and, after a stage change started from the diary header,
     * rebuilds the diary phase once.
     */
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (postType == TYPE_DIARY && phaseChanged) {
            phaseChanged = false;
            setupDiaryPhase();
        }
    }

    /**
     * Saves the draft whenever the screen leaves the foreground, unless it was posted or
     * discarded, and releases any playing video.
     */
    public void onPause() {
        super.onPause();
        if (!isDraftSaved){
            saveDraft();
        }
        MobclickAgent.onPause(this);
        Jzvd.releaseAllVideos();
    }

    /**
     * Inserts the chosen emoji as an image span at the cursor of the active block.
     */
    @Override
    public void onCorpusSelected(EmojiCorpus emojiCorpus) {
        SpannableString text = EmojiManager.getInstance().buildEmoji(this, emojiCorpus.getName(), emojiCorpus.getPath());
        if (clickPosition == 0) {
            int index = contentEdit.getSelectionStart();
            contentEdit.getText().insert(index, text);
        } else {
            if (currentEditText != null){
                int index = currentEditText.getSelectionStart();
                currentEditText.getText().insert(index, text);
            }
        }
    }

    /**
     * Backspace from the emoji panel on the active block: text "ab[xyz]" with the cursor at the
     * end loses indexes 2 to 7 and keeps "ab", while a plain character loses just one; nothing
     * happens at position 0.
     */
    @Override
    public void onCorpusDeleted() {
        if (clickPosition == 0) {
            int index = contentEdit.getSelectionStart();
            String content = contentEdit.getText().toString();
            if (index > 0) {
                // 光标前是表情时整段删除
                if ("]".equals(content.substring(index - 1, index)) && content.lastIndexOf("[", index - 1) >= 0) {
                    int lastOne = content.lastIndexOf("[", index - 1);
                    contentEdit.getText().delete(lastOne, index);
                } else {
                    contentEdit.getText().delete(index - 1, index);
                }
            }
        } else if (currentEditText != null){
            int index = currentEditText.getSelectionStart();
            String content = currentEditText.getText().toString();
            if (index > 0) {
                if ("]".equals(content.substring(index - 1, index)) && content.lastIndexOf("[", index - 1) >= 0) {
                    int lastOne = content.lastIndexOf("[", index - 1);
                    currentEditText.getText().delete(lastOne, index);
                } else {
                    currentEditText.getText().delete(index - 1, index);
                }
            }
        }
    }

    /**
     * With nothing entered it closes straight away; otherwise it asks whether to keep a draft,
     * either saving it or clearing the stored draft and marking it handled before closing. Both
     * paths broadcast the activity tag.
     */
    private void onBackConfirm() {
        if (TextUtils.isEmpty(titleEdit.getText().toString()) && TextUtils.isEmpty(contentEdit.getText().toString())
                && AppUtil.isEmpty(topicInputs)) {
            EventBus.getDefault().post(new HaoEvent(TAG_NEW_POST_TOPIC));
            finish();
            return;
        }
        draftDialog = new ConfirmDialog(context) {
            @Override
            public void onConfirm() {
                if (draftDialog == null) {
                    return;
                }
                saveDraft();
                draftDialog.dismiss();
                EventBus.getDefault().post(new HaoEvent(TAG_NEW_POST_TOPIC));
                finish();
            }

            @Override
            public void onCancel() {
                if (draftDialog == null) {
                    return;
                }
                isDraftSaved = true;
                draftDialog.dismiss();
                PreferenceUtil.putString(context, "post_topic_title" + postType, "");
                PreferenceUtil.putString(context, "post_topic_content_head" + postType, "");
                PreferenceUtil.putString(context, "post_topic_content" + postType, "");
                PreferenceUtil.putString(context, "post_topic_tags" + postType, "");
                EventBus.getDefault().post(new HaoEvent(TAG_NEW_POST_TOPIC));
                finish();
            }
        };
        draftDialog.setMessage("是否要保存为草稿？");
        draftDialog.setConfirmText("保存");
        draftDialog.setCancelText("不保存");
        draftDialog.show();
    }

    /**
     * Writes title, body, segments and tags under keys ending with postType; segments are stored
     * as JSON that restoreDraft reads back as a list.
     */
    private void saveDraft() {
        PreferenceUtil.putString(context, "post_topic_title" + postType, titleEdit.getText().toString());
        PreferenceUtil.putString(context, "post_topic_content_head" + postType, contentEdit.getText().toString());
        PreferenceUtil.putString(context, "post_topic_content" + postType, JsonUtil.toJson2(topicInputs));
        PreferenceUtil.putString(context, "post_topic_tags" + postType, tagListView.getSelectJson());

    }

    @Override
    public void onBackPressed() {
        // The video player handles back first, such as leaving fullscreen, and the screen stays
        // open in that case.
        if (Jzvd.backPress()) {
            return;
        }

        onBackConfirm();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels pending requests sent with this activity's tags, which include the record check
        // and the post request.
        RequestManager.cancelRequests(requestTag, TAG_POST_TOPIC);
    }

    ConfirmDialog draftDialog;

    /**
     * While an upload is in progress, the back key asks before leaving. Confirming clears shouldSubmit
     * and returns to the home screen.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (!canExit) {
            exitDialog = new ConfirmDialog(context) {
                @Override
                public void onConfirm() {
                    if (exitDialog == null) {
                        return;
                    }
                    shouldSubmit = false;
                    loadingDialog.dismiss();
                    exitDialog.dismiss();
                    Intent intent = new Intent(context, NewVelrenexActivity.class);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onCancel() {
                    if (exitDialog == null) {
                        return;
                    }
                    if (!canExit && loadingDialog != null){
                        showToast("帖子正在上传请耐心等待~");
                    }
                    exitDialog.dismiss();
                    shouldSubmit = true;
                }
            };
            exitDialog.setMessage("帖子正在上传,是否要退出？");
            exitDialog.setConfirmText("确定");
            exitDialog.setCancelText("取消");
            exitDialog.show();
        } else {
            // With no upload started, back goes to the main screen and closes this one.
            startActivity(new Intent(this, NewVelrenexActivity.class));
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    ConfirmDialog exitDialog;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The header player is released only when a video is showing.
        if (videoLayout.getVisibility() == View.VISIBLE && videoPlayer != null) {
            videoPlayer.release();
        }
    }

    @Override
    protected void onEventComming(HaoEvent event) {

    }
}
