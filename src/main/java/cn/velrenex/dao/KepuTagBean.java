/*
 * The innermost level of the tag tree, held in KepuTagListBean.childs.
 */
package cn.velrenex.dao;

import java.util.List;

/**
 * 科普标签页面，标签列表的bean
 */
public class KepuTagBean {
    public String _id;

    public String name;

    public String type;

    public List<String> tags_arr;

    public String url;
}
