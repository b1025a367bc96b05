/*
 * Extends BaseFeed with one public DiaryBean field named data.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.DiaryBean;

/**
 * @类描述：孕期日记
 */
public class YunDiaryFeed extends BaseFeed {
    public DiaryBean data;
}
