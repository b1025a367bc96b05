// Stand-in for DKVideoPlayer (com.dueeeke.videoplayer.controller.BaseVideoController): the view laid
// over the video; it inflates its layout, hears of the player's state and toggles playback.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.VideoView;

public abstract class BaseVideoController extends FrameLayout {
    protected ControlWrapper mControlWrapper;

    public BaseVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation happens here, before initView; in the library initView itself inflates, so
        // overrides there must call super.
        if (getLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        }
        initView();
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    public void setMediaPlayer(VideoView<?> player) {
        mControlWrapper = new ControlWrapper(player);
    }

    protected void togglePlay() {
        mControlWrapper.togglePlay();
    }

    /** Called by the player on each state change (-1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed). */
    public void onPlayStateChanged(int playState) {
    }

    public void onPlayerStateChanged(int playerState) {
    }

    public boolean showNetWarning() {
        return false;
    }
}
