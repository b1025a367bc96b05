/*
 * A tap opens CodeBindDoctorActivity with TYPE_KEY set to "doc" only while fewer than three
 * doctors are bound. Otherwise it just shows a toast.
 */
package cn.velrenex.ui.fragment.advisory;

import android.content.Intent;
import android.view.View;

import cn.velrenex.ui.activity.advisory.CodeBindDoctorActivity;
import cn.velrenex.util.ToastUtil;

/**
 * 添加医生：最多绑定三个医生，未满时去按姓名或编号找医生
 */
class AddDoctorClickListener implements View.OnClickListener {
    private final MyBindDocFragment fragment;

    AddDoctorClickListener(MyBindDocFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The list is read at click time. With 2 entries the screen opens; with 3 or more the
        // method stops here.
        if (fragment.bindDocList.size() >= 3) {
            ToastUtil.show(fragment.activity, "最多只能绑定三个医生哦~,请先和现有医生解除绑定再去绑定其他医生");
            return;
        }
        Intent intent = new Intent(fragment.activity, CodeBindDoctorActivity.class);
        intent.putExtra(CodeBindDoctorActivity.TYPE_KEY, "doc");
        fragment.startActivity(intent);
    }
}
