// Stand-in for CircularReveal (io.codetail.widget.RevealFrameLayout): a FrameLayout that hosts a
// revealed child; the framework draws the reveal itself.
package io.codetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RevealFrameLayout extends FrameLayout {
    public RevealFrameLayout(Context context) {
        super(context);
    }

    public RevealFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
