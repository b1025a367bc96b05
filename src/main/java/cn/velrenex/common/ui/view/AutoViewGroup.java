/*
 * Lays out children left to right and starts a new row when the next child would pass the right
 * padding. onMeasure and onLayout run the same wrapping walk over the children, so the rows they
 * find must agree. onMeasure adds up the row heights to get the measured height. onLayout places
 * each child from the running row position. The spacing between items comes from two static fields
 * that every instance shares.
 */
package cn.velrenex.common.ui.view;

import android.content.Context;
import android.support.annotation.DimenRes;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class AutoViewGroup extends ViewGroup {

    /**
     * Static, so a setter called on any instance changes the gap for every AutoViewGroup; the
     * values are in pixels.
     */
    private static int SpacingHorizontal = 2;//水平方向padding
    private static int SpacingVertical = 2;//竖直方向padding

    public AutoViewGroup(Context context) {
        super(context);
    }

    public AutoViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Converts the dimension resource to whole pixels; the new gap is used on the next measure and
     * layout pass.
     */
    public void setSpacingHorizontal(@DimenRes int spacingHorizontalID) {
        this.SpacingHorizontal = this.getResources().getDimensionPixelSize(spacingHorizontalID);
    }

    public void setSpacingVertical(@DimenRes int spacingVerticalID) {
        this.SpacingVertical = this.getResources().getDimensionPixelSize(spacingVerticalID);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = MeasureSpec.getSize(widthMeasureSpec) - this.getPaddingRight(); //父容器宽度
        int height = 0;//父容器高度
        int l = 0;//总宽度
        int h = 0;//总高度
        for (int i = 0; i < this.getChildCount(); i++) {
            final View child = getChildAt(i);
            // Passing 0 for both specs measures each child as UNSPECIFIED, so it reports its
            // natural size whatever this group's width is.
            child.measure(0, 0);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // Example with available width 100, spacing 2 and three children 40 wide: the first
            // opens a row (l=40), the second fits (40+2+40=82), and the third would reach 124, so
            // it wraps with l=40 and h grows by 2 plus its height.
            if (l == 0 || l + SpacingHorizontal + childWidth > width) {//第一次或者当加上下一个子元素后宽度溢出了，就换行
                l = childWidth + this.getPaddingLeft();
                // The child that opens a row sets the row height; later children in the same row
                // do not raise it.
                h = h == 0 ? h + childHeight : h + SpacingVertical + childHeight;
            } else {
                l += (SpacingHorizontal + childWidth);
            }
        }

        height += h;

        this.setMeasuredDimension(widthMeasureSpec, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        r = r - l - this.getPaddingRight();
        l = this.getPaddingLeft();
        int w = 0;
        int h = 0;
        for (int i = 0; i < this.getChildCount(); i++) {
            final View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();//子view 宽度
            int childHeight = child.getMeasuredHeight();


            // Same wrap test as onMeasure, with r now the usable width, so rows break at the same
            // children.
            if (w == 0 || w + SpacingHorizontal + childWidth > r) {//第一次或者当加上下一个子元素后宽度溢出了，就换行
                w = this.getPaddingLeft() + childWidth;
                h = h == 0 ? h + childHeight : h + SpacingVertical + childHeight;
            } else {
                w += (SpacingHorizontal + childWidth);
            }

            //为每个子view确定填充的位置
            int left = w - childWidth;
            int right = w;
            int top = h - childHeight;
            int bottom = h;
            Log.i("autoview", "l:" + left + " t:" + top + " r:" + right + " b:" + bottom);
            child.layout(left, top, right, bottom);
        }
    }
}
