/*
 * Renders private-chat messages. For each position, getView asks the subclass for the message
 * type, builds that type's bean from the item, and passes it with the recycled view to the
 * matching holder. Subclasses supply the type and one bean converter per type. Text, image, audio
 * and rich-text converters are declared in MessageFactory.
 */
package cn.velrenex.chat.chat;

import android.view.View;
import android.view.ViewGroup;

import cn.velrenex.chat.chat.bean.ArticleMessage;
import cn.velrenex.chat.chat.bean.FollowMessage;
import cn.velrenex.chat.chat.bean.QuestionMessage;
import cn.velrenex.chat.chat.bean.ReportMessage;
import cn.velrenex.chat.chat.holder.ArticleHolder;
import cn.velrenex.chat.chat.holder.FollowViewHolder;
import cn.velrenex.chat.chat.holder.ImageViewHolder;
import cn.velrenex.chat.chat.holder.QuestionaryHolder;
import cn.velrenex.chat.chat.holder.ReportHolder;
import cn.velrenex.chat.chat.holder.RichTextHolder;
import cn.velrenex.chat.chat.holder.TextHolder;
import cn.velrenex.chat.chat.holder.VoiceViewHolder;

/**
 * 私信列表适配器：按ChatMessageType把每条消息转成对应的bean，再由对应的holder显示
 */
public abstract class ChatListAdapter<T> extends MessageFactory<T> {

    /**
     * Narrows MessageFactory's Enum result to ChatMessageType, so both the switch below and the
     * view-type ordinal use the same enum.
     */
    public abstract ChatMessageType getMessageType(T t);

    public abstract FollowMessage getFollowBean(T t);

    public abstract QuestionMessage getQuestionBean(T t);

    public abstract ReportMessage getReportBean(T t);

    public abstract ArticleMessage getArticleBean(T t);

    @Override
    public int getViewTypeCount() {
        // One view type per enum constant. getItemViewType returns the ordinal, which is always
        // below this count, so ListView hands each holder only convertViews of its own type.
        return ChatMessageType.values().length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = getItem(position);
        // getMessageType must not return null, because switching on a null enum throws
        // NullPointerException.
        switch (getMessageType(item)) {
            case image:
                return ImageViewHolder.obtainView(context, convertView, parent, getImageBean(item));
            case audio:
                // The audio holder alone also receives the list view, all messages, this adapter
                // and the position.
                return VoiceViewHolder.obtainForumView(context, convertView, parent, getAudioBean(item), listView, messages, this, position);
            case follow:
                return FollowViewHolder.obtainView(context, convertView, parent, getFollowBean(item));
            case questionnaire:
                return QuestionaryHolder.create(context, convertView, parent, getQuestionBean(item));
            case report:
                return ReportHolder.create(context, convertView, parent, getReportBean(item));
            case richText:
                return RichTextHolder.create(context, convertView, parent, getRichTextBean(item));
            case article:
                return ArticleHolder.create(context, convertView, parent, getArticleBean(item));
            case text:
            // Every current constant has its own case. Any constant added later falls through to
            // the text holder until a case is written for it.
            default:
                return TextHolder.create(context, convertView, parent, getTextBean(item));
        }
    }
}
