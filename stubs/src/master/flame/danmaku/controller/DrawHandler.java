// Stand-in for DanmakuFlameMaster (master.flame.danmaku.controller.DrawHandler): only its Callback,
// told when the view is prepared, as its timer moves, when a danmaku is shown and when drawing ends.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

public class DrawHandler {
    public interface Callback {
        void prepared();

        void updateTimer(DanmakuTimer timer);

        void danmakuShown(BaseDanmaku danmaku);

        void drawingFinished();
    }
}
