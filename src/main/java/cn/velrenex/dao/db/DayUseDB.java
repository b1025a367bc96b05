/*
 * LitePal-persisted pair of a date string and a long duration for that date.
 */
package cn.velrenex.dao.db;

import org.litepal.crud.DataSupport;

public class DayUseDB extends DataSupport{

	private String date;
	private long durtion;
	
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public long getDurtion() {
		return durtion;
	}
	public void setDurtion(long durtion) {
		this.durtion = durtion;
	}

}
