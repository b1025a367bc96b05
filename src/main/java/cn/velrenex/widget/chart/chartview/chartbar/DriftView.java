/*
 * Draws a single vertical marker in the middle column of an eight-column grid based on the screen
 * width, with a dot where the current value sits. Callers set the chart type with setTopTextHight,
 * then pass a height and an item to drawReview, which picks the marker colour and requests a
 * redraw. With a positive height, onDraw draws a coloured upper segment, a grey lower segment and
 * a dot at the joint. Otherwise it draws one coloured line from top to near the bottom.
 */
package cn.velrenex.widget.chart.chartview.chartbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import cn.velrenex.widget.chart.model.ChartItem;
import cn.velrenex.widget.chart.util.ChartUtil;
import cn.velrenex.widget.chart.chartview.BaseChartView;

public class DriftView extends View {

    private final int PINK_COLOR = Color.parseColor("#ff6688");
    private final int GARY_COLOR = Color.parseColor("#EEEEEE");
    private int TopLineColor = Color.parseColor("#9B9A9B");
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
    private double y = 0;

    public DriftView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public DriftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public DriftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Set the chart type before drawReview; while chartType is null, drawReview keeps the previous
     * colour.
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
        // An eighth of the default display width, so column 4 sits near the screen centre: 1080
        // gives 135 and x=540, while 1081 also gives 135 because of integer division.
        backgroundGridWidth = width / 8;
        paint = new Paint();
        paint1 = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ChartUtil.dp2px(getContext(),0.5f));
        paint.setColor(PINK_COLOR);

        paint1.setStyle(Paint.Style.STROKE);
        paint1.setStrokeWidth(ChartUtil.dp2px(getContext(),0.5f));
        paint1.setColor(GARY_COLOR);
    }

    public void drawReview(float maxScal, ChartItem chartItem) {
        y = maxScal;
        // chartItem is dereferenced at once, so it must not be null.
        boolean highlight = chartItem.highlight;
        if (chartType != null) {
            // Types not listed here, BBT_CHART among them, keep whatever TopLineColor was set
            // before.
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
            }
        }
        // The stroke paint for the upper line takes the same colour that onDraw uses for the
        // filled dot.
        paint.setColor(TopLineColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (y > 0) {
            // This local fill paint shadows the field; lines use this.paint and the dot uses the
            // local paint.
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(TopLineColor);
            // The coloured part ends 20dp above y, where the dot is drawn; below that, the grey
            // paint1 line runs to 50dp above the bottom.
            canvas.drawLine(backgroundGridWidth * 4, 0, backgroundGridWidth * 4, (float) y - ChartUtil.dp2pxOffset(getContext(), 20), this.paint);
            canvas.drawLine(backgroundGridWidth * 4, (float) y - ChartUtil.dp2pxOffset(getContext(), 20), backgroundGridWidth * 4, getHeight() - ChartUtil.dp2pxOffset(getContext(), 50), paint1);
            canvas.drawCircle(backgroundGridWidth * 4, (float) y - ChartUtil.dp2pxOffset(getContext(), 20),
                    DOT_OUTER_CIR_RADIUS, paint);
        } else {
            // Without a value, a single coloured line runs from the top to 50dp above the bottom.
            canvas.drawLine(backgroundGridWidth * 4, 0, backgroundGridWidth * 4, getHeight() - ChartUtil.dp2pxOffset(getContext(), 50), this.paint);
        }

    }
}
