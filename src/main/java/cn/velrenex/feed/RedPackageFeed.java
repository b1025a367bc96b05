/*
 * Pairs a tips string with a list of RedPackageBean entries.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.RedPackageBean;

import java.util.List;

public class RedPackageFeed extends BaseFeed {

    public String tips;
    public List<RedPackageBean> data;
}
