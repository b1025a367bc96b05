/*
 * Connects a BBTRecordDialog's package-visible view fields to views in its layout and routes
 * clicks on tv_close, tv_save_next and iv_close to the dialog's onClick. bind runs through
 * ButterKnife.bind in the dialog's onCreate, and unbind clears the same five fields.
 */
package cn.velrenex.view.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class BBTRecordDialog$$ViewBinder<T extends cn.velrenex.view.dialog.BBTRecordDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with a message naming the field when the id is missing, so every
        // id listed here must exist in dialog_intput_bbt.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.et_input_bbt, "field 'et_input_bbt'");
        target.et_input_bbt = finder.castView(view, R.id.et_input_bbt, "field 'et_input_bbt'");
        view = finder.findRequiredView(source, R.id.tv_close, "field 'tv_close' and method 'onClick'");
        target.tv_close = finder.castView(view, R.id.tv_close, "field 'tv_close'");
        // DebouncingOnClickListener filters rapid repeat clicks, so a burst of taps reaches
        // onClick once instead of saving several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_save_next, "field 'tv_save_next' and method 'onClick'");
        target.tv_save_next = finder.castView(view, R.id.tv_save_next, "field 'tv_save_next'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onClick'");
        target.iv_close = finder.castView(view, R.id.iv_close, "field 'iv_close'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the dialog's references to the views. Click listeners already
        // set on the views stay in place.
        target.tv_title = null;
        target.et_input_bbt = null;
        target.tv_close = null;
        target.tv_save_next = null;
        target.iv_close = null;
    }
}
