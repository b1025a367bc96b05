/*
 * Holds a list of CensorResultBean entries in the public data field.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.CensorResultBean;

import java.util.List;

public class MedicalRecordPostBeanFeed extends BaseFeed {
    public List<CensorResultBean> data;
}
