/*
 * Passes each diary-entry click that gets through ButterKnife's debouncing base straight to the
 * target fragment's viewOnClick, with the clicked view.
 */
package cn.velrenex.ui.fragment.group;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 点日记：交给页面的 viewOnClick
 */
class DiaryClickListener extends DebouncingOnClickListener {
    private final GroupTagFragment target;

    DiaryClickListener(GroupTagFragment$$ViewBinder<?> binder, GroupTagFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.viewOnClick(v);
    }
}
