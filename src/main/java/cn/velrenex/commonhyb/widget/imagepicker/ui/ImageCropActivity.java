/*
 * Shows the first selected image in a CropImageView set up from the shared ImagePicker, and on
 * confirm saves the crop into the picker's cache folder, replaces the whole selection with that
 * file and returns the path list. The image is decoded in two passes, first its bounds only, then
 * downsampled by calculateInSampleSize() so that it comes out near the screen size. An empty
 * selection closes the page at once, and the decoded bitmap is recycled in onDestroy().
 */
package cn.velrenex.commonhyb.widget.imagepicker.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import cn.velrenex.R;
import cn.velrenex.commonhyb.widget.imagepicker.ImagePicker;
import cn.velrenex.commonhyb.widget.imagepicker.bean.ImageItem;
import cn.velrenex.commonhyb.widget.imagepicker.view.CropImageView;

import java.io.File;
import java.util.ArrayList;

/**
 * 裁剪 ImagePicker 里选中的第一张图片。裁剪框和输出大小取自 ImagePicker 的设置；
 * 完成后选中的图片换成裁剪出的文件，路径列表放在 "SELECTED_PHOTOS" 里返回（RESULT_OK）。
 */
public class ImageCropActivity extends ImageBaseActivity implements View.OnClickListener {

    public static final String EXTRA_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    private CropImageView mCropImageView;
    private Bitmap mBitmap;
    private ImagePicker imagePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picker_activity_crop);

        imagePicker = ImagePicker.getInstance();

        findViewById(R.id.tv_picker_back).setOnClickListener(this);
        findViewById(R.id.tv_picker_ok).setOnClickListener(this);
        mCropImageView = (CropImageView) findViewById(R.id.cv_picker_crop);
        mCropImageView.setFocusStyle(imagePicker.getStyle());
        mCropImageView.setFocusWidth(imagePicker.getFocusWidth());
        mCropImageView.setFocusHeight(imagePicker.getFocusHeight());

        ArrayList<ImageItem> selectedImages = imagePicker.getSelectedImageItems();
        // With nothing selected there is nothing to crop; finishing here gives the caller the
        // default RESULT_CANCELED.
        if (selectedImages.isEmpty()) {
            finish();
            return;
        }
        String imagePath = selectedImages.get(0).path;

        //缩放图片，不超过屏幕的大小
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills in outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int displayWidth = getResources().getDisplayMetrics().widthPixels;
        int displayHeight = getResources().getDisplayMetrics().heightPixels;
        options.inSampleSize = calculateInSampleSize(options, displayWidth, displayHeight);
        options.inJustDecodeBounds = false;
        mBitmap = BitmapFactory.decodeFile(imagePath, options);
        mCropImageView.setImageBitmap(mBitmap);
    }

    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;
        // A 4000x3000 photo on a 1080x1920 screen: width is the larger side, so 4000 / 1080 = 3,
        // which BitmapFactory rounds down to the power of two 2, decoding 2000x1500.
        if (height > reqHeight || width > reqWidth) {
            if (width > height) {
                inSampleSize = width / reqWidth;
            } else {
                inSampleSize = height / reqHeight;
            }
        }
        // Integer division can give 0, for example a 1500x1200 image against a 1920x1080 landscape
        // screen gives 1500 / 1920 = 0, so it is raised to 1, meaning no downsampling.
        return Math.max(1, inSampleSize);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_picker_back) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == R.id.tv_picker_ok) {
            File cropCacheFolder = imagePicker.getCropCacheFolder(this);
            File file = mCropImageView.saveBitmapToFile(cropCacheFolder, imagePicker.getOutPutX(), imagePicker.getOutPutY());
            // A failed save keeps the page open so the user can try again.
            if (file == null) {
                showToast("图片裁剪失败");
                return;
            }
            //选中的图片换成裁剪出的文件
            imagePicker.clearSelectedImages();
            ImageItem imageItem = new ImageItem();
            imageItem.path = file.getAbsolutePath();
            // Goes through selectImage() so listeners hear about the new item; the items cleared
            // just above were removed without any notification.
            imagePicker.selectImage(0, imageItem, true);

            Intent intent = new Intent();
            // The list now holds only the path of the cropped file.
            intent.putExtra(EXTRA_SELECTED_PHOTOS, imagePicker.getSelectedImagePaths());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycling frees the pixel memory now rather than leaving it to garbage collection.
        if (null != mBitmap && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }
}
