/*
 * One medicine record linking a user id and record date to a drug id and drug count, with a
 * timestamp string and two integer ids.
 */
package cn.velrenex.dao;

public class MedicineTimeBean {
	public String uid;
	public String rec_date;
	public int info_id;
	public String drug_id;
	public int drug_count;
	public String ts;
	public int id;
}
