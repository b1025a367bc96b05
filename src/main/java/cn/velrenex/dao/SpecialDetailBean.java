/*
 * Groups one special entry's info and name with its lists of tags, regions, advisers, doctors,
 * success items, services, goods, subjects, news and adverts. service_list and goods_list share
 * HospitalGoodsBean, and success_list and news_list share FoundBean.
 */
package cn.velrenex.dao;

import java.util.List;

public class SpecialDetailBean {

	public SpecialInfoBean info;
	public String name;
	public String _id;
	public List<String> tags_arr;
	public List<String> regions;
	public List<SpecialAdviserBean> adviser_list;
	public List<NewDoctorBean> doctor_list;
	public List<FoundBean> success_list;
	public List<HospitalGoodsBean> service_list;
	public List<HospitalGoodsBean> goods_list;
	public List<SubjectInfoBean> subject_list;
	public List<FoundBean> news_list;
	
	public List<LinkBean> adverts;

}
