/*
 * Passes debounced taps on the voice-recognition button to the activity's onViewClick, so that
 * taps in quick succession are collapsed by the ButterKnife base class.
 */
package cn.velrenex.ui.activity.group;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 点语音识别按钮：交给页面的 onViewClick
 */
class YuyinClickListener extends DebouncingOnClickListener {
    private final AddNewArticalActivity target;

    YuyinClickListener(AddNewArticalActivity$$ViewBinder<?> binder, AddNewArticalActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onViewClick(v);
    }
}
