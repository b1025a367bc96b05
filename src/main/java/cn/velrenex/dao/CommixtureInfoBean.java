/*
 * Read-only container for one topic's detail. It holds text fields, an author held as the nested
 * AuthorBean, a list of TopicReplyBean replies and a list of nested RecommendBean items. Nothing
 * in the class assigns any field, so both lists may be null rather than empty, and callers must
 * check before iterating.
 */
package cn.velrenex.dao;

import java.util.List;

/**
 * 话题详情
 */
public class CommixtureInfoBean {

    private String title;
    private String content;
    /**
     * imgs is a single string, not a list, unlike images in RecommendBean.
     */
    private String imgs;
    private String author_id;
    private AuthorBean author;
    private List<TopicReplyBean> replies;
    private List<RecommendBean> recommend;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImgs() {
        return imgs;
    }

    public String getAuthor_id() {
        return author_id;
    }

    public AuthorBean getAuthor() {
        return author;
    }

    public List<TopicReplyBean> getReplies() {
        return replies;
    }

    public List<RecommendBean> getRecommend() {
        return recommend;
    }

    /**
     * Inside this class the name AuthorBean resolves to this nested type, so the author field uses
     * it rather than any same-named type elsewhere in the package.
     */
    public static class AuthorBean {

        private String avatar;
        private String loginname;
        private String phase_str;

        public String getAvatar() {
            return avatar;
        }

        public String getLoginname() {
            return loginname;
        }

        public String getPhase_str() {
            return phase_str;
        }
    }

    public static class RecommendBean {

        private String id;
        private String type;
        private String title;
        private List<String> images;
        /**
         * visitCount is a primitive int, so an unset value reads as 0, never null.
         */
        private int visitCount;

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
    }
}
