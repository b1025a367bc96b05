/*
 * Holds the one shared image-picking session: the picking configuration, the scanned folders,
 * which folder is current, the ordered selection and the selection listeners. Pages and adapters
 * reach it through getInstance(), read configuration and images from it, and change the selection
 * through selectImage(), which notifies every registered PickListener. getCurrentImages() and
 * getPageImages() derive the visible images from mImageFolders and mCurrentImageFolderPosition, so
 * they return nothing until setImageFolders() has run. takePicture() records its target in
 * takeImageFile, so the caller can read it back with getTakeImageFile() once the camera result
 * arrives.
 */
package cn.velrenex.commonhyb.widget.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import cn.velrenex.commonhyb.widget.imagepicker.bean.ImageFolder;
import cn.velrenex.commonhyb.widget.imagepicker.bean.ImageItem;
import cn.velrenex.commonhyb.widget.imagepicker.imageloader.GlideImageLoader;
import cn.velrenex.commonhyb.widget.imagepicker.view.CropImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 图片选择的共享状态：选择的配置（单选/多选、数量上限、是否裁剪、裁剪框和输出大小）、扫描到的文件夹、
 * 当前文件夹和已选中的图片。各个选择页面通过 getInstance() 共用同一个实例，所以每个页面开始时要先
 * clear()/reset()，再重新设置配置。
 */
public class ImagePicker {

    /**
     * 传给预览页的图片按页分段，一页最多这么多张，避免把整个文件夹放进 Intent。
     * 第 position 张图片在 getPageImages(position) 里的下标是 position % PAGE_SIZE。
     */
    public static final int PAGE_SIZE = 100;

    /**
     * Created lazily by getInstance() and kept for the whole process, so state left by one page is
     * seen by the next until clear() runs.
     */
    private static ImagePicker mInstance;

    private boolean multiMode = true;    //图片选择模式
    private int selectLimit = 9;         //最大选择图片数量
    private boolean crop = true;         //裁剪
    private boolean showCamera = true;   //显示相机
    private int outPutX = 800;           //裁剪保存宽度
    private int outPutY = 800;           //裁剪保存高度
    private int focusWidth = 280;        //焦点框的宽度
    private int focusHeight = 280;       //焦点框的高度
    private GlideImageLoader imageLoader; //图片加载器
    private CropImageView.Style style = CropImageView.Style.RECTANGLE; //裁剪框的形状
    private File cropCacheFolder;
    /**
     * Set by takePicture() before the camera starts; null until the first call and replaced on
     * each later one.
     */
    private File takeImageFile;

    /**
     * Never replaced, only emptied by clear() and clearSelectedImages(), so
     * getSelectedImageItems() always returns this same list object and callers see later changes
     * in it.
     */
    private ArrayList<ImageItem> mSelectedImages = new ArrayList<>();   //选中的图片集合，按选中的先后排列
    private List<ImageFolder> mImageFolders;      //所有的图片文件夹
    private int mCurrentImageFolderPosition = 0;  //当前选中的文件夹位置 0表示所有图片
    private List<PickListener> mPickListeners;    // 图片选中的监听回调

    private ImagePicker() {
    }

    /**
     * The null check is repeated inside the lock so two threads that both saw null still create
     * only one instance.
     */
    public static ImagePicker getInstance() {
        if (mInstance == null) {
            synchronized (ImagePicker.class) {
                if (mInstance == null) {
                    mInstance = new ImagePicker();
                }
            }
        }
        return mInstance;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public boolean isCrop() {
        return crop;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public int getOutPutX() {
        return outPutX;
    }

    public void setOutPutX(int outPutX) {
        this.outPutX = outPutX;
    }

    public int getOutPutY() {
        return outPutY;
    }

    public void setOutPutY(int outPutY) {
        this.outPutY = outPutY;
    }

    public void setOutputWidth(int outputWidth) {
        setOutPutX(outputWidth);
    }

    public void setOutputHeight(int outputHeight) {
        setOutPutY(outputHeight);
    }

    public int getFocusWidth() {
        return focusWidth;
    }

    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    public int getFocusHeight() {
        return focusHeight;
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    public GlideImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(GlideImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public CropImageView.Style getStyle() {
        return style;
    }

    public void setStyle(CropImageView.Style style) {
        this.style = style;
    }

    public void setCropStyle(CropImageView.Style style) {
        setStyle(style);
    }

    /**
     * 裁剪后的图片保存在应用的缓存目录下
     */
    public File getCropCacheFolder(Context context) {
        // Built from the first context passed in and then reused; only the File object is made
        // here, and the directory itself is not created.
        if (cropCacheFolder == null) {
            cropCacheFolder = new File(context.getCacheDir() + "/ImagePicker/cropTemp/");
        }
        return cropCacheFolder;
    }

    public File getTakeImageFile() {
        return takeImageFile;
    }

    public File getTakePictureFile() {
        return getTakeImageFile();
    }

    public List<ImageFolder> getImageFolders() {
        return mImageFolders;
    }

    public void setImageFolders(List<ImageFolder> imageFolders) {
        mImageFolders = imageFolders;
    }

    public int getCurrentImageFolderPosition() {
        return mCurrentImageFolderPosition;
    }

    public void setCurrentImageFolderPosition(int mCurrentSelectedImageSetPosition) {
        mCurrentImageFolderPosition = mCurrentSelectedImageSetPosition;
    }

    /**
     * 当前文件夹下的所有图片，还没有扫描到文件夹时为空列表
     */
    public ArrayList<ImageItem> getCurrentImages() {
        // With no scan yet, or with a position at or past the folder count, a fresh empty list
        // comes back instead of an exception.
        if (mImageFolders == null || mImageFolders.size() <= mCurrentImageFolderPosition) {
            return new ArrayList<>();
        }
        ArrayList<ImageItem> images = mImageFolders.get(mCurrentImageFolderPosition).images;
        // When the folder has images, this is the folder's own list rather than a copy.
        return images == null ? new ArrayList<ImageItem>() : images;
    }

    /**
     * 当前文件夹中第 position 张图片所在的那一页（PAGE_SIZE 张一页）
     */
    public ArrayList<ImageItem> getPageImages(int position) {
        ArrayList<ImageItem> images = getCurrentImages();
        // Integer division rounds down to the page start: position 250 gives start 200, and with
        // 320 images end is 300, so the page holds indices 200 to 299 and the image sits at index
        // 50 in it.
        int start = position / PAGE_SIZE * PAGE_SIZE;
        int end = Math.min(start + PAGE_SIZE, images.size());
        ArrayList<ImageItem> page = new ArrayList<>();
        for (int i = start; i < end; i++) {
            page.add(images.get(i));
        }
        return page;
    }

    public ArrayList<ImageItem> getImageItems(int position) {
        return getPageImages(position);
    }

    public int getSelectImageCount() {
        return mSelectedImages.size();
    }

    public int getSelectedCount() {
        return getSelectImageCount();
    }

    public ArrayList<ImageItem> getSelectedImageItems() {
        return mSelectedImages;
    }

    /**
     * 选中图片的路径，按选中的先后排列。调用方从 "SELECTED_PHOTOS" 里按字符串列表读取。
     */
    public ArrayList<String> getSelectedImagePaths() {
        ArrayList<String> paths = new ArrayList<>();
        for (ImageItem item : mSelectedImages) {
            paths.add(item.path);
        }
        return paths;
    }

    public ArrayList<String> getSelectedImages() {
        return getSelectedImagePaths();
    }

    public boolean isSelect(ImageItem item) {
        // Uses ImageItem.equals, so any item with the same path, ignoring case, counts as selected
        // even when it is a different object.
        return mSelectedImages.contains(item);
    }

    /**
     * 选中或取消一张图片。选中时已到 selectLimit 张则不再加入，返回 false；选中成功或取消时返回 true。
     */
    public boolean selectImage(int position, ImageItem item, boolean isAdd) {
        if (isAdd) {
            // Re-adding an item that is already selected reports success but fires no listener.
            if (mSelectedImages.contains(item)) {
                return true;
            }
            // The limit is checked only on add: with selectLimit 9 and nine items selected, a
            // tenth add returns false and the list stays at nine.
            if (mSelectedImages.size() >= selectLimit) {
                return false;
            }
            mSelectedImages.add(item);
        } else {
            // Removal fires the listeners even when the item was not in the list.
            mSelectedImages.remove(item);
        }
        notifyImageSelectedChanged(position, item, isAdd);
        return true;
    }

    public boolean addSelectedImageItem(int position, ImageItem item, boolean isAdd) {
        return selectImage(position, item, isAdd);
    }

    public void clearSelectedImages() {
        if (mSelectedImages != null) mSelectedImages.clear();
    }

    public void clearTempSelection() {
        clearSelectedImages();
    }

    /**
     * 清空扫描结果、选中的图片和监听，配置恢复为默认值
     */
    public void clear() {
        // Listeners are dropped entirely, so pages must register again after a clear.
        if (mPickListeners != null) {
            mPickListeners.clear();
            mPickListeners = null;
        }
        if (mImageFolders != null) {
            mImageFolders.clear();
            mImageFolders = null;
        }
        if (mSelectedImages != null) {
            mSelectedImages.clear();
        }
        // Only these configuration fields return to defaults; output size, focus size, image
        // loader and the crop and camera files keep their values.
        mCurrentImageFolderPosition = 0;
        multiMode = true;
        selectLimit = 9;
        crop = true;
        showCamera = true;
        style = CropImageView.Style.RECTANGLE;
    }

    public void reset() {
        clear();
    }

    public void addPickListener(PickListener l) {
        // The list is created on first use; a listener added twice is called twice.
        if (mPickListeners == null) mPickListeners = new ArrayList<>();
        mPickListeners.add(l);
    }

    public void removePickListener(PickListener l) {
        if (mPickListeners == null) return;
        mPickListeners.remove(l);
    }

    private void notifyImageSelectedChanged(int position, ImageItem item, boolean isAdd) {
        if (mPickListeners == null) return;
        // Listeners run in registration order, on whichever thread called selectImage().
        for (PickListener l : mPickListeners) {
            l.onImageSelectionChanged(position, item, isAdd);
        }
    }

    /**
     * 拍照，照片存到 DCIM/camera 下（没有外部存储时存到应用的缓存目录），结果在 requestCode 上返回
     */
    public void takePicture(Activity activity, int requestCode) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // getUriForFile throws IllegalArgumentException for a path outside the provider's
        // configured roots, so both the DCIM folder and the cache folder must be covered by that
        // provider.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            takeImageFile = new File(Environment.getExternalStorageDirectory(), "/DCIM/camera/");
        } else {
            takeImageFile = activity.getCacheDir();
        }
        // The file is only named here, not created; the camera app writes the photo into it.
        takeImageFile = createFile(takeImageFile, "IMG_", ".jpg");
        // 相机拿到的是可写的 content Uri（Android 7 起 file:// Uri 交给别的应用会抛异常）
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", takeImageFile));
        // Lets the camera app write to the content Uri passed in EXTRA_OUTPUT.
        takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(takePictureIntent, requestCode);
    }

    /**
     * 根据系统时间、前缀、后缀产生一个文件
     */
    public static File createFile(File folder, String prefix, String suffix) {
        // Missing parent folders are created before the name is built.
        if (!folder.exists() || !folder.isDirectory()) folder.mkdirs();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        // A prefix of IMG_ and a suffix of .jpg give IMG_, an eight-digit date, an underscore, a
        // six-digit time and then .jpg.
        String filename = prefix + dateFormat.format(new Date(System.currentTimeMillis())) + suffix;
        return new File(folder, filename);
    }

    /**
     * 扫描图片，让刚拍的照片出现在系统相册里
     */
    public static void galleryAddPic(Context context, File file) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The broadcast carries a file Uri of the photo so that the media scanner indexes it.
        mediaScanIntent.setData(Uri.fromFile(file));
        context.sendBroadcast(mediaScanIntent);
    }

    public static void notifySystemGallery(Context context, File file) {
        galleryAddPic(context, file);
    }

    /**
     * 图片选中状态变化的监听
     */
    public interface PickListener {
        void onImageSelectionChanged(int position, ImageItem item, boolean isAdd);
    }
}
