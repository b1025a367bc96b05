/*
 * Holds WeChat Pay order parameters as parsed from JSON. The fields have no setters, so they are
 * filled only by deserialization and are read through the getters.
 */
package cn.velrenex.dao.pay;

import cn.velrenex.feed.BaseFeed;
import com.google.gson.annotations.SerializedName;

/**
 * 微信支付下单参数
 */
public class WeChatBean extends BaseFeed {

    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;

    /**
     * package is a Java keyword, so the JSON key "package" is mapped to this field through Gson's
     * SerializedName.
     */
    @SerializedName("package")
    private String packageValue;

    public String getPackageValue() {
        return packageValue;
    }

    @Override
    public String toString() {
        return "WeChatBean{appid=" + appid + ", partnerid=" + partnerid + ", prepayid=" + prepayid
                + ", package=" + packageValue + ", noncestr=" + noncestr + ", timestamp=" + timestamp + ", sign=" + sign + "}";
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
