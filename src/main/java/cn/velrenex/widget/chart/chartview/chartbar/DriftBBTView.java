/*
 * Draws a single vertical marker at a fixed column of a grid based on the screen width, with a dot
 * where the current value sits. Callers set the chart type with setTopTextHight, then pass a
 * height and an item to drawReview, which picks the marker colour and requests a redraw. BBT
 * charts use column 9 of a 12-column grid and get a large circle at the top edge. Other types use
 * column 4, drawing a coloured upper segment, a grey lower segment and a dot at the joint. With no
 * positive height, only a plain full-length line is drawn.
 */
package cn.velrenex.widget.chart.chartview.chartbar;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import cn.velrenex.widget.chart.model.ChartItem;
import cn.velrenex.widget.chart.util.ChartUtil;
import cn.velrenex.widget.chart.chartview.BaseChartView;
import cn.velrenex.widget.chart.chartview.color.ChartDrawUtils;

public class DriftBBTView extends View {
    private final int PINK_COLOR = Color.parseColor("#ff6688");
    private final int GARY_COLOR = Color.parseColor("#EEEEEE");
    private int TopLineColor = Color.parseColor("#9B9A9B");
    /**
     * One twelfth of the default display width, not of this view's width: a width of 1080 gives
     * 90, so BBT draws at x=810 and other types at x=360.
     */
    private int backgroundGridWidth;
    private int width;
    private Context context;
    private Paint paint, paint1;
    private int topTextHight;
    private BaseChartView.ChartType chartType;
    /**
     * Field initializers run after the super constructor, so getContext() already returns the
     * context passed in here.
     */
    private final int DOT_OUTER_CIR_RADIUS = ChartUtil.dp2px(getContext(), 2);
    /**
     * Height of the value point set by drawReview; zero or negative means no value, and onDraw
     * then falls back to the plain line.
     */
    private double y = 0;

    public DriftBBTView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public DriftBBTView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public DriftBBTView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * The chart type must be set before drawReview, because drawReview skips colour selection
     * while chartType is null and onDraw uses it to pick the column.
     */
    public void setTopTextHight(int topTextHight, BaseChartView.ChartType chartType) {
        this.topTextHight = topTextHight;
        this.chartType = chartType;
        invalidate();

    }

    /**
     * 初始化,获取屏幕的宽度
     */
    private void init() {
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        backgroundGridWidth = width / 12;
        paint = new Paint();
        paint1 = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ChartUtil.dp2px(getContext(), 0.5f));
        paint.setColor(PINK_COLOR);

        paint1.setStyle(Paint.Style.STROKE);
        paint1.setStrokeWidth(ChartUtil.dp2px(getContext(), 0.5f));
        paint1.setColor(GARY_COLOR);
    }

    public void drawReview(float maxScal, ChartItem chartItem) {
        y = maxScal;
        // chartItem is dereferenced at once, so it must not be null.
        boolean highlight = chartItem.highlight;
        if (chartType != null) {
            // Chart types not listed here keep whatever TopLineColor was set before.
            switch (chartType) {
                case FUWEI:
                case WEIGHT:
                case TEMPERATURE:
                case GONGGAO:

                    if (highlight) {
                        TopLineColor = Color.parseColor("#ff6688");
                    } else {
                        TopLineColor = Color.parseColor("#BAB7B5");
                    }
                    break;
                case PREGNANCYODDS:
                case MENSES_CYCLE:
                case MENSES_PERIOD:
                    TopLineColor = Color.parseColor("#ff6688");
                    break;
                case BBT_CHART:
                    if (highlight) {
                        // A highlighted BBT item is coloured by its state through ChartDrawUtils,
                        // so the marker matches that state's colour.
                        int color = ChartDrawUtils.getStateColor(chartItem.state);

                        TopLineColor = color;
                    } else {
                        TopLineColor = Color.parseColor("#BAB7B5");
                    }
                    break;
            }
        }
        // The stroke paint for the upper line takes the same colour that onDraw uses for the
        // filled dots.
        paint.setColor(TopLineColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (y > 0) {
            // This local fill paint shadows the field; lines are drawn with this.paint and dots
            // with the local paint.
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(TopLineColor);
            if (chartType == BaseChartView.ChartType.BBT_CHART) {
                // Centred 5px above the top edge with a 9dp radius, so only the lower part of the
                // circle shows.
                canvas.drawCircle(backgroundGridWidth * 9, -5, ChartUtil.dp2px(getContext(), 9), paint);
                // In landscape, a BBT chart shows only the top circle, with no line or dot.
                if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    canvas.drawLine(backgroundGridWidth * 9, 0, backgroundGridWidth * 9, (float) y, this.paint);
                    canvas.drawCircle(backgroundGridWidth * 9, (float) y, DOT_OUTER_CIR_RADIUS, paint);
                }
            } else {
                // The coloured segment stops 20dp above y, and the grey paint1 segment continues
                // from there to 50dp above the bottom, with the dot drawn at the joint.
                canvas.drawLine(backgroundGridWidth * 4, 0, backgroundGridWidth * 4, (float) y - ChartUtil.dp2pxOffset(getContext(), 20), this.paint);
                canvas.drawLine(backgroundGridWidth * 4, (float) y - ChartUtil.dp2pxOffset(getContext(), 20), backgroundGridWidth * 4, getHeight() - ChartUtil.dp2pxOffset(getContext(), 50), paint1);
                canvas.drawCircle(backgroundGridWidth * 4, (float) y - ChartUtil.dp2pxOffset(getContext(), 20),
                        DOT_OUTER_CIR_RADIUS, paint);
            }
        } else {
            // Without a value, a single line in the chart type's column runs from the top to 50dp
            // above the bottom.
            int column = chartType == BaseChartView.ChartType.BBT_CHART ? 9 : 4;
            canvas.drawLine(backgroundGridWidth * column, 0, backgroundGridWidth * column, getHeight() - ChartUtil.dp2pxOffset(getContext(), 50), this.paint);
        }

    }
}
