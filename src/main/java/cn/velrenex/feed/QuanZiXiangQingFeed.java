/*
 * Response whose data field holds one QuanZiXiangQingBean, plus BaseFeed status.
 */
package cn.velrenex.feed;

import cn.velrenex.dao.QuanZiXiangQingBean;

public class QuanZiXiangQingFeed extends BaseFeed{

    public QuanZiXiangQingBean data;

}
