/*
 * Questionnaire message that adds a URL and a click listener typed to itself on top of
 * QuestionaryMessageBean.
 */
package cn.velrenex.chat.chat.bean;

import android.content.Context;

/**
 * 带问卷地址的问卷消息，点击时把自己交给OnQuestionClickListener
 */
public class QuestionMessage extends QuestionaryMessageBean {

    private String questionnaireUrl;

    public QuestionMessage(BaseMessageBean bean) {
        super(bean);
    }

    public interface OnQuestionClickListener {
        void onClick(Context context, QuestionMessage data);
    }

    public String getQuestionnaireUrl() {
        return questionnaireUrl;
    }

    public void setQuestionnaireUrl(String questionnaireUrl) {
        this.questionnaireUrl = questionnaireUrl;
    }

    public void setOnQuestionClickListener(final OnQuestionClickListener listener) {
        // Wraps the listener inside the parent's listener. The wrapper ignores its data argument
        // and passes this instead, so the callback always receives a QuestionMessage with its URL.
        setQuestionaryClickListener((context, data) -> listener.onClick(context, QuestionMessage.this));
    }
}
