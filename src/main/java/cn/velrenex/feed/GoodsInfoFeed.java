/*
 * Extends BaseFeed with everything shown for one product. That covers the GoodsBean itself, the
 * supplier, description and service lists, evaluations and related goods. It also holds the linked
 * doctor with presence fields, consultation and purchase links, a code string, and two string
 * lists, notes and persons.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.DescInfo;
import cn.velrenex.dao.GoodsBean;
import cn.velrenex.dao.GoodsServicesBean;
import cn.velrenex.dao.NewDoctorBean;
import cn.velrenex.dao.SupplierBean;
import cn.velrenex.dao.TopicEvaluateBean;

import java.util.List;

public class GoodsInfoFeed extends BaseFeed {
	public GoodsBean goodsesInfo;// 商品详情
	public SupplierBean supplier;// 商品详情内---供应商
	public List<DescInfo> descInfos; // 商品详情内 描述
	public List<GoodsServicesBean> services;// 商品详情内权益
	public List<TopicEvaluateBean> evaluate;// 商品详情内---推荐评价
	public List<GoodsBean> relate_goodsesInfos;// 商品详情内---他们都想买
	public NewDoctorBean doctor;// 当前商品详情医生
	public String doct_presence;// 医生在线状态
	public String doct_presence_url;// 医生在线状态icon

	public String service_name;// 在线咨询
	public String service_url;// 在线咨询跳转地址
	public String buy_url;// 购买咨询跳转地址

	public String code;

	public List<String> notes;// 情况

	public List<String> persons;// 适合人群
}
