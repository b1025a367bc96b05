/*
 * One record for a user and record date holding an integer pail and a gjny value and name pair,
 * with a timestamp string.
 */
package cn.velrenex.dao;

public class PreGjnyBean {
	
	public int id;
	
	public String uid;
	
	public String rec_date;
	
	public int pail;
	
	public String gjny_value;
	
	public String gjny_name;
	
	public String ts;
}
