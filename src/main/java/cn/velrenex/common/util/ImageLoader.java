package cn.velrenex.common.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片加载，全部经 Fresco 的 SimpleDraweeView。
 * 网络地址原样加载，本地路径加 file://，资源 id 用 res:// 地址。
 */
public class ImageLoader {

    /**
     * 图片服务的缩放后缀（分享缩略图等）
     */
    public static final String IMAGE_SUFFIX = "?x-oss-process=image/resize,w_300";
    /**
     * The same value under other names.
     */
    public static final String IMAGE_STYLE_SUFFIX = IMAGE_SUFFIX;
    public static final String imageSuffix = IMAGE_SUFFIX;

    /**
     * 小图、缩略图解码时的边长
     */
    private static final int SMALL_SIZE = 200;
    /**
     * SMALL_SIZE and THUMBNAIL_SIZE are pixels passed to ResizeOptions as both width and height.
     */
    private static final int THUMBNAIL_SIZE = 400;

    /**
     * 下载图片的回调
     */
    public static abstract class DownloadCallback {
        /**
         * An optional hook for the start of a real download; it does nothing by default.
         */
        public void onStart() {
        }

        public abstract void onSuccess(File saveFile);

        public abstract void onFailure(File targetFile);

        /**
         * 文件已在本地，无需下载
         */
        public void onFileAvailable(File saveFile) {
            // By default a cached file is reported like a finished download, so subclasses need
            // only implement onSuccess.
            onSuccess(saveFile);
        }
    }

    // ---------------------------------------------------------------- 网络图片

    public static void loadImage(SimpleDraweeView view, String url) {
        if (view == null) {
            return;
        }
        // A null view is ignored, and an empty url sets a null URI, which clears the image.
        view.setImageURI(TextUtils.isEmpty(url) ? null : Uri.parse(url));
    }

    public static void displayImage(SimpleDraweeView view, String url) {
        loadImage(view, url);
    }

    public static void display(SimpleDraweeView view, String url) {
        loadImage(view, url);
    }

    public static void load(SimpleDraweeView view, String url) {
        loadImage(view, url);
    }

    public static void showImage(SimpleDraweeView view, String url) {
        loadImage(view, url);
    }

    public static void loadGoodsImage(SimpleDraweeView view, String url) {
        loadImage(view, url);
    }

    public static void loadCoverImage(SimpleDraweeView view, String url) {
        loadImage(view, url);
    }

    public static void loadPendant(SimpleDraweeView view, String url) {
        loadImage(view, url);
    }

    public static void loadColorImage(SimpleDraweeView view, String url) {
        loadImage(view, url);
    }

    public static void loadAvatar(SimpleDraweeView view, String url) {
        loadImage(view, url);
    }

    public static void displayAvatar(SimpleDraweeView view, String url) {
        loadImage(view, url);
    }

    public static void displayIcon(SimpleDraweeView view, String url) {
        loadImage(view, url);
    }

    /**
     * 圆形显示
     */
    public static void displayCircleImage(SimpleDraweeView view, String url) {
        if (view == null) {
            return;
        }
        // The rounding stays on the view's hierarchy, so later loads into the same view are
        // circular too.
        view.getHierarchy().setRoundingParams(RoundingParams.asCircle());
        loadImage(view, url);
    }

    /**
     * 按小尺寸解码，用于头像、等级图标
     */
    public static void displaySmallImage(SimpleDraweeView view, String url) {
        loadResized(view, url, SMALL_SIZE);
    }

    /**
     * 列表缩略图
     */
    public static void loadThumbnail(SimpleDraweeView view, String url) {
        loadResized(view, url, THUMBNAIL_SIZE);
    }

    private static void loadResized(SimpleDraweeView view, String url, int size) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            // The cast picks the Uri overload of setImageURI.
            view.setImageURI((Uri) null);
            return;
        }
        // ResizeOptions lets the decoder produce an image of about size by size instead of full
        // resolution, which saves memory for small views.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(size, size))
                .build();
        // Passing the old controller lets Fresco reuse it rather than build a new one on every
        // load.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(view.getController())
                .build();
        view.setController(controller);
    }

    // ---------------------------------------------------------------- 本地图片

    public static void loadLocalImage(SimpleDraweeView view, String path) {
        if (view == null) {
            return;
        }
        // The path is wrapped as a file URI, and an empty path clears the image.
        view.setImageURI(TextUtils.isEmpty(path) ? null : Uri.fromFile(new File(path)));
    }

    public static void loadColorLocalImage(SimpleDraweeView view, String path) {
        loadLocalImage(view, path);
    }

    // ---------------------------------------------------------------- 资源图片

    public static Uri getResUri(Context context, int resId) {
        return Uri.parse("res://" + context.getPackageName() + "/" + resId);
    }

    public static Uri getResourceUri(Context context, int resId) {
        return getResUri(context, resId);
    }

    /**
     * The int overload; loadImage(view, int) and the other resource methods forward here.
     */
    public static void load(SimpleDraweeView view, int resId) {
        if (view == null) {
            return;
        }
        view.setImageURI(getResUri(view.getContext(), resId));
    }

    public static void loadImage(SimpleDraweeView view, int resId) {
        load(view, resId);
    }

    public static void loadImageRes(SimpleDraweeView view, int resId) {
        load(view, resId);
    }

    public static void loadResource(SimpleDraweeView view, int resId) {
        load(view, resId);
    }

    public static void loadDrawable(SimpleDraweeView view, int resId) {
        load(view, resId);
    }

    public static void displayResource(SimpleDraweeView view, int resId) {
        load(view, resId);
    }

    public static void loadResImage(SimpleDraweeView view, int resId) {
        load(view, resId);
    }

    // ---------------------------------------------------------------- 文件

    /**
     * 复制文件，成功返回 true
     */
    public static boolean copyFile(File source, File target) {
        InputStream in = null;
        OutputStream out = null;
        // The target is created or overwritten, and the data is copied in 8KB blocks.
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            // The finally block still closes both streams after this return.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Either stream may be null if opening failed; closeQuietly skips nulls and only
            // prints errors from closing.
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
