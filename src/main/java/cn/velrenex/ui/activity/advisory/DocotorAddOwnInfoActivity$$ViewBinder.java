/*
 * Connects two fields of the info form to their views when bind runs, and attaches click listeners
 * to the next-step button and the group row; unbind clears only the two fields and leaves the
 * listeners on the views.
 */
package cn.velrenex.ui.activity.advisory;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class DocotorAddOwnInfoActivity$$ViewBinder<T extends DocotorAddOwnInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView gets a description that names the field, so a layout without this id
        // fails with a message pointing to it.
        view = finder.findRequiredView(source, R.id.name_edittext, "field 'name_edittext'");
        target.name_edittext = finder.castView(view, R.id.name_edittext, "field 'name_edittext'");
        view = finder.findRequiredView(source, R.id.fenzu_text, "field 'fenzu_text'");
        target.fenzu_text = finder.castView(view, R.id.fenzu_text, "field 'fenzu_text'");
        view = finder.findRequiredView(source, R.id.nextStep, "method 'onViewClick'");
        view.setOnClickListener(new NextStepClickListener(this, target));
        view = finder.findRequiredView(source, R.id.fenzu_layout, "method 'onViewClick'");
        view.setOnClickListener(new FenzuClickListener(this, target));
    }

    @Override
    public void unbind(T target) {
        target.name_edittext = null;
        target.fenzu_text = null;
    }
}
