package cn.velrenex.dao;

import java.util.List;

/**
 * 试管取卵/移植项目
 */
public class TubeTakeBean {

    private String name;
    private List<ChildrenBean> children;

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public static class ChildrenBean {

        private String name;
        private int record; // 1已记录

        public String getName() {
            return name;
        }

        public int getRecord() {
            return record;
        }
    }
}
