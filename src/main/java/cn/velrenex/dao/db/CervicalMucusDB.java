/*
 * LitePal-persisted entry with an id and a name, plus the id and name of its parent entry, the
 * same shape as CensorDB. Only plain accessors are defined.
 */
package cn.velrenex.dao.db;

import org.litepal.crud.DataSupport;

public class CervicalMucusDB extends DataSupport
{
	private String cervicalid;
	private String cervicalname; // title
	/**
	 * Refers to another entry's cervicalid, so entries can be grouped under a parent.
	 */
	private String cervical_fatherid;
	private String cervical_fathername;

	public String getCervicalid()
	{
		return cervicalid;
	}

	public void setCervicalid(String cervicalid)
	{
		this.cervicalid = cervicalid;
	}

	public String getCervicalname()
	{
		return cervicalname;
	}

	public void setCervicalname(String cervicalname)
	{
		this.cervicalname = cervicalname;
	}

	public String getCervical_fatherid()
	{
		return cervical_fatherid;
	}

	public void setCervical_fatherid(String cervical_fatherid)
	{
		this.cervical_fatherid = cervical_fatherid;
	}

	public String getCervical_fathername()
	{
		return cervical_fathername;
	}

	public void setCervical_fathername(String cervical_fathername)
	{
		this.cervical_fathername = cervical_fathername;
	}

}
