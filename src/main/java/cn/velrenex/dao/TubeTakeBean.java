/*
 * Read-only stage entry: its type, an int completion and a list of ChildrenBean items, each
 * holding key, type, name and an int record. The stage and each of its items have separate type
 * fields.
 */
package cn.velrenex.dao;

import java.util.List;

/**
 * 试管取卵/移植项目
 */
public class TubeTakeBean {

    private String type; // 阶段的类型，随记录项提交为 parent_type
    private int completion; // 阶段填写的完成度（百分数）
    private List<ChildrenBean> children;

    public String getType() {
        return type;
    }

    public int getCompletion() {
        return completion;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public static class ChildrenBean {

        private String key;
        /**
         * The item's own type, distinct from the enclosing TubeTakeBean's type.
         */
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
