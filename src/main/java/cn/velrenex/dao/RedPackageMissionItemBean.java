package cn.velrenex.dao;

/**
 * Holds one mission entry; count and reward are text, so parse them before doing any arithmetic.
 */
public class RedPackageMissionItemBean {

	public  String title;
	public  String name;
	public  String reward;
	public  String count;
	public  String type;
	public  boolean push;//是否已发微信通知
	public  String actionType;//是否第几天打卡和 日期
	public  String limit;//对应 actionType  day是第几天 date是date
	public  String limitName;
	public  String btnName;
	public  boolean complete;
	public  boolean day;//日期打卡才显示
	public  boolean barrage;//晒单才显示
	public  boolean redpacket;//分享
	public  String url;//生理期才显示
	public  String toId;//生理期才显示

}
