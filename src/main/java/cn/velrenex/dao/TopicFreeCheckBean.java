/*
 * Groups a product's id, name and firstfree flag with two TopicFreeBean sku entries, skuFree and
 * skuPay.
 */
package cn.velrenex.dao;

public class TopicFreeCheckBean {

    public String productId;
    public TopicFreeBean skuFree;
    public TopicFreeBean skuPay;
    public String productName;
    public boolean firstfree;

    public class TopicFreeBean {
        public String subTitle;
        public String name;
        public String skuId;
    }

}
