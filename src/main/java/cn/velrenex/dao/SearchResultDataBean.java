/*
 * Groups search hits into seven lists by kind; every list holds the same SearchResultBean type.
 */
package cn.velrenex.dao;

import java.util.List;

public class SearchResultDataBean {

	public List<SearchResultBean> goods;
	public List<SearchResultBean> doctor;
	public List<SearchResultBean> article;
	public List<SearchResultBean> topic;
	public List<SearchResultBean> hospital;
	public List<SearchResultBean> subjects;
	public List<SearchResultBean> service;
}
