/*
 * Holds a list of PrivateConsultantBean entries in the public data field.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.PrivateConsultantBean;

import java.util.List;

public class PrivateConsultantFeed extends BaseFeed {

    public List<PrivateConsultantBean> data;


}
