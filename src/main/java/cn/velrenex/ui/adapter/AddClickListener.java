/*
 * Click handler bound to one circle entry that asks its GroupAdapter to change that entry's
 * membership with the action "add".
 */
package cn.velrenex.ui.adapter;

import android.view.View;

import cn.velrenex.dao.QuanZiBean;

/**
 * 加入圈子
 */
class AddClickListener implements View.OnClickListener {
    private final GroupAdapter adapter;
    private final QuanZiBean bean;

    AddClickListener(GroupAdapter adapter, QuanZiBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        adapter.ChangeType("add", bean);
    }
}
