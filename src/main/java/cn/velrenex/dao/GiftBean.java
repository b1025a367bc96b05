/*
 * Read-only gift record mixing strings, a string array of images, int counts and flags, and a
 * double price. Primitive fields read 0 when unset, so a zero left_count or ex_score cannot be
 * told apart from a missing value.
 */
package cn.velrenex.dao;

/**
 * 礼品
 */
public class GiftBean {

    private String _id;
    private String type;
    private String name;
    private String img;
    private String desc;
    private String url;
    private String goodssku_id;
    /**
     * getImgs returns this array itself, not a copy, so a caller that changes its elements changes
     * this object.
     */
    private String[] imgs;
    private int ex_score;
    private double pre_price;
    private int left_count;
    private int is_ex;

    public String get_id() {
        return _id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }

    public String getGoodssku_id() {
        return goodssku_id;
    }

    public String[] getImgs() {
        return imgs;
    }

    public int getEx_score() {
        return ex_score;
    }

    public double getPre_price() {
        return pre_price;
    }

    public int getLeft_count() {
        return left_count;
    }

    public int getIs_ex() {
        return is_ex;
    }
}
