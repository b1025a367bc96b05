/*
 * Wires three clicks on an AddExperienceRuleView through ButterKnife's finder: tv_ok, ll_main and
 * ll_layout. Each view is looked up as required, so bind fails if the inflated layout lacks one of
 * these ids. Every click goes through a DebouncingOnClickListener, which passes the clicked view
 * on to target.onClick.
 */
package cn.velrenex.view.layout;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class AddExperienceRuleView$$ViewBinder<T extends AddExperienceRuleView> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names what needs the view and is used in the error message when
        // the id is absent.
        view = (View) finder.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_main, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Nothing to clear, because bind stores no views on the target.
     */
    @Override
    public void unbind(T target) {
    }
}
