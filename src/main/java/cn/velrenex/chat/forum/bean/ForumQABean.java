package cn.velrenex.chat.forum.bean;

import cn.velrenex.chat.chat.bean.BaseMessageBean;

/**
 * 一问一答：提问和回答各是一条消息
 */
public class ForumQABean {

    private BaseMessageBean question;
    private BaseMessageBean answer;

    public BaseMessageBean getQuestion() {
        return question;
    }

    public void setQuestion(BaseMessageBean question) {
        this.question = question;
    }

    public BaseMessageBean getAnswer() {
        return answer;
    }

    public void setAnswer(BaseMessageBean answer) {
        this.answer = answer;
    }
}
