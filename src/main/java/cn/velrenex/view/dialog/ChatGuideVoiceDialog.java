/*
 * Shows a voice-guide dialog that replays an audio file and closes only through its cancel or send
 * button. The caller sets the file and a listener before the user acts. onCreate builds the views
 * and the app's audio player, and onClick routes the three buttons. Replay hands the file to the
 * player, whose start and completion callbacks swap the replay button for the animated FlowVoice
 * view and back. Cancel and send both dismiss, stop playback, then notify the listener if one is
 * set.
 */
package cn.velrenex.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import cn.velrenex.R;
import cn.velrenex.util.AppUtil2;
import cn.velrenex.util.AudioManager;
import cn.velrenex.view.imageview.FlowVoice;

import java.io.File;

public class ChatGuideVoiceDialog extends Dialog implements View.OnClickListener {

    /**
     * Optional: while it is null, cancel and send still dismiss and stop audio but notify no one.
     */
    private ChatGuideListener callback;

    private AudioManager audioManager;

    private Context context;

    private Button replayBtn;
    private FlowVoice flowVoice;

    private File audioFile;

    public ChatGuideVoiceDialog(Context context) {
        super(context, R.style.dialog);
        setupWindow(context);
        this.context = context;
    }

    private void setupWindow(Context context) {
        // Clearing FLAG_DIM_BEHIND keeps the content behind the dialog from being darkened. With
        // the two calls below, neither a back press nor an outside touch can close the dialog.
        getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_chat_guid_voice);
        replayBtn = (Button) findViewById(R.id.btn_replay);
        flowVoice = (FlowVoice) findViewById(R.id.flow_voice);
        replayBtn.setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_send).setOnClickListener(this);
        // This is the app's own AudioManager from cn.velrenex.util, not the Android system
        // service.
        audioManager = new AudioManager();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                // Playback is stopped on both exits, so a replay started earlier does not keep
                // sounding after the dialog is gone.
                audioManager.stop();
                if (callback != null) {
                    callback.onCancel();
                }
                break;
            case R.id.btn_send:
                dismiss();
                audioManager.stop();
                if (callback != null) {
                    callback.onSend();
                }
                break;
            case R.id.btn_replay:
                try {
                    // audioFile must be set through setAudioFile before the user taps replay. The
                    // callback shows FlowVoice while audio plays and brings the replay button back
                    // once it completes.
                    audioManager.play(audioFile, new AudioManager.PlaybackCallback() {
                        @Override
                        public void onStarted() {
                            replayBtn.setVisibility(View.INVISIBLE);
                            flowVoice.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onCompleted() {
                            replayBtn.setVisibility(View.VISIBLE);
                            flowVoice.setVisibility(View.INVISIBLE);
                        }
                    });
                    // Hides the button as soon as play returns, before onStarted fires, so it
                    // cannot be tapped again until onCompleted shows it.
                    replayBtn.setVisibility(View.INVISIBLE);
                } catch (AudioManager.AudioException e) {
                    e.printStackTrace();
                    AppUtil2.showShortToast(context, "播放失败");
                }
                break;
        }
    }

    public File getAudioFile() {
        return audioFile;
    }

    public void setAudioFile(File audioFile) {
        this.audioFile = audioFile;
    }

    public ChatGuideListener getCallback() {
        return callback;
    }

    public void setCallback(ChatGuideListener callback) {
        this.callback = callback;
    }

    public interface ChatGuideListener {
        void onCancel();
        void onSend();
    }
}
