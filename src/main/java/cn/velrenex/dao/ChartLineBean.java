package cn.velrenex.dao;

public class ChartLineBean{
    /**
     * Coordinates are strings and are not parsed here.
     */
    public String x; //横坐标的值
    public String y; // y 坐标的值 规定一个 x对应一个y 、
    public String d; //自定义值
}
