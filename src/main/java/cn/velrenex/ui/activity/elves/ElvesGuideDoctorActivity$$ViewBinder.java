/*
 * Connects the guide chat screen's layout views to the activity's fields and sends the clicks of
 * four buttons to its onViewClick. bind finds each of twelve views by id in the source, casts it
 * to the field's type and assigns it. The activity reads these fields after bind has run. unbind
 * sets the same twelve fields back to null.
 */
package cn.velrenex.ui.activity.elves;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;
import cn.velrenex.chat.widget.inputframe.InputFrame;
import cn.velrenex.view.layout.HabitTagListView;

/**
 * T is bounded by the activity type, so bind and unbind can write its package-private view fields
 * directly.
 */
public class ElvesGuideDoctorActivity$$ViewBinder<T extends cn.velrenex.ui.activity.elves.ElvesGuideDoctorActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Every lookup goes through findRequiredView, so bind throws if the layout lacks any of these
   * ids, and the quoted description names the field in the error. castView likewise fails with
   * that description when a view is not of the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.input_frame, "field 'input_frame'");
    target.input_frame = (InputFrame) finder.castView(view, R.id.input_frame, "field 'input_frame'");
    view = (View) finder.findRequiredView(source, R.id.ll_content, "field 'll_content'");
    target.ll_content = (FrameLayout) finder.castView(view, R.id.ll_content, "field 'll_content'");
    view = (View) finder.findRequiredView(source, R.id.rv_main, "field 'rv_main'");
    target.rv_main = (RecyclerView) finder.castView(view, R.id.rv_main, "field 'rv_main'");
    view = (View) finder.findRequiredView(source, R.id.ll_btn, "field 'll_btn'");
    target.ll_btn = (LinearLayout) finder.castView(view, R.id.ll_btn, "field 'll_btn'");
    // The description names both a field and a method because this view also gets a click
    // listener. The same pattern repeats for tv_edit_question, btn_confirm_phone and
    // tv_confirm_tag.
    view = (View) finder.findRequiredView(source, R.id.tv_commit_question, "field 'tv_commit_question' and method 'onViewClick'");
    target.tv_commit_question = (TextView) finder.castView(view, R.id.tv_commit_question, "field 'tv_commit_question'");
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself, so a fast
    // double tap does not call onViewClick twice. All four buttons share that one handler, which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_edit_question, "field 'tv_edit_question' and method 'onViewClick'");
    target.tv_edit_question = (TextView) finder.castView(view, R.id.tv_edit_question, "field 'tv_edit_question'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.fl_input_phone, "field 'fl_input_phone'");
    target.fl_input_phone = (FrameLayout) finder.castView(view, R.id.fl_input_phone, "field 'fl_input_phone'");
    view = (View) finder.findRequiredView(source, R.id.et_input_phone, "field 'et_input_phone'");
    target.et_input_phone = (EditText) finder.castView(view, R.id.et_input_phone, "field 'et_input_phone'");
    view = (View) finder.findRequiredView(source, R.id.btn_confirm_phone, "field 'btn_confirm_phone' and method 'onViewClick'");
    target.btn_confirm_phone = (Button) finder.castView(view, R.id.btn_confirm_phone, "field 'btn_confirm_phone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_tags, "field 'll_tags'");
    target.ll_tags = (LinearLayout) finder.castView(view, R.id.ll_tags, "field 'll_tags'");
    view = (View) finder.findRequiredView(source, R.id.lv_habit, "field 'lv_habit'");
    target.lv_habit = (HabitTagListView) finder.castView(view, R.id.lv_habit, "field 'lv_habit'");
    view = (View) finder.findRequiredView(source, R.id.tv_confirm_tag, "field 'tv_confirm_tag' and method 'onViewClick'");
    target.tv_confirm_tag = (TextView) finder.castView(view, R.id.tv_confirm_tag, "field 'tv_confirm_tag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  /**
   * Clears every field that bind assigned, so the activity drops its view references. The fields
   * must not be used after this.
   */
  @Override public void unbind(T target) {
    target.input_frame = null;
    target.ll_content = null;
    target.rv_main = null;
    target.ll_btn = null;
    target.tv_commit_question = null;
    target.tv_edit_question = null;
    target.fl_input_phone = null;
    target.et_input_phone = null;
    target.btn_confirm_phone = null;
    target.ll_tags = null;
    target.lv_habit = null;
    target.tv_confirm_tag = null;
  }
}
