// Stand-in for DanmakuFlameMaster: c is the obfuscated DrawHandler; its nested a is the Callback.
package master.flame.danmaku.a;

import master.flame.danmaku.danmaku.model.d;
import master.flame.danmaku.danmaku.model.f;

public class c {
    public interface a {
        void prepared();

        void updateTimer(f timer);

        void danmakuShown(d danmaku);

        void drawingFinished();
    }
}
