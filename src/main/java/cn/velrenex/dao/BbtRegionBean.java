/*
 * Holds a high and a low region string, each starting as empty rather than null.
 */
package cn.velrenex.dao;

public class BbtRegionBean {
    public String high_region="";
    public String low_region="";
}
