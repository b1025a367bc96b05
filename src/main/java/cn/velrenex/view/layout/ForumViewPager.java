/*
 * A ViewPager that asks the attached ForumTabActivity to collapse its info section whenever it is
 * offered a touch event for interception. It then decides interception exactly as ViewPager does.
 */
package cn.velrenex.view.layout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.velrenex.ui.activity.chat.ForumTabActivity;

public class ForumViewPager extends ViewPager {

    public void setActivity(ForumTabActivity activity) {
        this.mActivity = activity;
    }

    private ForumTabActivity mActivity;

    public ForumViewPager(Context context) {
        super(context);
    }

    public ForumViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Until setActivity is called, nothing is collapsed.
        if (mActivity != null) {
            mActivity.collapseInfo();
        }
        return super.onInterceptTouchEvent(ev);
    }
}
