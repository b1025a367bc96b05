/*
 * Screen for entering an ultrasound record by hand: left and right follicle sizes, endometrial
 * thickness, an ovulated/not-ovulated toggle and at most one picture. The measurements are typed
 * in StartDialogActivity, which stores them in StringPrefs and calls back onDateChosen through a
 * static callback; refreshMaturity then reparses them and drives the circular progress bar and
 * forecast text. The confirm button runs submit, which uploads the picture first through
 * processImages and ImageUploader, or otherwise calls uploadRecord directly to post the record.
 * The selected state of statusImage is the ovulation flag, and every click handler, refreshStatus
 * and uploadRecord branch on it.
 */
package cn.velrenex.ui.activity.home;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.ui.activity.other.MultiPhotoSelectActivity;
import cn.velrenex.ui.activity.other.StartDialogActivity;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.commonhyb.util.ImageUploader;
import cn.velrenex.util.LoginChecker;
import cn.velrenex.util.StringPrefs;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.http.HttpRequest;
import cn.velrenex.view.HoloCircularProgressBar;
import cn.velrenex.view.dialog.DatePickerDialog;
import cn.velrenex.view.dialog.ListDialog;
import cn.velrenex.view.gridview.AddPicTureGridView;
import cn.velrenex.view.imageview.ShareCellImageView;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 手动录入B超记录
 */
public class BTestActivity extends BaseTSwipActivity implements StartDialogActivity.DialogCallback {

    /**
     * 相册选图请求码
     */
    private static final int REQUEST_SELECT_PHOTO = 0;

    /**
     * 左边卵泡标记
     */
    public static final int REQUEST_LEFT_FOLLICLE = 5;

    /**
     * 添加B超卵泡的时间
     */
    public static final String ADD_BTEST_DAY_KEY = "add_btest_day";

    /**
     * 右边卵泡标记
     */
    public static final int TYPE_RIGHT = 1;

    /**
     * 左边卵泡标记
     */
    public static final int TYPE_LEFT = 1;

    /**
     * 子宫内膜厚度
     */
    public static final int TYPE_ENDOMETRIAL = 2;
    /** 左边卵泡 */
    private LinearLayout leftFolliclesLayout;
    /** 右边卵泡 */
    private LinearLayout rightFolliclesLayout;
    /** 子宫内膜 */
    private LinearLayout endometrialLayout;
    /** 左边卵泡数值 */
    private TextView leftFolliclesText;
    /** 右边卵泡数值 */
    private TextView rightFolliclesText;
    /** 子宫内膜数值 */
    private TextView endometrialText;
    /** 排卵状态 */
    ImageView statusImage;

    /** 进度条 */
    private HoloCircularProgressBar progressBar;
    /** 进度条动画 */
    private ObjectAnimator progressAnimator;
    /** 日期选择 */
    DatePickerDialog dialog;

    /** 底部进度条 */
    private LinearLayout bottomProgressLayout;
    /** 卵泡成熟比 */
    TextView maturityText;
    /** 下次b超预测 */
    TextView forecastText;

    /** 时间选择 */
    private LinearLayout timeLayout;
    /** 时间 */
    TextView timeText;

    /**
     * Container of the picture grid; a global layout listener is attached to it in doInitViews.
     */
    FrameLayout imageLayout;
    /**
     * Holds one ShareCellImageView per picture; showPictures inserts before the last child, so
     * whatever child sits last stays last, and the clearing loop in onActivityResult keeps exactly
     * that one child.
     */
    AddPicTureGridView imageGrid;

    /**
     * Opens the photo source dialog; blocked while the ovulated state is selected.
     */
    private ImageView addPicButton;
    /**
     * Hint next to the add button; greyed out when ovulated and hidden once picPaths holds a
     * picture.
     */
    private TextView addPicText;

    /** 排卵文字 */
    private TextView statusText;

    // 左边卵泡
    private TextView leftFolliclesStatusText;
    // 右边卵泡
    private TextView rightFolliclesStatusText;
    // 子宫内膜
    private TextView endometrialStatusText;

    /**
     * Local paths of the chosen pictures, shared by the grid, the add button check and submit; the
     * checks against 1 - picPaths.size() keep it at one picture.
     */
    ArrayList<String> picPaths;

    ListDialog pickDialog;
    /**
     * Entries of the photo source dialog: take a photo, or choose from the album.
     */
    private String[] pickOptions = new String[] { "拍照", "从相册中选取" };

    /**
     * MediaStore row created by takePhoto for the camera to write into; read back in
     * onActivityResult under request code TYPE_ENDOMETRIAL.
     */
    private Uri cameraImageUri;

    /**
     * Side of each square grid cell in pixels, e.g. a 1080 px screen at density 3 gives (1080 -
     * 180) / 4 = 225.
     */
    int imageWidth;
    private final int initialCount = 2;
    int currentIndex = 0;

    int selectCount;

    BaseFeed feed = null;
    /**
     * Date sent as rec_date; comes from the ADD_BTEST_DAY_KEY extra, or today when that extra is
     * missing or empty.
     */
    String recordDay = "";
    int uploadIndex = 0;
    /**
     * Reset by submit before every upload run; uploadRecord joins its entries with commas into
     * bc_imgs.
     */
    List<String> uploadImagePaths;

    @Override
    protected int getLayoutId() {
        return R.layout.b_test_layout;
    }

    @Override
    protected void onParseArgs(Bundle args) {

    }

    @Override
    protected void init() {
        // Assigned before doInitViews because the StringPrefs reads and the date dialog built
        // there use context.
        context = this;
        doInitViews();
    }

    /**
     * The base-class hooks below keep the toolbar, give no empty view, no transition mode and no
     * swipe, and let the screen open without login; login is checked only when the confirm button
     * is pressed.
     */
    @Override
    protected boolean isToolbarHidden() {
        return false;
    }

    @Override
    protected View getEmptyView() {
        return null;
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
    protected boolean needsLogin() {
        return false;
    }

    @Override
    protected boolean isTitleVisible() {
        return false;
    }

    @Override
    protected void onEvent(HaoEvent event) {

    }

    /**
     * Looks up every view before refreshMaturity and refreshStatus run, because both write into
     * these views and would fail on unassigned fields.
     */
    private void doInitViews() {
        setTitleText(R.string.btest);
        setRightButtonText(R.string.home_ok);
        showRightButton();

        recordDay = getIntent().getStringExtra(ADD_BTEST_DAY_KEY);

        if (TextUtils.isEmpty(recordDay)) {
            recordDay = CommonUtils.getCurrentDate();
        }

        leftFolliclesLayout = (LinearLayout) findViewById(R.id.left_follicles_size);
        leftFolliclesLayout.setOnClickListener(this);

        timeLayout = (LinearLayout) findViewById(R.id.ll_time);
        timeLayout.setOnClickListener(this);
        timeText = (TextView) findViewById(R.id.tv_time);

        rightFolliclesLayout = (LinearLayout) findViewById(R.id.right_follicles_size);
        rightFolliclesLayout.setOnClickListener(this);
        endometrialLayout = (LinearLayout) findViewById(R.id.endometrial_thickness);
        endometrialLayout.setOnClickListener(this);

        leftFolliclesText = (TextView) findViewById(R.id.left_follicles_text);
        rightFolliclesText = (TextView) findViewById(R.id.right_follicles_text);
        endometrialText = (TextView) findViewById(R.id.endometrial_thickness_text);
        statusImage = (ImageView) findViewById(R.id.btest_status_alertimageview);
        statusImage.setOnClickListener(this);
        // The toggle starts as not ovulated, so the first refreshStatus takes the branch that
        // shows black labels and recomputes maturity.
        statusImage.setSelected(false);
        progressBar = (HoloCircularProgressBar) findViewById(R.id.holoCircularProgressBar);

        // Registered on the class rather than passed in the Intent, so StartDialogActivity,
        // started with plain startActivity, can report back through onDateChosen.
        StartDialogActivity.setDialogCallback(this);

        bottomProgressLayout = (LinearLayout) findViewById(R.id.bottom_progress_layout);
        maturityText = (TextView) findViewById(R.id.maturity_text);
        forecastText = (TextView) findViewById(R.id.forecast_text);

        statusText = (TextView) findViewById(R.id.btest_status_text);
        leftFolliclesStatusText = (TextView) findViewById(R.id.left_follicles_statustext);
        rightFolliclesStatusText = (TextView) findViewById(R.id.right_follicles_statustext);
        endometrialStatusText = (TextView) findViewById(R.id.endometrial_thickness_statustext);
        // Shown when the time row is tapped.
        dialog = new BTestDatePickerDialog(this, context);
        dialog.setTitleText("选择日期");


        refreshMaturity();

        picPaths = new ArrayList<String>();

        imageLayout = (FrameLayout) findViewById(R.id.btest_image_layout);
        imageGrid = (AddPicTureGridView) findViewById(R.id.btest_image_grid);

        addPicButton = (ImageView) findViewById(R.id.btest_addpci_btn);
        addPicButton.setOnClickListener(this);

        addPicText = (TextView) findViewById(R.id.btest_addpci_text);


        imageLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ImageLayoutListener(this));

        // Four cells per row after subtracting 60 dp of margins and spacing from the screen width.
        imageWidth = (CommonUtils.getScreenWidth(this) - CommonUtils.dip2px(this, 60.0F)) / 4;
        imageGrid.setWidth(imageWidth);
        imageGrid.setSpace(CommonUtils.dip2px(this, 10.0F));

        refreshStatus();

    }


    /**
     * 刷新界面排卵状态显示
     */
    private void refreshStatus() {
        // Ovulated: labels grey, value texts cleared and the maturity area hidden; otherwise
        // labels black and maturity recomputed. The three lines after the if run in both branches
        // and fill the value texts from the user_btest_* prefs.
        if (statusImage.isSelected()) {
            leftFolliclesStatusText.setTextColor(getResources().getColor(R.color.font_light_gray));
            rightFolliclesStatusText.setTextColor(getResources().getColor(R.color.font_light_gray));
            endometrialStatusText.setTextColor(getResources().getColor(R.color.font_light_gray));
            addPicText.setTextColor(getResources().getColor(R.color.font_light_gray));
            leftFolliclesText.setText("");
            rightFolliclesText.setText("");
            endometrialText.setText("");
            bottomProgressLayout.setVisibility(View.GONE);

        } else {
            leftFolliclesStatusText.setTextColor(getResources().getColor(R.color.font_black));
            rightFolliclesStatusText.setTextColor(getResources().getColor(R.color.font_black));
            endometrialStatusText.setTextColor(getResources().getColor(R.color.font_black));
            addPicText.setTextColor(getResources().getColor(R.color.font_black));
            refreshMaturity();

        }

        String left_follicular = StringPrefs.getString(context, "user_btest_left", "");
        String right_follicular = StringPrefs.getString(context, "user_btest_right", "");
        String endometrial_thickness = StringPrefs.getString(context, "user_btest_neimo", "");

        leftFolliclesText.setText(left_follicular);
        rightFolliclesText.setText(right_follicular);
        endometrialText.setText(endometrial_thickness);

    }

    /**
     * Dispatches by view id after the base class has handled the click.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.ll_time:
                // 选择时间
                dialog.show();
                break;
            // Confirm button: needs login, then submits.
            case R.id.right_btn2:
                if (!LoginChecker.isLogin(this)) {
                    ToastUtil.show(BTestActivity.this, getResources().getString(R.string.please_login));
                } else {
                    // Unless ovulated, at least one of the left or right follicle strings must be
                    // stored; an endometrial value alone is not enough, while an ovulated record
                    // submits with no measurements.
                    String left_follicular = StringPrefs.getString(context, "user_left_follicular", "");
                    String right_follicular = StringPrefs.getString(context, "user_right_follicular", "");
                    if (!statusImage.isSelected()) {
                        if (TextUtils.isEmpty(left_follicular) && TextUtils.isEmpty(right_follicular)) {
                            ToastUtil.show(BTestActivity.this, "请添加您的卵泡信息~");
                            return;
                        }
                        submit();
                    } else {
                        submit();
                    }

                }

                break;
            case R.id.btest_status_alertimageview:
                // 点击排卵监测
                if (statusImage.isSelected()) {
                    statusImage.setSelected(false);
                    statusText.setText("未排卵");
                } else {
                    statusImage.setSelected(true);
                    statusText.setText("已排卵");
                }
                refreshStatus();
                break;

            case R.id.left_follicles_size:

                // Each measurement row is locked while ovulated; otherwise it opens
                // StartDialogActivity with flag 5 for the left side, 6 for the right and 7 for the
                // endometrium, and the value returns through the dialog callback.
                if (statusImage.isSelected()) {
                    ToastUtil.show(BTestActivity.this, getResources().getString(R.string.alreaday_ovulation));
                } else {
                    Intent intentLeft = new Intent(this, StartDialogActivity.class);
                    intentLeft.putExtra(StartDialogActivity.START_FLAG_KEY, REQUEST_LEFT_FOLLICLE);
                    startActivity(intentLeft);
                }


                break;
            case R.id.right_follicles_size:
                if (statusImage.isSelected()) {
                    ToastUtil.show(BTestActivity.this, getResources().getString(R.string.alreaday_ovulation));
                } else {
                    Intent intentRight = new Intent(this, StartDialogActivity.class);
                    intentRight.putExtra(StartDialogActivity.START_FLAG_KEY, 6);
                    startActivity(intentRight);
                }


                break;

            case R.id.endometrial_thickness:
                if (statusImage.isSelected()) {
                    ToastUtil.show(BTestActivity.this, getResources().getString(R.string.alreaday_ovulation));
                } else {
                    Intent intentEndometrial = new Intent(this, StartDialogActivity.class);
                    intentEndometrial.putExtra(StartDialogActivity.START_FLAG_KEY, 7);
                    startActivity(intentEndometrial);
                }


                break;

            case R.id.btest_addpci_btn:
                if (statusImage.isSelected()) {
                    ToastUtil.show(BTestActivity.this, getResources().getString(R.string.alreaday_ovulation));
                } else {
                    // Remaining picture slots: with no picture left is 1 and the source dialog
                    // opens; with one picture left is 0 and a toast reports the maximum of 1.
                    int left = 1 - picPaths.size();

                    if (left > 0) {
                        pickDialog = new PhotoPickDialog(BTestActivity.this, BTestActivity.this);
                        pickDialog.setItems(pickOptions);
                        pickDialog.show();
                    } else {
                        ToastUtil.show(BTestActivity.this, BTestActivity.this.getString(R.string.share_max_image_count, "1"));
                    }
                }

                break;
        }
    }



    /**
     * Does nothing but show a toast when offline; otherwise shows loading, builds the parameters
     * and posts them.
     */
    final void uploadRecord() {
        // 上传数据
        if (!CommonUtils.isNetworkAvailable(this)) {
            ToastUtil.show(BTestActivity.this, getResources().getString(R.string.no_net_connet));
        } else {
            showLoading();
            String images = "";
            if (!CommonUtils.isEmpty(uploadImagePaths)) {


                // Joins the uploaded paths with commas, e.g. ["a", "b"] gives "a,b"; a null or
                // empty list leaves images as "".
                int index = 0;
                for (String path : uploadImagePaths) {
                    images = index == 0 ? images + path : images + "," + path;
                    index++;
                }

            }

            HashMap<String, String> params = new HashMap<String, String>();

            String leftSize = StringPrefs.getString(context, "user_left_follicular", "");
            String rightSize = StringPrefs.getString(context, "user_right_follicular", "");
            String endentrial = StringPrefs.getString(context, "user_endometrial_thickness", "");
            // Maturity percent written by refreshMaturity, sent as bc_cheng.
            int chen = StringPrefs.getInt(context, "user_follicular_mature", 0);

            // Not ovulated sends state 0 with every measurement, the pictures, the maturity and
            // the forecast text currently on screen as val; ovulated sends state 1 with only the
            // token, the date and the fixed text meaning ovulated.
            if (!statusImage.isSelected()) {


                params.put("accesstoken", UserPrefs.getString(this, "user_accesstoken", ""));
                params.put("bc_state", "0");
                params.put("bc_neimo", endentrial);
                params.put("bc_left_size", leftSize);
                params.put("bc_right_size", rightSize);
                params.put("bc_imgs", images);
                params.put("bc_cheng", chen + "");
                params.put("rec_date", recordDay);
                params.put("val", forecastText.getText().toString());

            } else {

                params.put("accesstoken", UserPrefs.getString(this, "user_accesstoken", ""));
                params.put("bc_state", "1");
                params.put("rec_date", recordDay);
                params.put("val", "已排卵");
            }

            // The server's response goes to RecordSubmitCallback.
            HttpRequest.post(BaseFeed.class, context, HttpRequest.getUrl("api/v1/options/bc_record"),
                    params, new RecordSubmitCallback(this));

        }
    }



    /**
     * Clears the upload state first so that a repeated submit does not carry over paths from an
     * earlier run; with pictures the record is posted after image upload, without them
     * immediately.
     */
    private void submit() {
        // 上传数据
        uploadImagePaths = new ArrayList<>();
        uploadIndex = 0;
        if (picPaths != null && picPaths.size() > 0) {
            processImages(BTestActivity.this, picPaths, null, 0);
        } else {
            uploadRecord();
        }
    }

    /**
     * Animates the bar's "progress" property to the target value; reverse() is called before the
     * update listener is attached and before start(), and the marker is put at the target value,
     * which refreshMaturity then overrides to 1.
     */
    private void animateProgress(final HoloCircularProgressBar progressBar,
                                 final Animator.AnimatorListener listener, final float progress, int duration) {
        progressAnimator = ObjectAnimator.ofFloat(progressBar, "progress",
                progress);

        progressAnimator.setDuration(duration);
        progressAnimator.addListener(new ProgressAnimatorListener(
                this, progressBar, progress));
        if (listener != null) {
            progressAnimator.addListener(listener);
        }
        progressAnimator.reverse();
        progressAnimator.addUpdateListener(new ProgressUpdateListener(this, progressBar));
        progressBar.setMarkerProgress(progress);
        progressAnimator.start();
    }

    /**
     * Asks the picker for the remaining slots only, e.g. 1 when no picture is chosen yet.
     */
    final void openPhotoSelect() {
        Intent intent = new Intent(BTestActivity.this, MultiPhotoSelectActivity.class);
        intent.putExtra("max_num_str", 1 - picPaths.size());
        startActivityForResult(intent, REQUEST_SELECT_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored, leaving picPaths and the grid as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Paths returned by the album picker are appended and drawn as new cells.
                case REQUEST_SELECT_PHOTO:
                    if (data != null) {
                        ArrayList<String> paths = data.getStringArrayListExtra("select_pic_path");
                        picPaths.addAll(paths);

                        showPictures(paths);

                    }
                    break;
                // Camera result: the file path is resolved from cameraImageUri; if that throws,
                // nothing is added.
                case TYPE_ENDOMETRIAL:

                    try {
                        ArrayList<String> endometrialPath = new ArrayList<String>();
                        endometrialPath.add(CommonUtils.getPathFromUri(this, cameraImageUri));
                        picPaths.addAll(endometrialPath);
                        showPictures(endometrialPath);

                    } catch (Exception e) {

                    }
                    break;
                // When the returned list is shorter than picPaths, the grid is emptied down to its
                // last child and rebuilt from the returned paths, e.g. one picture with an empty
                // result leaves no cells. This case then runs on into default, which only breaks.
                case REQUEST_LEFT_FOLLICLE:
                    if (data != null) {
                        ArrayList<String> paths = data.getStringArrayListExtra("select_pic_path");


                        if (paths != null && paths.size() < picPaths.size()) {
                            // 清空
                            while (imageGrid.getChildCount() != 1) {
                                imageGrid.removeViewAt(0);
                            }

                            picPaths = new ArrayList<String>();
                            picPaths.addAll(paths);
                            showPictures(paths);

                        }
                    }
                default:
                    break;

            }
        }
    }

    /**
     * The hint is hidden as soon as picPaths is non-empty; each picture is decoded with
     * CommonUtils.decodeBitmap(…, 4) and added at full cell size.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void showPictures(ArrayList<String> paths) {
        if (picPaths.size() > 0) {
            addPicText.setVisibility(View.GONE);
        }
        ShareCellImageView itemImage = new ShareCellImageView(this);
        for (String path : paths) {

            itemImage = new ShareCellImageView(this);
            try {
                itemImage.setImage(CommonUtils.decodeBitmap(this, path, 4));
                imageGrid.addView(itemImage, imageGrid.getChildCount() - 1,
                        new ViewGroup.LayoutParams(imageWidth, imageWidth));

                // Grid listeners are set again for every added picture; a picture whose decode or
                // insert throws is skipped without a message.
                imageGrid.setOnTouchListener(new ImageGridTouchListener(this));

                imageGrid.setOnClickListener(new ImageGridClickListener(this));

            } catch (Exception e) {

            }

        }
    }

    /**
     * Only runs when external storage is mounted; otherwise tapping the camera option does
     * nothing.
     */
    final void takePhoto() {
        // 执行拍照前，应该对当前手机系统的sdcard的状态进行判断，看看是否可用
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent newIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "testing");
            values.put(MediaStore.Images.Media.DESCRIPTION, "this is description");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // Inserting a MediaStore row yields the Uri that the camera writes the photo to and
            // that onActivityResult later turns into a path.
            cameraImageUri = BTestActivity.this.getContentResolver()
                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            newIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            startActivityForResult(newIntent, TYPE_ENDOMETRIAL);
        }
    }

    /**
     * Parses the "-"-separated follicle sizes from prefs and keeps the largest; e.g. left "12-18"
     * and right "20" build "12 * 18" and "20" and give max 20. A part that is not an integer makes
     * Integer.valueOf throw.
     */
    private void refreshMaturity() {
        int max = 0;

        String red = "";
        String left = StringPrefs.getString(this, "user_left_follicular", "");
        String right = StringPrefs.getString(this, "user_right_follicular", "");
        String endometrial = StringPrefs.getString(this, "user_endometrial_thickness", "");

        if (!"".equals(left) && !"".equals(right)) {
            String[] lefts = left.split("-");
            String[] rights = right.split("-");

            int index = 0;
            for (String sizeStr : lefts) {

                if (index != lefts.length - 1) {
                    red = red + sizeStr + " * ";
                } else {
                    red = red + sizeStr;
                }

                if (Integer.valueOf(sizeStr) > max) {
                    max = Integer.valueOf(sizeStr);
                }
                index++;
            }

            index = 0;

            String blue = "";
            for (String sizeStr : rights) {

                if (index != rights.length - 1) {
                    blue = blue + sizeStr + " * ";
                } else {
                    blue = blue + sizeStr;
                }

                if (Integer.valueOf(sizeStr) > max) {
                    max = Integer.valueOf(sizeStr);
                }
                index++;
            }

        } else if (!"".equals(left)) {

            String[] lefts = left.split("-");
            int index = 0;
            for (String sizeStr : lefts) {

                if (index != lefts.length - 1) {
                    red = red + sizeStr + " * ";
                } else {
                    red = red + sizeStr;
                }

                if (Integer.valueOf(sizeStr) > max) {
                    max = Integer.valueOf(sizeStr);
                }
                index++;
            }

        } else if ("".equals(right)) {

        } else {

            String[] rights = right.split("-");
            int index = 0;
            String blue = "";
            for (String sizeStr : rights) {

                if (index != rights.length - 1) {
                    blue = blue + sizeStr + " * ";
                } else {
                    blue = blue + sizeStr;
                }

                if (Integer.valueOf(sizeStr) > max) {
                    max = Integer.valueOf(sizeStr);
                }
                index++;
            }

        }

        // A max of 0 leaves the progress area untouched; otherwise the running animation is
        // cancelled and the bar restarts from 0 over 2000 ms.
        if (max != 0) {
            bottomProgressLayout.setVisibility(View.VISIBLE);
            float chengshu = LoginChecker.getMaturity(max);
            if (progressAnimator != null) {
                progressAnimator.cancel();
            }

            progressBar.setProgress(0f);
            animateProgress(progressBar, null, chengshu, 2000);

            // Maturity stored as a whole percent, e.g. 0.75 becomes 75.
            StringPrefs.putInt(context, "user_follicular_mature", (int) (chengshu * 100));
            progressBar.setMarkerProgress(1f);

            forecastText.setText(LoginChecker.getForecastText(max));
        }

        // Same label refresh as at the end of refreshStatus, so the values show even when max is
        // 0.
        String left_follicular = StringPrefs.getString(context, "user_btest_left", "");
        String right_follicular = StringPrefs.getString(context, "user_btest_right", "");
        String endometrial_thickness = StringPrefs.getString(context, "user_btest_neimo", "");

        leftFolliclesText.setText(left_follicular);
        rightFolliclesText.setText(right_follicular);
        endometrialText.setText(endometrial_thickness);

    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onDateChosen(int size, String log) {
        refreshMaturity();
    }

    /**
     * Decodes each path, converts it to bytes, recycles the bitmap and uploads it, one upload per
     * picture; an undecodable picture stops the loop after earlier pictures have already been
     * sent.
     */
    public void processImages(Context context, List<String> paths, Handler handler, int index) {
        for (String path : paths) {
            byte[] content;
            // A picture that doesn't decode fails the upload, as a failed upload does.
            Bitmap bm = CommonUtils.decodeBitmap(context, path);
            if (bm == null) {
                new ImageUploadCallback(this).onFailure("");
                return;
            }
            content = CommonUtils.bitmapToBytes(bm);
            if (!bm.isRecycled()) {
                bm.recycle();
            }

            uploadImage(content, path);
        }

    }

    /**
     * The upload result arrives asynchronously in a new ImageUploadCallback; the returned string
     * is always empty.
     */
    public String uploadImage(byte[] content, final String currentPath) {
        ImageUploader.getInstance(BTestActivity.this)
                .upload(content, new ImageUploadCallback(BTestActivity.this));
        return "";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng analytics session tracking; each onResume call is paired with onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Requests registered under this activity are cancelled when it stops, so a pending submit
        // response may not arrive once the user leaves the screen.
        HttpRequest.cancelRequests(this, this);
    }

}
