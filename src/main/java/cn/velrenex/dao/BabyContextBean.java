/*
 * Pairs a BabyContextInfo with a day tag string.
 */
package cn.velrenex.dao;

/**
 * 宝宝的成长日记
 */

public class BabyContextBean  {

    public BabyContextInfo info;
    public String day_tag;

}
