// Stand-in for DanmakuFlameMaster: f is the obfuscated DanmakuTimer, the time the view has reached.
package master.flame.danmaku.danmaku.model;

public class f {
    public long currMillisecond;
}
