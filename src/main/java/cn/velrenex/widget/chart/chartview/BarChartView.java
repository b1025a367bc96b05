/*
 * Draws a scrollable chart with one value per item. It paints grid lines, bottom labels and
 * coloured bottom segments, gradient bars for the menses types, dots or face bitmaps for other
 * types, and a DriftView readout of the selected item. setDataList stores values and items and
 * picks the vertical grid count and column layout. It then rebuilds the x positions, y grid lines
 * and ChartDot list, and posts the animator, which steps the dots and invalidates until all
 * finish. onDraw paints from that shared state. moveScroll maps a scroll offset to an index
 * through getCoordinate and reports it.
 */
package cn.velrenex.widget.chart.chartview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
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

/**
 * Shares layout fields such as beginWith, backgroundGridWidth, MIN_VERTICAL_GRID_NUM, TOP_MARGIN
 * and BOTTOM_MARGIN with BaseChartView. setDataList rewrites several of them, and the ordinal-7
 * margins are not reset for other types, so one instance keeps the layout of the chart types it
 * was given.
 */
public class BarChartView extends BaseChartView {

    /**
     * Start and end times passed to ChartDrawUtils.getPeriodColor when colouring bottom segments
     * for GONGGAO, WEIGHT and FUWEI.
     */
    private long pregnancyBeginTime, pregnancyEndTime;
    /**
     * Bar width in pixels (22dp from the constructor); each bar extends half of it to either side
     * of its dot's x.
     */
    private int mBarWidth;
    /**
     * Base weight for the WEIGHT band: band centres are offset from it, and the value axis starts
     * at it minus 5.
     */
    private float preYunValue;
    /**
     * Chooses the 24-column (true) or 12-column layout for the ChartType of ordinal 7. It is read
     * only in setDataList, so it must be set before that call.
     */
    private boolean isHor = false;
    /**
     * When true, drawShadow draws only the reference bands and returns before the missing-item
     * fill; the BBT bands are drawn only in this mode.
     */
    private boolean isSection = false;

    /**
     * One item per value, parallel to dataLists by index; starts empty rather than null so the
     * draw loops can run before data arrives.
     */
    private ArrayList<ChartItem> assemblyDatas = new ArrayList<>();

    private Paint bottomTextPaint = new Paint();
    private Paint paiLuanPaint = new Paint();

    /**
     * Default display width in pixels; setDataList divides it into 12 or 24 columns for the
     * ordinal-7 layout.
     */
    private int screenWidth = 0;

    public BarChartView(Context context) {
        this(context, null);
    }

    public BarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WindowManager wm = (WindowManager) getContext().getSystemService(getContext().WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        // Default grid is eight columns per screen width, e.g. 1080 / 8 = 135 px per column.
        backgroundGridWidth = wm.getDefaultDisplay().getWidth() / 8;
        // Paint for the mark text drawn under items whose typeCode is "5"; centred alignment puts
        // the mark on the column position.
        this.paiLuanPaint.setAntiAlias(true);
        this.paiLuanPaint.setColor(ChartColors.PAI_LUAN);
        this.paiLuanPaint.setTextSize(ChartUtil.spToPx(context,13));
        this.paiLuanPaint.setStrokeWidth(5);
        this.paiLuanPaint.setTextAlign(Paint.Align.CENTER);

        // Shared by month and week labels; drawBackgroundLines changes its size and colour on
        // every pass.
        this.bottomTextPaint.setAntiAlias(true);
        this.bottomTextPaint.setTextSize(ChartUtil.spToPx(context,12));
        this.bottomTextPaint.setTextAlign(Paint.Align.CENTER);
        this.bottomTextPaint.setStyle(Paint.Style.FILL);
        this.bottomTextPaint.setColor(ChartColors.BOTTOM_TEXT);
        mBarWidth = ChartUtil.dpToPx(context,22);
    }

    /**
     * Receives the selected item index. onDraw and moveScroll call it without a null check
     * whenever a position is chosen, so it must be set before scrolling.
     */
    private PositionListener textChangeLiner;
    public void setTextChangeLiner(PositionListener textChangeLiner) {
        this.textChangeLiner = textChangeLiner;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // chartType is assigned only by setDataList, so nothing is drawn until data has been
        // supplied.
        if(chartType == null){
            return;
        }
        // Clipping to the view bounds keeps bars and labels that reach past the edges from
        // painting outside the view.
        canvas.clipRect(new Rect(0, 0, getWidth(), getHeight()));
        canvas.quickReject(0, 0, getWidth(), getHeight(), Canvas.EdgeType.BW);

        // Grid and labels go first so that bars, dots and bitmaps paint over them.
        drawBackgroundLines(canvas);
        drawBar(canvas);

        // MENSES types get only bars from drawBar; the types listed here add dots, and
        // PREGNANCYODDS adds face bitmaps.
        switch (chartType){
            case BBT_CHART:
            case FUWEI:
            case WEIGHT:
            case GONGGAO:
            case TEMPERATURE:
                drawDots(canvas);
                break;
            case PREGNANCYODDS:
                drawLoveType(canvas);
                break;
        }

        // index stays -1 until moveScroll picks a position, and until then the readout follows the
        // last dot and last item. A chosen index is redrawn and reported to the listener on every
        // frame, including animator frames.
        if(driftView != null){
            if(drawDotLists.size()>0 && drawDotLists.get(0)!=null && index==-1){
                float dragDartX = drawDotLists.get(drawDotLists.size() - 1).targetY;
                if(!ChartUtil.isEmpty(assemblyDatas)){
                    driftView.drawReview(dragDartX,assemblyDatas.get(assemblyDatas.size()-1));
                }
            }else if(index != -1 && drawDotLists.size()>index){
                float dragDartX = drawDotLists.get(index).targetY;
                if(!ChartUtil.isEmpty(assemblyDatas)){
                    driftView.drawReview(dragDartX,assemblyDatas.get(index));
                }
                textChangeLiner.onPositionChanged(index);
            }
        }
    }

    /**
     * Draws a 15dp face bitmap for each item with faceId above 0. The left edge is 7dp before the
     * column at beginWith + i columns, and the bitmap sits 10dp above the bottom axis. With 135 px
     * columns and beginWith 540, item 2 starts at 810 px minus 7dp. Items whose bitmap comes back
     * null are skipped.
     */
    private void drawLoveType(Canvas canvas){
        int size = ChartUtil.dpToPx(context,15);
        for(int i=0;i<assemblyDatas.size();i++){
            if(assemblyDatas.get(i).faceId>0){
                Bitmap bitmap = ChartDrawUtils.getFaceBitmap(assemblyDatas.get(i).faceId,context);
                if(bitmap == null){
                    continue;
                }
                ChartDrawUtils.drawBitmap(canvas, bitmap, beginWith + backgroundGridWidth * i - ChartUtil.dpToPx(context,7), mViewHeight - BOTTOM_MARGIN - ChartUtil.dpToPx(context,10),size,size);
            }
        }
    }

    /**
     * 绘制阴影
     *
     * @param i      下标
     * @param canvas canvas
     */
    private void drawShadow(int i, Canvas canvas, boolean positive) {
        // Fills the band between items i and i + 1, so callers must keep i below
        // drawDotLists.size() - 1. A band value v maps to y = TOP_MARGIN + unit *
        // (MIN_VERTICAL_GRID_NUM - (v - origin)). The origin is 10 for GONGGAO, preYunValue - 5
        // for WEIGHT and 70 for FUWEI.
        switch (chartType) {
            case GONGGAO:
                // Only levels of 20 and above draw; gonggao is indexed from level 20, and each
                // entry holds a top and a bottom number separated by a hyphen.
                if(assemblyDatas.get(i).level<20){
                    break;
                }
                int gongGaoLevel1 = assemblyDatas.get(i).level;
                int gongGaoLevel2 = assemblyDatas.get(i + 1).level;
                float protectedGongGao1;
                String[] gongGaoShadows1 = gonggao[gongGaoLevel1-20].split("\\-");
                String[] gongGaoShadows2 = gonggao[gongGaoLevel2-20].split("\\-");
                // 保护区
                float protectedGongGaoTop1 = Float.parseFloat(gongGaoShadows1[0]);
                float protectedGongGaoBottom1 = Float.parseFloat(gongGaoShadows1[1]);

                float protectedGongGaoTop2 = Float.parseFloat(gongGaoShadows2[0]);
                float protectedGongGaoBottom2 = Float.parseFloat(gongGaoShadows2[1]);

                // Worked example: with TOP_MARGIN 40, unit 20 and MIN_VERTICAL_GRID_NUM 30, a
                // value of 25 sits 15 units up, so y = 40 + 20 * (30 - 15) = 340.
                float gongGaoTop1 = TOP_MARGIN
                        + getVerticalUnit()
                        * (MIN_VERTICAL_GRID_NUM - (protectedGongGaoTop1 - 10));
                float gongGaoBottom1 = TOP_MARGIN
                        + getVerticalUnit()
                        * (MIN_VERTICAL_GRID_NUM - (protectedGongGaoBottom1 - 10));

                float gongGaoTop2 = TOP_MARGIN
                        + getVerticalUnit()
                        * (MIN_VERTICAL_GRID_NUM - (protectedGongGaoTop2 - 10));
                float gongGaoBottom2 = TOP_MARGIN
                        + getVerticalUnit()
                        * (MIN_VERTICAL_GRID_NUM - (protectedGongGaoBottom2 - 10));

                protectedGongGao1 = gongGaoTop1;

                // Quad corners run: top of i, top of i + 1, bottom of i + 1, bottom of i. All x
                // values are shifted right by beginWith like every dot.
                ChartDrawUtils.drawQuad(canvas, drawDotLists.get(i).x + beginWith,
                        protectedGongGao1,
                        drawDotLists.get(i + 1).x + beginWith,
                        gongGaoTop2, drawDotLists.get(i + 1).x + beginWith,
                        gongGaoBottom2, drawDotLists.get(i).x + beginWith,
                        gongGaoBottom1, false);

                break;
            case WEIGHT:
                // Levels below 8 draw no band; the next item's level is then used directly as an
                // index into weightArray.
                if(assemblyDatas.get(i).level<8){
                    break;
                }
                int weightLevel1 = assemblyDatas.get(i).level;
                int weightLevel2 = assemblyDatas.get(i + 1).level;
                // 保护区
                float weightRange1 = (float) (weightArray[weightLevel1] * 0.2);
                float weightRange2 = (float) (weightArray[weightLevel2] * 0.2);
                if(weightRange1*2<1){
                    weightRange1 = 1;
                }
                if(weightRange2*2<1){
                    weightRange2 = 1;
                }
                // Band centre is preYunValue plus the level's value. With preYunValue 50 and a
                // value of 3, the half-height is 0.6, so the bounds are 52.4 and 53.6, which map
                // 7.4 and 8.6 units above the origin of 45.
                float weight_top = (float) (preYunValue + weightArray[weightLevel1] - weightRange1);
                float weight_bottom = (float) (preYunValue + weightArray[weightLevel1] + weightRange1);
                float weight_top2 = (float) (preYunValue + weightArray[weightLevel2] - weightRange2);
                float weight_bottom2 = (float) (preYunValue + weightArray[weightLevel2] + weightRange2);
                float weightTop1 = TOP_MARGIN
                        + getVerticalUnit()
                        * (MIN_VERTICAL_GRID_NUM - (weight_top - (preYunValue - 5)));
                float weightBottom1 = TOP_MARGIN
                        + getVerticalUnit()
                        * (MIN_VERTICAL_GRID_NUM - (weight_bottom - (preYunValue - 5)));

                float weightTop2 = TOP_MARGIN
                        + getVerticalUnit()
                        * (MIN_VERTICAL_GRID_NUM - (weight_top2 - (preYunValue - 5)));
                float weightBottom2 = TOP_MARGIN
                        + getVerticalUnit()
                        * (MIN_VERTICAL_GRID_NUM - (weight_bottom2 - (preYunValue - 5)));

                ChartDrawUtils.drawQuad(canvas,
                        drawDotLists.get(i).x + beginWith,
                        weightTop1,
                        drawDotLists.get(i + 1).x + beginWith,
                        weightTop2,
                        drawDotLists.get(i + 1).x + beginWith,
                        weightBottom2,
                        drawDotLists.get(i).x + beginWith,
                        weightBottom1,
                        false);

                break;
            case BBT_CHART:
                // BBT bands appear only in section mode.
                if(!isSection){
                    break;
                }
                float[] normalTemperature = new float[]{36.2f,36.4f};
                float[] highTemperature = new float[]{36.6f,36.8f};

                // bbtType 1 uses the 36.2 to 36.4 band, 2 uses the 36.6 to 36.8 band, and any
                // other value draws nothing. Each 0.1 degree above 35.5 is one grid unit, so 36.2
                // lands 7 units above the axis, at MIN_VERTICAL_GRID_NUM - 7 units from the top.
                switch (assemblyDatas.get(i).bbtType){
                    case 1:
                        ChartDrawUtils.drawTintedQuad(canvas,
                                drawDotLists.get(i).x + beginWith,
                                (float) (TOP_MARGIN
                                        + getVerticalUnit()
                                        * (MIN_VERTICAL_GRID_NUM - (normalTemperature[0] - 35.5)*10)),
                                drawDotLists.get(i + 1).x + beginWith,
                                (float) (TOP_MARGIN
                                        + getVerticalUnit()
                                        * (MIN_VERTICAL_GRID_NUM - (normalTemperature[0] - 35.5)*10)),
                                drawDotLists.get(i + 1).x + beginWith,
                                (float) (TOP_MARGIN
                                        + getVerticalUnit()
                                        * (MIN_VERTICAL_GRID_NUM - (normalTemperature[1] - 35.5)*10)),
                                drawDotLists.get(i).x + beginWith,
                                (float) (TOP_MARGIN
                                        + getVerticalUnit()
                                        * (MIN_VERTICAL_GRID_NUM - (normalTemperature[1] - 35.5)*10)),
                                false,0);
                        break;
                    case 2:
                        ChartDrawUtils.drawTintedQuad(canvas,
                                drawDotLists.get(i).x + beginWith,
                                (float) (TOP_MARGIN
                                        + getVerticalUnit()
                                        * (MIN_VERTICAL_GRID_NUM - (highTemperature[0] - 35.5)*10)),
                                drawDotLists.get(i + 1).x + beginWith,
                                (float) (TOP_MARGIN
                                        + getVerticalUnit()
                                        * (MIN_VERTICAL_GRID_NUM - (highTemperature[0] - 35.5)*10)),
                                drawDotLists.get(i + 1).x + beginWith,
                                (float) (TOP_MARGIN
                                        + getVerticalUnit()
                                        * (MIN_VERTICAL_GRID_NUM - (highTemperature[1] - 35.5)*10)),
                                drawDotLists.get(i).x + beginWith,
                                (float) (TOP_MARGIN
                                        + getVerticalUnit()
                                        * (MIN_VERTICAL_GRID_NUM - (highTemperature[1] - 35.5)*10)),
                                true,0);
                        break;
                }
                break;
            case FUWEI:
                // FUWEI levels below 5 draw nothing. fuweiArr holds the top and fuweiArr2 the
                // bottom of each level's band, both indexed from level 1.
                if(assemblyDatas.get(i).fuweiLevel<5){
                    break;
                }
                int level1 = assemblyDatas.get(i).fuweiLevel;
                int level2 = assemblyDatas.get(i + 1).fuweiLevel;
                // A next level below 1 returns from the whole method, so the missing-item fill
                // below is skipped for this pair as well.
                if(level2<1){
                    return;
                }
                float protectedH1;
                float protectedH2;

                // 保护区
                float h1Top = fuweiArr[level1-1];
                float h1Bottom = fuweiArr2[level1-1];

                float h2Top = fuweiArr[level2-1];
                float h2Bottom = fuweiArr2[level2-1];

                float h1TopY = TOP_MARGIN
                        + getVerticalUnit()
                        * (MIN_VERTICAL_GRID_NUM - (h1Top - 70));
                float h1BottomY = TOP_MARGIN
                        + getVerticalUnit()
                        * (MIN_VERTICAL_GRID_NUM - (h1Bottom - 70));

                float h2TopY = TOP_MARGIN
                        + getVerticalUnit()
                        * (MIN_VERTICAL_GRID_NUM - (h2Top - 70));
                float h2BottomY = TOP_MARGIN
                        + getVerticalUnit()
                        * (MIN_VERTICAL_GRID_NUM - (h2Bottom - 70));


                protectedH1 = h1TopY;
                protectedH2 = h2TopY;

                ChartDrawUtils.drawQuad(canvas, drawDotLists.get(i).x + beginWith,
                        protectedH1, drawDotLists.get(i + 1).x + beginWith,
                        protectedH2, drawDotLists.get(i + 1).x + beginWith,
                        h2BottomY, drawDotLists.get(i).x + beginWith,
                        h1BottomY, false);
                break;
            default:
                break;
        }

        if(isSection){
            return;
        }

        // For a missing item, the area between the bottom axis and the segment to the next dot is
        // filled. It uses the animated currentY so it moves with the dots; BBT tints it by the
        // item's typeCode.
        if (i < assemblyDatas.size() && assemblyDatas.get(i).isMissing) {
            if (chartType == ChartType.BBT_CHART) {
                ChartDrawUtils.drawTintedQuad(canvas, drawDotLists.get(i).x + beginWith,
                        mViewHeight - BOTTOM_MARGIN, drawDotLists.get(i + 1).x
                                + beginWith, mViewHeight
                                - BOTTOM_MARGIN, drawDotLists.get(i + 1).x
                                + beginWith, drawDotLists.get(i + 1).currentY,
                        drawDotLists.get(i).x + beginWith,
                        drawDotLists.get(i).currentY, positive,
                        ChartDrawUtils.getShadowColor(assemblyDatas.get(i).typeCode));
            } else {
                ChartDrawUtils.drawQuad(canvas, drawDotLists.get(i).x + beginWith,
                        mViewHeight - BOTTOM_MARGIN, drawDotLists.get(i + 1).x
                                + beginWith, mViewHeight
                                - BOTTOM_MARGIN, drawDotLists.get(i + 1).x
                                + beginWith, drawDotLists.get(i + 1).currentY,
                        drawDotLists.get(i).x + beginWith,
                        drawDotLists.get(i).currentY, positive);
            }
        }
    }


    private void drawShader(Canvas canvas) {
        // Stops one short of the last dot because drawShadow reads i + 1.
        for (int i = 0; i < drawDotLists.size() - 1; i++) {
            drawShadow(i, canvas, true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Vertical positions depend on mViewHeight, so the y grid and dot targets are rebuilt
        // after every measure; x positions are left alone.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        refreshAfterDataChanged();
    }

    /**
     * Stored only; read when drawBottomView picks period colours.
     */
    public void setPregnancyData(long pregnancyBeginTime,long pregnancyEndTime){
        this.pregnancyBeginTime = pregnancyBeginTime;
        this.pregnancyEndTime = pregnancyEndTime;
    }
    public void setPreYunValue(float preYunValue){
        this.preYunValue = preYunValue;
    }
    /**
     * Takes effect at the next setDataList.
     */
    public void setSceenDirection(boolean isHor){
        this.isHor = isHor;
    }
    public void setSection(boolean isSection){
        this.isSection = isSection;
    }

    /**
     * Raw values, each counted in grid units above the bottom axis; parallel to assemblyDatas.
     */
    private ArrayList<Float> dataLists;

    public void setDataList(ArrayList<Float> dataLists,ArrayList<ChartItem> assemblyDatas,ChartType chartType) {

        // Empty or null input returns here and leaves the previous data, type and layout
        // untouched.
        if (ChartUtil.isEmpty(dataLists)) {
            return;
        }
        if (ChartUtil.isEmpty(assemblyDatas)) {
            return;
        }

        this.dataLists = dataLists;
        this.assemblyDatas = assemblyDatas;
        this.chartType = chartType;

        // Default start offset of four columns: with 135 px columns that is 540 px, half of a 1080
        // px screen.
        beginWith = backgroundGridWidth * 4;

        // cases are ChartType ordinals
        switch (chartType.ordinal()){
            // Each grid count is the number of vertical units, and so the largest value that still
            // maps to a grid line. Reordering ChartType changes which case a type takes.
            case 3:
                MIN_VERTICAL_GRID_NUM = 100;
                setOddrImg();
                break;
            case 5:
            case 6:
                MIN_VERTICAL_GRID_NUM = 30;
                break;
            case 4:
                MIN_VERTICAL_GRID_NUM = 20;
                break;
            case 7:
                MIN_VERTICAL_GRID_NUM = 20;
                // Both layouts put beginWith at half the screen: 1080 / 24 = 45 px times 12, or
                // 1080 / 12 = 90 px times 6, both 540. The division is integer, so 1000 / 24 gives
                // 41 px.
                if(isHor){
                    backgroundGridWidth=screenWidth/24;
                    needNumber = 24;
                    horizontalGridNum=24;
                    beginWith =backgroundGridWidth*12;

                    BOTTOM_MARGIN = ChartUtil.dpToPx(getContext(),25);
                    bottomTextMarginMonth = ChartUtil.spToPx(getContext(),12);
                    bottomTextMarginWeek = ChartUtil.spToPx(getContext(),2);
                }else{
                    backgroundGridWidth=screenWidth/12;
                    needNumber = 12;
                    horizontalGridNum=12;
                    beginWith =backgroundGridWidth*6;
                    BOTTOM_MARGIN = ChartUtil.dpToPx(getContext(),30);
                    bottomTextMarginMonth = ChartUtil.spToPx(getContext(),17);
                    bottomTextMarginWeek = ChartUtil.spToPx(getContext(),7);
                }

                break;
            case 1:
                MIN_VERTICAL_GRID_NUM = 60;
                break;
            case 2:
                MIN_VERTICAL_GRID_NUM = 14;
                break;
            default:
                break;
        }

        // Sizes must match because values and items are read by the same index. The fields above
        // are already replaced when this throws.
        if (dataLists.size() != assemblyDatas.size()) {
            throw new RuntimeException(
                    "dacer.LineView error: dataList.size() > bottomTextList.size() !!!");
        }


        if (ChartUtil.isEmpty(dataLists)) {
            return;
        }
        if (ChartUtil.isEmpty(assemblyDatas)) {
            return;
        }

        // X positions follow the item count; then the y lines and dots are rebuilt and a redraw is
        // scheduled.
        setHorizontalGridNum(assemblyDatas.size());
        refreshXCoordinateList(horizontalGridNum);
        refreshAfterDataChanged();
        setMinimumWidth(0);
        postInvalidate();
    }

    /**
     * Runs on data changes and on every measure. The y lines must be rebuilt before the dots,
     * because dot y values are read from them.
     */
    private void refreshAfterDataChanged() {
        refreshYCoordinateList(MIN_VERTICAL_GRID_NUM);
        refreshDrawDotList(MIN_VERTICAL_GRID_NUM);
    }

    private ArrayList<Float> xCoordinateList = new ArrayList<>();

    /**
     * Holds horizontalGridNum + needNumber + 1 positions at whole multiples of the column width
     * from 0. For example, 5 and 12 with 90 px columns give 18 positions from 0 to 1530. Dots take
     * the first dataLists.size() of them, and vertical grid lines use all of them.
     */
    private void refreshXCoordinateList(float horizontalGridNum) {
        xCoordinateList.clear();
        for (int i = 0; i <= horizontalGridNum + needNumber; i++) {
            xCoordinateList.add(backgroundGridWidth * i);
        }
    }

    private ArrayList<Float> yCoordinateList = new ArrayList<>();

    private void refreshYCoordinateList(int minVerticalGridNum) {
        yCoordinateList.clear();
        for (int i = 0; i <= minVerticalGridNum; i++) {
            yCoordinateList.add(TOP_MARGIN + getVerticalUnit() * i);
        }

        if (cooord_view != null) {
            cooord_view.setyCoordTiwen(chartType,TOP_MARGIN,(mViewHeight - BOTTOM_MARGIN - TOP_MARGIN)/minVerticalGridNum);
        }

    }

    /**
     * Pixels per value unit: the plot height between the two margins divided by the grid count.
     */
    private float getVerticalUnit() {
        return (mViewHeight - BOTTOM_MARGIN - TOP_MARGIN)
                / MIN_VERTICAL_GRID_NUM;
    }

    private ArrayList<ChartDot> drawDotLists = new ArrayList<ChartDot>();

    private void refreshDrawDotList(int minVerticalGridNum) {
        try {

            if (dataLists != null && !dataLists.isEmpty()) {

                // Count of dots already present; indices below it are updated, the rest created.
                int startDrawingDotFrom = drawDotLists.isEmpty() ? 0 : drawDotLists.size();

                for (int i = 0; i < dataLists.size(); i++) {
                    float x = xCoordinateList.get(i);
                    float y = yCoordinateList.get((int) (minVerticalGridNum - dataLists.get(i)));
                    if (i > startDrawingDotFrom - 1) {

                        drawDotLists.add(new ChartDot(x, 0, x, y, dataLists.get(i),0));

                    } else {
                        drawDotLists.set(i, drawDotLists.get(i).update(x, y, dataLists.get(i),0));
                    }
                }

                int disposeFrom = drawDotLists.size() - dataLists.size();
                for (int i = 0; i < disposeFrom; i++) {
                    drawDotLists.remove(drawDotLists.size() - 1);
                }
            }

        } catch (Exception e) {

        }

        // Removing the pending callback first keeps a single animation loop running.
        removeCallbacks(animator);
        post(animator);

    }

    /**
     * Advances every dot one step per run and re-posts itself after 15 ms while any dot is
     * unfinished. It invalidates on each run, so the final positions are drawn too.
     */
    private Runnable animator = new Runnable() {
        public void run() {
            boolean needNewFrame = false;
            for (ChartDot dot : drawDotLists) {

                dot.animate(context);

                if (!dot.isFinished()) {
                    needNewFrame = true;
                }
            }
            if (needNewFrame) {
                postDelayed(this, 15);
            }
            invalidate();
        }
    };

    /**
     * Selected item index set by moveScroll; -1 means none has been chosen, which makes onDraw
     * show the last item.
     */
    private int index = -1;

    /**
     * Draws a dot at each item's animated position, skipping missing items. For TEMPERATURE, a
     * reading above 38.0 is highlighted, and an unparsable reading stays unhighlighted.
     */
    private void drawDots(Canvas canvas) {
        int outerDotSize = ChartUtil.dpToPx(context,1);
        int innerDotSize = ChartUtil.dpToPx(context,3);
        if (drawDotLists == null || drawDotLists.isEmpty()) {
            return;
        }

        for (int i = 0; i < drawDotLists.size(); i++) {
            ChartDot dot = drawDotLists.get(i);
            if (!ChartUtil.isEmpty(assemblyDatas) && assemblyDatas.get(i).isMissing) {
                continue;
            }
            boolean high_light = false;
            try {
                if (!ChartUtil.isEmpty(assemblyDatas)) {
                    if(chartType == ChartType.TEMPERATURE && !TextUtils.isEmpty(assemblyDatas.get(i).temperature)){
                        if(Float.parseFloat(assemblyDatas.get(i).temperature)> 38.0f){
                            high_light = true;
                        }
                    }
                }
            } catch (Exception e) {

            }

            ChartDrawUtils.drawPointCircle(canvas,
                    dot.x + beginWith,
                    dot.currentY,
                    true, high_light, outerDotSize, innerDotSize,0);


        }
    }

    /**
     * Joins adjacent dots. The colour chosen first, the BBT state colour or the highlight, is
     * replaced by the thinner gray line whenever item i is not missing and is not the last item.
     */
    private void drawLines(Canvas canvas) {
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setStrokeWidth(LINE_WIDTH);
        p.setColor(ChartColors.HIGHLIGHT);
        for (int i = 0; i < drawDotLists.size() - 1; i++) {
            if(chartType == ChartType.BBT_CHART){
               p.setColor(ChartDrawUtils.getStateColor(assemblyDatas.get(i).typeCode));
            }else{
                p.setColor(ChartColors.HIGHLIGHT);
            }

            p.setStrokeWidth(LINE_WIDTH);
            if (i < assemblyDatas.size() - 1 && !assemblyDatas.get(i).isMissing) {
                p.setColor(ChartColors.GRAY_LINE);
                p.setStrokeWidth(GRAY_LINE_WIDTH);
            }
            ChartDrawUtils.drawLine(canvas,
                    drawDotLists.get(i).x + beginWith,
                    drawDotLists.get(i).currentY,
                    drawDotLists.get(i + 1).x + beginWith,
                    drawDotLists.get(i + 1).currentY,
                    p);
        }
    }
    /**
     * Bars are drawn only for MENSES_CYCLE and MENSES_PERIOD: a gradient quad mBarWidth wide, from
     * the bottom axis up to the dot's animated y.
     */
    private void drawBar(Canvas canvas) {
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setStrokeWidth(LINE_WIDTH);
        p.setTextSize(ChartUtil.dpToPx(context,10));
        if(chartType == ChartType.MENSES_CYCLE){
            p.setColor(ChartColors.CYCLE);
        }else if(chartType == ChartType.MENSES_PERIOD){
            p.setColor(ChartColors.PERIOD);
        }
        for (int i = 0; i < drawDotLists.size(); i++) {
            float x1 = drawDotLists.get(i).x + beginWith - mBarWidth/2;
            float y1 = mViewHeight - BOTTOM_MARGIN;
            float x2 = drawDotLists.get(i).x + beginWith + mBarWidth/2;
            float y2 = mViewHeight - BOTTOM_MARGIN;
            float x3 = drawDotLists.get(i).x + beginWith + mBarWidth/2;
            float y3 = drawDotLists.get(i).currentY;
            float x4 = drawDotLists.get(i).x + beginWith - mBarWidth/2;
            float y4 = drawDotLists.get(i).currentY;
            if(chartType == ChartType.MENSES_CYCLE || chartType == ChartType.MENSES_PERIOD){
                ChartDrawUtils.drawGradientQuad(canvas,x1,y1,x2,y2,x3,y3,x4,y4,true,chartType);
                // The value is labelled 20 px above the bar using Float.toString. Four-character
                // text such as 28.0 starts at the bar's left edge; shorter text such as 5.0 is
                // shifted right by a sixth of the bar width.
                if(dataLists.get(i)!=null){
                    if(dataLists.get(i).toString().length()>3){
                        ChartDrawUtils.drawText(canvas, p, dataLists.get(i).toString(), x4, y4-20);
                    }else{
                        ChartDrawUtils.drawText(canvas, p, dataLists.get(i).toString(), x4+mBarWidth/6, y4-20);
                    }
                }
            }
        }
    }
    /**
     * Draws the vertical and horizontal grid, the month and week labels for each item, then the
     * bottom axis and colour segments. Vertical lines use raw x positions without beginWith.
     */
    private void drawBackgroundLines(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ChartUtil.dpToPx(context,1));
        paint.setColor(ChartColors.GRID);

        // BBT charts always get vertical lines.
        if (drawVerticalLine || chartType == ChartType.BBT_CHART) {
            for (int i = 0; i < xCoordinateList.size(); i++) {
                ChartDrawUtils.drawLine(canvas, xCoordinateList.get(i), 0,
                        xCoordinateList.get(i), (mViewHeight - BOTTOM_MARGIN), paint);
            }
        }
        if (drawHorizontaltLine) {
            for (int i = 0; i < yCoordinateList.size(); i++) {
                ChartDrawUtils.drawTypeMarkerExtra(canvas, paint, i, RIGHT_X_MARGIN, yCoordinateList.get(i), getWidth(), yCoordinateList.get(i),chartType);
            }
        }

        if(chartType == ChartType.BBT_CHART){
            // BBT labels use 8dp text; others start at 10dp for each pass.
            bottomTextPaint.setTextSize(ChartUtil.dpToPx(context,8));
        }else{
            bottomTextPaint.setTextSize(ChartUtil.dpToPx(context,10));
        }
        if(assemblyDatas!=null){
            // Labels sit at column needNumber / 2 + i; with needNumber 12, item 0 is at column 6,
            // the beginWith offset of the 12-column layout.
            for(int i=0;i<assemblyDatas.size();i++){
                // typeCode "5" takes the special branch; a null typeCode is treated as ordinary.
                if (ChartUtil.isEmpty(assemblyDatas) || assemblyDatas.get(i).typeCode == null ||
                        !assemblyDatas.get(i).typeCode.equals("5")) {
                    bottomTextPaint.setColor(ChartColors.TEXT);
                    ChartDrawUtils.drawText(canvas, bottomTextPaint, assemblyDatas.get(i).monthLabel, backgroundGridWidth*(needNumber/2+i), mViewHeight - bottomTextMarginMonth);
                    String weekTxt = assemblyDatas.get(i).weekLabel;
                    // For today's item the week label is drawn empty.
                    if(assemblyDatas.get(i).dateKey.equals(ChartUtil.getToday())){
                        weekTxt = "";
                        bottomTextPaint.setColor(ChartColors.HIGHLIGHT);
                    }

                    // Week labels are drawn only for non-BBT charts, at 8dp. That size stays on
                    // the paint for later labels in the same pass, until the next pass resets it.
                    if(chartType != ChartType.BBT_CHART){
                        bottomTextPaint.setColor(ChartColors.WEEK_TEXT);
                        bottomTextPaint.setTextSize(ChartUtil.dpToPx(context,8));
                        if(i < assemblyDatas.size()){
                            ChartDrawUtils.drawText(canvas, bottomTextPaint, weekTxt, backgroundGridWidth*((float)(i+needNumber/2)), mViewHeight - bottomTextMarginWeek);
                        }
                    }
                }else{
                    bottomTextPaint.setColor(ChartColors.SPECIAL_TEXT);
                    ChartDrawUtils.drawText(canvas, bottomTextPaint, assemblyDatas.get(i).monthLabel, backgroundGridWidth*(needNumber/2+i), mViewHeight - bottomTextMarginMonth);
                    if(chartType != ChartType.BBT_CHART){
                        // Special items also get the mark text at the month-label position. Their
                        // week label is drawn for every item except the last.
                        ChartTextDrawer.drawMarkText(context,canvas, paiLuanPaint, backgroundGridWidth*(needNumber/2+i), mViewHeight - bottomTextMarginMonth);
                        bottomTextPaint.setTextSize(ChartUtil.dpToPx(context,8));
                        bottomTextPaint.setColor(ChartColors.BOTTOM_TEXT);
                        if(i < assemblyDatas.size()-1){
                            ChartDrawUtils.drawText(canvas, bottomTextPaint, assemblyDatas.get(i).weekLabel, backgroundGridWidth*((float)(i+needNumber/2)), mViewHeight - bottomTextMarginWeek);
                        }
                    }
                }
            }
        }

        drawBottomView(canvas,paint);

        if (driftView != null) {
            // DriftView is told where the month labels sit for this chart type.
            driftView.setTopTextHight(bottomTextMarginMonth,chartType);
        }
    }

    /**
     * 底部绘制
     */
    private void drawBottomView(Canvas canvas,Paint paint){
        // Colour segments start at beginWith and advance one column per item while the previous
        // segment ends before the view width minus beginWith. For example, width 2160, beginWith
        // 540 and 135 px columns draw 8 segments ending at 1620. Once the limit is reached, no
        // later item draws, because endX stops changing.
        int belowLineHeight = 2;
        int maxWidth = (int) (this.getWidth() - beginWith);
        int lastWidth = (int) beginWith;
        int startX = lastWidth;
        int endX = lastWidth;
        float startY = mViewHeight - BOTTOM_MARGIN;
        float stopY = mViewHeight - BOTTOM_MARGIN;
        paint.setColor(ChartColors.GRAY_LINE);
        // Bottom axis spans from RIGHT_X_MARGIN to the view width.
        ChartDrawUtils.drawLine(canvas, RIGHT_X_MARGIN,
                mViewHeight - BOTTOM_MARGIN,
                mViewWidth,
                mViewHeight - BOTTOM_MARGIN, paint);

        switch (chartType){
            case BBT_CHART:
                String jiRiStr = "";
                String gaoWenStr = "";
                String paiLuanStr = "";
                for (int i = 0; i < assemblyDatas.size(); i++) {
                    if(endX<maxWidth)  {
                        // Each segment takes the state colour of its item's typeCode.
                        paint.setColor(ChartDrawUtils.getStateColor(assemblyDatas.get(i).typeCode));

                        if (i > 0) {
                            startX += backgroundGridWidth;
                        }

                        endX = (int) (startX + backgroundGridWidth);
                        // String.valueOf turns a null typeCode into "null", which falls to default
                        // instead of throwing.
                        switch (String.valueOf(assemblyDatas.get(i).typeCode)) {
                            case "3":
                            case "5":
                                if (!TextUtils.isEmpty(paiLuanStr)) {
                                    Paint tPaint = new Paint();
                                    tPaint.setColor(ChartColors.PAI_LUAN);
                                    tPaint.setTextSize(60);
                                    ChartDrawUtils.drawText(canvas, tPaint, paiLuanStr, startX, mViewHeight - BOTTOM_MARGIN - 30);
                                    paiLuanStr = "";
                                }
                                break;
                            case "1":
                                if (!TextUtils.isEmpty(gaoWenStr)) {
                                    Paint tPaint = new Paint();
                                    tPaint.setColor(ChartColors.HIGHLIGHT);
                                    tPaint.setTextSize(60);
                                    ChartDrawUtils.drawText(canvas, tPaint, gaoWenStr, startX, mViewHeight - BOTTOM_MARGIN - 30);
                                    gaoWenStr = "";
                                }
                                break;
                            case "2":
                            case "4":
                            case "6":
                                if (!TextUtils.isEmpty(jiRiStr)) {
                                    Paint tPaint = new Paint();
                                    tPaint.setColor(ChartColors.ACCENT);
                                    tPaint.setTextSize(60);
                                    ChartDrawUtils.drawText(canvas, tPaint, jiRiStr, startX, mViewHeight - BOTTOM_MARGIN - 30);
                                    jiRiStr = "";
                                }
                                break;
                            default:
                                break;
                        }
                        paint.setStrokeWidth(ChartUtil.dpToPx(context,belowLineHeight));
                        ChartDrawUtils.drawLine(canvas, startX, startY,
                                endX,
                                stopY, paint);
                    }
                }
                break;
            case TEMPERATURE:
            case GONGGAO:
            case WEIGHT:
            case FUWEI:
                for (int i = 0; i < assemblyDatas.size(); i++) {
                    if(endX<maxWidth)  {
                        // TEMPERATURE colours by typeCode; the other three colour by periodDay
                        // within the pregnancy begin and end times.
                        if(chartType == ChartType.TEMPERATURE){
                            paint.setColor(ChartDrawUtils.getStateColor(assemblyDatas.get(i).typeCode));
                        }else{
                            paint.setColor(ChartDrawUtils.getPeriodColor(pregnancyBeginTime,pregnancyEndTime,assemblyDatas.get(i).periodDay));
                        }

                        if (i > 0) {
                            startX += backgroundGridWidth;
                        }

                        endX = (int) (startX + backgroundGridWidth);

                        paint.setStrokeWidth(ChartUtil.dpToPx(context,belowLineHeight));
                        ChartDrawUtils.drawLine(canvas, startX, startY,
                                endX,
                                stopY, paint);
                    }
                }
                break;
            case PREGNANCYODDS:
                for (int i = 0; i < assemblyDatas.size(); i++) {
                    if(endX<maxWidth)  {
                        paint.setColor(ChartDrawUtils.getStateColor(assemblyDatas.get(i).typeCode));

                        if (i > 0) {
                            startX += backgroundGridWidth;
                        }

                        endX = (int) (startX + backgroundGridWidth);

                        paint.setStrokeWidth(ChartUtil.dpToPx(context,belowLineHeight));
                        ChartDrawUtils.drawLine(canvas, startX, startY,
                                endX,
                                stopY, paint);
                    }
                }
                break;
        }
    }

    /**
     * number is a position that getCoordinate divides by the column width, or -100, which reports
     * the last item without changing index. Past the midpoint of a segment the later item is
     * reported, and before it the earlier one; a position exactly on the midpoint reports nothing.
     * The chosen index is kept for onDraw.
     */
    public void moveScroll(float number, DriftView driftView) {

        if(number==-100){
            if(drawDotLists.size()>0 && assemblyDatas.size()>0){
                // This path reads the last dot's animated currentY, while the other paths use
                // target values.
                float dragDartX = drawDotLists.get(drawDotLists.size() - 1).currentY;
                driftView.drawReview(dragDartX,assemblyDatas.get(assemblyDatas.size()-1));
                textChangeLiner.onPositionChanged(drawDotLists.size()-1);
            }
            return;
        }

        ChartCoordinate coordinate = getCoordinate(number);
        if (coordinate == null) {
            return;
        }
        if(ChartUtil.isEmpty(dataLists) || ChartUtil.isEmpty(assemblyDatas)){
            return;
        }
        float dragDartX;
        index = coordinate.index;
        Log.i("moveScroll","index = "+index +"---dataLists = "+dataLists.size()+"---assemblyDatas = "+assemblyDatas.size());
        // Only segment starts from 0 to size - 2 are handled here, so both ends of the segment
        // exist.
        if (index != -1 && index<=(dataLists.size()-2)) {
            if(index<limitCount){
                // For a segment from 270 to 405, halfWidth is 67.5 and the split is at 337.5: a
                // position of 350 reports index + 1, and 300 reports index.
                if(number > (coordinate.startX + coordinate.halfWidth)){
                    //连线后面部分
                    dragDartX = coordinate.hitY;
                    if(dataLists != null && dataLists.get(0) != null && (index + 1) <= dataLists.size()-1 && dataLists.get(index+1) != null){
                        textChangeLiner.onPositionChanged(index+1);
                    }
                    if(!ChartUtil.isEmpty(assemblyDatas) && (index + 1) <= assemblyDatas.size()-1){
                        driftView.drawReview(dragDartX,assemblyDatas.get(index+1));
                    }
                }else if(number < (coordinate.startX + coordinate.halfWidth)){
                    //连线前面部分
                    dragDartX = coordinate.hitY;
                    if(dataLists != null && dataLists.get(0) != null && index < dataLists.size()-1 && dataLists.get(index) != null){
                        textChangeLiner.onPositionChanged(index);
                    }
                    if(!ChartUtil.isEmpty(assemblyDatas)){
                        driftView.drawReview(dragDartX,assemblyDatas.get(index));
                    }
                }
            }else if(index == limitCount){
                // At limitCount the readout uses the last dot's target y with the item at index.
                dragDartX = drawDotLists.get(drawDotLists.size()-1).targetY;
                if(!ChartUtil.isEmpty(assemblyDatas)){
                    driftView.drawReview(dragDartX,assemblyDatas.get(index));
                }
                if(dataLists != null && dataLists.get(0) != null && dataLists.get(index) != null){
                    textChangeLiner.onPositionChanged(index);
                }
            }
        }
    }

    /**
     * Slope and y-intercept of the last segment hit by getCoordinate; currentY here is the
     * intercept, not a dot's y.
     */
    private float slop;
    private float currentY;

    /**
     * Finds the column under touchX by integer division by the column width (300 / 135 gives 2)
     * and interpolates y on the line between the target points of dots 2 and 3. Returns null for
     * an empty list or a column out of range. At exactly limitCount it returns only an index of
     * limitCount + 1, with the other fields at their defaults.
     */
    public ChartCoordinate getCoordinate(float touchX) {
        if (drawDotLists.size() == 0) {
            return null;
        }

        int startPointer = (int) (touchX / backgroundGridWidth);
        if(startPointer < limitCount && (drawDotLists.size() > (startPointer+1))){
            float x1 = drawDotLists.get(startPointer).targetX;
            float y1 = drawDotLists.get(startPointer).targetY;

            float x2 = drawDotLists.get(startPointer + 1).targetX;
            float y2 = drawDotLists.get(startPointer + 1).targetY;

            float distance = x2 - x1;

            // Targets (270, 100) and (405, 160) give a slope of 60 / 135 ≈ 0.444 and an intercept
            // of 100 - 120 = -20, so touchX 300 yields hitY ≈ 113.3. Equal x values make the float
            // division give an infinite or NaN slope.
            slop = (y2 - y1) / (x2 - x1);
            currentY = y1 - slop * x1;
            float hitY = slop * touchX + currentY;

            ChartCoordinate ret = new ChartCoordinate();
            ret.startX = x1;
            ret.endX = x2;
            ret.startY = y1;
            ret.endY = y2;
            ret.index = startPointer;
            ret.halfWidth = distance / 2;
            ret.hitY = hitY;
            return ret;

        }else if(startPointer == limitCount) {
            ChartCoordinate ret = new ChartCoordinate();
            ret.index = startPointer+1;
            return ret;
        }
        return null;
    }

}
