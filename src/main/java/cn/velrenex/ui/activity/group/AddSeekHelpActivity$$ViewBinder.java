/*
 * Connects the activity's layout views to its fields and its single click handler, and releases
 * them again. bind looks up each view by id through the finder, which requires the view to exist.
 * It casts the view to the field's type and stores it on the target. For clickable views it also
 * installs a debouncing listener that forwards to the target's onViewClick, which then tells the
 * views apart by id. unbind nulls every field that bind assigned, so the target holds no view
 * references afterwards.
 */
package cn.velrenex.ui.activity.group;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class AddSeekHelpActivity$$ViewBinder<T extends AddSeekHelpActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string passed with each lookup names the field or method that needs the view;
   * ButterKnife puts it in the error it raises when the view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.stl_tag, "field 'stl_tag'");
    target.stl_tag = finder.castView(view, R.id.stl_tag, "field 'stl_tag'");
    view = finder.findRequiredView(source, R.id.mlv_hospital, "field 'mlv_hospital' and method 'onViewClick'");
    target.mlv_hospital = finder.castView(view, R.id.mlv_hospital, "field 'mlv_hospital'");
    // Each clickable view gets its own DebouncingOnClickListener, and all of them call the same
    // onViewClick; the debouncing drops a click that comes before the previous one has been reset.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mlv_group, "field 'mlv_group' and method 'onViewClick'");
    target.mlv_group = finder.castView(view, R.id.mlv_group, "field 'mlv_group'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_medical_record, "field 'fl_medical_record'");
    target.fl_medical_record = finder.castView(view, R.id.fl_medical_record, "field 'fl_medical_record'");
    view = finder.findRequiredView(source, R.id.tb_medical_record, "field 'tb_medical_record'");
    target.tb_medical_record = finder.castView(view, R.id.tb_medical_record, "field 'tb_medical_record'");
    view = finder.findRequiredView(source, R.id.v_head_margin, "field 'v_head_margin'");
    // v_head_margin is declared as a plain View, so it is assigned without a cast.
    target.v_head_margin = view;
    view = finder.findRequiredView(source, R.id.et_title, "field 'et_title'");
    target.et_title = finder.castView(view, R.id.et_title, "field 'et_title'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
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
    view = finder.findRequiredView(source, R.id.tv_reward, "field 'tv_reward' and method 'onViewClick'");
    target.tv_reward = finder.castView(view, R.id.tv_reward, "field 'tv_reward'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_source, "field 'tv_source'");
    target.tv_source = finder.castView(view, R.id.tv_source, "field 'tv_source'");
    view = finder.findRequiredView(source, R.id.tv_hide_name, "field 'tv_hide_name' and method 'onViewClick'");
    target.tv_hide_name = finder.castView(view, R.id.tv_hide_name, "field 'tv_hide_name'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.frl_biaoqing, "field 'frl_biaoqing'");
    target.frl_biaoqing = finder.castView(view, R.id.frl_biaoqing, "field 'frl_biaoqing'");
    // right_btn2 and left_btn have no field on the target; they are looked up only to attach the
    // click listener, so unbind has nothing to clear for them.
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
   * Clears the fields that bind set; the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.stl_tag = null;
    target.mlv_hospital = null;
    target.mlv_group = null;
    target.fl_medical_record = null;
    target.tb_medical_record = null;
    target.v_head_margin = null;
    target.et_title = null;
    target.et_content = null;
    target.iv_addImg = null;
    target.iv_biaoqing = null;
    target.tv_reward = null;
    target.tv_source = null;
    target.tv_hide_name = null;
    target.frl_biaoqing = null;
  }
}
