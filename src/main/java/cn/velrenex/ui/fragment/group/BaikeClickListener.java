/*
 * Once the debouncing base accepts a click on the encyclopedia entry, doClick passes the clicked
 * view unchanged to the target fragment's viewOnClick.
 */
package cn.velrenex.ui.fragment.group;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 点好孕百科：交给页面的 viewOnClick
 */
class BaikeClickListener extends DebouncingOnClickListener {
    private final GroupTagFragment target;

    BaikeClickListener(GroupTagFragment$$ViewBinder<?> binder, GroupTagFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.viewOnClick(v);
    }
}
