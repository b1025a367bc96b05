/*
 * Wires the dialog's views to its fields and its click handler. bind looks up each view by id in
 * source, casts it to the field's declared type and stores it on target. The two mode toggles and
 * the confirm button also get a debounced listener that forwards to target.onClick, where the view
 * id picks the action. unbind clears the same fields afterwards, so bind must run first, once the
 * dialog's content view has been set.
 */
package cn.velrenex.view.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class MenstruationDaysDialog$$ViewBinder<T extends MenstruationDaysDialog> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		// findRequiredView fails with the quoted description if the id is missing from the
		// inflated layout, so every id here must exist in dialog_menstruation_days; castView then
		// casts the view to the field's type.
		target.dialog_title = finder.castView(finder.findRequiredView(source, R.id.dialog_title, "field 'dialog_title'"), R.id.dialog_title, "field 'dialog_title'");

		// One View reference serves both the field and the listener, so the description names
		// both, since a missing view would break both.
		View view = (View) finder.findRequiredView(source,R.id.regular_pattern_left, "field 'regular_pattern_left' and method 'onClick'");
		target.regular_pattern_left = finder.castView(view,R.id.regular_pattern_left, "field 'regular_pattern_left'");


		// DebouncingOnClickListener drops a click that arrives right after another, so rapid taps
		// on a toggle or on confirm reach onClick only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
				}
			});

		view = (View) finder.findRequiredView(source, R.id.regular_pattern_right, "field 'regular_pattern_right' and method 'onClick'");
		target.regular_pattern_right = finder.castView(view, R.id.regular_pattern_right, "field 'regular_pattern_right'");

		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
				}
			});

		target.regular_pattern_layout = finder.castView(finder.findRequiredView(source, R.id.regular_pattern_layout, "field 'regular_pattern_layout'"), R.id.regular_pattern_layout, "field 'regular_pattern_layout'");
		target.ll_short_long = finder.castView(finder.findRequiredView(source, R.id.ll_short_long, "field 'll_short_long'"), R.id.ll_short_long, "field 'll_short_long'");
		target.menstrual_cycle_short_text = finder.castView(finder.findRequiredView(source, R.id.menstrual_cycle_short_text, "field 'menstrual_cycle_short_text'"), R.id.menstrual_cycle_short_text, "field 'menstrual_cycle_short_text'");
		target.menstrual_cycle_long_text = finder.castView(finder.findRequiredView(source, R.id.menstrual_cycle_long_text, "field 'menstrual_cycle_long_text'"), R.id.menstrual_cycle_long_text, "field 'menstrual_cycle_long_text'");
		target.one_timePicker = finder.castView(finder.findRequiredView(source, R.id.one_timePicker, "field 'one_timePicker'"), R.id.one_timePicker, "field 'one_timePicker'");
		target.rl_one_picker_layout = finder.castView(finder.findRequiredView(source, R.id.rl_one_picker_layout, "field 'rl_one_picker_layout'"), R.id.rl_one_picker_layout, "field 'rl_one_picker_layout'");
		target.one_timePicker_left = finder.castView(finder.findRequiredView(source, R.id.one_timePicker_left, "field 'one_timePicker_left'"), R.id.one_timePicker_left, "field 'one_timePicker_left'");
		target.one_timePicker_right = finder.castView(finder.findRequiredView(source, R.id.one_timePicker_right, "field 'one_timePicker_right'"), R.id.one_timePicker_right, "field 'one_timePicker_right'");
		target.ll_two_picker_layout = finder.castView(finder.findRequiredView(source, R.id.ll_two_picker_layout, "field 'll_two_picker_layout'"), R.id.ll_two_picker_layout, "field 'll_two_picker_layout'");
		// edit_ok gets only a listener and no field, which is why unbind has nothing to clear for
		// it.
		view = (View) finder.findRequiredView(source, R.id.edit_ok, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
				}
			});
		}

	@Override
	public void unbind(T target) {
		target.dialog_title = null;
		target.regular_pattern_left = null;
		target.regular_pattern_right = null;
		target.regular_pattern_layout = null;
		target.ll_short_long = null;
		target.menstrual_cycle_short_text = null;
		target.menstrual_cycle_long_text = null;
		target.one_timePicker = null;
		target.rl_one_picker_layout = null;
		target.one_timePicker_left = null;
		target.one_timePicker_right = null;
		target.ll_two_picker_layout = null;
		}
	}
