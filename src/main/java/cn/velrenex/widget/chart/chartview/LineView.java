/*
 * Draws an animated line chart in an Android view. setDataList stores the values and their
 * ChartItem rows, picks a vertical grid count for the ChartType and builds the x and y grid
 * coordinate lists. refreshDrawDotList turns each value into a ChartDot aimed at a grid position,
 * and the animator Runnable steps the dots and redraws until every dot is finished. onDraw paints
 * the grid and bottom labels, then segment shading, connecting lines, and dots or face icons, and
 * finally places the DriftView tip on the selected or last point. moveScroll and getCoordinate
 * turn a horizontal offset into a segment index and an interpolated y for DriftView and the
 * PositionListener.
 */
package cn.velrenex.widget.chart.chartview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.WindowManager;

import cn.velrenex.widget.chart.model.ChartCoordinate;
import cn.velrenex.widget.chart.model.ChartDot;
import cn.velrenex.widget.chart.model.ChartItem;
import cn.velrenex.widget.chart.util.ChartColors;
import cn.velrenex.widget.chart.util.ChartTextDrawer;
import cn.velrenex.widget.chart.util.ChartUtil;
import cn.velrenex.widget.chart.chartview.chartbar.DriftView;
import cn.velrenex.widget.chart.chartview.color.ChartDrawUtils;
import cn.velrenex.widget.chart.chartview.listener.PositionListener;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 线形图
 *
 */
public class LineView extends BaseChartView {

    /*折线图的数据*/
    private ArrayList<ChartItem> assemblyDatas = new ArrayList<ChartItem>();
    /*折线图x坐标位置*/
    private ArrayList<Float> xCoordinateList = new ArrayList<Float>();
    /*折线图y坐标位置*/
    private ArrayList<Float> yCoordinateList = new ArrayList<Float>();
    /*折线图的点数据*/
    private ArrayList<Float> dataLists;
    /*点坐标位置+点的动画位置*/
    private ArrayList<ChartDot> drawDotLists = new ArrayList<ChartDot>();
    /**
     * Shared by every bottom label: drawBackgroundLines changes its size and color label by label,
     * so a setting made for one label stays in force until another branch sets it again.
     */
    private Paint bottomTextPaint = new Paint();
    /**
     * Set up once here and used only to hand to ChartTextDrawer.drawPaiLuanText for rows whose
     * state is "5".
     */
    private Paint paiLuanPaint = new Paint();
    /*屏幕宽度*/
    private int screenWidth = 0;
    /*当前选中的点, -1 表示默认选中最后一个点*/
    private int index = -1;

    public LineView(Context context) {
        this(context, null);
    }

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // backgroundGridWidth becomes one eighth of the display width, e.g. 1080 px gives 135 px
        // per column; setDataList recomputes it only for AVERAGEWEIGHT.
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        backgroundGridWidth = windowManager.getDefaultDisplay().getWidth() / 8;
        paiLuanPaint.setAntiAlias(true);
        paiLuanPaint.setColor(ChartColors.ovulationColor);
        paiLuanPaint.setTextSize(ChartUtil.sp2px(context, 13));
        paiLuanPaint.setStrokeWidth(5);
        paiLuanPaint.setTextAlign(Align.CENTER);
        bottomTextPaint.setAntiAlias(true);
        // 底部日期字体
        bottomTextPaint.setTextSize(ChartUtil.sp2px(context, 12));
        bottomTextPaint.setTextAlign(Align.CENTER);
        bottomTextPaint.setStyle(Style.FILL);
        bottomTextPaint.setColor(ChartColors.bottomTextColor);
    }

    // 文字变化监听器
    private PositionListener textChangeLiner;

    /**
     * onDraw (when index is not -1) and moveScroll call this listener without a null check, so it
     * must be set before a point can be selected.
     */
    public void setTextChangeLiner(PositionListener textChangeLiner) {
        this.textChangeLiner = textChangeLiner;
    }

    /**
     * Each run moves every dot one step with update(context) and reposts itself 15 ms later while
     * any dot is still unfinished; invalidate runs on every pass, including the last, so the final
     * resting position is drawn.
     */
    private Runnable animator = new Runnable() {// 点的运动以及重绘屏幕
        @Override
        public void run() {
            boolean needNewFrame = false;
            Iterator<ChartDot> iter = drawDotLists.iterator();
            while (iter.hasNext()) {
                ChartDot line = iter.next();
                line.update(context);
                if (!line.isFinished())
                    needNewFrame = true;
            }
            if (needNewFrame)
                postDelayed(this, 15);
            invalidate();
        }
    };

    /**
     * Written by getCoordinate for the segment under the last queried x; a later query overwrites
     * them.
     */
    private float slope;// 记录斜率
    private float intercept;// 记录截距

    @Override
    protected void onDraw(Canvas canvas) {
        // chartType stays null until setDataList has accepted data, so nothing is drawn before
        // that.
        if (chartType == null)
            return;
        // Painting order matters: shading goes under the lines and the dots go last so they sit on
        // top of both.
        canvas.clipRect(new Rect(0, 0, getWidth(), getHeight()));
        canvas.quickReject(0, 0, getWidth(), getHeight(),
                Canvas.EdgeType.BW);
        drawBackgroundLines(canvas);  // 画背景线条
        drawShader(canvas);//画阴影
        drawLines(canvas);
        // AVERAGEWEIGHT is not listed, so that type gets lines and shading but no dots or icons.
        switch (chartType) {
            case WEIGHT:
            case BBT_CHART:
            case TEMPERATURE:
            case GONGGAO:
            case FUWEI:
                drawDots(canvas); // 画点
                break;
            case PREGNANCYODDS:
                drawLoveType(canvas);
                break;

        }
        if (driftView != null) {
            // With no selection (index -1) the tip follows the last dot; targetY is used rather
            // than y so the tip sits at the final height even while the dots are still animating.
            if (drawDotLists.size() > 0 && drawDotLists.get(0) != null
                    && index == -1) {// 默认
                float y = drawDotLists.get(drawDotLists.size() - 1).targetY;
                if (!ChartUtil.isListEmpty(assemblyDatas)) {
                    driftView.drawReview(y,
                            assemblyDatas.get(assemblyDatas.size() - 1));
                }
            } else if (index != -1 && drawDotLists.size() > index) {
                float y = drawDotLists.get(index).targetY;
                if (!ChartUtil.isListEmpty(assemblyDatas)) {
                    driftView.drawReview(y, assemblyDatas.get(index));
                }
                textChangeLiner.onPositionChanged(index);
            }
        }
    }

    /**
     * Draws the face bitmap for each item whose faceType is above 0. Each 15 dp icon is shifted 7
     * dp left of its column and placed 10 dp above the baseline, e.g. column 135, beginWith 540
     * and i = 2 give a left edge of 810 px minus 7 dp.
     */
    private void drawLoveType(Canvas canvas) {
        int iconSize = ChartUtil.dp2px(context, 15);
        Bitmap bitmap;
        for (int i = 0; i < assemblyDatas.size(); i++) {
            if (assemblyDatas.get(i).faceType > 0) {
                bitmap = ChartDrawUtils.getFaceBitmap(assemblyDatas.get(i).faceType,
                        context);
                // getFaceBitmap can return null for a faceType, and that item is then skipped.
                if (null != bitmap)
                    ChartDrawUtils.drawBitmap(canvas, bitmap, beginWith
                                    + (backgroundGridWidth) * i - ChartUtil.dp2px(context, 7),
                            mViewHeight - BOTTOM_MARGIN - ChartUtil.dp2px(context, 10),
                            iconSize, iconSize);
            }
        }

    }

    /**
     * 画第 i 段的阴影
     *
     * @param canvas
     */
    private void drawShadow(int i, Canvas canvas, boolean isDrawShard) {

        // Fills segment i, between dot i and dot i + 1; drawShader keeps i at most size - 2, so i
        // + 1 is always a valid dot. First a per-type reference band is drawn between upper and
        // lower limit curves. Then, unless isSection is set, the area under a shaded segment is
        // filled down to the baseline. isDrawShard is passed through only to that area fill.
        switch (chartType) {
            case FUWEI:
                // FUWEI bands start at week 5 and read fuweiArr and fuweiArr2 at week - 1. A
                // following week below 1 ends the method, skipping the area fill too. A value v
                // maps to TOP_MARGIN + unit × (grid − (v − 70)), e.g. grid 30 and v = 85 give 15
                // units below TOP_MARGIN.
                if (assemblyDatas.get(i).fuweiWeek >= 5) {
                    int currYunWeek = assemblyDatas.get(i).fuweiWeek;
                    int nextYunWeek = assemblyDatas.get(i + 1).fuweiWeek;
                    if (nextYunWeek < 1) {
                        return;
                    }
                    float Maxy1 = fuweiArr[currYunWeek - 1];
                    float Miny1 = fuweiArr2[currYunWeek - 1];
                    float Maxy2 = fuweiArr[nextYunWeek - 1];
                    float Miny2 = fuweiArr2[nextYunWeek - 1];

                    float coordy1 = TOP_MARGIN
                            + getVerticalUnit()
                            * (MIN_VERTICAL_GRID_NUM - (Maxy1 - 70));
                    float coordy2 = TOP_MARGIN
                            + getVerticalUnit()
                            * (MIN_VERTICAL_GRID_NUM - (Miny1 - 70));
                    float coordy3 = TOP_MARGIN
                            + getVerticalUnit()
                            * (MIN_VERTICAL_GRID_NUM - (Maxy2 - 70));
                    float coordy4 = TOP_MARGIN
                            + getVerticalUnit()
                            * (MIN_VERTICAL_GRID_NUM - (Miny2 - 70));

                    // Corners go (x_i, upper_i), (x_i+1, upper_i+1), (x_i+1, lower_i+1), (x_i,
                    // lower_i), closing a band that follows both limit curves across the segment.
                    ChartDrawUtils
                            .drawQuad(canvas, drawDotLists.get(i).x
                                            + beginWith, coordy1,
                                    drawDotLists.get(i + 1).x + beginWith,
                                    coordy3,
                                    drawDotLists.get(i + 1).x + beginWith,
                                    coordy4, drawDotLists.get(i).x + beginWith,
                                    coordy2, false);// 阴影
                }
                break;
            case TEMPERATURE:
                break;
            // BBT draws bands only in section mode. sectionType 1 and 2 each give a flat band
            // between two fixed values, each mapped as grid − (v − 35.5) × 10 units below
            // TOP_MARGIN. With grid 14, 36.2 maps to 7 units and 36.4 to 5 units, so band 1 spans
            // units 5 to 7.
            case BBT_CHART:
                if (!isSection) {
                    break;
                }
                float startLimit = 36.2f;
                float endLimit = 36.4f;
                float startDay = 36.6f;
                float endDay = 36.8f;
                switch (assemblyDatas.get(i).sectionType) {
                    case 1:
                        ChartDrawUtils
                                .drawTintedQuad(canvas, drawDotLists.get(i).x
                                                + beginWith, (float) (TOP_MARGIN + getVerticalUnit()
                                                * (MIN_VERTICAL_GRID_NUM - (startLimit - 35.5) * 10)),
                                        drawDotLists.get(i + 1).x
                                                + beginWith,
                                        (float) (TOP_MARGIN + getVerticalUnit()
                                                * (MIN_VERTICAL_GRID_NUM - (startLimit - 35.5) * 10)),
                                        drawDotLists.get(i + 1).x
                                                + beginWith, (float) (TOP_MARGIN + getVerticalUnit()
                                                * (MIN_VERTICAL_GRID_NUM - (endLimit - 35.5) * 10)),
                                        drawDotLists.get(i).x + beginWith,
                                        (float) (TOP_MARGIN + getVerticalUnit()
                                                * (MIN_VERTICAL_GRID_NUM - (endLimit - 35.5) * 10)), false, 0);
                        break;
                    case 2:
                        ChartDrawUtils
                                .drawTintedQuad(canvas, drawDotLists.get(i).x
                                                + beginWith, (float) (TOP_MARGIN + getVerticalUnit()
                                                * (MIN_VERTICAL_GRID_NUM - (startDay - 35.5) * 10)),
                                        drawDotLists.get(i + 1).x
                                                + beginWith,
                                        (float) (TOP_MARGIN + getVerticalUnit()
                                                * (MIN_VERTICAL_GRID_NUM - (startDay - 35.5) * 10)),
                                        drawDotLists.get(i + 1).x
                                                + beginWith, (float) (TOP_MARGIN + getVerticalUnit()
                                                * (MIN_VERTICAL_GRID_NUM - (endDay - 35.5) * 10)),
                                        drawDotLists.get(i).x + beginWith,
                                        (float) (TOP_MARGIN + getVerticalUnit()
                                                * (MIN_VERTICAL_GRID_NUM - (endDay - 35.5) * 10)), true, 0);
                        break;
                }
                break;
            case WEIGHT:
                // WEIGHT bands start at week 8 and read weightArray at the week itself, not week -
                // 1. The half-width shenfen is 20 % of that entry and is raised to 1 when it is
                // under 0.5, e.g. entry 2 gives 0.4, so 1 is used. Subtracting preYunValue - 5
                // places preYunValue itself 5 units above the bottom of the grid.
                if (assemblyDatas.get(i).pregnancyWeek >= 8) {
                    int currYunWeek = assemblyDatas.get(i).pregnancyWeek;
                    int nextYunWeek = assemblyDatas.get(i + 1).pregnancyWeek;
                    float shenfen1 = (float) (weightArray[currYunWeek] * 0.2);// 20%
                    float shenfen2 = (float) (weightArray[nextYunWeek] * 0.2);
                    if ((shenfen1 * 2) < 1) {
                        shenfen1 = 1;
                    }
                    if ((shenfen2 * 2) < 1) {
                        shenfen2 = 1;
                    }
                    float coordy1 = TOP_MARGIN
                            + getVerticalUnit()
                            * (MIN_VERTICAL_GRID_NUM - ((float) (preYunValue
                            + weightArray[currYunWeek] - shenfen1) - (preYunValue - 5)));
                    float coordy2 = TOP_MARGIN
                            + getVerticalUnit()
                            * (MIN_VERTICAL_GRID_NUM - ((float) (preYunValue
                            + weightArray[currYunWeek] + shenfen1) - (preYunValue - 5)));
                    float coordy3 = TOP_MARGIN
                            + getVerticalUnit()
                            * (MIN_VERTICAL_GRID_NUM - ((float) (preYunValue
                            + weightArray[nextYunWeek] - shenfen2) - (preYunValue - 5)));
                    float coordy4 = TOP_MARGIN
                            + getVerticalUnit()
                            * (MIN_VERTICAL_GRID_NUM - ((float) (preYunValue
                            + weightArray[nextYunWeek] + shenfen2) - (preYunValue - 5)));
                    ChartDrawUtils
                            .drawQuad(canvas, drawDotLists.get(i).x
                                            + beginWith, coordy1,
                                    drawDotLists.get(i + 1).x + beginWith,
                                    coordy3,
                                    drawDotLists.get(i + 1).x + beginWith,
                                    coordy4, drawDotLists.get(i).x + beginWith,
                                    coordy2, false);// 阴影
                }
                break;
            case GONGGAO:
                // GONGGAO bands start at week 20. Each gonggao entry, at index week - 20, is split
                // on "-" into an upper and a lower value, and each is offset by 10 before mapping.
                // Float.parseFloat throws if an entry does not hold two numbers separated by a
                // hyphen.
                if (assemblyDatas.get(i).pregnancyWeek >= 20) {
                    int currYunWeek = assemblyDatas.get(i).pregnancyWeek;
                    int nextYunWeek = assemblyDatas.get(i + 1).pregnancyWeek;
                    String[] currWeekCoord = gonggao[currYunWeek - 20].split("\\-");// i 孕周
                    String[] nextWeekCoord = gonggao[nextYunWeek - 20].split("\\-");// i+1 孕周
                    float Maxy1 = Float.parseFloat(currWeekCoord[0]);
                    float Miny1 = Float.parseFloat(currWeekCoord[1]);
                    float Maxy2 = Float.parseFloat(nextWeekCoord[0]);
                    float Miny2 = Float.parseFloat(nextWeekCoord[1]);
                    float coordy1 = TOP_MARGIN
                            + getVerticalUnit()
                            * (MIN_VERTICAL_GRID_NUM - (Maxy1 - 10));
                    float coordy2 = TOP_MARGIN
                            + getVerticalUnit()
                            * (MIN_VERTICAL_GRID_NUM - (Miny1 - 10));
                    float coordy3 = TOP_MARGIN
                            + getVerticalUnit()
                            * (MIN_VERTICAL_GRID_NUM - (Maxy2 - 10));
                    float coordy4 = TOP_MARGIN
                            + getVerticalUnit()
                            * (MIN_VERTICAL_GRID_NUM - (Miny2 - 10));
                    ChartDrawUtils
                            .drawQuad(canvas, drawDotLists.get(i).x
                                            + beginWith, coordy1,
                                    drawDotLists.get(i + 1).x + beginWith,
                                    coordy3,
                                    drawDotLists.get(i + 1).x + beginWith,
                                    coordy4, drawDotLists.get(i).x + beginWith,
                                    coordy2, false);// 阴影
                }
                break;
            default:
                break;
        }
        // In section mode only the bands above are drawn and the area fill under the line is
        // skipped.
        if (isSection) {
            return;
        }
        // Shaded rows get their area filled from the baseline up to the segment. BBT tints the
        // fill with the row's state color.
        if ((i < assemblyDatas.size()) && assemblyDatas.get(i).shaded) {
            if (chartType == ChartType.BBT_CHART) {
                ChartDrawUtils.drawTintedQuad(canvas, drawDotLists.get(i).x
                                + beginWith, mViewHeight - BOTTOM_MARGIN,
                        drawDotLists.get(i + 1).x + beginWith, mViewHeight
                                - BOTTOM_MARGIN, drawDotLists.get(i + 1).x
                                + beginWith, drawDotLists.get(i + 1).y, drawDotLists
                                .get(i).x
                                + beginWith, drawDotLists.get(i).y, isDrawShard,
                        ChartDrawUtils.getShadeColor(assemblyDatas.get(i).state));
            } else {
                ChartDrawUtils.drawQuad(canvas, drawDotLists.get(i).x
                                + beginWith, mViewHeight - BOTTOM_MARGIN,
                        drawDotLists.get(i + 1).x + beginWith, mViewHeight
                                - BOTTOM_MARGIN, drawDotLists.get(i + 1).x
                                + beginWith, drawDotLists.get(i + 1).y, drawDotLists
                                .get(i).x
                                + beginWith, drawDotLists.get(i).y, isDrawShard);
            }
        }

    }

    /**
     * Runs once for each pair of adjacent dots, so a single dot gets no shading.
     */
    private void drawShader(Canvas canvas) {
        for (int i = 0; i < drawDotLists.size() - 1; i++) {
            drawShadow(i, canvas, true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getVerticalUnit reads mViewHeight, so the y grid and the dot targets are rebuilt on
        // every measure to follow the view's height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        refreshAfterDataChanged();
    }

    /*
     * 孕期范围
     */
    public void setPregnancyData(long beginTime, long endTime) {
        // The range feeds getPeriodColor in drawBottomView, which colors the baseline segments of
        // GONGGAO, WEIGHT and FUWEI charts.
        this.pregnancyBeginTime = beginTime;
        this.pregnancyEndTime = endTime;
    }

    private long pregnancyBeginTime;
    private long pregnancyEndTime;
    private float preYunValue;

    /**
     * Used only by the WEIGHT band in drawShadow, as its reference level.
     */
    public void setPreYunValue(float preYunValue) {
        this.preYunValue = preYunValue;
    }

    private boolean isHor = false;

    /**
     * Read only inside setDataList's AVERAGEWEIGHT case, so it must be set before setDataList to
     * have any effect.
     */
    public void setSceenDirection(boolean isHor) {
        this.isHor = isHor;
    }

    private boolean isSection = false;

    /**
     * Read by drawShadow at draw time, so a change shows on the next redraw.
     */
    public void setSection(boolean section) {
        isSection = section;
    }

    /**
     * 赋值
     *
     * @param dataList       点数据
     * @param bottomTextList 底部文字
     */
    public void setDataList(ArrayList<Float> dataList,
                            ArrayList<ChartItem> bottomTextList, ChartType type) {
        // An empty value list or an empty item list leaves the view unchanged.
        if (ChartUtil.isListEmpty(dataList))
            return;
        if (ChartUtil.isListEmpty(bottomTextList))
            return;
        this.dataLists = dataList;
        this.assemblyDatas = bottomTextList;
        this.chartType = type;
        // Dots are drawn at their x plus beginWith, so the first dot sits four columns in, e.g. 4
        // × 135 = 540 px.
        beginWith = backgroundGridWidth * 4;
        // The vertical grid count sets how many value units span the plot height; each value is
        // read as units above the bottom of the grid.
        switch (type) {
            case TEMPERATURE:
                MIN_VERTICAL_GRID_NUM = 60;
                break;
            case BBT_CHART:
                MIN_VERTICAL_GRID_NUM = 14;
                break;
            case PREGNANCYODDS:
                MIN_VERTICAL_GRID_NUM = 100;
                setOddrImg();
                break;
            case GONGGAO:
            case FUWEI:
                MIN_VERTICAL_GRID_NUM = 30;
                break;
            case WEIGHT:
                MIN_VERTICAL_GRID_NUM = 20;
                break;
            case AVERAGEWEIGHT:
                // Landscape uses 24 columns and portrait 12, and beginWith is half the screen,
                // e.g. 1920 / 24 = 80 px per column and beginWith 960. The margins set here also
                // move the bottom labels.
                if (isHor) {
                    backgroundGridWidth = screenWidth / 24;
                    needNumber = 24;
                    horizontalGridNum = 24;
                    beginWith = backgroundGridWidth * 12;
                    BOTTOM_MARGIN = ChartUtil.dp2px(getContext(), 25);
                    bottomTextMarginMonth = ChartUtil.sp2px(getContext(), 12);
                    bottomTextMarginWeek = ChartUtil.sp2px(getContext(), 2);
                } else {
                    backgroundGridWidth = screenWidth / 12;
                    needNumber = 12;
                    horizontalGridNum = 12;
                    beginWith = backgroundGridWidth * 6;
                    BOTTOM_MARGIN = ChartUtil.dp2px(getContext(), 30);
                    bottomTextMarginMonth = ChartUtil.sp2px(getContext(), 17);
                    bottomTextMarginWeek = ChartUtil.sp2px(getContext(), 7);
                }
                MIN_VERTICAL_GRID_NUM = 20;
                break;
        }
        // Items and values must pair one to one. By the time this throws, the lists, chartType and
        // grid settings above have already been replaced.
        if (dataList.size() != bottomTextList.size())
            throw new RuntimeException(
                    "dacer.LineView error: dataList.size() > bottomTextList.size() !!!");
        if (ChartUtil.isListEmpty(dataList))
            return;
        if (ChartUtil.isListEmpty(bottomTextList))
            return;
        // The item count goes to setHorizontalGridNum, and the x positions are then built from
        // horizontalGridNum.
        setHorizontalGridNum(bottomTextList.size());
        refreshXCoordinateList(horizontalGridNum);
        refreshAfterDataChanged();
        setMinimumWidth(0);
        postInvalidate();
    }

    private void refreshAfterDataChanged() {
        // The y list has to be rebuilt first because refreshDrawDotList reads its target heights
        // from it.
        refreshYCoordinateList(MIN_VERTICAL_GRID_NUM);
        refreshDrawDotList(MIN_VERTICAL_GRID_NUM);
    }

    /**
     * 刷新X坐标
     */
    private void refreshXCoordinateList(float num) {
        // Holds num + needNumber + 1 positions one column apart, starting at 0, e.g. num 7 and
        // needNumber 12 give 20 positions.
        xCoordinateList.clear();
        for (int i = 0; i <= num + needNumber; i++) {
            xCoordinateList.add(backgroundGridWidth * i);
        }
    }

    private void refreshYCoordinateList(int num) {
        // Holds num + 1 rows: index 0 is TOP_MARGIN and index num is the bottom of the grid at
        // mViewHeight - BOTTOM_MARGIN. Its only caller passes MIN_VERTICAL_GRID_NUM, so the step
        // sent to cooord_view equals getVerticalUnit.
        yCoordinateList.clear();
        for (int i = 0; i <= num; i++) {
            yCoordinateList.add(TOP_MARGIN + (getVerticalUnit() * i));
        }
        if (cooord_view != null) {
            cooord_view.setyCoordTiwen(chartType, TOP_MARGIN,
                    (mViewHeight - BOTTOM_MARGIN - TOP_MARGIN) / num);
        }
    }

    private float getVerticalUnit() {
        // Gives the plot height per grid unit, e.g. a height of 760 with 20 top and 40 bottom
        // margin and grid 14 gives 700 / 14 = 50.
        return (mViewHeight - BOTTOM_MARGIN - TOP_MARGIN)
                / MIN_VERTICAL_GRID_NUM;
    }

    private void refreshDrawDotList(int num) {
        // Existing dots are retargeted with setTarget so they animate from where they are. New
        // dots start at y 0 and fall to their target, and surplus dots are dropped from the end.
        // If a lookup throws, the catch ends the pass with the dots updated so far, and the
        // animator is restarted either way.
        try {
            if (dataLists != null && !dataLists.isEmpty()) {
                int oldDataListSize = drawDotLists.isEmpty() ? 0 : drawDotLists
                        .size();
                ChartDot tempDot;
                for (int i = 0; i < dataLists.size(); i++) {// 第i个点
                    float x = xCoordinateList.get(i);
                    // The row is num - value, truncated to int, e.g. num 14 and value 3.6 give
                    // 10.4, which becomes row 10. A value above num gives a negative row and get
                    // throws.
                    float y = yCoordinateList.get((int) (num - dataLists.get(i)
                            .floatValue()));
                    // Indexes beyond the old dot count get new dots; lower indexes reuse the
                    // existing ones.
                    if (i > oldDataListSize - 1) {
                        tempDot = new ChartDot(x, 0, x, y, dataLists.get(i)
                                .floatValue(), 0);
                        drawDotLists.add(tempDot);
                    } else {
                        drawDotLists.set(i, drawDotLists.get(i).setTarget(x, y,
                                dataLists.get(i).floatValue(), 0));
                    }
                }
                // Trims from the end when the new data has fewer values than there are dots.
                int size = drawDotLists.size() - dataLists.size();
                for (int i = 0; i < size; i++) {
                    drawDotLists.remove(drawDotLists.size() - 1);
                }
            }
        } catch (Exception e) {
        }
        // The old callback is removed first so only one animation chain runs at a time.
        removeCallbacks(animator);
        post(animator);
    }


    /**
     * Points on shaded rows are skipped. A TEMPERATURE point is flagged high when its temperature
     * text parses above 38; text that does not parse leaves the flag false. Items are read at the
     * dot index, which relies on both lists having equal length.
     */
    private void drawDots(Canvas canvas) {
        int dotStrokeWidth = ChartUtil.dp2px(context, 1);
        int dotRadius = ChartUtil.dp2px(context, 3);
        if (drawDotLists == null || drawDotLists.isEmpty()) {
            return;
        }
        for (int i = 0; i < drawDotLists.size(); i++) {
            boolean isannal;
            boolean isHighTem = false;
            ChartDot position = drawDotLists.get(i);
            if (!ChartUtil.isListEmpty(assemblyDatas)) {
                isannal = assemblyDatas.get(i).shaded;
                if (isannal) {
                    continue;
                }
                try {
                    if (chartType == ChartType.TEMPERATURE) {
                        if (!TextUtils.isEmpty(assemblyDatas.get(i).temperature)) {
                            isHighTem = Float.parseFloat(assemblyDatas.get(i).temperature) > 38;
                        }
                    }
                } catch (Exception e) {
                    isHighTem = false;
                }
            }
            ChartDrawUtils.drawPointCircle(canvas, position.x + beginWith,
                    position.y, true, isHighTem, dotStrokeWidth, dotRadius,
                    0);
        }
    }

    private void drawLines(Canvas mCanvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(LINE_WIDTH);
        paint.setColor(ChartColors.mainColor);

        // When the lists are equal in length, as setDataList requires, the check i < size - 1
        // holds for every segment. Every unshaded segment is therefore thin gray, and only shaded
        // segments get the main color or the BBT state color.
        for (int i = 0; i < drawDotLists.size() - 1; i++) {// 相邻两点之间画一条线
            if (chartType == ChartType.BBT_CHART) {
                paint.setColor(ChartDrawUtils.getStateColor(assemblyDatas.get(i).state));
            } else {
                paint.setColor(ChartColors.mainColor);
            }
            paint.setStrokeWidth(LINE_WIDTH);
            if ((i < assemblyDatas.size() - 1)
                    && !(assemblyDatas.get(i).shaded)) {
                paint.setColor(ChartColors.grayColor);
                paint.setStrokeWidth(GRAY_LINE_WIDTH);
            }
            ChartDrawUtils.drawLine(mCanvas, drawDotLists.get(i).x + beginWith, drawDotLists
                            .get(i).y,
                    drawDotLists.get(i + 1).x + beginWith, drawDotLists.get(i + 1).y,
                    paint);
        }
    }

    /**
     * Draws a vertical line at every x position when drawVerticalLine is set or the chart is BBT,
     * and one marker per y row when drawHorizontaltLine is set. It then writes the date and week
     * labels and the baseline. Each label sits at column × (i + needNumber / 2); with the
     * AVERAGEWEIGHT settings beginWith equals column × needNumber / 2, so labels line up under
     * their dots.
     */
    private void drawBackgroundLines(Canvas canvas) {

        Paint paint = new Paint();
        paint.setStyle(Style.STROKE);
        int paintStroke = ChartUtil.dp2px(context, 1);
        paint.setStrokeWidth(paintStroke);
        paint.setColor(ChartColors.gridColor);// 背景格
        if (drawVerticalLine || chartType == ChartType.BBT_CHART) {// 显示竖条纹
            for (int i = 0; i < xCoordinateList.size(); i++) {
                ChartDrawUtils.drawLine(canvas,
                        xCoordinateList.get(i), 0, xCoordinateList.get(i),
                        mViewHeight - BOTTOM_MARGIN, paint);

            }
        }
        if (drawHorizontaltLine) {// 显示横条纹
            for (int i = 0; i < yCoordinateList.size(); i++) {
                ChartDrawUtils.drawTypeMarker(canvas, paint, i, RIGHT_X_MARGIN,
                        yCoordinateList.get(i), getWidth(),
                        yCoordinateList.get(i), chartType);
            }
        }

        // The label size is reset here every draw, because the branches below shrink it to 8 dp
        // and that would otherwise carry over.
        if (chartType != ChartType.BBT_CHART) {
            bottomTextPaint.setTextSize(ChartUtil.dp2px(context, 10));
        } else {
            bottomTextPaint.setTextSize(ChartUtil.dp2px(context, 8));
        }
        if (assemblyDatas != null) {
            for (int i = 0; i < assemblyDatas.size(); i++) {// x轴坐标文字
                // A row with state "5" gets its date in ovulationTextColor. On non-BBT charts it
                // also gets the paiLuan text at the date position and its week text, except on the
                // last row.
                if (!ChartUtil.isListEmpty(assemblyDatas)
                        && assemblyDatas.get(i).state != null
                        && assemblyDatas.get(i).state.equals("5")) {
                    bottomTextPaint.setColor(ChartColors.ovulationTextColor);
                    ChartDrawUtils.drawText(canvas, bottomTextPaint,
                            assemblyDatas.get(i).dateText, backgroundGridWidth
                                    * (i + needNumber / 2), mViewHeight - bottomTextMarginMonth);
                    if (chartType != ChartType.BBT_CHART) {
                        ChartTextDrawer.drawPaiLuanText(context, canvas, paiLuanPaint,
                                backgroundGridWidth * (i + needNumber / 2),
                                mViewHeight - bottomTextMarginMonth);
                        bottomTextPaint.setTextSize(ChartUtil.dp2px(context, 8));
                        bottomTextPaint.setColor(ChartColors.bottomTextColor);
                        if (i < assemblyDatas.size() - 1) {
                            ChartDrawUtils.drawText(canvas, bottomTextPaint,
                                    assemblyDatas.get(i).weekText, backgroundGridWidth
                                            * (i + needNumber / 2), mViewHeight
                                            - bottomTextMarginWeek);
                        }
                    }
                } else {
                    bottomTextPaint.setColor(ChartColors.dateTextColor);
                    ChartDrawUtils.drawText(canvas, bottomTextPaint,
                            assemblyDatas.get(i).dateText, backgroundGridWidth
                                    * (i + needNumber / 2), mViewHeight - bottomTextMarginMonth);
                    String text = assemblyDatas.get(i).weekText;
                    // On today's date the week label is drawn as an empty string.
                    if (assemblyDatas.get(i).date
                            .equals(ChartUtil.getCurrentDate())) {
                        text = "";
                        bottomTextPaint//今天
                                .setColor(ChartColors.mainColor);
                    }
                    // The week label is drawn only on non-BBT charts, in weekTextColor at 8 dp.
                    if (chartType != ChartType.BBT_CHART) {
                        bottomTextPaint.setColor(ChartColors.weekTextColor);//星期
                        bottomTextPaint.setTextSize(ChartUtil.dp2px(context, 8));
                        if (i < assemblyDatas.size()) {
                            ChartDrawUtils.drawText(canvas, bottomTextPaint, text,
                                    backgroundGridWidth * (i + needNumber / 2),
                                    mViewHeight - bottomTextMarginWeek);
                        }
                    }
                }
            }
        }
        // The baseline and period strip come after the labels, using the grid paint, whose color
        // and stroke width are changed inside.
        drawBottomView(canvas, paint);
        if (driftView != null) {
            // DriftView is given the date-label margin on every draw, for use in its own layout.
            driftView.setTopTextHight(bottomTextMarginMonth, chartType);
        }

    }

    private void drawBottomView(Canvas canvas, Paint paint) {
        // A gray baseline runs across the view. Colored 2 dp segments, one column wide, then start
        // at beginWith and stop once a segment's end reaches width − beginWith. With width 2160,
        // beginWith 540 and column 135 the limit is 1620, so eight segments are drawn. When
        // beginWith is at least half the width, none are drawn.
        int wit = (int) (getWidth() - beginWith);
        int startx = (int) beginWith;
        int endx = (int) beginWith;
        paint.setColor(ChartColors.grayColor);
        ChartDrawUtils.drawLine(canvas, RIGHT_X_MARGIN, mViewHeight
                - BOTTOM_MARGIN, mViewWidth, mViewHeight - BOTTOM_MARGIN, paint);
        switch (chartType) {
            case GONGGAO:
            case WEIGHT:
            case FUWEI:
                // Pregnancy types color each segment by whether the item's time falls in the range
                // given to setPregnancyData.
                for (int i = 0; i < assemblyDatas.size()
                        && !(endx >= wit); i++) {
                    paint.setColor(ChartDrawUtils.getPeriodColor(pregnancyBeginTime, pregnancyEndTime, assemblyDatas.get(i).time));
                    if (i > 0) {
                        startx += backgroundGridWidth;
                    }
                    endx = (int) (startx + backgroundGridWidth);
                    paint.setStrokeWidth(ChartUtil.dp2px(context, 2));
                    ChartDrawUtils.drawLine(canvas, startx, mViewHeight
                            - BOTTOM_MARGIN, endx, mViewHeight
                            - BOTTOM_MARGIN, paint);
                }
                break;
            case TEMPERATURE:
            case PREGNANCYODDS:
                // These types color each segment by the row's state.
                for (int i = 0; i < assemblyDatas.size()
                        && !(endx >= wit); i++) {
                    paint.setColor(ChartDrawUtils.getStateColor(assemblyDatas.get(i).state));
                    if (i > 0)
                        startx += backgroundGridWidth;
                    endx = (int) (startx + backgroundGridWidth);
                    paint.setStrokeWidth(ChartUtil.dp2px(context, 2));
                    ChartDrawUtils.drawLine(canvas, startx, mViewHeight
                            - BOTTOM_MARGIN, endx, mViewHeight
                            - BOTTOM_MARGIN, paint);
                }
                break;
            case BBT_CHART:
                String exaText = "";
                String pregnentText = "";
                String exqText = "";
                // BBT also colors segments by state; a label is drawn at a segment only when the
                // matching text string is non-empty.
                for (int i = 0; i < assemblyDatas.size()
                        && !(endx >= wit); i++) {
                    paint.setColor(ChartDrawUtils.getStateColor(assemblyDatas.get(i).state));
                    if (i > 0)
                        startx += backgroundGridWidth;
                    endx = (int) (startx + backgroundGridWidth);

                    Paint text = new Paint();
                    switch (String.valueOf(assemblyDatas.get(i).state)) {
                        case "1":
                            if (!TextUtils.isEmpty(exqText)) {
                                text.setColor(ChartColors.mainColor);
                                text.setTextSize(60);
                                ChartDrawUtils.drawText(canvas, text,
                                        exqText, startx,
                                        mViewHeight - BOTTOM_MARGIN - 30);
                                exqText = "";
                            }
                            break;
                        case "2":
                        case "4":
                        case "6":
                            if (!TextUtils.isEmpty(pregnentText)) {
                                text.setColor(ChartColors.fertileColor);
                                text.setTextSize(60);
                                ChartDrawUtils.drawText(canvas, text,
                                        pregnentText, startx,
                                        mViewHeight - BOTTOM_MARGIN - 30);
                                pregnentText = "";
                            }
                            break;
                        case "3":
                        case "5":
                            if (!TextUtils.isEmpty(exaText)) {
                                text.setColor(ChartColors.ovulationColor);
                                text.setTextSize(60);
                                ChartDrawUtils.drawText(canvas, text,
                                        exaText, startx,
                                        mViewHeight - BOTTOM_MARGIN - 30);
                                exaText = "";
                            }
                            break;
                        default:
                            break;
                    }
                    paint.setStrokeWidth(ChartUtil.dp2px(context, 2));
                    ChartDrawUtils.drawLine(canvas, startx, mViewHeight
                            - BOTTOM_MARGIN, endx, mViewHeight
                            - BOTTOM_MARGIN, paint);
                }
                break;

        }
    }

    /**
     * 滑动后根据位置刷新点上的提示
     *
     * @param dx
     */
    public void moveScroll(float dx, DriftView driftView) {
        // A dx of exactly -100 selects the last point: the tip uses the dot's current y rather
        // than its target, and the listener gets the last index. The tip goes to the DriftView
        // passed in, not to the field.
        if (dx == -100) {
            if (drawDotLists.size() > 0 && assemblyDatas.size() > 0) {
                float y = drawDotLists.get(drawDotLists.size() - 1).y;
                driftView.drawReview(y,
                        assemblyDatas.get(assemblyDatas.size() - 1));
                textChangeLiner.onPositionChanged(drawDotLists.size() - 1);
            }
            return;
        }
        // A null result, with no dots or with the offset past the dot range, leaves the selection
        // unchanged.
        ChartCoordinate coordinate = getCoordinate(dx);
        if (coordinate == null)
            return;

        if (ChartUtil.isListEmpty(dataLists) || ChartUtil.isListEmpty(assemblyDatas)) {
            return;
        }

        // The index is stored before the checks below, so it becomes onDraw's selection even when
        // this method returns early.
        index = coordinate.index;

        Log.i("moveScroll", "index = " + index + "---dataLists = "
                + dataLists.size() + "---assemblyDatas = "
                + assemblyDatas.size());

        if (index == -1)
            return;

        // The last segment's start is the final index handled by the midpoint logic; anything
        // later returns here.
        if (index > dataLists.size() - 2)
            return;

        if (index < limitCount) {
            // Offsets past the segment midpoint report the next point and smaller ones the current
            // point. With column 135, dx 300 hits segment 2, whose midpoint is 270 + 67.5 = 337.5,
            // so point 2 is reported; dx 350 reports point 3. An offset exactly on the midpoint
            // matches neither branch.
            if (dx > coordinate.x1 + coordinate.halfWidth) {// 后一天 ，->
                if (dataLists != null && dataLists.get(0) != null) {
                    if (index + 1 <= dataLists.size() - 1) {
                        if (dataLists.get(index + 1) != null) {
                            textChangeLiner.onPositionChanged(index + 1);
                        }
                    }
                }
                if (!ChartUtil.isListEmpty(assemblyDatas)) {
                    if (index + 1 <= assemblyDatas.size() - 1)
                        driftView.drawReview(coordinate.y,
                                assemblyDatas.get(index + 1));
                }
            } else if (dx < coordinate.x1 + coordinate.halfWidth) {// 前一天 <-
                if (dataLists != null && dataLists.get(0) != null) {
                    if ((index < dataLists.size() - 1)) {
                        if (dataLists.get(index) != null) {
                            textChangeLiner.onPositionChanged(index);
                        }
                    }
                }
                if (!ChartUtil.isListEmpty(assemblyDatas)) {
                    driftView.drawReview(coordinate.y,
                            assemblyDatas.get(index));
                }

            }
        } else if (index == limitCount) {
            float y = drawDotLists.get(drawDotLists.size() - 1).targetY;
            if (!ChartUtil.isListEmpty(assemblyDatas)) {
                driftView.drawReview(y, assemblyDatas.get(index));
            }
            if (dataLists != null && dataLists.get(0) != null) {
                if (dataLists.get(index) != null) {
                    textChangeLiner.onPositionChanged(index);
                }
            }
        }

    }

    // 根据横坐标求所在两点间直线上的位置
    public ChartCoordinate getCoordinate(float xValue) {
        // Finds the segment by integer column division, e.g. 300 / 135 gives segment 2. It then
        // evaluates the straight line through that segment's two target points at xValue. With
        // targets (270, 300) and (405, 200), the slope is -100 / 135 and the intercept 500, so x
        // 300 gives y ≈ 277.8. xValue is in the same space as the dot x values, without beginWith.
        // Null comes back when there are no dots or the segment has no second point.
        if (drawDotLists.size() == 0) {
            return null;
        }

        int index = (int) (xValue / backgroundGridWidth);
        if (index < limitCount) {

            if (drawDotLists.size() > index + 1) {
                // 第index个点
                float x1 = drawDotLists.get(index).targetX;
                float y1 = drawDotLists.get(index).targetY;
                float x2 = drawDotLists.get(index + 1).targetX;
                float y2 = drawDotLists.get(index + 1).targetY;
                float dx = x2 - x1;
                float dy = y2 - y1;
                slope = dy / dx;// 两点的斜率
                intercept = y1 - slope * x1;// 截距:y1 = 斜率*x1+截距
                float y = slope * xValue + intercept;// y=kx+b 过x的纵坐标
                ChartCoordinate position = new ChartCoordinate();
                position.x1 = x1;
                position.x2 = x2;
                position.y1 = y1;
                position.y2 = y2;
                position.index = index;
                position.halfWidth = dx / 2;// 两点距离的一半
                position.y = y;
                return position;
            }
            return null;
        } else if (index == limitCount) {
            ChartCoordinate position = new ChartCoordinate();
            position.index = index + 1;
            return position;
        } else {
            return null;
        }

    }
}
