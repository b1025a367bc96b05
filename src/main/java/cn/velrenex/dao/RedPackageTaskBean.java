package cn.velrenex.dao;

/**
 * Unlike the mission item, push and redpacket here are strings, not booleans.
 */
public class RedPackageTaskBean {

	public String name;
	public String title;
	public String reward;
	public String count;
	public String redpacket;//钱包
	public String push;//微信提示
	public String action;//打卡
	public String actionType;//是否第几天打卡和 日期
	public String type;//晒单 限免
	public String day;//第几天
	public String limitName;//对应 actionType  day是第几天 date是date
	public String btnName;


}
