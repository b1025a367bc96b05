// Stand-in for CircularReveal (io.codetail.widget.RevealLinearLayout): a LinearLayout that hosts a
// revealed child; the framework draws the reveal itself.
package io.codetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RevealLinearLayout extends LinearLayout {
    public RevealLinearLayout(Context context) {
        super(context);
    }

    public RevealLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
