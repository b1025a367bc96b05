/*
 * A ViewGroup that lays tags out left to right and wraps them onto new lines, each tag being a
 * TextView whose selected state means checked. setTags rebuilds the children, setCheckTag and
 * getCheckTag write and read that selected state by tag text, and a click toggles it unless isShow
 * is set. onMeasure and onLayout apply the same wrapping rule, so a tag breaks to a new line at
 * the same place in both.
 */
package cn.velrenex.common.ui.widget.tags;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动换行排列的标签，点击选中或取消；isShow 为 true 时只展示，不能点
 */
public class TagGroup extends ViewGroup implements View.OnClickListener {

    /**
     * Only onClick reads this; setCheckTag still changes the checked state while it is true.
     */
    public boolean isShow = false;

    /**
     * Spacing is 8dp and padding is 10dp, converted with the screen density; at density 2 that is
     * 16px and 20px.
     */
    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final int padding;
    private static final int CHECKED_COLOR = Color.parseColor("#ff7b9b");
    private static final int NORMAL_COLOR = Color.parseColor("#999999");

    public TagGroup(Context context) {
        this(context, null);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        horizontalSpacing = (int) (8 * density);
        verticalSpacing = (int) (8 * density);
        padding = (int) (10 * density);
    }

    public void setTags(List<String> tags) {
        // Every existing tag is removed first, so any earlier checked state is lost, and all new
        // tags start unchecked.
        removeAllViews();
        for (String tag : tags) {
            TextView tagView = new TextView(getContext());
            tagView.setText(tag);
            tagView.setPadding(padding, padding / 2, padding, padding / 2);
            tagView.setOnClickListener(this);
            setChecked(tagView, false);
            addView(tagView);
        }
    }

    public void setCheckTag(List<String> checkTags) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tagView = (TextView) getChildAt(i);
            // Text must match exactly, and tags missing from checkTags become unchecked, so the
            // list replaces the whole selection. Every child is cast to TextView.
            setChecked(tagView, checkTags.contains(tagView.getText().toString()));
        }
    }

    public List<String> getCheckTag() {
        List<String> checked = new ArrayList<>();
        // Checked texts come back in child order, and the list is empty when nothing is checked.
        for (int i = 0; i < getChildCount(); i++) {
            TextView tagView = (TextView) getChildAt(i);
            if (tagView.isSelected()) {
                checked.add(tagView.getText().toString());
            }
        }
        return checked;
    }

    private void setChecked(TextView tagView, boolean checked) {
        // The selected flag is what getCheckTag reads; the colors only show it. A new drawable on
        // each call gives every tag its own background object.
        tagView.setSelected(checked);
        int color = checked ? CHECKED_COLOR : NORMAL_COLOR;
        GradientDrawable bg = new GradientDrawable();
        // The corner radius is twice the padding (20dp), with a 2px stroke in the same color as
        // the text.
        bg.setCornerRadius(padding * 2);
        bg.setStroke(2, color);
        tagView.setBackground(bg);
        tagView.setTextColor(color);
    }

    @Override
    public void onClick(View v) {
        if (isShow) {
            return;
        }
        setChecked((TextView) v, !v.isSelected());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int maxWidth = widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0, height = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // A line wraps when the tag plus one spacing would pass the inner width, but never
            // before the first tag of a line, so a tag wider than the line sits alone on it.
            // Example at density 2 with maxWidth 300 and 120px tags: 120+16+120=256 fits, and a
            // third tag would make 392, so it starts a new line.
            if (lineWidth > 0 && lineWidth + horizontalSpacing + cw > maxWidth) {
                height += lineHeight + verticalSpacing;
                width = Math.max(width, lineWidth);
                lineWidth = cw;
                lineHeight = ch;
            } else {
                lineWidth += (lineWidth > 0 ? horizontalSpacing : 0) + cw;
                lineHeight = Math.max(lineHeight, ch);
            }
        }
        // The last line is added after the loop, because inside it a line's height is only added
        // when a break happens.
        height += lineHeight;
        width = Math.max(width, lineWidth);
        // Width is the spec size when the mode is exact, else the widest line plus padding; height
        // is all lines and spacings plus padding, limited by the height spec.
        setMeasuredDimension(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? widthSize
                        : width + getPaddingLeft() + getPaddingRight(),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // x already includes the spacing after the previous tag, so this test is the same as
            // onMeasure's lineWidth + spacing + cw > maxWidth.
            if (x > getPaddingLeft() && x + cw > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + verticalSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + cw, y + ch);
            x += cw + horizontalSpacing;
            lineHeight = Math.max(lineHeight, ch);
        }
    }
}
