// Stand-in for DKVideoPlayer (com.dueeeke.videoplayer.player.VideoView): plays a URL through the
// framework's VideoView, with the controller laid over it and told of each state change.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;

public class VideoView<P> extends FrameLayout {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    private final android.widget.VideoView player;
    private BaseVideoController controller;
    private boolean looping;
    private String url;
    private String loadedUrl;

    public VideoView(Context context) {
        super(context);
        player = new android.widget.VideoView(context);
        addView(player, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        player.setOnPreparedListener(mp -> {
            mp.setLooping(looping);
            setPlayState(STATE_PREPARED);
            setPlayState(STATE_PLAYING);
        });
        player.setOnCompletionListener(mp -> setPlayState(STATE_PLAYBACK_COMPLETED));
        player.setOnErrorListener((mp, what, extra) -> {
            setPlayState(STATE_ERROR);
            return true;
        });
    }

    private void setPlayState(int state) {
        if (controller != null) {
            controller.onPlayStateChanged(state);
        }
    }

    public void setLooping(boolean looping) {
        // Applies only at the next prepare here; the library also sets looping on a player that
        // already exists.
        this.looping = looping;
    }

    /** Other players are not paused when this one starts. */
    public void setEnableParallelPlay(boolean enable) {
    }

    public void setVideoController(BaseVideoController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        controller.setMediaPlayer(this);
        addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setPlayState(STATE_IDLE);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void start() {
        if (!player.isPlaying() && url != null) {
            if (!url.equals(loadedUrl)) {
                loadedUrl = url;
                setPlayState(STATE_PREPARING);
                player.setVideoURI(Uri.parse(url));
            }
            // Resuming a paused player through start reports no STATE_PLAYING here, since the URL
            // is already loaded; the library reports playing in that case.
            player.start();
        }
    }

    public void pause() {
        if (player.isPlaying()) {
            player.pause();
            setPlayState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (!player.isPlaying() && url != null) {
            player.start();
            setPlayState(STATE_PLAYING);
        }
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void release() {
        player.stopPlayback();
        loadedUrl = null;
        setPlayState(STATE_IDLE);
    }
}
