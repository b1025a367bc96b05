package cn.velrenex.dao;

/**
 * 个人主页的动态: 字段与推荐内容相同
 */
public class NewMyInfoBean extends ReommemdBean {
}
