/*
 * Describes one question and answer entry between a user and a doctor, with ids, images, text, an
 * optional voice clip with its length, a datetime as a long and a type code.
 */
package cn.velrenex.dao;

public class QaOneInfoBean {
	public String user_img;// 用户头像
	public String doct_img;// 医生头像
	/**
	 * left_count is a string, so it must be parsed before comparing it as a number.
	 */
	public String left_count;
	public String doct_name;// 医生姓名
	public String doct_id;
	public int qa_id;
	public long qa_datetime;
	public int voice_length;
	public String qa_tags_name;
	public int type;// 问诊类型
	public String qa_imgs;
	public String qa_info;
	public String qa_voice;
	public String parent_id;
	public String uid;
	public boolean flag;
}
