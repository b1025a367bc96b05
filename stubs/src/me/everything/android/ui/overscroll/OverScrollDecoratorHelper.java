// Stand-in for overscroll-decor (me.everything.android.ui.overscroll.OverScrollDecoratorHelper): when
// a view is dragged past its start or end it follows the finger with resistance and springs back on
// release; the listener gets each offset with the state (0 idle, 1 drag at the start side, 2 drag at
// the end side, 3 bounce back).
package me.everything.android.ui.overscroll;

import android.animation.ValueAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

public class OverScrollDecoratorHelper {
    public static final int ORIENTATION_VERTICAL = 0;
    public static final int ORIENTATION_HORIZONTAL = 1;

    public static IOverScrollDecor setUpOverScroll(RecyclerView recyclerView, int orientation) {
        return new Decor(recyclerView, orientation == ORIENTATION_HORIZONTAL);
    }

    public static IOverScrollDecor setUpOverScroll(HorizontalScrollView scrollView) {
        return new Decor(scrollView, true);
    }

    private static final class Decor implements IOverScrollDecor, View.OnTouchListener {
        static final int STATE_IDLE = 0;
        static final int STATE_DRAG_START_SIDE = 1;
        static final int STATE_DRAG_END_SIDE = 2;
        static final int STATE_BOUNCE_BACK = 3;
        static final float DRAG_RATIO = 3f;

        private final View view;
        private final boolean horizontal;
        private IOverScrollUpdateListener listener;
        private float lastPos;
        private float offset;
        private int state = STATE_IDLE;

        Decor(View view, boolean horizontal) {
            this.view = view;
            this.horizontal = horizontal;
            view.setOverScrollMode(View.OVER_SCROLL_NEVER);
            view.setOnTouchListener(this);
        }

        @Override
        public void setOverScrollUpdateListener(IOverScrollUpdateListener listener) {
            this.listener = listener;
        }

        private void update(int newState, float newOffset) {
            state = newState;
            offset = newOffset;
            if (horizontal) {
                view.setTranslationX(offset);
            } else {
                view.setTranslationY(offset);
            }
            if (listener != null) {
                listener.onOverScrollUpdate(this, state, offset);
            }
        }

        private boolean canScroll(int direction) {
            return horizontal ? view.canScrollHorizontally(direction) : view.canScrollVertically(direction);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float pos = horizontal ? event.getX() : event.getY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastPos = pos;
                    return false;
                case MotionEvent.ACTION_MOVE:
                    // One ratio of 3 is used both ways; the library divides by 3 when dragging
                    // away from the edge and by 1 when dragging back toward it.
                    float delta = (pos - lastPos) / DRAG_RATIO;
                    lastPos = pos;
                    if (state == STATE_DRAG_START_SIDE || state == STATE_DRAG_END_SIDE) {
                        float next = offset + delta;
                        if (state == STATE_DRAG_START_SIDE ? next <= 0 : next >= 0) {
                            update(state, 0);
                            update(STATE_IDLE, 0);
                            return false;
                        }
                        update(state, next);
                        return true;
                    }
                    if (delta > 0 && !canScroll(-1)) {
                        update(STATE_DRAG_START_SIDE, delta);
                        return true;
                    }
                    if (delta < 0 && !canScroll(1)) {
                        update(STATE_DRAG_END_SIDE, delta);
                        return true;
                    }
                    return false;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (state != STATE_DRAG_START_SIDE && state != STATE_DRAG_END_SIDE) {
                        return false;
                    }
                    ValueAnimator animator = ValueAnimator.ofFloat(offset, 0);
                    // A fixed 200 ms spring-back; the library's bounce-back slows down first and
                    // takes longer for larger offsets.
                    animator.setDuration(200);
                    animator.addUpdateListener(animation -> {
                        float value = (Float) animation.getAnimatedValue();
                        update(value == 0 ? STATE_IDLE : STATE_BOUNCE_BACK, value);
                    });
                    update(STATE_BOUNCE_BACK, offset);
                    animator.start();
                    return true;
                default:
                    return false;
            }
        }
    }
}
