/*
 * Lays out children in a fixed grid of square cells. onMeasure forces every child to exactly width
 * by width and sizes the view's height from the row count. onLayout places child i at row i /
 * mColumnCount and column i % mColumnCount. setWidth and setSpace must be called before layout,
 * because both default to 0.
 */
package cn.velrenex.view.gridview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.velrenex.AppStyleables;

/**
 * 添加图片用的网格：每格 width 见方，格间距 space，每行 apg_a_column_count 格（默认 4），
 * 放满一行换行；最后一格一般是“添加”按钮
 */
public class AddPicTureGridView extends ViewGroup {
    private int width;
    private int space;
    private int mColumnCount = 4;

    public AddPicTureGridView(Context context) {
        super(context);
    }

    public AddPicTureGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, AppStyleables.styleable.AddPicTureGridView);
        // Reads the first attribute of the AddPicTureGridView styleable, or 4 when it is unset.
        mColumnCount = a.getInt(0, 4);
        a.recycle();
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setSpace(int space) {
        this.space = space;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        int cellSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        // Ceiling division: 5 children in 4 columns give 2 rows. With width 100 and space 10 the
        // height is 2*100 + 10 = 210, plus vertical padding.
        int rows = (count + mColumnCount - 1) / mColumnCount;
        int viewW = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int viewH = rows == 0 ? 0 : rows * width + (rows - 1) * space;
        setMeasuredDimension(viewW, viewH + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int row = i / mColumnCount;
            int column = i % mColumnCount;
            int left = getPaddingLeft() + column * (width + space);
            int top = getPaddingTop() + row * (width + space);
            child.layout(left, top, left + width, top + width);
        }
    }
}
