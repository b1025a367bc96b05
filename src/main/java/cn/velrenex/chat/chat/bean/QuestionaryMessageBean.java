/*
 * Base questionnaire message that stores one click listener taking the context and the bean.
 * QuestionMessage replaces that listener through setQuestionaryClickListener so it can pass its
 * own type.
 */
package cn.velrenex.chat.chat.bean;

import android.content.Context;

/**
 * 问卷消息
 */
public class QuestionaryMessageBean extends BaseMessageBean {

    private OnQuestionaryClickListener questionaryClickListener;

    public QuestionaryMessageBean(BaseMessageBean bean) {
        super(bean);
    }

    public interface OnQuestionaryClickListener {
        void onClick(Context context, QuestionaryMessageBean data);
    }

    public OnQuestionaryClickListener getQuestionaryClickListener() {
        return questionaryClickListener;
    }

    public void setQuestionaryClickListener(OnQuestionaryClickListener questionaryClickListener) {
        // Overwrites any earlier listener, so only one is kept.
        this.questionaryClickListener = questionaryClickListener;
    }
}
