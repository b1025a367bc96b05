/*
 * Read-only feed entry that implements the com.chad adapter library's MultiItemEntity, so a
 * multi-type list adapter can ask each entry for its itemType. Besides id, type, title, images and
 * visitCount, it nests an AuthorBean (name, avatar) and an ExtraBean (url, video fields,
 * topicType). NewMyInfoBean reuses all of this by extending it.
 */
package cn.velrenex.dao;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 推荐内容
 */
public class ReommemdBean implements MultiItemEntity {

    private int itemType; // 列表项类型
    private String id;
    private String type;
    private String title;
    private List<String> images;
    private int visitCount;
    private AuthorBean author;
    private ExtraBean extra;

    /**
     * Implements MultiItemEntity. Nothing here assigns itemType, so every entry reports 0 unless
     * it was populated reflectively.
     */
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

    public List<String> getImages() {
        return images;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public AuthorBean getAuthor() {
        return author;
    }

    public ExtraBean getExtra() {
        return extra;
    }

    /**
     * Static nested class, so it needs no outer ReommemdBean instance to be created.
     */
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

    public static class ExtraBean {

        private String url;
        private String videoType;
        private String videoId;
        private int topicType;
        /**
         * videoWidth and videoHeight read 0 when absent, so any aspect ratio computed from them
         * must guard against division by zero.
         */
        private int videoWidth;
        private int videoHeight;

        public String getUrl() {
            return url;
        }

        public String getVideoType() {
            return videoType;
        }

        public String getVideoId() {
            return videoId;
        }

        public int getTopicType() {
            return topicType;
        }

        public int getVideoWidth() {
            return videoWidth;
        }

        public int getVideoHeight() {
            return videoHeight;
        }
    }
}
