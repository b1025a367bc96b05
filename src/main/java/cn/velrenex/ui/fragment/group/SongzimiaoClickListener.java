/*
 * The debouncing base drops quick repeated taps on the temple entry; each accepted tap goes to the
 * target fragment's viewOnClick with the clicked view.
 */
package cn.velrenex.ui.fragment.group;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 点送子庙：交给页面的 viewOnClick
 */
class SongzimiaoClickListener extends DebouncingOnClickListener {
    private final GroupTagFragment target;

    SongzimiaoClickListener(GroupTagFragment$$ViewBinder<?> binder, GroupTagFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.viewOnClick(v);
    }
}
