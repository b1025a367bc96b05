/*
 * Plain holder for a subject's brief, image, tag id, name, tags and type.
 */
package cn.velrenex.dao;

import java.util.List;

public class SubjectInfoBean {

	public String brief;
	public String show_img;
	public String tag_id;
	public String name;
	public List<String> tags_arr;
	public String _id;
	public String type;  //1专题
}
