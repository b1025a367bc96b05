/*
 * One item added to a day, with an integer type, a message, the day as a string and an id.
 */
package cn.velrenex.dao;

public class DayAddItemBean {
	public int type;
	public String msg;
	public String day;
	public String _id;
}
