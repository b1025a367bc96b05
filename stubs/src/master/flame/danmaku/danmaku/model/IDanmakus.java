// Stand-in for DanmakuFlameMaster (master.flame.danmaku.danmaku.model.IDanmakus), a list of danmakus:
// size() and last().
package master.flame.danmaku.danmaku.model;

public interface IDanmakus {
    int size();

    BaseDanmaku last();
}
