/*
 * Draws a remote image inline in text. Until the image loads, the span reserves a width x height
 * box painted with a transparent drawable. When a DraweeTextView calls onAttach, the span asks the
 * Fresco image pipeline for the decoded bitmap. On success the bitmap is copied into a
 * BitmapDrawable with the same bounds, swapped in, and the attached view is invalidated so draw
 * paints the image. The loading flag makes repeated onAttach calls share one request; a failure
 * clears it so a later onAttach retries. The nested builder behaves like the span package's
 * builder.
 */
package cn.velrenex.commonhyb.view.textview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.DynamicDrawableSpan;
import android.view.View;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * 文字里的网络图片：先占 width x height 的空白，DraweeTextView 显示时用 Fresco 加载，
 * 加载完成后重绘文字
 */
public class TextImageSpan extends DynamicDrawableSpan {

    /**
     * 内部类名与 span 包里的 ImageSpanBuilder 一致，用法相同
     */
    public static class ImageSpanBuilder extends cn.velrenex.commonhyb.view.textview.span.ImageSpanBuilder {

        public ImageSpanBuilder(String uri) {
            super(uri);
        }

        public ImageSpanBuilder(String uri, boolean alignBaseline) {
            super(uri, alignBaseline);
        }

        /**
         * Overridden only to narrow the return type, so chained calls keep this builder type.
         */
        @Override
        public ImageSpanBuilder setSize(int width, int height) {
            super.setSize(width, height);
            return this;
        }
    }

    private final String uri;
    private final int width;
    private final int height;
    private Drawable drawable;
    private View attachedView;
    private boolean loading;

    public TextImageSpan(String uri, int width, int height, boolean alignBaseline) {
        super(alignBaseline ? ALIGN_BASELINE : ALIGN_BOTTOM);
        this.uri = uri;
        this.width = width;
        this.height = height;
        // Fully transparent placeholder, so the box stays blank until the image arrives; its
        // bounds fix the drawn size.
        drawable = new ColorDrawable(0x00000000);
        drawable.setBounds(0, 0, width, height);
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // fm is null when only the width is wanted. Otherwise the font's own metrics are copied,
        // so the image never makes the line taller, and a height larger than the line spills past
        // it.
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            fm.ascent = pfm.ascent;
            fm.descent = pfm.descent;
            fm.top = pfm.top;
            fm.bottom = pfm.bottom;
        }
        // The advance is always the fixed width, whatever size the loaded bitmap really has.
        return width;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        canvas.save();
        // 图片在行内竖直居中
        int transY = top + (bottom - top - height) / 2;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    /**
     * 由显示它的 TextView 调用，开始加载图片；同一个 span 只加载一次
     */
    public void onAttach(View view) {
        // Stored even on repeat calls, so the view invalidated on arrival is the one that last
        // received the text.
        attachedView = view;
        if (loading) {
            return;
        }
        loading = true;
        ImageRequest request = ImageRequest.fromUri(Uri.parse(uri));
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(request, null);
        // Callbacks run on the UI thread through UiThreadImmediateExecutorService, which the
        // drawable swap and invalidate below need since they touch the view.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (bitmap == null) {
                    return;
                }
                // 回调结束后位图会被回收，所以留一份拷贝
                Bitmap copy = bitmap.copy(bitmap.getConfig(), false);
                BitmapDrawable loaded = new BitmapDrawable(attachedView.getResources(), copy);
                // Bounds are forced to the reserved box, so the bitmap is scaled to width x height
                // whatever its own size.
                loaded.setBounds(0, 0, width, height);
                drawable = loaded;
                // A redraw is enough here, because getSize keeps returning the same width and no
                // relayout is needed.
                attachedView.invalidate();
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // After a success loading stays true, so the span never fetches again; only a
                // failure allows a new request.
                loading = false;
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }
}
