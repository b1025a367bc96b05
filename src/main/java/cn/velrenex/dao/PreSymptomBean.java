/*
 * One symptom record for a user and date: symptom id, name, info and value, a timestamp string,
 * and an imgs string.
 */
package cn.velrenex.dao;

public class PreSymptomBean {
	
	public int id;
	
	public String uid;
	
	public String re_date;
	
	public String symp_id;
	
	public String val;
	
	public String symp_name;
	
	public String symp_info;
	
	public String ts;
	
	public String imgs;
	
}
