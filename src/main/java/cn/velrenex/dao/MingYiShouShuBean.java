/*
 * Read-only record of five strings: doct_name, avatar, doct_hospital, doct_pro and
 * doct_surgery_info. With no setters or constructor, they are filled only reflectively and are
 * otherwise null.
 */
package cn.velrenex.dao;

/**
 * 名医手术
 */
public class MingYiShouShuBean {

    private String doct_name;
    private String avatar;
    private String doct_hospital;
    private String doct_pro;
    private String doct_surgery_info;

    public String getDoct_name() {
        return doct_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDoct_hospital() {
        return doct_hospital;
    }

    public String getDoct_pro() {
        return doct_pro;
    }

    public String getDoct_surgery_info() {
        return doct_surgery_info;
    }
}
