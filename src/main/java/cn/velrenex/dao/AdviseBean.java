/*
 * Plain holder for one advice entry: a numeric id, its text and an image tag.
 */
package cn.velrenex.dao;

/**
 * 根据不同人体状态给用户的建议
 *
 */
public class AdviseBean {

    public int id;
    public String info;
    public String img_tag;
}
