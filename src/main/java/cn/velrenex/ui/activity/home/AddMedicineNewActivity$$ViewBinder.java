/*
 * Binds the views of AddMedicineNewActivity's layout into its fields and wires its clicks, acting
 * as the ButterKnife.ViewBinder for that activity. bind looks up each id in source through the
 * Finder, casts the view to the field's type and stores it on the target. The four MyLineView rows
 * and tv_delete also get a debounced listener that forwards to target.onLineClick, which then
 * switches on the view id. unbind clears the same fields so the activity holds no view references
 * afterwards. The ids, field names and click wiring here must match the @Bind and @OnClick
 * annotations on the activity.
 */
package cn.velrenex.ui.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;
import cn.velrenex.view.layout.MyLineView;

/**
 * T is bounded to the activity so that bind and unbind can write its package-private fields
 * directly from the same package.
 */
public class AddMedicineNewActivity$$ViewBinder<T extends AddMedicineNewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is absent from source, so
        // a layout missing any of these views stops binding rather than leaving a null field. The
        // description names both the field and the method because this view serves both.
        view = (View) finder.findRequiredView(source, R.id.mlv_medicine_name, "field 'mlv_medicine_name' and method 'onLineClick'");
        target.mlv_medicine_name = (MyLineView) finder.castView(view, R.id.mlv_medicine_name, "field 'mlv_medicine_name'");
        // DebouncingOnClickListener ignores a click that arrives before the previous debounced
        // click has been handled, so a quick double tap does not open a picker twice. The tapped
        // view is passed on so onLineClick can tell the rows apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLineClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.mlv_eat_start, "field 'mlv_eat_start' and method 'onLineClick'");
        target.mlv_eat_start = (MyLineView) finder.castView(view, R.id.mlv_eat_start, "field 'mlv_eat_start'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLineClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.mlv_eat_end, "field 'mlv_eat_end' and method 'onLineClick'");
        target.mlv_eat_end = (MyLineView) finder.castView(view, R.id.mlv_eat_end, "field 'mlv_eat_end'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLineClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.mlv_medicine_usage, "field 'mlv_medicine_usage' and method 'onLineClick'");
        target.mlv_medicine_usage = (MyLineView) finder.castView(view, R.id.mlv_medicine_usage, "field 'mlv_medicine_usage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLineClick(p0);
            }
        });
        // From here through the EditTexts the views are bound without listeners; the activity only
        // toggles their visibility and reads their text.
        view = (View) finder.findRequiredView(source, R.id.ll_usage, "field 'll_usage'");
        target.ll_usage = (LinearLayout) finder.castView(view, R.id.ll_usage, "field 'll_usage'");
        view = (View) finder.findRequiredView(source, R.id.rl_morning, "field 'rl_morning'");
        target.rl_morning = (RelativeLayout) finder.castView(view, R.id.rl_morning, "field 'rl_morning'");
        view = (View) finder.findRequiredView(source, R.id.rl_noon, "field 'rl_noon'");
        target.rl_noon = (RelativeLayout) finder.castView(view, R.id.rl_noon, "field 'rl_noon'");
        view = (View) finder.findRequiredView(source, R.id.rl_night, "field 'rl_night'");
        target.rl_night = (RelativeLayout) finder.castView(view, R.id.rl_night, "field 'rl_night'");
        view = (View) finder.findRequiredView(source, R.id.rl_sleep, "field 'rl_sleep'");
        target.rl_sleep = (RelativeLayout) finder.castView(view, R.id.rl_sleep, "field 'rl_sleep'");
        view = (View) finder.findRequiredView(source, R.id.et_morning, "field 'et_morning'");
        target.et_morning = (EditText) finder.castView(view, R.id.et_morning, "field 'et_morning'");
        view = (View) finder.findRequiredView(source, R.id.et_noon, "field 'et_noon'");
        target.et_noon = (EditText) finder.castView(view, R.id.et_noon, "field 'et_noon'");
        view = (View) finder.findRequiredView(source, R.id.et_night, "field 'et_night'");
        target.et_night = (EditText) finder.castView(view, R.id.et_night, "field 'et_night'");
        view = (View) finder.findRequiredView(source, R.id.et_sleep, "field 'et_sleep'");
        target.et_sleep = (EditText) finder.castView(view, R.id.et_sleep, "field 'et_sleep'");
        // tv_delete reuses onLineClick, where its id leads to deleteRecord.
        view = (View) finder.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'onLineClick'");
        target.tv_delete = (TextView) finder.castView(view, R.id.tv_delete, "field 'tv_delete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLineClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields that bind assigned, in the same order; the views keep the
        // click listeners set in bind.
        target.mlv_medicine_name = null;
        target.mlv_eat_start = null;
        target.mlv_eat_end = null;
        target.mlv_medicine_usage = null;
        target.ll_usage = null;

        target.rl_morning = null;
        target.rl_noon = null;
        target.rl_night = null;
        target.rl_sleep = null;

        target.et_morning = null;
        target.et_noon = null;
        target.et_night = null;
        target.et_sleep = null;

        target.tv_delete = null;
    }
}
