/*
 * Goods record with a no-arg constructor, setters only for type and name, and read-only fields
 * otherwise. price is a String while sale_price and pre_price are doubles, so amounts come in two
 * forms. The doubles read 0.0 when unset.
 */
package cn.velrenex.dao;

/**
 * 商品
 */
public class GoodsBean {

    private String id;
    private String type;
    private String name;
    private String title;
    private String show_img;
    private String price;
    private double sale_price;
    private double pre_price;
    private String url;
    private String buy_url;

    public GoodsBean() {
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    /**
     * type and name are the only fields with setters, so only they can change after creation.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public String getShow_img() {
        return show_img;
    }

    public String getPrice() {
        return price;
    }

    public double getSale_price() {
        return sale_price;
    }

    public double getPre_price() {
        return pre_price;
    }

    public String getUrl() {
        return url;
    }

    public String getBuy_url() {
        return buy_url;
    }
}
