/*
 * Plain holder for a question's extra details: a mall URL, a numeric type, an alert message, a
 * remaining time, an amount and an account. String fields start as empty strings and type starts
 * at -1, so an instance with nothing set returns empty text rather than null and a type that can
 * be told apart from 0.
 */
package cn.velrenex.dao.chat;

public class QuestionExtra {

    private String mall_url = "";
    private int    type     = -1;
    private String alert_msg = "";
    /**
     * Defaults to 0 when never set.
     */
    private long   left_time;
    private String needmoney = "";
    private String account   = "";

    public String getMall_url() {
        return mall_url;
    }

    public void setMall_url(String mall_url) {
        this.mall_url = mall_url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAlert_msg() {
        return alert_msg;
    }

    public void setAlert_msg(String alert_msg) {
        this.alert_msg = alert_msg;
    }

    public long getLeft_time() {
        return left_time;
    }

    public void setLeft_time(long left_time) {
        this.left_time = left_time;
    }

    public String getNeedmoney() {
        return needmoney;
    }

    public void setNeedmoney(String needmoney) {
        this.needmoney = needmoney;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
