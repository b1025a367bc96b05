/*
 * Holds a name and nameval pair, optionally with an id and val. The two-argument constructor
 * leaves id and val null, and only name and nameval have getters.
 */
package cn.velrenex.dao;

/**
 * B超结果的一项：名称和值
 */
public class BTestPostBean {

    private String name;
    private String id;
    private String val;
    private String nameval;

    public BTestPostBean(String name, String nameval) {
        this.name = name;
        this.nameval = nameval;
    }

    public BTestPostBean(String name, String id, String val, String nameval) {
        this.name = name;
        this.id = id;
        this.val = val;
        this.nameval = nameval;
    }

    public String getName() {
        return name;
    }

    public String getNameval() {
        return nameval;
    }
}
