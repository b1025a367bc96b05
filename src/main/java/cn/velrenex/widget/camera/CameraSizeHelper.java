package cn.velrenex.widget.camera;

import android.hardware.Camera;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 相机帮助类
 */
public class CameraSizeHelper {
    private static final String TAG = "yanzi";//日志


    private static CameraSizeHelper instance = null;//实例

    private CameraSizeHelper() {
    }

    /**
     * This getter is not synchronized, unlike CameraHelper.getInstance.
     */
    public static CameraSizeHelper getInstance() {
        if (instance == null) {
            instance = new CameraSizeHelper();
        }
        return instance;
    }

    /** Compares two camera sizes based only on their widths. */
    public class SizeComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            return compareSizes((Camera.Size)o1, (Camera.Size)o2);
        }

        /**
         * Only widths are compared. Collections.sort is stable, so sizes with equal width keep
         * their relative order.
         */
        public int compareSizes(Camera.Size a, Camera.Size b) {
            if (a.width == b.width)
                return 0;
            if (a.width > b.width)
                return +1;
            return -1;
        }
    }
    private SizeComparator sizeComparator = new SizeComparator();

    /**
     * Returns an appropriate size from a given list of supported sizes: the first one (sorted by width)
     * that is wide enough and matches the aspect ratio.
     */
    public Camera.Size pickSizeOrMax(List<Camera.Size> sizes, float forAspectRatio, int minHeight) {
        int i;
        // The caller's list is sorted in place. Note that minHeight is compared with width, not
        // height. With an empty list, i becomes -1 and get throws IndexOutOfBoundsException.
        Collections.sort(sizes, sizeComparator);
        // try to find a suitable size, a final candidate for the minimum height bound.
        for (i = 0; i < sizes.size(); i++) {
            Camera.Size size = sizes.get(i);
            if (size.width >= minHeight && matchesAspectRatio(size, forAspectRatio))
                break;
        }
        // if no suitable size was found, try to find the next bigger one
        if (i == sizes.size()) {
            for (i = 0; i < sizes.size(); i++) {
                Camera.Size size = sizes.get(i);
                if (size.width >= minHeight)
                    break;
            }
        }
        // if still no suitable size is found, choose the biggest size available (sizes are sorted in ascending order)
        if (i == sizes.size())
            i = sizes.size() - 1;

        return sizes.get(i);
    }

    /**
     * Returns an appropriate size from a given list of supported sizes: the first one (sorted by width)
     * that is wide enough and matches the aspect ratio.
     */
    public Camera.Size pickSizeOrMin(List<Camera.Size> sizes, float forAspectRatio, int minHeight) {
        int i;
        Collections.sort(sizes, sizeComparator);
        // try to find a suitable size, a final candidate for the minimum height bound.
        for (i = 0; i < sizes.size(); i++) {
            Camera.Size size = sizes.get(i);
            if (size.width >= minHeight && matchesAspectRatio(size, forAspectRatio))
                break;
        }
        // if no suitable size was found, try to find the next bigger one
        if (i == sizes.size()) {
            for (i = 0; i < sizes.size(); i++) {
                Camera.Size size = sizes.get(i);
                if (size.width >= minHeight)
                    break;
            }
        }
        // if still no suitable size is found, choose the smallest size available (sizes are sorted in ascending order)
        if (i == sizes.size())
            i = 0;

        return sizes.get(i);
    }

    public boolean matchesAspectRatio(Camera.Size size, float ratio) {
        // The ratio tolerance is absolute. For example, 1280x720 gives 1.778, which matches 16/9
        // but not 4/3 (1.333).
        return Math.abs(((float) size.width/size.height)-ratio) <= 0.03;
    }

    public void logPreviewSizes(Camera.Parameters params) {
        List<Camera.Size> sizes = params.getSupportedPreviewSizes();
        for (int i = 0; i < sizes.size(); i++) {
            Camera.Size size = sizes.get(i);
        }
    }

    public void logPictureSizes(Camera.Parameters params) {
        List<Camera.Size> sizes = params.getSupportedPictureSizes();
        for (int i = 0; i < sizes.size(); i++) {
            Camera.Size size = sizes.get(i);
        }
    }

    public void logFocusModes(Camera.Parameters params) {
        List<String> modes = params.getSupportedFocusModes();
        for (String mode : modes) {
        }
    }


}
