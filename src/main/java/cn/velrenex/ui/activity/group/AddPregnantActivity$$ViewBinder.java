/*
 * Wires the views of AddPregnantActivity's layout into the activity's fields and routes their
 * clicks to its single onViewClick handler. bind looks up each id with findRequiredView, which
 * throws an exception naming the field or method if the id is missing, then casts the view to the
 * field's type. Clickable views get a DebouncingOnClickListener that forwards to
 * target.onViewClick. unbind nulls the same fields again. bind must run after the activity's
 * layout is set, and the fields hold views only between bind and unbind.
 */
package cn.velrenex.ui.activity.group;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

/**
 * The generic bound lets one binder serve AddPregnantActivity or any subclass, since it only
 * touches fields and the method declared there.
 */
public class AddPregnantActivity$$ViewBinder<T extends AddPregnantActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each block reuses the local view, so every listener is attached to the view looked up just
     * before it.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The last argument only feeds the error message when the view is absent or has the wrong
        // type.
        view = finder.findRequiredView(source, R.id.et_title, "field 'et_title'");
        target.et_title = finder.castView(view, R.id.et_title, "field 'et_title'");
        view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
        target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
        // For a view that is both a field and a click target, the description names both bindings,
        // so a missing view reports both.
        view = finder.findRequiredView(source, R.id.iv_pregnant, "field 'iv_pregnant' and method 'onViewClick'");
        target.iv_pregnant = finder.castView(view, R.id.iv_pregnant, "field 'iv_pregnant'");
        // DebouncingOnClickListener drops a click that arrives while a previous one is still
        // pending, so a fast double tap does not call onViewClick twice. Every listener forwards
        // to the same handler, which then switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_born, "field 'iv_born' and method 'onViewClick'");
        target.iv_born = finder.castView(view, R.id.iv_born, "field 'iv_born'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_addImg, "field 'iv_addImg' and method 'onViewClick'");
        target.iv_addImg = finder.castView(view, R.id.iv_addImg, "field 'iv_addImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_biaoqing, "field 'iv_biaoqing' and method 'onViewClick'");
        target.iv_biaoqing = finder.castView(view, R.id.iv_biaoqing, "field 'iv_biaoqing'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.frl_biaoqing, "field 'frl_biaoqing'");
        target.frl_biaoqing = finder.castView(view, R.id.frl_biaoqing, "field 'frl_biaoqing'");
        view = finder.findRequiredView(source, R.id.stl_tag, "field 'stl_tag'");
        target.stl_tag = finder.castView(view, R.id.stl_tag, "field 'stl_tag'");
        view = finder.findRequiredView(source, R.id.mlv_hospital, "field 'mlv_hospital' and method 'onViewClick'");
        target.mlv_hospital = finder.castView(view, R.id.mlv_hospital, "field 'mlv_hospital'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.mlv_beiyun, "field 'mlv_beiyun' and method 'onViewClick'");
        target.mlv_beiyun = finder.castView(view, R.id.mlv_beiyun, "field 'mlv_beiyun'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.mlv_ovulate, "field 'mlv_ovulate' and method 'onViewClick'");
        target.mlv_ovulate = finder.castView(view, R.id.mlv_ovulate, "field 'mlv_ovulate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.mlv_babyborn, "field 'mlv_babyborn' and method 'onViewClick'");
        target.mlv_babyborn = finder.castView(view, R.id.mlv_babyborn, "field 'mlv_babyborn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.v_hospital_margin, "field 'v_hospital_margin'");
        // No cast is needed because the field is declared as a plain View.
        target.v_hospital_margin = view;
        view = finder.findRequiredView(source, R.id.mlv_group, "field 'mlv_group' and method 'onViewClick'");
        target.mlv_group = finder.castView(view, R.id.mlv_group, "field 'mlv_group'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.sl_main, "field 'sl_main'");
        target.sl_main = finder.castView(view, R.id.sl_main, "field 'sl_main'");
        // The title bar's right and left buttons are looked up and given listeners but never
        // stored, which is why unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.right_btn2, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.left_btn, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    /**
     * Clears only the field references; the click listeners set in bind are not removed here.
     */
    @Override public void unbind(T target) {
        target.et_title = null;
        target.et_content = null;
        target.iv_pregnant = null;
        target.iv_born = null;
        target.iv_addImg = null;
        target.iv_biaoqing = null;
        target.frl_biaoqing = null;
        target.stl_tag = null;
        target.mlv_hospital = null;
        target.mlv_beiyun = null;
        target.mlv_ovulate = null;
        target.mlv_babyborn = null;
        target.v_hospital_margin = null;
        target.mlv_group = null;
        target.sl_main = null;
    }
}
