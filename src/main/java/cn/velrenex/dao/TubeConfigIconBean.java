/*
 * Holds four icon strings: small and big, each with a select variant.
 */
package cn.velrenex.dao;

public class TubeConfigIconBean {
    public String small;
    public String small_select;
    public String big;
    public String big_select;
}
