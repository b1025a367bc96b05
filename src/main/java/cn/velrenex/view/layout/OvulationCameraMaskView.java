/*
 * Draws a camera overlay around a frame rectangle that the caller supplies. It shades the areas
 * above and below the frame, centres a prompt over the top band and places a sample image with a
 * wrapped tip below the frame. It also draws a dashed vertical guide line and pink corner marks.
 * Nothing is drawn until setCenterRect provides the rectangle. Each onDraw then derives the
 * frame's left and right from the guide line's x position and writes them back into that same Rect
 * object.
 */
package cn.velrenex.view.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import cn.velrenex.R;
import cn.velrenex.commonhyb.util.DimenUtil;

public class OvulationCameraMaskView extends View {

    private Rect mCenterRect = null;
    private Paint p_bg;
    private Paint p_pink;
    private TextPaint p_text_top;
    private TextPaint p_text_bottom;
    private Paint p_line;
    private int ScreenRate;
    private int CornerWidth;
    /**
     * Field initializers run before the constructor body, so the density is ready when ScreenRate
     * and CornerWidth are scaled: at density 3 they become 30 px and 6 px.
     */
    private float mDensity = getResources().getDisplayMetrics().density;

    public OvulationCameraMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);

        ScreenRate = (int)(10 * mDensity);// 扫描框四个角宽高
        CornerWidth = (int)(2 * mDensity);// 扫描框四角的连接线宽度
        p_bg = new Paint();
        // An alpha of 99 out of 255 gives a translucent black shade over the camera preview.
        p_bg.setARGB(99, 0, 0, 0);
        p_pink = new Paint();
        p_pink.setAntiAlias(true);
        p_pink.setColor(ContextCompat.getColor(getContext(), R.color.pink));

        p_text_top = new TextPaint();
        p_text_top.setTextAlign(Paint.Align.CENTER);
        p_text_top.setARGB(255, 255, 207, 48);
        p_text_top.setTextSize(DimenUtil.x58.toPx(getContext()));

        p_text_bottom = new TextPaint();
        p_text_bottom.setTextAlign(Paint.Align.LEFT);
        p_text_bottom.setARGB(255, 163, 160, 155);
        p_text_bottom.setTextSize(DimenUtil.x24.toPx(getContext()));

        p_line = new Paint();
        p_line.setStyle(Paint.Style.STROKE);
        p_line.setColor(ContextCompat.getColor(getContext(), R.color.forum_bg_yellow));
        p_line.setStrokeWidth(6.0f);
        // Dashes are 8 px drawn and 8 px skipped, starting 1 px into the pattern.
        p_line.setPathEffect(new DashPathEffect(new float[]{8, 8}, 1));
    }

    /**
     * The caller's Rect reference is kept as is, and onDraw later overwrites its left and right.
     * postInvalidate lets this be called off the UI thread.
     */
    public void setCenterRect(Rect centerRect) {
        mCenterRect = centerRect;
        postInvalidate();
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {

        // Without a frame rectangle the view stays blank, because every later position is measured
        // from it.
        if (mCenterRect == null) {
            return;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();


        // The top band reaches CornerWidth pixels into the frame, and the bottom band starts
        // CornerWidth above the frame bottom, so the shading overlaps the corner marks' thick
        // edge.
        canvas.drawRect(0, 0, width, mCenterRect.top  + CornerWidth, p_bg);
        canvas.drawRect(0, mCenterRect.bottom + 1 - CornerWidth, width, height, p_bg);
        // Integer arithmetic puts the prompt baseline three quarters of the way down the top band:
        // top 400 gives 400/4*3 = 300.
        int textY = mCenterRect.top / 4 * 3;
        canvas.drawText("请对齐虚线", width / 2, textY, p_text_top);

        //draw sample photo
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ovulation_camera_sample);
        RectF bitmapRect = new RectF();
        bitmapRect.left = DimenUtil.x30.toPx(getContext());
        bitmapRect.top = mCenterRect.bottom + DimenUtil.x85.toPx(getContext());
        bitmapRect.right = width - bitmapRect.left;
        // The height keeps the bitmap's aspect ratio at the target width. For example, a 990 px
        // target and a 660x332 bitmap give 990/660*332 = 498 px.
        bitmapRect.bottom = bitmapRect.top + (bitmapRect.right - bitmapRect.left) / bitmap.getWidth() * bitmap.getHeight();

        canvas.drawBitmap(bitmap, null, bitmapRect, new Paint());

        // save/restore confine the translation to the tip text, so the guide line and corners
        // below still use the canvas's own coordinates.
        canvas.save();
        try {
            int textBottomWidth = width - DimenUtil.x30.toPx(getContext()) * 2;
            // StaticLayout wraps the tip to the inset width, which a single drawText call cannot
            // do.
            StaticLayout layout = new StaticLayout("友情提示：各品牌试纸测试结果有效时间略有不同,请认真查看试纸说明",
                    p_text_bottom, textBottomWidth, Layout.Alignment.ALIGN_NORMAL,1.0F, 0.0F, true);
            // The tip's top-left corner is moved to the same left inset as the image, just below
            // the image.
            canvas.translate(DimenUtil.x30.toPx(getContext()), bitmapRect.bottom + DimenUtil.x10.toPx(getContext()));
            layout.draw(canvas);
            canvas.restore();
        }catch (Exception e) {
            //Do nothing
        }

        Path pathLine = new Path();
        // The guide line's x sits at 60% of the sample image width. Its lower end lies 50/83 of
        // the way down the image.
        float lineStartX = bitmapRect.left + 0.6f * (bitmapRect.right - bitmapRect.left);
        float lineStartY = bitmapRect.top + (bitmapRect.bottom - bitmapRect.top) / 83.0f * 50.0f;
        // The line's upper end lies one frame height above the frame top: top 600 and bottom 800
        // give 600 + (600 - 800) = 400.
        int lineEndY = mCenterRect.top + (mCenterRect.top - mCenterRect.bottom);
        pathLine.moveTo(lineStartX, lineEndY);
        pathLine.lineTo(lineStartX, lineStartY);
        canvas.drawPath(pathLine, p_line);

        //calculate center rect
        float designWidth = 640.0f;
        // Offsets scale from a 640 px wide design. At 1080 px the ratio is 1.6875, so the frame
        // spans from lineStartX - 151 to lineStartX + 50 after int truncation.
        float ratio = width / designWidth;
        mCenterRect.left = (int)(lineStartX - 90 * ratio);
        mCenterRect.right = (int)(lineStartX + 30 * ratio);
        // Draw the four corners of scanning boxes
        canvas.drawRect(mCenterRect.left, mCenterRect.top, mCenterRect.left + ScreenRate,
                mCenterRect.top + CornerWidth, p_pink);
        canvas.drawRect(mCenterRect.left, mCenterRect.top, mCenterRect.left + CornerWidth, mCenterRect.top
                + ScreenRate, p_pink);
        canvas.drawRect(mCenterRect.right - ScreenRate, mCenterRect.top, mCenterRect.right, mCenterRect.top
                + CornerWidth, p_pink);
        canvas.drawRect(mCenterRect.right - CornerWidth, mCenterRect.top, mCenterRect.right, mCenterRect.top
                + ScreenRate, p_pink);
        canvas.drawRect(mCenterRect.left, mCenterRect.bottom - CornerWidth, mCenterRect.left + ScreenRate,
                mCenterRect.bottom, p_pink);
        canvas.drawRect(mCenterRect.left, mCenterRect.bottom - ScreenRate, mCenterRect.left + CornerWidth,
                mCenterRect.bottom, p_pink);
        canvas.drawRect(mCenterRect.right - ScreenRate, mCenterRect.bottom - CornerWidth, mCenterRect.right,
                mCenterRect.bottom, p_pink);
        canvas.drawRect(mCenterRect.right - CornerWidth, mCenterRect.bottom - ScreenRate, mCenterRect.right,
                mCenterRect.bottom, p_pink);
    }
}
