/*
 * ButterKnife's debouncing base ignores repeated quick taps; each accepted doctor-says click
 * reaches the target's viewOnClick with the clicked view.
 */
package cn.velrenex.ui.fragment.group;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 点医生说：交给页面的 viewOnClick
 */
class DoctorSayClickListener extends DebouncingOnClickListener {
    private final GroupTagFragment target;

    DoctorSayClickListener(GroupTagFragment$$ViewBinder<?> binder, GroupTagFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.viewOnClick(v);
    }
}
