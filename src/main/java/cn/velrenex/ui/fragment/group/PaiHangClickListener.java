/*
 * Opens PaiHangActivity for the circle held in the fragment's quanZi field and passes it under
 * QuanZiBean.Intent_TAG; the field is read at click time, not when the listener is built.
 */
package cn.velrenex.ui.fragment.group;

import android.content.Intent;
import android.view.View;

import cn.velrenex.dao.QuanZiBean;
import cn.velrenex.ui.activity.group.PaiHangActivity;

/**
 * 点圈子头部的排行：打开这个圈子的排行榜
 */
class PaiHangClickListener implements View.OnClickListener {
    private final NewGroupChildFragment fragment;

    PaiHangClickListener(NewGroupChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.activity, PaiHangActivity.class);
        intent.putExtra(QuanZiBean.Intent_TAG, fragment.quanZi);
        fragment.startActivity(intent);
    }
}
