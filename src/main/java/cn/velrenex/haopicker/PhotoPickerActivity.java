/*
 * Drives a grid-based multi-image chooser on top of the shared ImagePicker instance, which holds
 * the folders, the current folder and the selection. onCreate resets and configures that instance,
 * then loads images once storage permission is granted. The load result arrives in
 * onImageFoldersLoaded, which fills the folder list and shows the first folder. Taps go through
 * onImageItemClick to selectImage, and each selection change comes back through
 * onImageSelectionChanged to relabel the OK button and redraw the grid.
 */
package cn.velrenex.haopicker;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.commonhyb.widget.imagepicker.ImageDataSource;
import cn.velrenex.commonhyb.widget.imagepicker.ImagePicker;
import cn.velrenex.commonhyb.widget.imagepicker.adapter.ImageFolderAdapter;
import cn.velrenex.commonhyb.widget.imagepicker.adapter.ImageGridAdapter;
import cn.velrenex.commonhyb.widget.imagepicker.bean.ImageFolder;
import cn.velrenex.commonhyb.widget.imagepicker.bean.ImageItem;
import cn.velrenex.commonhyb.widget.imagepicker.imageloader.GlideImageLoader;
import cn.velrenex.commonhyb.widget.imagepicker.ui.ImageBaseActivity;
import cn.velrenex.commonhyb.widget.imagepicker.view.PickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选本地图片的页面，由 PhotoPickerIntent 打开。
 * 读 "MAX_COUNT"（最多选几张，默认 9）、"SHOW_CAMERA"（第一格是否拍照，默认显示）、"SHOW_GIF"（是否列出 gif）；
 * 点"完成"时以 RESULT_OK 返回，选中图片的路径按选中的先后放在 "SELECTED_PHOTOS"（字符串列表）里。
 */
public class PhotoPickerActivity extends ImageBaseActivity implements View.OnClickListener,
        ImageDataSource.OnImageFoldersLoadedListener, ImageGridAdapter.OnImageItemClickListener, ImagePicker.PickListener {

    public static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    public static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
    public static final String EXTRA_SHOW_GIF = "SHOW_GIF";
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    public static final int DEFAULT_MAX_COUNT = 9;
    public static final int REQUEST_STORAGE_PERMISSION = 1;

    protected ImagePicker imagePicker;
    /**
     * The selection limit: it is passed to the picker and shown in the button label and in the
     * limit toast.
     */
    protected int maxCount = DEFAULT_MAX_COUNT;
    protected boolean showCamera = true;
    protected boolean showGif = false;

    protected ImageGridAdapter gridAdapter;
    private ImageFolderAdapter folderAdapter;
    private PickerView folderPopup;
    private GridView gridView;
    private TextView okButton;
    protected TextView titleText;
    private TextView folderButton;
    private View footerBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picker_activity_photo);

        maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, DEFAULT_MAX_COUNT);
        showCamera = getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, true);
        showGif = getIntent().getBooleanExtra(EXTRA_SHOW_GIF, false);

        imagePicker = ImagePicker.getInstance();
        // getInstance returns shared state, so it is cleared and fully reconfigured here before
        // this page uses it.
        imagePicker.clear();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setMultiMode(true);
        imagePicker.setCrop(false);
        imagePicker.setShowCamera(showCamera);
        imagePicker.setSelectLimit(maxCount);
        // Paired with removePickListener in onDestroy, because the shared picker outlives this
        // activity.
        imagePicker.addPickListener(this);

        findViewById(R.id.tv_picker_back).setOnClickListener(this);
        okButton = (TextView) findViewById(R.id.tv_picker_ok);
        okButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.tv_picker_title);
        folderButton = (TextView) findViewById(R.id.tv_picker_folder);
        folderButton.setOnClickListener(this);
        footerBar = findViewById(R.id.ll_picker_footer);
        gridView = (GridView) findViewById(R.id.gv_picker_images);

        gridAdapter = new ImageGridAdapter(this, null);
        gridAdapter.setOnImageItemClickListener(this);
        gridView.setAdapter(gridAdapter);
        folderAdapter = new ImageFolderAdapter(this, null);
        // Runs the selection callback once with nothing selected, so the OK button starts as a
        // disabled "完成" before any pick.
        onImageSelectionChanged(0, null, false);

        // Images are loaded only once WRITE_EXTERNAL_STORAGE is granted. Otherwise the answer
        // comes back to onRequestPermissionsResult with REQUEST_STORAGE_PERMISSION.
        if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            loadImages();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
        }
    }

    /**
     * 开始加载图片，结果在 onImageFoldersLoaded 里
     */
    protected void loadImages() {
        new ImageDataSource(this, null, showGif, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, and an empty array counts as denied.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            if (granted) {
                loadImages();
            } else {
                showToast("权限被禁止，无法选择本地图片");
            }
        } else if (requestCode == ImageGridAdapter.REQUEST_PERMISSION_CAMERA) {
            if (granted) {
                imagePicker.takePicture(this, ImageGridAdapter.REQUEST_CODE_TAKE);
            } else {
                showToast("权限被禁止，无法打开相机");
            }
        }
    }

    @Override
    protected void onDestroy() {
        imagePicker.removePickListener(this);
        super.onDestroy();
    }

    @Override
    public void onImageFoldersLoaded(List<ImageFolder> imageFolders) {
        folderAdapter.refreshData(imageFolders);
        // An empty result clears the grid and leaves the folder label unchanged.
        if (imageFolders.size() == 0) {
            gridAdapter.refreshData(null);
        } else {
            showFolder(0);
        }
    }

    private void showFolder(int position) {
        List<ImageFolder> folders = imagePicker.getImageFolders();
        // Returns without changes when the folder list is null or the index is past its end.
        if (folders == null || position >= folders.size()) return;
        // The position is stored in both the picker and the folder adapter, so the popup marks the
        // folder being shown.
        imagePicker.setCurrentImageFolderPosition(position);
        folderAdapter.setSelectIndex(position);
        ImageFolder folder = folders.get(position);
        gridAdapter.refreshData(folder.images);
        folderButton.setText(folder.name);
        gridView.setSelection(0);
    }

    /**
     * 点图片就选中或取消，选满后再点新的图片给出提示
     */
    @Override
    public void onImageItemClick(View view, ImageItem imageItem, int position) {
        // With the camera cell first, grid positions are shifted by one: position 3 is image index
        // 2. Without the camera cell the two are equal.
        int index = imagePicker.isShowCamera() ? position - 1 : position;
        boolean isAdd = !imagePicker.isSelect(imageItem);
        // A false result from selectImage means the limit was reached; the selection change itself
        // is reported back through onImageSelectionChanged.
        if (!imagePicker.selectImage(index, imageItem, isAdd)) {
            showToast("最多选择" + maxCount + "张图片");
        }
    }

    @Override
    public void onImageSelectionChanged(int position, ImageItem item, boolean isAdd) {
        // The label shows the count over the limit, for example "完成(3/9)" for 3 picks with
        // maxCount 9. At zero the button is disabled, so an empty result is never returned through
        // it.
        int count = imagePicker.getSelectImageCount();
        if (count > 0) {
            okButton.setText("完成(" + count + "/" + maxCount + ")");
            okButton.setEnabled(true);
        } else {
            okButton.setText("完成");
            okButton.setEnabled(false);
        }
        gridAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_picker_back) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == R.id.tv_picker_ok) {
            returnSelected();
        } else if (id == R.id.tv_picker_folder) {
            showFolderPopup();
        }
    }

    private void showFolderPopup() {
        // The popup is built once and reused. Its item clicks close it and switch the grid to the
        // chosen folder.
        if (folderPopup == null) {
            folderPopup = new PickerView(this, folderAdapter);
            folderPopup.setOnItemClickListener(new PickerView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    folderPopup.dismiss();
                    showFolder(position);
                }
            });
        }
        folderPopup.setMargin(footerBar.getHeight());
        folderPopup.showAtLocation(gridView, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * 把选中的图片路径（按选中的先后）交给调用方
     */
    protected void returnSelected() {
        ArrayList<String> selected = imagePicker.getSelectedImagePaths();
        Intent intent = new Intent();
        intent.putStringArrayListExtra(KEY_SELECTED_PHOTOS, selected);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 拍照回来：照片加进相册和列表最前面，选中它（选满时不选）
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful capture is handled; a cancelled camera leaves the grid and the
        // selection unchanged.
        if (requestCode == ImageGridAdapter.REQUEST_CODE_TAKE && resultCode == RESULT_OK) {
            addCapturedImage(imagePicker.getTakeImageFile().getAbsolutePath());
            ImagePicker.galleryAddPic(this, imagePicker.getTakeImageFile());
        }
    }

    protected void addCapturedImage(String path) {
        ImageItem imageItem = new ImageItem();
        imageItem.path = path;
        // addTime is in seconds, so 12345 ms gives 12.
        imageItem.addTime = System.currentTimeMillis() / 1000;
        List<ImageFolder> folders = imagePicker.getImageFolders();
        if (folders != null && folders.size() > 0) {
            // The photo goes to the front of the first folder, and that folder is shown again so
            // the photo appears in the first image cell. With no folders the photo is selected but
            // not shown.
            folders.get(0).images.add(0, imageItem);
            showFolder(0);
        }
        // Index 0 matches the slot the photo was inserted into. When the limit is already full,
        // the photo stays unselected and the toast explains why.
        if (!imagePicker.selectImage(0, imageItem, true)) {
            showToast("最多选择" + maxCount + "张图片");
        }
    }
}
