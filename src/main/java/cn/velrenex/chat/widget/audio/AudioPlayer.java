package cn.velrenex.chat.widget.audio;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * 教练聊天的语音播放器，界面onResume时init，onDestroy时置空
 */
public class AudioPlayer {

    public static AudioPlayer instance;

    private MediaPlayer player;
    private PlayListener listener = new DefaultListener();

    private AudioPlayer() {
    }

    public static void init() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
    }

    public static AudioPlayer getInstance(Context context, PlayListener listener, boolean autoPlay) {
        init();
        instance.listener = listener;
        return instance;
    }

    /**
     * 停止播放
     */
    public void stop() {
        if (player != null) {
            try {
                player.stop();
            } catch (Exception e) {
            }
            player.release();
            player = null;
            listener.onStop();
        }
    }

    public interface PlayListener {
        void onStop();
    }

    public static class DefaultListener implements PlayListener {
        @Override
        public void onStop() {
        }
    }
}
