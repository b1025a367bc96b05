/*
 * Reuses the photo picker screen for videos. onCreate retitles the screen and hides the camera
 * cell. loadImages is overridden to start a cursor loader, and onLoadFinished turns the cursor
 * rows into at most one folder, which goes back through setImageFolders and onImageFoldersLoaded.
 * Only the data source changes; the grid and the selection come from the parent.
 */
package cn.velrenex.haopicker;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import cn.velrenex.commonhyb.widget.imagepicker.bean.ImageFolder;
import cn.velrenex.commonhyb.widget.imagepicker.bean.ImageItem;
import cn.velrenex.haopicker.utils.VideoDirectoryLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选本地视频的页面，由 VideoPickerIntent 打开。视频由 VideoDirectoryLoader 从媒体库查出，
 * 放在一个"所有视频"文件夹里；选择和返回同 PhotoPickerActivity（"MAX_COUNT"，结果在 "SELECTED_PHOTOS"）。
 * 拍照格拍的是照片，所以这里不显示。
 */
public class VideoPickerActivity extends PhotoPickerActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Loader id for this screen's LoaderManager; restarting with the same id replaces any earlier
     * video query.
     */
    private static final int LOADER_VIDEO = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleText.setText("视频");
        imagePicker.setShowCamera(false);
        // Asks the adapter to rebind, since the camera setting changed after the parent's onCreate
        // had already set up the grid.
        gridAdapter.notifyDataSetChanged();
    }

    @Override
    protected void loadImages() {
        // restartLoader, unlike initLoader, drops any earlier result and queries again, so every
        // call reloads the list.
        LoaderManager.getInstance(this).restartLoader(LOADER_VIDEO, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new VideoDirectoryLoader(this);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        List<ImageFolder> folders = new ArrayList<>();
        if (data != null) {
            ArrayList<ImageItem> videos = new ArrayList<>();
            // Rewinds first, because a loader can deliver the same cursor again already moved to
            // its end; without this the loop would see no rows.
            data.moveToPosition(-1);
            while (data.moveToNext()) {
                ImageItem item = new ImageItem();
                // getColumnIndexOrThrow throws IllegalArgumentException if the query did not
                // select this column.
                item.path = data.getString(data.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                item.addTime = data.getLong(data.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED));
                // Rows without a path are skipped, so every item in videos has one.
                if (item.path != null) videos.add(item);
            }
            // No rows gives an empty folder list, not a folder without a cover. With three rows,
            // the cover is the first row returned.
            if (videos.size() > 0) {
                ImageFolder folder = new ImageFolder();
                folder.name = "所有视频";
                folder.path = "/";
                folder.cover = videos.get(0);
                folder.images = videos;
                folders.add(folder);
            }
        }
        // Both calls get the same list, which is empty when data is null.
        imagePicker.setImageFolders(folders);
        onImageFoldersLoaded(folders);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }
}
