/*
 * Cycles through a list of strings one at a time, replacing the shown line every three seconds
 * with a one-second slide-and-fade. tv_bottom always holds the current text. On a change, the old
 * text is copied to tv_top, which slides up and fades out while tv_bottom slides up from below and
 * fades in. A Handler bound to the thread that built the view drives the cycle with message 1;
 * each tick advances startIndex and schedules the next. Pause, stop, detach and new data remove
 * pending ticks, so only one chain runs.
 */
package cn.velrenex.common.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.velrenex.common.R;
import cn.velrenex.common.util.ListUtil;

import java.util.List;

/**
 * <p>
 * 描述：延迟无限滚的的TextView</p>
 */
public class LazyMerryGoRoundView extends FrameLayout {

    private Context mContext;
    private FrameLayout fl_root;
    private TextView tv_top, tv_bottom;

    /**
     * Holds the caller's list by reference, so later changes to that list change which items the
     * ticks show.
     */
    private List<String> mData;
    /**
     * Reset by setNewsData; the item shown is startIndex % mData.size().
     */
    private int startIndex = 0; // 默认的第一条下标
    private boolean isPause = false; // 是否暂停滚动

    private OnItemClickListener mOnItemClickListener;


    public LazyMerryGoRoundView(@NonNull Context context) {
        super(context);
        this.mContext = context;
        initView(null);
    }

    public LazyMerryGoRoundView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView(attrs);
    }

    public LazyMerryGoRoundView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView(attrs);
    }


    public void initView(AttributeSet attrs) {
        // With attachToRoot true, inflate returns this view itself, so the click listener covers
        // the whole widget.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_lazy_merry_go_round, this, true);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null && ListUtil.isNotEmpty(mData)) {
                    // Fires only when a listener is set and the list is non-empty, so the modulo
                    // never divides by zero.
                    mOnItemClickListener.onItemClick(startIndex % mData.size());
                }
            }
        });
        fl_root = (FrameLayout) findViewById(R.id.fl_root);
        tv_top = (TextView) view.findViewById(R.id.tv_top);
        tv_bottom = (TextView) view.findViewById(R.id.tv_bottom);
        tv_top.setText("");
        tv_bottom.setText("");
    }


    @Override
    public void setBackgroundColor(@ColorInt int color) {
        // Colors the inflated root rather than this view, so the color sits behind the two text
        // views.
        fl_root.setBackgroundColor(color);
    }

    public void setTextColor(@ColorInt int color) {
        tv_top.setTextColor(color);
        tv_bottom.setTextColor(color);
    }

    public void setTextSize(float bottomSize) {
        tv_top.setTextSize(bottomSize);
        tv_bottom.setTextSize(bottomSize);
    }

    public String getText() {
        if (tv_bottom == null) {
            return "";
        }
        return tv_bottom.getText().toString();
    }

    public void setText(String mText) {
        // Sets the current text without animation and skips a value equal to what is shown.
        if (TextUtils.equals(mText, tv_bottom.getText().toString())) {
            return;
        }

        tv_bottom.setText(mText);
    }

    /**
     * 播放动画
     */
    public void setText(String oldText, String newText) {

        // Unlike setNewText, the outgoing text comes from the caller instead of from tv_bottom.
        tv_top.setText(oldText);

        tv_bottom.setAlpha(0);
        tv_bottom.setText(newText);
        // Offsets use tv_top's current height; before the first layout pass that height is 0, so
        // the texts only fade.
        tv_bottom.setTranslationY(0 - tv_top.getHeight());

        ObjectAnimator aIn1 = ObjectAnimator.ofFloat(tv_top, "translationY", 0, 0 - tv_top.getHeight());
        ObjectAnimator aIn2 = ObjectAnimator.ofFloat(tv_top, "alpha", 1, 0);
        // When aIn1 ends, tv_top is cleared, made invisible and moved back, ready for the next
        // change.
        aIn1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                tv_top.setText("");
                tv_top.setAlpha(0);
                tv_top.setTranslationY(0);
            }
        });

        ObjectAnimator bIn1 = ObjectAnimator.ofFloat(tv_bottom, "translationY", tv_top.getHeight(), 0);
        ObjectAnimator bIn2 = ObjectAnimator.ofFloat(tv_bottom, "alpha", 0, 1);

        // play() without with or after starts all four animators together, and setDuration gives
        // each of them 1000 ms.
        AnimatorSet as = new AnimatorSet();
        as.play(aIn1);
        as.play(aIn2);
        as.play(bIn1);
        as.play(bIn2);
        as.setDuration(1000);
        as.start();

    }

    public void setNewText(String mText) {

        // Empty input and text equal to the current line are ignored, so a one-item list never
        // animates.
        if (TextUtils.isEmpty(mText)) {
            return;
        }

        if (TextUtils.equals(mText, tv_bottom.getText().toString())) {
            return;
        }

        // When nothing is shown yet, the first text appears at once without animation.
        if (TextUtils.isEmpty(tv_bottom.getText().toString().trim())) {
            tv_bottom.setText(mText);
            return;
        }

        // The trimmed current text becomes the outgoing line.
        tv_top.setText(tv_bottom.getText().toString().trim());

        tv_bottom.setAlpha(0);
        tv_bottom.setText(mText);
        tv_bottom.setTranslationY(0 - tv_top.getHeight());

        ObjectAnimator aIn1 = ObjectAnimator.ofFloat(tv_top, "translationY", 0, 0 - tv_top.getHeight());
        ObjectAnimator aIn2 = ObjectAnimator.ofFloat(tv_top, "alpha", 1, 0);
        aIn1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                tv_top.setText("");
                tv_top.setAlpha(0);
                tv_top.setTranslationY(0);
            }
        });

        ObjectAnimator bIn1 = ObjectAnimator.ofFloat(tv_bottom, "translationY", tv_top.getHeight(), 0);
        ObjectAnimator bIn2 = ObjectAnimator.ofFloat(tv_bottom, "alpha", 0, 1);

        AnimatorSet as = new AnimatorSet();
        as.play(aIn1);
        as.play(aIn2);
        as.play(bIn1);
        as.play(bIn2);
        as.setDuration(1000);
        as.start();

    }

    /**
     * Like setNewsData, pending messages are cleared first and startIndex is reset, so only one
     * 3-second chain advances startIndex.
     */
    public void setDataList(List<String> mData) {
        if (ListUtil.isEmpty(mData)) {
            return;
        }
        // stop clears every pending tick before the new list is installed.
        stop();
        this.mData = mData;
        startIndex = 0;
        setNewText(mData.get(0));
        // The first item shows now; the first tick, 3 seconds later, moves to index 1.
        mHandler.sendEmptyMessageDelayed(1, 3000);
    }

    // 每次显示 1 条数据
    public void setNewsData(List<String> mData) {
        if (ListUtil.isEmpty(mData)) {
            return;
        }
        stop();

        this.mData = mData;
        startIndex = 0;
        setNewText(mData.get(0));
        mHandler.sendEmptyMessageDelayed(1, 3000);
    }

    /**
     * 开始滚动
     */
    public void start() {
        // Acts only after pause. The tick is sent with no delay, so the next item appears at once
        // and the 3-second chain restarts from there.
        if (mHandler != null && isPause) {
            mHandler.sendEmptyMessage(1);
            isPause = false;
        }
    }

    /**
     * 暂停滚动
     */
    public void pause() {
        if (mHandler != null) {
            // Removes only message 1 and sets the pause flag so start can resume.
            mHandler.removeMessages(1);
            isPause = true;
        }
    }

    /**
     * 停止滚动
     */
    public void stop() {
        if (mHandler != null) {
            // A null token removes every message and callback on this Handler, not only ticks, and
            // leaves isPause unchanged.
            mHandler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * 每 3 秒切换到下一条数据
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Example with three items: startIndex 0 shows item 0; ticks give 1, 2 and then 3 % 3
            // = 0, wrapping back to item 0.
            switch (msg.what) {
                case 1:
                    // Ticks do nothing until a list has been set. Each tick schedules the next, so
                    // the chain runs until its messages are removed.
                    if (mData != null) {
                        startIndex++;
                        int index = startIndex % mData.size();
                        setNewText(mData.get(index));
                        mHandler.sendEmptyMessageDelayed(1, 3000);
                    }
            }
        }
    };


    /**
     * Set on detach only when a tick was pending, so scrolling resumes only for views that were
     * running.
     */
    private boolean resumeOnAttach = false;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Checked before removal, since removeMessages clears what hasMessages would report.
        resumeOnAttach = mHandler.hasMessages(1);
        mHandler.removeMessages(1);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeOnAttach) {
            resumeOnAttach = false;
            mHandler.removeMessages(1);
            // Removing first keeps a single chain. The restart waits a full 3 seconds, not the
            // time that was left before detach.
            mHandler.sendEmptyMessageDelayed(1, 3000);
        }
    }

    /**
     * item点击
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Receives the wrapped index of the item shown when the widget was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }


}
