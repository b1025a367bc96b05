/*
 * Click handler bound to one circle entry that calls its GroupAdapter's ChangeType with "del" and
 * that entry; it is the counterpart of the "add" listener.
 */
package cn.velrenex.ui.adapter;

import android.view.View;

import cn.velrenex.dao.QuanZiBean;

/**
 * 退出（删除）圈子
 */
class DeleteClickListener implements View.OnClickListener {
    private final GroupAdapter adapter;
    private final QuanZiBean bean;

    DeleteClickListener(GroupAdapter adapter, QuanZiBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        adapter.ChangeType("del", bean);
    }
}
