/*
 * Tree node for a consultant catalog. Each node has ids, a name, an image, a url and brief text,
 * and childs holds nodes of the same type, so one object can describe a whole nested listing.
 * parent_id names the parent category as a string, as in the sample, instead of linking to it by
 * reference. The accessors only store and return fields.
 */
package cn.velrenex.dao;

import java.util.List;

public class PrivateConsultantBean {

    /**
     * brief : AI技术 -- 符合您要求的机器人电话客服系统及机器人系统
     * category_id : consultant
     * is_valid : 1
     * obj_id : 1394941655703
     * parent_id : consultant_square
     */

    private String brief;
    private String category_id;
    private int is_valid;
    private String obj_id;
    private String obj_img;
    private String obj_name;
    private String parent_id;
    private String url;
    private List<PrivateConsultantBean> childs;

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public int getIs_valid() {
        return is_valid;
    }

    public void setIs_valid(int is_valid) {
        this.is_valid = is_valid;
    }

    public String getObj_id() {
        return obj_id;
    }

    public void setObj_id(String obj_id) {
        this.obj_id = obj_id;
    }

    public String getObj_img() {
        return obj_img;
    }

    public void setObj_img(String obj_img) {
        this.obj_img = obj_img;
    }

    public String getObj_name() {
        return obj_name;
    }

    public void setObj_name(String obj_name) {
        this.obj_name = obj_name;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    /**
     * Returns the stored list directly. Code that walks the tree has to handle null childs at leaf
     * nodes, because nothing here sets a default.
     */
    public List<PrivateConsultantBean> getChilds() {
        return childs;
    }

    public void setChilds(List<PrivateConsultantBean> childs) {
        this.childs = childs;
    }
}
