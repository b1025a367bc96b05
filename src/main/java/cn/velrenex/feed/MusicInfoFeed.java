/*
 * Holds a list of MusicInfoBean entries in the public data field.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.MusicInfoBean;

import java.util.List;

public class MusicInfoFeed extends BaseFeed {

    public List<MusicInfoBean> data;


}
