/*
 * Serializable category with its own display fields and a chlids list of CategoryCellBean entries,
 * which must be a serializable List.
 */
package cn.velrenex.dao;

import java.util.List;

/**
 * 热门营养类型分类
 */

public class CategoryKindBean implements java.io.Serializable {
    public String id;
    public String img;
    public String name;
    public String value;
    public String unit;
    public String type; // hot 代表包含一级类型 ，其他代表不含一级类型
    public List<CategoryCellBean> chlids; //二级营养类型
}
