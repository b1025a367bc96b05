/*
 * Draws a vertical pointer line at a fixed x of four eighths of the display width, which is the
 * horizontal centre of the display. drawReview sets the pointer's y and colour and redraws; with a
 * positive y the line is split around a dot 50dp above y, otherwise one line runs down from the
 * top. setTopTextHight shortens the grey lower part.
 */
package cn.velrenex.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import cn.velrenex.util.CommonUtils;

/**
 * 用来表示月经周期内的移动的指针
 * 
 */
public class DriftView extends View {
	private final int PINK_COLOR = Color.parseColor("#ff6688");
	private final int GARY_COLOR = Color.parseColor("#EEEEEE");
	private int TopLineColor = Color.parseColor("#9B9A9B");
	/**
	 * Evaluated after the View super constructor has run, so getContext() is already set.
	 */
	private final int DOT_OUTER_CIR_RADIUS = CommonUtils.dp2px(getContext(), 2f);
	Paint paint;
	Paint paint1;
	int backgroundGridWidth;
	float y = 0;
	int topTextHight;

	public DriftView(Context context) {
		super(context);
		init();

	}

	public DriftView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DriftView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * 设置顶部文字高度,用于计算下方灰线的终点
	 * 
	 * @param topTextHight 顶部文字高度
	 */
	public void setTopTextHight(int topTextHight) {
		this.topTextHight = topTextHight;
		invalidate();
	}

	@SuppressWarnings("deprecation")
	private void init() {
		// 得到设备信息
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		// Computed once from the display width, so the pointer does not follow later size changes.
		backgroundGridWidth = width / 8;
		paint = new Paint();
		paint1 = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(CommonUtils.dp2px(getContext(), 1.8f));
		paint.setColor(PINK_COLOR);
		paint1.setStyle(Paint.Style.STROKE);
		paint1.setStrokeWidth(CommonUtils.dp2px(getContext(), 0.8f));
		paint1.setColor(GARY_COLOR);
	}

	/**
	 * 在指定位置绘制线,normalY大于0时在该位置绘制圆点,否则绘制整条线
	 * 
	 * @param normalY 指针的Y值
	 * @param showCircle 为true时使用粉色,否则使用灰色
	 */
	public void drawReview(float normalY, boolean showCircle) {
		this.y = normalY;
		if (showCircle) {
			TopLineColor = Color.parseColor("#ff6688");
		} else {
			TopLineColor = Color.parseColor("#9B9A9B");
		}
		paint.setColor(TopLineColor);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {

		if (y > 0) {
			// The grey lower segment runs from 72dp above y down to 72dp above the bottom, less
			// topTextHight.
			canvas.drawLine(backgroundGridWidth * 4, y - CommonUtils.dp2px(getContext(), 72), backgroundGridWidth * 4,
					(getHeight() - CommonUtils.dp2px(getContext(), 72)) - topTextHight, paint1);
			canvas.drawLine(backgroundGridWidth * 4, 0, backgroundGridWidth * 4,
					y - CommonUtils.dp2px(getContext(), 50), paint);
			// A fresh anti-aliased paint fills the dot in the current pointer colour, since the
			// field paint draws strokes only.
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setColor(TopLineColor);
			canvas.drawCircle(backgroundGridWidth * 4, y - CommonUtils.dp2px(getContext(), 50), DOT_OUTER_CIR_RADIUS,
					paint);
		} else {
			// With no position set, the full line ends 92dp (72 + 20) above the bottom.
			canvas.drawLine(backgroundGridWidth * 4, 0, backgroundGridWidth * 4,
					(getHeight() - CommonUtils.dp2px(getContext(), 72)) - CommonUtils.dp2px(getContext(), 20), paint);
		}

	}

}
