/*
 * Serializable holder of one group's integer id and name.
 */
package cn.velrenex.dao;

import java.io.Serializable;

/**我的推荐医生-医生组bean
 */

public class DoctorGroupBean implements Serializable {

    public int group_id;
    public String group_name;
}
