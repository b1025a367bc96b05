/*
 * Hospital-specific extras of a search hit: integer level, type and star plus descriptive strings.
 */
package cn.velrenex.dao;

public class SearchResultHospitalBean {

	public int level;
	public int hospitalType;
	public int star;
	public String hospitalQualify;
	public String hospitalLevel;
	public String topDoctors;
	public String hospitalProperty;
}
