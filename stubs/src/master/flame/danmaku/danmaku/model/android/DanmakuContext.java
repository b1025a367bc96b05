// Stand-in for DanmakuFlameMaster (DanmakuContext): the display settings, under the obfuscated names
// that the code calls: a() create, a(int, float[]) setDanmakuStyle, h setDuplicateMergingEnabled,
// c(float) setScrollSpeedFactor, b(float) setScaleTextSize, a(b, b.a) setCacheStuffer, a(Map)
// setMaximumLines, c(Map) preventOverlapping, a(int) setDanmakuMargin; t is the danmaku factory.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.d;

import java.util.HashMap;
import java.util.Map;

public class DanmakuContext {
    public final Factory t = new Factory();
    public float scrollSpeedFactor = 1f;
    public float scaleTextSize = 1f;
    public int margin;
    public b cacheStuffer = new j();
    public Map<Integer, Integer> maximumLines = new HashMap<>();

    public static DanmakuContext a() {
        return new DanmakuContext();
    }

    /** setDanmakuStyle: the text is drawn without a stroke or shadow here. */
    public DanmakuContext a(int style, float[] values) {
        return this;
    }

    /** setDuplicateMergingEnabled: each danmaku is shown on its own here. */
    public DanmakuContext h(boolean enabled) {
        return this;
    }

    public DanmakuContext c(float factor) {
        this.scrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext b(float scale) {
        this.scaleTextSize = scale;
        return this;
    }

    public DanmakuContext a(b stuffer, b.a proxy) {
        this.cacheStuffer = stuffer;
        stuffer.setProxy(proxy);
        return this;
    }

    public DanmakuContext a(Map<Integer, Integer> maxLinesPair) {
        this.maximumLines = maxLinesPair;
        return this;
    }

    /** preventOverlapping: danmakus always keep to their own lines here. */
    public DanmakuContext c(Map<Integer, Boolean> preventPair) {
        return this;
    }

    public DanmakuContext a(int margin) {
        this.margin = margin;
        return this;
    }

    /** The obfuscated DanmakuFactory; a(type) is createDanmaku. */
    public static class Factory {
        public d a(int type) {
            return new d(type);
        }
    }
}
