// Stand-in for DanmakuFlameMaster: d is the obfuscated BaseDanmaku, one comment flying over the
// screen. Fields: m text, p tag, q text colour, v text size, z and A the measured width and height;
// d(time) sets when it appears.
package master.flame.danmaku.danmaku.model;

public class d {
    public CharSequence m;
    public Object p;
    public int q;
    public float v = -1;
    public float z = -1;
    public float A = -1;
    public final int type;
    long time;

    public d(int type) {
        this.type = type;
    }

    /** setTime */
    public void d(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }
}
