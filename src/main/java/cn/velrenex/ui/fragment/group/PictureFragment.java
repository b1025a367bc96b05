/*
 * Runs a single-image picker screen inside its host activity. configurePicker sets up the instance
 * from ImagePicker.getInstance() for single selection with a square crop, and initData finds the
 * buttons, grid and footer in the activity's layout. Once storage permission is granted,
 * ImageDataSource reports folders back to this fragment, and the grid is filled then. A tap on a
 * grid cell, or a camera result, selects one image and opens cropping. Chosen images go back to
 * the host through setResult under EXTRA_SELECTED_PHOTOS. Every callback uses the picker, views
 * and adapters that initData sets up, so initData must run first.
 */
package cn.velrenex.ui.fragment.group;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.commonhyb.widget.imagepicker.ImageDataSource;
import cn.velrenex.commonhyb.widget.imagepicker.ImagePicker;
import cn.velrenex.commonhyb.widget.imagepicker.adapter.ImageFolderAdapter;
import cn.velrenex.commonhyb.widget.imagepicker.adapter.ImageGridAdapter;
import cn.velrenex.commonhyb.widget.imagepicker.bean.ImageFolder;
import cn.velrenex.commonhyb.widget.imagepicker.bean.ImageItem;
import cn.velrenex.commonhyb.widget.imagepicker.imageloader.GlideImageLoader;
import cn.velrenex.commonhyb.widget.imagepicker.ui.ImageCropActivity;
import cn.velrenex.commonhyb.widget.imagepicker.ui.ImagePreviewActivity;
import cn.velrenex.commonhyb.widget.imagepicker.view.CropImageView;
import cn.velrenex.commonhyb.widget.imagepicker.view.PickerView;
import cn.velrenex.ui.activity.group.PostTopicActivity;

import java.util.List;

public class PictureFragment extends BaseHaoFragment implements ImageDataSource.OnImageFoldersLoadedListener, ImageGridAdapter.OnImageItemClickListener, ImagePicker.PickListener {
    public static final String TAG = "PictureFragment";

    private int maxCount = 9;
    private boolean hasPendingCrop = false;

    // 请求码常量定义
    public static final int REQUEST_STORAGE_PERMISSION = 1;
    public static final int REQUEST_CAMERA_PERMISSION = 2;
    /**
     * Equals Activity.RESULT_OK (-1), so results set with it read as the standard success code.
     */
    public static final int RESULT_OK_CODE = -1;
    public static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    public static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
    /**
     * Key for the selected images handed back to the host. onActivityResult also uses it to spot a
     * child result that already carries a selection.
     */
    public static final String EXTRA_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    private ImagePicker picker;
    private String currentFolderName;
    private List<ImageFolder> imageFolders;
    private ImageFolderAdapter folderAdapter;
    private ImageGridAdapter gridAdapter;
    private GridView gridView;
    private View footerBar;
    private TextView okButton;
    private Button cancelButton;
    private TextView previewButton;

    private PickerView pickerView;
    /**
     * Read from the preview's result (result code 1005) and passed into every preview intent, so
     * the original-image choice survives round trips to the preview.
     */
    private boolean isOrigin = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_picture;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void initData() {
        configurePicker();
        // These views are looked up in the host activity's view tree, not the fragment's, so the
        // activity layout must contain these ids.
        okButton = (TextView) getActivity().findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Hands back whatever the picker currently holds as selected, with the standard
                // success code.
                intent.putExtra(EXTRA_SELECTED_PHOTOS, picker.getSelectedImages());
                getActivity().setResult(RESULT_OK_CODE, intent);
            }
        });

        previewButton = (TextView) getActivity().findViewById(R.id.btn_preview);
        previewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentPreview = new Intent(activity, ImagePreviewActivity.class);
                // The preview opens at index 0 of the picker's current images, with request code
                // 1003.
                intentPreview.putExtra("selected_image_position", 0);
                intentPreview.putExtra("extra_image_items", picker.getCurrentImages());
                intentPreview.putExtra("isOrigin", isOrigin);
                startActivityForResult(intentPreview, 1003);
            }
        });

        gridView = (GridView) getActivity().findViewById(R.id.gridview);
        footerBar = getActivity().findViewById(R.id.footer_bar);

        // configurePicker turns multi mode off, so with that setup this takes the else branch and
        // hides both buttons.
        if (picker.isMultiMode()) {
            okButton.setVisibility(View.VISIBLE);
            previewButton.setVisibility(View.VISIBLE);
        } else {
            okButton.setVisibility(View.GONE);
            previewButton.setVisibility(View.GONE);
        }

        // Both adapters start with no data; onImageFoldersLoaded fills them once the scan reports
        // back.
        gridAdapter = new ImageGridAdapter(getActivity(), null);
        folderAdapter = new ImageFolderAdapter(getActivity(), null);

        // 按当前选中数量刷新按钮状态
        onImageSelectionChanged(0, null, false);
    }

    /**
     * 配置照片选择器属性
     */
    private void configurePicker() {
        picker = ImagePicker.getInstance();
        // Called before any option is set, so the settings below are applied to a freshly reset
        // picker.
        picker.reset();

        // 基础配置
        picker.setImageLoader(new GlideImageLoader());
        picker.setShowCamera(true);
        picker.setMultiMode(false);
        picker.setCrop(true);
        picker.setSelectLimit(9);

        // 裁剪配置
        picker.setCropStyle(CropImageView.Style.RECTANGLE);
        // The crop frame is 800 by 800 and the output is 1000 by 1000; equal sides keep the
        // cropped result square.
        picker.setFocusWidth(800);
        picker.setFocusHeight(800);
        picker.setOutputWidth(1000);
        picker.setOutputHeight(1000);

    }
    // ==================== 权限处理 ====================

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            // A cancelled permission request yields an empty grantResults array, which counts as a
            // denial here. Only the first result is checked.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // This fragment is passed as the listener, so the scanned folders arrive in
                // onImageFoldersLoaded.
                new ImageDataSource(getActivity(), null, this);
            } else {
                showShortToast("权限被禁止，无法选择本地图片");
            }
        } else if (requestCode == REQUEST_CAMERA_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // onActivityResult recognises this request code, 1001, and handles the captured
                // photo there.
                picker.takePicture(getActivity(), 1001);
            } else {
                showShortToast("权限被禁止，无法打开相机");
            }
        }
    }

    // ==================== 图片数据回调（接口回调） ====================

    /**
     * 图片文件夹加载完成回调（接口实现）
     */
    @Override
    public void onImageFoldersLoaded(List<ImageFolder> folders) {
        imageFolders = folders;
        //将扫描到的文件夹设置到选择器中
        picker.setImageFolders(imageFolders);

        // 设置默认显示的文件夹
        if (imageFolders.size() == 0) {
            gridAdapter.refreshData(null);
        } else {
            gridAdapter.refreshData(imageFolders.get(0).images);
        }

        // 注册回调
        gridAdapter.setOnImageItemClickListener(this);
        // The adapter is attached to the grid only here, so the grid stays empty until the folder
        // scan finishes.
        gridView.setAdapter(gridAdapter);
        folderAdapter.refreshData(imageFolders);
    }


    // ==================== 图片选择回调（接口回调） ====================

    /**
     * 图片项点击回调（接口实现）
     */
    @Override
    public void onImageItemClick(View view, ImageItem imageItem, int position) {
        // 调整position（如果有相机选项，需要减1）
        if (picker.isShowCamera()) {
            position -= 1;
        }

        if (picker.isMultiMode()) {
            // 多选模式：显示预览
            Intent intent = new Intent(activity, ImagePreviewActivity.class);
            // Images are fetched a page at a time: getPageImages(position) gives the page, and
            // position % PAGE_SIZE is the index within it. For example, with a page size of 20,
            // position 45 is item 5 of its page.
            intent.putExtra("selected_image_position", position % ImagePicker.PAGE_SIZE);
            intent.putExtra("extra_image_items", picker.getPageImages(position));
            intent.putExtra("isOrigin", isOrigin);
            startActivityForResult(intent, 1003);
        } else {
            // 单选模式：直接选择
            picker.clearTempSelection();
            picker.selectImage(position, picker.getPageImages(position).get(position % ImagePicker.PAGE_SIZE), true);

            // 根据配置决定是否裁剪
            if (picker.isCrop()) {
                Intent intent = new Intent(activity, ImageCropActivity.class);
                // The cropped result comes back under request code 1002. The early return skips
                // the result-setting branch below.
                startActivityForResult(intent, 1002);
                return;
            } else {
                // This intent only carries result data for the host activity and is never started.
                Intent intent = new Intent(activity, PostTopicActivity.class);
                intent.putExtra(EXTRA_SELECTED_PHOTOS, picker.getSelectedImages());
                getActivity().setResult(RESULT_OK_CODE, intent);
            }
        }
    }


    /**
     * 图片选择状态变化回调（接口实现）
     */
    @Override
    public void onImageSelectionChanged(int selectedCount, ImageItem imageItem, boolean isAdd) {
        // Depends only on the picker's own count. The ok label is reset only when nothing is
        // selected.
        if (picker.getSelectedCount() > 0) {
            okButton.setEnabled(true);
            previewButton.setEnabled(true);
        } else {
            okButton.setText(getString(R.string.complete1));
            okButton.setEnabled(false);
            previewButton.setEnabled(false);
        }

        // 刷新网格显示
        gridAdapter.notifyDataSetChanged();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Result code 1005 is handled apart from selection results. Any other child result
            // that carries selected photos is forwarded unchanged to the host.
            if (resultCode == 1005) {
                // 预览页返回的原图选项
                isOrigin = data.getBooleanExtra("isOrigin", false);
            } else if (data.getSerializableExtra(EXTRA_SELECTED_PHOTOS) != null) {
                getActivity().setResult(RESULT_OK_CODE, data);
            }
        } else if (resultCode == RESULT_OK_CODE && requestCode == 1001) {
            // 通知系统图库更新
            ImagePicker.notifySystemGallery(activity, picker.getTakePictureFile());

            // 创建拍摄的图片项
            ImageItem imageItem = new ImageItem();
            // The captured image is described only by its file path.
            imageItem.path = picker.getTakePictureFile().getAbsolutePath();

            picker.clearTempSelection();
            // Selected at position 0 after clearing, so it is the sole selection when cropping
            // starts or the result is set.
            picker.selectImage(0, imageItem, true);
            // 根据配置决定是否裁剪
            if (picker.isCrop()) {
                Intent intent = new Intent(activity, ImageCropActivity.class);
                startActivityForResult(intent, 1002);
            } else {
                Intent i = new Intent(activity, PostTopicActivity.class);
                i.putExtra(EXTRA_SELECTED_PHOTOS, picker.getSelectedImages());
                getActivity().setResult(RESULT_OK_CODE, i);
            }
        }
    }

}
