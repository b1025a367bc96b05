// Stand-in for DanmakuFlameMaster: e is the obfuscated Danmakus, a list of danmakus.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.d;
import master.flame.danmaku.danmaku.model.m;

import java.util.ArrayList;
import java.util.List;

public class e implements m {
    private final List<d> items = new ArrayList<>();

    public void add(d item) {
        items.add(item);
    }

    public List<d> items() {
        return items;
    }

    @Override
    public int a() {
        return items.size();
    }

    @Override
    public d d() {
        return items.isEmpty() ? null : items.get(items.size() - 1);
    }
}
