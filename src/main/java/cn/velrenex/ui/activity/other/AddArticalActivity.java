/*
 * Lets the user write a post with up to four pictures and sends it to one of four server
 * endpoints, chosen by the mode integer passed in EXTRA_EDIT_FROM_FLAG: new topic, reply, check or
 * surgery confirmation, or symptom record. bindViews reads the launch extras and sets the title,
 * hints and right button for that mode. Pictures come from the multi-photo picker or the camera;
 * their paths collect in selectedPaths, and thumbnails are inserted into the grid. The right
 * button checks the input, then either starts an UploadImagesRunnable thread or calls submitByMode
 * directly. Each submit method joins uploadedUrls into an "imgs" parameter, adds the access token
 * and posts through HttpRequest with its own callback object.
 */
package cn.velrenex.ui.activity.other;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.feed.AddArticleFeed;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.ReplyFeed;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.commonhyb.util.ImageUploader;
import cn.velrenex.util.LoginChecker;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.http.HttpRequest;
import cn.velrenex.view.dialog.ListDialog;
import cn.velrenex.view.gridview.AddPicTureGridView;
import cn.velrenex.view.imageview.ShareCellImageView;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 发表文章
 *
 */
public class AddArticalActivity extends BaseTSwipActivity {

    private static final int MAX_CONTENT_LENGTH = 20;

    /**
     * Request code for MultiPhotoSelectActivity, matched in onActivityResult; 0 is distinct from
     * the camera code 2 and from REQUEST_CODE_EDIT_PICS.
     */
    private final static int REQUEST_CODE_PICK_PHOTO = 0;

    private static final int  MAX_IMAGE_WIDTH        = 150;

    /**
     * Used as the picture limit when launching the picker, and also passed as the sampling
     * argument when thumbnails are decoded in addPicViews.
     */
    public final static int PAGE_SIZE_SMALL = 4;
    /**
     * 默认模式：创建话题
     */
    private final int      defaultMode  = MODE_NEW_ARTICLE;

    /**
     * 发表模式：跟帖
     */
    public static final int MODE_EDIT_ARTICLE = 1;

    /**
     * 发表模式：创建话题
     */
    public static final int MODE_NEW_ARTICLE = 2;
    /**
     * 发表模式：确认检查结果
     */
    public static final int MODE_CHECK_CONFIRM = 3;

    /**
     * 发表模式：添加症状
     */
    public static final int MODE_SYMPTOM = 4;

    /**
     * 发表模式：确认手术结果
     */
    public static final int MODE_SURGERY_CONFIRM = 5;

    /**
     * 发表模式的参数标示
     */
    public static final String EXTRA_EDIT_FROM_FLAG = "edit_from_flag";


    /**
     * 神吐槽
     */
    public static final int TAG_GOSSIP = 1;
    /**
     * 求解惑
     */
    public static final int TAG_HELP = 2;
    /**
     * 晒好孕
     */
    public static final int TAG_SHOW_PREGNANCY = 3;
    /**
     * 许愿池
     */
    public static final int TAG_WISH_POOL = 4;

    /**
     * 由创建模式进入需要传此参数标示
     */
    public static final String EXTRA_FROM_ARTICAL_TAG = "from_artical_tag";

    /**
     * Shown in the title bar in reply and confirm modes; in a reply to a reply it also becomes the
     * prefix of r_content.
     */
    public static final String EXTRA_EDIT_TITLE = "edit_title";

    /**
     * Read only in MODE_EDIT_ARTICLE and sent as topic_id by submitReply.
     */
    public static final String EXTRA_REPLY_ARTICLE_ID = "reply_article_id";

    /**
     * When non-empty, submitReply sends authorId and is_topic and prefixes the content with
     * editTitle.
     */
    public static final String EXTRA_REPLY_AUTHOR_ID = "reply_article_author_id";

    /**
     * Read in check and surgery confirm modes and sent as check_id; the IID extra below goes out
     * as info_id.
     */
    public static final String EXTRA_CONFIRM_CHECK_ID = "confirm_check_id";

    public static final String EXTRA_CONFIRM_CHECK_IID = "confirm_check_iid";

    public static final int REQUEST_CODE_REPLY_TOPIC = 18;

    public static final int REQUEST_CODE_TOPIC_DETAIL = 19;

    /**
     * Handled in onActivityResult; its result replaces the selection only when pictures were
     * removed.
     */
    public static final int REQUEST_CODE_EDIT_PICS = 5;

    private LinearLayout          titleLayout;

    EditText               titleEdit;

    EditText               contentEdit;

    private ImageView              addPicButton;
    FrameLayout            imageLayout;
    private TextView               addPicText;
    /**
     * Thumbnails are inserted before the grid's last child, and clearing keeps that last child, so
     * it must exist before any picture is added.
     */
    AddPicTureGridView     gridview;
    
    /**
     * Side length in pixels of each square thumbnail and height of the image strip; set once in
     * bindViews.
     */
    private int          imageSize;
    
    
    /**
     * MediaStore entry created by openCamera; the camera writes the photo there and
     * onActivityResult reads it back for request code 2.
     */
    private Uri                 cameraImageUri ;
    AddArticleFeed addArticleFeed;
    ReplyFeed replyFeed;
    BaseFeed baseFeed;
    /**
     * Set to this in initData and used as the Context for screen size and dp conversions.
     */
    BaseTSwipActivity activity;
    ListDialog           actionSheet;
    private int        tagType   = 0;
    /**来自哪个页面的编辑。标示，用来判断操作类型等**/
    private int editFromFlag = 0;
    private String editTitle = "";
    /**跟帖 模式下跟帖所在帖子的ID*/
    public String          replyArticleId = "";
    /**回复别人的回复，需要传发表声音的人的ID*/
    public String replyAuthorId = "";
    /**专家检查记录ID,编辑专家检查结果时需要此参数*/
    public String checkId = "";
    /**专家检查INFO ID*/
    public String checkIid = "";
    int uploadIndex = 0;
    /**
     * Reset at the start of submit(); each submit method joins these URLs with commas into the
     * "imgs" parameter.
     */
    List<String> uploadedUrls = new ArrayList<String>();
    private String[]         pickerItems = new String[]{"拍照", "从相册中选取"};
    TextWatcher titleWatcher = new TitleWatcher();
    TextWatcher contentWatcher = new ContentWatcher();
    int pendingCount;
   /**
    * Local paths of all chosen pictures in display order; its size caps further picking at four.
    */
   ArrayList<String> selectedPaths = new ArrayList<String>();
    int uploadCount = 0;
    @Override
    protected int getLayoutId() {
        return R.layout.add_article_layout;
    }

    @Override
    protected boolean isAutoLoginDisabled() {
        return false;
    }

    @Override
    protected View getExtraView() {
        return null;
    }

    @Override
    protected boolean isTitleBarHidden() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getTransitionMode() {
        return null;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected boolean isStatusBarTinted() {
        return false;
    }

    @Override
    protected void onExtraData(Bundle extraData) {

    }

    @Override
    protected void onHaoEvent(HaoEvent event) {
    }

    @Override
    protected void initData() {
        // Must be set before bindViews, which uses activity to compute the thumbnail size.
        this.activity = this;
        bindViews();
    }

    private void bindViews() {
        selectedPaths = new ArrayList<String>();
        addPicButton = (ImageView) findViewById(R.id.article_addpci_btn);
        addPicButton.setOnClickListener(this);
        imageLayout = (FrameLayout) findViewById(R.id.article_image_layout);
        gridview = (AddPicTureGridView) findViewById(R.id.article_image_grid);
        addPicText = (TextView) findViewById(R.id.article_addpci_text);
        titleLayout = (LinearLayout) findViewById(R.id.article_title_edittext_layout);
        titleEdit = (EditText) findViewById(R.id.article_title_edittext);

        // Only the title field gets a watcher here; contentWatcher is created but not attached in
        // this method.
        titleEdit.addTextChangedListener(titleWatcher);

        contentEdit = (EditText) findViewById(R.id.article_content_edittext);

        // The strip can only be sized after the first layout pass, so a one-shot listener does it.
        imageLayout.getViewTreeObserver().addOnGlobalLayoutListener(new MyOnGlobalLayoutListener(imageLayout, gridview));

        // Four thumbnails per row after subtracting 60 dp for spacing; for example, if the screen
        // is 1080 px and 60 dp is 180 px, imageSize = (1080 - 180) / 4 = 225.
        imageSize = (CommonUtils.getScreenWidth(activity) - CommonUtils.dip2px(activity, 60)) / 4;
        gridview.setWidth(imageSize);
        gridview.setSpace(CommonUtils.dip2px(activity, 10));
        Intent intent = getIntent();
        editTitle = intent.getStringExtra(EXTRA_EDIT_TITLE);
        // Defaults to 0, which matches no mode: no title, hints or button text are set, and
        // submitByMode would post nothing.
        editFromFlag = intent.getIntExtra(EXTRA_EDIT_FROM_FLAG, 0);
      
		// Reply mode: only the content field is used, so the title row is hidden below and the
		// target topic comes from the extras.
		if (editFromFlag == MODE_EDIT_ARTICLE) {
            replyArticleId = intent.getStringExtra(EXTRA_REPLY_ARTICLE_ID);
            replyAuthorId = intent.getStringExtra(EXTRA_REPLY_AUTHOR_ID);
			// 跟帖 这里有个标题
			initEditMode();
			setRightButtonTextRes(R.string.save);
			setTitleText(editTitle);
			// Keeps a long topic title from pushing the title bar out of shape.
			setMaxTitleLength(16);
            titleLayout.setVisibility(View.GONE);
		} else if (editFromFlag == MODE_NEW_ARTICLE) {
			titleEdit.setHint("标题（10字以上）");
			contentEdit.setHint("内容（30字以上）");
			// tagType only picks the title bar text; 0 and any unknown value both give the generic
			// title.
			tagType = intent.getIntExtra(EXTRA_FROM_ARTICAL_TAG, 0);
			switch (tagType) {
			case 0:
				setTitleText("发表文章");
				break;
			case TAG_GOSSIP:
				setTitleText("神吐槽");
				break;
			case TAG_HELP:
				setTitleText("求解惑");
				break;
			case TAG_SHOW_PREGNANCY:
				setTitleText("晒好孕");
				break;
			case TAG_WISH_POOL:
				setTitleText("许愿池");
				break;
			default:
				setTitleText("发表文章");
				break;
			}
			setRightButtonText("发布");
		} else if (editFromFlag == MODE_CHECK_CONFIRM
				|| editFromFlag == MODE_SURGERY_CONFIRM) {
			// Check and surgery confirmations share one endpoint; submitCheckConfirm tells them
			// apart by the "type" parameter.
			checkId = intent.getStringExtra(EXTRA_CONFIRM_CHECK_ID);
			checkIid = intent.getStringExtra(EXTRA_CONFIRM_CHECK_IID);
			// 编辑 专家检查结果
			initEditMode();
			setRightButtonTextRes(R.string.save);
			setTitleText(editTitle);
			if (editFromFlag == MODE_CHECK_CONFIRM) {
				contentEdit.setHint("请在此记录结果");
			} else {
				contentEdit.setHint("请在此记录结果");
			}
			titleLayout.setVisibility(View.GONE);
		} else if (editFromFlag == MODE_SYMPTOM) {
			// 症状记录 编辑
			initEditMode();
			setRightButtonTextRes(R.string.save);
			setTitleText("添加症状");
			contentEdit.setHint("坚持记录每日的症状和心情，您将得到更精准的健康反馈哦!");
			titleLayout.setVisibility(View.GONE);
		}
    }
    /**
     * Asks the picker for only the remaining slots, e.g. with one picture already chosen it passes
     * 4 - 1 = 3.
     */
    final void pickPhotos() {

        Intent intent = new Intent(activity, MultiPhotoSelectActivity.class);
        intent.putExtra("max_num_str",PAGE_SIZE_SMALL-selectedPaths.size());
        startActivityForResult(intent, REQUEST_CODE_PICK_PHOTO);
    }


    /**
     * 选图、编辑图片及拍照的回调
     *
     * @param requestCode
     * @param resultCode
     * @param intent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 2 is the camera; with EXTRA_OUTPUT set its result intent may be null, so
        // that case is handled in a separate branch that does not need the intent.
        if (resultCode == RESULT_OK && intent != null && requestCode != 2) {
            switch (requestCode) {
                case REQUEST_CODE_PICK_PHOTO: {
                    ArrayList<String> paths = intent.getStringArrayListExtra("select_pic_path");
                    // New picks are appended, so earlier selections are kept and only the new
                    // paths get thumbnails.
                    selectedPaths.addAll(paths);
                    addPicViews(paths);
                    break;
                }
                case REQUEST_CODE_EDIT_PICS: {
                    ArrayList<String> tempPaths = intent.getStringArrayListExtra("select_pic_path");

                    // Only a shorter list, meaning pictures were removed, triggers a rebuild; a
                    // list of the same length or longer is ignored.
                    if (tempPaths != null && tempPaths.size() < selectedPaths.size()) {

                        // Removes every thumbnail and keeps only the fixed last child, then
                        // rebuilds from the edited list.
                        while (gridview.getChildCount() != 1) {
                            gridview.removeViewAt(0);
                        }

                        selectedPaths = new ArrayList<String>();
                        selectedPaths.addAll(tempPaths);
                        addPicViews(tempPaths);
                    }
                    break;
                }
                default:
                    break;
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // 拍照回调
            try {
                ArrayList<String> paths = new ArrayList<String>();
                // The photo path is resolved from the MediaStore URI; any exception is swallowed,
                // so a failed capture simply adds nothing.
                paths.add(CommonUtils.getPathFromUri(this, cameraImageUri));
                selectedPaths.addAll(paths);
                addPicViews(paths);

            } catch (Exception e) {
            }
        }
    }

    /**
     * Hides the "add picture" hint once any picture exists, then decodes each path downsampled and
     * inserts a square view of side imageSize before the grid's fixed last child.
     */
    private void addPicViews(ArrayList<String> imgPaths) {
        if (selectedPaths.size() > 0) {
            addPicText.setVisibility(View.GONE);
        }
        ShareCellImageView shareCellImageView = new ShareCellImageView(this);
        for (String imgItem : imgPaths) {
            shareCellImageView = new ShareCellImageView(this);
            try {
                Bitmap bm = CommonUtils.decodeSampledBitmap(activity, imgItem, PAGE_SIZE_SMALL);
                shareCellImageView.setImage(bm);

                gridview.addView(shareCellImageView, gridview.getChildCount() - 1,
                        new ViewGroup.LayoutParams(imageSize, imageSize));
                // Consuming ACTION_MOVE stops drag gestures inside the grid; these listeners are
                // set again for each image, with the same effect each time.
                gridview.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_MOVE) {
                            return true;
                        }
                        return false;
                    }
                });
                gridview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            } catch (Exception e) {

            }
        }

    }


    /**
     * 提交
     */
    final void submit() {
        // Clears results from any earlier attempt so URLs are not sent twice; without pictures it
        // posts at once, otherwise it uploads on the calling thread.
        uploadedUrls = new ArrayList<String>();
        uploadIndex = 0;
        if (selectedPaths == null || selectedPaths.size() <= 0) {
            submitByMode();
        } else {
            compressAndUpload(activity, selectedPaths, null, 0);
        }
    }
    /**
     * 发表文章的提交
     */
    private void submitArticle() {
        // Returns silently here; onClick has already shown the login toast before reaching this
        // point.
        if (!LoginChecker.isLoggedIn(this)) {
            return;
        }
        if (!CommonUtils.isNetworkAvailable(this)) {
            ToastUtil.show( this, getResources().getString(R.string.no_net_connet));
            return;
        }
        // Joins uploaded URLs with commas: ["a","b","c"] gives "a,b,c", one URL gives "a", and an
        // empty list gives "".
        String imgstr = "";
        if (!CommonUtils.isEmpty(uploadedUrls)) {
            int i = 0;
            for (String str : uploadedUrls) {
                if (i == 0) {
                    imgstr = imgstr + str;
                } else {
                    imgstr = imgstr + "," + str;
                }
                i++;
            }
        }
        HashMap<String, String> params = new HashMap<String, String>();

        // The access token is read from stored preferences, with an empty default when none is
        // saved.
        params.put("accesstoken", UserPrefs.getString(this,
                "user_accesstoken", ""));
        params.put("title", titleEdit.getText().toString());
        params.put("content", contentEdit.getText().toString());
        params.put("imgs", imgstr);
        // Posts to topic/create, parses the response as AddArticleFeed and hands it to
        // CreateArticleCallback.
        HttpRequest.post(AddArticleFeed.class, activity,
                HttpRequest.buildUrl("api/v1/topic/create"), params,
                new CreateArticleCallback(this));
    }

    /**
     * 跟帖
     */
    private void submitReply() {
        if (!LoginChecker.isLoggedIn(this)) {
            return;
        }
        if (!CommonUtils.isNetworkAvailable(this)) {
            ToastUtil.show( this, getResources().getString(R.string.no_net_connet));
            return;
        }
        String imgstr = "";
        if (!CommonUtils.isEmpty(uploadedUrls)) {
            int i = 0;
            for (String str : uploadedUrls) {
                if (i == 0) {
                    imgstr = imgstr + str;
                } else {
                    imgstr = imgstr + "," + str;
                }
                i++;
            }
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accesstoken", UserPrefs.getString(this,
                "user_accesstoken", ""));
        params.put("topic_id", replyArticleId);
        // A reply to another reply: the content is prefixed with editTitle, e.g. editTitle "Ann"
        // and text "ok" give "Ann: ok".
        if (!TextUtils.isEmpty(replyAuthorId)) {
            // 回复别人的回复
            params.put("authorId", replyAuthorId);
            params.put("is_topic", "1");
            params.put("r_content", editTitle + ": "+ contentEdit.getText().toString());
        } else {
            params.put("r_content", contentEdit.getText().toString());
        }
        params.put("imgs", imgstr);
        // Posts to topic/reply and parses the response as ReplyFeed.
        HttpRequest.post(ReplyFeed.class, activity, HttpRequest.buildUrl("api/v1/topic/reply"), params,
                new ReplyArticleCallback(this));
    }

    /**
     * 确认检查结果
     */
    private void submitCheckConfirm() {
        if (!LoginChecker.isLoggedIn(this)) {
            return;
        }
        if (!CommonUtils.isNetworkAvailable(this)) {
            ToastUtil.show(this, getResources().getString(R.string.no_net_connet));
            return;
        }
        String imgstr = "";
        if (!CommonUtils.isEmpty(uploadedUrls)) {
            int i = 0;
            for (String str : uploadedUrls) {
                if (i == 0) {
                    imgstr = imgstr + str;
                } else {
                    imgstr = imgstr + "," + str;
                }
                i++;
            }
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accesstoken", UserPrefs.getString(this,
                "user_accesstoken", ""));
        params.put("content", contentEdit.getText().toString());
        params.put("info_id", checkIid);
        params.put("check_id", checkId);
        params.put("imgs", imgstr);
        // Same endpoint for both confirm modes; "check" for MODE_CHECK_CONFIRM, otherwise
        // "surgery".
        if (editFromFlag == MODE_CHECK_CONFIRM) {
            params.put("type", "check");
        } else {
            params.put("type", "surgery");
        }
        // The record is dated with the device's current date at the moment of submission.
        params.put("rec_date", CommonUtils.getCurrentDate());
        HttpRequest.post(BaseFeed.class, activity, HttpRequest.buildUrl("api/v1/options/check_confirm"), params,
                new CheckConfirmCallback(this));
    }

    /**
     * 添加症状
     */
    private void submitSymptom() {
        if (!LoginChecker.isLoggedIn(this)) {
            return;
        }
        if (!CommonUtils.isNetworkAvailable(this)) {
            ToastUtil.show( this, getResources().getString(R.string.no_net_connet));
            return;
        }
        String imgstr = "";
        if (!CommonUtils.isEmpty(uploadedUrls)) {
            int i = 0;
            for (String str : uploadedUrls) {
                if (i == 0) {
                    imgstr = imgstr + str;
                } else {
                    imgstr = imgstr + "," + str;
                }
                i++;
            }
        }
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("accesstoken", UserPrefs.getString(this,
                "user_accesstoken", ""));
        // Symptom text goes out as symp_info rather than content, together with today's date.
        params.put("symp_info", contentEdit.getText().toString());
        params.put("imgs", imgstr);
        params.put("rec_date", CommonUtils.getCurrentDate());
        HttpRequest.post(BaseFeed.class, activity, HttpRequest.buildUrl("api/v1/options/symp_record"), params,
                new SymptomRecordCallback(this));
    }
    @Override
    public void onClick(View v) {
        // The base class handles its own buttons first; this switch handles only the submit button
        // and the add-picture button.
        super.onClick(v);
        switch (v.getId()) {
            // Checks run in order: a title is required only for a new article, content is required
            // except in the confirm modes, then login is checked.
            case R.id.right_btn2:
                if (editFromFlag == MODE_NEW_ARTICLE&&TextUtils.isEmpty(titleEdit.getText().toString())) {
                    ToastUtil.show(this,"标题不能为空");
                    return;
                }
                if (editFromFlag != MODE_CHECK_CONFIRM && editFromFlag != MODE_SURGERY_CONFIRM&& TextUtils.isEmpty(contentEdit.getText().toString())) {
                    ToastUtil.show(this,"内容不能为空");
                    return;
                }
                if (!LoginChecker.isLoggedIn(this)) {
                    ToastUtil.show( this, getResources().getString(
                            R.string.please_login));
                    return;
                }
                // The progress dialog is shown before any work; with pictures, uploading runs on a
                // background thread so compression does not block the UI.
                showProgressDialog();
                if (!CommonUtils.isEmpty(selectedPaths)) {
                    new Thread(new UploadImagesRunnable(this)).start();
                } else {
                    submitByMode();
                }
                break;

            case R.id.article_addpci_btn:
                // Remaining slots, e.g. 4 pictures selected gives 0 and shows the limit toast with
                // "4".
                int cunt = 4-selectedPaths.size();
                if (cunt > 0) {
                    // Offers camera or album through pickerItems; the dialog receives this
                    // activity to act on the chosen item.
                    actionSheet = new PhotoPickDialog(this,this);
                    actionSheet.setItems(pickerItems);
                    actionSheet.show();
                } else {
                    ToastUtil.show( this,  getString(R.string.share_max_image_count, "4"));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 根据启动模式提交相应数据
     */
    final void submitByMode() {
        // Dispatches on the launch mode; a mode that matches none of these branches, such as the
        // default 0, sends nothing.
        if (editFromFlag == MODE_NEW_ARTICLE) {
            // 新文章
            submitArticle();
        } else if (editFromFlag == MODE_EDIT_ARTICLE) {
            // 跟帖
            submitReply();
        } else if(editFromFlag == MODE_CHECK_CONFIRM|| editFromFlag == MODE_SURGERY_CONFIRM ) {
            // 确认检查结果
            submitCheckConfirm();
        }else  if(editFromFlag == MODE_SYMPTOM){
            //症状记录
            submitSymptom();
        }
    }

    /**
     * 字数统计：ASCII字符算半个字
     */
    private long countChars( CharSequence content) {
        // Characters from 0x01 to 0x7E count as 0.5 and all others as 1, then the total is
        // rounded: "ab中" gives 2, "a" gives 0.5, rounded to 1.
        double count = 0;
        for (int i = 0; i < content.length(); i++) {
            char tmp = content.charAt(i);
            if (tmp > (char) 0x00 && tmp < (char) 0x7f) {
                count += 0.5;
            } else {
                count++;
            }
        }
        return Math.round(count);
    }


    public void compressAndUpload(Context context, List<String> fileList,
                                  Handler handler, int code) {
        // Files are processed in list order; each bitmap is turned into bytes and recycled before
        // the next is decoded, so only one full bitmap is in memory at a time.
        for (String fileItem : fileList) {
            Bitmap bitmap = CommonUtils.decodeBitmap(context, fileItem);
            if (bitmap == null) {
                // An unreadable image fails the upload (on the UI thread) instead of never submitting.
                runOnUiThread(() -> new ImageUploadCallback(this).onFailure(""));
                // Stops at the first unreadable file, so later files in the list are not uploaded.
                return;
            }
            // 图片转字节数组
            byte[] jpgData = CommonUtils.bitmapToBytes(bitmap);

            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            uploadImage(jpgData, fileItem);
        }
    }
    /**
     * Each image gets its own ImageUploadCallback; the result arrives through that callback, and
     * the returned string is always empty.
     */
    public String uploadImage(byte[] imageData, String url) {
        ImageUploader.getInstance(getApplicationContext()).upload(imageData, new ImageUploadCallback(this));
        return "";
    }
    /**
     * Runs after the first layout pass, when the views exist with real sizes, and sizes the image
     * strip to one row of thumbnails.
     */
    private class MyOnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{


        private View view;
        private View view2;

        public MyOnGlobalLayoutListener(View v, View v2) {
            view = v;
            view2 = v2;
        }

        @Override
        public void onGlobalLayout() {
            ViewGroup.LayoutParams para = view.getLayoutParams();
            // The grid spans the full screen width and one thumbnail in height; the frame height
            // is set to match.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(CommonUtils.getScreenWidth(activity), imageSize);
            view2.setLayoutParams(lp);
            para.height = imageSize;
            view.setLayoutParams(para);
            // Removing the listener makes this run once; setting layout params requests another
            // layout, which would call it again.
            imageLayout.getViewTreeObserver()
                    .removeGlobalOnLayoutListener(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On touch down, hides the soft keyboard when an EditText has focus and the touch falls
        // outside it, then dispatches normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (shouldHideKeyboard(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

            }
            return super.dispatchTouchEvent(ev);
        }

        // For other events, this gives the window first chance and then falls back to
        // onTouchEvent.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * The hit area runs from the field's left edge to the screen's right edge, and from its top to
     * its bottom; the comparisons are strict, so a touch exactly on an edge hides the keyboard.
     */
    public boolean shouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight();
            if (event.getX() > left && event.getX() < CommonUtils.getScreenWidth(activity)
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    /**
     * Keeps the latest text in onTextChanged and its weighted length from countChars in
     * afterTextChanged.
     */
    private class ContentWatcher implements TextWatcher {

        private CharSequence content;
        private int sum;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int before,
                                      int count) {
            // noop;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            content = s;
        }

        @Override
        public void afterTextChanged(Editable s) {

            sum = (int) countChars(content);
        }
    }

    /**
     * Same counting as ContentWatcher, applied to the title field it is attached to in bindViews.
     */
    private class TitleWatcher implements TextWatcher {

        private CharSequence title;
        private int sum;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int before,
                                      int count) {
            // noop;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            title = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            sum = (int) countChars( title);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Analytics session tracking; onResume and onPause must stay paired.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 打开相机 ，获取系统拍照图片。（使用SD卡临时保存 由回调方法获取）
     */
    final void openCamera() {
        // Does nothing when external storage is not mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 判断是否有 sd卡
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "testing");
            values.put(MediaStore.Images.Media.DESCRIPTION, "this is description");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // A new MediaStore image row is created and passed as EXTRA_OUTPUT, so the camera
            // writes the full-size photo to it; code 2 matches the camera branch in
            // onActivityResult.
            cameraImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            startActivityForResult(intent, 2);
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Cancels HTTP requests registered for this activity so their callbacks do not run after
        // it stops.
        HttpRequest.cancelRequests(this,this);
    }

    /**
     * 编辑模式：直接在内容框里输入
     */
    private void initEditMode() {
        // In the edit-style modes the title row is hidden or unused, so input starts in the
        // content field.
        contentEdit.requestFocus();
    }

    /**
     * 标题栏标题最多显示maxLength个字，超出部分省略
     */
    private void setMaxTitleLength(int maxLength) {
        // Limits the title view to one line of at most maxLength ems, ending with an ellipsis when
        // longer.
        TextView titleView = getTitleTextView();
        titleView.setSingleLine(true);
        titleView.setMaxEms(maxLength);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
    }
}
