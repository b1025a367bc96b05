/*
 * LitePal-persisted entry with an id and a name, plus the id and name of its parent entry. The two
 * father fields let entries be grouped under a parent. Only plain accessors are defined.
 */
package cn.velrenex.dao.db;

import org.litepal.crud.DataSupport;

public class CensorDB extends DataSupport
{

	private String censorid;
	private String censorname; // title
	/**
	 * Refers to another entry's censorid, giving a one-level parent link.
	 */
	private String censor_fatherid;
	private String censor_fathername;

	public String getCensorid()
	{
		return censorid;
	}

	public void setCensorid(String censorid)
	{
		this.censorid = censorid;
	}

	public String getCensorname()
	{
		return censorname;
	}

	public void setCensorname(String censorname)
	{
		this.censorname = censorname;
	}

	public String getCensor_fatherid()
	{
		return censor_fatherid;
	}

	public void setCensor_fatherid(String censor_fatherid)
	{
		this.censor_fatherid = censor_fatherid;
	}

	public String getCensor_fathername()
	{
		return censor_fathername;
	}

	public void setCensor_fathername(String censor_fathername)
	{
		this.censor_fathername = censor_fathername;
	}

}
