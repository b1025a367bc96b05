/*
 * Plain public-field record of a product's details; the prices are floats, while extra nests type,
 * telephone and minimum-price values as Strings.
 */
package cn.velrenex.dao;

import java.util.List;

public class GoodsDetailInfoBean {
    public String show_img;
    public String name;
    public String hospital_id;
    public GoodsExtra extra;
    public List<String> tags_arr;
    public String title;
    public float price;
    public float pre_price;
    public String tag_names;
    public String buy_url;
    public String _id;
    public String desc;
    public float sale_price;

    /**
     * A non-static inner class, so creating an instance needs an enclosing GoodsDetailInfoBean.
     */
    public class GoodsExtra {
        public String goods_type;

        public String consult_telephone;

        public String min_price;
    }
}
