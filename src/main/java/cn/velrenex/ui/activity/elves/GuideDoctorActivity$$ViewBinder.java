/*
 * Connects GuideDoctorActivity's layout to its fields. bind looks up each required view by id in
 * the source and casts it into the matching target field. It also wires the two question text
 * views to the activity's onViewClick through debouncing listeners, so a burst of taps yields one
 * call. unbind clears the same four fields so the activity no longer holds the views.
 */
package cn.velrenex.ui.activity.elves;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class GuideDoctorActivity$$ViewBinder<T extends GuideDoctorActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with the given description when the id is absent, so a layout
        // missing any of these views fails here instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.rv_main, "field 'rv_main'");
        target.rv_main = finder.castView(view, R.id.rv_main, "field 'rv_main'");
        view = finder.findRequiredView(source, R.id.ll_btn, "field 'll_btn'");
        target.ll_btn = finder.castView(view, R.id.ll_btn, "field 'll_btn'");
        view = finder.findRequiredView(source, R.id.tv_commit_question, "field 'tv_commit_question' and method 'onViewClick'");
        target.tv_commit_question = finder.castView(view, R.id.tv_commit_question, "field 'tv_commit_question'");
        // Both text views share one handler method; onViewClick tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_edit_question, "field 'tv_edit_question' and method 'onViewClick'");
        target.tv_edit_question = finder.castView(view, R.id.tv_edit_question, "field 'tv_edit_question'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Must stay in step with bind: every field set there is cleared here.
        target.rv_main = null;
        target.ll_btn = null;
        target.tv_commit_question = null;
        target.tv_edit_question = null;
    }
}
