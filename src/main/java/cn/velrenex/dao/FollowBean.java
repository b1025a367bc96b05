/*
 * Read-only result holding a boolean flag and a list of nested ListBean entries. Each entry has an
 * id, type, title, image list and a nested ExtraBean. The flag and the list are independent
 * fields, so the list can be empty or null whatever the flag says. In ExtraBean, topicType is an
 * int that reads 0 when unset, and the video and url strings may be null.
 */
package cn.velrenex.dao;

import java.util.List;

/**
 * 关注的动态
 */
public class FollowBean {

    private boolean isConcern; // 是否有关注
    private List<ListBean> list;

    public boolean isIsConcern() {
        return isConcern;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String id;
        private String type;
        private String title;
        private List<String> images;
        private ExtraBean extra;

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

        public ExtraBean getExtra() {
            return extra;
        }

        public static class ExtraBean {

            private String url;
            private String videoType;
            private String videoId;
            private int topicType;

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
        }
    }
}
