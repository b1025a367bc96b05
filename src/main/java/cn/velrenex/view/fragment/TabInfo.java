/*
 * Describes the five bottom tabs of the main screen. TAGS and TAB_CLASSES are parallel arrays
 * indexed by tab position, and getIndicator builds the tab view for one index. Each indicator
 * carries a hidden badge tagged with getUnreadTag of the tab's title, so other code can find it
 * with findViewWithTag and show an unread count.
 */
package cn.velrenex.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.ui.fragment.GroupFragment;
import cn.velrenex.ui.fragment.HomeFragment;
import cn.velrenex.ui.fragment.HospitalFeedFragment;
import cn.velrenex.ui.fragment.MyInfoFragment;

/**
 * 主页底部各 Tab 的 tag、页面和指示器：首页、圈子、精灵、好孕医院、我。
 * 精灵 Tab 点击时打开单独的页面，不显示自己的 Fragment。
 */
public class TabInfo {

    /**
     * Index i of TAGS pairs with index i of TAB_CLASSES, so both arrays must keep the same length
     * and order.
     */
    private static final String[] TAGS = {"首页", "圈子", "精灵", "好孕医院", "我"};
    private static final Class[] TAB_CLASSES = {HomeFragment.class, GroupFragment.class,
            Fragment.class, HospitalFeedFragment.class, MyInfoFragment.class};

    public TabInfo(Activity activity) {
    }

    /**
     * Returns the static array itself, so a caller that writes into it changes the tags for every
     * TabInfo.
     */
    public String[] getTags() {
        return TAGS;
    }

    public Class[] getTabClasses() {
        return TAB_CLASSES;
    }

    /**
     * 未读数角标的 View tag
     */
    static String getUnreadTag(String tag) {
        return "unread_" + tag;
    }

    /**
     * 第 index 个 Tab 的指示器：标题和右上角的未读数角标（默认隐藏）
     */
    public View getIndicator(Context context, int index) {
        FrameLayout indicator = new FrameLayout(context);
        // Inflated without attaching, then added to the frame explicitly so the badge can sit over
        // it in the same FrameLayout.
        View tabView = LayoutInflater.from(context).inflate(R.layout.layout_tab, indicator, false);
        TextView title = (TextView) tabView.findViewById(R.id.tab_item_text);
        if (title != null) {
            title.setText(TAGS[index]);
        }
        indicator.addView(tabView);

        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.RED);
        // The badge is 16dp tall and at least 16dp wide with an 8dp corner radius, so a single
        // digit shows as a circle and longer counts stretch into a pill.
        bg.setCornerRadius(8 * density);
        TextView badge = new TextView(context);
        badge.setTag(getUnreadTag(TAGS[index]));
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(10);
        badge.setGravity(Gravity.CENTER);
        badge.setMinWidth((int) (16 * density));
        badge.setBackground(bg);
        badge.setVisibility(View.GONE);
        indicator.addView(badge, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                (int) (16 * density), Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        return indicator;
    }
}
