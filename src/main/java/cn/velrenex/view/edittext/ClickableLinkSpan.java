/*
 * A ClickableSpan that draws link text in a fixed blue without an underline and sends clicks to
 * the given listener.
 */
package cn.velrenex.view.edittext;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 文字里的链接：蓝色、无下划线，点击交给 listener
 */
public class ClickableLinkSpan extends ClickableSpan {

    private final View.OnClickListener listener;

    public ClickableLinkSpan(Context context, View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        // The listener is called without a null check, so a span created with null fails when
        // tapped.
        listener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Replaces ClickableSpan's default drawing, which uses the theme link colour with an
        // underline.
        ds.setColor(Color.parseColor("#4a90e2"));
        ds.setUnderlineText(false);
    }
}
