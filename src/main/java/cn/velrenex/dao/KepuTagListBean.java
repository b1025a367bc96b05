/*
 * The middle tag level: it sits in KepuTagTypeBean.childs and holds KepuTagBean children.
 */
package cn.velrenex.dao;

import java.util.List;

/**
 * 科普标签页面，标签列表的bean
 */
public class KepuTagListBean {

    public String _id;

    public String name;

    public String avatar;

    public List<KepuTagBean> childs;

    /**
     * Defaults to false. Nothing here sets it.
     */
    public boolean isChecked;
}
