/*
 * LitePal-persisted record of a named alert: its id and name, the hour and minute stored as
 * strings, a week string, two integer state fields (isalart, isclose) and a free-form alerts
 * string. Only plain accessors are defined, so no format is enforced on any field.
 */
package cn.velrenex.dao.db;

import org.litepal.crud.DataSupport;

public class AlertNotDB extends DataSupport{
	private String alert_id;
	private String alert_name;
	/**
	 * Hour and minute are kept as text, so any numeric check or parsing is left to the callers.
	 */
	private String alarthour;
	private String alartminute;
	
	private String weekstring;
	private int isalart;
	private int isclose;
	private String alerts;
	

	public String getAlert_id() {
		return alert_id;
	}

	public void setAlert_id(String alert_id) {
		this.alert_id = alert_id;
	}

	public String getAlert_name() {
		return alert_name;
	}

	public void setAlert_name(String alert_name) {
		this.alert_name = alert_name;
	}

	public String getAlarthour() {
		return alarthour;
	}

	public void setAlarthour(String alarthour) {
		this.alarthour = alarthour;
	}

	public String getAlartminute() {
		return alartminute;
	}

	public void setAlartminute(String alartminute) {
		this.alartminute = alartminute;
	}

	public String getWeekstring() {
		return weekstring;
	}

	public void setWeekstring(String weekstring) {
		this.weekstring = weekstring;
	}

	public int getIsalart() {
		return isalart;
	}

	public void setIsalart(int isalart) {
		this.isalart = isalart;
	}

	public int getIsclose() {
		return isclose;
	}

	public void setIsclose(int isclose) {
		this.isclose = isclose;
	}

	public String getAlerts() {
		return alerts;
	}

	public void setAlerts(String alerts) {
		this.alerts = alerts;
	}
}
