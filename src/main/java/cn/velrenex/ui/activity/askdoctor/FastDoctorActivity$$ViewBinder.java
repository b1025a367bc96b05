/*
 * Wires the views of the FastDoctorActivity layout to its fields and its click handler. bind looks
 * up each id in source, casts it into the matching field, and gives the clickable views debounced
 * listeners that all forward to the one onViewClicked method, which then picks an action by view
 * id. unbind clears the fields that bind set, so bind must run before it.
 */
package cn.velrenex.ui.activity.askdoctor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;
import cn.velrenex.view.layout.StateItemView;
import cn.velrenex.widget.togglebutton.togglebutton.ToggleButton;

public class FastDoctorActivity$$ViewBinder<T extends FastDoctorActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with the given description when an id is absent, so every id used
     * here must exist in the layout. The local view is reused for each lookup.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method " +
                "'onViewClicked'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on a
        // later main-thread pass, so a quick double tap on back calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.siv_age, "field 'sivAge' and method 'onViewClicked'");
        target.sivAge = finder.castView(view, R.id.siv_age, "field 'sivAge'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.siv_state, "field 'sivState' and method 'onViewClicked'");
        target.sivState = finder.castView(view, R.id.siv_state, "field 'sivState'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These five views only get a field and have no listener.
        view = finder.findRequiredView(source, R.id.ll_age, "field 'llAge'");
        target.llAge = finder.castView(view, R.id.ll_age, "field 'llAge'");
        view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
        target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
        view = finder.findRequiredView(source, R.id.et_detail, "field 'etDetail'");
        target.etDetail = finder.castView(view, R.id.et_detail, "field 'etDetail'");
        view = finder.findRequiredView(source, R.id.rl_picker, "field 'rlPicker'");
        target.rlPicker = finder.castView(view, R.id.rl_picker, "field 'rlPicker'");
        view = finder.findRequiredView(source, R.id.tb_open, "field 'tbOpen'");
        target.tbOpen = finder.castView(view, R.id.tb_open, "field 'tbOpen'");
        view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rv_label, "field 'rvLabel'");
        target.rvLabel = finder.castView(view, R.id.rv_label, "field 'rvLabel'");
        // rl_stage and iv_add_photo get a listener but no field, so unbind has nothing to clear
        // for them.
        view = finder.findRequiredView(source, R.id.rl_stage, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_add_photo, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Nulls the ten fields set by bind so the activity no longer holds the views. The click
     * listeners stay attached to the views.
     */
    @Override
    public void unbind(T target) {
        target.ivBack = null;
        target.sivAge = null;
        target.sivState = null;
        target.llAge = null;
        target.ivRight = null;
        target.etDetail = null;
        target.rlPicker = null;
        target.tbOpen = null;
        target.tvSubmit = null;
        target.rvLabel = null;
    }
}
