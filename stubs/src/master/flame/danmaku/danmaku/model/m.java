// Stand-in for DanmakuFlameMaster: m is the obfuscated IDanmakus, a list of danmakus; a() is size()
// and d() last().
package master.flame.danmaku.danmaku.model;

public interface m {
    int a();

    d d();
}
