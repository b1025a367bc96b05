/*
 * Plain holder pairing a RedPackageBean with its AuthorBean records and an int money amount.
 */
package cn.velrenex.dao;

import java.util.List;

public class RedPackageOpenBean {

	public RedPackageBean redpacket;
	public List<AuthorBean> records;
	public int money;
}
