/*
 * One user post in a group: author uid, name and avatar, title and subtitle, topic id, text
 * content and an imgs string.
 */
package cn.velrenex.dao;

public class UserGroupBean {

	public String uid;
	public String name;
	public String avatar;
	public String title;
	public String sub_title;
	public String topic_id;
	public String content;
	public String imgs;
}
