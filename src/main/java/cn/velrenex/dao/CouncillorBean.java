package cn.velrenex.dao;

/**
 * Plain holder; every field is a nullable String, price included.
 */
public class CouncillorBean {
	
	public String act_type;//活动服务
	public String act_price;//活动价格
	public String url;
	public String show_img;//封面图片
	public String name;//服务名称
	public String brief;//服务简介
	public String desc;//服务简介内容
	
}
