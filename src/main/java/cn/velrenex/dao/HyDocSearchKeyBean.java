/*
 * One search keyword entry with its text in info, a creation time as a long, a status, a use count
 * and a weight string.
 */
package cn.velrenex.dao;

public class HyDocSearchKeyBean {
	public long create_time;
	public String weight;
	public String id;
	public int status;
	public int count;
	public String info;
}
