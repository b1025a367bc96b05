/*
 * Lays its children in one horizontal row of square slots whose side is the value given to
 * setWidth, which must be set before measuring or every slot is zero wide. Measuring records the
 * last child's natural size for the getters and sizes the group from the slot width alone. Layout
 * steps across the slots and insets each child on the left by the setSpace value.
 */
package cn.velrenex.view.gridview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.velrenex.AppStyleables;
import cn.velrenex.util.CommonUtils;

/**
 * 自定义ViewGroup实现横向GridView
 * 
 */
public class HorizontalGridView extends ViewGroup {
	private int width;
	private int space;
	private int mColumnCount = 3;
	private int childHeight = 0;
	private int childWidth = 0;
	private Context context;

	public HorizontalGridView(Context context) {
		super(context);
		this.context = context;
	}

	public HorizontalGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		TypedArray a = context.obtainStyledAttributes(attrs,
				AppStyleables.styleable.AddPicTureGridView);
		mColumnCount = a.getInt(0, 3);
		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getChildCount();
		int maxWidth = 0;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			// Specs of 0 mean UNSPECIFIED with size 0, so each child reports its natural size.
			child.measure(0, 0);
			childHeight = child.getMeasuredHeight();
			childWidth = child.getMeasuredWidth();
			maxWidth = childWidth > maxWidth ? childWidth : maxWidth;
		}
		int sigleWidth = width;
		// With width 200 and three children, the group is 600 px plus three times 10 dp wide, and
		// 200 px tall.
		int viewW = sigleWidth * count + CommonUtils.dip2px(context, 10 * count);
		int viewH = sigleWidth;
		setMeasuredDimension(viewW, viewH);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		int x = 0;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			int childWidth = width;
			int childHeight = width;
			x += childWidth;
			child.layout(x - childWidth + space, 0, x, childHeight);
		}
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setSpace(int space) {
		this.space = space;
	}

	public void setColumnCount(int mColumnCount) {
		this.mColumnCount = mColumnCount;
	}

	public int getChildHeight() {
		return childHeight;
	}

	public int getChildWidth() {
		return childWidth;
	}

}
