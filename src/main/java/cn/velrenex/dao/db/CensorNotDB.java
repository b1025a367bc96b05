/*
 * LitePal-persisted notice record: an id and a name, an alert date both as a string and as a long,
 * and two integer state fields, isalart and isclose. Only plain accessors are defined, so the code
 * enforces no relation between the string date and the long value.
 */
package cn.velrenex.dao.db;

import org.litepal.crud.DataSupport;

public class CensorNotDB extends DataSupport
{
	private String censor_id;
	private String censor_name;
	private String alartdate;
	/**
	 * Numeric form kept beside the alartdate string; the two are set separately.
	 */
	private long data;
	private int isalart;
	private int isclose;

	public String getCensor_id()
	{
		return censor_id;
	}

	public void setCensor_id(String censor_id)
	{
		this.censor_id = censor_id;
	}

	public String getCensor_name()
	{
		return censor_name;
	}

	public void setCensor_name(String censor_name)
	{
		this.censor_name = censor_name;
	}

	public String getAlartdate()
	{
		return alartdate;
	}

	public void setAlartdate(String alartdate)
	{
		this.alartdate = alartdate;
	}

	public long getData()
	{
		return data;
	}

	public void setData(long data)
	{
		this.data = data;
	}

	public int getIsalart()
	{
		return isalart;
	}

	public void setIsalart(int isalart)
	{
		this.isalart = isalart;
	}

	public int getIsclose()
	{
		return isclose;
	}

	public void setIsclose(int isclose)
	{
		this.isclose = isclose;
	}

}
