/*
 * Adapts ForumQuestionBean items, which hold a question message and an answer message, to the same
 * chat beans by delegating to an internal MessageFactoryForumMessage. An item that has a question
 * becomes a qa entry whose question and answer are each built by the inner factory. An item
 * without one is handled as its answer alone, so every single-type builder reads getAnswer. The
 * inner factory is set up once when the object is created and shared by all calls.
 */
package cn.velrenex.dao.chat;

import cn.velrenex.chat.chat.bean.AudioMessageBean;
import cn.velrenex.chat.chat.bean.BaseMessageBean;
import cn.velrenex.chat.chat.bean.ImageMessage2;
import cn.velrenex.chat.chat.bean.RichTextMessageBean;
import cn.velrenex.chat.chat.bean.TextMessageBean;
import cn.velrenex.chat.forum.ForumMessageType;
import cn.velrenex.chat.forum.bean.ForumQABean;
import cn.velrenex.chat.forum.BaseMessageFactory;
import cn.velrenex.dao.ForumQuestionBean;

public class MessageFactoryForumQuestion extends BaseMessageFactory<ForumQuestionBean> {
    private boolean showLeftName = true;
    private boolean showRigntName = false;
    private boolean showLeftAvatar = true;
    private boolean showRigntAvatar = false;
    /**
     * Configured to show name and avatar on the left side only; these inner settings, not this
     * class's own flags, decide visibility in every bean returned here.
     */
    private MessageFactoryForumMessage forumMessageFactory = MessageFactoryForumMessage.newInstances()
            .setShowLeftName(true)
            .setShowLeftAvatar(true)
            .setShowRigntName(false)
            .setShowRigntAvatar(false);

    /**
     * Private so that instances come from newInstances and can be configured through the chained
     * setters.
     */
    private MessageFactoryForumQuestion() {

    }

    public static MessageFactoryForumQuestion newInstances() {
        return new MessageFactoryForumQuestion();
    }

    @Override
    public ForumMessageType getMessageType(ForumQuestionBean bean) {
        // Result when there is no question and the answer's type matches no enum code.
        ForumMessageType type = ForumMessageType.text;
        // A present question makes the item a qa pair whatever type its answer has.
        if (bean.getQuestion() != null) {
            //一问一答
            type = ForumMessageType.qa;
        } else {
            // Without a question, the item's type is taken from its answer by the same code scan
            // the inner factory uses.
            for (ForumMessageType item : ForumMessageType.values()) {
                if (bean.getAnswer().getType() == item.code) {
                    type = item;
                    break;
                }
            }
        }
        return type;
    }

    @Override
    public BaseMessageBean getBaseBean(ForumQuestionBean bean) {
        // Side, sender and click handling all come from the answer message.
        return forumMessageFactory.getBaseBean(bean.getAnswer());
    }

    @Override
    public TextMessageBean getTextBean(ForumQuestionBean bean) {
        return forumMessageFactory.getTextBean(bean.getAnswer());
    }

    @Override
    public ImageMessage2 getImageBean(ForumQuestionBean bean) {
        return forumMessageFactory.getImageBean(bean.getAnswer());
    }

    @Override
    public AudioMessageBean getAudioBean(ForumQuestionBean bean) {
        return forumMessageFactory.getAudioBean(bean.getAnswer());
    }

    @Override
    public ForumQABean getForumQABean(ForumQuestionBean bean) {
        ForumQABean item = new ForumQABean();
        // The question supports text and image only; any other type, including audio, falls back
        // to a text bean.
        switch (forumMessageFactory.getMessageType(bean.getQuestion())) {
            case text:
                item.setQuestion(forumMessageFactory.getTextBean(bean.getQuestion()));
                break;
            case image:
                item.setQuestion(forumMessageFactory.getImageBean(bean.getQuestion()));
                break;
            default:
                item.setQuestion(forumMessageFactory.getTextBean(bean.getQuestion()));
        }

        // The answer also supports audio; e.g. an answer whose type matches audio becomes an
        // AudioMessageBean, while rich text or any unmatched type becomes a text bean.
        switch (forumMessageFactory.getMessageType(bean.getAnswer())) {
            case text:
                item.setAnswer(forumMessageFactory.getTextBean(bean.getAnswer()));
                break;
            case image:
                item.setAnswer(forumMessageFactory.getImageBean(bean.getAnswer()));
                break;
            case audio:
                item.setAnswer(forumMessageFactory.getAudioBean(bean.getAnswer()));
                break;
            default:
                item.setAnswer(forumMessageFactory.getTextBean(bean.getAnswer()));
        }
        return item;
    }

    @Override
    public RichTextMessageBean getRichTextBean(ForumQuestionBean bean) {
        return forumMessageFactory.getRichTextBean(bean.getAnswer());
    }

    public boolean isShowLeftAvatar() {
        return showLeftAvatar;
    }

    public boolean isShowRigntAvatar() {
        return showRigntAvatar;
    }

    public boolean isShowLeftName() {
        return showLeftName;
    }

    public boolean isShowRigntName() {
        return showRigntName;
    }

    public MessageFactoryForumQuestion setShowLeftName(boolean showLeftName) {
        this.showLeftName = showLeftName;
        return this;
    }

    public MessageFactoryForumQuestion setShowRigntName(boolean showRigntName) {
        this.showRigntName = showRigntName;
        return this;
    }

    public MessageFactoryForumQuestion setShowLeftAvatar(boolean showLeftAvatar) {
        this.showLeftAvatar = showLeftAvatar;
        return this;
    }

    public MessageFactoryForumQuestion setShowRigntAvatar(boolean showRigntAvatar) {
        this.showRigntAvatar = showRigntAvatar;
        return this;
    }


}
