/*
 * Plain holder of four strings: type, left_count, topic_id and uuid. left_count is text, not an
 * int.
 */
package cn.velrenex.dao;

public class SunshineBean {

	public String type;
	public String left_count;
	public String topic_id;
	public String uuid;
}
