package cn.velrenex.widget.chart;

/**
 * 图表上的一个点
 */
public class ChartPoint {

    public float x;
    public float y;
}
