/*
 * Connects FoliiculiDialog to its layout: bind looks up the title text view and the two wheel
 * views by id into the dialog's fields and routes taps on the confirm view to onViewClick, and
 * unbind clears those fields again.
 */
package cn.velrenex.view.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class FoliiculiDialog$$ViewBinder<T extends FoliiculiDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.nmp_left, "field 'nmp_left'");
        target.nmp_left = finder.castView(view, R.id.nmp_left, "field 'nmp_left'");
        view = finder.findRequiredView(source, R.id.nmp_right, "field 'nmp_right'");
        target.nmp_right = finder.castView(view, R.id.nmp_right, "field 'nmp_right'");
        // tv_ok is looked up only for its click listener, so it gets no field and unbind has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.tv_ok, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tv_title = null;
        target.nmp_left = null;
        target.nmp_right = null;
    }
}
