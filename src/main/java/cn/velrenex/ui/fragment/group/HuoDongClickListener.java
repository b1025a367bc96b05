/*
 * After ButterKnife's debouncing base lets a click on the activities entry through, doClick
 * forwards the clicked view to the target's viewOnClick.
 */
package cn.velrenex.ui.fragment.group;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 点活动：交给页面的 viewOnClick
 */
class HuoDongClickListener extends DebouncingOnClickListener {
    private final GroupTagFragment target;

    HuoDongClickListener(GroupTagFragment$$ViewBinder<?> binder, GroupTagFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.viewOnClick(v);
    }
}
