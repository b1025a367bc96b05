/*
 * Holds one item's detail: name, image, score, description, a flag, a count and an array of image
 * strings. All of them are read and written through plain getters and setters.
 */
package cn.velrenex.dao;

public class DailyDetailBean {

    private String _id;
    private String name;
    private String img;
    private String ex_score;
    private String desc;

    private String is_ex;

    /**
     * Unlike the single img, imgs is an array, and getImgs returns the same array reference, so a
     * caller that changes its elements changes this bean.
     */
    private String[] imgs;

    public String getLeft_count() {
        return left_count;
    }

    public void setLeft_count(String left_count) {
        this.left_count = left_count;
    }

    /**
     * Kept as a String like ex_score, so any numeric use needs parsing by the caller.
     */
    private String left_count;


    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String[] getImgs() {
        return imgs;
    }

    public void setImgs(String[] imgs) {
        this.imgs = imgs;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getEx_score() {
        return ex_score;
    }

    public void setEx_score(String ex_score) {
        this.ex_score = ex_score;
    }


    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIs_ex() {
        return is_ex;
    }

    public void setIs_ex(String is_ex) {
        this.is_ex = is_ex;
    }
}
