package cn.velrenex.chat.widget.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import cn.velrenex.chat.dao.UnReadAudioDao;
import cn.velrenex.chat.db.ChatDatabase;
import cn.velrenex.view.imageview.IconVoiceFlow;

import java.io.File;
import java.util.ArrayList;

/**
 * 聊天语音播放：依次播放一组语音，播放开始/结束时通知列表更新动画，开始播放的语音从未读记录中删除
 */
public class AudioPlayManager {

    private static final int MSG_STOP_ANIM = 4;

    private static AudioPlayManager instance;
    /**
     * release后为false，不再播放，直到enable
     */
    private static boolean enabled = true;

    private Context context;
    private PlayCallback callback = new EmptyPlayCallback();
    private MediaPlayer player;
    private ArrayList<AudioInfo> queue = new ArrayList<>();
    private String playingPath;// 正在播放的语音
    private int playingPosition = -1;// 正在播放的语音在列表中的位置
    private IconVoiceFlow anim;// 正在播放的动画

    /**
     * what为4时停止msg.obj的动画
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_STOP_ANIM && msg.obj instanceof IconVoiceFlow) {
                ((IconVoiceFlow) msg.obj).play(false);
                if (msg.obj == anim) {
                    anim = null;
                }
            }
        }
    };

    public AudioPlayManager() {
    }

    public static AudioPlayManager getInstance(Context context, PlayCallback callback, boolean fromForum) {
        if (instance == null) {
            instance = new AudioPlayManager();
        }
        instance.context = context.getApplicationContext();
        instance.callback = callback;
        return instance;
    }

    public static void enable() {
        enabled = true;
    }

    /**
     * 停止播放并不再播放，直到enable
     */
    public void release() {
        enabled = false;
        stopAnim();
    }

    /**
     * @return 该语音是否正在播放
     */
    public boolean onPlayStart(String path) {
        return path != null && player != null && path.equals(playingPath);
    }

    /**
     * @return 该位置的语音是否正在播放（再次点击则停止）
     */
    public boolean onPlayError(int position) {
        return player != null && playingPosition == position;
    }

    public void setAnim(IconVoiceFlow anim) {
        this.anim = anim;
    }

    /**
     * 开始播放动画，隐藏未读红点
     */
    public void startAnim(IconVoiceFlow anim, View point) {
        if (this.anim != null && this.anim != anim) {
            this.anim.play(false);
        }
        this.anim = anim;
        if (anim != null) {
            anim.play(true);
        }
        if (point != null) {
            point.setVisibility(View.GONE);
        }
    }

    /**
     * 停止播放和动画
     */
    public void stopAnim() {
        queue.clear();
        stopPlayer();
        if (anim != null) {
            anim.play(false);
            anim = null;
        }
    }

    public void clearState() {
        stopAnim();
    }

    /**
     * 依次播放，AudioInfo.duration为语音在列表中的位置
     */
    public void playList(ArrayList<AudioInfo> list) {
        queue.clear();
        queue.addAll(list);
        playNext();
    }

    private void playNext() {
        if (!enabled || queue.isEmpty()) {
            stopPlayer();
            return;
        }
        AudioInfo info = queue.remove(0);
        play(info.audioPath, info.duration);
    }

    private void play(final String path, final int position) {
        stopPlayer();
        playingPath = path;
        playingPosition = position;
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    markRead(path);
                    callback.onPlayStart(path);
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    callback.onPlayComplete(path);
                    playNext();
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    callback.onPlayError(position);
                    playNext();
                    return true;
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            callback.onPlayError(position);
            playNext();
        }
    }

    /**
     * 播放后不再是未读语音
     */
    private void markRead(String path) {
        if (context == null) {
            return;
        }
        ChatDatabase.getInstance(context).getUnReadAudioDao().queryBuilder()
                .where(UnReadAudioDao.Properties.AudioPath.eq(path))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 直接播放一个文件（录音试听），不通知列表
     */
    public void playFileDirect(File file) {
        queue.clear();
        stopPlayer();
        if (file == null) {
            return;
        }
        player = new MediaPlayer();
        try {
            player.setDataSource(file.getAbsolutePath());
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopPlayer() {
        playingPath = null;
        playingPosition = -1;
        if (player != null) {
            try {
                player.stop();
            } catch (Exception e) {
            }
            player.release();
            player = null;
        }
    }

    public interface PlayCallback {
        void onPlayStart(String resource);

        void onPlayComplete(String resource);

        void onPlayError(int position);
    }

    public static class EmptyPlayCallback implements PlayCallback {
        @Override
        public void onPlayStart(String resource) {
        }

        @Override
        public void onPlayComplete(String resource) {
        }

        @Override
        public void onPlayError(int position) {
        }
    }
}
