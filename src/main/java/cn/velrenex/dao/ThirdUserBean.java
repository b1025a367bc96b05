/*
 * Holds a third-party login's openid, raw JSON text, platform type and token.
 */
package cn.velrenex.dao;

public class ThirdUserBean {
    public String openid;
    public String jsonStr;
    /**
     * sina
     * qq
     * weixin
     */
    public String thirdType;
    
    public String token;
}
