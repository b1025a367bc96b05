/*
 * One surgery record: an int id plus strings for attention, phase, ts, category, surgery id and
 * options.
 */
package cn.velrenex.dao;

public class SurgeryDetailBean {

	public String attention;
	public int id;
	public String phase;
	public String ts;
	public String surgery_category;
	public String surgery_id;
	public String surgery_opts;
}
