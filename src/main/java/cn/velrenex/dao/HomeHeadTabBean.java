/*
 * Plain record for a home header tab: a value, a title and a completion flag.
 */
package cn.velrenex.dao;

public class HomeHeadTabBean {
    public String val;
    public String title;
    public boolean isComplete;
}
