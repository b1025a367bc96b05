/*
 * LitePal-persisted record of one month's menstrual data, built either empty or from a
 * MenstDataBean. The copying constructor keeps the come and go days as strings and also stores
 * them as numbers derived from AppUtil.parseDate. compareTo orders records by the numeric come
 * time, so a list of these records can be sorted with Collections.sort.
 */
package cn.velrenex.dao.db;

import android.text.TextUtils;

import cn.velrenex.dao.MenstDataBean;
import cn.velrenex.util.AppUtil;

import org.litepal.crud.DataSupport;

public class CalMenstDB extends DataSupport implements Comparable
{
	private String service_id;
	private String calId;
	private String yearMonth;
	private String menstComeDay;
	private String menstGoDay;
	private int menstDays;
	private String premenstComeDay;
	private String premenstGoDay;
	private long menstComeTime;
	private long menstGoTime;
	private String dates;
	/**
	 * Starts as an empty string so the type is never null on a new record.
	 */
	private String calType = "";

	public CalMenstDB()
	{
	}

	/**
	 * Copies every shown field from the bean except dates and calType, which keep their defaults.
	 */
	public CalMenstDB(MenstDataBean menstDataBean)
	{
		setService_id(menstDataBean._id);
		setYearMonth(menstDataBean.year_month);
		setCalId(menstDataBean.cal_id);
		setMenstComeDay(menstDataBean.menst_comeday);
		// Parsing runs only for a non-empty day string; otherwise the stored time stays 0.
		if (!TextUtils.isEmpty(menstDataBean.menst_comeday))
		{
			// AppUtil.parseDate's result is divided by 1000 with integer division, so the
			// remainder is dropped, e.g. 1500 becomes 1.
			setMenstComeTime(AppUtil.parseDate(menstDataBean.menst_comeday) / 1000);
		}
		if (!TextUtils.isEmpty(menstDataBean.menst_goday))
		{
			setMenstGoTime(AppUtil.parseDate(menstDataBean.menst_goday) / 1000);
		}
		setMenstGoDay(menstDataBean.menst_goday);
		setPremenstComeDay(menstDataBean.premenst_comeday);
		setPremenstGoDay(menstDataBean.premenst_goday);
		setMenstDays(menstDataBean.menst_days);
	}

	public String getService_id()
	{
		return service_id;
	}

	public void setService_id(String service_id)
	{
		this.service_id = service_id;
	}

	public String getYearMonth()
	{
		return yearMonth;
	}

	public void setYearMonth(String yearMonth)
	{
		this.yearMonth = yearMonth;
	}

	public String getMenstComeDay()
	{
		return menstComeDay;
	}

	public void setMenstComeDay(String menstComeDay)
	{
		this.menstComeDay = menstComeDay;
	}

	public String getMenstGoDay()
	{
		return menstGoDay;
	}

	public void setMenstGoDay(String menstGoDay)
	{
		this.menstGoDay = menstGoDay;
	}

	public int getMenstDays()
	{
		return menstDays;
	}

	public void setMenstDays(int menstDays)
	{
		this.menstDays = menstDays;
	}

	public String getPremenstComeDay()
	{
		return premenstComeDay;
	}

	public void setPremenstComeDay(String premenstComeDay)
	{
		this.premenstComeDay = premenstComeDay;
	}

	public String getPremenstGoDay()
	{
		return premenstGoDay;
	}

	public void setPremenstGoDay(String premenstGoDay)
	{
		this.premenstGoDay = premenstGoDay;
	}

	public long getMenstComeTime()
	{
		return menstComeTime;
	}

	public void setMenstComeTime(long menstComeTime)
	{
		this.menstComeTime = menstComeTime;
	}

	public long getMenstGoTime()
	{
		return menstGoTime;
	}

	public void setMenstGoTime(long menstGoTime)
	{
		this.menstGoTime = menstGoTime;
	}

	public String getCalId()
	{
		return calId;
	}

	public void setCalId(String calId)
	{
		this.calId = calId;
	}

	public String getDates()
	{
		return dates;
	}

	public void setDates(String dates)
	{
		this.dates = dates;
	}

	public String getCalType()
	{
		return calType;
	}

	public void setCalType(String calType)
	{
		this.calType = calType;
	}

	@Override
	public int compareTo(Object another)
	{
		CalMenstDB anotherDb = (CalMenstDB) another;
		int flag = menstComeTime > anotherDb.menstComeTime == true ? 1 : 0;
		return flag == 0 ? -1 : 1;
	}

}
