/*
 * Wraps a list of SubjectInfoBean as one multi-type list row whose item type is always 5.
 */
package cn.velrenex.dao;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class HomeSubjectBean implements MultiItemEntity {
    public List<SubjectInfoBean> subjects;

    @Override
    public int getItemType() {
        return 5;
    }
}
