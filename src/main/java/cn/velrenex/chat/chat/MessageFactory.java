/*
 * Base list adapter for chat screens. bind attaches a context, a message list and the list view,
 * and subclasses turn each item into a message bean for its holder. Counting and lookups read the
 * bound list directly, so changes to that list appear after notifyDataSetChanged.
 */
package cn.velrenex.chat.chat;

import android.content.Context;
import android.widget.BaseAdapter;

import cn.velrenex.chat.chat.bean.AudioMessageBean;
import cn.velrenex.chat.chat.bean.BaseMessageBean;
import cn.velrenex.chat.chat.bean.ImageMessage2;
import cn.velrenex.chat.chat.bean.RichTextMessageBean;
import cn.velrenex.chat.chat.bean.TextMessageBean;
import cn.velrenex.commonhyb.view.listview.CustomListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天列表的适配器基类：持有消息列表，子类把每条消息T转成消息bean并交给对应的holder显示
 */
public abstract class MessageFactory<T> extends BaseAdapter {

    protected Context context;
    protected List<T> messages = new ArrayList<>();
    protected CustomListView listView;
    /**
     * 是否显示每条消息的时间，对本适配器生成的所有bean有效
     */
    protected boolean showTime = true;

    /**
     * 绑定界面、消息列表和列表控件，消息列表由界面持有，界面改动后调用notifyDataSetChanged
     */
    public MessageFactory<T> bind(Context context, List<T> messages, CustomListView listView) {
        this.context = context;
        // Keeps the caller's list reference rather than a copy, so the owner's adds and removes
        // are visible to getCount and getItem.
        this.messages = messages;
        this.listView = listView;
        return this;
    }

    public MessageFactory<T> setShowTime(boolean showTime) {
        this.showTime = showTime;
        return this;
    }

    public boolean isShowTime() {
        return showTime;
    }

    /**
     * 消息类型，私信和论坛各有自己的枚举，列表的 view type 就是它的序号
     */
    public abstract Enum<?> getMessageType(T t);

    public abstract BaseMessageBean getBaseBean(T t);

    public abstract TextMessageBean getTextBean(T t);

    public abstract ImageMessage2 getImageBean(T t);

    public abstract AudioMessageBean getAudioBean(T t);

    public abstract RichTextMessageBean getRichTextBean(T t);

    @Override
    public int getItemViewType(int position) {
        // The view type is the enum ordinal, so a subclass's getViewTypeCount must exceed every
        // ordinal its getMessageType can return.
        return getMessageType(getItem(position)).ordinal();
    }

    @Override
    public int getCount() {
        // A null list is counted as empty.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public T getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id belongs to a slot rather than to a particular
        // message.
        return position;
    }
}
