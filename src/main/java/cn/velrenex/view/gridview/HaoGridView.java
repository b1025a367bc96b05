/*
 * Grid view whose height is measured against a huge AT_MOST limit, so it grows to fit every row
 * instead of scrolling.
 */
package cn.velrenex.view.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class HaoGridView extends GridView{

	public HaoGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public HaoGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HaoGridView(Context context) {
		super(context);
	}

	/**
	 * 高度以AT_MOST模式和最大尺寸测量，使所有子项完整显示
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Shifting MAX_VALUE right by two keeps the size below the MeasureSpec size mask, whose
		// top two bits hold the mode.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
