/*
 * Extends BaseFeed with a public ArrayList of TubeStepRecordBean items named data.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.TubeStepRecordBean;

import java.util.ArrayList;

public class TubeDiaryNumFeed extends BaseFeed {
    public ArrayList<TubeStepRecordBean> data;
}
