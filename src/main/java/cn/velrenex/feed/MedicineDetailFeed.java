/*
 * Holds data as a list of MedicineDetailBean entries rather than as a single bean.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.MedicineDetailBean;

import java.util.List;

public class MedicineDetailFeed extends BaseFeed {

    public List<MedicineDetailBean> data;

}
