/*
 * Extends BaseFeed with a YiZhenBean in doct_info and a YiZhenWenTiBean list in free_list.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.YiZhenBean;
import cn.velrenex.dao.YiZhenWenTiBean;

import java.util.List;

public class YiZhenXiangQingDataFeed extends BaseFeed{
  public YiZhenBean doct_info;
   public List<YiZhenWenTiBean> free_list;
}
