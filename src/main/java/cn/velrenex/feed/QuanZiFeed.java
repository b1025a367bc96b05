package cn.velrenex.feed;

import cn.velrenex.dao.GroupArticleBean;
import cn.velrenex.dao.PaiHangBean;
import cn.velrenex.dao.QuanZiBean;

import java.util.List;

/**
 * Group page feed: the group, a page of articles, a page of members and the user's state.
 */
public class QuanZiFeed extends BaseFeed {

	/**
	 * is_in
	 * 传true或false 是否已经加入了该圈子
	 * haoyun
	 * 1 是否已经加入了优孕国际圈
	 * huaiyun_count
	 * short类型 当前用户共怀孕几次
	 * quanzi
	 * 数据对象
	 * id
	 * 字符串 圈子编号
	 * tab
	 * 字符串 话题名称
	 * title
	 * 字符串 圈子名称
	 * description
	 * 字符串 圈子介绍
	 * friendly_date
	 * 字符串 创建时间
	 * top
	 * 布尔值 是否置顶
	 * good
	 * 布尔值 是否为精华话题
	 */
	public QuanZiBean quanzi;

	/**
	 * data
	 * 话题数据数组
	 * user_id
	 * 字段串 用户的主键ID
	 * title
	 * 字符串 话题名称
	 * description
	 * 字符串 话题简介
	 * last_reply_date
	 * 字符串 话题最后回复时间
	 * top
	 * 布尔值 是否置顶
	 * good
	 * 布尔值 是否为精华
	 * author_name
	 * 字符串 作者昵称
	 * author_pic
	 * 字符串 作者头像
	 * author_pic_100
	 * 字符串 作者头像（100*100）
	 * id
	 * 字段串 圈吧ID
	 * tab
	 * 字符串 话题类别（圈吧名）
	 * 每次获取十几条数据
	 */
	public List<GroupArticleBean> data;
	/**
	 * members
	 * 成员数据数组
	 * uid
	 * 用户的唯一识别id
	 * avatar
	 * 头像
	 * name
	 * 姓名
	 * note
	 * 备注（就是id，丫于自己做了区分）
	 * 每次获取二十条数据
	 */
	public List<PaiHangBean> members;
	/**
	 * haoyun is an int where 1 means joined. huaiyun_count is an int though described as short,
	 * and an int holds every short value.
	 */
	public boolean is_in;
	public int haoyun;
	public int huaiyun_count;
	public boolean show_huaiyun;
}
