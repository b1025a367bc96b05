package cn.velrenex.common.ui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class NoScrollRecycleView extends RecyclerView {
	public NoScrollRecycleView(Context context) {
		super(context);
	}
	
	public NoScrollRecycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public NoScrollRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * MeasureSpec keeps its mode in the top two bits, so the size is shifted to fit: 2147483647 >>
	 * 2 = 536870911.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measure with the largest possible height so all items are laid out and nothing scrolls
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
