/*
 * Holds one record as fourteen fields, thirteen strings plus one string array, each reached only
 * through its own getter and setter pair. No method reads another field or checks its input. Every
 * value is stored and returned exactly as passed, and any field never set reads back as null.
 */
package cn.velrenex.dao;

public class TiXingBean {

	private String alert_method;
	private String opt_date;
	private String opt_type;
	private String opt_info;
	private String alert_val;
	private String alert_set;
	private String user_id;
	private String create_at;
	private String update_at;
	private String _id;
	/**
	 * _id and __v are strings here, while TubePlashBean declares __v as an int, so the same key
	 * has different types across these classes.
	 */
	private String __v;
	private String opt_id;
	private String[] opt_imgs;
	private String opt_name;
	
	public String[] getOpt_imgs() {
		return opt_imgs;
	}

	/**
	 * Keeps the caller's array itself, not a copy, and the getter hands out that same array, so
	 * changing an element through any of these references changes what this bean holds.
	 */
	public void setOpt_imgs(String[] opt_imgs) {
		this.opt_imgs = opt_imgs;
	}

	public String getOpt_id() {
		return opt_id;
	}

	public void setOpt_id(String opt_id) {
		this.opt_id = opt_id;
	}

	public String getOpt_name() {
		return opt_name;
	}

	public void setOpt_name(String opt_name) {
		this.opt_name = opt_name;
	}

	public void set__v(String __v) {
		this.__v = __v;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public String get__v() {
		return __v;
	}

	public String get_id() {
		return _id;
	}

	public void setAlert_method(String alert_method) {
		this.alert_method = alert_method;
	}

	public void setOpt_date(String opt_date) {
		this.opt_date = opt_date;
	}

	public void setOpt_type(String opt_type) {
		this.opt_type = opt_type;
	}

	public void setOpt_info(String opt_info) {
		this.opt_info = opt_info;
	}

	public void setAlert_val(String alert_val) {
		this.alert_val = alert_val;
	}

	public void setAlert_set(String alert_set) {
		this.alert_set = alert_set;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setCreate_at(String create_at) {
		this.create_at = create_at;
	}

	public void setUpdate_at(String update_at) {
		this.update_at = update_at;
	}

	public String getAlert_method() {
		return alert_method;
	}

	public String getOpt_date() {
		return opt_date;
	}

	public String getOpt_type() {
		return opt_type;
	}

	public String getOpt_info() {
		return opt_info;
	}

	public String getAlert_val() {
		return alert_val;
	}

	public String getAlert_set() {
		return alert_set;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getCreate_at() {
		return create_at;
	}

	public String getUpdate_at() {
		return update_at;
	}
}
