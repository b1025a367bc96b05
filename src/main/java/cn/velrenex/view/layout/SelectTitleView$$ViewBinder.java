/*
 * Connects a SelectTitleView to the views of its inflated layout. bind looks up each required id
 * in source, casts it into the matching target field, and attaches click listeners that all call
 * target.onViewClick; unbind nulls the view fields again. bind has to run before the target reads
 * any of these fields.
 */
package cn.velrenex.view.layout;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

/**
 * T is the view being bound; its package-visible fields are written directly, so their names and
 * types must match the ids used here.
 */
public class SelectTitleView$$ViewBinder<T extends cn.velrenex.view.layout.SelectTitleView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView raises an error if the id is absent from source; the quoted text names
        // the field or method in that error message.
        view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
        target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
        view = finder.findRequiredView(source, R.id.iv_address, "field 'iv_address'");
        target.iv_address = finder.castView(view, R.id.iv_address, "field 'iv_address'");
        view = finder.findRequiredView(source, R.id.tv_hospital, "field 'tv_hospital'");
        target.tv_hospital = finder.castView(view, R.id.tv_hospital, "field 'tv_hospital'");
        view = finder.findRequiredView(source, R.id.iv_hospital, "field 'iv_hospital'");
        target.iv_hospital = finder.castView(view, R.id.iv_hospital, "field 'iv_hospital'");
        view = finder.findRequiredView(source, R.id.tv_accomplished, "field 'tv_accomplished'");
        target.tv_accomplished = finder.castView(view, R.id.tv_accomplished, "field 'tv_accomplished'");
        view = finder.findRequiredView(source, R.id.iv_accomplished, "field 'iv_accomplished'");
        target.iv_accomplished = finder.castView(view, R.id.iv_accomplished, "field 'iv_accomplished'");
        view = finder.findRequiredView(source, R.id.view_ohter, "field 'view_ohter'");
        // view_ohter is declared as a plain View, so the found view is assigned without a cast.
        target.view_ohter = view;
        // ll_other is both stored as a field and given a click listener, which is why the
        // description names both.
        view = finder.findRequiredView(source, R.id.ll_other, "field 'll_other' and method 'onViewClick'");
        target.ll_other = finder.castView(view, R.id.ll_other, "field 'll_other'");
        // DebouncingOnClickListener collapses clicks arriving in quick succession into one, so a
        // double tap opens a dialog only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_other, "field 'tv_other'");
        target.tv_other = finder.castView(view, R.id.tv_other, "field 'tv_other'");
        view = finder.findRequiredView(source, R.id.iv_other, "field 'iv_other'");
        target.iv_other = finder.castView(view, R.id.iv_other, "field 'iv_other'");
        // The three container ids below only receive listeners; no field keeps them.
        view = finder.findRequiredView(source, R.id.ll_address, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_hospital, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_accomplished, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners stay attached to their views.
        target.tv_address = null;
        target.iv_address = null;
        target.tv_hospital = null;
        target.iv_hospital = null;
        target.tv_accomplished = null;
        target.iv_accomplished = null;
        target.view_ohter = null;
        target.ll_other = null;
        target.tv_other = null;
        target.iv_other = null;
    }
}
