/*
 * Holds one read-only mobile string, null unless populated reflectively.
 */
package cn.velrenex.dao;

/**
 * 一键登录结果
 */
public class StaeSelectionBean {

    private String mobile;

    public String getMobile() {
        return mobile;
    }
}
