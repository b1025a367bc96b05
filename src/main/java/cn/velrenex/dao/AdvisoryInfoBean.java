/*
 * Holds one advisory record as three string values with plain getters and setters. It also
 * inherits status and msg from BaseFeed, so isSuccess can be checked on the same object.
 */
package cn.velrenex.dao;

import cn.velrenex.feed.BaseFeed;

public class AdvisoryInfoBean extends BaseFeed{

    /**
     * qa_id : 62
     * needmoney : 20
     * account : 0
     */

    private String qa_id;
    /**
     * Kept as a String even though the sample value is a number, so callers must parse it before
     * doing any arithmetic.
     */
    private String needmoney;
    private String account;

    public String getQa_id() {
        return qa_id;
    }

    public void setQa_id(String qa_id) {
        this.qa_id = qa_id;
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
