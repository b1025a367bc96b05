// Stand-in for the Tencent UGC demo module (TCBGMInfo): one local song for background music.
package com.tencent.liteav.demo.videoediter.common.utils;

public class TCBGMInfo {
    private final String songName;
    private final String singerName;
    private final String path;
    private final long duration;

    public TCBGMInfo(String songName, String singerName, String path, long duration) {
        this.songName = songName;
        this.singerName = singerName;
        this.path = path;
        this.duration = duration;
    }

    public String getSongName() {
        return songName;
    }

    public String getSingerName() {
        return singerName;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }

    /** The duration as mm:ss. */
    public String getFormatDuration() {
        long seconds = duration / 1000;
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}
