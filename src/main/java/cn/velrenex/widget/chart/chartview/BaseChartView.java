/*
 * Base view that the line and bar charts extend. The constructor turns the margin and line sizes
 * from dp into pixels, and onSizeChanged records the drawable size. The coordinate-axis view and
 * the floating tip view are injected through setters. The pregnancy reference arrays are indexed
 * by week: weightArray holds 41 entries for weeks 0–40 at index week. The two belly arrays hold 40
 * entries at index week−1, so week 1 is index 0 and week 40 is index 39. gonggao holds 21 entries
 * at index week−20, so week 20 is index 0 and week 40 is index 20.
 */
package cn.velrenex.widget.chart.chartview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;

import cn.velrenex.R;
import cn.velrenex.widget.chart.chartview.chartbar.CoordinateView;
import cn.velrenex.widget.chart.chartview.chartbar.DriftView;
import cn.velrenex.widget.chart.util.ChartUtil;

/**
 * 曲线图/柱状图的基类: 图表类型, 网格与边距, 坐标轴视图和浮动提示视图, 孕期参考数据
 */
public class BaseChartView extends View {

    /**
     * Chart kinds a subclass can store in chartType; this class only declares the field and never
     * branches on it.
     */
    public enum ChartType {
        TEMPERATURE,
        BBT_CHART,
        BBTDATE_CHART,
        WEIGHT,
        AVERAGEWEIGHT,
        FUWEI,
        GONGGAO,
        PREGNANCYODDS,
        MENSES_CYCLE,
        MENSES_PERIOD,
        TEACHER_CHART,
        EARLY_TEACHER
    }

    /**
     * 好孕率图上的表情, 离开页面时置空
     */
    public static Bitmap nobody;
    public static Bitmap taotao;
    public static Bitmap yaoyao;
    public static Bitmap give_up;

    /**
     * Kept so that subclasses can convert dp to pixels and load resources after construction.
     */
    protected Context context;
    protected ChartType chartType;

    /**
     * Stay at 0 until the first layout pass calls onSizeChanged, so drawing code that divides by
     * them must run after layout.
     */
    protected float mViewWidth;
    protected float mViewHeight;

    /**
     * Pixel values computed once in the constructor from the device density, so they do not follow
     * later density changes.
     */
    protected int TOP_MARGIN;
    protected int BOTTOM_MARGIN;
    protected int RIGHT_X_MARGIN;
    protected float LINE_WIDTH;
    protected float GRAY_LINE_WIDTH;

    /**
     * 纵向网格数
     */
    protected int MIN_VERTICAL_GRID_NUM = 10;
    /**
     * 横向网格数, 与可选中的点数相同
     */
    protected int horizontalGridNum;
    /**
     * Always set together with horizontalGridNum by setHorizontalGridNum, so the two start out
     * equal.
     */
    protected int limitCount;
    /**
     * 每格宽度
     */
    protected float backgroundGridWidth;
    /**
     * 第一个点的左边偏移
     */
    protected float beginWith;
    protected int needNumber;
    protected int startNeedNumber;
    protected int endNeedNumber;
    protected int bottomTextMarginMonth;
    protected int bottomTextMarginWeek;

    /**
     * Both default to true, so grid lines in both directions are drawn unless a subclass turns
     * them off.
     */
    protected boolean drawVerticalLine = true;
    protected boolean drawHorizontaltLine = true;

    /**
     * Null until setCoordView is called; nothing in this class checks for that.
     */
    protected CoordinateView cooord_view;
    protected DriftView driftView;

    /**
     * 孕周(0-40)的参考体重增长, kg
     */
    protected double[] weightArray = {
            0, 0.1, 0.2, 0.3, 0.4, 0.5, 0.6, 0.7, 0.8, 0.9,
            1.0, 1.2, 1.4, 1.8, 2.2, 2.6, 3.0, 3.4, 3.8, 4.2,
            4.6, 5.0, 5.4, 5.8, 6.2, 6.6, 7.0, 7.4, 7.8, 8.2,
            8.6, 9.0, 9.4, 9.8, 10.2, 10.6, 11.0, 11.4, 11.8, 12.2,
            12.5};
    /**
     * 孕1-40周的腹围上限, cm
     */
    protected float[] fuweiArr = {
            80, 80, 80, 80, 80.5f, 81, 81.5f, 82, 82.5f, 83,
            83.5f, 84, 84.5f, 85, 85.5f, 86, 86.5f, 87, 88, 89,
            89.5f, 90, 90.5f, 91, 91.5f, 92, 92.5f, 93, 93.5f, 94,
            94.5f, 95, 95.5f, 96, 96.5f, 97, 97.5f, 98, 99, 100};
    /**
     * 孕1-40周的腹围下限, cm
     */
    protected float[] fuweiArr2 = {
            70, 70, 70, 70, 70.5f, 71, 71.5f, 72, 72.5f, 73,
            73.5f, 74, 74.5f, 75, 75.5f, 76, 76, 76, 76, 76,
            77, 78, 79, 80, 80.5f, 81, 81.5f, 82, 82.5f, 83,
            83.5f, 84, 84.5f, 85, 85.5f, 86, 86.5f, 87, 88, 89};
    /**
     * 孕20-40周的宫高范围 "下限-上限", cm
     */
    protected String[] gonggao = {
            "15.3-21.4", "16-22.3", "17-23.2", "18-24.1", "22-25.1",
            "22.1-26", "22.2-27", "22.3-28", "22.4-29", "23.1-29.8",
            "23.8-30.6", "24.5-31.3", "25.3-32", "26.4-32.6", "27.5-33.2",
            "28.6-33.8", "29.8-34.5", "29.9-34.7", "30-35", "30-35.2",
            "30-35.3"};

    /**
     * Delegates with null attributes, so views built in code and views inflated from XML get the
     * same size setup.
     */
    public BaseChartView(Context context) {
        this(context, null);
    }

    public BaseChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // At density 3.0, TOP_MARGIN is 60 px, BOTTOM_MARGIN 90 px, RIGHT_X_MARGIN 30 px and
        // LINE_WIDTH 6 px, each rounded by dp2px.
        TOP_MARGIN = ChartUtil.dp2px(context, 20);
        BOTTOM_MARGIN = ChartUtil.dp2px(context, 30);
        RIGHT_X_MARGIN = ChartUtil.dp2px(context, 10);
        LINE_WIDTH = ChartUtil.dp2px(context, 2);
        // Set in raw pixels with no dp conversion, so the gray lines stay 1 px thick on every
        // screen.
        GRAY_LINE_WIDTH = 1;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewWidth = w;
        mViewHeight = h;
    }

    public void setCoordView(CoordinateView coordView) {
        this.cooord_view = coordView;
    }

    public void setDriftView(DriftView driftView) {
        this.driftView = driftView;
    }

    /**
     * Overwrites limitCount as well, which discards any value a subclass stored there earlier.
     */
    public void setHorizontalGridNum(int horizontalGridNum) {
        this.horizontalGridNum = horizontalGridNum;
        this.limitCount = horizontalGridNum;
    }

    /**
     * 好孕率图上的表情图片
     */
    protected void setOddrImg() {
        // Each bitmap is decoded only while its static field is null, so every chart instance
        // shares one copy until the field is cleared again.
        if (nobody == null)
            nobody = BitmapFactory.decodeResource(getResources(), R.drawable.nobody);
        if (taotao == null)
            taotao = BitmapFactory.decodeResource(getResources(), R.drawable.taotao);
        if (yaoyao == null)
            yaoyao = BitmapFactory.decodeResource(getResources(), R.drawable.yaoyao);
        if (give_up == null)
            give_up = BitmapFactory.decodeResource(getResources(), R.drawable.give_up);
    }
}
