/*
 * Image picker screen. It reads the max count and show-camera flag from the launching intent and
 * sets up the shared ImagePicker for single selection with an 800x800 rectangular crop and
 * 1000x1000 output. It subscribes to EventBus, then loads image folders once storage permission is
 * granted, showing the first folder in the grid. Tapping an image selects it and opens either the
 * crop screen or NewPostTopicActivity with the selected paths. Crop or preview results that carry
 * selected photos are returned with setResult. The photo and video tabs open the recording screen,
 * and both back paths open NewVelrenexActivity.
 */
package cn.velrenex.widget.camera;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.commonhyb.widget.imagepicker.ImageDataSource;
import cn.velrenex.commonhyb.widget.imagepicker.ImagePicker;
import cn.velrenex.commonhyb.widget.imagepicker.adapter.ImageFolderAdapter;
import cn.velrenex.commonhyb.widget.imagepicker.adapter.ImageGridAdapter;
import cn.velrenex.commonhyb.widget.imagepicker.bean.ImageFolder;
import cn.velrenex.commonhyb.widget.imagepicker.bean.ImageItem;
import cn.velrenex.commonhyb.widget.imagepicker.imageloader.GlideImageLoader;
import cn.velrenex.commonhyb.widget.imagepicker.ui.ImageBaseActivity;
import cn.velrenex.commonhyb.widget.imagepicker.ui.ImageCropActivity;
import cn.velrenex.commonhyb.widget.imagepicker.ui.ImagePreviewActivity;
import cn.velrenex.commonhyb.widget.imagepicker.view.CropImageView;
import cn.velrenex.commonhyb.widget.imagepicker.view.PickerView;
import cn.velrenex.ui.activity.NewVelrenexActivity;
import cn.velrenex.ui.activity.group.NewPostTopicActivity;
import cn.velrenex.util.ToastUtil;

import com.tencent.liteav.demo.videorecord.TCVideoRecordActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewPhotoPickerActivity extends ImageBaseActivity implements View.OnClickListener,
        ImageDataSource.OnFoldersLoadedListener, ImageGridAdapter.OnImageItemClickListener, ImagePicker.PickListener {

    public static int REQUEST_CODE = 2019;
    /**
     * 最大张数
     */
    public static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    /**
     * 是否显示相机
     */
    public static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
    /**
     * 选中的图片
     */
    public static final String EXTRA_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    /**
     * Request code for the storage permission; onRequestPermissionsResult starts folder loading
     * when it is granted.
     */
    public static final int REQUEST_STORAGE_PERMISSION = 1;
    public static final int REQUEST_CAMERA_PERMISSION = 2;
    /**
     * Alias of Activity.RESULT_OK, used both to match the camera result and as the result code
     * sent back to the caller.
     */
    public static final int RESULT_OK_CODE = RESULT_OK;
    private View footerBar;

    private ImagePicker imagePicker;
    /**
     * Replaced in onCreate by the MAX_COUNT extra, which also defaults to 9, before
     * initImagePicker copies it into the picker.
     */
    private int maxCount = 9;

    private ImageFolderAdapter folderAdapter;
    private ImageGridAdapter gridAdapter;
    private PickerView folderPopupWindow;

    private GridView gridView;
    private TextView titleText;
    private TextView imgTab;
    private TextView videoTab;
    private TextView okButton;
    private Button folderButton;
    /**
     * The field starts false, but onCreate reads the extra with a default of true before initViews
     * passes it to the picker.
     */
    private boolean showCamera = false;
    /**
     * Updated from a result with code 1005 and forwarded to the preview screen on the next
     * multi-mode tap.
     */
    private boolean isOrigin = true;
    private List<ImageFolder> folders;
    private RadioButton radioButton;
    private RadioGroup radioGroup;
    private FrameLayout videoContainer;
    private AllVideoFragment videoFragment;
    private ImageView selectorView;
    private PopupWindow folderPopup;
    private Handler handler;
    private HandlerThread handlerThread;
    private boolean showAllImages = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_image_grid);
        // Both extras must be read before initViews, because initImagePicker copies showCamera and
        // maxCount into the shared picker at that point.
        showCamera = getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, true);
        maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, 9);
        initViews();
        // Registration happens before loading so EventBus finish events are not missed; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);//在页面展示之前订阅
        loadImages();
    }

    /**
     * 初始化缩略图
     */
    private void loadImages() {
        // Loading happens only above API 16; on API 16 and below neither branch runs and the grid
        // gets no adapter.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // The data source is given this activity as its listener, and results arrive in
                // onFoldersLoaded.
                new ImageDataSource(this, null, this);
            } else {
                // The answer comes back in onRequestPermissionsResult with
                // REQUEST_STORAGE_PERMISSION.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
            }
        }
    }

    public TextView getOkButton() {
        return okButton;
    }

    public void initViews() {
        // Configures the shared picker first, because the isMultiMode check below reads it.
        initImagePicker();
        okButton = (TextView) findViewById(R.id.btn_ok);
        okButton.setOnClickListener(this);
        videoFragment = new AllVideoFragment();
        findViewById(R.id.btn_back).setOnClickListener(this);
        okButton = (TextView) findViewById(R.id.btn_ok);
        okButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.tv_des);
        titleText.setOnClickListener(this);
        selectorView = (ImageView) findViewById(R.id.selector);
        videoContainer = (FrameLayout) findViewById(R.id.choice_video);
        imgTab = (TextView) findViewById(R.id.tv_grid_img);
        imgTab.setTextColor(getResources().getColor(R.color.pink2));
        imgTab.setOnClickListener(this);
        TextView graphTruth = (TextView) findViewById(R.id.tv_grid_photograph);
        graphTruth.setOnClickListener(this);
        videoTab = (TextView) findViewById(R.id.tv_grid_video);
        videoTab.setOnClickListener(this);
        gridView = (GridView) findViewById(R.id.gridview);
        footerBar = findViewById(R.id.footer_bar);
        // initImagePicker has just turned multi mode off, so the OK button starts hidden here.
        if (imagePicker.isMultiMode()) {
            okButton.setVisibility(View.VISIBLE);
        } else {
            okButton.setVisibility(View.GONE);
        }
        // Both adapters start without data; onFoldersLoaded fills them and attaches the grid
        // adapter.
        gridAdapter = new ImageGridAdapter(this, null);
        folderAdapter = new ImageFolderAdapter(this, null);
        // Called with zero so the OK button starts disabled with the empty-state background and
        // label. It needs okButton and gridAdapter to be assigned first.
        onImageSelectionChanged(0, null, false);
    }

    public void initImagePicker() {
        imagePicker = ImagePicker.getInstance();
        // Clearing the shared singleton drops any selection left over from an earlier picker
        // session before the new listener and options are applied.
        imagePicker.clear();
        imagePicker.addPickListener((ImagePicker.PickListener) this);
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(showCamera);      //显示拍照按钮

        imagePicker.setMultiMode(false);         //是否多选
        imagePicker.setCrop(true);         //是否裁剪
        imagePicker.setSelectLimit(maxCount);      //选中数量
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        // The crop frame is 800x800 on screen, and the cropped file is written at 1000x1000
        // pixels.
        imagePicker.setFocusWidth(800);                         //裁剪框的大小
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);                          //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            // grantResults is empty when the request is interrupted, which is treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                new ImageDataSource(this, null, this);
            } else {
                showToast("权限被禁止，无法选择本地图片");
            }
        } else if (requestCode == REQUEST_CAMERA_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Request code 1001 routes the camera result to the camera branch of
                // onActivityResult.
                imagePicker.takePicture(this, 1001);
            } else {
                showToast("权限被禁止，无法打开相机");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The listener is removed so the shared picker does not keep calling this destroyed
        // activity.
        imagePicker.removePickListener(this);
        super.onDestroy();
        EventBus.getDefault().unregister(this);//在页面结束时解除订阅
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_ok) {
            // Only a null list shows the toast; an empty list still opens the post screen.
            ArrayList<String> imgList = imagePicker.getSelectedImagePaths();
            if (imgList != null) {
                Intent data = new Intent(this, NewPostTopicActivity.class);
                data.putExtra(EXTRA_SELECTED_PHOTOS, imgList);
                data.putExtra("1",-1);
                startActivity(data);
                // Finishing removes the picker from the back stack once the post screen opens.
                finish();
            } else {
                ToastUtil.showTitleToast(this, "图片不能为空");
            }

        } else if (i == R.id.tv_grid_img) {
            // Only recolors the image tab; the grid is already showing.
            imgTab.setTextColor(getResources().getColor(R.color.pink2));
        } else if (i == R.id.tv_grid_video) {
            // The video tab passes true, which startVideoRecord stores as isphotograph true; the
            // photograph tab passes false.
            startVideoRecord(true);
        } else if (i == R.id.tv_grid_photograph) {
            startVideoRecord(false);
        } else if (i == R.id.btn_back) {
            // Back opens NewVelrenexActivity rather than returning to the caller. onKeyDown does
            // the same.
            startActivity(new Intent(this, NewVelrenexActivity.class));
            finish();
        }
    }

    private void showChoicePopup() {
        View contentView = View.inflate(this, R.layout.popup_choice_layout, null);
        // Focusable with a background drawable, so touching outside or pressing back dismisses the
        // popup.
        folderPopup = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        folderPopup.setFocusable(true);
        folderPopup.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        LinearLayout allPiclayout = (LinearLayout) contentView.findViewById(R.id.layout_all_picture);
        LinearLayout allVidelayout = (LinearLayout) contentView.findViewById(R.id.layout_all_video);
        // Switches back to the image grid by hiding the video container.
        allPiclayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAllImages = true;

                videoContainer.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
                titleText.setText("所有图片");
                folderPopup.dismiss();
            }
        });
        allVidelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                folderPopup.dismiss();
                showAllImages = true;
                titleText.setText("所有视频");
                videoContainer.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
                // Each tap on the video row adds videoFragment into the choice_video container.
                getSupportFragmentManager().beginTransaction().add(R.id.choice_video, videoFragment).commit();
            }
        });
    }

    /**
     * 进行视频录制
     */
    private void startVideoRecord(boolean isvideo) {
        Intent intent = new Intent(this, TCVideoRecordActivity.class);
        // Durations are in milliseconds, giving 5 to 60 seconds; the other values are passed
        // through to the recording screen unchanged.
        intent.putExtra("record_config_min_duration", 5 * 1000);
        intent.putExtra("record_config_max_duration", 60 * 1000);
        intent.putExtra("record_config_aspect_ratio", 0);
        intent.putExtra("record_config_recommend_quality", 2);
        intent.putExtra("record_config_home_orientation", 1);
        intent.putExtra("record_config_touch_focus", true);
        intent.putExtra("record_config_go_editer", true);
        intent.putExtra("isedit", false);
        if (isvideo) {
            intent.putExtra("isphotograph", true);
        } else {
            intent.putExtra("isphotograph", false);
        }
        startActivity(intent);
        // The picker closes once recording starts.
        finish();
    }

    /**
     * 初始化文件夹选择弹窗
     */
    private void initFolderPopup() {
        folderPopupWindow = new PickerView(this, folderAdapter);
        folderPopupWindow.setOnItemClickListener(new PickerView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selected folder index is kept both in the adapter and in the shared picker,
                // so other screens see the same current folder.
                folderAdapter.setSelectIndex(position);
                imagePicker.setCurrentImageFolderPosition(position);
                folderPopupWindow.dismiss();
                ImageFolder imageFolder = (ImageFolder) parent.getAdapter().getItem(position);
                // The grid and label are refreshed only when the adapter returns a folder; the
                // grid scrolls to the top either way.
                if (null != imageFolder) {
                    gridAdapter.refreshData(imageFolder.images);
                    folderButton.setText(imageFolder.name);
                }
                gridView.smoothScrollToPosition(0);//滑动到顶部
            }
        });
        // Offsets the popup by the footer height, which is 0 until the footer has been laid out.
        folderPopupWindow.setMargin(footerBar.getHeight());
    }

    @Override
    public void onFoldersLoaded(List<ImageFolder> folders) {
        this.folders = folders;
        // The folders are shared with the singleton so the preview and crop screens can read the
        // same items.
        imagePicker.setImageFolders(folders);
        // An empty list refreshes the grid with null; otherwise the first folder's images are
        // shown.
        if (folders.size() == 0) {
            gridAdapter.refreshData(null);
        } else {
            gridAdapter.refreshData(folders.get(0).images);
        }
        gridAdapter.setOnImageItemClickListener(this);
        // The grid gets its adapter here, so it shows nothing until the first load finishes.
        gridView.setAdapter(gridAdapter);
        folderAdapter.refreshData(folders);
    }

    @Override
    public void onImageItemClick(View view, ImageItem imageItem, int position) {
        //根据是否有相机按钮确定位置
        position = imagePicker.isShowCamera() ? position - 1 : position;
        // When the camera cell is shown it takes grid slot 0, so the position has already been
        // shifted; tapping cell 3 gives image index 2.
        if (imagePicker.isMultiMode()) {
            Intent intent = new Intent(this, ImagePreviewActivity.class);
            // getImageItems returns the page holding position, and position % PAGE_SIZE is the
            // index inside that page; with PAGE_SIZE above 2, position 2 is index 2.
            intent.putExtra("selected_image_position", position % ImagePicker.PAGE_SIZE);
            intent.putExtra("extra_image_items", imagePicker.getImageItems(position));
            intent.putExtra("isOrigin", isOrigin);
            startActivityForResult(intent, 1003);  //如果是多选，点击图片进入预览界面
        } else {
            // Clearing first keeps at most one image selected in single mode.
            imagePicker.clearSelectedImages();
            imagePicker.addSelectedImageItem(position, imagePicker.getImageItems(position).get(position % ImagePicker.PAGE_SIZE), true);
            if (imagePicker.isCrop()) {
                Intent intent = new Intent(this, ImageCropActivity.class);
                // The crop screen reads the selection from the shared picker, and its result
                // returns under request code 1002.
                startActivityForResult(intent, 1002);  //单选需要裁剪，进入裁剪界面
            } else {
                Intent intent = new Intent(this, NewPostTopicActivity.class);
                intent.putExtra(EXTRA_SELECTED_PHOTOS, imagePicker.getSelectedImagePaths());
                intent.putExtra("1",-1);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void onImageSelectionChanged(int selectImageCount, ImageItem imageItem, boolean nowSelected) {
        // The OK state uses the picker's total count rather than the selectImageCount argument.
        if (imagePicker.getSelectImageCount() > 0) {
            okButton.setEnabled(true);
            okButton.setBackground(getResources().getDrawable(R.drawable.white_solid_radius5_border_gray_next_bg));
        } else {
            okButton.setBackground(getResources().getDrawable(R.drawable.white_solid_radius5_border_gray_next_bg_no));
            // The label is reset only when the selection becomes empty.
            okButton.setText(getString(R.string.complete1));
            okButton.setEnabled(false);
        }
        // Redraws the grid so selection marks match the picker.
        gridAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-camera result that carries data is handled here. The camera branch below runs
        // for request code 1001 or when data is null.
        if (data != null && requestCode != 1001) {
            // Result code 1005 carries only the isOrigin flag. Any other result that holds
            // selected photos is passed straight back to this activity's caller, and one without
            // them is ignored.
            if (resultCode == 1005) {
                //原图是否选择了
                isOrigin = data.getBooleanExtra("isOrigin", false);
            } else {
                if (data.getSerializableExtra(EXTRA_SELECTED_PHOTOS) != null) {
                    setResult(RESULT_OK_CODE, data);
                    finish();
                }
            }
        }
        //单选的相机
        else if (resultCode == RESULT_OK_CODE && requestCode == 1001) {
            // The captured file is registered with the gallery and wrapped as the single selected
            // item at index 0, then follows the same crop-or-post path as a grid tap.
            ImagePicker.galleryAddPic(this, imagePicker.getTakeImageFile());
            ImageItem imageItem = new ImageItem();
            imageItem.path = imagePicker.getTakeImageFile().getAbsolutePath();

            imagePicker.clearSelectedImages();
            imagePicker.addSelectedImageItem(0, imageItem, true);
            if (imagePicker.isCrop()) {
                Intent intent = new Intent(this, ImageCropActivity.class);
                startActivityForResult(intent, 1002);  //单选需要裁剪，进入裁剪界面
            } else {
                Intent intent = new Intent(this, NewPostTopicActivity.class);
                intent.putExtra(EXTRA_SELECTED_PHOTOS, imagePicker.getSelectedImagePaths());
                intent.putExtra("1",-1);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Events are delivered on the main thread, so finish and view work here are safe to call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventComming(HaoEvent event) {
        if (event == null)
            return;
        // Either event type closes the picker; any other type is ignored.
        switch (event.getEventType()) {
            case "NewPostTopicActivity":
                finish();
                break;
            case "finsh_publishvideo":
                finish();
                break;
        }
    }

    /**
     * 监听按键事件
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens NewVelrenexActivity and finishes before the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this, NewVelrenexActivity.class));
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
