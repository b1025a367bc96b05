/*
 * Three public strings, id, type and info, with no defaults or methods.
 */
package cn.velrenex.dao;

/**
 * 客服提问页面，问题列表的bean
 */
public class KeFuTypeBean {
    public String id;

    public String type;

    public String info;


}
