/*
 * Middle level of the config tree, holding its own TubeConfigItemBean list plus icon strings
 * grouped in TubeConfigIconBean.
 */
package cn.velrenex.dao;

import java.util.List;

public class TubeConfigChildBean {
    public String num;
    public String type;
    public String id;
    public String name;
    public String icon;
    public TubeConfigIconBean icons;
    public String desc;
    public String help;

    public List<TubeConfigItemBean> childs;
}
