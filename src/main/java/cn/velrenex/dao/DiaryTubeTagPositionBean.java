/*
 * Read-only id and name with a list of DiaryTubeTagMechanismBean children, forming a two-level
 * tree. The children list may be null when unset.
 */
package cn.velrenex.dao;

import java.util.List;

/**
 * 地区及其下的机构
 */
public class DiaryTubeTagPositionBean {

    private String id;
    private String name;
    private List<DiaryTubeTagMechanismBean> children;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<DiaryTubeTagMechanismBean> getChildren() {
        return children;
    }
}
