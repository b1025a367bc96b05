/*
 * ButterKnife's debouncing base filters out quick repeated taps on the search entry, then doClick
 * passes the clicked view to the target's viewOnClick.
 */
package cn.velrenex.ui.fragment.group;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 点搜索：交给页面的 viewOnClick
 */
class SousuoClickListener extends DebouncingOnClickListener {
    private final GroupTagFragment target;

    SousuoClickListener(GroupTagFragment$$ViewBinder<?> binder, GroupTagFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.viewOnClick(v);
    }
}
