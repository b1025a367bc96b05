/*
 * Name, id and SpecialInfoStyleBean styling of a special entry, as plain fields.
 */
package cn.velrenex.dao;

public class SpecialInfoBean {

	public SpecialInfoStyleBean style;
	public String name;
	public String _id;
}
