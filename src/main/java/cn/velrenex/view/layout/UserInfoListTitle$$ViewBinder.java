/*
 * Wires the UserInfoListTitle views for ButterKnife. bind finds the three tab labels and the three
 * indicator views in source by id and stores them in the target's fields. It also routes clicks on
 * the three labels to target.onViewClick, and unbind clears the same six fields.
 */
package cn.velrenex.view.layout;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

/**
 * butterknife binder
 */
public class UserInfoListTitle$$ViewBinder<T extends UserInfoListTitle> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent, so the layout
        // must contain every one of these ids.
        view = finder.findRequiredView(source, R.id.tv_group, "field 'tv_group' and method 'onViewClick'");
        target.tv_group = finder.castView(view, R.id.tv_group, "field 'tv_group'");
        // DebouncingOnClickListener ignores a click that comes right after another, so a rapid
        // double tap reaches onViewClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        // The indicator views get no listener; only the labels react to taps.
        target.v_group = finder.findRequiredView(source, R.id.v_group, "field 'v_group'");

        view = finder.findRequiredView(source, R.id.tv_diary, "field 'tv_diary' and method 'onViewClick'");
        target.tv_diary = finder.castView(view, R.id.tv_diary, "field 'tv_diary'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        target.v_diary = finder.findRequiredView(source, R.id.v_diary, "field 'v_diary'");

        view = finder.findRequiredView(source, R.id.tv_help, "field 'tv_help' and method 'onViewClick'");
        target.tv_help = finder.castView(view, R.id.tv_help, "field 'tv_help'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        target.v_help = finder.findRequiredView(source, R.id.v_help, "field 'v_help'");
    }

    @Override
    public void unbind(T target) {
        // After unbind the fields are null, so the target must not touch these views until bind
        // runs again.
        target.tv_group = null;
        target.v_group = null;
        target.tv_diary = null;
        target.v_diary = null;
        target.tv_help = null;
        target.v_help = null;
    }
}
