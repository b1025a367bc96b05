/*
 * Shows HTML text and routes taps on its links to a listener instead of the default link handling.
 * setRichText parses the text and replaces every URLSpan with a ClickableSpan over the same range,
 * which passes the URL to OnURLClickListener. It then installs LinkMovementMethod so that those
 * spans receive taps.
 */
package cn.velrenex.chat.widget.text;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 显示html富文本，点击其中的链接时交给OnURLClickListener
 */
public class RichText extends TextView {

    /**
     * Read when a link is tapped, not when the text is set, so the listener can be set before or
     * after setRichText; when it is null, a tap does nothing.
     */
    private OnURLClickListener onURLClickListener;

    public RichText(Context context) {
        super(context);
    }

    public RichText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnURLClickListener(OnURLClickListener onURLClickListener) {
        this.onURLClickListener = onURLClickListener;
    }

    public void setRichText(Context context, String text) {
        // Null text is shown as empty.
        Spanned spanned = Html.fromHtml(text == null ? "" : text);
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        for (URLSpan urlSpan : builder.getSpans(0, builder.length(), URLSpan.class)) {
            final String url = urlSpan.getURL();
            int start = builder.getSpanStart(urlSpan);
            int end = builder.getSpanEnd(urlSpan);
            // The URLSpan is removed first so that its own click handling does not also run on the
            // same range.
            builder.removeSpan(urlSpan);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (onURLClickListener != null) {
                        onURLClickListener.onUrlClick(url);
                    }
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(builder);
        // Without this movement method, taps never reach ClickableSpan.onClick.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * @param isComMsg 是否为对方的消息
     */
    public void setRichText(Activity activity, String text, boolean isComMsg) {
        // Renders the text exactly as the two-argument form does.
        setRichText(activity, text);
    }

    /**
     * 链接点击，实现其中一个方法即可
     */
    public interface OnURLClickListener {
        /**
         * A listener may override either method: this default forwards to urlClicked, whose
         * default does nothing.
         */
        default boolean onUrlClick(String url) {
            urlClicked(url);
            return true;
        }

        default void urlClicked(String url) {
        }
    }
}
