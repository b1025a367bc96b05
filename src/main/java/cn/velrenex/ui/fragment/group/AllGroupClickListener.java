/*
 * ButterKnife's debouncing base drops clicks that come before the previous one is released; each
 * accepted all-groups click goes unchanged to the target's viewOnClick.
 */
package cn.velrenex.ui.fragment.group;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 点全部圈子：交给页面的 viewOnClick
 */
class AllGroupClickListener extends DebouncingOnClickListener {
    private final GroupTagFragment target;

    AllGroupClickListener(GroupTagFragment$$ViewBinder<?> binder, GroupTagFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.viewOnClick(v);
    }
}
