package cn.velrenex.dao;

import com.chad.library.adapter.base.entity.c;

import java.util.List;

public class HomeSubjectBean implements c {
    public List<SubjectInfoBean> subjects;

    @Override
    public int getItemType() {
        // Constant type 5, distinct from the 4 and 6 used by the other home beans.
        return 5;
    }
}
