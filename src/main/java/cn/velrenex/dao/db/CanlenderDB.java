/*
 * LitePal-persisted record for one calendar day, keeping the date both as a string and as a long,
 * plus two integer fields. Only plain accessors are defined.
 */
package cn.velrenex.dao.db;

import org.litepal.crud.DataSupport;

public class CanlenderDB extends DataSupport
{
	private String date;
	private long dateunix;
	private int sleeptogether; // 同房情况
	/**
	 * Integer state for the day, set and read only through its accessors.
	 */
	private int canlcheck;

	public String getDate()
	{
		return date;
	}

	public void setDate(String date)
	{
		this.date = date;
	}

	public long getDateunix()
	{
		return dateunix;
	}

	public void setDateunix(long dateunix)
	{
		this.dateunix = dateunix;
	}

	public int getSleeptogether()
	{
		return sleeptogether;
	}

	public void setSleeptogether(int sleeptogether)
	{
		this.sleeptogether = sleeptogether;
	}

	public int getCanlcheck()
	{
		return canlcheck;
	}

	public void setCanlcheck(int canlcheck)
	{
		this.canlcheck = canlcheck;
	}
	

}
