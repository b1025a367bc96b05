package cn.velrenex.view;

import android.content.Context;
import android.widget.TextView;

import cn.velrenex.R;

import com.github.mikephil.charting.components.MarkerView;

/**
 * Chart marker that shows the highlighted value as text.
 */
public class MyMarkerView extends MarkerView {
	private TextView tvContent;

	public MyMarkerView(Context context, int layoutResource) {
		super(context, layoutResource);
		tvContent = (TextView) findViewById(R.id.tvContent);
	}

	// callbacks every time the MarkerView is redrawn, can be used to update the
	// content (user-interface)
	@Override
	public void refreshContent(com.github.mikephil.charting.data.Entry e, int highlightIndex) {

		if (e instanceof com.github.mikephil.charting.data.CandleEntry) {
			com.github.mikephil.charting.data.CandleEntry ce = (com.github.mikephil.charting.data.CandleEntry) e;
			// The empty-string prefix turns the formatted result into text for setText.
			tvContent.setText("" + com.github.mikephil.charting.utils.Utils.formatNumber(ce.getHigh(), 0, true));
		} else {

			tvContent.setText("" + com.github.mikephil.charting.utils.Utils.formatNumber(e.getVal(), 0, true));
		}
	}

	/**
	 * For example, a marker 80 px wide is shifted by -40.
	 */
	@Override
	public int getXOffset() {
		// this will center the marker-view horizontally
		return -(getWidth() / 2);
	}

	/**
	 * For example, a marker 50 px tall is shifted up by 50, so its bottom edge sits on the point.
	 */
	@Override
	public int getYOffset() {
		// this will cause the marker-view to be above the selected value
		return -getHeight();
	}
}
