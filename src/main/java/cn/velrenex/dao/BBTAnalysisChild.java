/*
 * One button entry made of a display name, a type and a target url.
 */
package cn.velrenex.dao;

/**
 * bbt 按钮的子项
 */

public class BBTAnalysisChild {
    public String name;
    public String type;
    public String url;
}
