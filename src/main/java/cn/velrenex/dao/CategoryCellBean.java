/*
 * Serializable entry that can nest: chlids holds more entries of the same type, and the List put
 * there must itself be serializable.
 */
package cn.velrenex.dao;

import java.util.List;

/**
 * 单击流行食材
 */

public class CategoryCellBean implements java.io.Serializable {
    public String id;
    public String img;
    public String val;//营养类型
    public String content;
    public String name;
    public List<CategoryCellBean> chlids; //二级营养类型
    public String type;

}
