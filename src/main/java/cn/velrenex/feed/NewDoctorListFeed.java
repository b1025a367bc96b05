/*
 * Holds a list of NewDoctorBean entries in the public data field.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.NewDoctorBean;

import java.util.List;

public class NewDoctorListFeed extends BaseFeed {
    public List<NewDoctorBean> data;
}
