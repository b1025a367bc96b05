// Stand-in for DanmakuFlameMaster (master.flame.danmaku.danmaku.model.BaseDanmaku), one comment
// flying over the screen: its text, tag, textColor, textSize, the measured paintWidth and
// paintHeight, and setTime(time), when it appears.
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    public CharSequence text;
    public Object tag;
    public int textColor;
    public float textSize = -1;
    public float paintWidth = -1;
    public float paintHeight = -1;
    public final int type;
    long time;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }
}
