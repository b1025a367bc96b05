/*
 * Mutable bean for one exchange order: the author, the appointment info, mobile, name and time,
 * the goods id and the order score. Every field except author is a String, each with a plain
 * getter and setter.
 */
package cn.velrenex.dao;

public class ExchangeBean {

    /**
     * author holds an AuthorBean object rather than an id, and is null until set.
     */
    private AuthorBean author;
    private String appoint_info;
    private String appoint_mobile;
    private String appoint_name;
    private String appoint_time;
    private String goods_id;
    /**
     * order_score is stored as a String, so any arithmetic needs it parsed first.
     */
    private String order_score;

    public AuthorBean getAuthor() {
        return author;
    }

    public void setAuthor(AuthorBean author) {
        this.author = author;
    }

    public String getAppoint_info() {
        return appoint_info;
    }

    public void setAppoint_info(String appoint_info) {
        this.appoint_info = appoint_info;
    }

    public String getAppoint_mobile() {
        return appoint_mobile;
    }

    public void setAppoint_mobile(String appoint_mobile) {
        this.appoint_mobile = appoint_mobile;
    }

    public String getAppoint_name() {
        return appoint_name;
    }

    public void setAppoint_name(String appoint_name) {
        this.appoint_name = appoint_name;
    }

    public String getAppoint_time() {
        return appoint_time;
    }

    public void setAppoint_time(String appoint_time) {
        this.appoint_time = appoint_time;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getOrder_score() {
        return order_score;
    }

    public void setOrder_score(String order_score) {
        this.order_score = order_score;
    }
}
