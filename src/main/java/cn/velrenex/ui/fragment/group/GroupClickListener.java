/*
 * Opens QuanZiXiangQingActivity for the circle held in the fragment's quanZi field and passes it
 * under QuanZiBean.Intent_TAG. The field is read at click time, so the latest loaded circle is
 * sent.
 */
package cn.velrenex.ui.fragment.group;

import android.content.Intent;
import android.view.View;

import cn.velrenex.dao.QuanZiBean;
import cn.velrenex.ui.activity.group.QuanZiXiangQingActivity;

/**
 * 点圈子头部：打开圈子详情
 */
class GroupClickListener implements View.OnClickListener {
    private final NewGroupChildFragment fragment;

    GroupClickListener(NewGroupChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.activity, QuanZiXiangQingActivity.class);
        intent.putExtra(QuanZiBean.Intent_TAG, fragment.quanZi);
        fragment.startActivity(intent);
    }
}
