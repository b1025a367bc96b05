// Stand-in for DanmakuFlameMaster (master.flame.danmaku.danmaku.model.android.Danmakus), a list of
// danmakus.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

import java.util.ArrayList;
import java.util.List;

public class Danmakus implements IDanmakus {
    private final List<BaseDanmaku> items = new ArrayList<>();

    public void add(BaseDanmaku item) {
        items.add(item);
    }

    public List<BaseDanmaku> items() {
        return items;
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public BaseDanmaku last() {
        // This gives the item added last, while the library keeps its list sorted by time and
        // gives the latest one.
        return items.isEmpty() ? null : items.get(items.size() - 1);
    }
}
