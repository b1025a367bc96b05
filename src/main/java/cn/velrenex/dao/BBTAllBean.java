/*
 * Pairs a time string with a bbt value string and a flag saying whether that time has a record.
 */
package cn.velrenex.dao;

/**
 * bbt全部数据bean
 */

public class BBTAllBean {

    public String time;
    public boolean isRecord;
    public String bbt;
}
