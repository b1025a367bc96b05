/*
 * setImage decodes the whole file once, shrunk by a power-of-two sample size, and keeps the
 * requested ImageViewState pending until the view has a size. applyPendingState then sets the
 * first scale and offset. After that every gesture goes through zoomTo or the scroll callback, and
 * both end in fitBounds, so the image stays centered or held at its edges. scale and transX/transY
 * describe the original image size while the bitmap is smaller by sampleSize, and onDraw makes up
 * the difference. Of the listener callbacks, only onImageLoadError, onImageLoaded and onReady are
 * called here.
 */
package cn.velrenex.common.ui.widget.subscaleview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * 看大图：按采样率解码本地图片（边长不超过 MAX_BITMAP_SIZE），可双指缩放、拖动、双击放大，单击交给 OnClickListener。
 * 缩放值是相对图片原始像素的倍数，限制在 [minScale, maxScale]。
 */
public class SubsamplingScaleImageView extends View {

    public interface OnImageEventListener {
        void onReady();

        void onImageLoaded();

        void onPreviewLoadError(Exception e);

        void onImageLoadError(Exception e);

        void onTileLoadError(Exception e);

        void onPreviewReleased();
    }

    /** 最小缩放为整张图显示在控件内 */
    public static final int SCALE_TYPE_CENTER_INSIDE = 1;
    /** 最小缩放为图片铺满控件 */
    public static final int SCALE_TYPE_CENTER_CROP = 2;
    /** 最小缩放为 setMinScale 的值 */
    public static final int SCALE_TYPE_CUSTOM = 3;

    /**
     * The largest decoded edge; larger images are decoded with a bigger sample size.
     */
    private static final int MAX_BITMAP_SIZE = 4096;

    private Bitmap bitmap;
    private int sampleSize = 1;
    private int sWidth, sHeight;
    private int minimumScaleType = SCALE_TYPE_CENTER_INSIDE;
    private float minScale = 0;
    private float maxScale = 2F;
    private float doubleTapZoomScale = 1F;
    /** 当前缩放（相对原图像素）和图片左上角在控件上的位置 */
    private float scale;
    private float transX, transY;
    /**
     * Non-null between a successful setImage and the first layout that has a size; onDraw draws
     * nothing during that time.
     */
    private ImageViewState pendingState;
    private OnImageEventListener onImageEventListener;
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    public SubsamplingScaleImageView(Context context) {
        this(context, null);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only after the double-tap timeout, so a double tap never triggers the
                // click listener.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (bitmap == null) {
                    return false;
                }
                // The 0.9 factor treats a scale close to the target as already there. With target
                // 1, scale 0.95 zooms back out to the minimum, and scale 0.5 zooms in to 1.
                float target = scale < doubleTapZoomScale * 0.9f ? doubleTapZoomScale : minScale();
                zoomTo(target, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The distances are previous minus current position, so subtracting them moves the
                // image with the finger.
                transX -= distanceX;
                transY -= distanceY;
                fitBounds();
                invalidate();
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setOnImageEventListener(OnImageEventListener onImageEventListener) {
        this.onImageEventListener = onImageEventListener;
    }

    public void setMinimumScaleType(int scaleType) {
        this.minimumScaleType = scaleType;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public void setDoubleTapZoomScale(float doubleTapZoomScale) {
        this.doubleTapZoomScale = doubleTapZoomScale;
    }

    /**
     * 解码图片；控件已有大小时立即按 state 显示，否则在量好大小后显示
     */
    public void setImage(ImageSource imageSource, ImageViewState state) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageSource.getPath(), options);
        sWidth = options.outWidth;
        sHeight = options.outHeight;
        sampleSize = 1;
        // Example: a 10000 x 3000 image tries sample sizes 1 (10000), 2 (5000) and then 4 (2500),
        // so it is decoded at about 2500 x 750 while sWidth stays 10000.
        while (sWidth / sampleSize > MAX_BITMAP_SIZE || sHeight / sampleSize > MAX_BITMAP_SIZE) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        bitmap = BitmapFactory.decodeFile(imageSource.getPath(), options);
        if (bitmap == null) {
            if (onImageEventListener != null) {
                onImageEventListener.onImageLoadError(new IllegalArgumentException("cannot decode " + imageSource.getPath()));
            }
            return;
        }
        // The state is kept only after a successful decode; on failure the bitmap is null and the
        // view draws nothing.
        pendingState = state;
        if (onImageEventListener != null) {
            onImageEventListener.onImageLoaded();
        }
        // With no width yet, onSizeChanged applies the state once the view has been measured.
        if (getWidth() > 0) {
            applyPendingState();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (bitmap != null && pendingState != null) {
            applyPendingState();
        }
    }

    private void applyPendingState() {
        float s = pendingState.getScale();
        // A requested scale of 0 or less means the minimum; any other value is clamped, and the
        // minimum wins if it exceeds maxScale.
        scale = s > 0 ? Math.max(minScale(), Math.min(maxScale, s)) : minScale();
        // 以 state 的中心点为准放在控件中央；中心点为 (0, 0) 时居中显示整张图
        if (pendingState.getCenter() != null && (pendingState.getCenter().x != 0 || pendingState.getCenter().y != 0)) {
            transX = getWidth() / 2f - pendingState.getCenter().x * scale;
            transY = getHeight() / 2f - pendingState.getCenter().y * scale;
        } else {
            transX = (getWidth() - sWidth * scale) / 2f;
            // Example: view 1080 x 1920, image 2000 x 1000, center-inside gives scale 0.54, transX
            // 0 and transY = (1920 - 540) / 2 = 690. The custom type starts at the top, but
            // fitBounds recenters any image shorter than the view.
            transY = minimumScaleType == SCALE_TYPE_CUSTOM ? 0 : (getHeight() - sHeight * scale) / 2f;
        }
        pendingState = null;
        fitBounds();
        invalidate();
        if (onImageEventListener != null) {
            onImageEventListener.onReady();
        }
    }

    private float minScale() {
        float vw = getWidth() - getPaddingLeft() - getPaddingRight();
        float vh = getHeight() - getPaddingTop() - getPaddingBottom();
        if (minimumScaleType == SCALE_TYPE_CENTER_CROP) {
            return Math.max(vw / sWidth, vh / sHeight);
        } else if (minimumScaleType == SCALE_TYPE_CUSTOM && minScale > 0) {
            return minScale;
        }
        return Math.min(vw / sWidth, vh / sHeight);
    }

    private void zoomTo(float newScale, float focusX, float focusY) {
        newScale = Math.max(minScale(), Math.min(maxScale, newScale));
        // 焦点下的图片位置保持不动
        transX = focusX - (focusX - transX) * newScale / scale;
        transY = focusY - (focusY - transY) * newScale / scale;
        scale = newScale;
        fitBounds();
        invalidate();
    }

    /**
     * 图片比控件小时居中，比控件大时边缘不离开控件边缘
     */
    private void fitBounds() {
        float w = sWidth * scale;
        float h = sHeight * scale;
        // Example: with view width 1080, a scaled width of 2160 keeps transX within [-1080, 0],
        // and a scaled width of 800 forces transX to 140.
        transX = w <= getWidth() ? (getWidth() - w) / 2f : Math.max(getWidth() - w, Math.min(0, transX));
        transY = h <= getHeight() ? (getHeight() - h) / 2f : Math.max(getHeight() - h, Math.min(0, transY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        // Panning and taps are skipped while a pinch is in progress, so moving two fingers does
        // not also drag the image.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || pendingState != null) {
            return;
        }
        // 解码时缩小了 sampleSize 倍，画的时候放回去
        float drawScale = scale * sampleSize;
        matrix.setScale(drawScale, drawScale);
        matrix.postTranslate(transX, transY);
        canvas.drawBitmap(bitmap, matrix, paint);
    }
}
