/*
 * A title view that inflates a title text, a numeric badge and a plain dot into itself. It exposes
 * setters for each of these. showPointNum stores the count and both shows and formats the badge.
 * isShowPointNum returns that stored count rather than a boolean, and isShowPoint reports whether
 * the dot is actually on screen. The selected state is passed on to the title text.
 */
package cn.velrenex.commonhyb.view.layout;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velrenex.commonhyb.R;

public class PointTitleView extends RelativeLayout {
    private TextView tv_title;
    private TextView tv_point;
    private View v_point;
    private long pointNumber = 0;
    private Context mContext;

    public PointTitleView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public PointTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext =context;
        initView();
    }

    /**
     * Inflates without attaching to parent and casts the root, so that layout's root must be a
     * PointTitleView. The parent is used only to resolve layout params.
     */
    public static PointTitleView newInstanceForRoot(Context context, @Nullable ViewGroup parent) {
        return (PointTitleView) LayoutInflater.from(context).inflate(R.layout.view_point_title_view, parent, false);
    }

    public void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_viewpager_title_point, this, true);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_point = (TextView) view.findViewById(R.id.tv_point);
        v_point = view.findViewById(R.id.v_point);

    }
    public PointTitleView setText(String text) {
        tv_title.setText(text);
        return this;
    }

    /**
     * A count of zero or below hides the badge and clears its text. A count from 1 to 99 shows the
     * number itself, and anything above, such as 150, shows "99+".
     */
    public void showPointNum(long pointNum) {
        pointNumber = pointNum;
        tv_point.setVisibility(pointNumber > 0 ? VISIBLE : GONE);
        if (pointNumber <= 0) {
            tv_point.setText("");
        } else if (pointNumber > 99) {
            tv_point.setText("99+");
        } else {
            tv_point.setText("" + pointNumber);
        }
    }

    public long isShowPointNum() {
        return pointNumber;
    }

    public void showPoint(boolean visible) {
        v_point.setVisibility(visible ? VISIBLE : GONE);
    }

    public boolean isShowPoint() {
        // isShown is false if this view or any ancestor is hidden, so the dot can count as not
        // shown even when its own visibility is VISIBLE.
        return v_point.isShown();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        tv_title.setSelected(selected);
    }

}
