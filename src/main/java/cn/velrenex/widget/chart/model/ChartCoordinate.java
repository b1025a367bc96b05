/*
 * Plain holder of public fields with no behaviour of its own; every value starts at zero until a
 * caller fills it in.
 */
package cn.velrenex.widget.chart.model;

/**
 * 触摸位置所在的区间: 两端点的坐标, 区间下标, 以及触摸处在连线上的 y
 */
public class ChartCoordinate {

    public int index;
    public float startX;
    public float endX;
    public float startY;
    public float endY;
    public float halfWidth;
    public float width;
    public float pointY;
    public float hitY;
    public float x1;
    public float x2;
    public float y1;
    public float y2;
    public float y;
    public float left;
    public float right;
    public float offset;
}
