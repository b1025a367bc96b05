/*
 * Chat response holding the doctor info, a list of ChatDetail messages and question extras, plus
 * BaseFeed status.
 */
package cn.velrenex.dao.chat;

import chatdao.ChatDetail;

import cn.velrenex.feed.BaseFeed;

import java.util.List;

public class ChatDetailList extends BaseFeed {
	public DoctorInfoNew doctorInfo;
	public List<ChatDetail> data;
	public QuestionExtra extra;
}
