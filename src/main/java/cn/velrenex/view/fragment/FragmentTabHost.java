package cn.velrenex.view.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 主页底部的 Tab，另外可以在某个 Tab 上显示未读数
 */
public class FragmentTabHost extends android.support.v4.app.FragmentTabHost {

    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 在 tag 对应的 Tab 上显示未读数，0 及以下隐藏；没有这个 tag 的 Tab 时不做任何事
     */
    public void setUnReadNum(String tag, int num) {
        View badge = getTabWidget().findViewWithTag(TabInfo.getUnreadTag(tag));
        if (badge instanceof TextView) {
            ((TextView) badge).setText(num > 99 ? "99+" : String.valueOf(num));
            badge.setVisibility(num > 0 ? VISIBLE : GONE);
        }
    }
}
