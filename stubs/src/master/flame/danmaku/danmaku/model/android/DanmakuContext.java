// Stand-in for DanmakuFlameMaster (master.flame.danmaku.danmaku.model.android.DanmakuContext): the
// display settings that the code sets, and mDanmakuFactory, which makes the danmakus.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.parser.DanmakuFactory;

import java.util.HashMap;
import java.util.Map;

public class DanmakuContext {
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();
    public float scrollSpeedFactor = 1f;
    public float scaleTextSize = 1f;
    public int margin;
    public BaseCacheStuffer cacheStuffer = new SpannedCacheStuffer();
    public Map<Integer, Integer> maximumLines = new HashMap<>();

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    /** The text is drawn without a stroke or shadow here. */
    public DanmakuContext setDanmakuStyle(int style, float... values) {
        return this;
    }

    /** Each danmaku is shown on its own here. */
    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        return this;
    }

    public DanmakuContext setScrollSpeedFactor(float factor) {
        this.scrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext setScaleTextSize(float scale) {
        this.scaleTextSize = scale;
        return this;
    }

    public DanmakuContext setCacheStuffer(BaseCacheStuffer stuffer, BaseCacheStuffer.Proxy proxy) {
        this.cacheStuffer = stuffer;
        stuffer.setProxy(proxy);
        return this;
    }

    public DanmakuContext setMaximumLines(Map<Integer, Integer> maxLinesPair) {
        this.maximumLines = maxLinesPair;
        return this;
    }

    /** Danmakus always keep to their own lines here. */
    public DanmakuContext preventOverlapping(Map<Integer, Boolean> preventPair) {
        return this;
    }

    public DanmakuContext setDanmakuMargin(int margin) {
        this.margin = margin;
        return this;
    }
}
