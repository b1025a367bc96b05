/*
 * Connects the views of an inflated BUltrasonicEditActivity layout to the activity's fields and
 * sends clicks to its single onClick method. bind looks up each view by id through the ButterKnife
 * Finder and casts it to the field's type. For clickable ids it also attaches a debouncing
 * listener that passes the clicked view on. unbind clears the same fields. bind must run after the
 * layout exists, since every lookup here is a required one.
 */
package cn.velrenex.ui.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;
import cn.velrenex.view.layout.FollicleLineView;
import cn.velrenex.view.layout.MyLineView;
import cn.velrenex.widget.togglebutton.togglebutton.ToggleButton;

public class BUltrasonicEditActivity$$ViewBinder<T extends BUltrasonicEditActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each view that needs both a field and a click listener, so the listener goes
        // on the exact instance just stored.
        View view;
        // findRequiredView fails with the quoted description if the id is absent, so a layout
        // missing any of these ids stops binding instead of leaving a null field.
        view = (View) finder.findRequiredView(source, R.id.mlv_date, "field 'mlv_date' and method 'onClick'");
        target.mlv_date = (MyLineView) finder.castView(view, R.id.mlv_date, "field 'mlv_date'");
        // DebouncingOnClickListener drops further clicks until its pending re-enable runs, so a
        // fast double tap reaches onClick once; every listener here passes the tapped view
        // through, and onClick branches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
            	target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.mlv_hospital, "field 'mlv_hospital' and method 'onClick'");
        target.mlv_hospital = (MyLineView) finder.castView(view, R.id.mlv_hospital, "field 'mlv_hospital'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
            	target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.flv_left, "field 'flv_left' and method 'onClick'");
        target.flv_left = (FollicleLineView) finder.castView(view, R.id.flv_left, "field 'flv_left'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
            	target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.flv_right, "field 'flv_right' and method 'onClick'");
        target.flv_right = (FollicleLineView) finder.castView(view, R.id.flv_right, "field 'flv_right'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
            	target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.mlv_intima, "field 'mlv_intima' and method 'onClick'");
        target.mlv_intima = (MyLineView) finder.castView(view, R.id.mlv_intima, "field 'mlv_intima'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
            	target.onClick(p0);
            }
        });
        // These four views get a field but no listener; the toggle's state is changed from the
        // v_ovulate click instead.
        target.tb_ovulate = (ToggleButton) finder.castView((View) finder.findRequiredView(source, R.id.tb_ovulate, "field 'tb_ovulate'"), R.id.tb_ovulate, "field 'tb_ovulate'");
        target.ll_img = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_img, "field 'll_img'"), R.id.ll_img, "field 'll_img'");
        target.et_remark = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_remark, "field 'et_remark'"), R.id.et_remark, "field 'et_remark'");
        target.ll_remark = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_remark, "field 'll_remark'"), R.id.ll_remark, "field 'll_remark'");
        view = (View) finder.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'onClick'");
        target.tv_delete = (TextView) finder.castView(view, R.id.tv_delete, "field 'tv_delete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
            	target.onClick(p0);
            }
        });
        ((View) finder.findRequiredView(source, R.id.left_btn, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            // left_btn, right_btn2 and v_ovulate get a listener only, with no field, so unbind has
            // nothing to clear for them.
            public void doClick(View p0) {
            	target.onClick(p0);
            }
        });
        ((View) finder.findRequiredView(source, R.id.right_btn2, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
            	target.onClick(p0);
            }
        });
        ((View) finder.findRequiredView(source, R.id.v_ovulate, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
            	target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the ten fields are nulled; the click listeners stay on the views, and each still
        // holds the target.
        target.mlv_date = null;
        target.mlv_hospital = null;
        target.flv_left = null;
        target.flv_right = null;
        target.mlv_intima = null;
        target.tb_ovulate = null;
        target.ll_img = null;
        target.et_remark = null;
        target.ll_remark = null;
        target.tv_delete = null;
    }
}
