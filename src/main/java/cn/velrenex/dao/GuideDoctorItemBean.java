/*
 * One guide chat item for a multi-type list adapter, with nested OutPut, Action and Doctor records
 * held in public fields. getItemType chooses the row type code from itemType and outputs.name.
 */
package cn.velrenex.dao;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class GuideDoctorItemBean implements MultiItemEntity {

    public String id;
    public int type;
    public int status;
    public String itemId;
    public int itemType;
    public int target;
    public long loadTime;
    public long updateAt;
    public long createAt;
    public OutPut outputs;
    public AuthorBean user;
    public List<Action> action;
    public Doctor doctor;
    public boolean needReload;


    public static class OutPut {
        public String name;
        public String content;
        public String question;
        public String images;
        public String topicId;
    }

    public static class Action {
        public String type;
        public String text;
        public int target;
        public String select;
        public List<String> item;
        public int min;
        public int max;

    }

    public static class Doctor {
        public String avatar;
        public String bref;
        public String name;
        public String id;
    }

    /**
     * Returns 2 when itemType is 2. Otherwise it returns 0 when outputs is null or outputs.name
     * equals the fixed name literal, and 1 for any other outputs, including one whose name is
     * null. For example, itemType 3 with outputs.name "A" gives 1.
     */
    @Override
    public int getItemType() {
        if (itemType == 2) {
            return 2;
        } else {
            if (outputs != null) {
                if (TextUtils.equals(outputs.name, "小精灵")) {
                    return 0;
                }
                return 1;
            } else {
                return 0;
            }
        }
    }
}
