/*
 * Holds one detail entry: a numeric id, a check id and type, text fields and a result template
 * string.
 */
package cn.velrenex.dao;

/**
 * 产检项目详情bean  每个详情点击传回一个bean
 */

public class CensorDetailBean {
    public String phase;
    public String bingyin;
    public String attention;
    public int id;
    public int check_type;//0,没有 1 表示有结果 2 表示有异常结果
    public String check_id;
    public String check_result_template;
    public String ts;
}
