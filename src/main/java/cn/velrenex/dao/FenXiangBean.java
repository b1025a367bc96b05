/*
 * Read-only code, login name and avatar strings. Each stays null until it is set from outside the
 * class.
 */
package cn.velrenex.dao;

/**
 * 邀请分享
 */
public class FenXiangBean {

    private String code;
    private String loginname;
    private String avatar;

    public String getCode() {
        return code;
    }

    public String getLoginname() {
        return loginname;
    }

    public String getAvatar() {
        return avatar;
    }
}
