/*
 * Plays one audio file at a time through a single MediaPlayer. The main play() releases any
 * current player, prepares the file synchronously and starts it. The completion listener releases
 * the player before notifying the caller. The other two play() overloads only adapt OnPlayListener
 * and AudioPlayCallback onto PlaybackCallback.
 */
package cn.velrenex.util;

import android.media.MediaPlayer;

import cn.velrenex.common.util.LogUtil2;

import java.io.File;

/**
 * 播放类
 */
public class AudioManager {

    private MediaPlayer player;
    private final String tag = AudioManager.class.getSimpleName();

    public void play(File file, PlaybackCallback cb) throws AudioException {
        try {
            if (player != null) {
                stop();
            }
            player = new MediaPlayer();
            player.setOnCompletionListener(player -> onPlaybackCompleted(cb, player));
            player.setDataSource(file.getAbsolutePath());
            // prepare() blocks until the file is ready, so start() runs right after it and
            // onStarted fires only once playback has begun.
            player.prepare();
            player.start();
            if (cb != null) {
                cb.onStarted();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the half-built player is released and cleared so the next play() or
            // stop() does not touch it, and the error is rethrown as AudioException.
            if (player != null) {
                player.release();
                player = null;
            }
            throw new AudioException("播放失败");
        }
    }

    private void onPlaybackCompleted(PlaybackCallback cb, MediaPlayer player) {
        LogUtil2.log(tag, "onCompletionListener");
        // The player is released before onCompleted, so a callback that calls play() again starts
        // from an empty state.
        stop();
        if (cb != null) {
            cb.onCompleted();
        }
    }

    public void stop() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    public void play(File file, final OnPlayListener listener) throws AudioException {
        play(file, new PlaybackCallback() {
            @Override
            public void onStarted() {
                listener.onPlayStarted();
            }

            @Override
            public void onCompleted() {
                listener.onPlayStopped();
            }
        });
    }

    public void play(File file, final AudioPlayCallback callback) throws AudioException {
        play(file, new PlaybackCallback() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onCompleted() {
                // This adapter ignores the start event and reports only completion.
                callback.onAudioComplete();
            }
        });
    }

    public interface OnPlayListener {
        default void onPlayStarted() {
        }

        // 播放结束
        default void onPlayStopped() {
            // onPlayStopped falls through to onVoicePlayEnd, so an implementer can override either
            // one.
            onVoicePlayEnd();
        }

        default void onVoicePlayEnd() {
        }
    }

    public interface AudioPlayCallback {
        void onAudioComplete();
    }

    public interface PlaybackCallback {
        void onStarted();

        void onCompleted();
    }

    public class AudioException extends Exception {
        public AudioException(String message) {
            super(message);
        }
    }
}
