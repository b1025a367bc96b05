/*
 * A control overlay for a short-video player. It looks up its child views by id and exposes them
 * through getters, so the host screen can fill them with data and attach listeners. A tap whose
 * movement stays under the touch slop calls performClick, and the click listener toggles playback.
 * Play state callbacks switch the cover thumbnail, play button and loading indicator on or off,
 * and show a toast on error. The controller also serves as its own control component: getView
 * returns itself and attach stores the wrapper it receives.
 */
package cn.velrenex.widget.controller;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.velrenex.R;
import cn.velrenex.view.ShortVideoLoading;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.util.L;
import com.facebook.drawee.view.SimpleDraweeView;

public class TikTokController extends BaseVideoController implements IControlComponent {

    private ImageView thumb; // 封面
    private LinearLayout ll_video_shopping;
    private TextView tv_video_shopping;
    private ImageView iv_left_white;
    private LinearLayout ll_zan;
    private ImageView zan;
    private TextView tv_video_like_num;
    private LinearLayout ll_message;
    private TextView tv_video_message_num;
    private LinearLayout ll_share;
    private LinearLayout ll_my_details;
    private SimpleDraweeView video_user_icon;
    private TextView tv_video_name;
    private TextView tv_guan;
    private TextView tv_video_title;
    private TextView et_contor;
    private RelativeLayout rl_tips;
    private FrameLayout fl_video;
    private SimpleDraweeView image_shopping;
    private ShortVideoLoading video_loading;
    private ImageView mPlayBtn;
    /**
     * Set by attach when the controller is added as a component.
     */
    private ControlWrapper mControlWrapper;

    public TikTokController(@NonNull Context context) {
        this(context, null);
    }

    public TikTokController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TikTokController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        // The layout must hold every id looked up in initView, because onPlayStateChanged
        // dereferences thumb, mPlayBtn and video_loading without null checks.
        return R.layout.layout_tiktok_controller;
    }

    @Override
    protected void initView() {
        // The base setup runs before any lookups, and the children are then found by id beneath
        // this view.
        super.initView();
        thumb = findViewById(R.id.iv_thumb);
        ll_video_shopping = findViewById(R.id.ll_video_shopping);
        tv_video_shopping = findViewById(R.id.tv_video_shopping);
        iv_left_white = findViewById(R.id.iv_left_white);
        ll_zan = findViewById(R.id.ll_zan);
        zan = findViewById(R.id.zan);
        tv_video_like_num = findViewById(R.id.tv_video_like_num);
        ll_message = findViewById(R.id.ll_message);
        tv_video_message_num = findViewById(R.id.tv_video_message_num);
        ll_share = findViewById(R.id.ll_share);
        video_user_icon = findViewById(R.id.video_user_icon);
        tv_video_name = findViewById(R.id.tv_video_name);
        tv_guan = findViewById(R.id.tv_guan);
        tv_video_title = findViewById(R.id.tv_video_title);
        et_contor = findViewById(R.id.et_contor);
        ll_my_details = findViewById(R.id.ll_my_details);
        rl_tips = findViewById(R.id.rl_tips);
        fl_video = findViewById(R.id.fl_video);
        image_shopping = findViewById(R.id.image_shopping);
        video_loading = findViewById(R.id.video_loading);
        mPlayBtn = findViewById(R.id.play_btn);
        // Clicks on the controller itself toggle play and pause through the inherited togglePlay.
        OnClickListener mOnClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                TikTokController.this.togglePlay();
            }
        };
        this.setOnClickListener(mOnClickListener);
        // Touch slop in pixels for this device; onTouchEvent uses it to tell a tap from a swipe.
        mScaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

    }

    /**
     * Pointer position captured at ACTION_DOWN, compared against the ACTION_UP position.
     */
    private int mStartX, mStartY;
    private int mScaledTouchSlop;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = (int) event.getX();
                mStartY = (int) event.getY();
                // Claiming ACTION_DOWN makes the rest of this gesture, including ACTION_UP, come
                // to this view.
                return true;
            case MotionEvent.ACTION_UP:
                int endX = (int) event.getX();
                int endY = (int) event.getY();
                // Both axes must move less than the slop: with a slop of 24px, a move of (10, 5)
                // counts as a tap, while 30px in x does not and is treated as a swipe.
                if (Math.abs(endX - mStartX) < mScaledTouchSlop
                        && Math.abs(endY - mStartY) < mScaledTouchSlop) {
                    performClick();
                }
                break;
        }
        // Every action other than ACTION_DOWN returns false and is reported as not consumed.
        return false;
    }

    /**
     * These getters return the views found in initView and are null until it has run.
     */
    public SimpleDraweeView getImage_shopping() {
        return image_shopping;
    }

    public TextView getTv_video_shopping() {
        return tv_video_shopping;
    }

    public LinearLayout getLl_video_shopping() {
        return ll_video_shopping;
    }

    public FrameLayout getFl_video() {
        return fl_video;
    }

    public RelativeLayout getRl_tips() {
        return rl_tips;
    }

    public ImageView getIv_left_white() {
        return iv_left_white;
    }

    public ImageView getZan() {
        return zan;
    }

    public LinearLayout getLl_my_details() {
        return ll_my_details;
    }

    public ImageView getThumb() {
        return thumb;
    }

    public LinearLayout getLl_zan() {
        return ll_zan;
    }

    public TextView getTv_video_like_num() {
        return tv_video_like_num;
    }

    public LinearLayout getLl_message() {
        return ll_message;
    }

    public TextView getTv_video_message_num() {
        return tv_video_message_num;
    }

    public LinearLayout getLl_share() {
        return ll_share;
    }

    public SimpleDraweeView getVideo_user_icon() {
        return video_user_icon;
    }

    public TextView getTv_video_name() {
        return tv_video_name;
    }

    public TextView getTv_guan() {
        return tv_guan;
    }

    public TextView getTv_video_title() {
        return tv_video_title;
    }

    public TextView getEt_contor() {
        return et_contor;
    }

    public ShortVideoLoading getVideo_loading() {
        return video_loading;
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        // The controller acts as its own component view.
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // The base controller handles the state first, then the views below are updated.
        super.onPlayStateChanged(playState);
        //根据不同的播放状态更新ui
        switch (playState) {
            case 0:
                L.e("STATE_IDLE " + hashCode());
                // Idle brings back the cover thumbnail.
                thumb.setVisibility(VISIBLE);
                break;
            case 3:
                L.e("STATE_PLAYING " + hashCode());
                // Playing hides the cover, the play button and the loading indicator together.
                thumb.setVisibility(GONE);
                mPlayBtn.setVisibility(GONE);
                video_loading.setVisibility(GONE);
                break;
            case 4:
                L.e("STATE_PAUSED " + hashCode());
                thumb.setVisibility(GONE);
                // Paused shows the play button; the cover stays hidden.
                mPlayBtn.setVisibility(VISIBLE);
                break;
            case 1:
                L.e("STATE_PREPARING");
                video_loading.setVisibility(VISIBLE);
                break;
            case 2:
                L.e("STATE_PREPARED " + hashCode());
                video_loading.setVisibility(GONE);
                break;
            case -1:
                L.e("STATE_ERROR " + hashCode());
                // An error only shows a toast, so the loading indicator stays as it was.
                Toast.makeText(getContext(), R.string.dkplayer_error_message, Toast.LENGTH_SHORT).show();
                break;
            case 6:
                // State 6 shows the loading indicator, and state 7 below hides it again.
                video_loading.setVisibility(VISIBLE);
                break;
            case 7:
                // State 7 hides the loading indicator once buffering ends.
                video_loading.setVisibility(GONE);
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        // Player state changes are left entirely to the base controller.
        super.onPlayerStateChanged(playerState);
    }

    @Override
    public void setProgress(int duration, int position) {
        // Progress updates are only logged; no view here reflects them.
        Log.e("aaaaa", "duration: " + duration + "\nposition: " + position);
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }

    @Override
    public boolean showNetWarning() {
        // Returns false for every call.
        return false;
    }
}
