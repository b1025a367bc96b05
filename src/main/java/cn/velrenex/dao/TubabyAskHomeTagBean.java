package cn.velrenex.dao;

import java.util.List;

/**
 * 问医生首页的分类
 */
public class TubabyAskHomeTagBean {

    private String name;
    private List<String> tags;

    public String getName() {
        return name;
    }

    public List<String> getTags() {
        return tags;
    }
}
