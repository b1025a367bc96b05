package cn.velrenex.dao;

/**
 * 病程选项
 */
public class BingChengXuanXiangBean {

    public String name;
    public String link;
    private String obj_id;
    private String obj_name;
    private String obj_img;
    private String type;
    private int is_valid;
    private String category_id;
    private String url;

    public String getObj_id() {
        return obj_id;
    }

    public String getObj_name() {
        return obj_name;
    }

    public String getObj_img() {
        return obj_img;
    }

    public String getType() {
        return type;
    }

    public int getIs_valid() {
        return is_valid;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getUrl() {
        return url;
    }
}
