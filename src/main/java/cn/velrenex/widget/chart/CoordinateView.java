/*
 * Draws the vertical axis of a chart for one of four modes chosen by the COORDINATE value: a
 * temperature scale, a 60-step cycle scale, a 14-step period scale, and a 0–100 scale.
 * setyCoordinateList stores the mode and layout numbers and calls invalidate, and onDraw then
 * sends drawing to the matching canvas method. Every mode draws its axis line at x = 40dp and its
 * ticks to its left, all with one shared bottomTextPaint. Each method sets that paint's text size
 * before drawing text, so sizes left by an earlier mode do not carry over to label text.
 */
package cn.velrenex.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.velrenex.util.CommonUtils;

/**
 * 图表纵坐标视图
 */
public class CoordinateView extends View {
	private Paint bottomTextPaint;
	/**
	 * Defaults to the temperature scale, so a view drawn before setyCoordinateList shows that
	 * mode.
	 */
	private COORDINATE coordinate = COORDINATE.TIWEN;
	private final int BOTTOM_TEXT_COLOR = Color.parseColor("#9B9A9B");
	/**
	 * startY and jiange are read only by the temperature mode; the other modes use chartHight and
	 * their own local spacing.
	 */
	private int startY;
	private int chartHight;
	private int jiange;
	private Context context;

	public CoordinateView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public CoordinateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public CoordinateView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		init();
	}

	/**
	 * 设置坐标 竖直间距 起点 以及图表高度
	 * 
	 * @param startY 起点
	 * @param coordinate 坐标类型
	 * @param chartHight 图表高度
	 * @param jiange 竖直间距
	 */
	public void setyCoordinateList(int startY, COORDINATE coordinate, int chartHight, int jiange) {
		this.coordinate = coordinate;
		this.startY = startY;
		this.chartHight = chartHight;
		this.jiange = jiange;
		invalidate();
	}

	private void init() {
		bottomTextPaint = new Paint();
		bottomTextPaint.setAntiAlias(true);
		bottomTextPaint.setTextAlign(Paint.Align.CENTER);
		bottomTextPaint.setStyle(Paint.Style.FILL);
		bottomTextPaint.setColor(BOTTOM_TEXT_COLOR);
		// Text size set here is the starting value only, since every mode resets the size before
		// drawing labels.
		bottomTextPaint.setTextSize(CommonUtils.dp2px(context, 15));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		switch (coordinate) {
		case TIWEN:
			canvasTiwen(canvas);
			break;
		case MENSES_ZHOUQI:
			canvasZhouQi(canvas);
			break;
		case MENSES_JINGQI:
			canvasJingQi(canvas);
			break;
		case HAOYUNLV:
			canvasHaoYun(canvas);
			break;
		default:
			break;
		}
	}

	private void canvasHaoYun(Canvas canvas) {
		bottomTextPaint.setTextSize(CommonUtils.dp2px(context, 12.0F));
		canvas.drawLine(CommonUtils.dp2px(context, 40.0F), 0, CommonUtils.dp2px(context, 40.0F), getHeight()
				- CommonUtils.dp2px(context, 13.0F) - CommonUtils.dp2px(context, 20.0F), bottomTextPaint);
		float y = CommonUtils.dp2px(context, 17.0F);
		String text = "";
		int textXC = CommonUtils.dp2px(context, 20.0F);
		int drawX = CommonUtils.dp2px(context, 35.0F);
		// Spacing splits chartHight into 100 steps, so the loop's 101 rows span the full height;
		// with chartHight 500 each row is 5px apart.
		float jiange = ((float) chartHight) / 100;
		bottomTextPaint.setTextSize(CommonUtils.dp2px(context, 14));
		// Labels fall every 10 rows, from "100" at row 0 down to "10" at row 90; row 100 gets no
		// label.
		for (int i = 0; i < 100 + 1; i++) {
			text = "";
			switch (i) {
			case 0:
				text = "100";
				break;
			case 10:
				text = "90";
				break;
			case 20:
				text = "80";
				break;
			case 30:
				text = "70";
				break;
			case 40:
				text = "60";
				break;
			case 50:
				text = "50";
				break;
			case 60:
				text = "40";
				break;
			case 70:
				text = "30";
				break;
			case 80:
				text = "20";
				break;
			case 90:
				text = "10";
				break;
			default:
				break;
			}
			if (text.equals("1")) {
				canvas.drawLine(drawX, y, CommonUtils.dp2px(context, 40.0F), y, bottomTextPaint);
			} else if (!text.equals("")) {

				// The label baseline sits 5dp below its tick so the text looks centred on the
				// tick.
				canvas.drawText(text, textXC, y + CommonUtils.dp2px(context, 5.0F), bottomTextPaint);
				canvas.drawLine(drawX, y, CommonUtils.dp2px(context, 40.0F), y, bottomTextPaint);
			}
			y = y + jiange;
		}
	}

	/**
	 * 绘制月经周期
	 * 
	 * @param canvas
	 */
	private void canvasZhouQi(Canvas canvas) {
		canvas.drawLine(CommonUtils.dp2px(context, 40.0F), 0, CommonUtils.dp2px(context, 40.0F), getHeight()
				- CommonUtils.dp2px(context, 13.0F) - CommonUtils.dp2px(context, 20.0F), bottomTextPaint);
		float y = CommonUtils.dp2px(context, 35.0F);
		String text = "";
		int textXC = CommonUtils.dp2px(context, 20.0F);
		int drawX = CommonUtils.dp2px(context, 30.0F);
		// A float step avoids losing the remainder when chartHight is not a multiple of 60.
		float jiange = ((float) chartHight) / 60;
		bottomTextPaint.setTextSize(CommonUtils.dp2px(context, 15));
		for (int i = 0; i < 60 + 1; i++) {
			text = "";
			// Rows 0, 10, … 50 get labels 60 down to 10, and rows 5, 15, … 55 get "1", which draws
			// a tick only.
			switch (i) {
			case 0:
				text = "60";
				break;
			case 5:
				text = "1";
				break;
			case 10:
				text = "50";
				break;
			case 15:
				text = "1";
				break;
			case 20:
				text = "40";
				break;
			case 25:
				text = "1";
				break;
			case 30:
				text = "30";
				break;
			case 35:
				text = "1";
				break;
			case 40:
				text = "20";
				break;
			case 45:
				text = "1";
				break;
			case 50:
				text = "10";
				break;
			case 55:
				text = "1";
				break;
			default:
				break;
			}
			if (text.equals("1")) {
				// Ticks sit 5dp above the text baseline y so they line up with the middle of the
				// label.
				canvas.drawLine(drawX, y - CommonUtils.dp2px(context, 5.0F),
						CommonUtils.dp2px(context, 40.0F), y - CommonUtils.dp2px(context, 5.0F), bottomTextPaint);
			} else if (!text.equals("")) {
				canvas.drawText(text, textXC, y, bottomTextPaint);
				canvas.drawLine(drawX, y - CommonUtils.dp2px(context, 5.0F),
						CommonUtils.dp2px(context, 40.0F), y - CommonUtils.dp2px(context, 5.0F), bottomTextPaint);
			}
			y = y + jiange;
		}
	}

	/**
	 * 绘制月经的经期
	 * 
	 * @param canvas
	 */
	private void canvasJingQi(Canvas canvas) {
		canvas.drawLine(CommonUtils.dp2px(context, 40.0F), 0, CommonUtils.dp2px(context, 40.0F), getHeight()
				- CommonUtils.dp2px(context, 13.0F) - CommonUtils.dp2px(context, 20.0F), bottomTextPaint);
		int y = CommonUtils.dp2px(context, 35.0F);
		String text = "";
		int textXC = CommonUtils.dp2px(context, 20.0F);
		int drawX = CommonUtils.dp2px(context, 30.0F);
		// Integer division drops the remainder, e.g. chartHight 705 gives a 50px step and the 14
		// rows cover 700px.
		int jiange = chartHight / 14;
		bottomTextPaint.setTextSize(CommonUtils.dp2px(context, 10));
		bottomTextPaint.setTextSize(CommonUtils.dp2px(context, 15));
		for (int i = 0; i < 14; i++) {
			text = "";

			// Only even rows, 0 to 12, get a label (14 down to 2) and a tick, so odd rows just
			// advance y.
			if (i % 2 == 0)// 偶数
			{
				switch (i) {
				case 0:
					text = "14";
					break;
				case 2:
					text = "12";
					break;
				case 4:
					text = "10";
					break;
				case 6:
					text = "8";
					break;
				case 8:
					text = "6";
					break;
				case 10:
					text = "4";
					break;
				case 12:
					text = "2";
					break;
				default:
					break;
				}
				canvas.drawText(text, textXC, y, bottomTextPaint);
				canvas.drawLine(drawX, y - CommonUtils.dp2px(context, 5.0F),
						CommonUtils.dp2px(context, 40.0F), y - CommonUtils.dp2px(context, 5.0F), bottomTextPaint);
			}
			y = y + jiange;
		}
	}

	private void canvasTiwen(Canvas canvas) {
		// The axis line is drawn in light grey, then the colour is set back to BOTTOM_TEXT_COLOR,
		// which the other modes depend on since they never set a colour.
		bottomTextPaint.setColor(Color.parseColor("#EEEEEE"));
		bottomTextPaint.setTextSize(CommonUtils.dp2px(getContext(), 16));
		canvas.drawLine(CommonUtils.dp2px(context, 40.0F), 0, CommonUtils.dp2px(context, 40.0F), getHeight()
				- CommonUtils.dp2px(context, 20.0F) - CommonUtils.dp2px(context, 20.0F), bottomTextPaint);
		int y = startY;
		bottomTextPaint.setColor(BOTTOM_TEXT_COLOR);
		// The degree sign is placed at twice the row spacing from the top, not relative to startY.
		canvas.drawText("℃", CommonUtils.dp2px(context, 20.0F), jiange * 2, bottomTextPaint);
		for (int i = 0; i < 36; i++) {
			bottomTextPaint.setTextSize(CommonUtils.dp2px(getContext(), 9));
			// y grows before the row is drawn, so row i sits at startY + (i + 1) * jiange; rows 0
			// to 4 are skipped after moving y.
			y = y + jiange;
			if (i < 5) {
				continue;
			}
			int x = CommonUtils.dp2px(getContext(), 30);
			switch (i) {
			// Rows 5, 15, 25 and 35 carry whole degrees, 38.0 down to 35.0, in a larger font.
			case 5:
				x = CommonUtils.dp2px(getContext(), 22);
				bottomTextPaint.setTextSize(CommonUtils.dp2px(getContext(), 12));
				canvas.drawText("38.0", x, y + CommonUtils.dp2px(getContext(), 5), bottomTextPaint);
				break;
			case 15:
				x = CommonUtils.dp2px(getContext(), 22);
				bottomTextPaint.setTextSize(CommonUtils.dp2px(getContext(), 12));
				canvas.drawText("37.0", x, y + CommonUtils.dp2px(getContext(), 5), bottomTextPaint);
				break;
			case 25:
				x = CommonUtils.dp2px(getContext(), 22);
				bottomTextPaint.setTextSize(CommonUtils.dp2px(getContext(), 12));
				canvas.drawText("36.0", x, y + CommonUtils.dp2px(getContext(), 5), bottomTextPaint);
				break;
			case 35:
				x = CommonUtils.dp2px(getContext(), 22);
				bottomTextPaint.setTextSize(CommonUtils.dp2px(getContext(), 12));
				canvas.drawText("35.0", x, y + CommonUtils.dp2px(getContext(), 5), bottomTextPaint);
				break;
			default:
				// Odd rows between whole degrees show the tenths 8, 6, 4, 2: index steps down by 2
				// and wraps from 2 back to 10 before subtracting, so rows 7–13, 17–23 and 27–33
				// each read 8, 6, 4, 2.
				if (i % 2 == 1) {
					if (index == 2) {
						index = 10;
					}
					index = index - 2;
					canvas.drawText(index + "", x, y + CommonUtils.dp2px(getContext(), 5), bottomTextPaint);
				}
				break;
			}

		}
	}

	/**
	 * Kept as a field, so its value carries across draws; one draw ends at 2, which the wrap turns
	 * back into 8 on the next row that uses it.
	 */
	int index = 10;

	public enum COORDINATE {
		TIWEN, MENSES_ZHOUQI, MENSES_JINGQI, HAOYUNLV
	}
}
