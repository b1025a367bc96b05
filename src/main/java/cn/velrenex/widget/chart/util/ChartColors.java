/*
 * Shared colour constants, parsed once when the class loads, with many alias names pointing at the
 * same few values. Because Color.parseColor is not a compile-time constant, each alias simply
 * copies a field declared above it.
 */
package cn.velrenex.widget.chart.util;

import android.graphics.Color;

/**
 * 图表颜色: 经期粉色, 排卵期紫色, 安全期绿色, 网格和文字灰色
 */
public class ChartColors {

    /**
     * Each alias must stay declared below the field it copies, because Java rejects a forward
     * reference in a static initializer.
     */
    public static final int colorPrimary = Color.parseColor("#FF6C8E");
    public static final int mainColor = colorPrimary;
    public static final int ACCENT = colorPrimary;
    public static final int HIGHLIGHT = colorPrimary;
    public static final int SELECTED = colorPrimary;
    public static final int POINT_OUT = colorPrimary;
    /**
     * The only constant here that is not parsed from a string. It uses the platform's opaque
     * white.
     */
    public static final int POINT_INNER = Color.WHITE;
    public static final int colorLine = colorPrimary;

    public static final int MENSES = Color.parseColor("#FF6C8E");
    public static final int PERIOD = MENSES;
    public static final int PERIOD_MARK = MENSES;
    public static final int LINE_MENSES = MENSES;

    public static final int FERTILE = Color.parseColor("#B57BE8");
    public static final int LINE_FERTILE = FERTILE;
    public static final int fertileColor = FERTILE;
    public static final int PAI_LUAN = Color.parseColor("#9B4FDB");
    public static final int colorPaiLuan = PAI_LUAN;
    public static final int ovulationColor = PAI_LUAN;
    public static final int ovulationTextColor = PAI_LUAN;

    public static final int SAFE = Color.parseColor("#6CC9A8");
    public static final int LINE_SAFE = SAFE;

    public static final int CYCLE = Color.parseColor("#FFA4B9");
    public static final int CYCLE_MARK = CYCLE;
    public static final int colorHighTemp = Color.parseColor("#FFB347");
    public static final int colorMonthHighlight = colorPrimary;
    public static final int SPECIAL_TEXT = colorPrimary;

    /**
     * Both use the #AARRGGBB form with the same RGB part, and AREA_BOTTOM has zero alpha. A
     * gradient from AREA_TOP to AREA_BOTTOM therefore fades to fully transparent.
     */
    public static final int AREA_TOP = Color.parseColor("#66FF6C8E");
    public static final int AREA_BOTTOM = Color.parseColor("#00FF6C8E");

    /**
     * Grey used for the less prominent week text, while TEXT is used for dates and axis labels.
     */
    public static final int DEFAULT = Color.parseColor("#999999");
    public static final int TEXT = Color.parseColor("#666666");
    public static final int AXIS_TEXT_COLOR = TEXT;
    public static final int BOTTOM_TEXT = TEXT;
    public static final int bottomTextColor = TEXT;
    public static final int colorBottomText = TEXT;
    public static final int colorDateText = TEXT;
    public static final int dateTextColor = TEXT;
    public static final int WEEK_TEXT = DEFAULT;
    public static final int colorWeekText = DEFAULT;
    public static final int weekTextColor = DEFAULT;

    public static final int GRID = Color.parseColor("#EEEEEE");
    public static final int GRID_LINE = GRID;
    public static final int colorGrid = GRID;
    public static final int gridColor = GRID;
    public static final int GRAY_LINE = Color.parseColor("#DDDDDD");
    public static final int grayColor = GRAY_LINE;
}
