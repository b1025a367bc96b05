/*
 * Holds Alipay order parameters as parsed, all kept as strings, and read only through the getters
 * since there are no setters. The amount in total_fee is a string too, so any arithmetic on it
 * needs explicit parsing.
 */
package cn.velrenex.dao.pay;

import cn.velrenex.feed.BaseFeed;

/**
 * 支付宝下单参数
 */
public class ZhiFuBaoBean extends BaseFeed {

    private String partner;
    private String seller_id;
    private String out_trade_no;
    private String subject;
    private String body;
    /**
     * The fee is kept exactly as received; nothing here checks or converts its format.
     */
    private String total_fee;
    private String notify_url;
    private String sign;

    @Override
    public String toString() {
        return "ZhiFuBaoBean{partner=" + partner + ", seller_id=" + seller_id + ", out_trade_no=" + out_trade_no
                + ", subject=" + subject + ", body=" + body + ", total_fee=" + total_fee + ", notify_url="
                + notify_url + ", sign=" + sign + "}";
    }

    public String getPartner() {
        return partner;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getSign() {
        return sign;
    }
}
