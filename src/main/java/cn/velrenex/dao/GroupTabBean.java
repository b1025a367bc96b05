package cn.velrenex.dao;

/**
 * Tab entry. type is kept as text, not as a number.
 */
public class GroupTabBean {
    public String type;
    public String name;
}
