package cn.velrenex.dao;

/**
 * Every field is a String, including type, whose sample value is a number.
 */
public class MiniProgramConfigBean {

    /**
     * type : 3
     * url :
     * avatar : xxxxxx
     * name : qq
     * intro : xxxxxxxxxx
     * toId : xxx
     * action : xxxxx
     * btnName
     */


    public String type;
    public String url;
    public String avatar;
    public String name;
    public String intro;
    public String toId;
    public String action;
    public String btnName;


}
