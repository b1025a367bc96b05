/*
 * Top of a config tree: each entry lists TubeConfigChildBean children, which in turn list
 * TubeConfigItemBean items.
 */
package cn.velrenex.dao;

import java.util.List;

/**
 * @描述: 用于存储服务器当前配置信息
 */
public class TubeConfigBean {
    public String id;
    public String name;
    public String num;
    public String type;
    public String desc;
    public String help;

    public List<TubeConfigChildBean> childs;
}
