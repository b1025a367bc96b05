// Stand-in for DanmakuFlameMaster: b is the obfuscated BaseCacheStuffer, which measures and draws a
// danmaku. Its nested a is the Proxy told before a danmaku is drawn (a(d, boolean), prepareDrawing)
// and when it is released (a(d), releaseResource).
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.d;

public abstract class b {
    public a proxy;

    public void setProxy(a proxy) {
        this.proxy = proxy;
    }

    /** measure: sets the danmaku's width z and height A. */
    public abstract void a(d danmaku, TextPaint paint, boolean fromWorkerThread);

    /** Draws the danmaku with its top left corner at (left, top). */
    public abstract void drawDanmaku(d danmaku, Canvas canvas, float left, float top, TextPaint paint);

    public abstract static class a {
        public abstract void a(d danmaku, boolean fromWorkerThread);

        public abstract void a(d danmaku);
    }
}
