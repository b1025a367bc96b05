/*
 * Doctor-specific extras of a search hit: activeTime and doctPro, both strings.
 */
package cn.velrenex.dao;

public class SearchResultDoctorBean {

	public String activeTime;
	public String doctPro;
}
