/*
 * Plain holder pairing an audio file's path with its duration.
 */
package cn.velrenex.chat.widget.audio;

public class AudioInfo {
    /**
     * 音频文件所在路径
     */
    public String audioPath;

    /**
     * 音频时长
     */
    public int duration;
}
