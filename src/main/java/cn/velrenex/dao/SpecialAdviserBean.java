/*
 * Plain holder for one adviser entry: name, image, title and sp_id strings.
 */
package cn.velrenex.dao;

public class SpecialAdviserBean {

	public String name;
	public String show_img;
	public String title;
	public String sp_id;
}
