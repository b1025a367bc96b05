/*
 * Holds two lists of mark strings and a list of DayAddItemBean entries.
 */
package cn.velrenex.dao;

import java.util.List;

public class RedPointBean {
	public List<String> marks_tongfang;
	public List<String> marks;
	public List<DayAddItemBean> marks_data;
}
