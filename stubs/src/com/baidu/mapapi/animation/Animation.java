// Stand-in for the Baidu Map SDK (com.baidu.mapapi.animation.Animation): a marker animation; markers are not drawn here, so it
// only holds its settings.
package com.baidu.mapapi.animation;

public abstract class Animation {
    public enum RepeatMode {
        RESTART, REVERSE
    }

    public void setDuration(long duration) {
    }

    public void setRepeatCount(int count) {
    }

    public void setRepeatMode(RepeatMode mode) {
    }
}
