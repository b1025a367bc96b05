/*
 * Extends BaseFeed with a public list of TubeDiaryBean entries named data.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.TubeDiaryBean;

import java.util.List;

/**
 * @类描述：试管日记
 */
public class TubeStepDiaryFeed extends BaseFeed {
    public List<TubeDiaryBean> data;
}
