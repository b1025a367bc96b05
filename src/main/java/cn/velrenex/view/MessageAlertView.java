/*
 * A FrameLayout that builds its own children: a centred icon taken from the layout's android:src,
 * and an 8dp red dot at the top right. The dot stays hidden until notifyPoint reports unread
 * messages. The view is its own click listener and opens the message centre.
 */
package cn.velrenex.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.velrenex.ui.activity.my.MessageCenterActivity;

/**
 * 标题栏的消息入口：图标取布局里的 android:src，有未读消息时右上角显示红点，点击进入消息中心
 */
public class MessageAlertView extends FrameLayout implements View.OnClickListener {

    /**
     * 未读消息数变化的事件，count 大于 0 时显示红点
     */
    public static class PointEvent {
        /**
         * Unread count; 0 or below hides the dot.
         */
        public int count;

        public PointEvent(int count) {
            this.count = count;
        }
    }

    /**
     * Index 0 of the TypedArray read below matches this single attribute.
     */
    private static final int[] ATTRS = {android.R.attr.src};

    private ImageView iv_icon;
    private View v_point;

    public MessageAlertView(Context context) {
        this(context, null);
    }

    public MessageAlertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iv_icon = new ImageView(context);
        // When the view is built in code there is no AttributeSet, so the icon stays empty.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
            iv_icon.setImageDrawable(a.getDrawable(0));
            // The TypedArray is recycled once the drawable has been read.
            a.recycle();
        }
        addView(iv_icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        int size = (int) (8 * context.getResources().getDisplayMetrics().density);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        v_point = new View(context);
        v_point.setBackground(dot);
        v_point.setVisibility(GONE);
        addView(v_point, new LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT));
        setOnClickListener(this);
    }

    public void notifyPoint(PointEvent event) {
        // A null event hides the dot, the same as a count of 0.
        v_point.setVisibility(event != null && event.count > 0 ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        getContext().startActivity(new Intent(getContext(), MessageCenterActivity.class));
    }
}
