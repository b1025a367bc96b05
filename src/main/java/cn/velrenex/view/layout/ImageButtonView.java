/*
 * An ImageView that acts as a button through its own touch handling. On touch-down it becomes
 * selected and the pressed listener fires. While moving, it stays selected only while the finger
 * is inside its bounds. Lifting inside triggers the normal click listener, and lifting outside or
 * a cancel just clears the selection.
 */
package cn.velrenex.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import cn.velrenex.common.util.interfaceadapter.TouchListenerAdapter;

public class ImageButtonView extends ImageView {
    /**
     * Defaults to a no-op so onDown can call it without a null check.
     */
    private OnPressedListener pressedListener;

    public ImageButtonView(Context context) {
        this(context, null);
    }

    public ImageButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The field has no initializer, so during construction it is always null and the no-op is
        // always installed.
        if (pressedListener==null){
            pressedListener=()->{};
        }

        setOnTouchListener(new TouchListenerAdapter(true) {
            @Override
            public void onDown(float x, float y, View v, MotionEvent event) {
                setSelected(true);
                // Fires on every touch-down, before it is known whether the touch will end inside
                // and produce a click.
                pressedListener.onPressed();
            }

            @Override
            public void onMove(float x, float y, View v, MotionEvent event) {
                setSelected(infraMetas(x,y));
            }

            @Override
            public void onUp(float x, float y, View v, MotionEvent event) {
                // callOnClick runs whatever OnClickListener is registered, so a click happens only
                // when the finger is released inside the view.
                if (infraMetas(x, y)){
                    ImageButtonView.this.callOnClick();
                }
                setSelected(false);
            }

            @Override
            public void onCancel(float x, float y, View v, MotionEvent event) {
                setSelected(false);
            }
        });
    }

    /**
     * Bounds are inclusive: with a width of 100, x=0 and x=100 count as inside, while x=-1 and
     * x=100.5 do not.
     */
    private boolean infraMetas(float x,float y){
        return !(x<0||y<0||x>getWidth()||y>getHeight());
    }

   /**
    * Replaces the no-op default. The new listener is called on later touch-downs.
    */
   public void setOnPressed(OnPressedListener listener){
        this.pressedListener=listener;
   }

    public interface OnPressedListener{
        void onPressed();
    }
}
