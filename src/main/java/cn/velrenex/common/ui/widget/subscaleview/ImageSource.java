/*
 * Wraps a local file path for SubsamplingScaleImageView, which reads it through the
 * package-private getPath.
 */
package cn.velrenex.common.ui.widget.subscaleview;

/**
 * SubsamplingScaleImageView 要显示的图片来源
 */
public final class ImageSource {

    private static final String FILE_SCHEME = "file://";

    private final String path;

    private ImageSource(String path) {
        this.path = path;
    }

    /**
     * 本地文件路径，带不带 file:// 都可以
     */
    public static ImageSource fromPath(String path) {
        if (path != null && path.startsWith(FILE_SCHEME)) {
            path = path.substring(FILE_SCHEME.length());
        }
        return new ImageSource(path);
    }

    String getPath() {
        return path;
    }
}
