// Stand-in for DanmakuFlameMaster: f is the obfuscated IDanmakuView; its nested a is the
// OnDanmakuClickListener (a(m) click, b(m) long click, a(f) click on the view where no danmaku is).
package master.flame.danmaku.a;

import master.flame.danmaku.danmaku.model.m;

public interface f {
    interface a {
        boolean a(m danmakus);

        boolean b(m danmakus);

        boolean a(f view);
    }
}
