/*
 * Adapts IjkMediaPlayer to the JZ video player's JZMediaInterface. Control calls from the player
 * framework go straight to one IjkMediaPlayer, and player events come back through the listener
 * methods, which are all registered on this object. prepare() must run first, because it creates
 * the player that start, pause, seekTo and the getters use without a null check. Each event is
 * posted to JZMediaManager's main-thread handler and then passed to JzvdMgr.getCurrentJzvd(); it
 * is skipped when no view is current.
 */
package cn.velrenex.util;

import android.media.AudioManager;
import android.view.Surface;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JzvdMgr;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.IjkTimedText;

public class IjkMediaInterface extends JZMediaInterface implements IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnTimedTextListener, IMediaPlayer.OnVideoSizeChangedListener {

    /**
     * Assigned only in prepare(); each call there replaces it with a new instance.
     */
    IjkMediaPlayer mediaPlayer;

    @Override
    public void start() {
        mediaPlayer.start();
    }

    @Override
    public void prepare() {
        mediaPlayer = new IjkMediaPlayer();
        // The option and all listeners are set before setDataSource and prepareAsync, so they are
        // in place before any callback can fire.
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnTimedTextListener(this);
        // If setDataSource throws IOException, prepareAsync is never reached, and the view gets
        // nothing beyond the printed stack trace.
        try {
            mediaPlayer.setDataSource(jzDataSource.getCurrentUrl().toString());
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            // Preparation runs asynchronously; its end arrives later through onPrepared.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pause() {
        mediaPlayer.pause();

    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        mediaPlayer.seekTo(time);
    }

    @Override
    public void release() {
        // release is the only method here that tolerates prepare() never having run.
        if (mediaPlayer != null)
            mediaPlayer.release();
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mediaPlayer.getDuration();
    }

    @Override
    public void setSurface(Surface surface) {
        mediaPlayer.setSurface(surface);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        mediaPlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void setSpeed(float speed) {
        mediaPlayer.setSpeed(speed);
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // Playback starts as soon as preparation ends. The view is told onPrepared here only for
        // URLs containing "mp3" (matched case-insensitively); for other sources that notice comes
        // from invokeOnInfo when video rendering starts.
        mediaPlayer.start();
        if (jzDataSource.getCurrentUrl().toString().toLowerCase().contains("mp3")) {
            JZMediaManager.instance().mainThreadHandler.post(IjkMediaInterface::invokeOnPrepared);
        }
    }

    private static void invokeOnPrepared() {
        if (JzvdMgr.getCurrentJzvd() != null) {
            JzvdMgr.getCurrentJzvd().onPrepared();
        }
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sar_num, int sar_den) {
        // The size is read from the player and stored on JZMediaManager before the post, so the
        // view's onVideoSizeChanged finds the new values.
        JZMediaManager.instance().currentVideoWidth = iMediaPlayer.getVideoWidth();
        JZMediaManager.instance().currentVideoHeight = iMediaPlayer.getVideoHeight();
        JZMediaManager.instance().mainThreadHandler.post(IjkMediaInterface::invokeOnVideoSizeChanged);

    }

    private static void invokeOnVideoSizeChanged() {
        if (JzvdMgr.getCurrentJzvd() != null) {
            JzvdMgr.getCurrentJzvd().onVideoSizeChanged();
        }
    }


    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        JZMediaManager.instance().mainThreadHandler.post(IjkMediaInterface::invokeOnAutoCompletion);

    }

    private static void invokeOnAutoCompletion() {
        if (JzvdMgr.getCurrentJzvd() != null) {
            JzvdMgr.getCurrentJzvd().onAutoCompletion();
        }
    }


    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, final int what, final int extra) {
        JZMediaManager.instance().mainThreadHandler.post(() -> invokeOnError(what, extra));
        // Returns true to report the error as handled by this listener.
        return true;
    }

    private static void invokeOnError(final int what, final int extra) {
        if (JzvdMgr.getCurrentJzvd() != null) {
            JzvdMgr.getCurrentJzvd().onError(what, extra);
        }
    }


    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, final int what, final int extra) {
        JZMediaManager.instance().mainThreadHandler.post(() -> invokeOnInfo(what, extra));
        // Always returns false after posting, whatever the value of what.
        return false;
    }

    private static void invokeOnInfo(final int what, final int extra) {
        if (JzvdMgr.getCurrentJzvd() == null) {
            return;
        }
        // MEDIA_INFO_VIDEO_RENDERING_START is turned into onPrepared instead of onInfo, so for
        // non-mp3 sources the view is told it is prepared only once the first video frame renders.
        if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            JzvdMgr.getCurrentJzvd().onPrepared();
        } else {
            JzvdMgr.getCurrentJzvd().onInfo(what, extra);
        }
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, final int percent) {
        JZMediaManager.instance().mainThreadHandler.post(() -> invokeOnBufferProgress(percent));
    }


    private static void invokeOnBufferProgress(final int percent) {
        if (JzvdMgr.getCurrentJzvd() != null) {
            JzvdMgr.getCurrentJzvd().setBufferProgress(percent);
        }
    }

    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {
        JZMediaManager.instance().mainThreadHandler.post(() -> invokeOnSeekComplete());
    }

    private static void invokeOnSeekComplete() {
        if (JzvdMgr.getCurrentJzvd() != null) {
            JzvdMgr.getCurrentJzvd().onSeekComplete();
        }
    }


    /**
     * Timed text events are received but ignored.
     */
    @Override
    public void onTimedText(IMediaPlayer iMediaPlayer, IjkTimedText ijkTimedText) {

    }
}
