/*
 * Carries an is_bind int, one NewDoctorBean in data and an int status code.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.NewDoctorBean;

public class MyDoctorFeed extends BaseFeed {
    public int is_bind;
    public NewDoctorBean data;
    // 旧接口: 0 为成功
    public int code;
}
