/*
 * Plain public-field symptom config record; id and is_tag are ints and the rest are Strings.
 */
package cn.velrenex.dao;

public class HomeSymptomBean {

    public String category_type;
    public String cfg_tag;
    public String cfg_desc;
    public int id;
    public String cfg_type_desc;
    public String cfg_type_tag;
    public String ts;
    public int is_tag;
}
