/*
 * Text view forced to one line with a marquee that repeats without end. Because it reports itself
 * as always focused, it scrolls even when it never holds real focus.
 */
package cn.velrenex.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 单行滚动（跑马灯）显示的提示文字
 */
public class RollTextView extends TextView {

    public RollTextView(Context context) {
        this(context, null);
    }

    public RollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 makes the marquee repeat indefinitely.
        setMarqueeRepeatLimit(-1);
    }

    /**
     * 跑马灯只在获得焦点时滚动，这里始终当作有焦点
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
