/*
 * A TextView that starts loading the images of any TextImageSpan in its text. After the normal
 * setText, each such span receives this view through onAttach, and the span later uses that view
 * to redraw once its bitmap has arrived.
 */
package cn.velrenex.commonhyb.view.textview;

import android.content.Context;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 能显示 TextImageSpan 网络图片的 TextView：设置文字时开始加载其中的图片
 */
public class DraweeTextView extends TextView {

    public DraweeTextView(Context context) {
        super(context);
    }

    public DraweeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DraweeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Spans are read from the text the view now holds, which is what gets drawn, rather than
        // from the argument.
        CharSequence shown = getText();
        if (shown instanceof Spanned) {
            Spanned spanned = (Spanned) shown;
            TextImageSpan[] spans = spanned.getSpans(0, spanned.length(), TextImageSpan.class);
            for (TextImageSpan span : spans) {
                span.onAttach(this);
            }
        }
    }
}
