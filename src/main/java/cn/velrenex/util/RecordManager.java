/*
 * Records microphone audio into one AMR-NB file and checks that real sound is arriving. start()
 * prepares an empty output file, starts a MediaRecorder and samples the amplitude every 100 ms
 * through the Handler. If the first ten samples are all equal, the recording is flagged as an
 * error, a tip dialog is shown and the listener's discontinue() is called. stop() releases the
 * recorder and stamps the end time that getDuration() uses. The output file is fixed in the
 * constructor and rewritten on every start().
 */
package cn.velrenex.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import cn.velrenex.common.util.FileCopier;
import cn.velrenex.commonhyb.util.AppConstants;
import cn.velrenex.commonhyb.view.dialog.TipDialog;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class RecordManager {

    private Context context;
    private RecordListener listener;
    /**
     * Must be true for queued MSG_POLL messages to take a sample; while it is false, sampling
     * stops after the first sample taken by start().
     */
    public boolean polling = false;
    /**
     * 录音界面按下时置true，松开后置false
     */
    public boolean isRecording = false;
    private boolean error = false;// 无法获取录音数据
    private File outputFile;
    private MediaRecorder recorder;
    private boolean recording;
    private long startTime;
    private long stopTime;
    /**
     * Holds the first ten amplitude readings; sampleCount is how many are filled.
     */
    private int[] amplitudes = new int[10];
    private int sampleCount = 0;
    /**
     * Stays true while the sample check is open and becomes false once the samples are found to
     * differ.
     */
    private boolean monitoring = true;
    private final int MSG_SHOW_ERROR = 1;
    private final int MSG_POLL = 2;
    /**
     * A Handler built without a Looper argument runs on the thread that created this
     * RecordManager, so the dialog is shown on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_ERROR:
                    TipDialog tipDialog = new TipDialog(context) {
                        @Override
                        public void onConfirmClick() {
                            dismiss();
                        }
                    };
                    tipDialog.setTitleText("提示");
                    tipDialog.setContentText("无法获取录音数据，可能是录音权限被禁用了，请在手机应用权限管理中打开好孕帮的录音权限");
                    tipDialog.setConfirmText("确定");
                    tipDialog.show();
                    if (listener != null) {
                        listener.discontinue();
                    }
                    break;
                case MSG_POLL:
                    if (!polling) {
                        return;
                    }
                    pollAmplitude();
                    break;
            }
        }
    };

    public RecordManager(Context context, RecordListener listener) {
        this.context = context;
        this.listener = listener;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            File dir = context.getExternalFilesDir("record");
            // Without external storage the output file stays null, and start() later fails with
            // RecordException.
            if (dir == null) return;
            // The file name is the MD5 of the current time in whole seconds, so two managers
            // created within the same second share a name.
            outputFile = new File(dir.toString(), AppUtil.md5("" + System.currentTimeMillis() / 1000L));
        } else {
            outputFile = new File(AppConstants.StoragePaths.tempDir + "record");
        }
    }

    public void start() throws RecordException {
        // Each start resets the sample buffer, count and flags so that a new recording is checked
        // from scratch.
        amplitudes = new int[10];
        sampleCount = 0;
        monitoring = true;
        error = false;
        prepareFile();
        if (recorder != null) {
            stop();
        }
        try {
            recorder = new MediaRecorder();
            // MediaRecorder needs this order: audio source, then output format, then output file
            // and encoder, then prepare() and start().
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setOutputFile(outputFile.getAbsolutePath());
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            try {
                recorder.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
            recorder.start();
            pollAmplitude();
            startTime = System.currentTimeMillis();
            recording = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 采集前若干次振幅，若全部相同则认为无法获取录音数据
    private void pollAmplitude() {
        if (recorder != null) {
            int amplitude = recorder.getMaxAmplitude();// 获取录音振幅
            if (monitoring) {
                // Example: ten readings of 0 form a set of one value, so error is raised, while
                // readings such as 0 and 120 give several values and monitoring ends. No further
                // MSG_POLL is queued either way, so the check runs once.
                if (sampleCount >= amplitudes.length) {
                    Set<Integer> set = new HashSet<Integer>();
                    for (int i = 0; i < sampleCount; i++) {
                        set.add(amplitudes[i]);
                    }
                    if (set.size() == 1) {
                        error = true;
                        if (handler != null) {
                            handler.sendEmptyMessage(MSG_SHOW_ERROR);
                        }
                    } else {
                        monitoring = false;
                    }
                } else {
                    amplitudes[sampleCount] = amplitude;
                    sampleCount++;
                    // Each stored sample queues the next poll 100 ms later, so ten samples plus
                    // the check take about one second.
                    handler.sendEmptyMessageDelayed(MSG_POLL, 100);
                }
            }
        }
    }

    public boolean isMonitoring() {
        return monitoring;
    }

    public void stop() {
        recording = false;
        try {
            if (recorder != null) {
                stopTime = System.currentTimeMillis();
                try {
                    // stop() can throw if nothing was captured yet, but finally still releases the
                    // recorder and clears the field so the next start() builds a new one.
                    recorder.stop();
                } finally {
                    recorder.release();
                    recorder = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getDuration() {
        // Whole seconds rounded down: a start at 1000 ms and a stop at 3500 ms give 2.
        return (int) ((stopTime - startTime) / 1000L);
    }

    private void prepareFile() throws RecordException {
        boolean succ;
        if (outputFile == null) {
            throw new RecordException("创建目录失败");
        }
        // When the parent directory is missing on KitKat or later, the file is moved to "record"
        // in the "audio" external files directory before mkdirs, and a failed mkdirs throws.
        if (!outputFile.getParentFile().exists()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                File dir = context.getExternalFilesDir("audio");
                outputFile = new File(dir.toString(), "record");
                succ = outputFile.getParentFile().mkdirs();
            } else {
                succ = outputFile.getParentFile().mkdirs();
            }
            if (!succ) {
                throw new RecordException("创建目录失败");
            }
        }
        // A file left from a previous take is removed so that createNewFile() starts from an empty
        // file.
        if (outputFile.exists() && !outputFile.delete()) {
            throw new RecordException("删除文件失败");
        }
        try {
            outputFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            throw new RecordException("创建失败文件失败");
        }
    }

    public void notifyMediaScanner() {
        try {
            FileCopier.copyFile(context, getFile().getName());
        } catch (Exception e) {
        }
    }

    public File getFile() {
        return outputFile;
    }

    public int getAmplitude() {
        try {
            // Returns 0 when no recorder is active or when reading the amplitude fails.
            return recorder != null ? recorder.getMaxAmplitude() : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;

    }

    public void startRecording() throws RecordException {
        start();
    }

    public void stopRecording() {
        stop();
    }

    public File getRecordFile() {
        return outputFile;
    }

    public void deleteRecordFile() {
        if (outputFile != null && outputFile.exists()) {
            outputFile.delete();
        }
    }

    /**
     * 本次录音是否没有录到声音数据
     */
    public boolean hasError() {
        return error;
    }

    /**
     * Reports the private recording flag set by start() and stop(), not the public isRecording
     * field.
     */
    public boolean isRecording() {
        return recording;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public interface RecordListener {

        void discontinue();
    }

    public class RecordException extends Exception {

        public RecordException(String message) {
            super(message);
        }
    }
}
