package cn.velrenex.chat.widget.audio;

import android.content.Context;
import android.media.MediaPlayer;

import cn.velrenex.view.imageview.IconVoiceFlow;

/**
 * 帖子回复里的语音播放：同一时间只播放一条，播放时显示动画
 */
public class VoicePlayer {

    private static VoicePlayer instance;

    private MediaPlayer player;
    private String playingUrl;
    private IconVoiceFlow anim;

    private VoicePlayer() {
    }

    public static VoicePlayer getInstance(Context context) {
        if (instance == null) {
            instance = new VoicePlayer();
        }
        return instance;
    }

    public boolean isPlaying(String url) {
        return player != null && url != null && url.equals(playingUrl);
    }

    /**
     * 正在播放该语音则停止，否则停止当前的并播放该语音
     */
    public void togglePlay(String url, IconVoiceFlow anim) {
        if (isPlaying(url)) {
            stop();
            return;
        }
        stop();
        playingUrl = url;
        this.anim = anim;
        if (anim != null) {
            anim.play(true);
        }
        player = new MediaPlayer();
        try {
            player.setDataSource(url);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stop();
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    stop();
                    return true;
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            stop();
        }
    }

    public void stop() {
        playingUrl = null;
        if (anim != null) {
            anim.play(false);
            anim = null;
        }
        if (player != null) {
            try {
                player.stop();
            } catch (Exception e) {
            }
            player.release();
            player = null;
        }
    }
}
