// Stand-in for DanmakuFlameMaster (master.flame.danmaku.ui.widget.DanmakuView): draws the added
// danmakus flying from right to left on their lines, tells the callback when it is prepared and
// when each one is shown, and reports taps on them.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DanmakuView extends View implements IDanmakuView {
    private static final long DURATION = 3800;

    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final List<BaseDanmaku> danmakus = new ArrayList<>();
    private final Map<BaseDanmaku, Integer> lines = new HashMap<>();
    private final Map<BaseDanmaku, float[]> positions = new HashMap<>();
    private DanmakuContext context;
    private DrawHandler.Callback callback;
    private OnDanmakuClickListener clickListener;
    private boolean prepared;
    private boolean started;
    private boolean paused;
    private long startTime;
    private long pausedAt;
    private int nextLine;

    public DanmakuView(Context context) {
        this(context, null);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enableDanmakuDrawingCache(boolean enable) {
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    public void setOnDanmakuClickListener(OnDanmakuClickListener listener) {
        this.clickListener = listener;
    }

    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        this.context = config;
        Object parsed = parser.getDanmakus();
        if (parsed instanceof Danmakus) {
            for (BaseDanmaku item : ((Danmakus) parsed).items()) {
                addDanmaku(item);
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                prepared = true;
                if (callback != null) {
                    callback.prepared();
                }
            }
        });
    }

    public void start() {
        started = true;
        paused = false;
        startTime = SystemClock.uptimeMillis();
        postInvalidateOnAnimation();
    }

    public long getCurrentTime() {
        if (!started) {
            return 0;
        }
        return (paused ? pausedAt : SystemClock.uptimeMillis()) - startTime;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isPaused() {
        return paused;
    }

    public void pause() {
        if (!paused) {
            pausedAt = SystemClock.uptimeMillis();
            paused = true;
        }
    }

    public void resume() {
        if (paused) {
            startTime += SystemClock.uptimeMillis() - pausedAt;
            paused = false;
            postInvalidateOnAnimation();
        }
    }

    public void release() {
        for (BaseDanmaku item : danmakus) {
            releaseDanmaku(item);
        }
        danmakus.clear();
        lines.clear();
        positions.clear();
        prepared = false;
        started = false;
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        if (context == null) {
            return;
        }
        if (context.cacheStuffer.proxy != null) {
            context.cacheStuffer.proxy.prepareDrawing(danmaku, false);
        }
        if (danmaku.textSize > 0) {
            danmaku.textSize = danmaku.textSize * context.scaleTextSize;
        }
        measure(danmaku);
        Integer maxLines = context.maximumLines.get(danmaku.type);
        int lineCount = maxLines != null && maxLines > 0 ? maxLines : Integer.MAX_VALUE;
        // Lines are handed out in turn and wrap at the maximumLines for the type, so two danmakus
        // can overlap; the library instead places each danmaku where it does not overlap another.
        lines.put(danmaku, nextLine % lineCount);
        nextLine++;
        danmakus.add(danmaku);
        invalidate();
    }

    public void invalidateDanmaku(BaseDanmaku danmaku, boolean remeasure) {
        // The remeasure flag is ignored and the danmaku is always measured again; the library
        // measures it again only when the flag is true.
        measure(danmaku);
        postInvalidate();
    }

    private void measure(BaseDanmaku danmaku) {
        context.cacheStuffer.measure(danmaku, paint, false);
    }

    private void releaseDanmaku(BaseDanmaku danmaku) {
        if (context != null && context.cacheStuffer.proxy != null) {
            context.cacheStuffer.proxy.releaseResource(danmaku);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!started || context == null) {
            return;
        }
        long now = getCurrentTime();
        long duration = (long) (DURATION * context.scrollSpeedFactor);
        Iterator<BaseDanmaku> iterator = danmakus.iterator();
        while (iterator.hasNext()) {
            BaseDanmaku item = iterator.next();
            long elapsed = now - item.getTime();
            if (elapsed < 0) {
                continue;
            }
            if (elapsed > duration) {
                iterator.remove();
                lines.remove(item);
                positions.remove(item);
                releaseDanmaku(item);
                continue;
            }
            // Every danmaku scrolls right to left here, whatever its type; the library keeps top
            // and bottom types fixed and moves left-to-right types the other way.
            float x = getWidth() - (getWidth() + item.paintWidth) * elapsed / duration;
            float y = lines.get(item) * (item.paintHeight + context.margin);
            if (!positions.containsKey(item) && callback != null) {
                callback.danmakuShown(item);
            }
            positions.put(item, new float[]{x, y});
            context.cacheStuffer.drawDanmaku(item, canvas, x, y, paint);
        }
        if (!paused) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clickListener == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Danmakus hit = new Danmakus();
            for (BaseDanmaku item : danmakus) {
                float[] pos = positions.get(item);
                if (pos != null && event.getX() >= pos[0] && event.getX() <= pos[0] + item.paintWidth
                        && event.getY() >= pos[1] && event.getY() <= pos[1] + item.paintHeight) {
                    hit.add(item);
                }
            }
            boolean handled = hit.size() > 0 && clickListener.onDanmakuClick(hit);
            if (!handled) {
                clickListener.onViewClick(this);
            }
        }
        return true;
    }
}
