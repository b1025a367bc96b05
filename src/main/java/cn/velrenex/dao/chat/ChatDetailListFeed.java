/*
 * BaseFeed result carrying ChatDetail rows, with doctor info, question extra and chat id as public
 * fields.
 */
package cn.velrenex.dao.chat;

import chatdao.ChatDetail;

import cn.velrenex.feed.BaseFeed;

import java.util.List;

public class ChatDetailListFeed extends BaseFeed {
    public List<ChatDetail> data;
    public DoctorInfoNew doctorInfo;
    public QuestionExtra extra;
    public String chat_id;
}
