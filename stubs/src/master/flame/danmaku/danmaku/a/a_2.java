// Stand-in for DanmakuFlameMaster: a_2 is the obfuscated BaseDanmakuParser; b() is parse().
package master.flame.danmaku.danmaku.a;

import master.flame.danmaku.danmaku.model.m;

public abstract class a_2 {
    protected abstract m b();

    public m parse() {
        return b();
    }
}
