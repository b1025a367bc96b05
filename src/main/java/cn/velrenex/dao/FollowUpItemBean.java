/*
 * Models one follow-up thread: ids, a doctor and a user, a category, a creation time, a notice, an
 * ending flag and a list of reply items.
 */
package cn.velrenex.dao;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class FollowUpItemBean {
    public String id;
    public String userId;
    public AuthorBean doctor;
    public AuthorBean user;
    public String category;
    public long createAt;
    public String notice;
    public boolean ending;
    public int itemType;

    public List<FollowUpReplyItemBean> conversations;

    /**
     * This class is non-static, so each instance needs an enclosing FollowUpItemBean.
     */
    public class FollowUpReplyItemBean implements MultiItemEntity {
        public String type;
        public String msgType;
        public String img;
        public String content;
        public String action;
        public boolean needReload;
        public DoctorReplyLinkBean datum;
        public AuthorBean doctor;
        public String description;


        /**
         * Maps a reply to an adapter view type. type "doctor" gives 0 whatever msgType is;
         * otherwise msgType ACTION_GOODS gives 2, and anything else, including a null type, gives
         * 1.
         */
        @Override
        public int getItemType() {
            if (!TextUtils.isEmpty(type) && TextUtils.equals(type, "doctor")) {
                return 0;
            } else if (TextUtils.equals(msgType, "ACTION_GOODS")) {
                return 2;
            }
            return 1;
        }
    }

    public static class DoctorReplyLinkBean {
        public String linkUrl;
        public String title;
        public String content;
    }
}
