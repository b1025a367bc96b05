/*
 * Holds seven private strings (umac, deviceNo, macid, cancel, create_at, _id, __v), each behind a
 * plain getter and setter with no checks, so unset fields read back as null.
 */
package cn.velrenex.dao;

public class WifiGetBean {

	private String umac;
	private String deviceNo;
	private String macid;
	/**
	 * cancel is text rather than a boolean, so callers compare its string values themselves.
	 */
	private String cancel;
	private String create_at;
	private String _id;
	private String __v;

	public String get__v() {
		return __v;
	}

	public void set__v(String __v) {
		this.__v = __v;
	}

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public String getCancel() {
		return cancel;
	}

	public void setCancel(String cancel) {
		this.cancel = cancel;
	}

	public String getCreate_at() {
		return create_at;
	}

	public void setCreate_at(String create_at) {
		this.create_at = create_at;
	}

	public String getDeviceNo() {
		return deviceNo;
	}

	public void setDeviceNo(String deviceNo) {
		this.deviceNo = deviceNo;
	}

	public String getMacid() {
		return macid;
	}

	public void setMacid(String macid) {
		this.macid = macid;
	}

	public String getUmac() {
		return umac;
	}

	public void setUmac(String umac) {
		this.umac = umac;
	}
}
