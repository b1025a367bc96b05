/*
 * A data holder with no logic, used as the item type of HospitalHomeBean's services and goods
 * lists and of HospitalDetailBean's service_list. Private fields sit behind plain getters and
 * setters, and the nested GoodsExtra carries two more strings.
 */
package cn.velrenex.dao;

public class HospitalGoodsBean {

    private String _id;
    private String name;
    /**
     * pre_price and sale_price are floats, while GoodsExtra.min_price is a String, so comparing
     * them requires parsing min_price first.
     */
    private float pre_price;
    private float sale_price;
    private String show_img;
    private String title;
    /**
     * Remains null until setExtra is called. There is no default instance.
     */
    private GoodsExtra extra;
    private String tag_names;

    public String get_id() {
        return _id;
    }

    /**
     * Stores the value exactly as given. Nothing here checks it or derives it from another field.
     */
    public void set_id(String _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getPre_price() {
        return pre_price;
    }

    public void setPre_price(float pre_price) {
        this.pre_price = pre_price;
    }

    public float getSale_price() {
        return sale_price;
    }

    public void setSale_price(float sale_price) {
        this.sale_price = sale_price;
    }

    public String getShow_img() {
        return show_img;
    }

    public void setShow_img(String show_img) {
        this.show_img = show_img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public GoodsExtra getExtra() {
        return extra;
    }

    public void setExtra(GoodsExtra extra) {
        this.extra = extra;
    }

    public String getTag_names() {
        return tag_names;
    }

    public void setTag_names(String tag_names) {
        this.tag_names = tag_names;
    }

    /**
     * This is an inner (non-static) class, so new instances need an enclosing HospitalGoodsBean,
     * as in outer.new GoodsExtra().
     */
    public class GoodsExtra {

        private String goods_type;
        /**
         * Kept as text, unlike the float prices of the outer class.
         */
        private String min_price;

        public String getGoods_type() {
            return goods_type;
        }

        public void setGoods_type(String goods_type) {
            this.goods_type = goods_type;
        }

        public String getMin_price() {
            return min_price;
        }

        public void setMin_price(String min_price) {
            this.min_price = min_price;
        }
    }
}
