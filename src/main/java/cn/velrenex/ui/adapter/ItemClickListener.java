/*
 * Opens the group detail screen for one group when its view is tapped, passing the bean under
 * QuanZiBean.Intent_TAG. One listener is built per bean, so each holds the bean it was created
 * with.
 */
package cn.velrenex.ui.adapter;

import android.content.Intent;
import android.view.View;

import cn.velrenex.dao.QuanZiBean;
import cn.velrenex.ui.activity.group.QuanZiXiangQingActivity;

/**
 * 点一个圈子：打开圈子详情
 */
class ItemClickListener implements View.OnClickListener {
    /**
     * Only its mContext is read, to build and start the intent.
     */
    private final GroupAdapter adapter;
    private final QuanZiBean bean;

    ItemClickListener(GroupAdapter adapter, QuanZiBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.mContext, QuanZiXiangQingActivity.class);
        intent.putExtra(QuanZiBean.Intent_TAG, bean);
        adapter.mContext.startActivity(intent);
    }
}
