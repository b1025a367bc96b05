/*
 * One system message with title, text, type, image, link URL, id and a friendly_date string.
 */
package cn.velrenex.dao;

public class SystemMsgBean {
	public String msg;
	public String type;
	public String title;
	public String _id;
	public String img;
	public String url;
	public String friendly_date;
	
}
