/*
 * Connects AskDoctorActivity's layout to its fields and its click handler. bind finds each
 * required view by id in source, casts it to the field's type and stores it on target. It also
 * attaches a debouncing listener that forwards to target.onViewClick on six views; three of those
 * (tv_complete, tv_commit, tv_adviser) get only a listener and no field. unbind clears the seven
 * field references and leaves the listeners on the views.
 */
package cn.velrenex.ui.activity.elves;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;
import cn.velrenex.widget.togglebutton.togglebutton.ToggleButton;

public class AskDoctorActivity$$ViewBinder<T extends AskDoctorActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description when the id is missing from the source,
    // so every id here must exist in the layout; castView likewise reports a view of the wrong
    // type.
    view = finder.findRequiredView(source, R.id.sv_main, "field 'sv_main'");
    target.sv_main = (ScrollView) finder.castView(view, R.id.sv_main, "field 'sv_main'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = (EditText) finder.castView(view, R.id.et_content, "field 'et_content'");
    view = finder.findRequiredView(source, R.id.ll_add_image, "field 'll_add_image' and method 'onViewClick'");
    target.ll_add_image = (LinearLayout) finder.castView(view, R.id.ll_add_image, "field 'll_add_image'");
    // Every listener in this method calls the same onViewClick, which dispatches on the view id;
    // DebouncingOnClickListener drops a click that arrives right after one it has just accepted.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_images, "field 'rv_images'");
    target.rv_images = (RecyclerView) finder.castView(view, R.id.rv_images, "field 'rv_images'");
    view = finder.findRequiredView(source, R.id.fl_hide_name, "field 'fl_hide_name' and method 'onViewClick'");
    target.fl_hide_name = (FrameLayout) finder.castView(view, R.id.fl_hide_name, "field 'fl_hide_name'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tb_hide_name, "field 'tb_hide_name'");
    target.tb_hide_name = (ToggleButton) finder.castView(view, R.id.tb_hide_name, "field 'tb_hide_name'");
    view = finder.findRequiredView(source, R.id.tv_first_free, "field 'tv_first_free' and method 'onViewClick'");
    target.tv_first_free = (TextView) finder.castView(view, R.id.tv_first_free, "field 'tv_first_free'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // No field is bound for this id; only its clicks are wired.
    view = finder.findRequiredView(source, R.id.tv_complete, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_commit, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_adviser, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the field references are cleared here; the click listeners set in bind stay attached to
    // the views.
    target.sv_main = null;
    target.et_content = null;
    target.ll_add_image = null;
    target.rv_images = null;
    target.fl_hide_name = null;
    target.tb_hide_name = null;
    target.tv_first_free = null;
  }
}
