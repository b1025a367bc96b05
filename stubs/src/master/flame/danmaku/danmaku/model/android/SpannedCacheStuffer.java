// Stand-in for DanmakuFlameMaster (master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer),
// which lays out spanned text (with images) for a danmaku. Subclasses may override measure,
// drawStroke and drawBackground.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class SpannedCacheStuffer extends BaseCacheStuffer {

    private StaticLayout layout(BaseDanmaku danmaku, TextPaint paint) {
        CharSequence text = danmaku.text == null ? "" : danmaku.text;
        int width = (int) Math.ceil(StaticLayout.getDesiredWidth(text, paint));
        return StaticLayout.Builder.obtain(text, 0, text.length(), paint, Math.max(width, 1))
                .setAlignment(Layout.Alignment.ALIGN_NORMAL).setIncludePad(true).build();
    }

    private static void apply(BaseDanmaku danmaku, TextPaint paint) {
        if (danmaku.textSize > 0) {
            paint.setTextSize(danmaku.textSize);
        }
        paint.setColor(danmaku.textColor);
    }

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        apply(danmaku, paint);
        StaticLayout staticLayout = layout(danmaku, paint);
        danmaku.paintWidth = staticLayout.getWidth();
        danmaku.paintHeight = staticLayout.getHeight();
    }

    public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
    }

    public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, TextPaint paint) {
        apply(danmaku, paint);
        drawBackground(danmaku, canvas, left, top);
        drawStroke(danmaku, String.valueOf(danmaku.text), canvas, left, top, paint);
        canvas.save();
        canvas.translate(left, top);
        // The layout is built again on every draw; the library keeps the one made in measure on
        // the danmaku.
        layout(danmaku, paint).draw(canvas);
        canvas.restore();
    }
}
