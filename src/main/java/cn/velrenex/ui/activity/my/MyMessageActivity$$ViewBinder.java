/*
 * Connects a MyMessageActivity to its layout. bind looks up each annotated view by id in source,
 * casts it to the target field's type and assigns it. It also hooks the back button to the
 * activity's onViewClick. unbind clears the view fields again. bind must run before the activity
 * touches those fields, and after unbind they are null.
 */
package cn.velrenex.ui.activity.my;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

import io.karim.MaterialTabs;

public class MyMessageActivity$$ViewBinder<T extends MyMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // layout, so a layout change surfaces here rather than as a later null field.
    view = finder.findRequiredView(source, R.id.material_tabs, "field 'material_tabs'");
    target.material_tabs = finder.castView(view, R.id.material_tabs, "field 'material_tabs'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'view_pager'");
    target.view_pager = finder.castView(view, R.id.view_pager, "field 'view_pager'");
    view = finder.findRequiredView(source, R.id.tixin_red_dian, "field 'tixin_red_dian'");
    target.tixin_red_dian = finder.castView(view, R.id.tixin_red_dian, "field 'tixin_red_dian'");
    view = finder.findRequiredView(source, R.id.sixin_red_dian, "field 'sixin_red_dian'");
    target.sixin_red_dian = finder.castView(view, R.id.sixin_red_dian, "field 'sixin_red_dian'");
    view = finder.findRequiredView(source, R.id.tongzhi_red_dian, "field 'tongzhi_red_dian'");
    target.tongzhi_red_dian = finder.castView(view, R.id.tongzhi_red_dian, "field 'tongzhi_red_dian'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'iv_delete'");
    target.iv_delete = finder.castView(view, R.id.iv_delete, "field 'iv_delete'");
    // left_btn is looked up only to attach a listener, so no field keeps it.
    view = finder.findRequiredView(source, R.id.left_btn, "method 'onViewClick'");
    // The debouncing listener ignores a repeat click that arrives before the previous one is
    // handled. This keeps a double tap from calling onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onViewClick(
          clicked
        );
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.material_tabs = null;
    target.view_pager = null;
    target.tixin_red_dian = null;
    target.sixin_red_dian = null;
    target.tongzhi_red_dian = null;
    target.iv_delete = null;
  }
}
