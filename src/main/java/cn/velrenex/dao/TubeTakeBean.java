package cn.velrenex.dao;

import java.util.List;

/**
 * 试管取卵/移植项目
 */
public class TubeTakeBean {

    private List<ChildrenBean> children;

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public static class ChildrenBean {

        private String key;
        private String type;
        private String name;
        private int record; // 1已记录

        public String getKey() {
            return key;
        }

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public int getRecord() {
            return record;
        }
    }
}
