/*
 * Lets the user pan and pinch-zoom a bitmap behind a fixed crop frame, then cuts out the framed
 * part. All placement lives in one Matrix. initImage sets a starting scale and offset once the
 * view has a size and a drawable. Touch handling posts translations and scales onto the matrix,
 * and fixBounds pulls it back after each move so the image still covers the frame. onDraw uses the
 * frame rectangle to darken everything outside it, and getCropBitmap reuses the matrix, shifted to
 * the frame's corner and scaled, to render the crop. isInited holds back drawing, touch and
 * cropping until initImage first succeeds.
 */
package cn.velrenex.commonhyb.widget.imagepicker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 裁剪用的图片控件：中间是 focusWidth x focusHeight 的裁剪框（矩形或圆形），框外蒙一层半透明黑色；
 * 单指拖动、双指缩放图片，图片始终盖满裁剪框。getCropBitmap 取出框内的部分并缩放到要的大小。
 */
public class CropImageView extends ImageView {

    /**
     * 裁剪框的形状
     */
    public enum Style {
        RECTANGLE, CIRCLE
    }

    /**
     * Gesture states kept in mode: no gesture, one-finger drag, two-finger zoom.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    private Style mStyle = Style.RECTANGLE;
    /**
     * Requested frame size in pixels; initImage shrinks each side to fit within the view.
     */
    private int mFocusWidth = 250;
    private int mFocusHeight = 250;
    private int mMaskColor = 0xAF000000;
    private int mBorderColor = 0xAA808080;
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mFocusPath = new Path();
    private final RectF mFocusRect = new RectF();

    private final Matrix matrix = new Matrix();
    private int mode = NONE;
    /**
     * lastX and lastY hold the previous drag point; oldDist holds the finger spacing at the last
     * zoom step.
     */
    private float lastX, lastY;
    private float oldDist = 1f;
    private boolean isInited = false;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // MATRIX scale type makes the view draw through setImageMatrix, which all positioning here
        // relies on.
        setScaleType(ScaleType.MATRIX);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(mBorderColor);
        mBorderPaint.setStrokeWidth(2);
    }

    public void setFocusStyle(Style style) {
        this.mStyle = style;
        invalidate();
    }

    public void setFocusWidth(int width) {
        mFocusWidth = width;
        // Re-running initImage also resets any pan and zoom the user has made.
        initImage();
    }

    public void setFocusHeight(int height) {
        mFocusHeight = height;
        initImage();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        initImage();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Re-initialises when the size changes, or when earlier calls came before layout gave the
        // view a size.
        if (changed || !isInited) initImage();
    }

    /**
     * 裁剪框放在控件正中（框比控件大时缩到控件内），图片按比例缩放到刚好盖满裁剪框并居中
     */
    private void initImage() {
        Drawable d = getDrawable();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // Until a drawable and a size both exist, it returns with isInited still false, and the
        // next onLayout retries.
        if (d == null || viewWidth == 0 || viewHeight == 0) return;
        float focusW = Math.min(mFocusWidth, viewWidth);
        float focusH = Math.min(mFocusHeight, viewHeight);
        mFocusRect.set((viewWidth - focusW) / 2, (viewHeight - focusH) / 2, (viewWidth + focusW) / 2, (viewHeight + focusH) / 2);

        int imageWidth = d.getIntrinsicWidth();
        int imageHeight = d.getIntrinsicHeight();
        // Takes the larger of the cover-the-frame scale and the fit-in-view scale, so the image
        // always covers the frame. For a 1000x500 image in a 500x800 view with a 250x250 frame,
        // cover is max(0.25, 0.5) = 0.5 and fit is min(0.5, 1.6) = 0.5. The image becomes 500x250,
        // exactly covering the frame's height.
        float scale = Math.max(Math.max(focusW / imageWidth, focusH / imageHeight), Math.min((float) viewWidth / imageWidth, (float) viewHeight / imageHeight));
        matrix.reset();
        matrix.postScale(scale, scale);
        // Centres the scaled image in the view; the frame is centred too, so the image covers it.
        matrix.postTranslate((viewWidth - imageWidth * scale) / 2, (viewHeight - imageHeight * scale) / 2);
        setImageMatrix(matrix);
        isInited = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isInited) return;
        mFocusPath.reset();
        if (mStyle == Style.CIRCLE) {
            // A non-square frame gets a circle with the shorter side as its diameter, drawn only
            // as a guide; getCropBitmap still takes the full rectangle.
            float radius = Math.min(mFocusRect.width(), mFocusRect.height()) / 2;
            mFocusPath.addCircle(mFocusRect.centerX(), mFocusRect.centerY(), radius, Path.Direction.CCW);
        } else {
            mFocusPath.addRect(mFocusRect, Path.Direction.CCW);
        }
        canvas.save();
        canvas.clipRect(0, 0, getWidth(), getHeight());
        // Clipping out the frame path before drawColor paints the mask only outside the frame;
        // restore drops the clip before the border is stroked.
        canvas.clipPath(mFocusPath, android.graphics.Region.Op.DIFFERENCE);
        canvas.drawColor(mMaskColor);
        canvas.restore();
        canvas.drawPath(mFocusPath, mBorderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before initialisation, touches go to the default ImageView handling.
        if (!isInited) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                // A second finger landing within 10 px of the first does not start a zoom, which
                // keeps later ratios away from a near-zero divisor.
                if (oldDist > 10f) mode = ZOOM;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                } else if (mode == ZOOM && event.getPointerCount() > 1) {
                    float newDist = spacing(event);
                    if (newDist > 10f) {
                        // The ratio is applied step by step, and oldDist is updated each time, so
                        // each MOVE scales only by the change since the last one, around the
                        // midpoint of the first two fingers.
                        float scale = newDist / oldDist;
                        matrix.postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                        oldDist = newDist;
                    }
                }
                // Each move is clamped before the matrix is applied, so the frame never shows an
                // uncovered gap.
                fixBounds();
                setImageMatrix(matrix);
                break;
            case MotionEvent.ACTION_UP:
            // Lifting any finger ends the gesture; dragging starts again only with a new
            // ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                break;
        }
        return true;
    }

    /**
     * Distance between the first two pointers; it is only called once a second pointer is down.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 图片不能小于裁剪框，也不能移出裁剪框
     */
    private void fixBounds() {
        RectF rect = getImageRect();
        // Factor needed to cover the frame again; an image rect 200 wide under a 250-wide frame
        // gives 1.25, applied around the frame centre.
        float scale = Math.max(mFocusRect.width() / rect.width(), mFocusRect.height() / rect.height());
        if (scale > 1) {
            matrix.postScale(scale, scale, mFocusRect.centerX(), mFocusRect.centerY());
            rect = getImageRect();
        }
        float dx = 0, dy = 0;
        // Shifts back by the gap on each axis; since the image is now at least as large as the
        // frame, only one side per axis can leave a gap.
        if (rect.left > mFocusRect.left) dx = mFocusRect.left - rect.left;
        else if (rect.right < mFocusRect.right) dx = mFocusRect.right - rect.right;
        if (rect.top > mFocusRect.top) dy = mFocusRect.top - rect.top;
        else if (rect.bottom < mFocusRect.bottom) dy = mFocusRect.bottom - rect.bottom;
        matrix.postTranslate(dx, dy);
    }

    private RectF getImageRect() {
        Drawable d = getDrawable();
        // Maps the drawable's intrinsic bounds through the matrix to get its on-screen rectangle;
        // this expects a drawable to be set.
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(rect);
        return rect;
    }

    /**
     * 裁剪框内的图片，缩放到 expectWidth x expectHeight
     */
    public Bitmap getCropBitmap(int expectWidth, int expectHeight) {
        Drawable d = getDrawable();
        if (expectWidth <= 0 || expectHeight <= 0 || d == null || !isInited) return null;
        Bitmap output = Bitmap.createBitmap(expectWidth, expectHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        // White shows wherever the image does not reach.
        canvas.drawColor(Color.WHITE);
        Matrix m = new Matrix(matrix);
        // Moves the frame's top-left corner to the origin, then scales frame size to output size;
        // a 250x250 frame into a 500x500 output scales by 2.
        m.postTranslate(-mFocusRect.left, -mFocusRect.top);
        m.postScale(expectWidth / mFocusRect.width(), expectHeight / mFocusRect.height());
        canvas.concat(m);
        // Drawing through the copied matrix leaves the on-screen matrix untouched.
        d.draw(canvas);
        return output;
    }

    /**
     * 裁剪并保存到 folder 下，返回保存的文件，失败时返回 null
     */
    public File saveBitmapToFile(File folder, int expectWidth, int expectHeight) {
        Bitmap bitmap = getCropBitmap(expectWidth, expectHeight);
        if (bitmap == null) return null;
        if (!folder.exists()) folder.mkdirs();
        // Files are named by the current time in milliseconds.
        File saveFile = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(saveFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
        } catch (IOException e) {
            e.printStackTrace();
            // An IO failure returns null to the caller, the same as a failed crop.
            saveFile = null;
        } finally {
            try {
                if (outputStream != null) outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The temporary bitmap is recycled on every path.
            bitmap.recycle();
        }
        return saveFile;
    }
}
