/*
 * Draws one bar per dataList entry, centred at itemWidth × (i + 1), scaled so maxValue reaches
 * topMargin and zero sits on the bottom margin. It writes the matching AssemblyData's value above
 * each bar and its date text below. The width grows past the screen once there are more items than
 * fit at eight slots per screen. setBottomTextList should come before setDataList. Only
 * setDataList and onSizeChanged push the scale to the CoordinateView, and they need the coordinate
 * view and type that setBottomTextList sets.
 */
package cn.velrenex.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import cn.velrenex.widget.chart.chartview.BaseChartView;
import cn.velrenex.widget.chart.chartview.chartbar.CoordinateView;
import cn.velrenex.widget.chart.util.ChartUtil;

/**
 * 柱状图: 每项一根柱子, 高度为 数值 / 最大值 × 图表高度; 柱顶写数值, 底部写日期.
 * 左侧纵坐标由 CoordinateView 按同样的起点和高度画出
 */
public class BarView extends View {

    private static final int BAR_COLOR = Color.parseColor("#FF6C8E");
    private static final int TEXT_COLOR = Color.parseColor("#9B9A9B");

    private ArrayList<AssemblyData> bottomTextList = new ArrayList<>();
    private ArrayList<Integer> dataList = new ArrayList<>();
    /**
     * The data value that maps to the top of the chart area; values above it are clamped.
     */
    private int maxValue = 100;
    private int type;

    private CoordinateView coordView;
    private CoordinateView.COORDINATE coordinate;

    private int screenWidth;
    private int itemWidth;
    private int topMargin;
    private int bottomMargin;
    private int viewHeight;

    private Paint barPaint = new Paint();
    private Paint textPaint = new Paint();

    public BarView(Context context) {
        this(context, null);
    }

    public BarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Eight item slots per screen width; bar centres sit on slot boundaries starting at one
        // slot.
        itemWidth = screenWidth / 8;
        topMargin = ChartUtil.dp2px(context, 35);
        // 底部留给日期文字
        bottomMargin = ChartUtil.dp2px(context, 33);
        // Default height in pixels, replaced by the real height in onSizeChanged.
        viewHeight = ChartUtil.dp2px(context, 260);

        barPaint.setAntiAlias(true);
        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setColor(BAR_COLOR);

        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(TEXT_COLOR);
        textPaint.setTextSize(ChartUtil.sp2px(context, 12));
    }

    /**
     * Recomputes itemWidth and requests a layout, because onMeasure derives the width from it.
     */
    public void setScreenWith(int screenWidth) {
        this.screenWidth = screenWidth;
        this.itemWidth = screenWidth / 8;
        requestLayout();
    }

    /**
     * @param type          0 好孕率, 1 经期天数, 其他为周期天数
     * @param bottomTextList 每根柱子的日期和数值文字
     * @param coordView     左侧纵坐标
     * @param coordinate    纵坐标类型
     */
    public void setBottomTextList(int type, ArrayList<AssemblyData> bottomTextList, CoordinateView coordView,
                                  CoordinateView.COORDINATE coordinate) {
        this.type = type;
        this.bottomTextList = bottomTextList == null ? new ArrayList<AssemblyData>() : bottomTextList;
        this.coordView = coordView;
        this.coordinate = coordinate;
        // 好孕率的纵坐标从17dp开始, 其余从35dp开始
        topMargin = ChartUtil.dp2px(getContext(), coordinate == CoordinateView.COORDINATE.HAOYUNLV ? 17 : 35);
        requestLayout();
    }

    /**
     * @param dataList 每根柱子的数值
     * @param maxValue 图表顶端对应的数值
     */
    public void setDataList(ArrayList<Integer> dataList, int maxValue) {
        this.dataList = dataList == null ? new ArrayList<Integer>() : dataList;
        this.maxValue = maxValue;
        updateCoordinate();
        requestLayout();
        invalidate();
    }

    private int getChartHeight() {
        return viewHeight - topMargin - bottomMargin;
    }

    /**
     * 柱顶的 y
     */
    float getBarTop(int value) {
        // Clamped to 0..maxValue. With maxValue 100, chart height 200 px and topMargin 35 px, a
        // value of 60 gives 35 + 200 × 40 / 100 = 115. A value of 150 gives 35, and -5 gives the
        // bottom line.
        int v = Math.max(0, Math.min(value, maxValue));
        return topMargin + getChartHeight() * (maxValue - v) / (float) maxValue;
    }

    private void updateCoordinate() {
        if (coordView != null && coordinate != null)
            coordView.setyCoordTiwen(getChartType(), topMargin, getChartHeight() / (float) Math.max(maxValue, 1));
    }

    /**
     * 纵坐标类型对应的图表类型; 它的刻度数与调用方给的最大值相同(好孕率 100, 周期 60, 经期 14)
     */
    private BaseChartView.ChartType getChartType() {
        // Only called after updateCoordinate has checked that coordinate is not null, because a
        // switch on null would throw.
        switch (coordinate) {
            case HAOYUNLV:
                return BaseChartView.ChartType.PREGNANCYODDS;
            case MENSES_ZHOUQI:
                return BaseChartView.ChartType.MENSES_CYCLE;
            case MENSES_JINGQI:
                return BaseChartView.ChartType.MENSES_PERIOD;
            default:
                return BaseChartView.ChartType.TEMPERATURE;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the longer of the two lists, plus one extra slot because the first bar is centred
        // one itemWidth in. With 10 items on a 1080 px screen the width is 11 × 135 = 1485.
        int count = Math.max(dataList.size(), bottomTextList.size());
        int width = Math.max(screenWidth, (count + 1) * itemWidth);
        // resolveSize applies the parent's height constraint to the default height.
        setMeasuredDimension(width, resolveSize(viewHeight, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps viewHeight equal to the real height so bar scaling and the axis follow layout
        // changes.
        viewHeight = h;
        updateCoordinate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Bars are half a slot wide: a quarter slot on each side of the centre.
        float barHalf = itemWidth / 4f;
        float bottom = topMargin + getChartHeight();
        for (int i = 0; i < dataList.size(); i++) {
            float centerX = itemWidth * (i + 1);
            Integer value = dataList.get(i);
            // A null entry is drawn as value 0, which is a zero-height bar on the bottom line.
            float top = getBarTop(value == null ? 0 : value);
            canvas.drawRect(new RectF(centerX - barHalf, top, centerX + barHalf, bottom), barPaint);

            // Bars with no matching AssemblyData are drawn without labels.
            if (i < bottomTextList.size() && bottomTextList.get(i) != null) {
                AssemblyData data = bottomTextList.get(i);
                String valueText = !TextUtils.isEmpty(data.valueLabel) ? data.valueLabel : data.value;
                if (!TextUtils.isEmpty(valueText))
                    canvas.drawText(valueText, centerX, top - ChartUtil.dp2px(getContext(), 4), textPaint);
                String bottomText = getBottomText(data);
                if (!TextUtils.isEmpty(bottomText))
                    canvas.drawText(bottomText, centerX, bottom + ChartUtil.dp2px(getContext(), 16), textPaint);
            }
        }
    }

    private static String getBottomText(AssemblyData data) {
        if (!TextUtils.isEmpty(data.bottomText))
            return data.bottomText;
        if (!TextUtils.isEmpty(data.dateLabel))
            return data.dateLabel;
        if (!TextUtils.isEmpty(data.dayLabel))
            return data.dayLabel;
        // May return null when date is unset; the caller's isEmpty check then skips drawing.
        return data.date;
    }
}
