/*
 * Pairs an int day with a type string. It has no methods.
 */
package cn.velrenex.dao;

public class MenstDayType {
    public  int day;
    public String type;
}
