package cn.velrenex.chat.forum;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.velrenex.chat.chat.MessageFactory;
import cn.velrenex.chat.chat.bean.AudioMessageBean;
import cn.velrenex.chat.chat.bean.BaseMessageBean;
import cn.velrenex.chat.chat.bean.ImageMessage2;
import cn.velrenex.chat.chat.bean.TextMessageBean;
import cn.velrenex.chat.chat.holder.ImageViewHolder;
import cn.velrenex.chat.chat.holder.RichTextHolder;
import cn.velrenex.chat.chat.holder.TextHolder;
import cn.velrenex.chat.chat.holder.VoiceViewHolder;
import cn.velrenex.chat.forum.bean.ForumQABean;

/**
 * 论坛消息列表适配器：按ForumMessageType把每条消息转成对应的bean并显示，一问一答显示为提问和回答两条
 */
public abstract class BaseMessageFactory<T> extends MessageFactory<T> {

    public abstract ForumMessageType getMessageType(T t);

    public abstract ForumQABean getForumQABean(T t);

    @Override
    public int getViewTypeCount() {
        return ForumMessageType.values().length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = getItem(position);
        switch (getMessageType(item)) {
            case image:
                return ImageViewHolder.obtainView(context, convertView, parent, getImageBean(item));
            case audio:
                return VoiceViewHolder.obtainView(context, convertView, parent, getAudioBean(item), listView, messages, this, position);
            case richText:
                return RichTextHolder.create(context, convertView, parent, getRichTextBean(item));
            case qa:
                ForumQABean qa = getForumQABean(item);
                LinearLayout layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.addView(getBeanView(qa.getQuestion(), layout, position));
                layout.addView(getBeanView(qa.getAnswer(), layout, position));
                return layout;
            case text:
            default:
                return TextHolder.create(context, convertView, parent, getTextBean(item));
        }
    }

    private View getBeanView(BaseMessageBean bean, ViewGroup parent, int position) {
        if (bean instanceof ImageMessage2) {
            return ImageViewHolder.obtainView(context, null, parent, (ImageMessage2) bean);
        }
        if (bean instanceof AudioMessageBean) {
            return VoiceViewHolder.obtainView(context, null, parent, (AudioMessageBean) bean, listView, messages, this, position);
        }
        return TextHolder.create(context, null, parent, (TextMessageBean) bean);
    }
}
