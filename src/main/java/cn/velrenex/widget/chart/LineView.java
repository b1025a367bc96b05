/*
 * Draws one or more integer series as polylines over a fixed 36-step vertical scale. Each label
 * gets its own column, the baseline carries a band coloured by each label's type, and a scrub
 * position is reported to a DriftView and a listener. Labels must be set with setBottomTextList
 * before setDataList, because series sizes are checked against the label list. onMeasure sizes the
 * cells so the labels fill the width with four empty cells on each side, then rebuilds the x, y
 * and dot positions. onDraw paints the background, lines, dots and drift marker, and moveScroll
 * maps a touch x onto the first series by interpolating between neighbouring dots.
 */
package cn.velrenex.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import cn.velrenex.ui.activity.home.chart.LineActivity;
import cn.velrenex.util.CommonUtils;

import java.util.ArrayList;

public class LineView extends View {
	private CoordinateView cooord_view;
	private DriftView driftView;
	private ArrayList<AssemblyData> assemblyDatas = new ArrayList<AssemblyData>();
	/**
	 * One integer list per series; each value is a step index from 0 to 36 on the vertical scale,
	 * and no list may be longer than assemblyDatas.
	 */
	private ArrayList<ArrayList<Integer>> dataLists;
	private ArrayList<Integer> dataList;
	LineActivity lineActivity;
	// 左右两端操坐标的偏量
	private int beginWith;
	/**
	 * 单个背景格代表的数据,默认为10
	 */
	private int dataOfAGird = 10;
	/**
	 * Deepest distance any label's bounds reach below the text baseline, as an absolute value; it
	 * is subtracted wherever the label row's height is reserved.
	 */
	private int bottomTextDescent;
	// 横轴坐标的高
	private int topLineLength,
	// 默认的格子宽度
	backgroundGridWidth;
	// 气泡上下左右padding
	private final int popupTopPadding, popupBottomMargin,

	// 横轴上文字到直线的距离
	bottomTextTopMargin;
	// 底部直线和坐标直线的距离
	private final int bottomLineLength;
	/**
	 * Tallest label height seen; setBottomTextList only ever raises it, so it keeps the maximum
	 * across repeated calls.
	 */
	private int bottomTextHeight = 0;
	// 气泡尖端高
	private final int bottomTriangleHeight = 12;
	// 用于画点时的内外层圆半径
	private final int DOT_INNER_CIR_RADIUS, DOT_OUTER_CIR_RADIUS,

	// 顶部线段最小的长度
	MIN_TOP_LINE_LENGTH,
	// 纵轴最小格子总数
	MIN_VERTICAL_GRID_NUM,
	// 横轴最小格子总数
	MIN_HORIZONTAL_GRID_NUM;
	// 背景线条的颜色
	private final int BACKGROUND_LINE_COLOR,
	// 底部文字的颜色
	BOTTOM_TEXT_COLOR,
	WHITE_COLOR,

	// 经期线条以及气泡颜色
	MENS_PINK_COLOR,
	// 预测期的颜色
	YUCEQI_COLOR,
	// 安全期的颜色
	ANQUANQI_COLOR,
	// 易孕期的颜色
	YIYUNQI_COLOR,
	// 排卵日的颜色
	PAILUANRI_COLOR, EXCEPTION_COLOR;
	/**
	 * 顶部坐标是否显示浮层,默认为true
	 */
	public boolean showPopup = true;
	
	/**是否画横向虚线*/
	private Boolean drawDotLine = false;
	public void setDrawDotLine(Boolean drawDotLine) {
		this.drawDotLine = drawDotLine;
	}
	/**
	 * 是否自动设置纵坐标(数据MAX/DATA_OF_GIRD_DEFAULT+1格),默认为true
	 */
	private boolean autoSetDataOfGird = true;
	/**
	 * 是否按底部文字自动设置格子宽度,默认为true
	 */
	private boolean autoSetGridWidth = true;

	// 横坐标的数据
	private ArrayList<Integer> xCoordinateList = new ArrayList<Integer>();

	private ArrayList<Integer> yCoordinateList = new ArrayList<Integer>();
	/**
	 * Parallel to dataLists: drawDotLists.get(j).get(i) is value i of series j, holding both where
	 * it is drawn now and where it should settle.
	 */
	ArrayList<ArrayList<DrawDot>> drawDotLists =new ArrayList<ArrayList<DrawDot>>();
	private ArrayList<DrawDot> drawDotList = new ArrayList<DrawDot>();
	private DrawDot pointToSelect;

	private Paint bottomTextPaint = new Paint();
	private Paint popupTextPaint = new Paint();

	private int mViewWidth, mViewHeight;

	public LineView(Context context) {
		this(context, null);
	}

	public LineView(Context context, AttributeSet attrs) {
		super(context, attrs);

		topLineLength = CommonUtils.dpToPx(getContext(), 12.0F);
		backgroundGridWidth = CommonUtils.dpToPx(getContext(), 45.0F);
		
		popupTopPadding = CommonUtils.dpToPx(getContext(), 2.0F);
		popupBottomMargin = CommonUtils.dpToPx(getContext(), 5.0F);
		bottomTextTopMargin = CommonUtils.dpToPx(getContext(), 5);
		bottomLineLength = CommonUtils.dpToPx(getContext(), 22);

		DOT_INNER_CIR_RADIUS = CommonUtils.dpToPx(getContext(), 1.0F);
		DOT_OUTER_CIR_RADIUS = CommonUtils.dpToPx(getContext(), 3.0F);

		MIN_TOP_LINE_LENGTH = CommonUtils.dpToPx(getContext(), 12.0F);
		MIN_VERTICAL_GRID_NUM = 36;
		MIN_HORIZONTAL_GRID_NUM = 1;

		BACKGROUND_LINE_COLOR = Color.parseColor("#EEEEEE");
		BOTTOM_TEXT_COLOR = Color.parseColor("#9B9A9B");

		WHITE_COLOR = Color.parseColor("#ffffff");

		MENS_PINK_COLOR = Color.parseColor("#ff6688");
		YUCEQI_COLOR = Color.parseColor("#ffbbc8");
		ANQUANQI_COLOR = Color.parseColor("#87ad3e");
		YIYUNQI_COLOR = Color.parseColor("#ff9e12");
		PAILUANRI_COLOR = Color.parseColor("#ff9e12");
		EXCEPTION_COLOR = Color.parseColor("#A56603");
		
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		BOTTOM_MARGIN=CommonUtils.dpToPx(context,20.0F);
		// The starting cell width is one eighth of the display width; setBottomTextList may widen
		// it, and onMeasure replaces it from the measured width.
		backgroundGridWidth=wm.getDefaultDisplay().getWidth()/8;

		popupTextPaint.setAntiAlias(true);
		popupTextPaint.setColor(PAILUANRI_COLOR);
		popupTextPaint.setTextSize(CommonUtils.dpToPx(getContext(), 13));
		popupTextPaint.setStrokeWidth(5);
		popupTextPaint.setTextAlign(Paint.Align.CENTER);

		bottomTextPaint.setAntiAlias(true);
		bottomTextPaint.setTextSize(CommonUtils.dpToPx(getContext(), 12));
		bottomTextPaint.setTextAlign(Paint.Align.CENTER);
		bottomTextPaint.setStyle(Paint.Style.FILL);
		bottomTextPaint.setColor(BOTTOM_TEXT_COLOR);
	}

	public void setDriftView(DriftView driftView) {
		this.driftView = driftView;
	}

	public void setCoordView(CoordinateView cooord_view){
		this.cooord_view = cooord_view;
	}

	/**
	 * 需要设置底部数据
	 * 
	 * @param assemblyDatas
	 *            底部文字集
	 */
	public void setBottomTextList(ArrayList<AssemblyData> assemblyDatas,LineActivity lineActivity) {
		this.assemblyDatas = assemblyDatas;
		this.dataList = null;
		this.lineActivity=lineActivity;
		// limitCount is the last label index, which bounds the scrub indices accepted by
		// getCoordinate and moveScroll.
		limitCount=assemblyDatas.size()-1;
		
		Rect bounds = new Rect();
		bottomTextDescent = 0;
		String longestText="";
		int longestWidth=0;
		
		// Scans every label for the tallest height, the widest width and the deepest descent; each
		// bottomText must be non-null.
		for (AssemblyData string : assemblyDatas) {
			bottomTextPaint.getTextBounds(string.bottomText, 0, string.bottomText.length(),
					bounds);
			if (bottomTextHeight < bounds.height()) {
				bottomTextHeight = bounds.height();
			}
			if (autoSetGridWidth) {
				if (longestWidth < bounds.width()) {
					longestWidth = bounds.width();
					longestText= string.bottomText;
				}
			}
			if (bottomTextDescent < Math.abs(bounds.bottom))
				bottomTextDescent = Math.abs(bounds.bottom);
		}
		// When the widest label is wider than a cell, the cell becomes that width plus the width
		// of the label's first character as a gap; e.g. a 100px label starting with a 12px
		// character gives 112px.
		if (autoSetGridWidth&&backgroundGridWidth<longestWidth) {
			backgroundGridWidth = longestWidth+(int) bottomTextPaint
					.measureText(longestText, 0, 1);
		}
		// xCoordinateList is rebuilt here and again in onMeasure, so it follows the cell width
		// that onMeasure sets.
		refreshXCoordinateList(getHorizontalGridNum());
	}

	/**
	 * 需要设置数据
	 * 
	 * @param dataLists
	 *            数据集
	 */
	public void setDataList(ArrayList<ArrayList<Integer>> dataLists) {
		this.dataLists = dataLists;

		// A series may have at most one value per label; a longer one throws before any dot is
		// rebuilt.
		for (ArrayList<Integer> dataList : dataLists) {
			
			//数据不能大于底部文字集合（底部时间和月经天数集合）
			if (dataList.size() > assemblyDatas.size()) {
				throw new RuntimeException(
						"dacer.LineView error: dataList.size() > bottomTextList.size() !!!");
			}
		}
		// maxValue runs across all series, so the dataOfAGird left after the loop is the smallest
		// power of ten not below the overall maxValue/10; e.g. 365 gives 36, then 1 becomes 10 and
		// then 100, and the loop stops at 100.
		int maxValue = 0;
		for (ArrayList<Integer> dataList : dataLists) {
			// 自动设置dataOfAGird为单格的最大值
			if (autoSetDataOfGird) {
				for (Integer integer : dataList) {
					if (maxValue < integer)
						maxValue = integer;
				}
			}
			dataOfAGird = 1;
			while (maxValue / 10 > dataOfAGird) {
				dataOfAGird *= 10;
			}
		}
		// Rebuilds the y positions and dots with the current height; before the first measure
		// mViewHeight is 0, and onMeasure repeats this work.
		refreshAfterDataChanged();
		showPopup = true;
		setMinimumWidth(0);
		postInvalidate();
	}
	/**
	 * The top line and y coordinates are refreshed before the dots, because dot positions read
	 * yCoordinateList.
	 */
	private void refreshAfterDataChanged() {
		int verticalGridNum = getVerticalGridlNum();
		refreshTopLineLength(verticalGridNum);
		refreshYCoordinateList(verticalGridNum);
		refreshDrawDotList(verticalGridNum);
	}

	/**
	 * The vertical scale always has 36 steps, so yCoordinateList gets 37 entries.
	 */
	private int getVerticalGridlNum() {
		int result = MIN_VERTICAL_GRID_NUM;
		return result;
	}
	
	/**
	 * One cell per gap between labels, with at least one: 7 labels give 6, while 0 or 1 label
	 * gives 1.
	 */
	private int getHorizontalGridNum() {
		int result = assemblyDatas.size() - 1;
		if (result < MIN_HORIZONTAL_GRID_NUM)
			result = MIN_HORIZONTAL_GRID_NUM;
		return result;
	}

	/**
	 * Emits horizontalGridNum+9 multiples of the cell width, one per cell edge of the
	 * horizontalGridNum+8 cells that onMeasure fits into the width; e.g. 6 gaps with 80px cells
	 * give 15 values from 0 to 1120.
	 */
	private void refreshXCoordinateList(int horizontalGridNum) {
		xCoordinateList.clear();
		
		for (int i = 0; i < (horizontalGridNum+9); i++) {
			xCoordinateList.add(backgroundGridWidth * i);
		}
	}

	/**
	 * Splits the plot height into verticalGridlNum equal steps with y 0 at the top. The plot
	 * height is the view height minus the bottom margin, label row, label gap, bottom line space
	 * and descent. Multiplying before dividing rounds each entry separately; e.g. a 720px plot
	 * with 36 steps puts entry 18 at 360.
	 */
	private void refreshYCoordinateList(int verticalGridlNum) {
		yCoordinateList.clear();
		for (int i = 0; i < (verticalGridlNum + 1); i++) {
			yCoordinateList.add((mViewHeight-BOTTOM_MARGIN - bottomTextHeight
					- bottomTextTopMargin  - bottomLineLength
					- bottomTextDescent)* i / verticalGridlNum);
		}
		// The coordinate view receives the top y and the height of one step; in a zero-height view
		// both are 0.
		if(this.cooord_view!=null){
			this.cooord_view.setyCoordinateList(yCoordinateList.get(0), CoordinateView.COORDINATE.TIWEN, 0,Math.abs(yCoordinateList.get(1)-yCoordinateList.get(0)));
		}
	}
	private void refreshDrawDotList(int verticalGridNum) {
	
		try {
			if (dataLists!=null&&!dataLists.isEmpty()) {
				// The outer list is filled only once, with one inner list per series present on
				// that call.
				if (drawDotLists.size()==0) {
					for (int i = 0; i < dataLists.size(); i++) {
						ArrayList<DrawDot> drawDotList = new ArrayList<DrawDot>();
						drawDotLists.add(drawDotList);
					}
				}
				for (int j = 0; j < dataLists.size(); j++) {
					for (int i = 0; i < dataLists.get(j).size(); i++) {
						int x = xCoordinateList.get(i);
						// A value v is placed at yCoordinateList[verticalGridNum - v], so 0 lies
						// at the bottom of the plot and 36 at the top; values must stay within
						// 0..verticalGridNum.
						int y = yCoordinateList.get(verticalGridNum - dataLists.get(j).get(i));
						// New dots start at the top edge (y 0) of their column, while existing
						// dots keep their drawn position and only get a new target, so changes
						// move from where each dot currently is.
						if (i>drawDotLists.get(j).size()-1) {
							drawDotLists.get(j).add(new DrawDot(x, 0, x, y, dataLists.get(j).get(i), j));
						} else {
							drawDotLists.get(j).set(i, drawDotLists.get(j).get(i).setTarget(x, y, dataLists.get(j).get(i),j));
						}
					}
					// 删除多余的点
					int removeCount = drawDotLists.get(j).size() - dataLists.get(j).size();
					for (int i = 0; i < removeCount; i++) {
						drawDotLists.get(j).remove(drawDotLists.get(j).size() - 1);
					}
				}
			}
		} catch (Exception e) {
		}
        // Removing before posting keeps at most one pending copy of the animator runnable queued
        // from here.
        removeCallbacks(animator);

        post(animator);
	}

	/**
	 * If the height per row, counting two extra rows, is less than the popup height, the top line
	 * grows to fit the popup plus a dot; otherwise it returns to the minimum.
	 */
	private void refreshTopLineLength(int verticalGridNum) {
		if ((mViewHeight-BOTTOM_MARGIN - topLineLength - bottomTextHeight - bottomTextTopMargin)
				/ (verticalGridNum + 2) < getPopupHeight()) {
			topLineLength = getPopupHeight() + DOT_OUTER_CIR_RADIUS
					+ DOT_INNER_CIR_RADIUS + 2;
		} else {
			topLineLength = MIN_TOP_LINE_LENGTH;
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {

		canvas.clipRect(new Rect(0, 0, this.getWidth(), this.getHeight()));
		canvas.quickReject(0, 0, this.getWidth(), this.getHeight(),
				Canvas.EdgeType.BW);

		// Dots are drawn after lines so they cover the line ends.
		drawBackgroundLines(canvas);
		drawLines(canvas);
		drawDots(canvas);

        if (driftView != null) {
        	// index -1 means no scrub has happened yet, so the marker follows the last dot of the
        	// first series and the last label. Once moveScroll sets index, the marker follows that
        	// column and the listener is called, so textChageLiner must be set by then.
        	if (drawDotLists.size()>0 &&drawDotLists.get(0)!=null && index==-1) {
				int dotY = drawDotLists.get(0).get(drawDotLists.get(0).size() - 1).targetY;
				if (!CommonUtils.isEmpty(assemblyDatas)) {
					driftView.drawReview(dotY,assemblyDatas.get(assemblyDatas.size()-1).isMens);
				}
			} else if (index!=-1) {
				int dotY = drawDotLists.get(0).get(index).targetY;
				if (!CommonUtils.isEmpty(assemblyDatas)) {
					driftView.drawReview(dotY,assemblyDatas.get(index).isMens);
				}
				textChageLiner.onIndexChanged(index);
			}
		}
	}

	/**
	 * Popup height is the text height of "9" plus the triangle and three top paddings, since
	 * popupBottomMargin cancels out; e.g. 18px text, a 12px triangle and 4px padding give 42px.
	 */
	private int getPopupHeight() {
		Rect bounds = new Rect();
		popupTextPaint.getTextBounds("9", 0, 1, bounds);
		return new Rect(-bounds.width() / 2, -bounds.height()
				- bottomTriangleHeight - popupTopPadding * 2 - popupBottomMargin,
				bounds.width() / 2, popupTopPadding - popupBottomMargin)
				.height();
	}

	/**
	 * Each dot is an outer disc and an inner disc at its current position, shifted right by
	 * beginWith. Status comes from the label in the dot's column i, so every series shares that
	 * column's colours: a pink outer disc for isMens, grey otherwise, and both discs turn the
	 * exception colour when the temperature parses above 38.
	 */
	private void drawDots(Canvas canvas) {
		boolean isMens = false;
		boolean isException = false;
		Paint paint2 = new Paint();
		paint2.setAntiAlias(true);
		Paint paint = new Paint(paint2);
		paint.setColor(Color.parseColor("#FFFFFF"));
		if (drawDotLists==null || drawDotLists.isEmpty()) {
			return;
		}
		
		for (int j = 0; j < drawDotLists.size(); j++) {
			paint2.setColor(Color.parseColor(colorArray[j%3]));
			for (int i = 0; i <drawDotLists.get(j).size(); i++) {
				DrawDot drawDot = drawDotLists.get(j).get(i);

				if (!CommonUtils.isEmpty(assemblyDatas)&&assemblyDatas.get(j) != null) {
					isMens = assemblyDatas.get(i).isMens?true:false;
					isException = false;
					// A temperature that is not a number leaves isException false, since it was
					// reset just above.
					if (!TextUtils.isEmpty(assemblyDatas.get(i).temperature)) {
						try {
							if (Float.parseFloat(assemblyDatas.get(i).temperature)>38) {
								isException = true;
							} else {
								isException = false;
							}
						} catch (Exception e) {
						}
					}
					
				}else {
					isMens = true;
					isException = false;
				}
				
				if (isMens) {
					paint2.setColor(MENS_PINK_COLOR);
					canvas.drawCircle(drawDot.x+beginWith, drawDot.y,DOT_OUTER_CIR_RADIUS, paint2);
				}else {
					paint2.setColor(BOTTOM_TEXT_COLOR);
					canvas.drawCircle(drawDot.x+beginWith, drawDot.y,DOT_OUTER_CIR_RADIUS, paint2);
				}
				if (isException) {
					paint.setColor(EXCEPTION_COLOR);
					paint2.setColor(EXCEPTION_COLOR);
					canvas.drawCircle(drawDot.x+beginWith, drawDot.y,DOT_OUTER_CIR_RADIUS, paint2);
					canvas.drawCircle(drawDot.x+beginWith, drawDot.y, DOT_INNER_CIR_RADIUS,paint);
				}else {
					// A white inner disc leaves the dot drawn as a coloured ring.
					paint.setColor(WHITE_COLOR);
					canvas.drawCircle(drawDot.x+beginWith, drawDot.y, DOT_INNER_CIR_RADIUS,paint);
				}
			}
		}
	}

	private String[] colorArray = {"#e74c3c", "#2980b9", "#1abc9c"};  
	/**
	 * Joins consecutive dots of each series with 1dp segments at their current positions, cycling
	 * through three colours by series index.
	 */
	private void drawLines(Canvas canvas) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStrokeWidth(CommonUtils.dpToPx(getContext(), 1.0F));
		for (int j = 0; j < drawDotLists.size(); j++) {
			paint.setColor(Color.parseColor(colorArray[j%3]));
			for (int i = 0; i < drawDotLists.get(j).size()-1; i++) {
				canvas.drawLine(drawDotLists.get(j).get(i).x+beginWith, drawDotLists.get(j).get(i).y, drawDotLists.get(j).get(i+1).x+beginWith, drawDotLists.get(j).get(i+1).y, paint);
			}
		}
	}

	/**
	 * 画背景线和月经线
	 * 
	 * @param canvas
	 */
	private void drawBackgroundLines(Canvas canvas) {
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(CommonUtils.dpToPx(getContext(), 1.0F));
		paint.setColor(BACKGROUND_LINE_COLOR);
		
		// The dash pattern is 10px on and 5px off, applied only to the horizontal lines later. The
		// vertical lines below are not shifted by beginWith, which is itself four cells, so they
		// still land on dot columns.
		DashPathEffect dashpatheffect = new DashPathEffect(new float[]{10,5,10,5},1);  

		// 画竖线
		for (int i = 0; i < xCoordinateList.size(); i++)
			canvas.drawLine(xCoordinateList.get(i), 0, xCoordinateList.get(i),
					mViewHeight - BOTTOM_MARGIN - bottomTextTopMargin
							- bottomTextHeight - bottomTextDescent, paint);
		// 画文字
		if (assemblyDatas != null) {
			// Label i is centred at the cell width times (i+4), i.e. beginWith plus i cells, which
			// is the same x as dot i. Text size is reset to 10dp on each pass because the sub text
			// shrinks it to 8dp.
			for (int i = 0; i < assemblyDatas.size(); i++) {
				bottomTextPaint.setTextSize(CommonUtils.dpToPx(getContext(), 10.0F));
				// Labels of type "5" get a filled pill in the popup paint's colour behind white
				// text, and the last such label skips its sub text.
				if (!CommonUtils.isEmpty(assemblyDatas)&&assemblyDatas.get(i).type != null&&assemblyDatas.get(i).type.equals("5")) {
					drawBanCrice(canvas, popupTextPaint, backgroundGridWidth*(i+4), mViewHeight-BOTTOM_MARGIN-bottomTextDescent);
					
					bottomTextPaint.setColor(WHITE_COLOR);
					canvas.drawText(assemblyDatas.get(i).bottomText,  backgroundGridWidth*(i+4),
							mViewHeight - BOTTOM_MARGIN - bottomTextDescent, bottomTextPaint);
					bottomTextPaint.setTextSize(CommonUtils.dpToPx(getContext(), 8.0F));
					bottomTextPaint.setColor(BOTTOM_TEXT_COLOR);
					if (i<assemblyDatas.size()-1) {
						canvas.drawText(assemblyDatas.get(i).subText,  backgroundGridWidth*(i+4),
								mViewHeight - bottomTextTopMargin, bottomTextPaint);
					}
					
				}else {
					bottomTextPaint.setColor(BOTTOM_TEXT_COLOR);
					canvas.drawText(assemblyDatas.get(i).bottomText,  backgroundGridWidth*(i+4), mViewHeight-BOTTOM_MARGIN-bottomTextDescent, bottomTextPaint);
					bottomTextPaint.setTextSize(CommonUtils.dpToPx(getContext(), 8.0F));
					if (i<assemblyDatas.size()) {
						canvas.drawText(assemblyDatas.get(i).subText,  backgroundGridWidth*(i+4), mViewHeight-bottomTextTopMargin, bottomTextPaint);
					}
				}
			}
		}

		Path path = new Path();

		paint.setPathEffect(dashpatheffect);
		// Dashed horizontal lines are drawn only when enabled: even steps are grey and odd steps
		// transparent, so a visible line falls every two steps.
		if (drawDotLine) {
		for (int i = 0; i < yCoordinateList.size(); i++) {

			if (i == 0 || i == 10 || i == 20 || i == 30 || i == 40) {
				paint.setColor(BACKGROUND_LINE_COLOR);
				canvas.drawLine(0, yCoordinateList.get(i), getWidth(),
						yCoordinateList.get(i), paint);
			} else if (i % 2 != 0) {
				paint.setColor(Color.TRANSPARENT);
				canvas.drawLine(0, yCoordinateList.get(i), getWidth(),
						yCoordinateList.get(i), paint);
			} else {
				paint.setColor(BACKGROUND_LINE_COLOR);
				canvas.drawLine(0, yCoordinateList.get(i), getWidth(),
						yCoordinateList.get(i), paint);
				path.moveTo(0, yCoordinateList.get(i));
				path.lineTo(getWidth(), yCoordinateList.get(i));
				canvas.drawPath(path, paint);
			}
		}
		}

		// 画顶部直线
		canvas.drawLine(0, 0, getWidth(), 0, paint);

		// 画月经直线 注意for循环的内外边界
		int startX = this.beginWith;
		int endX = beginWith;
		// 底线
		paint.setColor(BOTTOM_TEXT_COLOR);
		// A grey baseline covers the left margin up to the first label column at beginWith.
		canvas.drawLine(0, mViewHeight - BOTTOM_MARGIN - bottomTextHeight
				- bottomTextTopMargin, startX, mViewHeight - BOTTOM_MARGIN
				- bottomTextHeight - bottomTextTopMargin, paint);
		// Each label adds a segment one cell wide, coloured by its type and starting at its own
		// label centre; e.g. with 90px cells and beginWith 360, label 0 spans 360 to 450 and label
		// 1 spans 450 to 540. The loop stops once a segment reaches the right margin.
		for (int i = 0; i < assemblyDatas.size(); i++) {
			if (endX >= getWidth() - this.beginWith)
				break;
			int pathColor = BOTTOM_TEXT_COLOR;
			// A switch on a null String throws NullPointerException, so a null type is switched
			// as an empty string. Unknown types stay grey.
			switch (assemblyDatas.get(i).type == null ? "" : assemblyDatas.get(i).type) {
			// Type 1 is pink; types 2, 4 and 6 are green; types 3 and 5 are orange.
			case "1":
				pathColor = MENS_PINK_COLOR;
				break;
			case "2":
				pathColor = ANQUANQI_COLOR;
				break;
			case "3":
				pathColor = PAILUANRI_COLOR;
				break;
			case "4":
				pathColor = ANQUANQI_COLOR;
				break;
			case "5":
				pathColor = PAILUANRI_COLOR;
				break;
			case "6":
				pathColor = ANQUANQI_COLOR;
				break;
			}

			paint.setColor(pathColor);
			
			if (i != 0) {
				startX += backgroundGridWidth ;
			} 
			endX = startX + backgroundGridWidth;

			paint.setStrokeWidth(CommonUtils.dpToPx(getContext(), 2.0F));
			canvas.drawLine(startX, mViewHeight - BOTTOM_MARGIN - bottomTextHeight
					- bottomTextTopMargin, endX, mViewHeight - BOTTOM_MARGIN - bottomTextHeight
					- bottomTextTopMargin, paint);
		}
		// The rest of the baseline, from the end of the last segment to the right edge, is grey at
		// 1dp.
		paint.setStrokeWidth(CommonUtils.dpToPx(getContext(), 1.0F));
		paint.setColor(BOTTOM_TEXT_COLOR);
		canvas.drawLine(endX, mViewHeight - BOTTOM_MARGIN - bottomTextHeight - bottomTextTopMargin,
				getWidth(), mViewHeight - BOTTOM_MARGIN- bottomTextHeight - bottomTextTopMargin, paint);
		
		// 画底部横线
		paint.setStrokeWidth(CommonUtils.dpToPx(getContext(), 0.5f));
		canvas.drawLine(0, mViewHeight - BOTTOM_MARGIN + bottomTextTopMargin,
				getWidth(), mViewHeight - BOTTOM_MARGIN + bottomTextTopMargin, paint);
		//计算橙色线距离底部的距离  目的是为下面画浮漂时可以用作判断
		if (driftView != null) {
			// Tells the drift view how far the coloured baseline sits above the bottom margin.
			driftView.setTopTextHight((bottomTextHeight + bottomTextTopMargin));
		}

	}
	/**
	 * 
	 * @param canvas
	 * @param paint
	 * @param x 图形中心的x
	 * @param y 图形底边的y
	 */
	private void drawBanCrice(Canvas canvas, Paint paint, int x, int y) {
		// Builds a pill about 40dp wide from two half-ellipse ends and a middle rectangle,
		// spanning from 12dp above y to 4dp below it, so text on baseline y sits inside.
		canvas.drawArc(new RectF(x-CommonUtils.dpToPx(getContext(),20.0F), y-CommonUtils.dpToPx(getContext(),12.0F), x-CommonUtils.dpToPx(getContext(),10.0F), CommonUtils.dpToPx(getContext(),4.0F)+y), -270, 180, true, paint);
		canvas.drawRect(x-CommonUtils.dpToPx(getContext(),16.0F), y-CommonUtils.dpToPx(getContext(),12.0F), CommonUtils.dpToPx(getContext(),15.0F)+x, CommonUtils.dpToPx(getContext(),4.0F)+y, paint);
		canvas.drawArc(new RectF(x+CommonUtils.dpToPx(getContext(),10.0F), y-CommonUtils.dpToPx(getContext(),12.0F), x+CommonUtils.dpToPx(getContext(),20.0F), CommonUtils.dpToPx(getContext(),4.0F)+y), -90, 180, true, paint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width is measured with the current cell width, then the cell width is recomputed so
		// horizontalGridNum+8 cells fill it, with four empty cells (beginWith) on the left; e.g.
		// 1080px and 7 labels give 77px cells and a beginWith of 308. The x positions are rebuilt
		// before refreshAfterDataChanged because the dots read them, and the height is stored
		// first because the y positions use it.
		mViewWidth = measureWidth(widthMeasureSpec);
		//屏幕填充满屏幕之内
		backgroundGridWidth=mViewWidth/(getHorizontalGridNum()+8);
		beginWith=backgroundGridWidth*4;
		refreshXCoordinateList(getHorizontalGridNum());
		mViewHeight = measureHeight(heightMeasureSpec);
		refreshAfterDataChanged();
		setMeasuredDimension(mViewWidth, mViewHeight);
	}

	private int measureWidth(int widthMeasureSpec) {
		int defaultWidth = backgroundGridWidth * (getHorizontalGridNum()+8);
		return getMeasurement(widthMeasureSpec, defaultWidth);
	}

	/**
	 * Preferred height is 0, so under AT_MOST or UNSPECIFIED the view is 0 tall; only an EXACTLY
	 * spec gives it height.
	 */
	private int measureHeight(int heightMeasureSpec) {
		int defaultHeight = 0;
		return getMeasurement(heightMeasureSpec, defaultHeight);
	}

	/**
	 * AT_MOST caps the preferred size at the spec, EXACTLY takes the spec, and UNSPECIFIED keeps
	 * the preferred size.
	 */
	private int getMeasurement(int measureSpec, int preferred) {
		int specSize = View.MeasureSpec.getSize(measureSpec);
		switch (View.MeasureSpec.getMode(measureSpec)) {
		case View.MeasureSpec.AT_MOST:
			preferred = Math.min(preferred, specSize);
			break;
		case View.MeasureSpec.EXACTLY:
			preferred = specSize;
			break;
		default:
			break;
		}
		return preferred;
	}

	/**
	 * Stays -1 until moveScroll picks a column; after that, onDraw follows this column.
	 */
	private int index=-1;
	private int currentIndex = 0;
	private int limitCount;
	/**
	 * Slope and intercept of the line through the two dots last used by getCoordinate.
	 */
	private float slope,intercept;
	/**
	 * 滑动刷新
	 * 
	 * @param x
	 * @param driftView
	 */
	public void moveScroll(float x, DriftView driftView) {
		// x is compared with the dots' target x values, which exclude beginWith. Past the midpoint
		// between the bracketing dots the right dot's column is reported, before it the left one,
		// and exactly at the midpoint nothing is reported; in both cases the marker height is the
		// interpolated y.
		CoordinatePoint coordinate = getCoordinate(x);
		if (coordinate==null) {
			return;
		}
		index =coordinate.index;
		if (index<limitCount) {
		
			if (x>coordinate.leftX+coordinate.halfWidth) {
				if (dataLists!=null&&dataLists.get(0)!=null&&dataLists.get(0).get(index+1)!=null) {
					
					textChageLiner.onIndexChanged(index+1);
				}
				if (CommonUtils.isEmpty(assemblyDatas)) {
					return;
				}
				driftView.drawReview(coordinate.y,assemblyDatas.get(index+1).isMens);
			}else if(x<coordinate.leftX+coordinate.halfWidth){
				if (dataLists!=null&&dataLists.get(0)!=null&&dataLists.get(0).get(index)!=null) {
					textChageLiner.onIndexChanged(index);
				}
				if (CommonUtils.isEmpty(assemblyDatas)) {
					return;
				}
				driftView.drawReview(coordinate.y,assemblyDatas.get(index).isMens);
			}
		}else if(index==limitCount){
			float dotY = drawDotLists.get(0).get(limitCount).targetY;
			if (!CommonUtils.isEmpty(assemblyDatas)) {
				driftView.drawReview(dotY,assemblyDatas.get(index).isMens);
			}
			if (dataLists!=null&&dataLists.get(0)!=null&&dataLists.get(0).get(index)!=null) {
				textChageLiner.onIndexChanged(index);
			}
		}
	}

	/**
	 * Picks cell i as x divided by the cell width. When i is below limitCount and dots i and i+1
	 * of the first series exist, it interpolates y on the straight line between their targets;
	 * otherwise it returns null. E.g. dots at (0,300) and (80,200) with x 20 give slope -1.25,
	 * intercept 300, y 275 and halfWidth 40.
	 */
	public CoordinatePoint getCoordinate(float x) {
		CoordinatePoint coordinate =null;
		if (drawDotLists.size()==0) {
			return coordinate;
		}
		int i = (int) (x/backgroundGridWidth);
		if (i<limitCount && i+1<drawDotLists.get(0).size()) {
			float leftPointX = drawDotLists.get(0).get(i).targetX;
			float leftPointY = drawDotLists.get(0).get(i).targetY;
			float rightPointX = drawDotLists.get(0).get(i+1).targetX;
			float rightPointY = drawDotLists.get(0).get(i+1).targetY;
			slope = (rightPointY-leftPointY)/(rightPointX-leftPointX);
			intercept = leftPointY-leftPointX*slope;
			float Y = x*slope+intercept;
			 coordinate = new CoordinatePoint();
			coordinate.leftX = leftPointX;
			coordinate.rightX = rightPointX;
			coordinate.leftY = leftPointY;
			coordinate.rightY = rightPointY;
			coordinate.index = i;
			coordinate.halfWidth = (rightPointX-leftPointX)/2;
			coordinate.y=Y;
			
		}
		return coordinate;
		
	}
	/**
	 * Set to 20dp in the constructor and subtracted from the view height in every vertical layout
	 * measure.
	 */
	private int BOTTOM_MARGIN ;// 底部与行间距
	private OnTextChangeListener textChageLiner;
	
	
	/**
	 * 浮漂圆点的动画属性
	 */
    private final Point tmpPoint = new Point();

    /**
     * Posted again by every dot refresh.
     */
    private Runnable animator = new DotAnimator(this);
	public void setTextChageLiner(OnTextChangeListener textChageLiner) {
		this.textChageLiner = textChageLiner;
	}
    
	/**
	 * Receives the column index chosen by scrubbing, and again on every draw while one is set.
	 */
	public interface OnTextChangeListener{
		public void onIndexChanged(int index);
	}

	/**
	 * One plotted value: x and y are where it is drawn now, and each advance moves them toward
	 * targetX and targetY in 18dp steps.
	 */
	class DrawDot {
		int index;
		int x, y; // 当前坐标
		int targetX, targetY; // 目标坐标
		int value;
		int stepSize = CommonUtils.dpToPx(getContext(), 18.0F);

		DrawDot(int x, int y, int targetX, int targetY, Integer value,
				int position) {
			super();
			this.x = x;
			this.y = y;
			this.index=position;
			setTarget(targetX, targetY, value, position);
		}

		Point toPoint(Point point) {
			point.set(x, y);
			return point;
		}

		/**
		 * Returns this so refreshDrawDotList can retarget and store the dot in one call; the drawn
		 * position is left untouched.
		 */
		DrawDot setTarget(int targetX, int targetY, Integer value, int position) {
			this.targetX = targetX;
			this.targetY = targetY;
			this.value = value;
			this.index = position;
			return this;
		}

		boolean isAtTarget() {
			return x == targetX && y == targetY;
		}

		void advance() {
			x = stepToward(x, targetX, stepSize);
			y = stepToward(y, targetY, stepSize);
		}

		/**
		 * Moves one step toward the target and snaps onto it once the remaining gap is under one
		 * step, so it never overshoots and isAtTarget becomes true; e.g. 0 toward 40 with step 18
		 * gives 18, then 36, which is within 18 and snaps to 40.
		 */
		private int stepToward(int start, int target, int step) {
			if (start < target) {
				start += step;
			} else if (start > target) {
				start -= step;
			}
			return Math.abs(target - start) >= step ? start : target;
		}
	}

}
