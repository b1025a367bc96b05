/*
 * Read-only holder for one chart point. The y value is a String, not a number, so any arithmetic
 * on it needs parsing first.
 */
package cn.velrenex.dao;

/**
 * 图表上的一个点：x 为横轴标签，y 为数值，d 为日期
 */
public class ChartDao {

    private String x;
    private String y;
    private String d;

    public String getX() {
        return x;
    }

    public String getY() {
        return y;
    }

    public String getD() {
        return d;
    }
}
