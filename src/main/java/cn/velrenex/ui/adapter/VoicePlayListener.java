/*
 * Playback callback that reads and writes its ChatServiceAdapter's mPlayingAnimation and
 * mPlayingMessage fields directly, so those fields must stay visible to this package.
 */
package cn.velrenex.ui.adapter;

import cn.velrenex.util.AudioManager;

/**
 * 客服语音的播放回调：开始时播放语音图标的动画，结束时停下动画并清掉正在播放的消息。
 */
class VoicePlayListener implements AudioManager.PlaybackCallback {
    private final ChatServiceAdapter adapter;

    VoicePlayListener(ChatServiceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onStarted() {
        if (adapter.mPlayingAnimation != null) {
            adapter.mPlayingAnimation.play();
        }
    }

    @Override
    public void onCompleted() {
        if (adapter.mPlayingAnimation != null) {
            adapter.mPlayingAnimation.stopPlay();
        }
        // Cleared after the animation stops, so the adapter no longer sees any message as playing.
        adapter.mPlayingMessage = null;
    }
}
