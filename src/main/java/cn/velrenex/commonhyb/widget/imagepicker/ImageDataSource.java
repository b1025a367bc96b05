/*
 * Queries image rows with a CursorLoader on the external image content URI and groups them into
 * ImageFolder lists. Each public constructor stores the activity, gif flag and one listener, then
 * starts loading, so the loader callbacks call back into this object. onCreateLoader builds the
 * query, and onLoadFinished rebuilds the folder list, hands it to the ImagePicker singleton and
 * then to whichever listener was set. The same imageFolders list object is cleared and refilled on
 * each load.
 */
package cn.velrenex.commonhyb.widget.imagepicker;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import cn.velrenex.commonhyb.widget.imagepicker.bean.ImageFolder;
import cn.velrenex.commonhyb.widget.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 从系统媒体库（MediaStore，经 ContentResolver）查询本地图片，按所在目录分成文件夹。
 * 第一个文件夹是"所有图片"，其余按目录，图片按添加时间从新到旧。创建即开始加载，结果交给监听。
 */
public class ImageDataSource implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * These are loader ids; LOADER_CATEGORY also carries the directory under the "path" argument
     * key.
     */
    public static final int LOADER_ALL = 0;         //加载所有图片
    public static final int LOADER_CATEGORY = 1;    //分类加载图片

    /**
     * Entries are read by index below: [1] is the file path, used for filtering and grouping, and
     * [6] is the sort column.
     */
    private final String[] IMAGE_PROJECTION = {     //查询图片需要的数据列
            MediaStore.Images.Media.DISPLAY_NAME,   //图片的显示名称  aaa.jpg
            MediaStore.Images.Media.DATA,           //图片的真实路径  /storage/emulated/0/pp/downloader/wallpaper/aaa.jpg
            MediaStore.Images.Media.SIZE,           //图片的大小，long型  132492
            MediaStore.Images.Media.WIDTH,          //图片的宽度，int型  1920
            MediaStore.Images.Media.HEIGHT,         //图片的高度，int型  1080
            MediaStore.Images.Media.MIME_TYPE,      //图片的类型     image/jpeg
            MediaStore.Images.Media.DATE_ADDED};    //图片被添加的时间，long型  1450518608

    private final FragmentActivity activity;
    private final boolean showGif;
    private OnFoldersLoadedListener foldersLoadedListener;
    private OnImageFoldersLoadedListener imageFoldersLoadedListener;
    /**
     * Shared across loads and cleared at the start of each, so anyone holding it sees it change.
     */
    private final ArrayList<ImageFolder> imageFolders = new ArrayList<>();   //所有的图片文件夹

    /**
     * @param path 指定目录时只加载该目录下的图片，为 null 时加载所有图片
     */
    public ImageDataSource(FragmentActivity activity, String path, OnFoldersLoadedListener loadedListener) {
        // The path is not kept in a field; it goes only to startLoad. The two-listener-only
        // constructors leave showGif false.
        this(activity, path, false);
        this.foldersLoadedListener = loadedListener;
        startLoad(path);
    }

    public ImageDataSource(FragmentActivity activity, String path, OnImageFoldersLoadedListener loadedListener) {
        this(activity, path, false);
        this.imageFoldersLoadedListener = loadedListener;
        startLoad(path);
    }

    /**
     * @param showGif 为 true 时 gif 图片也列出来
     */
    public ImageDataSource(FragmentActivity activity, String path, boolean showGif, OnImageFoldersLoadedListener loadedListener) {
        this(activity, path, showGif);
        this.imageFoldersLoadedListener = loadedListener;
        startLoad(path);
    }

    private ImageDataSource(FragmentActivity activity, String path, boolean showGif) {
        this.activity = activity;
        this.showGif = showGif;
    }

    private void startLoad(String path) {
        // restartLoader replaces any loader already under the same id, so every new instance
        // queries again with its own callbacks.
        LoaderManager loaderManager = LoaderManager.getInstance(activity);
        if (path == null) {
            loaderManager.restartLoader(LOADER_ALL, null, this);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("path", path);
            loaderManager.restartLoader(LOADER_CATEGORY, bundle, this);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Only JPEG and PNG match by default; GIF is added as a third alternative when showGif is
        // true.
        String selection = MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?";
        String[] selectionArgs = new String[]{"image/jpeg", "image/png"};
        if (showGif) {
            selection = selection + " or " + MediaStore.Images.Media.MIME_TYPE + "=?";
            selectionArgs = new String[]{"image/jpeg", "image/png", "image/gif"};
        }
        if (id == LOADER_CATEGORY) {
            // Example: path "/DCIM" gives "(mime=? or mime=?) and <path column> like ?" with args
            // image/jpeg, image/png, %/DCIM%. The LIKE is a substring match, so subfolders and any
            // other path containing the text also match.
            selection = "(" + selection + ") and " + IMAGE_PROJECTION[1] + " like ?";
            String[] args2 = new String[selectionArgs.length + 1];
            System.arraycopy(selectionArgs, 0, args2, 0, selectionArgs.length);
            args2[selectionArgs.length] = "%" + args.getString("path") + "%";
            selectionArgs = args2;
        }
        // Sorted by DATE_ADDED newest first. Each folder therefore takes its newest image as the
        // cover, and all lists stay newest-first.
        return new CursorLoader(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION,
                selection, selectionArgs, IMAGE_PROJECTION[6] + " DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Cleared even when data is null, so a null cursor reports an empty list.
        imageFolders.clear();
        if (data != null) {
            ArrayList<ImageItem> allImages = new ArrayList<>();   //所有图片的集合,不分文件夹
            // 同一个 Cursor 可能再次送到这里，从头开始读
            data.moveToPosition(-1);
            while (data.moveToNext()) {
                //查询数据
                String imagePath = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));
                // Rows without a path are skipped entirely, so they appear in no folder.
                if (imagePath == null) continue;
                File file = new File(imagePath);
                //封装实体
                ImageItem imageItem = new ImageItem();
                imageItem.name = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
                imageItem.path = imagePath;
                imageItem.size = data.getLong(data.getColumnIndexOrThrow(IMAGE_PROJECTION[2]));
                imageItem.width = data.getInt(data.getColumnIndexOrThrow(IMAGE_PROJECTION[3]));
                imageItem.height = data.getInt(data.getColumnIndexOrThrow(IMAGE_PROJECTION[4]));
                imageItem.mimeType = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[5]));
                imageItem.addTime = data.getLong(data.getColumnIndexOrThrow(IMAGE_PROJECTION[6]));
                allImages.add(imageItem);
                //根据父路径分类存放图片
                File imageParentFile = file.getParentFile();
                ImageFolder imageFolder = new ImageFolder();
                // A path with no parent gets empty name and path, and all such images share that
                // one folder.
                imageFolder.name = imageParentFile == null ? "" : imageParentFile.getName();
                imageFolder.path = imageParentFile == null ? "" : imageParentFile.getAbsolutePath();

                // indexOf matches an existing folder through ImageFolder's equals; the new object
                // is added only when none matches, otherwise the image joins the matching folder.
                int index = imageFolders.indexOf(imageFolder);
                if (index < 0) {
                    ArrayList<ImageItem> images = new ArrayList<>();
                    images.add(imageItem);
                    // The first image seen for a directory becomes its cover.
                    imageFolder.cover = imageItem;
                    imageFolder.images = images;
                    imageFolders.add(imageFolder);
                } else {
                    imageFolders.get(index).images.add(imageItem);
                }
            }
            //防止没有图片报异常
            if (data.getCount() > 0 && allImages.size() > 0) {
                //构造所有图片的集合
                ImageFolder allImagesFolder = new ImageFolder();
                allImagesFolder.name = "所有图片";
                // "/" is the path given to the all-images folder; per-directory folders use their
                // directory's absolute path.
                allImagesFolder.path = "/";
                allImagesFolder.cover = allImages.get(0);
                allImagesFolder.images = allImages;
                imageFolders.add(0, allImagesFolder);  //确保第一条是所有图片
            }
        }

        //回调接口，通知图片数据准备完成
        ImagePicker.getInstance().setImageFolders(imageFolders);
        // Each constructor sets exactly one of the two listeners.
        if (foldersLoadedListener != null) {
            foldersLoadedListener.onFoldersLoaded(imageFolders);
        }
        if (imageFoldersLoadedListener != null) {
            imageFoldersLoadedListener.onImageFoldersLoaded(imageFolders);
        }
    }

    /**
     * Nothing is released here, because the folder items hold values read from the cursor, not the
     * cursor itself.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    /**
     * 所有图片加载完成的回调接口
     */
    public interface OnFoldersLoadedListener {
        void onFoldersLoaded(List<ImageFolder> imageFolders);
    }

    public interface OnImageFoldersLoadedListener {
        void onImageFoldersLoaded(List<ImageFolder> imageFolders);
    }
}
