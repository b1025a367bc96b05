/*
 * Binds the title, phone input and two frame layouts of a BBTWeakupPhoneDialog to views in its
 * layout and sends clicks on iv_close to the dialog's onClick. iv_close gets a listener but no
 * field, so unbind clears just the four fields.
 */
package cn.velrenex.view.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class BBTWeakupPhoneDialog$$ViewBinder<T extends cn.velrenex.view.dialog.BBTWeakupPhoneDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.et_input_phone, "field 'et_input_phone'");
        target.et_input_phone = finder.castView(view, R.id.et_input_phone, "field 'et_input_phone'");
        view = finder.findRequiredView(source, R.id.fl_month, "field 'fl_month'");
        target.fl_month = finder.castView(view, R.id.fl_month, "field 'fl_month'");
        view = finder.findRequiredView(source, R.id.fl_year, "field 'fl_year'");
        target.fl_year = finder.castView(view, R.id.fl_year, "field 'fl_year'");
        // The view still has to exist although no field receives it; the failure message names the
        // method it serves.
        view = finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        // Debouncing collapses rapid repeat taps into a single onClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tv_title = null;
        target.et_input_phone = null;
        target.fl_month = null;
        target.fl_year = null;
    }
}
