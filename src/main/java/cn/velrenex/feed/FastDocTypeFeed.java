/*
 * Holds a list of tags, each an id and a name kept as strings and read through getters only.
 */
package cn.velrenex.feed;

import java.util.List;

/**
 * 快速问医生的科室
 */
public class FastDocTypeFeed extends BaseFeed {

    private List<TagsBean> tags;

    public List<TagsBean> getTags() {
        return tags;
    }

    public static class TagsBean {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
