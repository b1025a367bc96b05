package cn.velrenex.widget.chart;

/**
 * 触摸位置两侧的点: 左右点坐标, 左点下标, 触摸处在连线上的 y
 */
public class CoordinatePoint {

    public int index;
    public float leftX;
    public float leftY;
    public float rightX;
    public float rightY;
    public float halfWidth;
    public float y;
    public float startX;
    public float endX;
    public float width;
}
