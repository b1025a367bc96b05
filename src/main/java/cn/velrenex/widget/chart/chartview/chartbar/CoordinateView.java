/*
 * Draws the labels of a vertical value axis in its own view, beside a chart drawn elsewhere. A
 * caller first passes the chart type, the pixel y of the top grid line and the pixel gap between
 * grid steps to setyCoordTiwen, which stores them and requests a redraw. Until a non-null type
 * arrives, onDraw draws nothing. onDraw hands off to one routine per chart type, and each routine
 * draws a unit caption near the top and a label at y = start + i * units + bocha for chosen step
 * indices i. The weight routine also reads standardCoo, and the BBT routine reads isBBTScreenHeng,
 * each set through its own setter.
 */
package cn.velrenex.widget.chart.chartview.chartbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.velrenex.widget.chart.util.ChartColors;
import cn.velrenex.widget.chart.util.ChartUtil;
import cn.velrenex.widget.chart.chartview.BaseChartView;

/**
 * The view only paints text, so its height must reach start + highest index * units + bocha for
 * the lowest label to show; for BBT that is start + 200 * units + bocha.
 */
public class CoordinateView extends View {

	/**
	 * One Paint is shared by every routine, and each routine resets its size and colour before
	 * drawing, so settings left by init or an earlier routine never show.
	 */
	private Paint bottomTextPaint;
	private final int BOTTOM_TEXT_COLOR = Color.parseColor("#9B9A9B");
	/**
	 * Pixel y of the grid line for step index 0, the topmost label; because it is a double, start
	 * + i * units is computed in double before the cast to float.
	 */
	private double start = 0;
	/**
	 * Pixel distance between adjacent step indices; at the default of 0 all labels of a routine
	 * land on the same y.
	 */
	private float units = 0;

	/**
	 * Selects the drawing routine in onDraw; it stays null until setyCoordTiwen is called, and a
	 * type without a case in the switch draws nothing.
	 */
	private BaseChartView.ChartType chartType;

	public enum COORDINATE {
		TIWEN, MENSES_ZHOUQI, MENSES_JINGQI, HAOYUNLV;
	}

	public CoordinateView(Context context) {
		super(context);
		// The context is stored before init runs because init and the routines convert dp and sp
		// through ChartUtil with it.
		this.context = context;
		init();
	}

	private Context context;

	public CoordinateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public CoordinateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	/**
	 * Sets anti-aliasing, centre alignment and fill once; the colour and the 15sp size set here
	 * are replaced by every drawing routine before any text is drawn.
	 */
	private void init() {

		bottomTextPaint = new Paint();
		bottomTextPaint.setAntiAlias(true);
		// With centre alignment, the x passed to drawText is the middle of each label, so labels
		// of different widths, such as "0" and "100", stay centred on one column.
		bottomTextPaint.setTextAlign(Paint.Align.CENTER);
		bottomTextPaint.setStyle(Paint.Style.FILL);
		bottomTextPaint.setColor(BOTTOM_TEXT_COLOR);
		bottomTextPaint.setTextSize(ChartUtil.sp2px(context, 15f));
	}

	public void setyCoordinateList(int ylingGeshu, COORDINATE coordinate,
			int start, int jiange) {

		invalidate();
	}

	/**
	 * Sets the middle reference of the weight axis; a value of zero or less is replaced by 45 at
	 * the next weight draw.
	 */
	public void setStandardCoo(float coo) {
		this.standardCoo = coo;
		invalidate();
	}

	/**
	 * Stores the type and geometry read by every routine, then requests a redraw; for start 30 and
	 * units 5, the temperature label "37.0" at index 20 sits at 30 + 100 = 130 plus bocha.
	 */
	public void setyCoordTiwen(BaseChartView.ChartType chartType, float start, float units) {
		this.start = start;
		this.units = units;
		this.chartType = chartType;
		invalidate();
	}

	private float standardCoo;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Switching on a null enum would throw a NullPointerException, so a view with no type set
		// stays blank.
		if (chartType == null)
			return;
		switch (chartType) {
		case TEMPERATURE:
			cavaseTiWenCoo(canvas);
			break;
		case MENSES_CYCLE:
			cavaseMensesCoo(canvas);
			break;
		case MENSES_PERIOD:
			cavaseMensesPeriodCoo(canvas);
			break;
		case PREGNANCYODDS:
			cavaseOddsCoo(canvas);
			break;
		case WEIGHT:
			cavaseWeightCoo(canvas);
			break;
		case GONGGAO:
			cavaseGongaoCoo(canvas);
			break;
		case FUWEI:
			cavaseFuWeiCoo(canvas);
			break;
		case BBT_CHART:
			cavaseBBTCoo(canvas);
			break;

		default:
			break;
		}

	}

	/**
	 * 腹围坐标图
	 * 
	 * @param canvas
	 */
	private void cavaseFuWeiCoo(Canvas canvas) {

		// The unit caption is drawn at 12sp, 24dp from the left, with its baseline 15dp from the
		// top, whatever start is; the labels below use 10sp.
		String text = "cm";
		bottomTextPaint.setTextSize(ChartUtil.sp2px(getContext(), 12f));
		bottomTextPaint.setColor(ChartColors.AXIS_TEXT_COLOR);
		canvas.drawText(text, ChartUtil.dip2px(context, 24), ChartUtil.dip2px(context, 15),
				bottomTextPaint);

		bottomTextPaint.setTextSize(ChartUtil.sp2px(getContext(), 10f));
		// bocha moves each label's baseline 4dp below its grid line; with start 30, units 5 and
		// bocha 8 px, index 5 ("95") is drawn at 30 + 25 + 8 = 63.
		int bocha = ChartUtil.dip2px(context, 4);
		int marginLift = ChartUtil.sp2px(getContext(), 20f);
		// Indices run from 0 to 30, with a label every 5 steps equal to 100 minus the index, so
		// index 0 reads 100 and index 30 reads 70, and one step is one cm.
		for (int i = 0; i <= 30; i++) {
			if (i == 0) {
				canvas.drawText("100", marginLift, (float) (start + i * units
						+ bocha), bottomTextPaint);
			} else if (i == 5) {
				canvas.drawText("95", marginLift, (float) (start + i * units
						+ bocha), bottomTextPaint);
			} else if (i == 10) {
				canvas.drawText("90", marginLift, (float) (start + i * units
						+ bocha), bottomTextPaint);
			} else if (i == 15) {
				canvas.drawText("85", marginLift, (float) (start + i * units
						+ bocha), bottomTextPaint);
			} else if (i == 20) {
				canvas.drawText("80", marginLift, (float) (start + i * units
						+ bocha), bottomTextPaint);
			} else if (i == 25) {
				canvas.drawText("75", marginLift, (float) (start + i * units
						+ bocha), bottomTextPaint);
			} else if (i == 30) {
				canvas.drawText("70", marginLift, (float) (start + i * units
						+ bocha), bottomTextPaint);
			}

		}
	}

	/**
	 * 宫高坐标图
	 * 
	 * @param canvas
	 */
	private void cavaseGongaoCoo(Canvas canvas) {

		// The layout matches the previous routine, with the caption at 24dp by 15dp and labels at
		// 10sp on the same x column.
		String text = "cm";
		bottomTextPaint.setTextSize(ChartUtil.sp2px(getContext(), 12f));
		bottomTextPaint.setColor(ChartColors.AXIS_TEXT_COLOR);
		canvas.drawText(text, ChartUtil.dip2px(context, 24), ChartUtil.dip2px(context, 15),
				bottomTextPaint);

		bottomTextPaint.setTextSize(ChartUtil.sp2px(getContext(), 10f));
		int bocha = ChartUtil.dip2px(context, 4);
		int marginLift = ChartUtil.sp2px(getContext(), 20f);
		// Each label is 40 minus the index, every 5 steps, so index 0 reads 40 and index 30 reads
		// 10.
		for (int i = 0; i <= 30; i++) {
			if (i == 0) {
				canvas.drawText("40", marginLift, (float) (start + i * units
						+ bocha), bottomTextPaint);
			} else if (i == 5) {
				canvas.drawText("35", marginLift, (float) (start + i * units
						+ bocha), bottomTextPaint);
			} else if (i == 10) {
				canvas.drawText("30", marginLift, (float) (start + i * units
						+ bocha), bottomTextPaint);
			} else if (i == 15) {
				canvas.drawText("25", marginLift, (float) (start + i * units
						+ bocha), bottomTextPaint);
			} else if (i == 20) {
				canvas.drawText("20", marginLift, (float) (start + i * units
						+ bocha), bottomTextPaint);
			} else if (i == 25) {
				canvas.drawText("15", marginLift, (float) (start + i * units
						+ bocha), bottomTextPaint);
			} else if (i == 30) {
				canvas.drawText("10", marginLift, (float) (start + i * units
						+ bocha), bottomTextPaint);
			}

		}
	}

	/**
	 * 体重坐标图
	 * 
	 * @param canvas
	 */
	private void cavaseWeightCoo(Canvas canvas) {
		String[] text = new String[] { "", "", "", "", "" };
		// The default is written back into the field, so once a draw sees no positive value,
		// standardCoo stays 45 until setStandardCoo changes it.
		if (standardCoo <= 0) {
			standardCoo = 45;
		}
		// Concatenating a float gives its decimal form, so with standardCoo 45 the labels are
		// "40.0", "45.0", "50.0", "55.0" and "60.0".
		text[0] = standardCoo - 5 + "";
		text[1] = (standardCoo) + "";
		text[2] = (standardCoo + 5) + "";
		text[3] = (standardCoo + 10) + "";
		text[4] = (standardCoo + 15) + "";
		bottomTextPaint.setTextSize(ChartUtil.sp2px(getContext(), 12f));
		bottomTextPaint.setColor(ChartColors.AXIS_TEXT_COLOR);
		canvas.drawText("kg", ChartUtil.dip2px(context, 24), ChartUtil.dip2px(context, 15),
				bottomTextPaint);

		bottomTextPaint.setTextSize(ChartUtil.sp2px(getContext(), 10f));
		int bocha = ChartUtil.dip2px(context, 4);

		int marginLift = ChartUtil.sp2px(getContext(), 20f);
		// text[4], the highest value, goes at index 0 on top, and text[0] goes at index 20 at the
		// bottom; labels are 5 steps and 5 kg apart, so one step is 1 kg.
		for (int i = 0; i <= 20; i++) {
			if (i == 20) {
				canvas.drawText(text[0], marginLift, (float) (start + i * units
						+ bocha), bottomTextPaint);
			} else if (i == 15) {
				canvas.drawText(text[1], marginLift, (float) (start + i * units
						+ bocha), bottomTextPaint);
			} else if (i == 10) {
				canvas.drawText(text[2], marginLift, (float) (start + i * units
						+ bocha), bottomTextPaint);
			} else if (i == 5) {
				canvas.drawText(text[3], marginLift, (float) (start + i * units
						+ bocha), bottomTextPaint);
			} else if (i == 0) {
				canvas.drawText(text[4], marginLift, (float) (start + i * units
						+ bocha), bottomTextPaint);
			}

		}
	}

	/**
	 * 周期长度坐标图
	 * 
	 * @param canvas
	 */
	private void cavaseMensesCoo(Canvas canvas) {
		// Unlike the other captions, "天" is drawn at marginLift, the same x as the labels, instead
		// of 24dp from the left.
		bottomTextPaint.setTextSize(ChartUtil.sp2px(getContext(), 12f));
		bottomTextPaint.setColor(ChartColors.AXIS_TEXT_COLOR);
		int bocha = ChartUtil.dip2px(context, 4);
		float marginLift = ChartUtil.sp2px(getContext(), 20f);
		canvas.drawText("天", marginLift, ChartUtil.dip2px(context, 15), bottomTextPaint);
		bottomTextPaint.setTextSize(ChartUtil.sp2px(getContext(), 10f));
		// Labels fall every 20 steps and equal 60 minus the index: index 0 reads 60, index 20
		// reads 40 and index 60 reads 0.
		for (int i = 0; i <= 60; i++) {
			if (i == 0) {
				canvas.drawText("60", marginLift, (float) (start + i * units
						+ bocha), bottomTextPaint);
			} else if (i == 20) {
				canvas.drawText("40", marginLift, (float) (start + i * units
						+ bocha), bottomTextPaint);
			} else if (i == 40) {
				canvas.drawText("20", marginLift, (float) (start + i * units
						+ bocha), bottomTextPaint);
			} else if (i == 60) {
				canvas.drawText("0", marginLift, (float) (start + i * units
						+ bocha), bottomTextPaint);
			}

		}
	}

	/**
	 * 经期坐标图
	 * 
	 * @param canvas
	 */
	private void cavaseMensesPeriodCoo(Canvas canvas) {
		bottomTextPaint.setTextSize(ChartUtil.sp2px(getContext(), 12f));
		bottomTextPaint.setColor(ChartColors.AXIS_TEXT_COLOR);
		int bocha = ChartUtil.dip2px(context, 4);
		float marginLift = ChartUtil.sp2px(getContext(), 20f);
		canvas.drawText("天", marginLift, ChartUtil.dip2px(context, 15), bottomTextPaint);
		bottomTextPaint.setTextSize(ChartUtil.sp2px(getContext(), 10f));
		// The loop runs to 60, but labels exist only for even indices up to 14, each reading 14
		// minus the index, so indices above 14 draw nothing.
		for (int i = 0; i <= 60; i++) {
			if (i == 0) {
				canvas.drawText("14", marginLift, (float) (start + i * units
						+ bocha), bottomTextPaint);
			} else if (i == 2) {
				canvas.drawText("12", marginLift, (float) (start + i * units
						+ bocha), bottomTextPaint);
			} else if (i == 4) {
				canvas.drawText("10", marginLift, (float) (start + i * units
						+ bocha), bottomTextPaint);
			} else if (i == 6) {
				canvas.drawText("8", marginLift, (float) (start + i * units
						+ bocha), bottomTextPaint);
			} else if (i == 8) {
				canvas.drawText("6", marginLift, (float) (start + i * units
						+ bocha), bottomTextPaint);
			} else if (i == 10) {
				canvas.drawText("4", marginLift, (float) (start + i * units
						+ bocha), bottomTextPaint);
			} else if (i == 12) {
				canvas.drawText("2", marginLift, (float) (start + i * units
						+ bocha), bottomTextPaint);
			} else if (i == 14) {
				canvas.drawText("0", marginLift, (float) (start + i * units
						+ bocha), bottomTextPaint);
			}

		}
	}

	/**
	 * 体温坐标图
	 * 
	 * @param canvas
	 */
	private void cavaseTiWenCoo(Canvas canvas) {

		// The caption is drawn at the same 24dp by 15dp spot and 12sp size as the other unit
		// captions.
		String text = "℃";
		bottomTextPaint.setTextSize(ChartUtil.sp2px(getContext(), 12f));
		bottomTextPaint.setColor(ChartColors.AXIS_TEXT_COLOR);
		canvas.drawText(text, ChartUtil.dip2px(context, 24), ChartUtil.dip2px(context, 15),
				bottomTextPaint);

		bottomTextPaint.setTextSize(ChartUtil.sp2px(getContext(), 10f));
		int bocha = ChartUtil.dip2px(context, 4);
		int marginLift = ChartUtil.sp2px(getContext(), 20f);
		// There are ten steps per degree, and each label is 39.0 minus index / 10, so index 30
		// reads 36.0 and index 40 reads 35.0 at the bottom.
		for (int i = 0; i <= 40; i++) {
			if (i == 0) {
				canvas.drawText("39.0", marginLift, (float) (start + i * units
						+ bocha), bottomTextPaint);
			} else if (i == 10) {
				canvas.drawText("38.0", marginLift, (float) (start + i * units
						+ bocha), bottomTextPaint);
			} else if (i == 20) {
				canvas.drawText("37.0", marginLift, (float) (start + i * units
						+ bocha), bottomTextPaint);
			} else if (i == 30) {
				canvas.drawText("36.0", marginLift, (float) (start + i * units
						+ bocha), bottomTextPaint);
			} else if (i == 40) {
				canvas.drawText("35.0", marginLift, (float) (start + i * units
						+ bocha), bottomTextPaint);
			}

		}
	}

	/**
	 * Chooses the sparse BBT label set; setBBTScreenHeng does not request a redraw, so a change
	 * shows only at the next redraw, such as the one setyCoordTiwen triggers.
	 */
	private boolean isBBTScreenHeng = false;

	public void setBBTScreenHeng(boolean isBBTScreenHeng) {
		this.isBBTScreenHeng = isBBTScreenHeng;
	}

	/**
	 * BBT
	 * 
	 * @param canvas
	 */
	private void cavaseBBTCoo(Canvas canvas) {

		// No unit caption is drawn for this type, and the 12sp size is replaced by 10sp before any
		// text is drawn.
		bottomTextPaint.setTextSize(ChartUtil.sp2px(getContext(), 12f));
		bottomTextPaint.setColor(ChartColors.AXIS_TEXT_COLOR);
		bottomTextPaint.setTextSize(ChartUtil.sp2px(getContext(), 10f));
		int bocha = ChartUtil.dip2px(context, 4);
		int marginLift = ChartUtil.sp2px(getContext(), 20f);

		// There are 200 steps of 0.01 degree, with value = 37.5 minus index / 100, so index 50 is
		// 37.0 and index 150 is 36.0; the two ends are labelled ">37.5" and "<35.5".
		for (int i = 0; i <= 200; i++) {

			// When this is set, only every 50th index, one per half degree, gets a label.
			if (isBBTScreenHeng) {
				if (i == 0) {
					canvas.drawText(">37.5", marginLift, (float) (start + i
							* units + bocha), bottomTextPaint);
				} else if (i == 50) {
					canvas.drawText("37.0", marginLift, (float) (start + i
							* units + bocha), bottomTextPaint);
				} else if (i == 100) {
					canvas.drawText("36.5", marginLift, (float) (start + i
							* units + bocha), bottomTextPaint);
				} else if (i == 150) {
					canvas.drawText("36.0", marginLift, (float) (start + i
							* units + bocha), bottomTextPaint);
				} else if (i == 200) {
					canvas.drawText("<35.5", marginLift, (float) (start + i
							* units + bocha), bottomTextPaint);
				}
			} else {
				// Otherwise every 10th index, one per 0.1 degree, gets a label; whole and half
				// degrees show the full value and the others show only the decimal digit, so index
				// 60 reads ".9" for 36.9.
				switch (i) {
				case 0:
					canvas.drawText(">37.5", marginLift, (float) (start + i
							* units + bocha), bottomTextPaint);
					break;
				case 10:
					canvas.drawText(".4", marginLift, (float) (start + i
							* units + bocha), bottomTextPaint);
					break;
				case 20:
					canvas.drawText(".3", marginLift, (float) (start + i
							* units + bocha), bottomTextPaint);
					break;
				case 30:
					canvas.drawText(".2", marginLift, (float) (start + i
							* units + bocha), bottomTextPaint);
					break;
				case 40:
					canvas.drawText(".1", marginLift, (float) (start + i
							* units + bocha), bottomTextPaint);
					break;
				case 50:
					canvas.drawText("37.0", marginLift, (float) (start + i
							* units + bocha), bottomTextPaint);
					break;
				case 60:
					canvas.drawText(".9", marginLift, (float) (start + i
							* units + bocha), bottomTextPaint);
					break;
				case 70:
					canvas.drawText(".8", marginLift, (float) (start + i
							* units + bocha), bottomTextPaint);
					break;
				case 80:
					canvas.drawText(".7", marginLift, (float) (start + i
							* units + bocha), bottomTextPaint);
					break;
				case 90:
					canvas.drawText(".6", marginLift, (float) (start + i
							* units + bocha), bottomTextPaint);
					break;
				case 100:
					canvas.drawText("36.5", marginLift, (float) (start + i
							* units + bocha), bottomTextPaint);
					break;
				case 110:
					canvas.drawText(".4", marginLift, (float) (start + i
							* units + bocha), bottomTextPaint);
					break;
				case 120:
					canvas.drawText(".3", marginLift, (float) (start + i
							* units + bocha), bottomTextPaint);
					break;
				case 130:
					canvas.drawText(".2", marginLift, (float) (start + i
							* units + bocha), bottomTextPaint);
					break;
				case 140:
					canvas.drawText(".1", marginLift, (float) (start + i
							* units + bocha), bottomTextPaint);
					break;
				case 150:
					canvas.drawText("36.0", marginLift, (float) (start + i
							* units + bocha), bottomTextPaint);
					break;
				case 160:
					canvas.drawText(".9", marginLift, (float) (start + i
							* units + bocha), bottomTextPaint);
					break;
				case 170:
					canvas.drawText(".8", marginLift, (float) (start + i
							* units + bocha), bottomTextPaint);
					break;
				case 180:
					canvas.drawText(".7", marginLift, (float) (start + i
							* units + bocha), bottomTextPaint);
					break;
				case 190:
					canvas.drawText(".6", marginLift, (float) (start + i
							* units + bocha), bottomTextPaint);
					break;
				case 200:
					canvas.drawText("<35.5", marginLift, (float) (start + i
							* units + bocha), bottomTextPaint);
					break;
				}
			}
		}
	}

	/**
	 * 妊娠率坐标图
	 * 
	 * @param canvas
	 */
	private void cavaseOddsCoo(Canvas canvas) {

		// The percent caption uses the same position and size as the other unit captions.
		String text = "%";
		bottomTextPaint.setTextSize(ChartUtil.sp2px(getContext(), 12f));
		bottomTextPaint.setColor(ChartColors.AXIS_TEXT_COLOR);
		canvas.drawText(text, ChartUtil.dip2px(context, 24), ChartUtil.dip2px(context, 15),
				bottomTextPaint);

		bottomTextPaint.setTextSize(ChartUtil.sp2px(getContext(), 10f));
		int bocha = ChartUtil.dip2px(context, 4);
		int marginLift = ChartUtil.sp2px(getContext(), 20f);
		// Labels fall every 20 steps and equal 100 minus the index, so index 0 reads 100, index 40
		// reads 60 and index 100 reads 0, one step per percent.
		for (int i = 0; i <= 100; i++) {

			if (i == 0) {
				canvas.drawText("100", marginLift, (float) (start + i * units
						+ bocha), bottomTextPaint);
			} else if (i == 20) {
				canvas.drawText("80", marginLift, (float) (start + i * units
						+ bocha), bottomTextPaint);
			} else if (i == 40) {
				canvas.drawText("60", marginLift, (float) (start + i * units
						+ bocha), bottomTextPaint);
			} else if (i == 60) {
				canvas.drawText("40", marginLift, (float) (start + i * units
						+ bocha), bottomTextPaint);
			} else if (i == 80) {
				canvas.drawText("20", marginLift, (float) (start + i * units
						+ bocha), bottomTextPaint);
			} else if (i == 100) {
				canvas.drawText("0", marginLift, (float) (start + i * units
						+ bocha), bottomTextPaint);
			}

		}
	}
}
