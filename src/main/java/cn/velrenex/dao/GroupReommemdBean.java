/*
 * List item for a multi-type adapter. getItemType reports itemType through MultiItemEntity so the
 * adapter can choose a row layout, while the other fields hold content, counts, a nested
 * AuthorBean and a nested ExtraBean. Inside this class, AuthorBean names the nested type with only
 * name and avatar, shadowing any same-named type in the package. Nothing in the class assigns
 * fields, so itemType reads 0 unless it is set from outside.
 */
package cn.velrenex.dao;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 圈子推荐
 */
public class GroupReommemdBean implements MultiItemEntity {

    private int itemType; // 列表项类型
    private String id;
    private String type;
    private String title;
    private String intro;
    private List<String> images;
    /**
     * These three counters are ints, so each reads 0 when unset.
     */
    private int visitCount;
    private int replyCount;
    private int commentCount;
    private AuthorBean author;
    private ExtraBean extra;

    public int getItemType() {
        return itemType;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public List<String> getImages() {
        return images;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public AuthorBean getAuthor() {
        return author;
    }

    public ExtraBean getExtra() {
        return extra;
    }

    public static class AuthorBean {

        private String name;
        private String avatar;

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }
    }

    /**
     * Extra details for the item. good is a boolean that defaults to false, and topicType is an
     * int that defaults to 0, so an unset ExtraBean looks like a not-good item of type 0.
     */
    public static class ExtraBean {

        private String qiuqianName;
        private String quanziName;
        private String subTitle;
        private String courseId;
        private int topicType;
        private boolean good;

        public String getQiuqianName() {
            return qiuqianName;
        }

        public String getQuanziName() {
            return quanziName;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getCourseId() {
            return courseId;
        }

        public int getTopicType() {
            return topicType;
        }

        public boolean isGood() {
            return good;
        }
    }
}
