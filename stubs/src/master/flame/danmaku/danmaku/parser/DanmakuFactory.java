// Stand-in for DanmakuFlameMaster (master.flame.danmaku.danmaku.parser.DanmakuFactory):
// createDanmaku(type) makes a danmaku of that type.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuFactory {
    public BaseDanmaku createDanmaku(int type) {
        // Any type gives a danmaku here, while the library gives null for a type it does not know.
        return new BaseDanmaku(type);
    }
}
