package cn.velrenex.dao;

/**我的推荐医生-医生组bean
 */

public class DoctorGroupBean {

    /**
     * group_id defaults to 0 when unset.
     */
    public int group_id;
    public String group_name;
}
