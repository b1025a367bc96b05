/*
 * Holds one search hit's common fields plus one detail object per kind. article and topic share
 * SearchResultTopicBean, and nothing here checks which detail field matches type.
 */
package cn.velrenex.dao;

import java.util.List;

public class SearchResultBean {

	public String id;
	public String title;
	public String intro;
	public String location;
	public String source;
	public List<String> images;
	public List<String> tags;
	public String type;
	public String publicTime;

	public SearchResultTopicBean article;
	public SearchResultDoctorBean doctor;
	public SearchResultHospitalBean hospital;
	public SearchResultGoodsBean goods;
	public SearchResultTopicBean topic;
}
