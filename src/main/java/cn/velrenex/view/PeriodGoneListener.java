/*
 * Records in UserPrefs that the period-gone prompt was tapped, then stops the tapped view from
 * taking more clicks.
 */
package cn.velrenex.view;

import android.view.View;

import cn.velrenex.util.UserPrefs;

/**
 * 点击“大姨妈走了”：记下已点过，之后不再显示这个提示
 */
class PeriodGoneListener implements View.OnClickListener {

    private final CircleAlertLayout layout;

    PeriodGoneListener(CircleAlertLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // The stored value is 1 whether the prompt was tapped once or several times.
        UserPrefs.putInt(layout.context, "menstrual_go_click", 1);
        // Only the clicked view is made unclickable, so later taps on it do nothing.
        v.setClickable(false);
    }
}
