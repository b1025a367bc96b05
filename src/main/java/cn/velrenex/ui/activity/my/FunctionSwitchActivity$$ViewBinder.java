/*
 * Binds the PCOS toggle field and routes clicks on its text label to onViewClick; unbind clears
 * the toggle field only.
 */
package cn.velrenex.ui.activity.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

/**
 * *************************
 * ButterKnife 绑定类 --> activity
 * *************************
 */

public class FunctionSwitchActivity$$ViewBinder<T extends FunctionSwitchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.tb_pcos = finder.castView((View)finder.findRequiredView(source, R.id.tb_pcos, "field 'tb_pcos'"), R.id.tb_pcos, "field 'tb_pcos'");
        // The click target is the tv_pcos label, not the toggle, so taps reach the server request
        // before the toggle changes.
        view = (View)finder.findRequiredView(source, R.id.tv_pcos, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tb_pcos = null;
    }
}
