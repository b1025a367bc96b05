/*
 * Read-only id and type strings, null unless populated reflectively.
 */
package cn.velrenex.dao;

public class TypeListBean {

    private String id;
    private String type;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
