/*
 * The top level of the three-level tag tree, holding KepuTagListBean entries.
 */
package cn.velrenex.dao;

import java.util.List;

/**
 * 科普标签页面，标签列表的bean
 */
public class KepuTagTypeBean {
    public String _id;

    public String name;

    public List<KepuTagListBean> childs;


}
