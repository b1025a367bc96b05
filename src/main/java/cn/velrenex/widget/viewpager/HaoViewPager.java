/*
 * Subclass of the same-package ViewPager that adds no behavior of its own; each constructor
 * forwards its arguments unchanged to the matching superclass constructor.
 */
package cn.velrenex.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;

public class HaoViewPager extends ViewPager {
    public HaoViewPager(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this form when the view is declared in XML.
     */
    public HaoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HaoViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
