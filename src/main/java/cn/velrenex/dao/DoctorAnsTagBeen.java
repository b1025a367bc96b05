/*
 * Pairs a tag id with its display name, both kept as strings.
 */
package cn.velrenex.dao;

public class DoctorAnsTagBeen {
    /**
     * tag_id : 1
     * tag_name : 1111
     */

    public String tag_id;
    public String tag_name;
}
