/*
 * Holds a list of JianChaJieGuoBean entries in the public data field.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.JianChaJieGuoBean;

import java.util.List;

public class JianChaJiaGuoAllFeed extends BaseFeed {
    public List<JianChaJieGuoBean> data;
}
