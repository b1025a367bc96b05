/*
 * A subclass of the support library ViewPager with the same simple name. Its constructors pass
 * only context and attrs to the superclass.
 */
package cn.velrenex.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 项目里 ViewPager 子类的共同父类
 */
public class ViewPager extends android.support.v4.view.ViewPager {

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
    }
}
