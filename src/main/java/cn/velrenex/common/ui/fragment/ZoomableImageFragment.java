/*
 * Shows one image full-screen with pinch and double-tap zoom, and closes the host activity when
 * the image is tapped. A value given to newInstance that contains an http or https scheme is
 * downloaded to a local file; any other value is used as a local path. In both cases loadImage
 * then sets the zoom limits from the image size and displays the file. The resolved local path is
 * kept so that saveImageToGallery can copy it into DCIM and ask the media scanner to index the
 * copy.
 */
package cn.velrenex.common.ui.fragment;

import android.content.Intent;
import android.graphics.PointF;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import cn.velrenex.common.R;
import cn.velrenex.common.ui.widget.DelayedTaskRunner;
import cn.velrenex.common.ui.widget.subscaleview.ImageSource;
import cn.velrenex.common.ui.widget.subscaleview.ImageViewState;
import cn.velrenex.common.ui.widget.subscaleview.SubsamplingScaleImageView;
import cn.velrenex.common.util.BitmapUtil;
import cn.velrenex.common.util.DateCompareUtil;
import cn.velrenex.common.util.ImageDownloader;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.common.util.interfaceadapter.ImageEventAdapter;

import com.pnikosis.materialishprogress.ProgressWheel;

import java.io.File;

public class ZoomableImageFragment extends BaseHaoFragment {

    /**
     * Set only by newInstance; an empty value leaves the viewer blank after initData.
     */
    private String imageUrl = "";
    /**
     * Filled once the image is available locally. saveImageToGallery refuses to save while it is
     * empty.
     */
    private String localImagePath = "";

    private SubsamplingScaleImageView imageView;
    private ProgressWheel loadingWheel;

    /**
     * Read in initData; loadImage divides it by the image's first size value to get the base zoom.
     */
    private int screenWidth = 0; //用于记录设备的宽度
    private DelayedTaskRunner delayedRunner2 = new DelayedTaskRunner();

    public static ZoomableImageFragment newInstance(String imageUrl) {
        ZoomableImageFragment fragment = new ZoomableImageFragment();
        fragment.imageUrl = imageUrl;
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_view_larger_image;
    }

    @Override
    protected void initViews(View rootView) {
        // Runs from onCreateView, before initData, so both views exist when initData wires them.
        imageView = (SubsamplingScaleImageView) rootView.findViewById(R.id.iv_main);
        loadingWheel = (ProgressWheel) rootView.findViewById(R.id.pb_loading);

    }

    @Override
    protected void initData() {
        screenWidth = ListUtil.getScreenWidth(getActivity());

        // The wheel is shown by the download's onStart and hidden once the view reports that the
        // image is ready.
        imageView.setOnImageEventListener(new ImageEventAdapter() {
            @Override
            public void onReady() {
                loadingWheel.setVisibility(View.GONE);
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (getActivity() != null && !getActivity().isFinishing()){
                        getActivity().finish();
                    }
                } catch (Exception e) {
                    //ignore
                }
            }
        });

        // The listeners above are still attached when the URL is empty, so a tap still closes the
        // screen.
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }

        // The scheme is matched anywhere in the string, not only at its start; every other string
        // is used as a file path.
        if (imageUrl.contains("http://") || imageUrl.contains("https://")) {
            ImageDownloader.download(imageUrl, activity, new ImageLoader.DownloadCallback() {
                @Override
                public void onSuccess(File saveFile) {
                    if (saveFile != null) {
                        localImagePath = saveFile.getAbsolutePath();
                        loadImage(localImagePath);
                    } else {
                        showShortToast("图片加载失败");
                    }
                }

                @Override
                public void onFailure(File targetFile) {
                    showShortToast("图片加载失败");
                }

                @Override
                public void onFileAvailable(final File saveFile) {
                    // Loading is postponed 200 ms on a separate runner. A null file shows the same
                    // failure toast as the other callbacks.
                    delayedRunner2.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (saveFile != null) {
                                localImagePath = saveFile.getAbsolutePath();
                                loadImage(localImagePath);
                            } else {
                                showShortToast("图片加载失败");
                            }
                        }
                    }, 200);
                }

                @Override
                public void onStart() {
                    loadingWheel.setVisibility(View.VISIBLE);
                }
            });
        } else {
            localImagePath = imageUrl;
            loadImage(localImagePath);
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    public void saveImageToGallery() {
        if (TextUtils.isEmpty(localImagePath)) {
            showShortToast("保存失败");
            return;
        }
        // The directory is created when missing. The copy's result, not the mkdirs result, decides
        // success.
        File DCIMDir = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM);
        if (!DCIMDir.exists()) {
            DCIMDir.mkdirs();
        }

        // The file name comes from DateCompareUtil.getTimestamp() with a .jpg extension.
        File saveFile = new File(DCIMDir, DateCompareUtil.getTimestamp() + ".jpg");
        if (ImageLoader.copyFile(new File(localImagePath), saveFile)) {
            showLongToast("已保存图片至" + saveFile.getAbsolutePath());
            // The media scanner broadcast makes the new file show up in gallery apps.
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, android.net.Uri.parse("file://" + saveFile.getPath())));
        } else {
            showShortToast("保存失败");
        }
    }

    private void loadImage(String imagePath) {
        // Guards against a call before initViews has found the view.
        if (imageView == null) {
            return;
        }

        int[] sizes;
        sizes = BitmapUtil.getImageSize(imagePath);
        ImageSource source = ImageSource.fromPath(imagePath);
        // Without usable sizes, the zoom settings are left as they are and only the image is set.
        if (sizes != null && sizes.length == 2) {
            imageView.setMinimumScaleType(3);
            // Example: a screen width of 1080 and sizes[0] of 540 give scale 2, so min 2, max 10
            // and double-tap 5. With sizes[0] of 100, scale is 10.8, so min 1 and max 216, and
            // double-tap is not changed.
            float scale = screenWidth / (float) sizes[0];
            if (scale < 5) {
                imageView.setMinScale(scale);
                imageView.setMaxScale(5 * scale);
                imageView.setDoubleTapZoomScale(2.5f * scale);
            } else {
                imageView.setMinScale(1f);
                imageView.setMaxScale(20 * scale);
            }
        }

        imageView.setImage(source, new ImageViewState(0, new PointF(0, 0), 0));
    }
}
