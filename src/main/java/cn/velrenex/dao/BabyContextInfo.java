/*
 * Three text fields, baby info, length and weight, all kept as Strings.
 */
package cn.velrenex.dao;

/**
 * baby 信息
 */

public class BabyContextInfo {
    public String baby_info;
    public String baby_length;
    public String baby_weight;
}
