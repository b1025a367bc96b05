/*
 * Public-field record of a red packet's send and receive totals, remaining money and counts, plus
 * an Extra part carrying an image, a type and a link. The money values are ints, and the class
 * does no arithmetic on them.
 */
package cn.velrenex.dao;

public class RedPackageAuditBean {
    public int taskCount;
    /**
     * userId : 11123
     * receiveCount : 2
     * receiveMoney : 0
     * id : 1464344336616
     * extra : {"image":"https://img30.360buyimg.com/img/jfs/t1/1318/16/8553/109877/5c12e9ddEca3bcc55/450c8eba2bb0cb4d.jpg","type":4,"url":"https://item.m.jd.com/product/7148117.html"}
     * sendMoney : 100
     * sendCount : 1
     * leftMoney : 1193
     * leftCouponMoney : 0
     * leftReceiveCount : 97
     */

    public String openid;
    public String userId;
    public int receiveCount;
    public int receiveMoney;
    public String id;
    public Extra extra;
    public int sendMoney;
    public String unionid;
    public int sendCount;
    public int leftMoney;
    public int leftCouponMoney;
    public int leftReceiveCount;

    /**
     * An inner, non-static class, so creating one in code needs an enclosing instance, as in
     * audit.new Extra().
     */
    public class Extra {
        /**
         * image : https://img30.360buyimg.com/img/jfs/t1/1318/16/8553/109877/5c12e9ddEca3bcc55/450c8eba2bb0cb4d.jpg
         * type : 4
         * url : https://item.m.jd.com/product/7148117.html
         */

        public String image;
        public int type;
        public String url;
    }
}
