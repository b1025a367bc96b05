/*
 * Loads MP4, AVI and 3GP files from the MediaStore external video table, newest first, through a
 * CursorLoader, and offers a static helper that pulls one frame from a video file for use as a
 * thumbnail.
 */
package cn.velrenex.haopicker.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;

public class VideoDirectoryLoader extends CursorLoader{

    final String[] PROJECTION =
            {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATE_ADDED,
            };

    public VideoDirectoryLoader(Context context) {
        super(context);
        setProjection(PROJECTION);
        setUri(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        // PROJECTION[4] is DATE_ADDED, so rows come newest first; reordering PROJECTION changes
        // the sort column.
        setSortOrder(PROJECTION[4]+" DESC");
        // The three placeholders are filled in order by the three MIME types below, so any other
        // video type is left out.
        setSelection("mime_type=? or mime_type=? or mime_type=?");
        setSelectionArgs(new String[]{"video/mp4","video/x-msvideo","video/3gpp"});
    }

    private VideoDirectoryLoader(Context context, Uri uri, String[] strings, String s, String[] strings2, String sortOrder) {
        super(context, uri, strings, s, strings2, sortOrder);
    }

    /** 获取某一视频的缩略图 */
    @SuppressLint("NewApi")
    public static Bitmap getVideoFrame(String path) {

        // Stays null when setDataSource or getFrameAtTime throws, so callers must handle a null
        // thumbnail.
        Bitmap bitmap = null;

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            bitmap = retriever.getFrameAtTime();
        }catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }catch (RuntimeException ex) {
            ex.printStackTrace();
        }finally {
            try {
                // release runs in finally so the retriever's resources are freed on every path; a
                // failure here is only logged and the bitmap is still returned.
                retriever.release();
            }catch (Exception ex) { ex.printStackTrace();
            } }

        return bitmap;
    }

}
