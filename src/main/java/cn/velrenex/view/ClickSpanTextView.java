/*
 * A TextView that finds the ClickableSpan under each touch itself instead of relying on a movement
 * method. Touches that hit no link return false, so a parent's click handling still works. setText
 * keeps spannable text as a spannable buffer so its spans can be found.
 */
package cn.velrenex.view;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 文字里的链接可以点击；点在链接之外时不消费事件，外层的点击照常响应
 */
public class ClickSpanTextView extends TextView {

    public ClickSpanTextView(Context context) {
        super(context);
    }

    public ClickSpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickSpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CharSequence text = getText();
        // Without spans, or before layout, there is nothing to hit-test, so default TextView
        // handling applies.
        if (!(text instanceof Spanned) || getLayout() == null) {
            return super.onTouchEvent(event);
        }
        ClickableSpan[] links = findLinks((Spanned) text, event);
        int action = event.getActionMasked();
        // The link is looked up on every event: pressing a link and releasing off it finds no link
        // on ACTION_UP, returns false and fires no click.
        if (links.length == 0) {
            return false;
        }
        if (action == MotionEvent.ACTION_UP) {
            // When spans overlap, only the first one found is clicked.
            links[0].onClick(this);
        }
        // Consuming ACTION_DOWN is what keeps the later ACTION_UP coming to this view; all other
        // actions return false.
        return action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP;
    }

    private ClickableSpan[] findLinks(Spanned text, MotionEvent event) {
        // Converts the touch into layout coordinates by removing padding and adding scroll; a
        // touch at x 50 with 16 left padding and no scroll gives 34.
        int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
        Layout layout = getLayout();
        int line = layout.getLineForVertical(y);
        // Takes the nearest character offset on that line; the zero-width query then returns the
        // spans that touch that offset.
        int off = layout.getOffsetForHorizontal(line, x);
        return text.getSpans(off, off, ClickableSpan.class);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Spannable input is forced to BufferType.SPANNABLE; any other text keeps the caller's
        // buffer type.
        super.setText(text, text instanceof Spannable ? BufferType.SPANNABLE : type);
    }
}
