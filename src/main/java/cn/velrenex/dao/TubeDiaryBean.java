/*
 * Holds one diary entry as thirteen private strings, including money and several date values, each
 * exposed only through a plain getter and setter. Nothing is parsed or validated: money and the
 * friendly date fields stay text, so any arithmetic or date handling has to happen in the caller.
 * Any field never set reads back as null.
 */
package cn.velrenex.dao;

public class TubeDiaryBean {

    private String friendly_next_date;
    private String money;
    private String bingli_info;
    private String bingli_name;
    private String friendly_date;
    private String diary_content;
    private String _id;
    private String money_id;
    private String diary_id;
    /**
     * friendly_date_new is a separate field beside friendly_date. The setters never copy one into
     * the other, so each must be set on its own.
     */
    private String friendly_date_new;
    private String stage_id;
    private String diary_type;
    /**
     * bingli_imgs is one string rather than a String array as in TiXingBean.opt_imgs, so any
     * splitting into separate images is up to its readers.
     */
    private String bingli_imgs;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getBingli_name() {
        return bingli_name;
    }

    public void setBingli_name(String bingli_name) {
        this.bingli_name = bingli_name;
    }

    public String getFriendly_date() {
        return friendly_date;
    }

    public void setFriendly_date(String friendly_date) {
        this.friendly_date = friendly_date;
    }

    public String getBingli_info() {
        return bingli_info;
    }

    public void setBingli_info(String bingli_info) {
        this.bingli_info = bingli_info;
    }

    public String getDiary_content() {
        return diary_content;
    }

    public void setDiary_content(String diary_content) {
        this.diary_content = diary_content;
    }

    public String getBingli_imgs() {
        return bingli_imgs;
    }

    public void setBingli_imgs(String bingli_imgs) {
        this.bingli_imgs = bingli_imgs;
    }

    /**
     * Returns the amount as text. TubeMoneyBean and TubePlashBean hold money as numbers, so values
     * moving between them need explicit conversion.
     */
    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getFriendly_next_date() {
        return friendly_next_date;
    }

    public void setFriendly_next_date(String friendly_next_date) {
        this.friendly_next_date = friendly_next_date;
    }

    public String getMoney_id() {
        return money_id;
    }

    public void setMoney_id(String money_id) {
        this.money_id = money_id;
    }

    public String getDiary_id() {
        return diary_id;
    }

    public void setDiary_id(String diary_id) {
        this.diary_id = diary_id;
    }

    public String getFriendly_date_new() {
        return friendly_date_new;
    }

    public void setFriendly_date_new(String friendly_date_new) {
        this.friendly_date_new = friendly_date_new;
    }

    public String getStage_id() {
        return stage_id;
    }

    public void setStage_id(String stage_id) {
        this.stage_id = stage_id;
    }

    public String getDiary_type() {
        return diary_type;
    }

    public void setDiary_type(String diary_type) {
        this.diary_type = diary_type;
    }
}
