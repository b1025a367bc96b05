/*
 * BaseFeed subtype holding an ArrayList of DailyRecordPostBean items in data.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.DailyRecordPostBean;

import java.util.ArrayList;

public class CalDayBeanFeed extends BaseFeed {
    public ArrayList<DailyRecordPostBean> data;
}
