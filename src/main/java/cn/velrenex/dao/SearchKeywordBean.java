/*
 * Plain holder for one search keyword: its shown text, page type and frequency.
 */
package cn.velrenex.dao;

public class SearchKeywordBean {

	/**
	 * 搜索显示的value
	 */
	public String content;

	/**
	 * type标识初始化后对那个页面跳转的时候传递的值
	 */
	public int type;

	/**
	 * 搜索的频率，备注：频率高的在前面，频率数大的在前面
	 */
	public int frequency;



}
