// Stand-in for DanmakuFlameMaster: j is the obfuscated SpannedCacheStuffer, which lays out spanned
// text (with images) for a danmaku. Subclasses may override a(d, TextPaint, boolean) measure,
// a(d, String, Canvas, float, float, Paint) drawStroke and a(d, Canvas, float, float) drawBackground.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.d;

public class j extends b {

    private StaticLayout layout(d danmaku, TextPaint paint) {
        CharSequence text = danmaku.m == null ? "" : danmaku.m;
        int width = (int) Math.ceil(StaticLayout.getDesiredWidth(text, paint));
        return StaticLayout.Builder.obtain(text, 0, text.length(), paint, Math.max(width, 1))
                .setAlignment(Layout.Alignment.ALIGN_NORMAL).setIncludePad(true).build();
    }

    private static void apply(d danmaku, TextPaint paint) {
        if (danmaku.v > 0) {
            paint.setTextSize(danmaku.v);
        }
        paint.setColor(danmaku.q);
    }

    @Override
    public void a(d danmaku, TextPaint paint, boolean fromWorkerThread) {
        apply(danmaku, paint);
        StaticLayout staticLayout = layout(danmaku, paint);
        danmaku.z = staticLayout.getWidth();
        danmaku.A = staticLayout.getHeight();
    }

    /** drawStroke */
    public void a(d danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
    }

    /** drawBackground */
    public void a(d danmaku, Canvas canvas, float left, float top) {
    }

    @Override
    public void drawDanmaku(d danmaku, Canvas canvas, float left, float top, TextPaint paint) {
        apply(danmaku, paint);
        a(danmaku, canvas, left, top);
        a(danmaku, String.valueOf(danmaku.m), canvas, left, top, paint);
        canvas.save();
        canvas.translate(left, top);
        layout(danmaku, paint).draw(canvas);
        canvas.restore();
    }
}
