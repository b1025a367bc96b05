/*
 * Extends BaseFeed with one doctor's NewDoctorBean, hospital, follow flag, linked chat fields, a
 * plain data string, and the lists diaryBeans, qaBeans, diarys and services.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.CaseQuestionBean;
import cn.velrenex.dao.DoctorServiceBean;
import cn.velrenex.dao.HospitalBean;
import cn.velrenex.dao.NewDoctorBean;
import cn.velrenex.dao.TopicEvaluateBean;

import java.util.List;

/**
 * 医生详细信息
 * 
 *
 */
public class DoctorInfoFeed extends BaseFeed {
	public NewDoctorBean doctor_info;

	/**
	 * These four strings start as empty strings rather than null, so they read as "" if never
	 * assigned.
	 */
	public String bind_chat_id = "";// 关联提问群id
	public String bind_group_name = "";// 关联提问群名称
	public String bind_mark_name = "";// 关联提问群标注
	public String qa_chat_id = "";// 私信聊天id

	public int is_bind;// 关联状态

	 
	public boolean has_follow;

	public HospitalBean hospital;
	public String data;

	public List<CaseQuestionBean> diaryBeans;
	public List<CaseQuestionBean> qaBeans;
	public List<TopicEvaluateBean> diarys;
	public List<DoctorServiceBean> services;

}
