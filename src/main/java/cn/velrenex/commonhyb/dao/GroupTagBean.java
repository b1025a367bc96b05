package cn.velrenex.commonhyb.dao;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 标签
 */
public class GroupTagBean implements Parcelable {

    private String id;
    private String name;
    private int level; // 层级
    private List<GroupTagBean> childs; // 子标签
    private boolean select;

    public GroupTagBean() {
    }

    public GroupTagBean(String name) {
        this.name = name;
    }

    /**
     * 切换选中状态
     */
    public void contrarySelect() {
        select = !select;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.level);
        dest.writeTypedList(this.childs);
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
    }

    protected GroupTagBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.level = in.readInt();
        this.childs = in.createTypedArrayList(GroupTagBean.CREATOR);
        this.select = in.readByte() != 0;
    }

    public static final Creator<GroupTagBean> CREATOR = new Creator<GroupTagBean>() {
        @Override
        public GroupTagBean createFromParcel(Parcel source) {
            return new GroupTagBean(source);
        }

        @Override
        public GroupTagBean[] newArray(int size) {
            return new GroupTagBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public List<GroupTagBean> getChilds() {
        return childs;
    }

    public boolean isSelect() {
        return select;
    }
}
