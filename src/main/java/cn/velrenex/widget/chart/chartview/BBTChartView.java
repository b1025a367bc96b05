/*
 * Draws a horizontally laid-out chart of per-day values, where dataLists holds each day's height
 * in vertical grid rows and assemblyDatas holds the matching ChartItem for that day (state code,
 * labels, flags). setDataList picks the grid size and margins for the ChartType and builds the X
 * coordinates. refreshAfterDataChanged, called from setDataList and again after every measure,
 * builds the Y coordinates and the ChartDot list and restarts the animator runnable, which steps
 * the dots and invalidates until every dot is done. onDraw paints, in order, the grid and date
 * labels, the shaded areas, the connecting lines and then the dots or face icons, and finally
 * pushes the selected or default point to the attached DriftBBTView. moveScroll and getCoordinate
 * turn a finger x position into a grid interval and an interpolated y, which feed the DriftBBTView
 * and the PositionListener.
 */
package cn.velrenex.widget.chart.chartview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Toast;

import cn.velrenex.R;
import cn.velrenex.widget.chart.model.ChartCoordinate;
import cn.velrenex.widget.chart.model.ChartDot;
import cn.velrenex.widget.chart.model.ChartItem;
import cn.velrenex.widget.chart.util.ChartColors;
import cn.velrenex.widget.chart.util.ChartTextDrawer;
import cn.velrenex.widget.chart.util.ChartUtil;
import cn.velrenex.widget.chart.chartview.color.ChartDrawUtils;
import cn.velrenex.widget.chart.chartview.listener.PositionListener;
import cn.velrenex.widget.chart.chartview.chartbar.DriftBBTView;

import java.util.ArrayList;

public class BBTChartView extends BaseChartView {

    // 原始数据集
    private ArrayList<Float> dataLists;
    // 辅助数据集
    private ArrayList<ChartItem> assemblyDatas = new ArrayList<>();
    // X坐标集合
    private ArrayList<Float> xCoordinateList = new ArrayList<>();
    // Y坐标集合
    private ArrayList<Float> yCoordinateList = new ArrayList<>();
    // 显示点集合
    private ArrayList<ChartDot> drawDotLists = new ArrayList<>();

    //ui
    private Paint bottomTextPaint;
    /**
     * Paint used by ChartTextDrawer.drawLabel under the date of state "5" days on charts other
     * than BBT_CHART.
     */
    private Paint paiLuanPaint;//排卵

    /**
     * Screen width taken once in the constructor; the FUWEI layout divides it again into 24 or 12
     * columns.
     */
    private int screenWidth = 0;
    /**
     * Set at the start of setDataList and cleared only once the data passes every check. While it
     * is true the animator keeps stepping dots but does not invalidate.
     */
    private boolean notRun = false;

    /**
     * Each run advances every dot one step and reposts itself 10 ms later while any dot is
     * unfinished. Because reposting happens before the notRun check, the chain keeps going even
     * while redraws are held back.
     */
    private Runnable animator = new Runnable() {
        @Override
        public void run() {
            boolean needNewFrame = false;

            for (ChartDot point : drawDotLists) {
                point.animate(context);
                if (!point.isDone()) {
                    needNewFrame = true;
                }
            }

            if (needNewFrame) {
                postDelayed(this, 10);
            }
            if (notRun) {
                return;
            }
            invalidate();
        }
    };

    /**
     * The two flags decide when drawShadow writes a band label in section mode. They persist
     * across frames and flip so that a run of same-type segments is labelled only once.
     */
    private boolean showGTiwen = true;
    private boolean showDTiwen = true;
    /**
     * Read only in the FUWEI branch of setDataList, so setSceenDirection must be called before
     * setDataList to change the layout.
     */
    private boolean isHor = false;

    /**
     * @param isSection 采用区间
     */
    public void setSection(boolean isSection) {
        // Switches drawShadow between fixed horizontal bands (true) and filling the area under the
        // line (false).
        this.isSection = isSection;
    }

    // 是否采用区间
    private boolean isSection = false;

    /**
     * Receives drawReview calls from onDraw and the label margin from drawBackgroundLines. Both
     * calls are skipped while it is null.
     */
    private DriftBBTView driftView;

    /**
     * 跟随手指进行滑动时，值有变化的对象这里维护一份局部变量
     */
    private int index = -1;

    /**
     * Written and read only inside getCoordinate; each call overwrites the previous line through
     * two dots.
     */
    private float slope;// 斜率

    private float intercept;// 截距

    /**
     * onDraw, when a point is selected, and moveScroll call this listener without a null check, so
     * set it before either can run.
     */
    public void setTextChangeLiner(PositionListener textChangeLiner) {
        this.textChangeLiner = textChangeLiner;
    }

    private PositionListener textChangeLiner;

    public BBTChartView(Context context) {
        this(context, null);
    }

    /**
     * The default column width is one eighth of the default display width, so eight columns fill
     * the screen until FUWEI changes it.
     */
    public BBTChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        backgroundGridWidth = windowManager.getDefaultDisplay().getWidth() / 8;
        paiLuanPaint = new Paint();
        paiLuanPaint.setAntiAlias(true);
        paiLuanPaint.setColor(ChartColors.colorPaiLuan);
        paiLuanPaint.setTextSize(ChartUtil.spToPx(context, 13));
        paiLuanPaint.setStrokeWidth(5);
        paiLuanPaint.setTextAlign(Paint.Align.CENTER);

        bottomTextPaint = new Paint();
        bottomTextPaint.setAntiAlias(true);
        bottomTextPaint.setTextSize(ChartUtil.spToPx(context, 12));
        bottomTextPaint.setTextAlign(Paint.Align.CENTER);
        bottomTextPaint.setStyle(Paint.Style.FILL);
        bottomTextPaint.setColor(ChartColors.colorBottomText);
    }

    /**
     * Nothing is drawn until data, metadata, dots and chart type all exist. Layers are painted
     * back to front, so markers sit above lines and lines sit above shading.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (ChartUtil.isEmpty(dataLists)) {
            return;
        }
        if (ChartUtil.isEmpty(assemblyDatas)) {
            return;
        }
        if (ChartUtil.isEmpty(drawDotLists)) {
            return;
        }
        if (chartType == null) {
            return;
        }
        // Limits all drawing to the view's own bounds.
        canvas.clipRect(new Rect(0, 0, getWidth(), getHeight()));
        canvas.quickReject(0, 0, getWidth(), getHeight(), Canvas.EdgeType.BW);
        drawBackgroundLines(canvas);
        drawShader(canvas);
        drawLines(canvas);
        switch (chartType) {
            case PREGNANCYODDS:
                drawLoveType(canvas);
                break;
            case TEMPERATURE:
            case GONGGAO:
            case WEIGHT:
            case BBT_CHART:
            case FUWEI:
                drawDots(canvas);
                break;
            default:
                break;
        }
        // With no selection (index -1) the view shows the entry three from the end of each list.
        // Otherwise it shows the selected entry and reports it to the listener on every frame that
        // is drawn.
        if (driftView != null) {
            // The size check guarantees size() - 3 is at least 0 for drawDotLists. assemblyDatas
            // is indexed separately from its own end.
            if (drawDotLists.size() > 2 && drawDotLists.get(0) != null && index == -1) {
                // 默认显示倒数第三个点的信息
                float valueY = drawDotLists.get(drawDotLists.size() - 3).valueY;
                if (!ChartUtil.isEmpty(assemblyDatas)) {
                    driftView.drawReview(valueY, assemblyDatas.get(assemblyDatas.size() - 3));
                }
            } else if (index != -1) {
                if (drawDotLists.size() > index) {
                    float valueY = drawDotLists.get(index).valueY;
                    if (!ChartUtil.isEmpty(assemblyDatas)) {
                        if (assemblyDatas.size() > index) {
                            driftView.drawReview(valueY, assemblyDatas.get(index));
                        }
                    }
                    // Called on every redraw while a selection exists, not only when the selection
                    // changes.
                    textChangeLiner.onPositionChanged(index);
                }
            }
        }
    }

    /**
     * Used only for PREGNANCYODDS charts. For every item with faceType above 0 it draws a 15 dp
     * square bitmap at column i, shifted 7 dp left to centre it, 10 dp above the bottom axis.
     */
    private void drawLoveType(Canvas canvas) {
        Bitmap b;
        int width = ChartUtil.dpToPx(context,15);
        int height = ChartUtil.dpToPx(context,15);
        for (int i = 0; i < assemblyDatas.size(); i++) {
            if (assemblyDatas.get(i).faceType > 0) {
                b = ChartDrawUtils.getFaceBitmap(assemblyDatas.get(i).faceType, context);
                if (null != b) {
                    ChartDrawUtils.drawBitmap(canvas, b, beginWith + (i * backgroundGridWidth) - ChartUtil.dpToPx(context, 7), mViewHeight - BOTTOM_MARGIN - ChartUtil.dpToPx(context, 10), width, height);
                }
            }
        }
    }

    /**
     * 画阴影
     */
    private void drawShadow(int k, Canvas canvas, boolean isVertical) {
        float[] rangeLower = new float[]{36.2f, 36.4f};//较低温度区间
        float[] rangeUpper = new float[]{36.6f, 36.8f};//较高温度区间
        if (isSection) {
            //使用区间
            switch (assemblyDatas.get(k).shadowType) {
                case 1:
                    ChartDrawUtils.drawTintedQuad(canvas,
                            beginWith + drawDotLists.get(k).x,
                            (float) (TOP_MARGIN + (MIN_VERTICAL_GRID_NUM - (rangeLower[0] - 35.5) * 100.0) * getVerticalUnit()),
                            beginWith + drawDotLists.get(k + 1).x,
                            (float) (TOP_MARGIN + (MIN_VERTICAL_GRID_NUM - (rangeLower[0] - 35.5) * 100.0) * getVerticalUnit()),
                            beginWith + drawDotLists.get(k + 1).x,
                            (float) (TOP_MARGIN + (MIN_VERTICAL_GRID_NUM - (rangeLower[1] - 35.5) * 100.0) * getVerticalUnit()),
                            beginWith + drawDotLists.get(k).x,
                            (float) (TOP_MARGIN + (MIN_VERTICAL_GRID_NUM - (rangeLower[1] - 35.5) * 100.0) * getVerticalUnit()),
                            false, 0);
                    // The label is drawn at the first segment, or at the first type-1 segment
                    // after a segment of another type. It then clears showDTiwen so the following
                    // type-1 segments skip it.
                    if (showDTiwen || k == 0) {
                        showDTiwen = false;
                        showGTiwen = true;
                        Paint paint = new Paint();
                        paint.setColor(ChartColors.colorHighTemp);
                        paint.setTextSize(30f);
                        ChartDrawUtils.drawText(canvas, paint, "", beginWith + drawDotLists.get(k).x,
                                (float) (TOP_MARGIN + (MIN_VERTICAL_GRID_NUM - (rangeLower[1] - 35.5) * 100.0) * getVerticalUnit()) - 10);
                    }

                    break;
                case 2:
                    ChartDrawUtils.drawTintedQuad(canvas,
                            beginWith + drawDotLists.get(k).x,
                            (float) (TOP_MARGIN + (MIN_VERTICAL_GRID_NUM - (rangeUpper[0] - 35.5) * 100.0) * getVerticalUnit()),
                            beginWith + drawDotLists.get(k + 1).x,
                            (float) (TOP_MARGIN + (MIN_VERTICAL_GRID_NUM - (rangeUpper[0] - 35.5) * 100.0) * getVerticalUnit()),
                            beginWith + drawDotLists.get(k + 1).x,
                            (float) (TOP_MARGIN + (MIN_VERTICAL_GRID_NUM - (rangeUpper[1] - 35.5) * 100.0) * getVerticalUnit()),
                            beginWith + drawDotLists.get(k).x,
                            (float) (TOP_MARGIN + (MIN_VERTICAL_GRID_NUM - (rangeUpper[1] - 35.5) * 100.0) * getVerticalUnit()),
                            true, 0);
                    // Mirror of the type-1 case: the label appears once per run of type-2
                    // segments, and the other flag is re-armed.
                    if (showGTiwen || k == 0) {
                        showDTiwen = true;
                        showGTiwen = false;
                        Paint paint = new Paint();
                        paint.setColor(ChartColors.colorPrimary);
                        paint.setTextSize(30f);
                        ChartDrawUtils.drawText(canvas, paint, "", beginWith + drawDotLists.get(k).x,
                                (float) (TOP_MARGIN + (MIN_VERTICAL_GRID_NUM - (rangeUpper[1] - 35.5) * 100.0) * getVerticalUnit()) - 10);

                    }
                    break;
                default:
                    // Any other shadowType re-arms both labels, so the next band of either type is
                    // labelled again.
                    showDTiwen = true;
                    showGTiwen = true;
                    break;
            }
        } else {
            // Outside section mode the quad is filled from the bottom axis up to the line, but
            // only when both ends of the segment have hasBbt. BBT_CHART also tints it with the
            // colour for the start item's state code.
            if (k < assemblyDatas.size() - 1 && assemblyDatas.get(k).hasBbt && assemblyDatas.get(k + 1).hasBbt) {
                if (chartType == ChartType.BBT_CHART) {
                    ChartDrawUtils.drawTintedQuad(canvas,
                            beginWith + drawDotLists.get(k).x,
                            mViewHeight - BOTTOM_MARGIN,
                            beginWith + drawDotLists.get(k + 1).x,
                            mViewHeight - BOTTOM_MARGIN,
                            beginWith + drawDotLists.get(k + 1).x,
                            drawDotLists.get(k + 1).y,
                            beginWith + drawDotLists.get(k).x,
                            drawDotLists.get(k).y,
                            isVertical,
                            ChartDrawUtils.getLineColor(assemblyDatas.get(k).stateCode));
                } else {
                    ChartDrawUtils.drawTintedQuad(canvas,
                            beginWith + drawDotLists.get(k).x,
                            mViewHeight - BOTTOM_MARGIN,
                            beginWith + drawDotLists.get(k + 1).x,
                            mViewHeight - BOTTOM_MARGIN,
                            beginWith + drawDotLists.get(k + 1).x,
                            drawDotLists.get(k + 1).y,
                            beginWith + drawDotLists.get(k).x,
                            drawDotLists.get(k).y,
                            isVertical);
                }
            }
        }

    }

    /**
     * 画阴影
     */
    private void drawShader(Canvas canvas) {
        // Stops one dot short of the end because each call reads dot k + 1.
        for (int k = 0; k < drawDotLists.size() - 1; k++) {
            drawShadow(k, canvas, true);
        }
    }

    /**
     * The vertical unit depends on the measured height, so Y positions and dots are rebuilt after
     * every measure. This also restarts the dot animation.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        refreshAfterDataChanged();
    }

    private float preYunValue;
    private long pregnancyEndTime;
    private long pregnancyBeginTime;

    public void setPregnancyData(long beginTime, long endTime) {
        this.pregnancyBeginTime = beginTime;
        this.pregnancyEndTime = endTime;
    }

    public void setPreYunValue(float yun) {
        this.preYunValue = yun;
    }

    /**
     * 设置是否为横屏
     */
    public void setSceenDirection(boolean isHorizontal) {
        this.isHor = isHorizontal;
    }

    public void setDriftView(DriftBBTView driftView) {
        this.driftView = driftView;
    }

    /**
     * 设置数据集
     *
     * @param dataLists      数据集
     * @param assemblyDatas  辅助数据集
     * @param type           数据类型
     */
    public void setDataList(ArrayList<Float> dataLists, ArrayList<ChartItem> assemblyDatas, ChartType type) {
        notRun = true;
        if (ChartUtil.isEmpty(dataLists)) {
            return;
        }
        if (ChartUtil.isEmpty(assemblyDatas)) {
            return;
        }
        this.dataLists = dataLists;
        this.assemblyDatas = assemblyDatas;
        this.chartType = type;

        // Default left offset of four columns; the FUWEI branch replaces it.
        beginWith = backgroundGridWidth * 4;//左边偏移

        switch (type) {
            case PREGNANCYODDS:
                MIN_VERTICAL_GRID_NUM = 100;//网格线行数
                setOddrImg();
                break;
            case TEACHER_CHART:
            case EARLY_TEACHER:
                MIN_VERTICAL_GRID_NUM = 30;//网格线行数
                break;
            case BBTDATE_CHART:
                MIN_VERTICAL_GRID_NUM = 20;//网格线行数
                break;
            case GONGGAO:
                MIN_VERTICAL_GRID_NUM = 14;
                break;
            case FUWEI:
                // FUWEI uses 200 rows. Landscape shows 24 columns with 2 spare on each side, or
                // one column per item above 24 items. Portrait shows 12 columns with 9 spare on
                // the left and 1 on the right.
                MIN_VERTICAL_GRID_NUM = 200;//纵向分200格
                if (isHor) {
                    //横屏 fuwei设置有差别
                    startNeedNumber = 2;
                    endNeedNumber = 2;
                    needNumber = 2 + 2;
                    if (assemblyDatas.size() > 24) {
                        horizontalGridNum = assemblyDatas.size();
                    } else {
                        horizontalGridNum = 24;//默认是24
                    }
                    backgroundGridWidth = screenWidth / 24;//横行分成24份
                    beginWith = backgroundGridWidth * startNeedNumber;//左边偏移2份
                    BOTTOM_MARGIN = ChartUtil.dpToPx(getContext(), 25);

                    bottomTextMarginMonth = ChartUtil.spToPx(getContext(), 12);
                    bottomTextMarginWeek = ChartUtil.spToPx(getContext(), 2);//由底部向上
                } else {
                    startNeedNumber = 9;
                    endNeedNumber = 1;
                    needNumber = 10;//9 + 1视为在屏幕中
                    horizontalGridNum = 12;
                    backgroundGridWidth = screenWidth / 12;//横行分成12份
                    beginWith = backgroundGridWidth * startNeedNumber;//左边偏移9份
                    BOTTOM_MARGIN = ChartUtil.dpToPx(getContext(), 30);
                    bottomTextMarginMonth = ChartUtil.spToPx(getContext(), 17);
                    bottomTextMarginWeek = ChartUtil.spToPx(getContext(), 7);
                }
                break;
            case TEMPERATURE:
                MIN_VERTICAL_GRID_NUM = 60;//网格线行数
                break;
            default:
                break;
        }

        // Dots pair each value with the metadata at the same index, so the lists must be the same
        // length to go further.
        if (dataLists.size() != assemblyDatas.size()) {
            return;
        }

        if (ChartUtil.isEmpty(dataLists)) {
            return;
        }

        if (ChartUtil.isEmpty(assemblyDatas)) {
            return;
        }
        notRun = false;

        // More than 24 items request one column per item, otherwise 21 columns are requested.
        setHorizontalGridNum(assemblyDatas.size() > 24 ? assemblyDatas.size()
                : 21);

        // X positions must exist before refreshAfterDataChanged, because refreshDrawDotList reads
        // them by item index.
        refreshXCoordinateList(horizontalGridNum);

        refreshAfterDataChanged();

        setMinimumWidth(0);
        postInvalidate();
    }

    /**
     * 数据变化后刷新X, Y坐标数据集
     */
    private void refreshAfterDataChanged() {
        refreshYCoordinateList(MIN_VERTICAL_GRID_NUM);
        refreshDrawDotList(MIN_VERTICAL_GRID_NUM);
    }

    /**
     * 刷新X坐标数据集
     *
     * @param count 横向网格数量
     */
    private void refreshXCoordinateList(float count) {
        xCoordinateList.clear();
        for (int k = 0; k <= count + needNumber; k++) {
            xCoordinateList.add(k * backgroundGridWidth);
        }
    }

    /**
     * 刷新Y坐标数据集
     *
     * @param drawCount 纵向网格数量
     */
    private void refreshYCoordinateList(int drawCount) {
        yCoordinateList.clear();
        for (int k = 0; k <= drawCount; k++) {
            yCoordinateList.add(TOP_MARGIN + getVerticalUnit() * k);
        }
        if (cooord_view != null) {
            cooord_view.setyCoordTiwen(chartType, TOP_MARGIN, (mViewHeight - BOTTOM_MARGIN - TOP_MARGIN) / drawCount);
        }
    }

    /**
     * 获取每单位纵坐标实际长度
     */
    private float getVerticalUnit() {
        return (mViewHeight - BOTTOM_MARGIN - TOP_MARGIN)
                / MIN_VERTICAL_GRID_NUM;
    }

    /**
     * 刷新点数据集
     */
    private void refreshDrawDotList(int drawCount) {
        try {
            if (dataLists != null && !dataLists.isEmpty()) {
                int lastDrawDotCount = drawDotLists.isEmpty() ? 0
                        : drawDotLists.size();
                for (int k = 0; k < dataLists.size(); k++) {
                    float x = xCoordinateList.get(k);
                    // A value v is drawn on row drawCount - v, cut to an integer. With 60 rows, v
                    // = 20.7 lands on row 39. A value below 0 or above drawCount indexes outside
                    // the list; the exception is caught and the rest of the rebuild is skipped.
                    float y = yCoordinateList.get((int) (drawCount - dataLists.get(k)));
                    if (k > lastDrawDotCount - 1) {
                        drawDotLists.add(new ChartDot(x, 0, x, y, dataLists.get(k), 0));
                    } else {
                        drawDotLists.set(k, drawDotLists.get(k).update(x, y, dataLists.get(k), 0));
                    }
                }
                int trimSize = drawDotLists.size() - dataLists.size();
                for (int j = 0; j < trimSize; j++) {
                    drawDotLists.remove(drawDotLists.size() - 1);
                }
            }
        } catch (Exception e) {
        }

        // Removing first keeps a single animation chain running even when this is called
        // repeatedly.
        removeCallbacks(animator);
        post(animator);
    }

    /**
     * 绘制内点
     */
    private void drawDots(Canvas canvas) {
        int outerRadius = ChartUtil.dpToPx(context, 1);
        int innerRadius = ChartUtil.dpToPx(context, 3);

        if (drawDotLists == null || drawDotLists.isEmpty()) {
            return;
        }
        for (int k = 0; k < drawDotLists.size(); k++) {
            ChartDot point = drawDotLists.get(k);
            boolean isHighTemp = false;
            if (!ChartUtil.isEmpty(assemblyDatas)) {
                try {
                    if (chartType == ChartType.TEMPERATURE && !TextUtils.isEmpty(assemblyDatas.get(k).temperature)
                            && Float.parseFloat(assemblyDatas.get(k).temperature) > 38) {
                        // 体温图表大于38度 改变颜色
                        isHighTemp = true;
                    }
                } catch (Exception e) {
                    isHighTemp = false;
                }
            }

            boolean isPoinBorder = true;
            int peStateColor = 0;
            if (chartType == ChartType.BBT_CHART) {
                if (assemblyDatas.size() > k && assemblyDatas.get(k).hasBbt) {
                    isPoinBorder = false;
                    peStateColor = ChartDrawUtils.getStateColor(assemblyDatas.get(k).stateCode);
                }
            }
            ChartDrawUtils.drawPointCircle(canvas,
                    point.x + beginWith,
                    point.y,
                    isPoinBorder,
                    isHighTemp,
                    outerRadius,
                    innerRadius,
                    peStateColor);

            // State "5" days get an extra 35 px icon centred on the dot, offset 17 px. Which icon
            // is used depends on whether the item has temperature text.
            if (assemblyDatas.size() > k && "5".equals(assemblyDatas.get(k).stateCode)) {
                if (!TextUtils.isEmpty(assemblyDatas.get(k).temperature)) {
                    Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.icon_yipailuan);
                    drawImage(canvas, bitmap1, point.x + beginWith - 17, point.y - 17, 35, 35);
                } else {
                    Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.icon_weilailuan);
                    drawImage(canvas, bitmap1, point.x + beginWith - 17, point.y - 17, 35, 35);
                }
            }

        }
    }

    /**
     * Scales the whole bitmap into the box starting at (x, y) with the given width and height.
     * desWidth and desHeight hold the box's right and bottom edges, not sizes. Null canvas or
     * bitmap draws nothing.
     */
    public void drawImage(Canvas canvas, Bitmap srcBM, float x, float y, int width, int height) {
        if (canvas == null || srcBM == null) {
            return;
        }
        try {
            int desX = (int) x;
            int desY = (int) y;
            int desWidth = (int) (x + width);
            int desHeight = (int) (y + height);
            int realWidth = srcBM.getWidth();
            int realHeight = srcBM.getHeight();
            Rect src = new Rect();// 图片 >>原矩形
            Rect dst = new Rect();// 屏幕 >>目标矩形
            src.left = 0;
            src.top = 0;
            src.right = realWidth;
            src.bottom = realHeight;

            dst.left = desX;
            dst.top = desY;
            dst.right = desWidth;
            dst.bottom = desHeight;
            canvas.drawBitmap(srcBM, src, dst, null);
        } catch (Exception e) {
        }
    }

    /**
     * 画线
     */
    private void drawLines(Canvas canvas) {
        Paint linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(LINE_WIDTH);
        linePaint.setColor(ChartColors.colorPrimary);

        // Segments between two hasBbt items take the start item's state colour; all others use the
        // plain line colour.
        for (int k = 0; k < drawDotLists.size() - 1; k++) {
            if (k < assemblyDatas.size() - 1 && assemblyDatas.get(k).hasBbt && assemblyDatas.get(k + 1).hasBbt) {
                linePaint.setColor(ChartDrawUtils.getStateColor(assemblyDatas.get(k).stateCode));
                linePaint.setStrokeWidth(LINE_WIDTH);
            } else {
                linePaint.setColor(ChartColors.colorLine);
            }

            ChartDrawUtils.drawLine(canvas,
                    drawDotLists.get(k).x + beginWith,
                    drawDotLists.get(k).y,
                    drawDotLists.get(k + 1).x + beginWith,
                    drawDotLists.get(k + 1).y,
                    linePaint);
        }
    }

    /**
     * 画背景 网格线 日期 标志图片
     */
    private void drawBackgroundLines(Canvas canvas) {
        Paint grayPaint = new Paint();
        grayPaint.setStyle(Paint.Style.STROKE);
        grayPaint.setStrokeWidth(ChartUtil.dpToPx(context, 1));
        grayPaint.setColor(ChartColors.colorGrid);

        if (drawVerticalLine || chartType == ChartType.BBT_CHART) {
            for (int k = 0; k < xCoordinateList.size(); k++) {
                ChartDrawUtils.drawLine(canvas,
                        xCoordinateList.get(k),
                        TOP_MARGIN,
                        xCoordinateList.get(k),
                        mViewHeight - BOTTOM_MARGIN,
                        grayPaint);
            }
        }

        if (drawHorizontaltLine) {
            for (int k = 0; k < yCoordinateList.size(); k++) {
                if (k % 10 == 0) {
                    ChartDrawUtils.drawTypeMarker(canvas,
                            grayPaint,
                            k,
                            RIGHT_X_MARGIN,
                            yCoordinateList.get(k),
                            getWidth(),
                            yCoordinateList.get(k),
                            chartType);
                }
            }
        }
        if (chartType != ChartType.BBT_CHART) {
            bottomTextPaint.setTextSize(ChartUtil.dpToPx(context, 10));
        } else {
            bottomTextPaint.setTextSize(ChartUtil.dpToPx(context, 8));//月 日文字大小
        }
        if (assemblyDatas != null) {
            for (int k = 0; k < assemblyDatas.size(); k++) {
                if (!ChartUtil.isEmpty(assemblyDatas)) {
                    // State "5" days draw a highlighted month label. Charts other than BBT_CHART
                    // add the drawLabel mark and a week label, except on the last item. BBT_CHART
                    // redraws the month label in the date colour. The continue skips the normal
                    // label path.
                    if (assemblyDatas.get(k).stateCode != null && assemblyDatas.get(k).stateCode.equals("5")) {
                        bottomTextPaint.setColor(ChartColors.colorMonthHighlight);

                        ChartDrawUtils.drawText(canvas, bottomTextPaint,
                                assemblyDatas.get(k).monthLabel,
                                backgroundGridWidth * (startNeedNumber + k),
                                mViewHeight - bottomTextMarginMonth);
                        if (chartType != ChartType.BBT_CHART) {
                            ChartTextDrawer.drawLabel(context, canvas, paiLuanPaint, backgroundGridWidth * (startNeedNumber + k), mViewHeight - bottomTextMarginMonth);
                            bottomTextPaint.setTextSize(ChartUtil.dpToPx(context, 8));
                            bottomTextPaint.setColor(ChartColors.colorBottomText);
                            if (k < assemblyDatas.size() - 1)
                                ChartDrawUtils.drawText(canvas, bottomTextPaint,
                                        assemblyDatas.get(k).weekLabel,
                                        backgroundGridWidth * (startNeedNumber + k),
                                        mViewHeight - bottomTextMarginWeek);
                        } else {
                            bottomTextPaint.setColor(ChartColors.colorDateText);
                            ChartDrawUtils.drawText(canvas, bottomTextPaint,
                                    assemblyDatas.get(k).monthLabel,
                                    backgroundGridWidth * (startNeedNumber + k),
                                    mViewHeight - bottomTextMarginMonth);
                        }
                        continue;
                    }
                }

                bottomTextPaint.setColor(ChartColors.colorDateText);
                ChartDrawUtils.drawText(canvas, bottomTextPaint,
                        assemblyDatas.get(k).monthLabel,
                        backgroundGridWidth * (startNeedNumber + k),
                        mViewHeight - bottomTextMarginMonth);

                String weekStr = assemblyDatas.get(k).weekLabel;
                // Today's item has its week text replaced; on BBT_CHART no week label is drawn in
                // this path at all.
                if (assemblyDatas.get(k).date.equals(ChartUtil.getToday())) {
                    weekStr = "";
                    bottomTextPaint.setColor(ChartColors.colorPrimary);
                }
                if (chartType != ChartType.BBT_CHART) {
                    bottomTextPaint.setColor(ChartColors.colorWeekText);
                    bottomTextPaint.setTextSize(ChartUtil.dpToPx(context, 8));//周测体重 体温 日期文字大小

                    if (k < assemblyDatas.size()) {
                        ChartDrawUtils.drawText(canvas, bottomTextPaint,
                                weekStr,
                                backgroundGridWidth * (startNeedNumber + k),
                                mViewHeight - bottomTextMarginWeek);
                    }
                }
            }

        }
        drawBottomView(canvas, grayPaint);

        // Lets the drift view place its top text relative to the month label margin.
        if (driftView != null) {
            driftView.setTopTextHight(bottomTextMarginMonth, chartType);//上面带字线距离图表的距离
        }
    }

    /**
     * 画底部月经备孕模块
     */
    private void drawBottomView(Canvas canvas, Paint grayPaint) {
        int endLocal = (int) (getWidth() - endNeedNumber * backgroundGridWidth);
        int startX = (int) (beginWith);
        int startEndX = (int) (beginWith);

        grayPaint.setColor(ChartColors.colorLine);
        ChartDrawUtils.drawLine(canvas,
                RIGHT_X_MARGIN, mViewHeight - BOTTOM_MARGIN,
                mViewWidth, mViewHeight - BOTTOM_MARGIN, grayPaint);

        String one = "", two = "", three = "";
        for (int k = 0; k < assemblyDatas.size(); k++) {
            if (endLocal > startEndX) {
                grayPaint.setColor(ChartDrawUtils.getStateColor(assemblyDatas.get(k).stateCode));
                if (k > 0) {
                    startX = (int) (startX + (backgroundGridWidth));
                }
                startEndX = (int) (startX + backgroundGridWidth);
                grayPaint.setStrokeWidth(ChartUtil.dpToPx(context, 2));
                ChartDrawUtils.drawLine(canvas,
                        startX, mViewHeight - BOTTOM_MARGIN, startEndX,
                        mViewHeight - BOTTOM_MARGIN, grayPaint);
                switch (String.valueOf(assemblyDatas.get(k).stateCode)) {
                    case "1":
                        if (!TextUtils.isEmpty(one)) {
                            Paint paint = new Paint();
                            paint.setColor(ChartColors.colorPrimary);
                            paint.setTextSize(30);
                            ChartDrawUtils.drawText(canvas, paint, one, startX, mViewHeight - BOTTOM_MARGIN - 30);
                            three = "";
                            two = "";
                            one = "";
                        }
                        break;
                    case "2":
                    case "4":
                    case "6":
                        if (!TextUtils.isEmpty(two)) {
                            Paint paint = new Paint();
                            paint.setColor(ChartColors.colorHighTemp);
                            paint.setTextSize(30);
                            ChartDrawUtils.drawText(canvas, paint, two, startX, mViewHeight - BOTTOM_MARGIN - 30);
                            three = "";
                            two = "";
                            one = "";
                        }
                        break;
                    case "3":
                    case "5":
                        if (!TextUtils.isEmpty(three)) {
                            Paint paint = new Paint();
                            paint.setColor(ChartColors.colorPaiLuan);
                            paint.setTextSize(30);
                            ChartDrawUtils.drawText(canvas, paint, three, startX, mViewHeight - BOTTOM_MARGIN - 30);
                            three = "";
                            two = "";
                            one = "";
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * An xPoint of -100 selects the entry three from the end, or entry 0 for short lists, and
     * reports it immediately. Otherwise the finger position picks an interval through
     * getCoordinate.
     */
    public void moveScroll(float xPoint, DriftBBTView infotextView) {
        if (dataLists.isEmpty() || assemblyDatas.isEmpty()
                || drawDotLists.isEmpty()) {
            return;
        }
        if (xPoint == -100) {//首次数据设置默认显示最后一个带提示信息的数据
            int last = Math.max(drawDotLists.size() - 3, 0);
            float yPoint = drawDotLists.get(last).y;
            infotextView.drawReview(yPoint,
                    assemblyDatas.get(last));
            textChangeLiner
                    .onPositionChanged(last);
            index = last;
        } else {
            ChartCoordinate coords = getCoordinate(xPoint);
            if (coords == null) {
                return;
            }
            // The field is updated before the range check, so a rejected position still becomes
            // the selection that onDraw reports.
            index = coords.index; // 最小点的下标
            if (index == -1 || index > dataLists.size() - 2) {
                return;
            }
            // Within the interval, a finger right of its midpoint reports the next item and a
            // finger left of it reports the interval's own item.
            if (index < limitCount - 1) {
                if (xPoint > coords.startX + coords.halfWidth) {
                    // 点在右侧
                    if (dataLists != null && dataLists.get(0) != null) {
                        if (index + 1 <= dataLists.size() - 1) {
                            if (dataLists.get(index + 1) != null)
                                textChangeLiner.onPositionChanged(index + 1);

                        }
                    }
                    if (!ChartUtil.isEmpty(assemblyDatas)) {
                        if (index + 1 <= assemblyDatas.size() - 1) {
                            infotextView.drawReview(coords.pointY,
                                    assemblyDatas.get(index + 1));

                        }
                    }
                } else if (xPoint < coords.startX + coords.halfWidth) {
                    // 点在左侧
                    if (dataLists != null && dataLists.get(0) != null) {
                        if (index < dataLists.size() - 1) {
                            if (dataLists.get(index) != null)
                                textChangeLiner.onPositionChanged(index);
                        }
                    }

                    if (!ChartUtil.isEmpty(assemblyDatas)) {

                        infotextView.drawReview(coords.pointY,
                                assemblyDatas.get(index));
                    }
                }
            } else {
                // On the last interval the info view shows the item three before the index, while
                // the listener still receives the index itself. This needs index to be at least 3.
                if (index + 1 == limitCount) {
                    if (!ChartUtil.isEmpty(assemblyDatas)) {
                        infotextView.drawReview(coords.pointY,
                                assemblyDatas.get(index - 3));
                    }
                    if (dataLists != null && dataLists.get(0) != null) {
                        if (dataLists.get(index - 3) != null)
                            textChangeLiner.onPositionChanged(index);
                    }
                }
            }
        }
    }

    /**
     * The interval is floor(xPoint / column width); for example, width 90 and x 200 give interval
     * 2. pointY is read off the straight line through that dot and the next one using their valueX
     * and valueY. Equal valueX on both dots makes the float slope infinite or NaN rather than
     * throwing.
     */
    public ChartCoordinate getCoordinate(float xPoint) {
        if (drawDotLists.size() == 0) {
            return null;
        }
        int pos = (int) (xPoint / (backgroundGridWidth));// 代表是第几个区间
        if (pos < limitCount && drawDotLists.size() > pos + 1) {
            float x1 = drawDotLists.get(pos).valueX;
            float y1 = drawDotLists.get(pos).valueY;
            float x2 = drawDotLists.get(pos + 1).valueX;
            float y2 = drawDotLists.get(pos + 1).valueY;
            slope = (y2 - y1) / (x2 - x1);// 斜率
            intercept = y1 - slope * x1;// 截距
            float yPoint = slope * xPoint + intercept;
            ChartCoordinate coords = new ChartCoordinate();
            coords.startX = x1;
            coords.endX = x2;
            coords.startY = y1;
            coords.endY = y2;
            coords.index = pos;
            coords.halfWidth = (x2 - x1) / 2f;
            coords.pointY = yPoint;
            return coords;
        }
        // When the finger is in the last allowed interval, the line runs through the previous dot
        // and this one, but index stays pos.
        if (pos + 1 == limitCount) {
            float x1 = drawDotLists.get(pos - 1).valueX;
            float y1 = drawDotLists.get(pos - 1).valueY;
            float x2 = drawDotLists.get(pos).valueX;
            float y2 = drawDotLists.get(pos).valueY;
            slope = (y2 - y1) / (x2 - x1);// 斜率
            intercept = y1 - slope * x1;// 截距
            float yPoint = slope * xPoint + intercept;
            ChartCoordinate coords = new ChartCoordinate();
            coords.startX = x1;
            coords.endX = x2;
            coords.startY = y1;
            coords.endY = y2;
            coords.index = pos;
            coords.halfWidth = (x2 - x1) / 2f;
            coords.pointY = yPoint;
            return coords;
        }
        return null;
    }

    /**
     * Consumes every touch event; only ACTION_UP runs a hit test, and a hit shows a long Toast.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            if (findPointAt(x, y)) {
                Toast.makeText(context, "", Toast.LENGTH_LONG).show();
            }
        }
        return true;
    }

    /**
     * 找点
     */
    private boolean findPointAt(int xPoint, int yPoint) {
        if (drawDotLists.isEmpty()) {
            return false;
        }

        int sizeBy2 = (int) (backgroundGridWidth);
        Region region = new Region();
        for (int k = 0; k < drawDotLists.size(); k++) {
            ChartDot point = drawDotLists.get(k);
            int rawX = (int) point.x;
            int rawY = (int) point.y;
            region.set(rawX - sizeBy2, rawY - sizeBy2, rawX + sizeBy2, rawY
                    + sizeBy2);

            if (region.contains((int) (xPoint - startNeedNumber * backgroundGridWidth), yPoint)) {
                if ("5".equals(assemblyDatas.get(k).stateCode)) {
                    return true;
                }
            }
        }
        return false;
    }
}
