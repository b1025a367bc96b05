/*
 * Bundles a subject's info with its related QuanZiBean and its science, success and video
 * FoundBean lists, goods, topics and services.
 */
package cn.velrenex.dao;

import java.util.List;

public class SubjectDetailBean {
	public SubjectInfoBean info;
	public QuanZiBean rel_quanzi;
	public List<FoundBean> science_list;
	public List<FoundBean> success_list;
	public List<HospitalGoodsBean> goods;
	public List<TopicInfoBean> topic_list;
	public List<FoundBean> video_list;
	public List<HospitalGoodsBean> services;// 服务列表
}
