/*
 * Response carrying a JinRiTuiJianBean list in data and two separate HomeServiceBean lists, goods
 * and goods_tuijian.
 */
package cn.velrenex.feed;

import cn.velrenex.dao.HomeServiceBean;
import cn.velrenex.dao.JinRiTuiJianBean;

import java.util.List;

public class JinRiTuiJianFeed extends BaseFeed {

	public List<JinRiTuiJianBean> data;


	public List<HomeServiceBean> goods;
	public List<HomeServiceBean> goods_tuijian;
}
