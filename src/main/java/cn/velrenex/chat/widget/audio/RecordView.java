/*
 * A press-and-hold voice recorder widget: pressing the start image begins recording, reveals two
 * side circles and starts a one-second counter. Dragging toward a circle enlarges it, and once the
 * finger is within a circle's radius, release either cancels (right) or opens an audition panel
 * (left). Releasing anywhere else uploads the file and reports the URL and duration to the
 * registered callback. The touch listener, moveTouch and sqrtResult share recordStatus, which the
 * ACTION_UP branch reads to choose the outcome. Circle centres and the scale factor come from
 * onMeasure, so dragging relies on a measure pass having run. Two handlers move work onto the
 * thread that built the view: one for the Timer's recording counter and one for the playback
 * progress thread.
 */
package cn.velrenex.chat.widget.audio;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.velrenex.chat.R;
import cn.velrenex.chat.widget.animation.AnimationHelper;
import cn.velrenex.common.util.DateCompareUtil;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.commonhyb.util.AppConstants;
import cn.velrenex.commonhyb.util.ImageUploader;
import cn.velrenex.util.RecordManager;

import com.github.lzyzsd.circleprogress.DonutProgress;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class RecordView extends FrameLayout implements View.OnClickListener, RecordManager.RecordListener {

    /**
     * True between ACTION_DOWN and ACTION_UP/CANCEL; moves outside that window are ignored.
     */
    private boolean isPress = false;
    private RecordManager recordManager;
    private ImageView iv_press_begin, left_player, right_delete, iv_test_player, iv_line, iv_left_anim, iv_right_anim;
    /**
     * Screen coordinates of the two circle centres, set in onMeasure as on-screen location plus
     * radii, so they can be compared with raw touch coordinates.
     */
    private float left_circle_x, right_circle_x, left_circle_y, right_circle_y;
    /**
     * Last scale applied to each circle, used as the start value of the next scale animation;
     * resetStatus sets it to 0 and moveTouch raises it to 1 before use.
     */
    private float left_scalbig, right_scalbig;
    /**
     * Half the screen width; moveTouch uses it to decide which circle the finger is nearer to.
     */
    private float dimWidth;
    /**
     * Radius in pixels of the 60dp circles, also the distance within which a circle's action is
     * armed.
     */
    private float radii;
    private float distance;
    /**
     * 1.3 divided by distance; turns a horizontal pixel offset into an amount of scale.
     */
    private float enlarge;
    private Context context;
    private FrameLayout fl_right_circle, fl_left_circle, fl_audition;
    private Button tv_player_send, tv_player_cancel;
    private DonutProgress donut_progress;
    private Timer timerTask;
    private boolean isStartPlayer = false;
    /**
     * Read by the progress thread on each step; setting it true ends that thread's loop.
     */
    private boolean stopClock = false;
    private AudioPlayManager audioPlay;
    private TextView tv_record_second, tv_tips;
    /**
     * Seconds counted since the current press began, shown in tv_record_second.
     */
    private int timer = 0;
    /**
     * Outcome applied on release. resetStatus never changes it, so a press released without any
     * move reuses the last decision (CLEAR before the first drag).
     */
    private RecordStatus recordStatus = RecordStatus.CLEAR;

    /**
     * Each constructor stores the context and builds the view tree through init.
     */
    public RecordView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public RecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Receives start, success (URL plus duration) and finish notifications.
     */
    private RecordSuccessInterface recordsuccessinterface;

    public void setRecordSuccessInterFace(RecordSuccessInterface recordsuccessinterface) {
        this.recordsuccessinterface = recordsuccessinterface;
    }

    /**
     * Inflates the layout, creates the RecordManager with this view as its listener so discontinue
     * can be called back, and converts screen width and circle size to pixels before onMeasure
     * derives enlarge from them.
     */
    private void init() {
        audioPlay = new AudioPlayManager();
        View view = LayoutInflater.from(context).inflate(R.layout.view_record_layout, null, true);
        ButterKnife.bind(this, view);
        recordManager = new RecordManager(context, this);
        dimWidth = ListUtil.getScreenWidth(context) / 2;
        radii = ListUtil.dip2px(context, 60.0F) / 2;

        iv_press_begin = (ImageView) view.findViewById(R.id.iv_press_begin);
        left_player = (ImageView) view.findViewById(R.id.left_player);
        right_delete = (ImageView) view.findViewById(R.id.right_delete);
        iv_test_player = (ImageView) view.findViewById(R.id.iv_test_player);
        iv_line = (ImageView) view.findViewById(R.id.iv_line);

        iv_left_anim= (ImageView) view.findViewById(R.id.iv_left_anim);
        iv_right_anim= (ImageView) view.findViewById(R.id.iv_right_anim);
        tv_player_send = (Button) view.findViewById(R.id.tv_player_send);
        tv_player_cancel = (Button) view.findViewById(R.id.tv_player_cancel);

        tv_record_second = (TextView) view.findViewById(R.id.tv_record_second);
        tv_tips = (TextView) view.findViewById(R.id.tv_tips);

        fl_audition = (FrameLayout) view.findViewById(R.id.fl_audition);
        fl_right_circle = (FrameLayout) view.findViewById(R.id.fl_right_circle);
        fl_left_circle = (FrameLayout) view.findViewById(R.id.fl_left_circle);
        donut_progress = (DonutProgress) view.findViewById(R.id.donut_progress);


        tv_player_send.setOnClickListener(this);
        tv_player_cancel.setOnClickListener(this);
        iv_test_player.setOnClickListener(this);
        // The transparent text colour leaves only the ring's strokes visible.
        donut_progress.setTextColor(context.getResources().getColor(R.color.transparent));
        donut_progress.setUnfinishedStrokeWidth(10);
        donut_progress.setFinishedStrokeWidth(10);
        donut_progress.setUnfinishedStrokeColor((context.getResources().getColor(R.color.background)));
        donut_progress.setFinishedStrokeColor((context.getResources().getColor(R.color.pink)));
        iv_press_begin.setOnTouchListener(onTouchListener);
        addView(view);
    }


    private OnTouchListener onTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                // Shows the circles, starts the counter and animations, and begins recording.
                case MotionEvent.ACTION_DOWN:
                    isPress = true;
                    AnimationHelper.showWithAnim(iv_press_begin, null);
                    iv_line.setVisibility(VISIBLE);
                    fl_left_circle.setVisibility(VISIBLE);
                    AnimationHelper.showWithAnim(left_player, null);
                    fl_right_circle.setVisibility(VISIBLE);
                    AnimationHelper.showWithAnim(right_delete, null);
                    startTimer();
                    if (recordManager != null) {
                        recordManager.isRecording = true;
                    }
                    // resetView stops the wave animations and scales the circles from their last
                    // scale (0 after resetStatus) to 1, so they grow in; startAnim then restarts
                    // the waves.
                    resetView();
                    startAnim(iv_right_anim,iv_left_anim);
                    startRecord();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Recording and the counter stop before the outcome is chosen, so getDuration
                    // below reflects the finished recording.
                    recordManager.stopRecording();
                    stopTimer();
                    isPress = false;
                    switch (recordStatus) {
                        // Armed cancel: notify finish, return to idle and delete the recorded
                        // file; nothing is uploaded.
                        case CLEAR:
                            if (recordsuccessinterface != null) {
                                recordsuccessinterface.onRecordFinish();
                            }
                            resetStatus();
                            recordManager.deleteRecordFile();
                            return true;
                        case PLAYER:
                            // Only a duration above 1 opens the audition panel and keeps the file
                            // for the send/cancel buttons; a duration of 1 gives the too-short
                            // toast.
                            if (recordManager.getDuration() > 1) {
                                tv_tips.setVisibility(GONE);
                                resetView();
                                fl_audition.setVisibility(VISIBLE);
                            } else {
                                Toast.makeText(context, "录音时间太短", Toast.LENGTH_LONG).show();
                                resetStatus();
                                return false;
                            }

                            break;
                        // SEND state: notify finish, then upload only if the recording is long
                        // enough and RecordManager reports no error.
                        default:
                            if (recordsuccessinterface != null) {
                                recordsuccessinterface.onRecordFinish();
                            }
                            if (recordManager.getDuration() > 1) {
                                resetStatus();
                                if (!recordManager.hasError()){
                                    sendVoice(recordManager.getRecordFile());
                                }
                                if (recordManager != null){
                                    recordManager.isRecording = false;
                                }
                            } else {
                                Toast.makeText(context, "录音时间太短", Toast.LENGTH_LONG).show();
                                resetStatus();
                                return false;
                            }
                            break;
                    }
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (!isPress) {
                        return true;
                    }
                    // Raw coordinates are used because the circle centres are stored in screen
                    // coordinates.
                    moveTouch(event.getRawX(), event.getRawY());
                    break;
            }
            return true;
        }
    };


    /**
     * Scales the circle on the finger's side between 1.0 and 1.3, growing as the finger nears that
     * circle's centre, then lets sqrtResult arm or disarm it. For example, with enlarge about
     * 0.00433 (distance 300), a finger 60px left of the right centre gives 0.26 and a scale of
     * 1.04. A finger at or to the right of the right centre gives a non-positive offset, so
     * neither the scale nor the status changes. x equal to dimWidth takes the left branch.
     */
    private void moveTouch(float x, float y) {
        if (x > dimWidth) {
            float template = (right_circle_x - x) * enlarge;
            if (template > 0) {
                float temp = 1.3f - template;
                // After a reset the stored scale is 0; starting the animation from 1 avoids a jump
                // from zero size.
                if (right_scalbig <= 1) {
                    right_scalbig = 1;
                }
                if (temp > 1.3) {
                    temp = 1.3f;
                } else if (temp < 1.0f) {
                    temp = 1;
                }
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(
                        ObjectAnimator.ofFloat(fl_right_circle, "scaleX", right_scalbig, temp),
                        ObjectAnimator.ofFloat(fl_right_circle, "scaleY", right_scalbig, temp)
                );
                animatorSet.start();
                right_scalbig = temp;
                double diff_x = Math.abs(right_circle_x - x);
                double diff_y = Math.abs(right_circle_y - y);
                sqrtResult(RecordStatus.RIGHT, diff_x, diff_y);
            }
        } else {
            // No sign check on this side: a finger left of the left centre gives more than 1.3 and
            // is clamped to 1.3.
            float template = 1.3f - (x - left_circle_x) * enlarge;
            if (left_scalbig <= 1) {
                left_scalbig = 1;
            }
            if (template > 1.3) {
                template = 1.3f;
            } else if (template < 1.0f) {
                template = 1;
            }
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(fl_left_circle, "scaleX", left_scalbig, template),
                    ObjectAnimator.ofFloat(fl_left_circle, "scaleY", left_scalbig, template)
            );
            animatorSet.start();
            left_scalbig = template;
            double diff_x = Math.abs(left_circle_x - x);
            double diff_y = Math.abs(left_circle_y - y);
            sqrtResult(RecordStatus.LEFT, diff_x, diff_y);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Send: stop any audition playback, return to idle, then upload the kept file.
        if (id == R.id.tv_player_send) {
            if (isStartPlayer) {
                stopAudioPlayer();
            }
            resetStatus();
            sendVoice(recordManager.getRecordFile());
        } else if (id == R.id.tv_player_cancel) {
            if (isStartPlayer) {
                stopAudioPlayer();
            }
            if (recordsuccessinterface != null) {
                recordsuccessinterface.onRecordFinish();
            }
            resetStatus();
        } else if (id == R.id.iv_test_player) {
            if (!isStartPlayer) {
                isStartPlayer = true;
                // Must be cleared before the progress thread starts, or the thread's loop would
                // end at once.
                stopClock = false;

                startAnim(iv_left_anim,iv_right_anim);
                iv_test_player.setBackgroundResource(R.drawable.ico_stop_player);
                audioPlay.playFileDirect(recordManager.getRecordFile());
                startPregress(recordManager.getDuration());
            } else {
                stopAudioPlayer();
            }
        }
    }

    /**
     * Ends audition playback; stopClock makes the progress thread stop on its next step, and the
     * label goes back to the full duration.
     */
    private void stopAudioPlayer(){
        stopAnim(iv_left_anim,iv_right_anim);
        isStartPlayer = false;
        stopClock = true;
        audioPlay.stopPlayer();
        donut_progress.setProgress(0);
        iv_test_player.setBackgroundResource(R.drawable.icon_audio_record);
        stopTimer();
        tv_record_second.setText(DateCompareUtil.formatSeconds(recordManager.getDuration()));
    }

    /**
     * Both images need AnimationDrawable backgrounds, or the casts throw ClassCastException.
     */
    private void startAnim(ImageView iv_left,ImageView iv_right){
        iv_left.setVisibility(VISIBLE);
        iv_right.setVisibility(VISIBLE);
        ((AnimationDrawable)iv_left.getBackground()).start();
        ((AnimationDrawable)iv_right.getBackground()).start();
    }
   private void stopAnim(ImageView iv_left,ImageView iv_right){
        ((AnimationDrawable)iv_left.getBackground()).stop();
       ((AnimationDrawable)iv_right.getBackground()).stop();
   }
    private void resetView() {
        stopAnim(iv_right_anim,iv_left_anim);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(fl_right_circle, "scaleX", right_scalbig, 1.0f),
                ObjectAnimator.ofFloat(fl_right_circle, "scaleY", right_scalbig, 1.0f)
        );
        animatorSet.start();
        AnimatorSet animatorSet1 = new AnimatorSet();
        animatorSet1.playTogether(
                ObjectAnimator.ofFloat(fl_left_circle, "scaleX", left_scalbig, 1.0f),
                ObjectAnimator.ofFloat(fl_left_circle, "scaleY", left_scalbig, 1.0f)
        );
        animatorSet1.start();
    }

    /**
     * Called by RecordManager through RecordListener; stops recording and resets the UI without
     * notifying the callback or clearing isPress.
     */
    @Override
    public void discontinue() {
        if (recordManager != null) {

            recordManager.stopRecording();
            resetStatus();
        }

    }

    /**
     * onRecordStart is sent before recording begins; any failure is reported as onRecordFinish and
     * printed, while the UI keeps its recording state.
     */
    private void startRecord() {
        try {
            if (recordsuccessinterface != null) {
                recordsuccessinterface.onRecordStart();
            }
            recordManager.startRecording();
        } catch (RecordManager.RecordException e) {
            if (recordsuccessinterface != null) {
                recordsuccessinterface.onRecordFinish();
            }
            e.printStackTrace();
        } catch (Exception e) {
            if (recordsuccessinterface != null) {
                recordsuccessinterface.onRecordFinish();
            }
            e.printStackTrace();
        }

    }

    /**
     * Uses tenths of the duration as the ring's maximum, one step per 100ms tick; a duration of 5
     * gives 50 steps over about 5 seconds.
     */
    private void startPregress(int time) {
        donut_progress.setMax(time * 10);
        start(time * 10);
    }

    /**
     * Posts step numbers 0 through time inclusive, sleeping 100ms between them, until stopClock is
     * set.
     */
    private void start(final int time) {
        new Thread() {
            @Override
            public void run() {
                for (int i = 0; i <= time; i++) {
                    if (!stopClock) {
                        Message msg = new Message();
                        msg.arg1 = i;
                        mHandler.sendMessage(msg);
                    } else {
                        break;
                    }
                    SystemClock.sleep(100);
                }
            }
        }.start();
    }

    /**
     * Draws each progress step and shows whole seconds as count/10; when that equals the duration
     * (count 50 for a duration of 5), playback is stopped.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int count = msg.arg1;
            donut_progress.setProgress(count);
            tv_record_second.setText(DateCompareUtil.formatSeconds(count > 0 ? count / 10 : 0));
            if(count/10==recordManager.getDuration()){
                stopAudioPlayer();
            }
        }
    };


    /**
     * Straight-line distance from the finger to the given circle's centre. Within radii, the
     * circle's action is armed (RIGHT becomes CLEAR, LEFT becomes PLAYER). Otherwise the state
     * becomes SEND and both backgrounds are restored. Example: offsets 30 and 40 give 50, which
     * arms only if radii is at least 50.
     */
    private void sqrtResult(RecordStatus recordStatus, double x, double y) {
        double diff = Math.sqrt(x * x + y * y);
        if (diff <= radii) {
            tv_tips.setVisibility(VISIBLE);
            switch (recordStatus) {
                case RIGHT:
                    this.recordStatus = RecordStatus.CLEAR;
                    tv_tips.setText("松手取消发送");
                    fl_right_circle.setBackgroundResource(R.drawable.corners_chose_gary_delete);
                    break;
                case LEFT:
                    this.recordStatus = RecordStatus.PLAYER;
                    tv_tips.setText("松手试听");
                    fl_left_circle.setBackgroundResource(R.drawable.corners_chose_gary_circle);
                    break;
            }

        } else {
            tv_tips.setVisibility(GONE);
            this.recordStatus = RecordStatus.SEND;
            fl_left_circle.setBackgroundResource(R.drawable.corners_chat_gary_circle);
            fl_right_circle.setBackgroundResource(R.drawable.corners_chat_gary_circle);
        }
    }


    /**
     * LEFT and RIGHT are only passed to sqrtResult to name a side; the stored outcomes are CLEAR,
     * PLAYER and SEND.
     */
    private enum RecordStatus {
        LEFT,
        RIGHT,
        CLEAR,
        PLAYER,
        SEND
    }

    /**
     * Returns the widget to idle: counter zeroed, circles, line, audition panel and wave images
     * hidden, and stored scales set to 0 so the next press grows the circles from nothing.
     */
    private void resetStatus() {
       stopTimer();
        timer = 0;
        tv_tips.setVisibility(VISIBLE);
        tv_tips.setText("按住说话");
        tv_record_second.setText("0:00");
        resetView();
        donut_progress.setProgress(0);
        right_scalbig = 0;
        left_scalbig = 0;
        fl_left_circle.setVisibility(GONE);
        fl_right_circle.setVisibility(GONE);


        iv_line.setVisibility(GONE);
        fl_audition.setVisibility(GONE);
        iv_left_anim.setVisibility(GONE);
        iv_right_anim.setVisibility(GONE);
    }

    /**
     * Cancels any earlier timer first, then starts a daemon timer whose first tick comes after one
     * second and repeats every second.
     */
    private void startTimer() {
        stopTimer();
        // 计时器
        timerTask = new Timer(true);
        timerTask.schedule(new SecondTickTask(), 1000, 1000);
    }

    /**
     * Clearing the reference lets startTimer and repeated stops run without touching a cancelled
     * Timer.
     */
    private void stopTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask.purge();
            timerTask = null;
        }
    }

    class SecondTickTask extends TimerTask {
        @Override
        public void run() {
            //每一秒钟向handler发送一条消息
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Ticks from the Timer thread arrive here so that the counter label changes on the thread that
     * owns the view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    timer++;
                    tv_record_second.setText(DateCompareUtil.formatSeconds(timer));
                    break;
                case 2:
                    Toast.makeText(context, "发送成功", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    /**
     * A null file is ignored with no callback. Otherwise the file is uploaded; success clears
     * AppConstants.uploadFlag and reports the URL and the duration as a string, then finish. A
     * failure or a thrown exception reports finish only.
     */
    public void sendVoice(File file) {
        if (file != null) {
            try {
                ImageUploader.getInstance(context).upload(file.getAbsolutePath(), new ImageUploader.UploadCallback() {
                    @Override
                    public void onSuccess(String url) {
                        if (AppConstants.uploadFlag) {
                            AppConstants.uploadFlag = false;
                        }
                        if (recordsuccessinterface != null) {
                            recordsuccessinterface.onRecordSuccess(url, recordManager.getDuration() + "");
                            recordsuccessinterface.onRecordFinish();
                        }
                    }

                    @Override
                    public void onFailure(String url) {
                        if (recordsuccessinterface != null) {
                            recordsuccessinterface.onRecordFinish();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                if (recordsuccessinterface != null) {
                    recordsuccessinterface.onRecordFinish();
                }
            }
        }
    }

    public interface RecordSuccessInterface {
        void onRecordStart();

        void onRecordSuccess(String file_path, String duration);

        void onRecordFinish();
    }

    /**
     * After each measure, finds the circles' screen positions, adds the radius to get their
     * centres, and derives enlarge. For example, dimWidth 540 and a left centre at 240 give
     * distance 300 and enlarge about 0.00433, so moving 300px from the left centre toward the
     * middle takes the scale from 1.3 down to 1.0.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int[] location1 = new int[2];
        fl_left_circle.getLocationOnScreen(location1);
        left_circle_x = location1[0] + radii;
        left_circle_y = location1[1] + radii;
        int[] location2 = new int[2];
        fl_right_circle.getLocationOnScreen(location2);
        right_circle_x = location2[0] + radii;
        right_circle_y = location2[1] + radii;
        distance = Math.abs(dimWidth - left_circle_x);
        enlarge = (float) (1.3 / distance);
    }
}
