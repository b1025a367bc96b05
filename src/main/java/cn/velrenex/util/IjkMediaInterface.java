package cn.velrenex.util;

import android.media.AudioManager;
import android.view.Surface;

import cn.jzvd.c;
import cn.jzvd.d;
import cn.jzvd.i;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.IjkTimedText;

public class IjkMediaInterface extends c implements IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnTimedTextListener, IMediaPlayer.OnVideoSizeChangedListener {

    IjkMediaPlayer mediaPlayer;

    @Override
    public void a() {
        mediaPlayer.start();
    }

    @Override
    public void b() {
        mediaPlayer = new IjkMediaPlayer();
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnTimedTextListener(this);
        try {
            mediaPlayer.setDataSource(b.a().toString());
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void c() {
        mediaPlayer.pause();

    }

    @Override
    public boolean d() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public void a(long time) {
        mediaPlayer.seekTo(time);
    }

    @Override
    public void e() {
        if (mediaPlayer != null)
            mediaPlayer.release();
    }

    @Override
    public long f() {
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public long g() {
        return mediaPlayer.getDuration();
    }

    @Override
    public void a(Surface surface) {
        mediaPlayer.setSurface(surface);
    }

    @Override
    public void a(float leftVolume, float rightVolume) {
        mediaPlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void a(float speed) {
        mediaPlayer.setSpeed(speed);
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        mediaPlayer.start();
        if (b.a().toString().toLowerCase().contains("mp3")) {
            d.a().n.post(IjkMediaInterface::invokeOnPrepared);
        }
    }

    private static void invokeOnPrepared() {
        if (i.c() != null) {
            i.c().onPrepared();
        }
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sar_num, int sar_den) {
        d.a().j = iMediaPlayer.getVideoWidth();
        d.a().k = iMediaPlayer.getVideoHeight();
        d.a().n.post(IjkMediaInterface::invokeOnVideoSizeChanged);

    }

    private static void invokeOnVideoSizeChanged() {
        if (i.c() != null) {
            i.c().onVideoSizeChanged();
        }
    }


    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        d.a().n.post(IjkMediaInterface::invokeOnAutoCompletion);

    }

    private static void invokeOnAutoCompletion() {
        if (i.c() != null) {
            i.c().onAutoCompletion();
        }
    }


    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, final int what, final int extra) {
        d.a().n.post(() -> invokeOnError(what, extra));
        return true;
    }

    private static void invokeOnError(final int what, final int extra) {
        if (i.c() != null) {
            i.c().onError(what, extra);
        }
    }


    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, final int what, final int extra) {
        d.a().n.post(() -> invokeOnInfo(what, extra));
        return false;
    }

    private static void invokeOnInfo(final int what, final int extra) {
        if (i.c() == null) {
            return;
        }
        if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            i.c().onPrepared();
        } else {
            i.c().onInfo(what, extra);
        }
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, final int percent) {
        d.a().n.post(() -> invokeOnBufferProgress(percent));
    }


    private static void invokeOnBufferProgress(final int percent) {
        if (i.c() != null) {
            i.c().setBufferProgress(percent);
        }
    }

    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {
        d.a().n.post(() -> invokeOnSeekComplete());
    }

    private static void invokeOnSeekComplete() {
        if (i.c() != null) {
            i.c().onSeekComplete();
        }
    }


    @Override
    public void onTimedText(IMediaPlayer iMediaPlayer, IjkTimedText ijkTimedText) {

    }
}
