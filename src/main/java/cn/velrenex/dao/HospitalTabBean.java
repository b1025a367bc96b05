/*
 * Four public strings for one entry of HospitalHomeBean.tag_menus, with no methods.
 */
package cn.velrenex.dao;

public class HospitalTabBean {

    public String avatar;

    public String name;

    public String type;

    public String _id;

}
