/*
 * Message record for notice lists that can be passed between Android components as a Parcelable.
 * It is filled either field by field or from a NoticeList through the copy constructor, which sets
 * only six fields and leaves the rest at their defaults. writeToParcel and the private Parcel
 * constructor must handle the same fields, in the same order and with the same types, because a
 * Parcel stores values by position and not by name. CREATOR is the entry point Android uses to
 * rebuild an instance.
 */
package cn.velrenex.dao;

import android.os.Parcel;
import android.os.Parcelable;

import chatdao.NoticeList;

public class MessageBean implements Parcelable {
    public String groupName;
    public String _id;

    public String type;
    public String t_type;

    public String msg;
    public String title;

    public String url;
    public String master_id;
    public long time;
    public String imgs;

    public String author_id;
    public String topic_id;
    public String reply_id;

    public boolean has_read;
    public boolean isElves;//是否精灵
    public String create_at;
    public int dayNum; //刚长到第xx天
    public int floor_num; // 帖子楼层
    //food  mall  topic jing
    public String category;

    public MessageBean(){}



    /**
     * Copies the message text, title, link, time, message id and image string from the notice.
     * groupName, type, has_read, category and every other field stay null, false or zero.
     */
    public MessageBean(NoticeList noticeList){
        msg = noticeList.getMsg();
        title = noticeList.getTitle();
        url = noticeList.getUrl();
        time = noticeList.getTime();
        _id = noticeList.getMsg_id();
        imgs = noticeList.getImg();
    }


    @Override
    public String toString() {
        return "MessageBean{"+
                "groupName='" + groupName +
                "'_id='" + _id + '\'' +
                ", type='" + type + '\'' +
                ", t_type='" + t_type + '\'' +
                ", msg='" + msg + '\'' +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", master_id='" + master_id + '\'' +
                ", time=" + time +
                "', imgs='" + imgs + '\'' +
                ", author_id='" + author_id + '\'' +
                ", topic_id='" + topic_id + '\'' +
                ", reply_id='" + reply_id + '\'' +
                ", has_read=" + has_read +
                "', isElves=" + isElves +
                "', category=" + category +
                "', create_at='" + create_at + '\'' +
                ", dayNum=" + dayNum+
                ", floor_num=" + floor_num + '}';
    }
    @Override
        public int describeContents() {
            return 0;
        }
    
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields go out in a fixed order that is not the declaration order: category follows
            // reply_id, and the two booleans come after it.
            dest.writeString(this.groupName);
            dest.writeString(this._id);
            dest.writeString(this.type);
            dest.writeString(this.t_type);
            dest.writeString(this.msg);
            dest.writeString(this.title);
            dest.writeString(this.url);
            dest.writeString(this.master_id);
            dest.writeLong(this.time);
            dest.writeString(this.imgs);
            dest.writeString(this.author_id);
            dest.writeString(this.topic_id);
            dest.writeString(this.reply_id);
            dest.writeString(this.category);
            // Each boolean takes one byte here, 1 for true and 0 for false.
            dest.writeByte(this.has_read ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isElves ? (byte) 1 : (byte) 0);
            dest.writeString(this.create_at);
            dest.writeInt(this.dayNum);
            dest.writeInt(this.floor_num);
        }

    /**
     * Reads back in exactly the order writeToParcel wrote. Swapping two reads of the same type
     * would quietly put values into the wrong fields, and a type mismatch would shift every later
     * read.
     */
    private MessageBean(Parcel in) {
        this.groupName = in.readString();
        this._id = in.readString();
        this.type = in.readString();
        this.t_type = in.readString();
        this.msg = in.readString();
        this.title = in.readString();
        this.url = in.readString();
        this.master_id = in.readString();
        this.time = in.readLong();
        this.imgs = in.readString();
        this.author_id = in.readString();
        this.topic_id = in.readString();
        this.reply_id = in.readString();
        this.category = in.readString();
        // Any nonzero byte counts as true, so the 1 written for true comes back as true and the 0
        // comes back as false.
        this.has_read = in.readByte() != 0;
        this.isElves = in.readByte() != 0;
        this.create_at = in.readString();
        this.dayNum = in.readInt();
        this.floor_num = in.readInt();
    
    
    }

    /**
     * Android uses this static field to rebuild a MessageBean from a Parcel and to allocate typed
     * arrays of it.
     */
    public static final Parcelable.Creator<MessageBean> CREATOR = new Parcelable.Creator<MessageBean>() {
        @Override
        public MessageBean createFromParcel(Parcel source) {
            return new MessageBean(source);
        }

        @Override
        public MessageBean[] newArray(int size) {
            return new MessageBean[size];
        }
    };
}
