/*
 * Maps cycle-state codes and timestamps to colors and labels, and draws chart pieces onto an
 * Android Canvas: point circles, grid marker lines, scaled bitmaps and filled four-point shapes.
 * Every method is static and the class holds no state. Most draw methods build their own Paint;
 * drawLine, drawText and the marker methods use the caller's Paint instead, and the marker methods
 * change its color. State codes are the strings "1" to "6": the color, line-color and label
 * lookups group them the same way, with "2", "4" and "6" on the safe colors, "3" and "5" on the
 * fertile colors, and "1" on the MENSES colors. For grid lines, the chart type decides which x
 * indices get a marker.
 */
package cn.velrenex.widget.chart.chartview.color;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextUtils;

import cn.velrenex.R;
import cn.velrenex.widget.chart.model.ChartDot;
import cn.velrenex.widget.chart.util.ChartColors;
import cn.velrenex.widget.chart.chartview.BaseChartView;

import java.util.ArrayList;

public class ChartDrawUtils {

    /**
     * Returns the fill color for a state code. Null, empty or any code outside "1" to "6" keeps
     * ChartColors.DEFAULT, so "7" gives DEFAULT while "4" gives SAFE.
     */
    public static int getStateColor(String state) {
        int color = ChartColors.DEFAULT;
        if (TextUtils.isEmpty(state)) {
            return color;
        }
        switch (state) {
            case "1": //月经期
                color = ChartColors.MENSES;
                break;
            case "2": //安全期
                color = ChartColors.SAFE;
                break;
            case "3": //易孕期
                color = ChartColors.FERTILE;
                break;
            case "4": //安全期
                color = ChartColors.SAFE;
                break;
            case "5": //排卵日
                color = ChartColors.FERTILE;
                break;
            case "6": //安全期
                color = ChartColors.SAFE;
                break;
        }
        return color;
    }

    /**
     * Uses the same grouping as getStateColor but returns the LINE_ palette, so "2", "4" and "6"
     * share LINE_SAFE and "3" and "5" share LINE_FERTILE. Unknown or empty codes give
     * ChartColors.DEFAULT, not a LINE_ color.
     */
    public static int getLineColor(String state) {
        int color = ChartColors.DEFAULT;
        if (TextUtils.isEmpty(state)) {
            return color;
        }
        switch (state) {
            case "1": //月经期
                color = ChartColors.LINE_MENSES;
                break;
            case "2": //安全期
            case "4": //安全期
            case "6": //安全期
                color = ChartColors.LINE_SAFE;
                break;
            case "3": //易孕期
            case "5": //排卵日
                color = ChartColors.LINE_FERTILE;
                break;
        }
        return color;
    }

    /**
     * 阴影颜色, 与 getLineColor 相同
     */
    public static int getShadeColor(String state) {
        return getLineColor(state);
    }

    /**
     * Gives the same result as getShadeColor, since both delegate to getLineColor; changing that
     * mapping changes all three methods.
     */
    public static int getShadowColor(String state) {
        return getLineColor(state);
    }

    /**
     * 阶段名称, 空时为""
     */
    public static String getPhaseText(String phase) {
        if (TextUtils.isEmpty(phase))
            return "";
        // The empty check above is what keeps null away from getStateLabel's switch.
        return getStateLabel(phase);
    }

    /**
     * Returns the label for a known code, or "" for any other non-null code. The state must not be
     * null, because a Java switch on a null String throws NullPointerException.
     */
    public static String getStateLabel(String state) {
        String label = "";
        switch (state) {
            case "1": //月经期
                label = "月经期";
                break;
            case "2": //安全期
                label = "安全期";
                break;
            case "3": //易孕期
                label = "易孕期";
                break;
            case "4": //安全期
                label = "安全期";
                break;
            case "5": //排卵日
                label = "排卵日";
                break;
            case "6": //安全期
                label = "安全期";
                break;
        }
        return label;
    }

    /**
     * Colors time x by its offset from s: up to s plus 84 days is SAFE, the next 112 days are
     * FERTILE, and from there up to e is MENSES. A time past both e and the second boundary falls
     * back to GRID_LINE.
     */
    public static int getPeriodColor(long s, long e, long x) {
        // 84 and 112 days, in seconds
        long m = 84 * 24 * 60 * 60;
        long k = 112 * 24 * 60 * 60;

        long start = s;
        long end = e;
        long currentDate = x;

        long menstrualEnd = start + m;
        // With s = 0, menstrualEnd is 7,257,600 and ovulationEnd is 16,934,400, so x = 8,000,000
        // lands in the second band and gives FERTILE.
        long ovulationEnd = menstrualEnd + k;

        int pointColor = ChartColors.GRID_LINE;

        // There is no lower bound here, so any x at or before s also counts as SAFE.
        if (currentDate <= menstrualEnd) {
            pointColor = ChartColors.SAFE;
        } else if (currentDate > menstrualEnd && currentDate <= ovulationEnd) {
            pointColor = ChartColors.FERTILE;
        } else if (currentDate > ovulationEnd && currentDate <= end) {
            pointColor = ChartColors.MENSES;
        }

        return pointColor;
    }

    /**
     * Decodes a new bitmap from resources on every call for faces 1 to 4. Any other value returns
     * null, and drawBitmap returns without drawing when given a null bitmap.
     */
    public static Bitmap getFaceBitmap(int face, Context mContext) {
        Bitmap mFaceBmp = null;
        switch (face) {
            case 1:
                mFaceBmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.nobody);
                break;
            case 2:
                mFaceBmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.taotao);
                break;
            case 3:
                mFaceBmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.yaoyao);
                break;
            case 4:
                mFaceBmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.give_up);
                break;
        }
        return mFaceBmp;
    }

    /**
     * Fills a dot of radius pointSize at (x, y) and then draws a circle of radius circleSize over
     * it. The circleSize circle must be drawn second so it stays visible on top of the dot.
     */
    public static void drawPointCircle(Canvas canvas, float x, float y,
                                       boolean isOut, boolean isSelected,
                                       int circleSize, int pointSize, int pointColor) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // paintGray copies the anti-alias flag; its color is set again below before each use.
        Paint paintGray = new Paint(paint);
        paintGray.setColor(Color.parseColor("#FFFFFF"));

        if (isOut) {
            paint.setColor(ChartColors.POINT_OUT);
            canvas.drawCircle(x, y, pointSize, paint);
        } else {
            // A pointColor of 0 falls back to MENSES. Since 0 is also fully transparent in ARGB, a
            // transparent dot cannot be requested.
            if (pointColor != 0) {
                paint.setColor(pointColor);
            } else {
                paint.setColor(ChartColors.MENSES);
            }
            canvas.drawCircle(x, y, pointSize, paint);
        }

        // Selection repaints the dot in SELECTED over the first one, hiding the isOut or state
        // color, and also colors the center circle SELECTED.
        if (isSelected) {
            paintGray.setColor(ChartColors.SELECTED);
            paint.setColor(ChartColors.SELECTED);
            canvas.drawCircle(x, y, pointSize, paint);
            canvas.drawCircle(x, y, circleSize, paintGray);
        } else {
            paintGray.setColor(ChartColors.POINT_INNER);
            canvas.drawCircle(x, y, circleSize, paintGray);
        }

    }

    public static void drawLine(Canvas canvas, float startX, float startY, float stopX, float stopY, Paint paint) {
        canvas.drawLine(startX, startY, stopX, stopY, paint);
    }

    public static void drawText(Canvas canvas, Paint paint, String text, float x, float y) {
        canvas.drawText(text, x, y, paint);
    }

    /**
     * Draws a grid line from (adjustedX, y) to (left, right) only for the index values the chart
     * type lists; for example, MENSES_CYCLE draws for i = 20 but returns for i = 21. A null type
     * draws nothing, and types not listed draw for every i. The caller's paint is left set to
     * GRID_LINE.
     */
    public static void drawTypeMarker(Canvas canvas, Paint paint, int i, float adjustedX, Float y, int left, Float right, BaseChartView.ChartType mType) {

        paint.setColor(ChartColors.GRID_LINE);
        if (mType != null) {
            switch (mType) {
                case MENSES_PERIOD: //经期
                    if (!(i == 0 || i == 2 || i == 4
                            || i == 6 || i == 8 || i == 10
                            || i == 12 || i == 14)) {
                        return;
                    }
                    drawLine(canvas, adjustedX, y, left, right, paint);
                    break;
                case MENSES_CYCLE://月经周期
                    if (!(i == 0 || i == 20 || i == 40 || i == 60)) {
                        return;
                    }
                    drawLine(canvas, adjustedX, y, left, right, paint);
                    break;
                case PREGNANCYODDS://受孕几率
                    if (!(i == 0 || i == 20 || i == 40 || i == 60
                            || i == 80 || i == 100)) {
                        return;
                    }
                    drawLine(canvas, adjustedX, y, left, right, paint);
                    break;
                case TEMPERATURE://体温
                    if (!(i == 0 || i == 10 || i == 20
                            || i == 30 || i == 40)) {
                        return;
                    }
                    drawLine(canvas, adjustedX, y, left, right, paint);
                    break;
                case WEIGHT://体重
                    if (!(i == 0 || i == 5 || i == 10
                            || i == 15 || i == 20)) {
                        return;
                    }
                    drawLine(canvas, adjustedX, y, left, right, paint);
                    break;
                // GONGGAO and FUWEI share one set of indices, every 5 from 0 to 30.
                case GONGGAO://宫高
                case FUWEI://腹围
                    if (!(i == 0 || i == 5 || i == 10
                            || i == 15 || i == 20
                            || i == 25 || i == 30)) {
                        return;

                    }
                    drawLine(canvas, adjustedX, y, left, right, paint);
                    break;
                default:
                    drawLine(canvas, adjustedX, y, left, right, paint);
            }
        }
    }

    /**
     * Works like drawTypeMarker, but the two menstrual types add one highlighted line: i = 9 in
     * PERIOD_MARK and i = 32 in CYCLE_MARK. These two cases have no early return, so both checks
     * run. The highlight color stays on the caller's paint until the next call resets it to
     * GRID_LINE at the top.
     */
    public static void drawTypeMarkerExtra(Canvas canvas, Paint paint, int i, float adjustedX, Float y, int left, Float right, BaseChartView.ChartType mType) {

        paint.setColor(ChartColors.GRID_LINE);
        if (mType != null) {
            switch (mType) {
                case MENSES_PERIOD: //经期
                    if (i == 0 || i == 2 || i == 4
                            || i == 6 || i == 8 || i == 10
                            || i == 12 || i == 14) {
                        drawLine(canvas, adjustedX, y, left, right, paint);
                    }
                    // Neither 9 here nor 32 below is in its type's grid list, so each index draws
                    // at most one line.
                    if (i == 9) {
                        paint.setColor(ChartColors.PERIOD_MARK);
                        drawLine(canvas, adjustedX, y, left, right, paint);
                    }
                    break;
                case MENSES_CYCLE://月经周期
                    if (i == 0 || i == 20 || i == 40 || i == 60) {
                        drawLine(canvas, adjustedX, y, left, right, paint);
                    }
                    if (i == 32) {
                        paint.setColor(ChartColors.CYCLE_MARK);
                        drawLine(canvas, adjustedX, y, left, right, paint);
                    }
                    break;
                case PREGNANCYODDS://受孕几率
                    if (!(i == 0 || i == 20 || i == 40 || i == 60
                            || i == 80 || i == 100)) {
                        return;
                    }
                    drawLine(canvas, adjustedX, y, left, right, paint);
                    break;
                case TEMPERATURE://体温
                    if (!(i == 0 || i == 10 || i == 20
                            || i == 30 || i == 40)) {
                        return;

                    }
                    drawLine(canvas, adjustedX, y, left, right, paint);
                    break;
                case WEIGHT://体重
                    if (!(i == 0 || i == 5 || i == 10
                            || i == 15 || i == 20)) {
                        return;

                    }
                    drawLine(canvas, adjustedX, y, left, right, paint);
                    break;
                case GONGGAO://宫高
                case FUWEI://腹围
                    if (!(i == 0 || i == 5 || i == 10
                            || i == 15 || i == 20
                            || i == 25 || i == 30)) {
                        return;

                    }
                    drawLine(canvas, adjustedX, y, left, right, paint);
                    break;
                default:
                    drawLine(canvas, adjustedX, y, left, right, paint);
            }
        }
    }

    /**
     * Stretches the whole bitmap into a width-by-height box whose top-left corner is (x, y). The
     * int casts cut coordinates toward zero, so x = 10.7 with width 20 gives left 10 and right 30.
     * A null canvas or bitmap draws nothing, and any exception during drawing is caught and
     * dropped.
     */
    public static void drawBitmap(Canvas canvas, Bitmap bitmap, float x, float y, int width, int height) {
        if (canvas == null || bitmap == null) {
            return;
        }
        try {
            int pw = bitmap.getWidth();
            int ph = bitmap.getHeight();
            Rect src = new Rect();
            Rect dst = new Rect();
            src.left = 0;
            src.top = 0;
            src.right = pw;
            src.bottom = ph;

            dst.left = (int) x;
            dst.top = (int) y;
            dst.right = (int) (x + width);
            dst.bottom = (int) (y + height);

            canvas.drawBitmap(bitmap, src, dst, null);
        } catch (Exception e) {

        }
    }

    /**
     * Fills the four points, in the order given, as one closed polygon: AREA_TOP for the top side
     * and AREA_BOTTOM otherwise. Unlike the paint in drawPointCircle, this new Paint is not
     * anti-aliased.
     */
    public static void drawQuad(Canvas canvas, float x1, float y1,
                                float x2, float y2, float x3, float y3,
                                float x4, float y4, boolean isTopSide) {
        Paint paint = new Paint();
        if (isTopSide) {
            paint.setColor(ChartColors.AREA_TOP);
        } else {
            paint.setColor(ChartColors.AREA_BOTTOM);
        }
        Path path = new Path();
        path.rewind();
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
        path.lineTo(x3, y3);
        path.lineTo(x4, y4);
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * Only the top side gets a gradient; the bottom side is filled with the new Paint's default
     * color and no shader.
     */
    public static void drawGradientQuad(Canvas canvas, float x1, float y1,
                                        float x2, float y2, float x3, float y3,
                                        float x4, float y4, boolean isTopSide, BaseChartView.ChartType mType) {

        Paint paint = new Paint();

        // Both colors stay 0 for chart types other than the two menstrual ones, so the top side
        // then gets a gradient between two fully transparent colors.
        int endColor = 0;
        int startColor = 0;
        if (isTopSide) {
            if (mType == BaseChartView.ChartType.MENSES_PERIOD) {
                startColor = Color.parseColor("#48F4AC64");
                endColor = ChartColors.PERIOD_MARK;
            } else if (mType == BaseChartView.ChartType.MENSES_CYCLE) {
                startColor = Color.parseColor("#48FF7788");
                endColor = ChartColors.CYCLE_MARK;
            }
            // The gradient runs from the midpoint of x1 and x2 at y1 to the midpoint of x4 and x3
            // at y4. With x1 = 0, x2 = 10, y1 = 100, x4 = 0, x3 = 10 and y4 = 200, it goes
            // straight down from (5, 100) to (5, 200); CLAMP holds the end colors beyond that
            // span.
            paint.setShader(new LinearGradient(x1 + (x2 - x1) / 2, y1,
                    x4 + (x3 - x4) / 2, y4,
                    startColor, endColor, Shader.TileMode.CLAMP));
        }
        Path path = new Path();
        path.rewind();
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
        path.lineTo(x3, y3);
        path.lineTo(x4, y4);
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * Delegates with color 0, which keeps the side's default color.
     */
    public static void drawTintedQuad(Canvas canvas, float x1, float y1,
                                      float x2, float y2, float x3, float y3,
                                      float x4, float y4, boolean isTopSide) {
        drawTintedQuad(canvas, x1, y1, x2, y2, x3, y3, x4, y4, isTopSide, 0);
    }

    /**
     * Fills the quad in LINE_MENSES for the top side or LINE_SAFE otherwise, unless color is
     * non-zero, which replaces both. For example, color 0 on the top side gives LINE_MENSES.
     */
    public static void drawTintedQuad(Canvas canvas, float x1, float y1,
                                      float x2, float y2, float x3, float y3,
                                      float x4, float y4, boolean isTopSide,
                                      int color) {
        Paint paint = new Paint();
        if (isTopSide) {
            paint.setColor(ChartColors.LINE_MENSES);
        } else {
            paint.setColor(ChartColors.LINE_SAFE);
        }
        // Because 0 means no color was given, a fully transparent override cannot be passed.
        if (color != 0) {
            paint.setColor(color);
        }
        Path path = new Path();
        path.rewind();
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
        path.lineTo(x3, y3);
        path.lineTo(x4, y4);
        path.close();
        canvas.drawPath(path, paint);
    }

    // Builds a paint and gradient but draws nothing
    public static void drawGradientBackground(Canvas canvas, ArrayList<ChartDot> datas, int top, int left, int bottom, int right) {
        Paint paint = new Paint();
        LinearGradient gradient = new LinearGradient(right, left, top,
                bottom - left, new int[]{ChartColors.AREA_TOP, ChartColors.AREA_TOP}, null, Shader.TileMode.CLAMP);
    }
}
