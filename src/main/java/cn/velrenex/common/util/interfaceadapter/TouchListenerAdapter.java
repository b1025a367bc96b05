package cn.velrenex.common.util.interfaceadapter;

import android.view.MotionEvent;
import android.view.View;

/**
 * 把触摸事件按按下、移动、抬起、取消分发, 只需重写用到的方法
 */
public abstract class TouchListenerAdapter implements View.OnTouchListener {
    private final boolean consume;   // 是否消费触摸事件

    public TouchListenerAdapter(boolean consume) {
        this.consume = consume;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(x, y, v, event);
                break;
            case MotionEvent.ACTION_MOVE:
                onMove(x, y, v, event);
                break;
            case MotionEvent.ACTION_UP:
                onUp(x, y, v, event);
                break;
            case MotionEvent.ACTION_CANCEL:
                onCancel(x, y, v, event);
                break;
            default:
                break;
        }
        return consume;
    }

    public void onDown(float x, float y, View v, MotionEvent event) {
    }

    public void onMove(float x, float y, View v, MotionEvent event) {
    }

    public void onUp(float x, float y, View v, MotionEvent event) {
    }

    public void onCancel(float x, float y, View v, MotionEvent event) {
    }
}
