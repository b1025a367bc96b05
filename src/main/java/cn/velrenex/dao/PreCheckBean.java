/*
 * Holds the same string fields as AlertBean, but without its enable flag and without Parcelable
 * support.
 */
package cn.velrenex.dao;

public class PreCheckBean {
	
	public String _id;
	
	public String opt_id;
	
	public String opt_type;
	
    public String opt_name;
	
    public String opt_info;
	
    public String hospital;
	
    public String opt_date;
	
    public String opt_alert;
	
    public String opt_other;
	
    public String surgery_opt;
	
}
